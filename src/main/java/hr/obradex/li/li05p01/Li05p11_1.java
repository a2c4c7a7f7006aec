/*
 * Builds a landscape A4 PDF that lists incoming invoices for one company, year and organisational
 * unit within a date range, then totals them by tax rate and by kind. main reads settings through
 * IniXml, opens a JDBC connection, loads the logo settings with citaj_logo, creates the PDF and
 * hands control to Report0, which runs the invoice query and writes the title, detail rows, totals
 * and two recap tables. For every invoice Report0 calls procitaj_uplate, which decides whether the
 * row is printed and also fills w_datupl, so the two methods share the per-row w_ fields. The t_
 * totals and R_ arrays are instance fields that are only added to; nothing in the class resets
 * them between runs. PageHead writes the column header at the start of the list and again whenever
 * a table will not fit on the current page.
 */
package hr.obradex.li.li05p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

public class Li05p11_1
{

	/**
	 * Built in main only after citaj_logo has returned, then written to by Report0 and PageHead;
	 * it stays null if an earlier step throws.
	 */
	Document document = null;

	/**
	 * Bound to the document in main; Report0 uses it for the direct content that draws the logo
	 * and for the fitsPage checks that decide when to start a new page.
	 */
	PdfWriter writer;

	/**
	 * Connection, directory and logo settings, filled in main from IniXml.opcije with "N/A" when a
	 * key is missing, so a missing key shows up later as a failed parse or a failed connection.
	 */
	public String  databaseDirectory		= "";
	public String  sNameOfPdf				= "";
	public String  acrobatpath      		= "";
	public String  pdfDirectory     		= "";
	public String  dbDriver         		= "";
	public String  dbUrl            		= "";       
	public String  dbUser           		= "";
	public String  dbPassword       		= "";
	public String  logoFile         		= "";
	/**
	 * Logo strings parsed as floats in Report0: logoX and logoY give the box the image is scaled
	 * into, logoposXr and logoposYr give where it is drawn. citaj_logo overwrites logoX, logoY,
	 * logoposX, logoposY and logoOfset from the database, but never the two "r" positions.
	 */
	public String  logoX            		= "";
	public String  logoY            		= "";
	public String  logoposX         		= "";
	public String  logoposY         		= "";
	public String  logoposXr				= "";
	public String  logoposYr				= "";
	public String  logoOfset        		= "";       
	private String fontpath         		= "";
	/**
	 * Pattern used for the payment date shown under the invoice date in the second row of each
	 * detail block.
	 */
	String stdateFormat             		= "dd.MM.yyyy";
	String dateFormat               		= "dd/MM/yyyy";      
	/**
	 * Offset applied by getTableNaslov to the title table; parsed in main from logoOfset, and kept
	 * at its earlier value if a parse fails.
	 */
	public float   F_logoOfset      		= (float)0;


	/**
	 * Single connection shared by every query in the class; main closes it after the document is
	 * closed, and Report0's catch closes it when the report fails.
	 */
	public Connection    	con;

	/**
	 * Prefix of the generated PDF name; File.createTempFile needs a prefix of at least three
	 * characters, which this one has.
	 */
	public String naziv_liste = "Rekapitulacija_po_racunima_R2_";
	/**
	 * Report parameters taken from args as strings and bound as strings in the SQL statements; the
	 * "0" values only hold until main runs.
	 */
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "0";

	/**
	 * Values of the invoice currently being processed, overwritten on each result row; w_datupl is
	 * written by procitaj_uplate rather than from the main query.
	 */
	private String w_nazpart = ""; 
	private String w_datfak  = ""; 
	private String w_datupl  = ""; 
	private String w_opis    = "";
	String w_oib             = "";
	public String w_nazivoj  = "";
	private int  w_brufa     = 0; 
	private int  w_sifpart   = 0; 
	private int  w_ira       = 0; 
	private int  w_veza      = 0;
	/**
	 * Kind code of the invoice, used after folding as the index into the five-slot R_ arrays, so
	 * it must end up between 1 and 4.
	 */
	private int  w_vrprom    = 0;
	/**
	 * Per-rate bases, taxes and non-deductible taxes of the current invoice; they may have been
	 * divided by tecaj_eu_kn before they are printed or summed.
	 */
	private double w_osnovica22 = (double)0; 
	private double w_osnovica0  = (double)0; 
	private double w_osnovica10 = (double)0;
	private double w_neoporez   = (double)0;
	private double w_iznospl    = (double)0;
	private double w_pdvodbi    = (double)0;
	private double w_pdv10      = (double)0;
	private double w_neodbi     = (double)0;
	private double w_nepdv10    = (double)0;
	private double w_osnovica23 = (double)0; 
	private double w_pdv23      = (double)0;
	private double w_nepdv23    = (double)0;
	private double w_osnovica25 = (double)0; 
	private double w_pdv25      = (double)0;
	private double w_nepdv25    = (double)0;
	double w_osnovica5 = 0;
	double w_pdv5 = 0;
	double w_nepdv5 = 0;

	/**
	 * Running totals of the rows that pass the print filter in Report0; rows that are skipped
	 * never reach them.
	 */
	private double t_osnovica22  = (double)0;
	private double t_osnovica0   = (double)0;
	private double t_osnovica10  = (double)0;
	private double t_iznospl     = (double)0;
	private double t_pdvodbi     = (double)0;
	private double t_pdv10       = (double)0;
	private double t_neodbi      = (double)0;
	private double t_neoporez    = (double)0;
	private double t_nepdv10     = (double)0;

	/**
	 * Bases derived after the loop by dividing the deductible and non-deductible tax totals by
	 * their rate; shown in the last recap table.
	 */
	double t_osnov22_da = 0;
	double t_osnov22_ne = 0;
	double t_osnov10_da = 0;
	double t_osnov10_ne = 0;

	private double t_osnovica23  = (double)0;
	double t_osnov23_da = 0;
	double t_osnov23_ne = 0;
	private double t_pdv23       = (double)0;
	private double t_nepdv23     = (double)0;

