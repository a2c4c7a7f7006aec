/*
 * Builds a PDF report from payroll data over JDBC. The constructor reads settings through IniXml
 * and nine command-line arguments, creates a temporary PDF file in pdfDirectory, opens one
 * database connection, and runs Report0 for identifier "1" and then for "3". Each Report0 call
 * reads the company, partner and period through the Citaj methods and sums a per-municipality
 * query into the shared w_ totals. It then adds a form table and a paginated municipality list
 * built with getTable and PageHead. The totals are instance fields, so the constructor zeroes them
 * between the two calls. If neither call finishes, a BMException reports no data; otherwise the
 * file path goes to Fun.run.
 */
package hr.obradex.od.od12p29;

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
import java.util.Date;

public class Od12p29_1 {
	/**
	 * The single PDF document of the run. The constructor opens and closes it, and Report0 adds
	 * tables and page breaks to it between those two calls.
	 */
	Document document  = null;
	/**
	 * Writer bound to document. Report0 asks it through fitsPage whether the municipality table
	 * still fits on the current page.
	 */
	PdfWriter writer;
	/**
	 * The connection and path settings below are filled from IniXml.opcije in the constructor,
	 * each read with "N/A" as the fallback argument.
	 */
	String databaseDirectory = "";
	/**
	 * Path of the output PDF. It starts as pdfDirectory plus the list prefix, and becomes the temp
	 * file's canonical path when that file can be created.
	 */
	String sNameOfPdf  = "";
	String acrobatpath = "";
	String pdfDirectory="";
	String dbDriver    = "";
	String dbUrl       = "";
	String dbUser      = "";
	String dbPassword    = "";
	/**
	 * Logo and font settings come from configuration. fontpath and fontpathb are the regular and
	 * bold font files that Report0 and PageHead load again on every call.
	 */
	String logoFile    = "";
	String logoX       = "";
	String logoY       = "";
	String logoposX     = "";
	String logoposY     = "";
	String logoposXr    = "";
	String logoposYr    = "";
	String logoOfset    = "";
	String fontpath     = "";
	String fontpathb    = "";
	/**
	 * The one connection opened by the constructor and used by every query method. It must be open
	 * before Report0 runs, and it is closed only after both reports.
	 */
	Connection con;

	/**
	 * Prefix for the temporary PDF name; File.createTempFile requires a prefix of at least three
	 * characters.
	 */
	String naziv_liste = "IDObrazac11_";
	/**
	 * Run parameters taken from args[0] to args[8] in declaration order. w_poduzece, w_odbrobrad
	 * and w_dobrobrad are bound into the queries, and w_godina decides the currency wording.
	 */
	String w_poduzece   = "0";
	String w_nivo       = "0";
	String w_skladiste  = "0";
	String w_trgovina   = "0";
	String w_godina     = "0";
	String w_status     = "0";
	String w_operater   = "0";
	String w_odbrobrad  = "";
	String w_dobrobrad  = "";    
	
    /**
     * Municipality code and name of the current row while the second loop of Report0 prints the
     * per-municipality list.
     */
    int     opcina      = 0;  
    String  nazopc      = "";
    
    /**
     * Values of one result row, overwritten on every row. After the summing loop they hold the
     * last row; the list loop then reuses porez and prirez per row.
     */
    double bruto        = 0d;
    double miroiz       = 0d;
    double miroizb      = 0d;
    double mirona       = 0d;
    double miro2        = 0d;
    double miro2b       = 0d;
    double zdraviz      = 0d;
    double zdravna      = 0d;
    double zapoiz       = 0d;
    double zapona       = 0d;
    double zdprof       = 0d;
    double zdino        = 0d;
    double invalidi     = 0d;
    double neto1        = 0d;
    double odbici       = 0d;
    double porez        = 0d;
    double prirez       = 0d;
    double olak1        = 0d;
    double olak2        = 0d;
    double olak3        = 0d;
    double miroiz17     = 0d;
    double miroiz17b    = 0d;
    double miro217      = 0d;
    double miro217b     = 0d;

    /**
     * Running totals across all rows of one Report0 call. Report0 only adds to them, so they must
     * be zero when a call starts; the constructor resets them before the second call.
     */
    double w_bruto      = 0d;
    double w_miroiz     = 0d;
    double w_miroizb    = 0d;
    double w_mirona     = 0d;
    double w_miro2      = 0d;
    double w_miro2b     = 0d;
    double w_zdraviz    = 0d;
    double w_zdravna    = 0d;
    double w_zapoiz     = 0d;
    double w_zapona     = 0d;
    double w_zdprof     = 0d;
    double w_zdino      = 0d;
    double w_invalidi   = 0d;
    double w_neto1      = 0d;
    double w_odbici     = 0d;
    double w_porez      = 0d;
    double w_prirez     = 0d;
    double w_olak1      = 0d;
    double w_olak2      = 0d;
    double w_olak3      = 0d;
    double w_miroiz17   = 0d;
    double w_miro217    = 0d;
    double w_miroiz17b  = 0d;
    double w_miro217b   = 0d;

	String stdateFormat ="dd.MM.yyyy";
	/**
	 * Default date pattern, replaced by the dateFormat setting read in the constructor.
	 */
	String dateFormat   ="dd/MM/yyyy";

	/**
	 * Company and partner details written by CitajPoduzece and CitajPartnera, plus period values
	 * written by CitajParametre. Report0 prints them in the heading and in section I.
	 */
	long   w_sifpart    = 0l;
	int    w_vobu       = 0;
	int    w_sifmba     = 0;
	String w_obrtnica   = "";
	String w_matbroj    = "";
	String w_nazpart1   = "";
	String w_nazpart2   = "";
	String w_ulpart     = "";
	int    w_sifmje     = 0;
	String w_mjepart    = "";
	String w_pdvbroj    = "";
	int    w_mjeobr     = 0;       
	int    w_godobr     = 0;       
	int    w_vrstobr    = 0;       
    /**
     * Identifier printed in section I; Report0 sets it from its oid argument before it builds the
     * form.
     */
    int    w_idoid      = 1;       
    
