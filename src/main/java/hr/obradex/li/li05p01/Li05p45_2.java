/*
 * Builds a landscape PDF that lists incoming invoices with their linked receipts for one company,
 * oj and year over a date range and a number range, followed by a totals row and a tax recap by
 * kind and rate. main reads settings through IniXml and picks a unique file in the PDF directory.
 * It then opens the iText document and calls Report0, which connects over JDBC, runs one query and
 * writes each result row as its own one-row table, so that page breaks can fall between rows.
 * PageHead writes the title lines and column headings at the start and after every page break.
 * Report0 adds to local totals and to the instance-level R_ arrays as rows arrive, then prints
 * both after the loop.
 */
package hr.obradex.li.li05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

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
 * Settings, the open document and writer, the connection and the running sums are instance state
 * shared by main, Report0 and PageHead. None of it is reset, so a second run on the same object
 * would start from the earlier R_ sums and from the header state of the first run.
 */
public class Li05p45_2 {

	/**
	 * Both the document and the writer are created in main and used by Report0 and PageHead, so
	 * both must exist before either method is called.
	 */
	Document document = null;
	PdfWriter writer;

	public String w_prghelp = "Li05p45_2";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	/**
	 * Parsed from logoOfset in main. getTableNaslov uses it as the top offset of each title table,
	 * so it must be set before PageHead first runs.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0 and closed in main after the document is closed. It stays null if loading
	 * the driver or opening the connection fails.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary file name, so each run writes a distinct file whose name
	 * starts with this text.
	 */
	public String naziv_liste = "Rekapitulacija_primki_od_do_datuma_broja_";
	/**
	 * Filled from the first seven arguments. w_poduzece, w_trgovina and w_godina become the first
	 * three query parameters; the others are only stored.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	double[] R_osnovica = {0, 0, 0, 0, 0}; // ukupno, primljeni racuni, placeno pri uvozu, usluge ino poduzetnika, ispravci pretporeza
	double[] R_porez = {0, 0, 0, 0, 0};
	double[] R_osnovica10 = {0, 0, 0, 0, 0}; // 10%
	double[] R_porez10 = {0, 0, 0, 0, 0};
	double[] R_osnovica23 = {0, 0, 0, 0, 0}; // 23%
	double[] R_porez23 = {0, 0, 0, 0, 0};
	double[] R_osnovica25 = {0, 0, 0, 0, 0}; // 25%
	double[] R_porez25 = {0, 0, 0, 0, 0};
	double[] R_osnovica5 = {0, 0, 0, 0, 0}; // 5%
	double[] R_porez5 = {0, 0, 0, 0, 0};
	
	String wodobrade = "";
	String wdoobrade = "";
	String w_filter = "";
	
	/**
	 * True until PageHead has run once. The first title keeps the configured offset, and later
	 * ones use a negative offset instead.
	 */
	boolean prvi_prolaz = true;
	/**
	 * The date range and number range from arguments 7 to 10. They are bound as query parameters,
	 * and the dates are also printed, exactly as passed in, in the subtitle.
	 */
	String woddatuma = "";
	String wdodatuma = "";
	String wodbroja = "";
	String wdobroja = "";
	/**
	 * Appended to "Sortirano po" in the heading. Its leading space separates the two words.
	 */
	String w_sort = "";