	private double t_osnovica25  = (double)0;
	double t_osnov25_da = 0;
	double t_osnov25_ne = 0;
	private double t_pdv25       = (double)0;
	private double t_nepdv25     = (double)0;

	double t_osnovica5  = 0;
	double t_pdv5 = 0;
	double t_nepdv5 = 0;

	double t_osnov5_da = 0;
	double t_osnov5_ne = 0;


	/**
	 * Slot 0 collects every printed invoice and slots 1 to 4 collect the invoices of that kind, so
	 * slot 0 equals the sum of slots 1 to 4 for each array.
	 */
	private double[] R_osnovica = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_porez    = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_osnovica10 = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_porez10    = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_osnovica23 = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_porez23    = {(double)0, (double)0, (double)0, (double)0, (double)0}; 

	private double[] R_osnovica25 = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_porez25    = {(double)0, (double)0, (double)0, (double)0, (double)0}; 

	private double[] R_osnovica5 = {(double)0, (double)0, (double)0, (double)0, (double)0};
	private double[] R_porez5    = {(double)0, (double)0, (double)0, (double)0, (double)0}; 

	/**
	 * Result of procitaj_uplate for the current row; false hides the row from the list and from
	 * every total.
	 */
	private boolean ispisi_red = true;
	/**
	 * Date range from args[7] and args[8]; procitaj_uplate reads wdatumdo by position as day,
	 * month and year at offsets 0, 3 and 6.
	 */
	private String wdatumdo = "";
	private String wdatumod = "";

	/**
	 * Divisor for turning stored amounts into euros, for example 753.45 / 7.5345 = 100.00.
	 */
	private static double tecaj_eu_kn = 7.5345;