    /**
     * Year parsed from args[4]. Years from 2023 on select the euro wording for the amounts note;
     * earlier years select the kuna wording.
     */
    int i_godina;
    String valuta;


	/**
	 * Runs the whole job: configuration, arguments, output file, connection, both reports, cleanup
	 * and hand-off of the file. The suppressed deprecation warning comes from Class.newInstance in
	 * the driver loading. A BMException leaves the constructor; other exceptions inside the main
	 * try are printed and the constructor returns normally.
	 */
	@SuppressWarnings("deprecation")
    public Od12p29_1(String[] args)
	throws BMException
	{
		try {
			// A failure to load configuration is only printed, and the reads below still run
			// against IniXml.opcije.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Expects at least nine arguments. Of these, only w_poduzece, w_godina, w_odbrobrad and
		// w_dobrobrad are read again later in this class.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_odbrobrad = args[7];
		w_dobrobrad = args[8];

		// Fallback name, kept only if creating the temp file below fails.
		sNameOfPdf = pdfDirectory +naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile inserts a generated part between the prefix and ".pdf", so repeated
			// runs get distinct files. It throws if pdfDirectory does not exist, and in that case
			// the fallback name stays.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// parseInt throws NumberFormatException on a non-numeric year. For example, "2023" selects
		// the euro text and "2022" selects the kuna text.
		i_godina = Integer.parseInt(w_godina);
		if(i_godina>=2023) {
			valuta="u eurima i centima";
		}else {
			valuta="u kunama i lipama";
		}
		
		// Logo settings are read with the same "N/A" fallback. The two font paths read after them
		// are needed by Report0 and PageHead.
		logoFile   = IniXml.opcije.get("logoFile","N/A");
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoposXr  = IniXml.opcije.get("logoposXr","N/A");
		logoposYr  = IniXml.opcije.get("logoposYr","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");
		fontpath   = IniXml.opcije.get("fontpath","N/A");
		fontpathb  = IniXml.opcije.get("fontpathb","N/A");

		try
		{
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			// The 100 percent table width set in getTable is measured between these margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Creating the writer opens the output stream at sNameOfPdf at once, before any data
			// is queried.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			try
			{
				String databaseDriverName = dbDriver;
				// If the driver or the connection fails, the error is only printed and con stays
				// null. Both Report0 calls then fail inside their own try, and the run ends with
				// the no-data BMException.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Document information is set before document.open(), ahead of any page content.
			document.addAuthor("Example Soft");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("ID obrazac");
			
			// Becomes true once at least one Report0 call returns normally. It decides the page
			// break between the reports and the final no-data check.
			boolean imanesto = false;

			document.open();

			try
			{
				// Any exception from the first report, including its own no-data BMException, is
				// swallowed so the second report still runs; imanesto then stays false.
				imanesto = Report0("1");
			}
			catch (Exception ex1)
			{
			}

			// ponistavanje zbrojeva prije drugog izvjestaja
			w_bruto = 0d;
			// Report0 only adds with +=, so without these resets the identifier 3 totals would
			// include the identifier 1 totals. The per-row fields need no reset, because each row
			// overwrites them.
			w_miroiz = 0d;
			w_miroizb = 0d;
			w_mirona = 0d;
			w_miro2 = 0d;
			w_miro2b = 0d;
			w_zdraviz = 0d;
			w_zdravna = 0d;
			w_zapoiz = 0d;
			w_zapona = 0d;
			w_zdprof = 0d;
			w_zdino = 0d;
			w_invalidi = 0d;
			w_neto1 = 0d;
			w_odbici = 0d;
			w_porez = 0d;
			w_prirez = 0d;
			w_olak1 = 0d;
			w_olak2 = 0d;
			w_olak3 = 0d;
			w_miroiz17 = 0d;
			w_miro217 = 0d;
			w_miroiz17b = 0d;
			w_miro217b = 0d;

			// Breaks the page only when the first report wrote something, so a lone second report
			// starts on the first page.
			if (imanesto) document.newPage();

			try
			{
				// The |= keeps a true result from the first report even when this call fails.
				imanesto |= Report0("3");
			}
			catch (Exception ex2)
			{
			}

			// Closing the document finishes the PDF file before the connection is closed and the
			// path is handed on.
			document.close();

			try
			{
				// With a null con this throws NullPointerException, which is caught and printed in
				// the same way as a close failure.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Reached only when both Report0 calls failed or found no rows.
			if (!imanesto)
			{
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}

			// Fun.run receives the finished file path as a one-element array.
			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		}
		catch (BMException ep)
		{
			// Only the message is carried into a new BMException, so main shows that text.
			throw new BMException(ep.getMessage());
		}
		catch (Exception ep)
		{
			// Other failures are printed, such as an output file that cannot be opened for
			// writing, and the constructor then returns without a BMException.
			ep.printStackTrace();
		}

	}

	/**
	 * Builds both tables for identifier oid and returns true once they are added. It rewinds one
	 * scrollable result set twice: after checking that it is not empty, and again for the
	 * municipality list. The caller must have zeroed the w_ totals. A missing row, a database
	 * error or a PDF error all end in BMException. A failure after the form table leaves that
	 * table in the document.
	 */
	private boolean Report0(String oid)
	throws BMException
	{
		ResultSet rs;

		try
		{
			String strsql = "";

			// Returns one row per municipality code and name for the given identifier. Rows with
			// vobu below 10 feed the plain columns, and other rows feed the 17 columns; a null
			// vobu makes the comparison unknown, so those rows also take the else branch. Example:
			// a row with vobu 5 and miroiz 100 adds 100 to miroiz and 0 to miroiz17, and vobu 12
			// does the reverse. The topcine left join keeps rows without a name, statusr 9 workers
			// are excluded, and tparmobr limits brobrad to those tagged with idoid.
			strsql =
			    "select " +
			    "   t1.opcina ," +
			    "   t2.nazopc, " +
			    "   t4.idoid, " +
			    "   sum(coalesce(t1.bruto, 0)) as bruto, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.miroiz " +
			    "               else 0.00 " +
			    "             end, 0)) as miroiz, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.miroizb " +
			    "               else 0.00 " +
			    "             end, 0)) as miroizb, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.mirona " +
			    "               else 0.00 " +
			    "             end, 0)) as mirona, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.miro2 " +
			    "               else 0.00 " +
			    "             end, 0)) as miro2, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.miro2b " +
			    "               else 0.00 " +
			    "             end, 0)) as miro2b, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.zdraviz " +
			    "               else 0.00 " +
			    "             end, 0)) as zdraviz, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.zapoiz " +
			    "               else 0.00 " +
			    "             end, 0)) as zapoiz, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then t1.zapona " +
			    "               else 0.00 " +
			    "             end, 0)) as zapona, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then 0.00 " +
			    "               else t1.miroiz " +
			    "             end, 0)) as miroiz17, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then 0.00 " +
			    "               else t1.miroizb " +
			    "             end, 0)) as miroiz17b, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then 0.00 " +
			    "               else t1.miro2 " +
			    "             end, 0)) as miro217, " +
			    "   sum(coalesce(case when t1.vobu < 10 " +
			    "               then 0.00 " +
			    "               else t1.miro2b " +
			    "             end, 0)) as miro217b, " +
			    "   sum(coalesce(t1.zdravna, 0)) as zdravna, " +
			    "   sum(coalesce(t1.zdprof, 0)) as zdprof, " +
			    "   sum(coalesce(t1.zdino, 0)) as zdino, " +
			    "   sum(coalesce(t1.invalidi, 0)) as invalidi, " +
			    "   sum(coalesce(t1.neto1, 0)) as neto1, " +
			    "   sum(coalesce(t1.odbici, 0)) as odbici, " +
			    "   sum(coalesce(t1.porez, 0)) as porez, " +
			    "   sum(coalesce(t1.prirez, 0)) as prirez, " +
			    "   sum(coalesce(t1.olak1, 0)) as olak1, " +
			    "   sum(coalesce(t1.olak2, 0)) as olak2, " +
			    "   sum(coalesce(t1.olak3, 0)) as olak3 " +
			    "from tide t1 " +
			    "left join topcine t2 on 	t2.sifopc = t1.opcina, " +
			    "tradniko t3, " +
			    "tparmobr t4 " +
			    "where 	t1.poduzece=?" + " and " +
			    "	t1.brobrad between ?" +
			    "                    and ?" + " and " +
			    "	t3.poduzece=t1.poduzece" + " and " +
			    "	t3.sifrad=t1.sifrad" + " and " +
			    "	t3.statusr<>9" + " and " +
			    "	t4.poduzece=t1.poduzece" + " and " +
			    "	t4.brobrad=t1.brobrad" + " and " +
			    "	t4.idoid=?" +
			    " group by" +
			    "   t1.opcina ," +
			    "   t2.nazopc ," +
			    "   t4.idoid";
			// Scroll-insensitive so that beforeFirst can rewind the rows; a forward-only result
			// set would reject that call.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// All four parameters are bound as strings, including the two brobrad range bounds and
			// the identifier.
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_odbrobrad);
			stmt.setString(3, w_dobrobrad);
			stmt.setString(4, oid);
			rs = stmt.executeQuery();
			// Consumes the first row only to test for emptiness. An empty result ends this call
			// with the no-data BMException.
			if (!rs.next())
			{
				throw new BMException(Fun.Convert("Nema podataka za listanje\nza zadane obrade."));
			}
			// Rewinds so that the summing loop starts again from the first row.
			rs.beforeFirst();

			// CitajPoduzece must run before CitajPartnera because it sets w_sifpart, which the
			// partner query binds. These three lookups run again on every Report0 call.
			CitajPoduzece();
			CitajPartnera();
			CitajParametre();

			//---------- pocetak ispisa ---------------------------

			Table datatable = null;
			Cell cell = null;

			// Fonts are loaded with Cp1250 encoding and embedding so the Croatian letters in
			// labels and names print. fontpath and fontpathb must point to readable font files, or
			// this call fails and Report0 ends in BMException.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times10b = new Font(wtimesb,10, Font.BOLD);
			Font times11b = new Font(wtimesb,11, Font.BOLD);
			Font times6   = new Font(wtimes,6, Font.NORMAL);
			Font times9   = new Font(wtimes,9, Font.NORMAL);
			Font times10  = new Font(wtimes,10, Font.NORMAL);
			Font times11  = new Font(wtimes,11, Font.NORMAL);
			Font times14  = new Font(wtimes,14, Font.NORMAL);
			// Base line leading in points; the title rows raise or lower it from this value.
			float tlead = 12;

			// w_brad counts distinct workers for this identifier and is printed in section III
			// item 5. w_brad1 counts distinct workers in tobrplac with non-zero iznosdop, ignores
			// the identifier, and is printed in section II item 8.
			int w_brad  = CitajBrojRadnika(oid);
			int w_brad1 = CitajBrojRadnika1();
			// Fun.Str2Int turns the oid text into the number printed as the identifier.
			w_idoid = Fun.Str2Int(oid);

			// Adds every municipality row into the w_ totals; after the loop the cursor sits past
			// the last row.
			while (rs.next())
			{

				bruto        = Fun.myGetDouble(rs,"bruto");
				miroiz       = Fun.myGetDouble(rs,"miroiz");
				miroizb      = Fun.myGetDouble(rs,"miroizb");
				mirona       = Fun.myGetDouble(rs,"mirona");
				miro2        = Fun.myGetDouble(rs,"miro2");
				miro2b       = Fun.myGetDouble(rs,"miro2b");
				zdraviz      = Fun.myGetDouble(rs,"zdraviz");
				zdravna      = Fun.myGetDouble(rs,"zdravna");
				zapoiz       = Fun.myGetDouble(rs,"zapoiz");
				zapona       = Fun.myGetDouble(rs,"zapona");
				zdprof       = Fun.myGetDouble(rs,"zdprof");
				zdino        = Fun.myGetDouble(rs,"zdino");
				invalidi     = Fun.myGetDouble(rs,"invalidi");
				neto1        = Fun.myGetDouble(rs,"neto1");
				odbici       = Fun.myGetDouble(rs,"odbici");
				porez        = Fun.myGetDouble(rs,"porez");
				prirez       = Fun.myGetDouble(rs,"prirez");
				olak1        = Fun.myGetDouble(rs,"olak1");
				olak2        = Fun.myGetDouble(rs,"olak2");
				olak3        = Fun.myGetDouble(rs,"olak3");
				miroiz17     = Fun.myGetDouble(rs,"miroiz17");
				miroiz17b    = Fun.myGetDouble(rs,"miroiz17b");
				miro217      = Fun.myGetDouble(rs,"miro217");
				miro217b     = Fun.myGetDouble(rs,"miro217b");  
				
				w_bruto      += bruto;  
				w_miroiz     += miroiz;  
				w_miroizb    += miroizb;  
				w_mirona     += mirona;  
				w_miro2      += miro2;  
				w_miro2b     += miro2b;  
				w_zdraviz    += zdraviz;  
				w_zdravna    += zdravna;  
				w_zapoiz     += zapoiz;  
				w_zapona     += zapona;  
				w_zdprof     += zdprof;  
				w_zdino      += zdino;  
				w_invalidi   += invalidi;  
				w_neto1      += neto1;  
				w_odbici     += odbici;  
				w_porez      += porez;  
				w_prirez     += prirez;  
				w_olak1      += olak1;  
				w_olak2      += olak2;  
				w_olak3      += olak3;  
				w_miroiz17   += miroiz17;  
				w_miroiz17b  += miroiz17b; 
				w_miro217    += miro217;  
				w_miro217b   += miro217b;     
			}

			// Form table on the six-column grid from getTable. The colspans of each row add up to
			// six; a shorter row would be padded by the auto-filled empty cells.
			datatable = getTable();
			cell = new Cell(new Phrase("OBRAZAC ID",times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			// The same empty full-width cell is added three times, giving three spacer rows.
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase("I Z V J E Š Ć E", times14));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead+4);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("o primicima od nesamostalnog rada (plaći i mirovini), porezu na dohodak i prirezu",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			// Month and year come from CitajParametre. They are 0 when no parameter row was found
			// or when vrstobr is 0.
			cell = new Cell(new Phrase("te doprinosima za obvezna osiguranja u mjesecu " + w_mjeobr + " godine " + w_godobr,times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell.setLeading(tlead-2);
			cell.setColspan(6);
			datatable.addCell(cell);

			// Small right-aligned note with the currency wording that the constructor chose from
			// the year.
			cell = new Cell(new Phrase("(iznosi u "+valuta+")",times6));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead-4);
			cell.setColspan(6);
			datatable.addCell(cell);

			// Section headings use a one-column number cell and a five-column title, both with
			// 0.85 gray fill and thin borders on all four sides.
			cell = new Cell(new Phrase("I.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" PODACI O PODNOSITELJU IZVJEŠĆA",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("1.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" NAZIV/IME I PREZIME",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(" " + w_nazpart1 + " " + w_nazpart2,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("2.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" ADRESA",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" " + w_ulpart + ", " + w_mjepart,times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" OIB",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			// Eleven zeros are placed in front of w_matbroj and RFormat.StrRight is asked for 11
			// characters. The value comes from the company table, not from the partner record.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000" + w_matbroj, 11),times11b));
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" IDENTIFIKATOR*",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			// Identifier set from oid above, so it prints 1 or 3 for the two calls the constructor
			// makes.
			cell = new Cell(new Phrase(w_idoid + " ",times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("II.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" PODACI O ISPLAĆENIM PRIMICIMA I OBRAČUNU POREZA",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("I Z N O S I",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" ISPLAĆENI PRIMICI (članak 14. Zakona)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Amounts go through RFormat.RFormat with arguments 0 and 18. Each gets a trailing
			// space so the right-aligned digits stay off the cell border.
			cell = new Cell(new Phrase(RFormat.RFormat(w_bruto,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" IZDACI-doprinosi iz osnovice za obavezna osiguranja(članak 16. Zakona)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 2 is the sum of items 2.1 and 2.2. For example, miroiz 100, miroiz17 20, miro2
			// 50 and miro217 10 print 120 in 2.1, 60 in 2.2 and 180 here.
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miro2+w_miroiz17+w_miro217,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.1",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - za mirovinsko osiguranje na temelju generacijske solidarnosti",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miroiz17,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - za mirovinsko osiguranje na temelju individualne kapit. štednje",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miro2+w_miro217,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.3.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - ostali doprinosi obračunani i obustavljeni od primitaka ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 2.3 prints olak1 + olak2 + olak3 and is not part of the item 2 sum.
			cell = new Cell(new Phrase(RFormat.RFormat(w_olak1+w_olak2+w_olak3,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(" DOHODAK (članak 13. Zakona)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Income is w_bruto less the same four values as item 2: with w_bruto 1000 and item 2
			// at 180, it is 820. Nothing keeps it from going negative.
			double w_dohodak = w_bruto - w_miroiz - w_miro2 - w_miroiz17 - w_miro217;
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" OSOBNI ODBICI (članak 36. stavci 1. i 2. Zakona)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_odbici,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("5.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" POREZNA OSNOVICA (3. - 4., članak 45. stavak 4. Zakona)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// The tax base is income less w_odbici, with no floor. For example, 820 less 300
			// prints 520, while deductions of 900 print -80.
			cell = new Cell(new Phrase(RFormat.RFormat(w_dohodak - w_odbici,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("6.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" OBRAČUNAN POREZ NA DOHODAK I PRIREZ (6.1. + 6.2.)",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 6 is porez plus prirez; item 7 below prints the same sum.
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("6.1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - porez na dohodak",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("6.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - prirez porezu na dohodak",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("7.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" UPLAĆEN POREZ NA DOHODAK I PRIREZ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("8.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Broj radnika i ostalih primatelja, odnosno umirovljenika",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 8 uses the tobrplac count w_brad1, unlike section III item 5.
			cell = new Cell(new Phrase(w_brad1 + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("III.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" OBRAČUNANI DOPRINOSI UKUPNO",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("1.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Doprinosi za mirovinsko osiguranje na temelju generacijske solidarnosti",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			// Empty gray cell that fills the sixth column, so this sub-heading row covers all six
			// columns with fill.
			cell = new Cell(new Phrase("",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("1.1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - doprinos za mirovinsko osiguranje ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Same value as section II item 2.1. The next item uses the b columns, miroizb plus
			// miroiz17b.
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroiz+w_miroiz17,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("1.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miroizb+w_miroiz17b,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Doprinosi za mirovinsko osiguranje na temelju individualne kapitalizirane štednje",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - doprinos za mir. osig. na temelju individualne kapitalizirane štednje",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_miro2+w_miro217,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - dodatni doprinos za staž osiguranja koji se računa s poveć. trajanjem",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Uses the b columns of the individual part, w_miro2b + w_miro217b.
			cell = new Cell(new Phrase(RFormat.RFormat(w_miro2b+w_miro217b,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Doprinosi za obvezna zdravstvena osiguranja",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - doprinos za zdravstveno osiguranje",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 3.1 prints w_zdravna, which the query sums over all rows, not the vobu-split
			// zdraviz.
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdravna,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - doprinos za zdravstveno osiguranje zaštite zdravlja na radu",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdprof,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.3.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - poseban doprinos za korištenje zdravstvene zaštite u inozemstvu",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_zdino,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Doprinos za slučaj nezaposlenosti",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.1.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - doprinos za zapošljavanje",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 4.1 prints w_zapona, which the query sums only for rows with vobu below 10.
			cell = new Cell(new Phrase(RFormat.RFormat(w_zapona,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.2.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" - poseban doprinos za poticanje zapošljavanja osoba s invaliditetom",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Item 4.2 prints w_invalidi, summed over all rows.
			cell = new Cell(new Phrase(RFormat.RFormat(w_invalidi,0,18) + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("5.",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" Broj osiguranih osoba ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(4);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			// Section III item 5 uses w_brad, the per-identifier count.
			cell = new Cell(new Phrase(w_brad + " ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// Footnote row under the form, spanning all six columns in the 6-point font with no
			// border.
			cell = new Cell(new Phrase("* Brojčane oznake -identifikatori su otisnutina pole đini Obrasca ID ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			// Signature block. Each line is a three-column label followed by a three-column blank,
			// with full-width spacer rows between lines.
			cell = new Cell(new Phrase("DATUM SASTAVLJANJA _______________",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			

			cell = new Cell(new Phrase("POTVRDA PRIMITKA _______________",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(3);
			datatable.addCell(cell);
			
			// Only a top border is drawn, forming the line above the signature caption in the
			// right half.
			cell = new Cell(new Phrase("Pečat i potpis ovlaštene osobe",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);
			
			
			// The whole form goes into the document as one table, before the page break that
			// starts the list.
			document.add(datatable);
			
//----------------------------- Tabela 2 - ----------------------------------------------------
			
			document.newPage();
			
			// Second pass over the same rows, this time printing one line per municipality.
			rs.beforeFirst();

			// The municipality list starts in a fresh table; another fresh table is made whenever
			// a page fills.
			datatable = getTable();
			PageHead(datatable);

			int iredbr = 0;
			while (rs.next()) 
			{
				// Before each row, checks that the table still fits with a 6-point margin;
				// otherwise the current table is added to the document, and a fresh table with
				// repeated headings takes over on a new page.
				if (!writer.fitsPage(datatable, 6))
				{
					document.add(datatable);
					document.newPage();
					datatable = getTable();
					PageHead(datatable);
				}
				
				// Only the code, name and the two tax values are read here, and the totals are
				// left alone. The UKUPNO row below therefore uses the sums from the first loop,
				// which cover the same rows.
				opcina       = Fun.myGetInt(rs,"opcina");
				nazopc       = Fun.myGetString(rs,"nazopc").trim();
				porez        = Fun.myGetDouble(rs,"porez");
				prirez       = Fun.myGetDouble(rs,"prirez");
				
				// The serial number runs 1, 2, 3 across page breaks within one call and starts
				// again at 1 on the next call.
				iredbr += 1;
				// Row cells have no colspan, so six cells fill the six columns: number, code,
				// name, porez, prirez and their sum.
				cell = new Cell(new Phrase(iredbr + "",times9));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(opcina + " ",times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(" " + nazopc,times9));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(RFormat.RFormat(porez,0,18) + " ",times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(RFormat.RFormat(prirez,0,18) + " ",times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
				
				// Column 6 is column 4 plus column 5, as the heading says: porez 40 and prirez 4
				// print 44.
				cell = new Cell(new Phrase(RFormat.RFormat(porez+prirez,0,18) + " ",times9));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(tlead);
				cell.setBorderWidth(0.1f);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
				datatable.addCell(cell);
			}

		
			// The totals row and the legend are added without a fitsPage check, so they join
			// whatever table is current after the last page break. This row starts with two gray
			// blank cells under the number and code columns.
			cell = new Cell(new Phrase("",times11));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("",times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(" U K U P N O",times11));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			// w_porez equals the sum of the porez values printed above, since both come from the
			// same rows.
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez,0,18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_prirez,0,18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.RFormat(w_porez+w_prirez,0,18),times11));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);

			// The same full-width empty cell is added three times as spacing before the legend.
			cell = new Cell(new Phrase("",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			datatable.addCell(cell);
			datatable.addCell(cell);
			datatable.addCell(cell);
			
			// Legend of identifiers 1 to 13: each row has a one-column number cell and a
			// five-column text cell in the 6-point font.
			cell = new Cell(new Phrase("IDEN.",times9));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PODNOSITELJ ZA OSIGURANIKA ",times9));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("1.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci, za osobe osigurane su po osnovi radnog odnosa, osim za radnike za koje su izvješća obilježena indikatorima od „2“ do „13“ ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("2.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("predstavnička tijela ili izvršna tijela državne vlasti, jedinice područne (regionalne) samouprave ili jedinice lokalne samouprave za članove tih tijela, za osobe osigurane po toj osnovi ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("3.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poduzetnici koji od samostalne djelatnosti utvrđuju dobit i doprinose obračunavaju prema poduzetničkoj plaći, za svoje osobno osiguranje",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("4.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("isplatitelji mirovine, za korisnike mirovine",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("5.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("ministarstvo mjerodavno za branitelje, za osobe koje pružaju pomoć i njegu HRVI",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("6.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci izaslanih radnika, za osobe osigurane po osnovi radnog odnosa a imaju status izaslanog radnika ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("7.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci radnika za poslove u kućanstvu, za osobe osigurane po osnovi radnog odnosa za poslove u kućanstvu poslodavca ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("8.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("porezni obveznik koji je dužan obračunati predujam poreza na dohodak prema primicima po osnovi rada (plaća) za poslodavca diplomatsku misiju i konzularni ured stranih država i međunarodnih  \n organizacija koji u RH uživaju diplomatski imunitet i primitku iz inozemstva ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("9.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci sezonskih radnika, za osobe osigurane po osnovi produženog mirovinskog radnika stalnog sezonskog radnika ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("10.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci diplomatske misije i konzularni uredi stranih država i međunarodnih organizacija koji u RH uživaju diplomatski imunitet – za doprinose obračunane za osiguranike po osnovi radnog odnosa ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("11.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("poslodavci volontera, za osobe osigurane po osnovi volonterskog ugovora",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("12.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("osiguranik po osnovi obavljanja samostalnih djelatnosti i druge djelatnosti, za obračunan posebni doprinos za korištenje zdravstvene zaštite u inozemstvu za vrijeme službenog puta ili vrijeme  provedeno u \n inozemstvu u svojstvu osiguranika izaslanog na rad u inozemstvo ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("13.",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("ostali obveznici obračunavanja poreza na dohodak ili doprinosa koji nisu posebno obilježeni identifikatorima od „1“ do „12“ ",times6));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(5);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			datatable.addCell(cell);
			
			
			// The last table, which holds the final list page, the totals and the legend, is added
			// to the document only here.
			document.add(datatable);

			// Closes the result set and the statement before returning.
			rs.close();
			stmt.close();
			// true tells the constructor that this call added its tables.
			return true;
		}

		catch (BMException ep)
		{
			// A BMException raised inside, such as the no-data case or a failed lookup, is
			// rethrown with its message.
			throw new BMException(ep.getMessage());
		}

		catch (Exception sqle)
		{
			// Any other failure is printed and wrapped in a BMException with the same message.
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Adds the heading rows of the municipality list to tab: four full-width spacer rows in a
	 * 1-point font, the section IV title, a two-row column heading and a row of column numbers. It
	 * is called for the first table and for every table started after a page break, so each list
	 * page repeats these rows. Fonts are created again on each call.
	 */
	private void PageHead(Table tab)
	throws BMException
	{
		float tlead = 12;
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times11b = new Font(wtimesb,11, Font.BOLD);
			Font times1   = new Font(wtimes,1, Font.NORMAL);
			Font times6   = new Font(wtimes,6, Font.NORMAL);
			Font times10  = new Font(wtimes,10, Font.NORMAL);

			Cell cell = null;

			cell = new Cell(new Phrase("",times1));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("",times1));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("",times1));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("",times1));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(6);
			tab.addCell(cell);

			cell = new Cell(new Phrase("IV. PODACI O OBRAČUNANOM POREZU I PRIREZU PREMA OPĆINI/GRADU",times11b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setLeading(tlead);
			cell.setColspan(6);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			cell.setGrayFill(0.85f);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("Red. broj",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(1);
			// Rowspan 2 makes this cell also occupy column 1 of the next row, so that row needs
			// only five cells.
			cell.setRowspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			// OPĆINA/GRAD spans 2 columns and OBRAČUNANI IZNOS spans 3. Together with the rowspan
			// cell they complete the first heading row: 1 + 2 + 3 = 6.
			cell = new Cell(new Phrase("OPĆINA/GRAD",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase("OBRAČUNANI IZNOS",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			// Second heading row: five single cells for columns 2 to 6 under the two group
			// headings.
			cell = new Cell(new Phrase("ŠIFRA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase(" N A Z I V  OPĆINE/GRADA",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase("POREZA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase("PRIREZA ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			cell = new Cell(new Phrase("UKUPNO ",times10));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

			// Column numbers use the 6-point font with half leading, 6 points, to keep this row
			// short.
			cell = new Cell(new Phrase("1",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("2",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("3",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("4",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			cell = new Cell(new Phrase("5",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);
			
			// The sixth label matches the list rows, where the last column prints porez plus
			// prirez.
			cell = new Cell(new Phrase("6 ( 4 + 5 )",times6));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setLeading(tlead/2);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
			tab.addCell(cell);

		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			// Any font or table error is printed and turned into a BMException, which Report0
			// passes on.
			throw new BMException(ep.getMessage());
		}

	}


	/**
	 * Returns a new empty six-column table. Both the form and every page of the municipality list
	 * use it, so they share one column grid.
	 */
	private Table getTable()
	throws BadElementException, DocumentException
	{
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		// Relative widths that sum to 100. With setWidth(100) the table fills the width between
		// the margins, and column 3 takes 43 percent of it for names and labels.
		float[] headerwidths = {5f,7f,43f,15f,15f,15f};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells at the end of a row are filled with empty cells, so a row whose colspans
		// add up to less than six still closes.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		// No default cell border and no table border, so only cells that call setBorder draw
		// lines.
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Loads the company record for w_poduzece into w_vobu, w_sifmba, w_obrtnica, w_sifpart and
	 * w_matbroj. If several rows match, only the first is read. If none match, the fields are
	 * reset so values from an earlier call do not carry over. Any failure becomes a BMException.
	 */
	private void CitajPoduzece()
	throws BMException
	{
		try
		{
			String sql =
				"select vobu " +
				"   ,   sifmba " +
				"   ,   sifpart" +
				"   ,   matbroj" +
				"   ,   obrtnica " +
				"from tpoduzec_od " +
				"where   poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_vobu      = Fun.myGetInt(rs,"vobu");
				w_sifmba    = Fun.myGetInt(rs,"sifmba");
				w_obrtnica  = Fun.myGetString(rs,"obrtnica").trim();
				// w_sifpart is the key that CitajPartnera binds next.
				w_sifpart   = Fun.myGetLong(rs,"sifpart");
				w_matbroj   = Fun.myGetString(rs,"matbroj").trim();
			}
			else
			{
				w_vobu      = 0;
				w_sifmba    = 0;
				w_obrtnica  = "";
				w_sifpart   = 0l;
				w_matbroj   = "";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			System.out.println(ep.getMessage());
			throw new BMException(ep.getMessage());
		}
	}

	/**
	 * Looks up the partner by w_poduzece and w_sifpart and fills the name, street, town and code
	 * fields printed in section I. The left join on tmjesto keeps a partner whose town code has no
	 * match. A missing partner resets the fields to empty strings or zero.
	 */
	private void CitajPartnera()
	throws BMException
	{
		try
		{
			String sql =
				"select t1.nazpart1 " +
				"   ,   t1.nazpart2 " +
				"   ,   t1.pdvbroj  " +
				"   ,   t1.oib      " +
				"   ,   t1.ulpart   " +
				"   ,   t1.sifmje   " +
				"   ,   t2.nazmje   " +
				"   from tpartner t1 " +
				"   left join tmjesto t2 on " +
				"           t2.sifmje = t1.sifmje " +
				"   where   t1.poduzece = ?" +
				"   and     t1.sifpart  = ?" ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// Bound as a long. A w_sifpart of 0, left by a missing company record, looks up
			// partner code 0.
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_nazpart1  = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2  = Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart    = Fun.myGetString(rs,"ulpart").trim();
				w_mjepart   = Fun.myGetString(rs,"nazmje").trim();
				w_sifmje    = Fun.myGetInt(rs,"sifmje");
				// w_pdvbroj is filled from the oib column of the query.
				w_pdvbroj   = Fun.myGetString(rs,"oib").trim();
			}
			else
			{
				w_nazpart1  = "";
				w_nazpart2  = "";
				w_ulpart    = "";
				w_sifmje    = 0;
				w_mjepart   = "";
				w_pdvbroj   = "";
			}

			rs.close();
			stmt_read.close();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			System.out.println(ep.getMessage());
			throw new BMException(ep.getMessage());
		}

	}

	/**
	 * Reads parameters for the first brobrad of the range only. The month and the year both come
	 * from datobr.
	 */
	private void CitajParametre()
	throws BMException
	{
		try
		{
			// Of the selected columns, only datobr and vrstobr are read from the row.
			String sql =
				"select mjeobr " +
				"   ,   godobr " +
				"   ,   datobr" +
				"   ,   vrstobr " +
				"from tparmobr " +
				"where  poduzece = ?" +
				"   and brobrad  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				// Example: a datobr in March 2023 formats to "03" and "2023", giving 3 and 2023.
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

			// A vrstobr of 0, which also covers the no-row case, forces month and year to 0, so
			// the heading prints 0 for both.
			if (w_vrstobr==0) {
				w_mjeobr = 0;
				w_godobr = 0;
			}
			
			rs.close();
			stmt_read.close();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			System.out.println(ep.getMessage());
			throw new BMException(ep.getMessage());
		}

	}

	/**
	 * Counts distinct workers in tide across all municipalities for the brobrad range and
	 * identifier oid. It uses the same statusr and tparmobr filters as the Report0 query. A worker
	 * who appears under several municipalities or processing numbers counts once. count returns
	 * one row even when nothing matches, giving 0.
	 */
	private int CitajBrojRadnika(String oid)
	throws BMException
	{
		int brad = 0;
		try
		{
			String sql =
				"select count(distinct(t1.sifrad)) as brad " +
				" from tide t1 " +
				", tradniko t2, tparmobr t3 " +
				"where 	t1.poduzece=?" + " and " +
				"	t1.brobrad between ?" +
				"                     and ?" + " and " +
				"	t2.poduzece=t1.poduzece" + " and" +
				"	t2.sifrad=t1.sifrad" + " and" +
				"	t2.statusr<>9" + " and" +
				"	t3.poduzece=t1.poduzece" + " and" +
				"	t3.brobrad=t1.brobrad" + " and" +
				"	t3.idoid=?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			stmt_read.setString(3, w_dobrobrad);
			stmt_read.setString(4, oid);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				brad = Fun.myGetInt(rs,"brad");
			}
			rs.close();
			stmt_read.close();
			return brad;
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			System.out.println(ep.getMessage());
			throw new BMException(ep.getMessage());
		}
	}

	
	/**
	 * Counts distinct workers in tobrplac whose iznosdop is not zero over the same brobrad range.
	 * It applies neither the identifier nor the statusr filter, so both Report0 calls get the same
	 * number.
	 */
	private int CitajBrojRadnika1()
	throws BMException
	{
		int brad1 = 0;
		try
		{
			String sql =
				"select count(distinct(sifrad)) as brad1 " + 
				" from tobrplac " +
				"where 	poduzece=?" + " and" +
				" brobrad between ?" +
				"                     and ?" + " and iznosdop <> 0";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_odbrobrad);
			stmt_read.setString(3, w_dobrobrad);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				brad1 = Fun.myGetInt(rs,"brad1");
			}
			rs.close();
			stmt_read.close();
			return brad1;
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
			System.out.println(ep.getMessage());
			throw new BMException(ep.getMessage());
		}
	}

	
	/**
	 * Writes file1 followed by file2 into dest and stamps a page counter on every page. The total
	 * m is counted first from both files. The outer loop then makes two passes: the first over
	 * file1, the second over file2 after the reader is swapped. The local document and writer
	 * shadow the fields, so the report document is not affected. Errors are printed and the method
	 * returns normally.
	 */
	@SuppressWarnings("unused")
	public void concat(String dest, String file1, String file2) {
		try {
			
			int f=1;
			PdfReader reader = new PdfReader(file1);
			// Example: three pages in file1 and two in file2 give m = 5, and the pages are stamped
			// 1 / 5 through 5 / 5.
			int m = reader.getNumberOfPages();

			reader = new PdfReader(file2);
			
			m += reader.getNumberOfPages();
			reader = new PdfReader(file1);
			
			int n = reader.getNumberOfPages();
			// The output starts at the size of file1's first page; each page then sets its own
			// size before newPage.
			Document document = new Document(reader.getPageSizeWithRotation(1));
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dest));
			document.open();
			PdfContentByte cb = writer.getDirectContent();
			int p = 0;
			

			// f counts passes: 1 for file1 and 2 for file2. Once it reaches 3 the loop stops
			// without opening another reader.
			while (f<3) {
				int i = 0;
				while (i < n) {
					
					
					// i is incremented first because PdfReader numbers pages from 1.
					i++;
					p++;
					// Setting the size before newPage gives each output page the size of its
					// source page, rotation included.
					document.setPageSize(reader.getPageSizeWithRotation(i));
					document.newPage();
					PdfImportedPage page = writer.getImportedPage(reader,
							i);
					int rotation = reader.getPageRotation(i);
					// Pages rotated 90 or 270 degrees are drawn with a matrix that turns the
					// content a quarter turn and shifts it up by the page height so it lands
					// inside the page. Other pages are copied with the identity matrix.
					if (rotation == 90 || rotation == 270) {
						cb.addTemplate(page, 0, -1f, 1f, 0, 0, reader
								.getPageSizeWithRotation(i).height());
					} else {
						cb.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
					}
					BaseFont bf = BaseFont.createFont("Helvetica",
							BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
					cb.beginText();
					cb.setFontAndSize(bf, 8);
					// The counter is centred on the point (20, 20), near the lower left corner, in
					// 8-point Helvetica. p counts across both files.
					cb.showTextAligned(Element.ALIGN_CENTER, "Strana  "+p+" / "+m, 20, 20, 0);
					cb.endText();

				}

				f++;
				// Swaps the reader to file2 only before the second pass.
				if (f<3) {
					reader = new PdfReader(file2);
					
					n = reader.getNumberOfPages();
				}
			}

			document.close();
		} catch (Exception e) {
			// Errors are printed with the exception class name and a stack trace.
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Entry point. All work happens in the constructor, so a BMException from it, such as the
	 * no-data case, is printed and shown through Fun.ErrDialog with no parent window.
	 */
	public static void main(String[] args)
	{
		try
		{
			Od12p29_1 m = new Od12p29_1(args);
			try
			{
				m.wait(1);
			}
			catch (Exception ep5)
			{
			}
		}
		catch (BMException ep)
		{
			ep.printStackTrace();
			Fun.ErrDialog(null,ep.getLocalizedMessage());
		}
	}
}