	/**
	 * This is an instance method, not the static entry point, so a caller must create the object
	 * first. args must hold at least twelve entries: 0 to 6 are read here and again in Report0,
	 * and 7 to 11 only in Report0. The steps run in a fixed order: settings, output file name,
	 * logo offset, then document, writer, page events, open, content, close, and finally closing
	 * the connection and handing off the file path.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Loads the configuration into IniXml.opcije. A failure here is only printed, and the
			// reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each read supplies a default, so a missing key yields the text N/A rather than null.
		// Only dateFormat gets a usable default this way.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Fallback name, kept if the temporary file cannot be created below.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile puts a generated part between the prefix and the suffix and creates
			// the empty file, so repeated runs do not overwrite each other. On failure the name
			// from above stays in sNameOfPdf.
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
		// This parse is outside any try. logoOfset must hold a number, or a NumberFormatException
		// leaves main before any document is made.
		F_logoOfset = Float.parseFloat(logoOfset);

		// ////////////
		// napravi PDF
		// ////////////

		try {
			// step 1: creation of a document-object
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// step 2:
			// we create a writer that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// The page event handler is registered before document.open, so it is in place from
			// the first page. The document above is a rotated A4, that is landscape, with left,
			// right, top and bottom margins of 26, 26, 25 and 25 points.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);

			// step 3: we add some document information
			document.addAuthor("Example Soft d.o.o.");
			// Metadata only; it does not affect the layout.
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Reakpitulacija ulaznih faktura sa ulaznom kaklkulacijom");

			// step 4: we open the document
			document.open();

			// step 5: we add content
			Report0(args);

			// step 6: we close the document
			document.close();

			// Runs only after document.close, so the PDF is complete before the connection is
			// released. If Report0 never connected, con is null and the resulting exception is
			// only printed.
			try {
				// close database related resources
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Passes the finished file path to Fun.run as a one-element array. The earlier close
			// means the file is fully written by this point.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			// Any failure in creating, writing or closing the document is printed, and main then
			// returns normally.
			e.printStackTrace();
		}

	}

	/**
	 * Produces the whole report body: connect, draw the logo, query, print the heading and detail
	 * rows, then the totals row and the recap table. Every exception is caught at the end and
	 * printed. An error midway therefore leaves a document holding whatever was already added, and
	 * main still closes and hands it on.
	 */
	private void Report0(String[] args) {

		try {

			// Reads again the same first seven arguments that main already stored, then the range
			// bounds in arguments 7 to 10.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			woddatuma = args[7];
			wdodatuma = args[8];
			wodbroja = args[9];
			wdobroja = args[10];

			
			String worder = "";
			// Only the exact text 1 selects date order; any other value, including an empty one,
			// sorts by invoice number. The chosen clause is appended to the SQL, and the matching
			// words go into the heading.
			if (args[11].compareTo("1") == 0) {
				worder = " order by t1.datfak ";
				w_sort = " datumu fakture";
			} else {
				worder = " order by t1.redbru ";
				w_sort = " broju fakture";
			}

			String strsql = "";

			try {
				// load database driver
				String databaseDriverName = dbDriver;
				// Loads the driver class by its configured name; newInstance also runs its
				// constructor.
				Class.forName(databaseDriverName).newInstance();

				// make a database connection
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				// A failed connection is only printed. con stays null, so prepareStatement below
				// throws, the outer catch reports it, and no detail rows are written.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// prepare the fonts
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// Cp1250 with embedding lets the font show the Central European letters used in the
			// labels. The 10-point size is for cells and the 12-point size for the totals label.
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// pripremi za logo
			PdfContentByte cb = writer.getDirectContent();
			// Defaults used when the configured logo size or position is not a number. The four
			// values are parsed in order and the first failure skips the rest. For example, a
			// numeric logoX with logoY set to N/A gives the configured width, a height of 50 and
			// the position 400, 790.
			float logoMaxWidth = 100f;
			float logoMaxHeight = 50f;
			float logoPosX = 400f;
			float logoPosY = 790f;
			try {
				logoMaxWidth = Float.parseFloat(logoX);
				logoMaxHeight = Float.parseFloat(logoY);

				// The position is taken from logoposXr and logoposYr; logoposX and logoposY are
				// not used here.
				logoPosX = Float.parseFloat(logoposXr);
				logoPosY = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// scaleToFit keeps the aspect ratio: a 400 by 100 image with limits of 100 and 50
			// becomes 100 by 25. The addImage call draws it once, directly onto the content of the
			// current page, with the bottom-left corner at the given position.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

			// One row per tufa invoice and each linked tufapri receipt, with the partner name
			// taken from tpartner. The group by collapses the tufup rows, and max gives the latest
			// datupl, or null when none exists. The tipira test on the joined partner also drops
			// invoices that have no partner row, because a comparison with null is not true. Both
			// between ranges include their ends. Some columns are selected twice; reading them by
			// name gets the same value either way.
			strsql = "select t1.redbru   ,"                                                                                                        
					+ "        t1.sifpart  ,"                                                                                                       
					+ "        t2.nazpart1 ,"                                                                                                       
					+ "        t1.datfak   ,"                                                                                                       
					+ "        t1.osnov    ,"                                                                                                       
					+ "        t1.osnov0   ,"                                                                                                       
					+ "        t1.pdvodbi  ,"                                                                                                       
					+ "        t1.neodbi   ,"                                                                                                       
					+ "        t1.iznospl  ,"                                                                                                       
					+ "        t1.broobr   ,"                                                                                                       
					+ "        t1.vrprom   ,"                                                                                                       
					+ "        t1.osnov23  ,"                                                                                                       
					+ "        t1.pdv23    ,"                                                                                                       
					+ "        t1.nepdv23  ,"                                                                                                       
					+ "        t3.brprimka ,"                                                                                                       
					+ "        t3.mporez   ,"                                                                                                       
					+ "        t3.mvrijed  ,"                                                                                                       
					+ "        t3.mmarza   ,"                                                                                                       
					+ "        t1.osnov10  ,"                                                                                                       
					+ "        t1.pdv10    ,"                                                                                                       
					+ "        t1.nepdv10  ,"                                                                                                       
					+ "        t1.neoporez ,"                                                                                                       
					+ "        t1.osnov23  ,"                                                                                                       
					+ "        t1.pdv23    ,"                                                                                                       
					+ "        t1.nepdv23  ,"                                                                                                       
					+ "        t1.osnov25  ,"                                                                                                       
					+ "        t1.pdv25    ,"                                                                                                       
					+ "        t1.nepdv25  ,"                                                                                                       
					+ "        t1.osnov5  ,"                                                                                                       
					+ "        t1.pdv5    ,"                                                                                                       
					+ "        t1.nepdv5  ,"                                                                                                       
					+ "         coalesce(max(t4.datupl),null) as datupl  "                                                                          
					+ " from tufa t1 left join tpartner t2 on "                                                                                             
					+ "                                                                 t1.poduzece  = t2.poduzece and "                                    
					+ "                                     t1.sifpart   = t2.sifpart  "                                                                
					+ "                    left join tufapri  t3 on "                                                                                       
					+ "                                                                 t1.poduzece  = t3.poduzece and "                                    
					+ "                                     t1.godina    = t3.godina   and "                                                            
					+ "                                     t1.oj        = t3.oj       and "                                                            
					+ "                                     t1.redbru    = t3.redbru  "                                                                 
					+ "                     left join tufup  t4 on "                                                                                        
					+ "                                                                 t4.poduzece = t1.poduzece and "                                     
					+ "                                     t4.godina   = t1.godina   and "                                                             
					+ "                                     t4.oj       = t1.oj       and "                                                             
					+ "                                     t4.veza     = t1.redbru "                                                                 
					+ "       where t1.poduzece  = ? and "
					+ "       t1.oj        = ? and "
					+ "       t1.godina    = ? and "
					+ "       t2.tipira    < 2 and "
					+ "       t1.datfak    between ? and ? and "
					+ "       t1.redbru    between ? and ? "
					+ " group by "                                                                                                                      
					+ "       t1.redbru   , "                                                                                                            
					+ "       t1.sifpart  , "                                                                                                            
					+ "       t2.nazpart1 , "                                                                                                            
					+ "       t1.datfak   , "                                                                                                            
					+ "       t1.osnov    , "                                                                                                            
					+ "       t1.osnov0   , "                                                                                                            
					+ "       t1.pdvodbi  , "                                                                                                            
					+ "       t1.neodbi   , "                                                                                                            
					+ "       t1.iznospl  , "                                                                                                            
					+ "       t1.broobr   , "                                                                                                            
					+ "       t1.vrprom   , "                                                                                                            
					+ "       t1.osnov23  , "                                                                                                            
					+ "       t1.pdv23    , "                                                                                                            
					+ "       t1.nepdv23  , "                                                                                                            
					+ "       t3.brprimka , "                                                                                                            
					+ "       t3.mporez   , "                                                                                                            
					+ "       t3.mvrijed  , "                                                                                                            
					+ "       t3.mmarza   ,  "                                                                                                           
					+ "       t1.osnov10  , "                                                                                                            
					+ "       t1.pdv10    , "                                                                                                            
					+ "       t1.nepdv10  , "                                                                                                            
					+ "       t1.neoporez , "                                                                                                            
					+ "       t1.osnov23  , "                                                                                                            
					+ "       t1.pdv23    , "                                                                                                            
					+ "       t1.nepdv23  , "
					+ "       t1.osnov25  , "                                                                                                            
					+ "       t1.pdv25    , "                                                                                                            
					+ "       t1.nepdv25  , "  
					+ "       t1.osnov5  , "                                                                                                            
					+ "       t1.pdv5    , "                                                                                                            
					+ "       t1.nepdv5    "   
					+ worder;
			// Parameters follow the placeholders in order: w_poduzece, w_trgovina for oj,
			// w_godina, the two dates converted by Fun.myTo_Date and passed as text, then the
			// invoice number range as text.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			stmt.setString(4, String.valueOf(Fun.myTo_Date(woddatuma)));
			stmt.setString(5, String.valueOf(Fun.myTo_Date(wdodatuma)));
			stmt.setString(6, wodbroja);
			stmt.setString(7, wdobroja);
			ResultSet rs = stmt.executeQuery();
			String w_nazpart = "";
			Date w_datfak = null;
			Date w_datupl = null;
			// Number and partner code of the last invoice printed in full. A row that matches both
			// is treated as another receipt of that same invoice.
			int o_brufa = 0;
			int o_sifpart = 0;
			int w_brufa = 0;
			int w_sifpart = 0;
			int w_brprimka = 0;
			int w_broobr = 0;
			int w_vrprom = 0;

			// The w_ variables hold the values of the current row; the t_ variables below hold the
			// report totals.
			double w_osnov = 0;
			double w_osnov0 = 0;
			double w_pdvodbi = 0;
			double w_neodbi = 0;
			double w_iznospl = 0;
			double w_ostatak = 0;

			double w_mporez = 0;
			double w_mvrijed = 0;
			double w_mmarza = 0;
			double w_neoporez = 0;

			double w_osnov23 = 0;
			double w_pdv23 = 0;
			double w_nepdv23 = 0;

			double w_osnov25 = 0;
			double w_pdv25 = 0;
			double w_nepdv25 = 0;
			
			double w_osnov10 = 0;
			double w_pdv10 = 0;
			double w_nepdv10 = 0;
			
			double w_osnovica5 = 0;
			double w_pdv5 = 0;
			double w_nepdv5 = 0;

			// Invoice-level totals, which are added only on the first row of each invoice.
			double t_osnov = 0;
			double t_osnov0 = 0;
			double t_pdvodbi = 0;
			double t_iznospl = 0;
			double t_ostatak = 0;

			// Receipt-level totals, which are added on every row.
			double t_mporez = 0;
			double t_mvrijed = 0;
			double t_mmarza = 0;
			double t_neoporez = 0;

			double t_osnov23 = 0;
			double t_pdv23 = 0;
			double t_nepdv23 = 0;
			
			double t_osnov25 = 0;
			double t_pdv25 = 0;
			double t_nepdv25 = 0;
			
			double t_osnov10 = 0;
			double t_pdv10 = 0;
			double t_nepdv10 = 0;
			
			double t_vrprom1 = 0;
			double t_osnov1 = 0;
			double t_vrprom2 = 0;
			double t_osnov2 = 0;
			double t_vrprom3 = 0;
			double t_osnov3 = 0;
			double t_vrprom4 = 0;
			double t_osnov4 = 0;

			double t_vrprom1_23 = 0;
			double t_osnov1_23 = 0;
			
			double t_vrprom1_25 = 0;
			double t_osnov1_25 = 0;

			double t_vrprom1_10 = 0;
			double t_osnov1_10 = 0;

			double t_osnovica5 = 0;
			double t_pdv5 = 0;
			double t_nepdv5 = 0;

			// Sums across all rates for the current row. They feed both the printed cells and the
			// remainder check.
			double sw_osnov = 0;
			double sw_pdvodbi = 0;
			double sw_neodbi = 0;
			// At least one integer digit, two decimals and grouping, using the separators of the
			// default locale: 1234567.5 prints with three digit groups and .50-style decimals.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// ////////////////////////////
			PageHead();
			// ///////////////////
			
			Cell cell = null;
			Table datatable = null;
			// Marks a row that repeats the previous invoice. It is set on each pass before any
			// cell is built.
			boolean skipsum = false;
			// Each result row becomes its own 12-column table, so that fitsPage can decide row by
			// row whether a new page and a new heading are needed first.
			while (rs.next()) {

				// Values are read by column name through the Fun helpers. The partner name is
				// trimmed, so a padded name prints without trailing blanks.
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				w_datfak = Fun.myGetDate(rs, "datfak");
				w_datupl = Fun.myGetDate(rs, "datupl");
				w_broobr = Fun.myGetInt(rs, "broobr");
				w_vrprom = Fun.myGetInt(rs, "vrprom");
				w_osnov = Fun.myGetDouble(rs, "osnov");
				w_osnov0 = Fun.myGetDouble(rs, "osnov0");
				w_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
				w_neodbi = Fun.myGetDouble(rs, "neodbi");
				w_iznospl = Fun.myGetDouble(rs, "iznospl");

				w_brprimka = Fun.myGetInt(rs, "brprimka");
				w_mporez = Fun.myGetDouble(rs, "mporez");
				w_mvrijed = Fun.myGetDouble(rs, "mvrijed");
				w_mmarza = Fun.myGetDouble(rs, "mmarza");
				w_neoporez = Fun.myGetDouble(rs, "neoporez");
				
				w_osnov23 = Fun.myGetDouble(rs,"osnov23");
				w_pdv23 = Fun.myGetDouble(rs,"pdv23");
				w_nepdv23 = Fun.myGetDouble(rs,"nepdv23");
				
				w_osnov25 = Fun.myGetDouble(rs,"osnov25");
				w_pdv25 = Fun.myGetDouble(rs,"pdv25");
				w_nepdv25 = Fun.myGetDouble(rs,"nepdv25");

				w_osnov10 = Fun.myGetDouble(rs,"osnov10");
				w_pdv10 = Fun.myGetDouble(rs,"pdv10");
				w_nepdv10 = Fun.myGetDouble(rs,"nepdv10");

				w_osnovica5 = Fun.myGetDouble(rs,"osnov5");
				w_pdv5 = Fun.myGetDouble(rs,"pdv5");
				w_nepdv5 = Fun.myGetDouble(rs,"nepdv5");

				sw_osnov = w_osnov + w_osnov10 + w_osnov23 + w_osnov25 + w_osnovica5;
				sw_pdvodbi = w_pdvodbi + w_pdv10 + w_pdv23 + w_pdv25 + w_pdv5;
				sw_neodbi = w_neodbi + w_nepdv10 + w_nepdv23 + w_nepdv25 + w_nepdv5;
				// The remainder is the payable amount minus every base and tax part. For example,
				// iznospl 1250.00 with osnov 1000.00 and pdvodbi 250.00, and everything else 0,
				// gives 0. An iznospl of 1250.004 gives 0.004, which the next test turns into 0.
				w_ostatak = w_iznospl - sw_osnov - sw_pdvodbi - sw_neodbi - w_osnov0 - w_neoporez;
				// A difference under one cent counts as zero, so rounding noise does not print as
				// a remainder.
				if (Math.abs(w_ostatak) < .01)
					w_ostatak = 0;

				// ista faktura s vise primki: iznosi fakture samo u prvom retku
				if (o_brufa == w_brufa && o_sifpart == w_sifpart) {
					// Only the previous row is compared, so the rows of one invoice are merged
					// only when they arrive next to each other. Both trackers start at 0, so a
					// first row with number 0 and partner 0 also counts as a repeat.
					skipsum = true;
				} else {
					skipsum = false;
					o_brufa = w_brufa;
					o_sifpart = w_sifpart;
				}

				// An offset of 0 removes the gap above each row table, so the rows sit together.
				datatable = getTable();
				datatable.setOffset(0);

				// A repeated invoice leaves its seven invoice columns blank in one spanning cell.
				// With the five receipt cells that follow, the row still fills all 12 columns.
				if (skipsum) {
					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(7);
					datatable.addCell(cell);

				} else {

					cell = new Cell(new Phrase(w_brufa + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Two lines in one cell: the invoice date, then the latest payment date from
					// the query.
					cell = new Cell(new Phrase(Fun.FormatDate(w_datfak) + "\n" + Fun.FormatDate(w_datupl), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_sifpart + "", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart, cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					// zbroj osnovica svih stopa
					cell = new Cell(new Phrase(fiznos.format(sw_osnov) + "\n" + fiznos.format(w_osnov0 + w_neoporez),
							cour10));

					// The second line adds the zero-rate base and the untaxed amount, both of
					// which are kept out of sw_osnov.
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					// zbroj poreza svih stopa
					cell = new Cell(new Phrase(fiznos.format(sw_pdvodbi) , cour10));

					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Payable amount over the remainder from the check above. The non-deductible
					// tax sw_neodbi is not printed separately, but it is part of that check.
					cell = new Cell(new Phrase(fiznos.format(w_iznospl) + "\n" + fiznos.format(w_ostatak), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}// skip sum

				// The five receipt columns are printed on every row, repeats included, because
				// each row carries a different receipt.
				cell = new Cell(new Phrase(w_brprimka + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_mmarza), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_mporez), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_mvrijed), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_broobr + "", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Invoice amounts enter the totals once per invoice. Adding them on repeat rows
				// would count an invoice once for each of its receipts.
				if (skipsum == false) {
					t_osnov = t_osnov + w_osnov;
					t_osnov0 = t_osnov0 + w_osnov0;
					t_pdvodbi = t_pdvodbi + w_pdvodbi;
					t_iznospl = t_iznospl + w_iznospl;
					t_ostatak = t_ostatak + w_ostatak;
					t_neoporez = t_neoporez + w_neoporez;
					t_pdv23 = t_pdv23 + w_pdv23;
					t_nepdv23 = t_nepdv23 + w_nepdv23;
					t_osnov23 = t_osnov23 + w_osnov23;
					t_pdv25 = t_pdv25 + w_pdv25;
					t_nepdv25 = t_nepdv25 + w_nepdv25;
					t_osnov25 = t_osnov25 + w_osnov25;
					t_osnov10 = t_osnov10 + w_osnov10;
					t_pdv10 = t_pdv10 + w_pdv10;
					t_nepdv10 = t_nepdv10 + w_nepdv10;

					t_osnovica5 = t_osnovica5 + w_osnovica5;
					t_pdv5 = t_pdv5 + w_pdv5;
					t_nepdv5 = t_nepdv5 + w_nepdv5;

					// Slot 0 of each R_ array is the grand total, which the last recap row prints.
					R_osnovica[0] = R_osnovica[0]+ w_osnov;
					R_porez[0] = R_porez[0]+ w_pdvodbi;
					R_osnovica10[0] = R_osnovica10[0]+ w_osnov10;
					R_porez10[0] = R_porez10[0]+ w_pdv10;
					R_osnovica23[0] = R_osnovica23[0]+ w_osnov23;
					R_porez23[0] = R_porez23[0]+ w_pdv23;
					R_osnovica25[0] = R_osnovica25[0]+ w_osnov25;
					R_porez25[0] = R_porez25[0]+ w_pdv25;

					R_osnovica5[0] = R_osnovica5[0]+ w_osnovica5;
					R_porez5[0] = R_porez5[0]+ w_pdv5;

					// The same amounts go into both the total slot 0 and the slot for this row's
					// kind. Slot 0 therefore equals the sum of slots 1 to 4 only when every vrprom
					// lies in 1..4; a vrprom of 0 is counted under 1.
					if (w_vrprom == 0) w_vrprom = 1;
					R_osnovica[w_vrprom] = R_osnovica[w_vrprom]+ w_osnov;
					R_porez[w_vrprom] = R_porez[w_vrprom]+ w_pdvodbi;
					R_osnovica10[w_vrprom] = R_osnovica10[w_vrprom]+ w_osnov10;
					R_porez10[w_vrprom] = R_porez10[w_vrprom]+ w_pdv10;
					R_osnovica23[w_vrprom] = R_osnovica23[w_vrprom]+ w_osnov23;
					R_porez23[w_vrprom] = R_porez23[w_vrprom]+ w_pdv23;
					R_osnovica25[w_vrprom] = R_osnovica25[w_vrprom]+ w_osnov25;
					R_porez25[w_vrprom] = R_porez25[w_vrprom]+ w_pdv25;

					R_osnovica5[w_vrprom] = R_osnovica5[w_vrprom]+ w_osnovica5;
					R_porez5[w_vrprom] = R_porez5[w_vrprom]+ w_pdv5;
				}
				// Receipt amounts are summed on every row.
				t_mporez += w_mporez;
				t_mvrijed += w_mvrijed;
				t_mmarza += w_mmarza;

				// fitsPage with an extra margin of 4 checks the row against the space left on the
				// page. If the row does not fit, a new page starts and gets the heading again
				// before the row is added.
				if (!writer.fitsPage(datatable, 4)) {
					document.newPage();
					PageHead();
				}
				document.add(datatable);
			}
			// ////////////////////////////
			// Ukupno - 12 kolona
			// ////////////////////////////
			datatable = getTable();
			// The totals row sits 5 points below the last detail row. A border value of 1 is the
			// top side, which draws a line above the totals.
			datatable.setOffset(5);
			datatable.setBorder(1);
			datatable.setBorderWidth(0.5f);

			// The label spans the first four columns, so the three amount cells line up under the
			// base, tax and payable columns.
			cell = new Cell(new Phrase("Ukupno ", cour12));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			datatable.addCell(cell);

			// Same composition as the detail cells, but built from the invoice-level totals.
			cell = new Cell(new Phrase(fiznos.format(t_osnov+t_osnov10+t_osnov23+t_osnov25+t_osnovica5) + "\n" + fiznos.format(t_osnov0 + t_neoporez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi+t_pdv10+t_pdv23+t_pdv25+t_pdv5), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznospl) + "\n" + fiznos.format(t_ostatak), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Blank cell under the receipt number column.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_mmarza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_mporez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_mvrijed), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Blank cell under the Obr column, completing the 12 columns.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// A full-width empty cell, added twice, leaves two blank rows beneath the totals.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(12);
			datatable.addCell(cell);
			datatable.addCell(cell);

			// Plain fitsPage without a margin. If the totals do not fit, they move to a new page
			// after a fresh heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// ////////////////////////////
			// rekapitulacija - 13 kolona
			// ////////////////////////////
			datatable = getTableR();
			// The 13-column recap sits 10 points below. It has a spanning title, a blank corner
			// cell with 12 headings, then one row per kind and a total row, each a label plus 12
			// values.
			datatable.setOffset(10);
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(13);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The combined 5% and 10/13% columns add the two column pairs before them.
			cell = new Cell(new Phrase("Osnovica 5+10", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("PDV 5+10/13%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The 22+23 columns merge the osnov and pdvodbi sums with the 23% sums.
			cell = new Cell(new Phrase("Osnov.(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV(22+23)%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The row totals add all five rate groups directly, so each base is counted once even
			// though some also appear in the combined columns.
			cell = new Cell(new Phrase("Ukup.Osn", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// This row reads slot 1 of every R_ array.
			cell = new Cell(new Phrase("Pretporez u primljenim računima", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[1] + R_osnovica10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez5[1]+ R_porez10[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[1] + R_osnovica23[1] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez[1]+ R_porez23[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[1] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// zbroj
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[1] + R_osnovica10[1] + R_osnovica[1] + R_osnovica23[1] + R_osnovica5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[1] + R_porez10[1] + R_porez[1] + R_porez23[1] + R_porez5[1]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			// This row reads slot 2 of every R_ array.
			cell = new Cell(new Phrase("Plaćeni porez pri uvozu", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[2] + R_osnovica10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[2] + R_porez10[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[2] + R_osnovica23[2] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[2] + R_porez23[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[2] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// zbroj
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[2] + R_osnovica10[2] + R_osnovica[2] + R_osnovica23[2] + R_osnovica5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[2] + R_porez10[2] + R_porez[2] + R_porez23[2] + R_porez5[2]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// This row reads slot 3 of every R_ array.
			cell = new Cell(new Phrase("Plaćeni pretporez na usluge ino poduzetnika", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[3] + R_osnovica10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[3] + R_porez10[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica[3] + R_osnovica23[3] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[3] + R_porez23[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[3] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// zbroj
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[3] + R_osnovica10[3] + R_osnovica[3] + R_osnovica23[3] + R_osnovica5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[3] + R_porez10[3] + R_porez[3] + R_porez23[3] + R_porez5[3]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// This row reads slot 4 of every R_ array.
			cell = new Cell(new Phrase("Ispravci pretporeza prema čl. 20/5", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[4] + R_osnovica10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[4] + R_porez10[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[4] + R_osnovica23[4] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[4] + R_porez23[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[4] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// zbroj
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[4] + R_osnovica10[4] + R_osnovica[4] + R_osnovica23[4] + R_osnovica5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[4] + R_porez10[4] + R_porez[4] + R_porez23[4] + R_porez5[4]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The last row reads slot 0, the running grand total, rather than adding up the rows
			// above.
			cell = new Cell(new Phrase("Ukupno", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica5[0] + R_osnovica10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez5[0] + R_porez10[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_osnovica[0] + R_osnovica23[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez[0] + R_porez23[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(R_porez25[0] ), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// zbroj
			cell = new Cell(new Phrase(fiznos.format(R_osnovica25[0] + R_osnovica10[0] + R_osnovica[0] + R_osnovica23[0] + R_osnovica5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(R_porez25[0] + R_porez10[0] + R_porez[0] + R_porez23[0] + R_porez5[0]), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// If the recap does not fit in the space left, it moves as a whole to a new page with
			// the heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead();
			}
			document.add(datatable);

			// Reached only when everything above has succeeded; the outer catch skips these
			// closes.
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The shape of every detail, heading and totals row: 12 columns whose relative widths sum to
	 * 103, so the partner name gets 25/103, about a quarter of the width. Default cell borders are
	 * off, so only cells that set their own border draw lines. Auto-fill pads short rows with
	 * empty cells.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 6, 8, 5, 25, 9, 8, 9, 6, 8, 8, 8,3};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	/**
	 * A single full-width column for the title lines. Its offset starts at F_logoOfset, which
	 * PageHead overrides for the date and sort lines and for the main title on every call after
	 * the first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * 13 columns for the recap: a label column of width 20, then alternating base and tax columns,
	 * with widths summing to 134.
	 */
	private Table getTableR() throws BadElementException, DocumentException {
		
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 20, 10, 8, 10, 8, 10, 8, 10, 8, 10, 8, 12, 12};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
		
	}

	/**
	 * Writes the page heading: the title, the date range, the sort order, then the row of column
	 * headings. It is called before the first row and after every newPage, so each page starts
	 * with it. Fonts are built again on every call, and an error is printed after whatever part
	 * was already added.
	 */
	private void PageHead() {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// The first call keeps the configured offset, leaving room above for the logo; later
			// pages pull the title up by 50 points.
			if (prvi_prolaz)
				prvi_prolaz = false;
			else
				tablenaslov.setOffset(-50);

			Cell cellnaslov = new Cell(new Phrase("Fakture sa primkama za knjiženje", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od datuma " + woddatuma + " do datuma " + wdodatuma, cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset of 8 pulls each subtitle closer to the line above it.
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Sortirano po" + w_sort, cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);
			
			// Uses the same 12-column shape as the detail rows, so the headings line up with the
			// data.
			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			// A border value of 2 is the bottom side, which underlines each heading.
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			// Two-line headings match the two-line data cells below them.
			cellz = new Cell(new Phrase("Dat. fakt.\nDat. upl.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica PDV\nOsnovica 0%", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Račun\nNeop. iz.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj\nprimke", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Marža", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Maloprod.\nporez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Maloprod.\nvrijednost", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Obr", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