	/**
	 * Instance method that runs the whole report: settings, output file, connection, logo,
	 * document, Report0, then closing and handing the file path on. Only the first seven args are
	 * read here, but Report0 also reads args[7] and args[8].
	 */
	public void main (String args[])
	{    	    	


		w_poduzece = args[0]; // Poduzece
		w_nivo     = args[1]; // Nivo
		w_skladiste= args[2]; // Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina   = args[4]; // Godina
		w_status   = args[5]; // Status
		w_operater = args[6]; // Operater

		try
		{
			// A failure to load the settings is only printed; the opcije.get calls below still
			// run.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

		// Parametri za spajanje na bazu
		dbDriver     = IniXml.opcije.get("dbDriver","N/A");
		dbUrl        = IniXml.opcije.get("dbUrl","N/A");
		dbUser       = IniXml.opcije.get("dbUser","N/A");    
		dbPassword   = IniXml.opcije.get("dbPassword","N/A"); 
		dateFormat   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Fallback name used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste +".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile adds a unique part between prefix and suffix and creates the empty
			// file in pdfDirectory, so repeated runs do not overwrite each other; sNameOfPdf then
			// becomes its full canonical path.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// **************************************************************
		// ********************* SPAJANJE NA BAZU ***********************
		// **************************************************************
		// Create a connection to the drivers and database

		try
		{
			String databaseDriverName = dbDriver;    	

			// Loading the driver class by the configured name lets DriverManager find it for the
			// URL below.
			Class.forName (databaseDriverName).newInstance ();

			// If this fails, con stays null and the error is only printed; the later queries then
			// fail, and Report0 turns that failure into a RuntimeException.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// **************************************************************
		// **************************************************************
		// **************************************************************


		logoFile  = IniXml.opcije.get("logoFile","N/A");
		// Defaults from the settings file; citaj_logo replaces most of them when tlogo has a row
		// for this company and unit.
		logoX     = IniXml.opcije.get("logoX","N/A");
		logoY     = IniXml.opcije.get("logoY","N/A");
		logoposX  = IniXml.opcije.get("logoposX","N/A");
		logoposY  = IniXml.opcije.get("logoposY","N/A");
		logoposXr = IniXml.opcije.get("logoposXr","N/A");
		logoposYr = IniXml.opcije.get("logoposYr","N/A");
		logoOfset = IniXml.opcije.get("logoOfset","N/A");
		fontpath  = IniXml.opcije.get("fontpath","N/A");


		// F_logoOfset is parsed from the settings value here, and again after citaj_logo, which
		// may replace it with the database value.
		try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }


		try
		{



			// Runs before the Document exists, so a BMException about missing logo positions skips
			// the whole PDF part and lands in the catch at the end of main.
			citaj_logo();
			try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

			// *************** Otvaranje novog PDF Documenta ****************
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// The writer must be bound to the document and its output stream before open(); the
			// stream writes to the temporary file chosen above.
			writer = PdfWriter.getInstance (document, new FileOutputStream (sNameOfPdf));

			// Page event handler from Fun; it is registered before open() so it is in place from
			// the first page.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

			writer.setPageEvent(events);


			//add meta data to the PDF
			document.addAuthor("Primjer Soft d.o.o.");
			// Metadata is set before open() so it is part of the document from the start.
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Rekapitulacija po ra\u010dunima R-2");


			// The document has to be open before Report0 adds any table or draws the logo through
			// the writer.
			document.open();

			// *********************** Ispis liste ***************************
			Report0(args);

			// Closing finishes the PDF and writes the rest of it to the file; it is skipped when
			// Report0 throws, because control jumps to the catch below.
			document.close();

			// ******************* Kraj laserskog Ispisa ****************************

			try
			{
				// Closed only after Report0 has finished with every statement that uses it; a
				// failure here is printed and the file is still passed on.
				con.close();

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// Nakon zavr\u0161etka formiranja lisnte prikazati rezultat kreiranja na ekranu

			String[] ppp = new String[1];
			// Fun.run receives the finished PDF path as a one-element array.
			ppp[0] = sNameOfPdf;

			Fun.run(ppp);



		} 

		catch (Exception e)
		{      	      	
			// Catches the BMException from citaj_logo, the RuntimeException from Report0 and any
			// iText or file error; they are only printed.
			e.printStackTrace();
		}     

	}  	

	/**
	 * *************************************************************
	 * 
	 * Metoda koja Generira PDF dokument
	 * 
	 * 
	 * @param args
	 *          Parametri: poduzece, nivo, skladiste, trgovina, godina,
	 * 
	 *          status, operater, datum od, datum do
	 * 
	 */

	private void Report0(String[] args)
	{
		// Reads all nine parameters again; args[7] and args[8] are the date range, bound to the
		// query in the same day, month, year form as entered.
		try
		{
			w_poduzece   = args[0]; // Poduzece
			w_nivo       = args[1]; // Nivo
			w_skladiste  = args[2]; // Skladiste
			w_trgovina   = args[3]; // Trgovina
			w_godina     = args[4]; // Godina
			w_status     = args[5]; // Status
			w_operater   = args[6]; // Operater
			wdatumod     = args[7]; // Datum od
			wdatumdo     = args[8]; // Datum do



			String strsql = "";
			w_nazivoj = "";

			// citaj_oj throws BMException when its query fails, which the catch at the end of this
			// method wraps and rethrows.
			w_nazivoj = citaj_oj(w_poduzece, w_trgovina);

			// The unit name appears above the date range only when Fun.GetChk returns 1 for this
			// company and "Li05pListe"; otherwise that line is empty.
			int     idenaziv = Fun.GetChk(this.con, w_poduzece, "Li05pListe", 1);
			String nazivoj = "";
			if (idenaziv == 1) 
				nazivoj = w_nazivoj;


			// Cp1250 with embedding lets the Croatian letters in the titles and data print with
			// the configured font; one BaseFont backs every size and weight used below.
			BaseFont  wtimes  = BaseFont.createFont(fontpath, "Cp1250", true); 

			Font cour08       = new Font(wtimes, 8f, Font.NORMAL);
			Font cour10       = new Font(wtimes, 10f, Font.NORMAL);
			Font cour08b      = new Font(wtimes, 8f, Font.BOLD);
			Font cour10b      = new Font(wtimes, 10f, Font.BOLD);
			Font cour12b      = new Font(wtimes, 12f, Font.BOLD);
			Font cour_naslov_b= new Font(wtimes, 20f, Font.BOLD);
			Image jpeg        = null;

			PdfContentByte cb = writer.getDirectContent();
			// The defaults survive only the parses that did not run: the four parses go in order,
			// so if logoY fails, a keeps its parsed value while b, x and y keep 50, 400 and 790.
			float a=100, b=50, x=400, y=790;
			try
			{
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);

				x = Float.parseFloat(logoposXr);
				y = Float.parseFloat(logoposYr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			//Create Logo

			jpeg = Image.getInstance(this.logoFile);	     	                   
			// scaleToFit keeps the aspect ratio within the a by b box, for example a 400 by 100
			// image in a 100 by 50 box becomes 100 by 25.
			jpeg.scaleToFit(a, b);
			// The matrix stretches the image to its scaled size and puts its lower-left corner at
			// x, y in page points, outside the normal flow of tables.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,  y);	     

			// **************************** Ispis naslova **************************
			Table  tablenaslov    = this.getTableNaslov(); 
			// getTableNaslov gives the first title table the logo offset, pushing the title down
			// by F_logoOfset.
			Cell    cellnaslov    = new Cell(new Phrase("Rekapitulacija ulaznih ra\u010duna R-2 koji nisu u\u0161li u obra\u010dun", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			// A fresh table is taken for the subtitle, and its offset is then set to -8 so it sits
			// closer under the title than the logo offset would place it.
			tablenaslov    = this.getTableNaslov();

			// The dates are shown as entered with slashes turned into dots, so 'dd/MM/yyyy' input
			// appears as 'dd.MM.yyyy'.
			cellnaslov    = new Cell(new Phrase(nazivoj+"\nOd "+args[7].replace('/','.')+" do "+args[8].replace('/','.'), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER); 
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);

			document.add(tablenaslov);

			// *************************************************************
			// **************** Ispis detaljne liste ************************

			strsql = "select t1.redbru   ,        "+
			"       t1.opis     ,        "+
			"       t1.veza     ,        "+
			"       to_char(t1.datfak,'dd.MM.yyyy') as datfak    ,       "+
			"       to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,       "+
			"       t1.sifpart  ,        "+
			"       t2.nazpart1 ,        "+
			"       t2.pdvbroj  ,        "+
			"       t2.oib      ,        "+
			"       t2.tipira   ,        "+
			"       t1.osnov    ,        "+
			"       t1.osnov0   ,        "+
			"       t1.osnov10  ,        "+
			"       t1.iznospl  ,        "+
			"       t1.pdvodbi  ,        "+
			"       t1.pdv10    ,        "+
			"       t1.neodbi   ,        "+
			"       t1.vrprom   ,        "+
			"       t1.neoporez ,        "+
			"       t1.nepdv10  ,        "+
			"       t1.rjeseno  ,        "+
			"       t1.osnov23  ,        "+
			"       t1.pdv23    ,        "+
			"       t1.nepdv23  ,         "+
			"       t1.osnov25  ,        "+
			"       t1.pdv25    ,        "+
			"       t1.nepdv25  ,        "+
			"       t1.osnov5  ,        "+
			"       t1.pdv5    ,        "+
			"       t1.nepdv5      "+
			"from tufa t1 left join tpartner t2 on                                                                  "+
			"t1.poduzece  = t2.poduzece and                                      "+
			"t1.sifpart   = t2.sifpart       "+

			"where t1.poduzece  = ? and "+
			"       t1.godina    = ? and "+
			"       t1.oj        = ? and "+
			"       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
			"                            to_date(?,'dd-MM-yyyy')  and "+
			"       t1.broobr    = 0     "+

			" order by  datfak_jap  ,"+
			"           t1.redbru    ";

			// The query left-joins tpartner, so invoices without a partner row still come back
			// with empty partner columns. It keeps rows with broobr 0 in the range, and sorts by
			// datfak_jap because the 'yyyy-MM-dd' text sorts in date order, unlike the shown
			// 'dd.MM.yyyy' form.
			Fun.MyDebug(strsql);

			// The five parameters are bound in the order of the placeholders: company, year, unit,
			// date from, date to.
			PreparedStatement stmt = this.con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, wdatumod);
			stmt.setString(5, wdatumdo);
			ResultSet rs = stmt.executeQuery();

			// Grouped with two decimals, for example 1234567.5 prints as 1,234,567.50; the
			// grouping and decimal symbols follow the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Header for the first page; later headers are written only by the fitsPage branches.
			this.PageHead();

			Cell cell=null;
			Table datatable=null;
			// One pass per invoice: read the row, ask procitaj_uplate about payments, maybe
			// convert to euros, then, if the filter passes, total and print it.
			while (rs.next())
			{
				w_brufa  = Fun.myGetInt(rs, "redbru"); 
				w_opis   = Fun.myGetString(rs, "opis");
				w_datfak = Fun.myGetString(rs, "datfak");
				w_datupl = "";
				w_sifpart= Fun.myGetInt(rs, "sifpart"); 
				w_nazpart= Fun.myGetString(rs, "nazpart1");
				w_oib    = Fun.myGetString(rs, "oib");
				w_osnovica22 = Fun.myGetDouble(rs, "osnov"); 
				w_osnovica0  = Fun.myGetDouble(rs, "osnov0"); 
				w_osnovica10 = Fun.myGetDouble(rs, "osnov10");
				w_iznospl    = Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi    = Fun.myGetDouble(rs, "pdvodbi");
				w_pdv10      = Fun.myGetDouble(rs, "pdv10");
				w_neodbi     = Fun.myGetDouble(rs, "neodbi");
				// tipira comes from the joined partner row; only value 2 is printed and totalled
				// below.
				w_ira        = Fun.myGetInt(rs, "tipira");
				// Must be read before procitaj_uplate, which looks up payments by this value.
				w_veza        = Fun.myGetInt(rs, "veza");

				w_vrprom    = Fun.myGetInt(rs, "vrprom");
				// Folds any type code above 4, and code 0, into kind 1 so it stays a valid detail
				// index into the five-slot R_ arrays. A negative code is not folded and would throw.
				if (w_vrprom>4 || w_vrprom==0)
					w_vrprom = 1;

				w_neoporez  = Fun.myGetDouble(rs, "neoporez");
				w_nepdv10   = Fun.myGetDouble(rs, "nepdv10");

				w_osnovica23 = Fun.myGetDouble(rs, "osnov23"); 
				w_pdv23      = Fun.myGetDouble(rs, "pdv23");
				w_nepdv23    = Fun.myGetDouble(rs, "nepdv23");

				w_osnovica25 = Fun.myGetDouble(rs, "osnov25"); 
				w_pdv25      = Fun.myGetDouble(rs, "pdv25");
				w_nepdv25    = Fun.myGetDouble(rs, "nepdv25");

				w_osnovica5 = Fun.myGetDouble(rs, "osnov5"); 
				w_pdv5      = Fun.myGetDouble(rs, "pdv5");
				w_nepdv5    = Fun.myGetDouble(rs, "nepdv5");

				// Besides the return value, this call sets w_datupl, which fills the second row of
				// the detail block built below.
				ispisi_red = procitaj_uplate();

				// Queried again for each row with the same arguments; a result of 1 enables the
				// conversion below.
				int da_li_eur = Fun.GetChk(con, w_poduzece, "Li02p03", 4);

				// Iznosi iz godina prije 2023 preracunavaju se iz kuna u eure
				if (Integer.parseInt(args[4])<2023 && da_li_eur==1)
				{
					// Each amount is divided and passed to Fun.round with 2; for example a base of
					// 753.45 becomes 100.00. The conversion happens before the residual and
					// totals, so everything after it uses converted amounts.
					w_osnovica22  = Fun.round(w_osnovica22/tecaj_eu_kn,2);
					w_osnovica10  = Fun.round(w_osnovica10/tecaj_eu_kn,2);
					w_osnovica0   = Fun.round(w_osnovica0/ tecaj_eu_kn,2);
					w_osnovica23  = Fun.round(w_osnovica23/tecaj_eu_kn,2);
					w_pdv23       = Fun.round(w_pdv23/tecaj_eu_kn,2);
					w_nepdv23     = Fun.round(w_nepdv23/tecaj_eu_kn,2);
					w_osnovica25  = Fun.round(w_osnovica25/tecaj_eu_kn,2);
					w_pdv25       = Fun.round(w_pdv25/tecaj_eu_kn,2);
					w_nepdv25     = Fun.round(w_nepdv25/tecaj_eu_kn,2);
					w_iznospl     = Fun.round(w_iznospl/ tecaj_eu_kn, 2);
					w_pdvodbi     = Fun.round(w_pdvodbi/ tecaj_eu_kn, 2);
					w_pdv10       = Fun.round(w_pdv10/   tecaj_eu_kn, 2);
					w_neodbi      = Fun.round(w_neodbi/  tecaj_eu_kn, 2);
					w_neoporez    = Fun.round(w_neoporez/tecaj_eu_kn, 2);
					w_nepdv10     = Fun.round(w_nepdv10/ tecaj_eu_kn, 2);

					w_osnovica5  = Fun.round(w_osnovica5/tecaj_eu_kn,2);
					w_pdv5       = Fun.round(w_pdv5/tecaj_eu_kn,2);
					w_nepdv5     = Fun.round(w_nepdv5/tecaj_eu_kn,2);

				}


				// Rows that fail either test are read and converted but add nothing to any total
				// or table.
				if (ispisi_red && w_ira == 2)
				{
					// Ako neoporezivi iznos nije upisan, izra\u010dunava se iz ostatka ra\u010duna
					if (w_neoporez == (double)0)
					{
						// The untaxed amount is what is left of the invoice total after every base
						// and tax; for example 1300.00 less a base of 1000.00 and a tax of 250.00
						// leaves 50.00.
						w_neoporez = w_iznospl - w_pdvodbi  - w_pdv10     - w_neodbi  -
						w_osnovica22 - w_osnovica0 - w_osnovica10 - w_nepdv10 -
						w_osnovica23 - w_nepdv23  - w_pdv23 - w_osnovica25 - w_nepdv25 - w_pdv25 -
						w_osnovica5 - w_nepdv5 - w_pdv5;

						// Rounding noise such as 1e-13 left by the subtraction becomes 0 so it
						// does not print as -0.00.
						if (Math.abs(w_neoporez)<0.01)
							w_neoporez = 0;
					}


					// Totals are added after the optional conversion, so they use the same units
					// as the printed row.
					t_osnovica22 += w_osnovica22;
					t_osnovica0  += w_osnovica0;
					t_osnovica10 += w_osnovica10;
					t_iznospl    += w_iznospl;
					t_pdvodbi    += w_pdvodbi;
					t_pdv10      += w_pdv10;
					t_neodbi     += w_neodbi;
					t_nepdv10    += w_nepdv10;
					t_neoporez   += w_neoporez;

					t_osnovica23 += w_osnovica23;
					t_pdv23      += w_pdv23;
					t_nepdv23    += w_nepdv23;

					t_osnovica25 += w_osnovica25;
					t_pdv25      += w_pdv25;
					t_nepdv25    += w_nepdv25;

					t_osnovica5   += w_osnovica5;
					t_pdv5       += w_pdv5;
					t_nepdv5     += w_nepdv5;

					// Slot 0 receives every printed invoice and feeds the "Ukupno" row of the
					// recap by kind.
					this.R_osnovica[0] += w_osnovica22; 
					this.R_porez[0]    += w_pdvodbi; 

					this.R_osnovica10[0] += w_osnovica10; 
					this.R_porez10[0]    += w_pdv10; 

					this.R_osnovica23[0] += w_osnovica23; 
					this.R_porez23[0]    += w_pdv23; 

					this.R_osnovica25[0] += w_osnovica25; 
					this.R_porez25[0]    += w_pdv25; 

					this.R_osnovica5[0] += w_osnovica5; 
					this.R_porez5[0]    += w_pdv5; 

					// The same amounts go again into the slot of this invoice's kind, so each
					// invoice is counted twice across the array, once in slot 0 and once in slots
					// 1 to 4.
					this.R_osnovica[w_vrprom] += w_osnovica22; 
					this.R_porez[w_vrprom]    += w_pdvodbi; 

					this.R_osnovica10[w_vrprom] += w_osnovica10; 
					this.R_porez10[w_vrprom]    += w_pdv10; 

					this.R_osnovica23[w_vrprom] += w_osnovica23; 
					this.R_porez23[w_vrprom]    += w_pdv23; 

					this.R_osnovica25[w_vrprom] += w_osnovica25; 
					this.R_porez25[w_vrprom]    += w_pdv25; 

					this.R_osnovica5[w_vrprom] += w_osnovica5; 
					this.R_porez5[w_vrprom]    += w_pdv5; 

					// Each invoice gets its own two-row table so fitsPage can keep the whole block
					// together on one page.
					datatable = this.getTable();
					datatable.setOffset(0);


					// Cells with rowspan 2 fill their column in both rows: invoice number,
					// description, partner code, partner name and OIB take columns 1, 2, 4, 5 and
					// 6 of both rows.
					cell = new Cell(new Phrase(""+w_brufa,cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					cell.setRowspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_opis.trim(),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// The invoice date has rowspan 1, so the payment date is placed under it in
					// the second row.
					cell = new Cell(new Phrase(w_datfak,cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
					datatable.addCell(cell);

					cell = new Cell(new Phrase(""+w_sifpart,cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_nazpart.trim(),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(w_oib.trim(),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setRowspan(2);
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);






					// Columns 7 to 16 of the first row, matching the first header row of PageHead:
					// untaxed, base 10+5, base 23, invoice total, total tax, non-deductible 10+5,
					// 22, 23 and 25, and the partner type.
					cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					// The 10% and 5% bases share one column, as do their taxes in the second row.
					cell = new Cell(new Phrase(fiznos.format(w_osnovica10+w_osnovica5),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);


					cell = new Cell(new Phrase(fiznos.format(w_osnovica23),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					// Sum of all five deductible and non-deductible tax amounts; for example
					// 250.00 deductible 25% tax and 20.00 non-deductible 10% tax print 270.00.
					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi + w_neodbi + w_pdv10 + w_nepdv10 + w_pdv23 + w_nepdv23+w_pdv25+w_nepdv25 + w_pdv5 + w_nepdv5),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv10+w_nepdv5),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					// neodbi is the non-deductible tax shown under the "NeOdb.22%" header, just as
					// pdvodbi is shown under "Odb.se22%".
					cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv23),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);


					// Column 16 ends the first row, so the next cell added starts the second row.
					cell = new Cell(new Phrase(""+w_ira,cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					datatable.addCell(cell);

					// The second row starts in column 3, because columns 1 and 2 are still held by
					// the rowspan cells; w_datupl is empty when procitaj_uplate could not format a
					// date.
					cell = new Cell(new Phrase(w_datupl,cour08));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Columns 7 to 9 of the second row hold the 0%, 22% and 25% bases, under the
					// matching labels of the second header row.
					cell = new Cell(new Phrase(fiznos.format(w_osnovica0),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica22),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_osnovica25),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);


					// Columns 10 and 11 stay empty in the second row, matching the blank header
					// cells.
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// Columns 12 to 15 hold the deductible taxes for 10+5, 22, 23 and 25 percent.
					cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv5),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv23),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);


					// Empty column 16 completes the second row, so the 16-column grid closes
					// evenly.
					cell = new Cell(new Phrase("",cour08));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
					cell.setBorder(Rectangle.BOTTOM);
					datatable.addCell(cell);

					// If the block would run past the bottom margin, a new page is started and the
					// header repeated before the block is added.
					if (!writer.fitsPage(datatable))
					{
						document.newPage();
						this.PageHead();                	      		
					}

					document.add(datatable);

				}

			}

			// Each base is the tax total divided by its rate, for example a t_pdvodbi of 220.00
			// gives 1000.00; the results are only shown in the last table.
			t_osnov22_da = t_pdvodbi/0.22;
			t_osnov22_ne = t_neodbi/0.22;

			t_osnov10_da = t_pdv10/0.1;
			t_osnov10_ne = t_nepdv10/0.1;

			t_osnov23_da = t_pdv23/0.23;
			t_osnov23_ne = t_nepdv23/0.23;


			t_osnov25_da = t_pdv25/0.25;
			t_osnov25_ne = t_nepdv25/0.25;


			t_osnov5_da = t_pdv5/0.05;
			t_osnov5_ne = t_nepdv5/0.05;

			// PRIKAZ UKUPNIH IZNOSA
			datatable = this.getTable();
			// Space above the totals block; the default top border draws a rule over every cell
			// that does not set its own border.
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Rectangle.TOP);

			// The label spans the six descriptive columns, so the totals start at column 7 just as
			// in the detail rows.
			cell = new Cell(new Phrase("Ukupno :",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			cell.setColspan(6);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(t_neoporez),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica10+t_osnovica5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(t_osnovica23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_iznospl),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi + t_neodbi + t_pdv10 + t_nepdv10 + t_pdv23 + t_nepdv23 + t_pdv25 + t_nepdv25 + t_pdv5 + t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv10+t_nepdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_neodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nepdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			// Closes the first totals row at column 16; the next cell spans the six descriptive
			// columns of the second row.
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);



			cell = new Cell(new Phrase(fiznos.format(t_osnovica0),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica22),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_osnovica25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);


			// One cell spans columns 10 and 11, which stay blank as in the detail layout.
			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(t_pdv10 + t_pdv5),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdvodbi),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv23),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_pdv25),cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);


			cell = new Cell(new Phrase("",cour08b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			// The same page check as for a detail block, applied to the totals table.
			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				this.PageHead();                	      		
			}

			document.add(datatable);


			// Recap by kind, 13 columns: a row label followed by six base and tax pairs.
			datatable = getTableR();
			datatable.setOffset(0);

			// The heading spans all 13 columns, so the next cell starts a new row.
			cell = new Cell(new Phrase("Rekapitulacija pretporeza po vrstama:",cour12b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cell.setColspan(13);
			datatable.addCell(cell);

			// Blank top-left cell above the row labels.
			cell = new Cell(new Phrase("",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 5%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV  5%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase("Osnovica 10/13%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 10/13%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);




			cell = new Cell(new Phrase("Osnovica 5+10",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 5+10/13%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			cell = new Cell(new Phrase("Osnov.(22+23)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV(22+23)%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica 25%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("PDV 25%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			cell = new Cell(new Phrase("Ukup.Osn",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Ukup.PDV",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			// Row for slot 1 of the R_ arrays; the rows below use slots 2, 3 and 4 in the same
			// column order.
			cell = new Cell(new Phrase("Pretporez u primljenim ra\u010dunima",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			// Combined 5% and 10% figures, then 22% and 23% combined; for example bases of 100.00
			// and 200.00 print 300.00.
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[1] + this.R_osnovica10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[1] + this.R_porez10[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica[1] + this.R_osnovica23[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez[1] + this.R_porez23[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			// Sum over all five rates for this kind, the same figure as adding the single 5%, 10%,
			// 25% columns and the combined 22+23 column.
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[1]+this.R_osnovica10[1]+this.R_osnovica[1] + this.R_osnovica23[1]+this.R_osnovica5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[1]+this.R_porez10[1]+this.R_porez[1] + this.R_porez23[1]+this.R_porez5[1]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);






			// Row for slot 2.
			cell = new Cell(new Phrase("Pla\u0107eni porez pri uvozu",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[2] + this.R_osnovica10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[2] + this.R_porez10[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);






			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica[2] + this.R_osnovica23[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez[2] + this.R_porez23[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			
			// Sum over all five rates for slot 2.
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[2]+this.R_osnovica10[2]+this.R_osnovica[2] + this.R_osnovica23[2]+this.R_osnovica5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[2]+this.R_porez10[2]+this.R_porez[2] + this.R_porez23[2]+this.R_porez5[2]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);




			// Row for slot 3.
			cell = new Cell(new Phrase("Pla\u0107eni pretporez na usluge ino poduzetnika",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(this.R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[3] + this.R_osnovica10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[3] + this.R_porez10[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica[3] + this.R_osnovica23[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez[3] + this.R_porez23[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			// Sum over all five rates for slot 3.
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[3] + this.R_osnovica10[3]+this.R_osnovica[3] + this.R_osnovica23[3]+this.R_osnovica5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[3] + this.R_porez10[3]+this.R_porez[3] + this.R_porez23[3]+this.R_porez5[3]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			



			// Row for slot 4.
			cell = new Cell(new Phrase("Ispravci pretporeza prema \u010dl. 20/5",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[4] + this.R_osnovica10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[4] + this.R_porez10[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);





			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica[4] + this.R_osnovica23[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez[4] + this.R_porez23[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			// Sum over all five rates for slot 4.
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[4]+this.R_osnovica10[4]+this.R_osnovica[4] + this.R_osnovica23[4]+this.R_osnovica5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[4]+this.R_porez10[4]+this.R_porez[4] + this.R_porez23[4]+this.R_porez5[4]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			// Slot 0 row; because every printed invoice also adds to one of slots 1 to 4, each
			// figure here equals the sum of the four rows above.
			cell = new Cell(new Phrase("Ukupno",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica5[0] + this.R_osnovica10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez5[0] + this.R_porez10[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica[0] + this.R_osnovica23[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez[0] + this.R_porez23[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_osnovica25[0]+this.R_osnovica10[0]+this.R_osnovica[0] + this.R_osnovica23[0]+this.R_osnovica5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.R_porez25[0]+this.R_porez10[0]+this.R_porez[0] + this.R_porez23[0]+this.R_porez5[0]),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);


			// Checked as a whole, so the recap table is moved to a new page with a header rather
			// than split.
			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				this.PageHead();                	      		
			}

			document.add(datatable);

			// Ovdje sada jo\u0161 osnovice izra\u010dunate iz poreza
			datatable = getTableR1();
			// Space above the derived bases table.
			datatable.setOffset(20);

			// The heading spans all 12 columns, so the labels below start on their own row.
			cell = new Cell(new Phrase("Osnovice izra\u010dunate iz poreza ",cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cell.setColspan(12);
			datatable.addCell(cell);

			datatable.setOffset(20);

			// Labels come in groups of three per rate: deductible base, non-deductible base, their
			// sum, for 5, 10, 22+23 and 25 percent.
			cell = new Cell(new Phrase("Osn 5%",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn 5% da",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(" Ukupno 5% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			
			
			cell = new Cell(new Phrase("Osn 10/13% DA ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn 10/13% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(" Ukupno 10/13% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase("Osn (22+23)% DA",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn (22+23)% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(" Ukupno (22+23)% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn 25% DA",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osn 25% NE",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			cell = new Cell(new Phrase(" Ukup.Osn 25% ",cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell);


			// Values in the same order as the labels; for example a 5% deductible base of 400.00
			// and a non-deductible one of 100.00 print 500.00 in the third column.
			cell = new Cell(new Phrase(fiznos.format(this.t_osnov5_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov5_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov5_da + this.t_osnov5_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);






			cell = new Cell(new Phrase(fiznos.format(this.t_osnov10_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov10_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov10_da + this.t_osnov10_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);




			
			
			// Bases derived at 22% and 23% are added together, matching the combined label.
			cell = new Cell(new Phrase(fiznos.format(this.t_osnov22_da+ this.t_osnov23_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov22_ne + this.t_osnov23_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov22_da + this.t_osnov23_da + this.t_osnov22_ne + this.t_osnov23_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase(fiznos.format(this.t_osnov25_da),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov25_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(this.t_osnov25_da + this.t_osnov25_ne),cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			datatable.addCell(cell);



			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				this.PageHead();                	      		
			}

			// Last table of the report; main closes the document once this method returns.
			document.add(datatable);





			// Closed only on the normal path. An exception earlier leaves them for the connection
			// close in the catch below.
			rs.close();
			// Closes the main query only after the loop has read every row.
			stmt.close();

		} catch (Exception e)
		{
			// The connection is closed here, so the later con.close in main fails and is only
			// printed; the wrapped exception skips document.close and the Fun.run call in main.
			e.printStackTrace();
			try { con.close(); } catch (Exception e2) { }
			throw new RuntimeException(e);
		}
	}


	private Table getTable() throws BadElementException, DocumentException
	{
		// The 16 widths must match the column count; every detail, total and header table comes
		// from here, which keeps their columns aligned.
		Table datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = {4f, 11f, 7f,    5f, 17f,  9f, 7f, 7f,  7f, 7f,  7f, 7f,  7f, 7f,  7f,    4f};

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);

		// Auto-filling lets a row end early without breaking the grid; borders default to none and
		// each cell sets its own.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth (0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;

	}




	private Table getTableR() throws BadElementException, DocumentException
	{
		// Recap table for the kinds; 13 widths for 13 columns, with the row label column widest.
		Table datatable = new Table(13);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = {20, 10, 8, 10, 8, 10, 8,  10,8,   10,8, 12,12};         

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth (0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;

	}
	
	
	
	private Table getTableR1() throws BadElementException, DocumentException
	{
		// Table for the derived bases; 12 widths for 12 columns, four groups of three.
		Table datatable = new Table(12);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = {10, 8, 10, 10, 8, 10,   10,8,  10,10,8, 10};         

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth (0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);


		return datatable;

	}


	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		// One full-width column for the title lines; the offset starts at F_logoOfset so the title
		// can clear the logo, and callers may override it.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {100f};         

		datatable.setWidths(headerwidths);
		datatable.setWidth(100f);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth (0f);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * ********************************************************
	 * 
	 * Ispis zaglavlja tablice na svakoj stranici
	 * 
	 */
	private void PageHead()
	{
		try 
		{			
			// The font is created again on every call, once per page header.
			BaseFont  wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);     	
			Font cour08b      = new Font(wtimes, 8f, Font.NORMAL);

			// Offset 14 separates the header from whatever precedes it, the title on the first
			// page or the top margin after a page break.
			Table zagtable1 = this.getTable();
			zagtable1.setOffset(14);

			Cell  cellz = null; 


			// ***************** Zaglavlje Datatable-a **********************
			cellz = new Cell(new Phrase("Ulazni", cour08b));
			// First header row: 16 labels in the order of the first row of each detail block.
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Opis", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("\u0160ifra", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("OIB", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);


			// Labels for columns 7 to 16, matching the amounts placed there in Report0.
			cellz = new Cell(new Phrase("Neoporezivo", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("Osn.(10+5)%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osn.23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Ra\u010dun", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.(10+5)%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Tip R.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.TOP);
			zagtable1.addCell(cellz);
			// *************************************************************
			// Red 2 zaglavlja
			cellz = new Cell(new Phrase("", cour08b));
			// Second header row, again 16 cells, laid out like the second row of a detail block.
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum upl.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Labels for columns 7 to 9, the 0%, 22% and 25% bases.
			cellz = new Cell(new Phrase("Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnov.22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Labels for columns 12 to 15, the deductible taxes.
			cellz = new Cell(new Phrase("Odb.se10/13%+5%", cour08b));

			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se22%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se23%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT); 
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);


			// Any failure above is only printed, so the page simply goes on without its header.
			document.add(zagtable1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * ********************************************************
	 * 
	 * Metoda za citanje uplata
	 * 
	 */
	protected boolean procitaj_uplate ()
	{
		// Defaults to printing the row; only a payment dated after the end of the range, or an
		// empty result, turns it off.
		PreparedStatement st = null;
		ResultSet rs = null;
		boolean result = true;
		Date datupl = null;

		try
		{
			// Sums the payments of one invoice, found by w_veza, within the current company, year
			// and unit, and takes the latest payment date; only the date is used below.
			String sqlstr = "select max(datupl)   ,       ";
			sqlstr += "        sum(placeno)      from tufup            ";  
			sqlstr += "       where poduzece  = ?";
			sqlstr += " and "; 
			sqlstr += "       godina    = ?";
			sqlstr += " and ";
			sqlstr += "       oj        = ?";
			sqlstr += " and ";
			sqlstr += "       veza      = ?";

			st = con.prepareStatement(sqlstr);

			try {
				st.setString(1, this.w_poduzece);
				st.setString(2, this.w_godina);
				st.setString(3, this.w_trgovina);
				// w_veza is bound as an int while the other three parameters are strings, matching
				// how they were read.
				st.setInt(4, this.w_veza);
				rs = st.executeQuery();
				if (rs.next())
				{
					// The latest payment date from the first column of the aggregate row.
					datupl  = Fun.myGetDate(rs,1); 

					String wdata1 = "";
					try 
					{
						// Sets the shared w_datupl field that Report0 prints; "yyyyMMdd" makes a
						// second copy that compares correctly as text.
						w_datupl = Fun.FormatDate(datupl, stdateFormat);
						wdata1 = Fun.FormatDate(datupl,"yyyyMMdd");
					}
					catch (Exception e)
					{
						// Eight spaces sort before any digit, so when formatting fails the
						// comparison below keeps the invoice.
						w_datupl = "";
						wdata1 = "        ";
					}
					// datum do u obliku yyyyMMdd

					String wdata2 = wdatumdo.substring(6)+wdatumdo.substring(3,5)+ wdatumdo.substring(0, 2);

					// wdata2 rearranges wdatumdo from day, month, year positions into yyyyMMdd; a
					// payment date later than it as text hides the invoice.
					if (wdata1.compareTo(wdata2) > 0)
						result = false;



				}
				else
					result = false;

			}
			catch (SQLException ex)
			{
				// A query error is only printed, and the invoice keeps the default result of true.
				System.out.println( ex.getErrorCode() );
				System.out.println( ex.getMessage() );
				System.out.println( ex.getSQLState() );
			}

		} catch (Exception e)
		{
		} finally
		{
			// Each close has its own try, so a null result set, left when the query failed, does
			// not stop the statement from being closed.
			try
			{
				rs.close();
			} catch(Exception ex){};
			try
			{
				st.close();
			} catch(Exception ex){};
		}
		return result;
	}


	/**
	 * ********************************************************
	 * 
	 * Metoda za citanje naziva OJ
	 * 
	 */
	public String citaj_oj(String poduzece, String oj) throws BMException
	{
		// Returns the unit name, a fixed message when the unit has no row, or the error text when
		// reading the column fails.
		String nazoj = "";

		try
		{
			// Only level-10 units are looked up, by company and unit code.
			String sql = "select nazorgj  from torgjed  where poduzece = ? and " + "   nivoorg  = 10"
			+ " and " + "   siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					nazoj = Fun.myGetString(rs, "nazorgj");
				} catch (Exception sqle)
				{
					// A failed column read does not stop the report; the error message is shown in
					// place of the name.
					nazoj = sqle.getMessage();
				}
			} else
			{
				// Fixed text passed through Fun.Convert, used when no unit matches.
				nazoj = Fun.Convert("Nije na{ao Oj");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any other failure, including a null connection, becomes a BMException with the same
			// message for Report0 to wrap.
			throw new BMException(sqle.getMessage());

		}
		return nazoj;
	}


	/**
	 * ********************************************************
	 * 
	 * Metoda za citanje parametara malog logoa iz tabele logoa za PDF-Listu
	 * 
	 */
	private boolean citaj_logo() throws BMException
	{
		// Overwrites the logo fields from the tlogo row for this company and unit; without a row,
		// the values from the settings stay.
		try
		{

			// Company and unit are trimmed before binding, so padded parameters still match.
			String sql = "select *    from tlogo  where poduzece = ? and " + "   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				// The file name is resolved under "resources/"; trim() on a null column throws,
				// which the generic catch prints, leaving the fields already copied in place.
				this.logoFile  = "resources/"+rs.getString("fileshort").trim();
				this.logoX     = rs.getString("logoxs").trim();
				this.logoY     = rs.getString("logoys").trim();
				this.logoposX  = rs.getString("logoposxs").trim();
				this.logoposY  = rs.getString("logoposys").trim();

				this.logoOfset = rs.getString("logoofsets").trim();

				// Comparing the text with "0" means only an exact "0" counts; all four must be
				// zero to reject the row.
				if (this.logoX.compareTo("0") == 0  && 
						this.logoY.compareTo("0") == 0  && 
						this.logoposX.compareTo("0") == 0 && 
						this.logoposY.compareTo("0") == 0)
				{
					throw new BMException("Treba unijeti poziciju za mali logo");
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (BMException e)
		{
			// The BMException is rethrown with the same message, so main stops before creating the
			// document.
			throw new BMException("Treba unijeti poziciju za mali logo");
		}
		catch (Exception sqle)
		{
			// Other errors are printed and the method still returns, so the report goes on with
			// whatever logo values were set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The only value returned; failures show up either as the BMException or as logo fields
		// left at their settings values.
		return true;
	}

}
