/*
 * Builds a landscape A4 PDF that lists incoming invoices (rows of tufa left-joined to tpartner)
 * for one company, year and oj, within an inclusive range of redbru numbers, and then passes the
 * file path to Fun.run. main loads the IniXml options and the command-line arguments into instance
 * fields, creates a uniquely named PDF file, opens the document and calls Report0. Report0
 * connects to the database, draws the logo and titles, runs one of two queries, and writes one
 * two-line table per invoice. For each invoice it also folds the amounts into the t_ totals and
 * the R_ recapitulation arrays, then prints a totals row and a recapitulation by type. All state
 * lives in instance fields, so main must run first; procitaj_uplate relies on con and on w_veza
 * being set for the current row, and PageHead repeats the column header whenever a table forces a
 * new page.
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

/**
 * <p>
 * <b>Class LI05P26<b>
 * Izvjestaj Knjiga Ura za godinu
 * </p>
 */
public class Li05p26_1 {
	/**
	 * Created in main and written to by Report0 and PageHead; it must be open before any of them
	 * adds content.
	 */
	Document document = null;
	/**
	 * Gives Report0 the direct content for the logo, and supplies fitsPage for the page-break
	 * checks before each table is added.
	 */
	PdfWriter writer;
	// ini
	String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory + naziv_liste + ".pdf", and is replaced by the canonical path of the
	 * temporary file when that file can be created.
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
	/**
	 * Logo settings: logoX and logoY form the box the image is scaled into, and logoposXr and
	 * logoposYr give its absolute position on the page.
	 */
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	/**
	 * Parsed into F_logoOfset in main; getTableNaslov uses it as the space before each title
	 * table.
	 */
	String logoOfset = "";
	String fontpath = "";
	public float F_logoOfset = 0.0f;
	/**
	 * Opened in Report0, used again by procitaj_uplate for every row, and closed in main after the
	 * document is closed.
	 */
	public Connection con;	
	/**
	 * Serves as the temporary file's name prefix and is also part of the default PDF name.
	 */
	public String naziv_liste = "Knjige_URa_sa_PDVom_za_godinu";

	//Varijable iz racuna
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";

	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_datumod = "";
	String w_datumdo = "";
	String w_nazpart = "";
	String w_datfak= "";
	/**
	 * Cleared for each invoice and then set by procitaj_uplate to the latest payment date in
	 * dd.MM.yyyy form; it stays empty when that lookup fails.
	 */
	String w_datupl= "";
	String w_opis= "";

	String w_jmbg = "";
	String w_oib = "";

	Date wd_datumod;
	Date wd_datumdo;

	/**
	 * Per-row values, overwritten on each pass of the result loop; w_veza must be set before
	 * procitaj_uplate is called, because the payment query filters on it.
	 */
	int w_brufa=0;
	int w_sifpart=0;
	int w_ira=0;
	int w_veza=0;
	int w_vrprom=0;
	int w_broobr=0;

	// Varijable iz rec_liste
	double w_osnovica22=0;
	double w_osnovica10=0;
	double w_osnovica0=0;
	double w_neoporez=0;

	/**
	 * The first-line cell "Uku.Por." sums w_pdvodbi and w_neodbi together with the pdv/nepdv pairs
	 * for the 10, 23 and 25 rates.
	 */
	double w_iznospl=0;
	double w_pdvodbi=0;
	double w_neodbi=0;
	double w_pdv10=0;
	double w_nepdv10=0;
	double w_osnovica23=0;
	double w_pdv23=0;
	double w_nepdv23=0;
	double w_osnovica25=0;
	double w_pdv25=0;
	double w_nepdv25=0;

	// Ukupne vrijednosti
	double t_osnovica22=0;
	double t_osnovica10=0;
	double t_osnovica0=0;
	double t_iznospl=0;
	double t_pdvodbi=0;
	double t_neodbi=0;
	double t_pdv10=0;
	double t_neoporez=0;
	double t_nepdv10=0;
	double t_osnovica23=0;
	double t_osnov23_da=0;
	double t_osnov23_ne=0;
	double t_pdv23=0;
	double t_nepdv23=0;
	double t_osnovica25=0;
	double t_osnov25_da=0;
	double t_osnov25_ne=0;
	double t_pdv25=0;
	double t_nepdv25=0;


	// Za rekapitulaciju
	double [] R_osnovica={0,0,0,0,0};
	double [] R_porez= {0,0,0,0,0};
	double [] R_osnovica10={0,0,0,0,0};
	double [] R_porez10={0,0,0,0,0};
	double [] R_osnovica23={0,0,0,0,0};
	double [] R_porez23={0,0,0,0,0};
	double [] R_osnovica25={0,0,0,0,0};
	double [] R_porez25={0,0,0,0,0};

	// Od/do broja ulaznog rac
	int wod=0;
	int wdo=0;
	/**
	 * Date format passed to Fun.FormatDate when formatting the payment date.
	 */
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";
	/**
	 * args[9] selects the ordering. With "1", w_order_by sorts by datfak_jap and then redbru. With
	 * "3", w_order_by is ignored and the second query sorts by the latest payment date. Any other
	 * value sorts by redbru only.
	 */
	String w_sort="";
	String w_order_by="";

	/**
	 * Main metoda
	 * na ulazu dobiva sljedece stringove:
	 * args[0] - poduzece, [1]-nivo, [2]-skladiste, [3]-oj trgovine, [4]-godina
	 *           [5]-status, [6]-operater
	 *           [7]-od broja ulaznog racuna (redni broj)
	 *           [8]-do broja ulaznog racuna (redni broj)
	 *           [9]-po cemu se sortira 1-Datumu fakturiranja
	 *                                  3-Datumu upl.
	 *                                  ostalo-Redni br.Ul.Rac
	 *
	 * Na osnovu podataka iz INI datoteke (pogledaj IniXml) i
	 * podataka predanih kao parametri, pristupa se bazi podataka
	 * (pogledaj metodu Report0) gdje se iz tablice tufa
	 * ucitavaju vrijednosti poreza, osnovice, vrste prometa,
	 * partnera koji je izdao racun, i za svaku od tih
	 * stavki racuna ucitava datum uplate racuna (tablica tufup).
	 *
	 * Glavni parametri na ulazu iz INI datoteke:
	 *     - putanja fonta fontpath
	 *     - direktorij PDF lista pdfDirectory
	 *     - parametri baze podataka
	 *
	 * @param args
	 * @throws BMException
	 */

	public void main(String[] args) throws BMException
	{
		// read inixml file
		try {
			// If loading the options fails, the error is only printed; each get below then falls
			// back to its default, such as "N/A".
			IniXml.IniXml() ;
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// A fallback name, used only if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		// Uzmi argumente iz poziva
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// These lines sit outside any try, so fewer than ten arguments, or a non-numeric range
		// bound, throws straight out of main before any file is created.
		wod= Integer.parseInt(args[7]);
		wdo= Integer.parseInt(args[8]);

		w_sort = args[9];
		// compareTo returning 0 means the strings are equal. datfak_jap is the yyyy-MM-dd text
		// form of datfak, so sorting it as text gives chronological order, and redbru breaks ties
		// between invoices of the same day.
		if  (w_sort.compareTo("1") == 0)
		{w_order_by=" order by " 
			+ " datfak_jap  ," 
			+ "           t1.redbru    " ;}

		else
		{w_order_by=" order by " 
			+ "t1.redbru     " ;}
		                  

		// pdffile1 is replaced by the temporary file on success; the File built from naziv_liste
		// alone is never used for writing.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
			// so repeated runs write separate files. On failure, sNameOfPdf keeps its default
			// path.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		//dohvati parametre za logo i font
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		// This parse is outside any try, so the ini file must supply a numeric logoOfset; the
		// "N/A" default throws NumberFormatException out of main.
		F_logoOfset = Float.parseFloat(logoOfset);
		// end ini

		try
		{
			// A rotated A4 page gives landscape orientation. The margins are 26 points on the left
			// and right and 25 points on the top and bottom.
			document = new Document(PageSize.A4.rotate(),26,26,25,25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event helper is registered before open, so it is in place from the first
			// page onward.
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Knjiga UR-a sa PDV-omza godinu");
			document.open();
			// Report0 catches all of its own exceptions, so control always returns here and the
			// document is still closed, even when the report stopped early.
			Report0(args);
			// Closing finishes the PDF file, which has to happen before its path is handed to
			// Fun.run below.
			document.close();
			// con is null if the connection failed in Report0; the resulting exception is caught
			// and printed here.
			try {con.close();}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}
			// Fun.run receives the finished file's path as a one-element array.
			String[] ppp =  new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);
		}
		catch(BMException ep)
		{
			// Only the message is carried over into the new BMException. Any other exception from
			// this block is printed, and main then returns normally.
			throw new BMException (ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Report metoda
	 * @param args
	 */	
	private void Report0 (String[] args)
	{		
		// A single try encloses the whole report: the first exception stops drawing at that point,
		// is printed, and leaves whatever was already added in the document.
		try
		{
			String strsql ="";

			//  Spoji se na bazu podataka
			try
			{
				String databaseDriverName = "";
				databaseDriverName = dbDriver;
				// The driver class named in the ini file is loaded before getConnection. A failure
				// is only printed and leaves con null, so the titles are still drawn, and
				// prepareStatement further down then fails into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con =
					DriverManager.getConnection(
						dbUrl,
						dbUser,
						dbPassword);
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			// definicija fonts
			Font cour07;
			Font cour10;
			Font cour12;
			Font cour_naslov_b;
			// Despite their names, these fonts are 7, 8, 10 and 20 points; the 20-point bold one
			// is used only for the main title.
			cour07  = new Font(wtimes, 7,  Font.NORMAL);
			cour10  = new Font(wtimes, 8,  Font.NORMAL);
			cour12  = new Font(wtimes, 10, Font.NORMAL);
			cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);
			// PdfContentByte
			PdfContentByte cb = (PdfContentByte) writer.getDirectContent() ;
			//logo
			float a=100;
			float b=50;
			float x=400;
			float y=790;
			try
			{
				a= Float.parseFloat(logoX);
				b= Float.parseFloat(logoY);
				x= Float.parseFloat(logoposXr);
				y= Float.parseFloat(logoposYr);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// A missing or unreadable logoFile throws into the outer catch, which ends the report
			// before any title or data is added.
			com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside an a by b box. Example: a 300x100 image in
			// a 100x50 box becomes 100x33.3.
			jpeg.scaleToFit(a,b);

			// The transform (width, 0, 0, height, x, y) places the image's lower-left corner at x,
			// y in page coordinates. It is drawn directly on the page, so it does not move the
			// table flow.
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);           

			Table tablenaslov;
			Cell cellnaslov;
			// Naziv liste       
			tablenaslov = getTableNaslov();
			// Each title is a fresh one-column table from getTableNaslov, which starts with the
			// F_logoOfset spacing.
			cellnaslov = new Cell (
					new Phrase (
							"Knjiga UR-a sa PDV-om za godinu", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);                    

			//Godina
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell (
					new Phrase ("ZA GODINU " + w_godina ));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The offset of -8 replaces the logo offset, pulling the subtitle up under the main
			// title.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);


			//Od broja do broja
			tablenaslov = getTableNaslov();
			// wod and wdo are shown exactly as passed, whether or not any invoices fall in that
			// range.
			cellnaslov = new Cell (
					new Phrase ("Od broja " + wod + " do broja " + wdo ,cour12));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// Sortiranje 3 - po datumu uplate, ostalo po w_order_by
			if  (w_sort.compareTo("3") != 0)
			{
				// Both query variants select the same invoice and partner columns. The left join
				// keeps invoices without a matching partner, with null partner fields. The range
				// bounds are inlined as ints, and the three remaining filters are bound below.
				strsql ="select " 
					+ "t1.redbru   ,       "
					+ " t1.opis     ,       "
					+ " t1.veza     ,       "
					+ " to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,      "
					+ " to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,      "
					+ " t1.sifpart  ,       "
					+ " t2.nazpart1 ,       "
					+ " t2.pdvbroj  ,       "
					+ " t2.oib      ,       "
					+ " t2.tipira   ,       "					
					+ " t1.osnov    ,       "
					+ " t1.osnov0   ,       "
					+ " t1.osnov10  ,       "
					+ " t1.iznospl  ,       "
					+ " t1.pdvodbi  ,       "
					+ " t1.pdv10    ,       "
					+ " t1.neodbi   ,       "
					+ " t1.vrprom   ,       "
					+ " t1.neoporez ,       "
					+ " t1.nepdv10  ,       "
					+ " t1.osnov23  ,       "
					+ " t1.pdv23    ,       "
					+ " t1.nepdv23  ,       "
					+ " t1.broobr  ,         "     
					+ " t1.osnov25  ,       "
					+ " t1.pdv25    ,       "
					+ " t1.nepdv25      "					
					+ "from tufa t1 left join tpartner t2 on                                                                  "
					+ "t1.poduzece  = t2.poduzece and                                      "          
					+ "t1.sifpart   = t2.sifpart       "
					+ "where t1.poduzece  = ? and "
					+ "       t1.godina    = ? and "
					+ "       t1.oj        = ? and "
					+ "       t1.redbru    between " + wod + " and " + wdo 
					+ w_order_by ;
			}
			else {
				// Sort mode "3" adds a correlated subquery giving the latest tufup.datupl for the
				// same poduzece, godina, oj and veza, and orders by it, then by redbru. The
				// printed payment date still comes from procitaj_uplate.
				strsql ="select " 
					+ "t1.redbru   ,       "
					+ " t1.opis     ,       "
					+ " t1.veza     ,       "
					+ " to_char(t1.datfak,'dd-MM-yyyy') as datfak    ,      "
					+ " to_char(t1.datfak,'yyyy-MM-dd') as datfak_jap,      "
					+ " t1.sifpart  ,       "
					+ " t2.nazpart1 ,       "
					+ " t2.pdvbroj  ,       "
					+ " t2.oib      ,       "
					+ " t2.tipira   ,       "
					+ " t1.osnov    ,       "
					+ " t1.osnov0   ,       "
					+ " t1.osnov10  ,       "
					+ " t1.iznospl  ,       "
					+ " t1.pdvodbi  ,       "
					+ " t1.pdv10    ,       "
					+ " t1.neodbi   ,       "
					+ " t1.vrprom   ,       "
					+ " t1.neoporez ,       "
					+ " t1.nepdv10  ,       "
					+ " t1.osnov23  ,       "
					+ " t1.pdv23    ,       "
					+ " t1.nepdv23  ,       "
					+ " t1.broobr   ,       "
					+ " t1.osnov25  ,       "
					+ " t1.pdv25    ,       "
					+ " t1.nepdv25  ,       "
					+ " (select max(datupl)          from tufup t3         where t1.poduzece = t3.poduzece and                  t1.godina   = t3.godina   and                  t1.oj       = t3.oj       and                  t1.veza     = t3.veza) as datupl   "
					+ "from tufa t1 left join tpartner t2 on                                                                  "
					+ "t1.poduzece  = t2.poduzece and                                      "          
					+ "t1.sifpart   = t2.sifpart       "
					+ "where t1.poduzece  = ? and "
					+ "       t1.godina    = ? and "
					+ "       t1.oj        = ? and "
					+ "       t1.redbru    between " + wod + " and " + wdo 
					+ " order by datupl, "
					+ "       t1.redbru  " ;

			}

			PreparedStatement stmt = null;
			// The placeholders, in order, are poduzece, godina and oj; oj takes w_trgovina.
			stmt = con.prepareStatement(strsql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_trgovina);
			ResultSet rs = stmt.executeQuery();


			// formatiranje vrijednosti u DecimalFormat
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Zaglavlje liste
			PageHead();

			// Crtanje- vrijednosti i ukupne   
			Cell cell = null;
			// PageHead prints the column header once before the first invoice; it is printed again
			// only after a forced page break. fiznos formats with grouping and two decimals using
			// the default locale, so 1234567.5 becomes "1,234,567.50" under an English locale.
			Table datatable = null;
			while (rs.next()) {
				w_brufa=Fun.myGetInt(rs,"redbru");
				w_opis=Fun.myGetString(rs, "opis");
				w_datfak=Fun.myGetString(rs, "datfak");
				// Cleared here so a date from the previous invoice never carries over when
				// procitaj_uplate finds nothing or fails.
				w_datupl="";
				w_sifpart=Fun.myGetInt(rs, "sifpart");
				w_nazpart=Fun.myGetString(rs, "nazpart1");
				w_jmbg=Fun.myGetString(rs, "pdvbroj");
				w_oib=Fun.myGetString(rs, "oib");

				w_osnovica22=Fun.myGetDouble(rs, "osnov");
				w_osnovica10=Fun.myGetDouble(rs, "osnov10");
				w_osnovica0=Fun.myGetDouble(rs, "osnov0");
				w_osnovica23=Fun.myGetDouble(rs, "osnov23");
				w_pdv23=Fun.myGetDouble(rs, "pdv23");
				w_nepdv23=Fun.myGetDouble(rs, "nepdv23");
				w_osnovica25=Fun.myGetDouble(rs, "osnov25");
				w_pdv25=Fun.myGetDouble(rs, "pdv25");
				w_nepdv25=Fun.myGetDouble(rs, "nepdv25");

				w_iznospl=Fun.myGetDouble(rs, "iznospl");
				w_pdvodbi=Fun.myGetDouble(rs, "pdvodbi");
				w_pdv10=Fun.myGetDouble(rs, "pdv10");
				w_neodbi=Fun.myGetDouble(rs, "neodbi");
				w_ira= Fun.myGetInt(rs, "tipira");
				w_veza= Fun.myGetInt(rs, "veza");
				w_vrprom= Fun.myGetInt(rs, "vrprom");
				// Row type codes outside 1..4 are counted as type 1, so that every recap array index
				// stays within 1..4. Index 0 of each R_ array holds the grand total. Indices 1 to
				// 4 are the per-type rows of the recapitulation.
				if (w_vrprom <1 || w_vrprom >4) w_vrprom=1;

				// ako nema upisanog neoporeza, izracunaj ga iz ostalih iznosa
				w_neoporez=Fun.myGetDouble(rs, "neoporez");
				// nepdv10 must be read before the fallback below, which subtracts it.
				w_nepdv10=Fun.myGetDouble(rs, "nepdv10");
				// Only an exact stored zero triggers the fallback. Example: iznospl 1300,
				// osnovica25 1000 and pdv25 250, with everything else zero, gives 1300 - 1000 -
				// 250 = 50 as the non-taxable amount.
				if ( w_neoporez == 0 ) { 
					w_neoporez=w_iznospl
							- w_pdvodbi  - w_pdv10 -  w_neodbi - w_osnovica22
							- w_osnovica0  - w_osnovica10  - w_nepdv10 - w_osnovica23
							- w_nepdv23  - w_pdv23        - w_osnovica25
							- w_nepdv25 - w_pdv25;
					// Residues under one cent from floating-point subtraction are set to exactly
					// zero, so a value such as -0.000001 is not printed as "-0.00".
					if ( Math.abs(w_neoporez) < 0.01 )  w_neoporez =0;
				}
				// After broobr, procitaj_uplate runs for this row; it uses the w_veza value read
				// just above and writes w_datupl.
				w_broobr=Fun.myGetInt(rs, "broobr");

				//procitaj najveci datum uplate za predmetni ulazni racun
				procitaj_uplate();


				// Ukupne vrijednosti
				t_osnovica22 = t_osnovica22 + w_osnovica22;
				// Totals are accumulated before the row is drawn, so every row returned by the
				// query is counted, including any moved to a new page.
				t_osnovica0 = t_osnovica0 + w_osnovica0;
				t_osnovica10 = t_osnovica10 + w_osnovica10;
				t_iznospl =  t_iznospl+w_iznospl;
				t_pdvodbi= t_pdvodbi+w_pdvodbi;
				t_pdv10= t_pdv10+w_pdv10;
				t_neodbi= t_neodbi+w_neodbi;
				t_nepdv10 =   t_nepdv10+w_nepdv10;
				t_neoporez = t_neoporez+w_neoporez;
				t_osnovica23 =t_osnovica23+w_osnovica23;
				t_pdv23 =t_pdv23+w_pdv23;
				t_nepdv23 =t_nepdv23+w_nepdv23;
				t_osnovica25 =t_osnovica25+w_osnovica25;
				t_pdv25 =t_pdv25+w_pdv25;
				t_nepdv25 =t_nepdv25+w_nepdv25;

				// Ukupne vrste1                               
				R_osnovica[0]= R_osnovica[0] + w_osnovica22;    
				// Slot 0 receives every invoice regardless of type, so it always equals the sum of
				// slots 1 to 4.
				R_porez[0]= R_porez[0] + w_pdvodbi;             
				R_osnovica10[0]= R_osnovica10[0]+w_osnovica10;  
				R_porez10[0]= R_porez10[0]+w_pdv10;            
				R_osnovica23[0]= R_osnovica23[0]+w_osnovica23;
				R_porez23[0]= R_porez23[0]+w_pdv23;
				R_osnovica25[0]= R_osnovica25[0]+w_osnovica25;
				R_porez25[0]= R_porez25[0]+w_pdv25;


				// vrste2
				R_osnovica[w_vrprom]=R_osnovica[w_vrprom]+w_osnovica22;
				// w_vrprom has already been clamped, so exactly one of slots 1 to 4 receives this
				// invoice.
				R_porez[w_vrprom]=R_porez[w_vrprom]+w_pdvodbi;         
				R_osnovica10[w_vrprom]=R_osnovica10[w_vrprom]+w_osnovica10;
				R_porez10[w_vrprom]=R_porez10[w_vrprom]+w_pdv10;                
				R_osnovica23[w_vrprom]=R_osnovica23[w_vrprom]+w_osnovica23;
				R_porez23[w_vrprom]=R_porez23[w_vrprom]+w_pdv23;
				R_osnovica25[w_vrprom]=R_osnovica25[w_vrprom]+w_osnovica25;
				R_porez25[w_vrprom]=R_porez25[w_vrprom]+w_pdv25;

				// Testiraj poslije dodjele vrijednosti 
				datatable = getTable();
				// Each invoice is its own 16-column table with two lines, which lets the fit check
				// below move the whole invoice to the next page. The negative offset keeps
				// consecutive invoices close together.
				datatable.setOffset(-5);

				// Cells fill the first line from left to right, in the same column order as
				// PageHead. Inserting or removing one cell shifts every later column.
				cell = new Cell (
						new Phrase (w_brufa + "",cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				// Rowspan 2 makes this cell cover both lines. The second line then needs only 11
				// cells, because columns 1, 2, 4, 5 and 6 are already filled.
				cell.setRowspan(2);  
				cell.setBorder(cell.BOTTOM); 
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ( w_opis.trim(),cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				cell.setRowspan(2);
				cell.setBorder(cell.BOTTOM); 
				datatable.addCell(cell);

				// No rowspan here, so the payment date appears beneath the invoice date in the
				// same column on the second line.
				cell = new Cell (
						new Phrase ( w_datfak,cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ( w_sifpart + "",cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER); 
				cell.setRowspan(2); 
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ( w_nazpart.trim(),cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_LEFT);
				cell.setRowspan(2);       
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ( w_oib.trim(),cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setRowspan(2);    
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);                   

				// First-line amounts: non-taxable, 10/13% base, 23% base, invoice total, total
				// tax, and then the four non-deductible columns.
				cell = new Cell (
						new Phrase (fiznos.format(w_neoporez),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_osnovica10),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_osnovica23),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_iznospl),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Adds deductible and non-deductible tax across all rates. Example: pdv25 200 plus
				// nepdv25 50, with all else zero, prints 250.00.
				cell = new Cell (
						new Phrase (fiznos.format(w_pdvodbi+w_neodbi+w_pdv10+w_nepdv10
								+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_nepdv10),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_neodbi),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_nepdv23),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_nepdv25),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);


				cell = new Cell (
						new Phrase (w_broobr + "",cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The second line starts here: payment date, then the 0%, 22% and 25% bases.
				cell = new Cell (
						new Phrase (w_datupl,cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_CENTER);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_osnovica0),cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_osnovica22),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_osnovica25),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				// Two empty cells fill the columns under "Račun" and "Uku.Por." so that the
				// deductible VAT values line up under the non-deductible ones.
				cell = new Cell (
						new Phrase ("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ("",cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_pdv10),cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_pdvodbi),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_pdv23),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase (fiznos.format(w_pdv25),cour10));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				cell = new Cell (
						new Phrase ("",cour10 ));
				cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
				cell.setBorder(cell.BOTTOM);
				datatable.addCell(cell);

				// If the whole invoice table does not fit in the space left on the page, a new
				// page and header come first, so the two lines of one invoice are never split.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					//zaglavlje na novoj stranici
					PageHead();
				}
				document.add(datatable);
			}


			// Ukupno
			datatable = getTable();
			// The totals table is drawn with a top border by default and a small positive offset,
			// which separates it from the last invoice.
			datatable.setOffset(5);
			datatable.setDefaultCellBorder(Cell.TOP);
			// Colspan 6 covers the descriptive columns, so the totals start in the non-taxable
			// column and line up with the invoice rows.
			cell = new Cell (
					new Phrase ( "Ukupno :",cour07));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_neoporez), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_osnovica10), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_osnovica23), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_iznospl),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_pdvodbi+t_neodbi+t_pdv10+
							t_nepdv10 + t_pdv23 + t_nepdv23 + t_pdv25 +
							t_nepdv25),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_nepdv10),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_neodbi),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_nepdv23),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell (
					new Phrase (fiznos.format(t_nepdv25),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "" , cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// In the second totals line, colspan 6 skips the descriptive columns again. The
			// colspan-2 blank further on covers the "Račun" and "Uku.Por." columns, giving 16
			// columns in total.
			cell = new Cell (
					new Phrase ( "", cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			cell.setColspan(6);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_osnovica0), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_osnovica22), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_osnovica25), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ("",cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_pdv10), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(t_pdvodbi), cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_pdv23),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(t_pdv25),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "",cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			cell.setBorder(cell.BOTTOM);
			datatable.addCell(cell);

			// The same fit check as for invoice rows; if it fails, the totals start a new page
			// under a fresh header.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				//zaglavlje na novoj stranici
				PageHead();
			}

			document.add(datatable);

			// Rekapitulacija vrsta
			datatable = getTableR();
			// The recap uses the 11-column layout from getTableR: one label column, four base/tax
			// pairs, and two sum columns.
			datatable.setOffset(0);

			// Colspan 11 makes this heading fill the first row on its own.
			cell = new Cell (
					new Phrase ( "Rekapitulacija pretporeza po vrstama:",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_CENTER);
			cell.setColspan(11);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The column order here is 10/13%, 22%, 23%, 25%. The rows below follow it with the
			// 10, plain, 23 and 25 arrays in turn.
			cell = new Cell (
					new Phrase ( "Osnovica 10/13%",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "PDV 10/13%",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "Osnovica 22%",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "PDV 22% ",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "Osnovica 23%",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "PDV 23%",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "Osnovica 25%",cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "PDV 25%",cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "Ukup.Osn",cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( "Ukup.PDV",cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			//Redovi
			cell = new Cell (
					new Phrase ( "Pretporez u primljenim ra\u010dunima",cour12));
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// Recap row 1 reads slot 1 of each array, that is, invoices with vrprom 1 and any
			// vrprom outside 1 to 4.
			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica10[1]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(R_porez10[1]),cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica[1]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez[1]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica23[1]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez23[1]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[1]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[1]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);                                

			// Ukup.Osn adds the four rate bases of the row; the 0% base and the non-taxable
			// amounts are left out. Example: 100 + 200 + 0 + 400 from the 10, 22, 23 and 25 bases
			// prints 700.00.
			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[1]+R_osnovica10[1]+R_osnovica[1]+R_osnovica23[1]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[1]+R_porez10[1]+R_porez[1]+R_porez23[1]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			//Uvoz
			cell = new Cell (
					new Phrase ( "Pla\u0107eni porez pri uvozu",cour12));
			// Recap row 2 reads slot 2 of each array.
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica10[2]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(R_porez10[2]),cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica[2]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez[2]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica23[2]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez23[2]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[2]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[2]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[2]+R_osnovica10[2]+R_osnovica[2]+R_osnovica23[2]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[2]+R_porez10[2]+R_porez[2]+R_porez23[2]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			//Usluge ino
			cell = new Cell (
					new Phrase ( "Pla\u0107eni pretporez na usluge ino poduzetnika",cour12));
			// Recap row 3 reads slot 3 of each array.
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica10[3]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(R_porez10[3]),cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica[3]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez[3]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica23[3]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez23[3]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[3]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[3]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[3]+R_osnovica10[3]+R_osnovica[3]+R_osnovica23[3]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[3]+R_porez10[3]+R_porez[3]+R_porez23[3]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			//Korekcije
			cell = new Cell (
					new Phrase ( "Ispravci pretporeza prema \u010dl. 20/5",cour12));
			// Recap row 4 reads slot 4 of each array.
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica10[4]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(R_porez10[4]),cour12));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica[4]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez[4]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica23[4]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez23[4]), cour12 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[4]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[4]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[4]+R_osnovica10[4]+R_osnovica[4]+R_osnovica23[4]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[4]+R_porez10[4]+R_porez[4]+R_porez23[4]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			//Ukupno
			cell = new Cell (
					new Phrase ( "Ukupno",cour10));
			// The total row reads slot 0 of each array; because of the clamp, it matches the sum
			// of rows 1 to 4 in every column.
			cell.setHorizontalAlignment(cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica10[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase ( fiznos.format(R_porez10[0]),cour10));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica23[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez23[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_osnovica25[0]+R_osnovica10[0]+R_osnovica[0]+R_osnovica23[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell (
					new Phrase (fiznos.format(R_porez25[0]+R_porez10[0]+R_porez[0]+R_porez23[0]), cour10 ));
			cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			// Testiraj i dodaj novu stranicu

			if (!writer.fitsPage(datatable)) {
				// If the recap table does not fit, it moves to a new page, which also gets the
				// invoice column header.
				document.newPage();
				//zaglavlje na novoj stranici
				PageHead();
			}
			document.add(datatable);

			// Only the normal path closes these; an exception earlier in the report goes to the
			// catch without closing them.
			rs.close();
			stmt.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	} 	

	/**
	 * Returns a new empty 16-column table for a header, invoice or totals block. Every cell list
	 * built for it must add up to 16 columns per line. All default borders are off, so only cells
	 * that set their own border draw a line.
	 */
	private Table getTable() throws BadElementException, DocumentException{

		//Rbr
		//opis
		//datum fakt
		//part sifra
		//part naziv
		//oib
		//neoporez
		//osn 10
		//osn 23
		//racun
		//uk por
		//nem od10
		//nem ode22
		//nem ode23
		//nem ode25
		//tip r.


		Table datatable;
		datatable = new Table(16);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		// These are relative widths adding up to 120, spread over the full page width. Example:
		// the partner-name column gets 17/120, about 14%.
		float[] headerwidths = {4,11, 7,5,17,9,7,7,7,7,7,7,7,7,7,4};

		datatable.setWidths(headerwidths);      
		datatable.setWidth(100f);
		// Pads any short row with empty cells, so a row missing a cell still renders, but with
		// later values in the wrong columns.
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns a new empty 11-column table for the recapitulation. The widths add up to 116, so the
	 * label column gets 20/116, about 17% of the width.
	 */
	private Table getTableR() throws BadElementException, DocumentException{

		Table datatable;
		datatable = new Table(11);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = {20, 10, 8, 10, 8, 10, 8, 10, 8 , 12, 12};

		datatable.setWidths(headerwidths);      
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Returns a one-column, full-width table for a title line. Its offset comes from the ini
	 * logoOfset, and callers may replace it after adding the cell.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException{


		Table datatable;
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};

		datatable.setWidths(headerwidths);      
		datatable.setWidth(100f);
		datatable.setAutoFillEmptyCells(true);      
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}


	/**
	 * Adds the two-line column header, in the same 16-column layout as the invoice rows. Any
	 * failure is printed and the page is left without a header, while the report continues.
	 */
	private void PageHead() {
		try
		{

			// The font is created again on each call, because Report0's fonts are local to that
			// method.
			BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour08b = new Font(wtimes, 8, Font.NORMAL);
			Table zagtable1 = getTable();
			// An offset of 14 leaves space above the header, whether it comes after the titles or
			// at the top of a new page.
			zagtable1.setOffset(14);

			// This default is overridden by every cell below: first-line cells draw a top border
			// and second-line cells a bottom border, so the header is framed above and below.
			zagtable1.setDefaultCellBorder(Cell.BOTTOM);
			Cell cellz=null;

			// No header cell uses rowspan, so each of the two lines has exactly 16 cells, matching
			// the data layout from getTable.
			cellz = new Cell (
					new Phrase (  "Ulazni", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Opis", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Datum fakt.", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "\u0160ifra", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Naziv partnera", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "OIB", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Neoporezivo", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Osn.10/13%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Osn.23%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Ra\u010dun", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Uku.Por.", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "NeOdb.10/13%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "NeOdb.22%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "NeOdb.23%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "NeOdb.25%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Tip R.", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.TOP);
			zagtable1.addCell(cellz);

			// Drugi red
			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Datum upl.", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Osnov.0%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Osnov.22%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Osnov.25%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Odb.se10/13%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Odb.se22%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Odb.se23%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "Odb.se25%", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell (
					new Phrase (  "", cour08b));
			cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			// The header is added straight into the document flow, so it appears wherever the next
			// table would have started.
			document.add(zagtable1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Procitaj najveci datum uplate za ulazni racun (w_veza) u w_datupl
	 */
	protected void procitaj_uplate() {
		// Looks up the latest payment date for the current invoice (w_veza) in tufup, within the
		// same poduzece, godina and oj, and stores it in w_datupl. It runs once per invoice row
		// over the shared connection.
		PreparedStatement st = null;
		ResultSet rs = null;   
		Date datupl = null;
		try
		{
			// w_veza is an int, so it is written into the SQL text as digits, while the other
			// three filters are bound as strings.
			String sqlstr = "select max(datupl) " 
				+ "      from tufup            "      
				+ "where poduzece  = ? and "
				+ "       godina    = ? and "
				+ "       oj        = ? and "
				+ "       veza      = " + w_veza ;
			st = con.prepareStatement(sqlstr);
			st.setString(1, w_poduzece);
			st.setString(2, w_godina);
			st.setString(3, w_trgovina);

			try
			{
				rs = st.executeQuery();
				// An aggregate query without grouping returns exactly one row, even when there are
				// no payments; the max is then SQL NULL.
				if (rs.next())
				{
					datupl = Fun.myGetDate(rs, 1);
					try {
						// Any failure while formatting, including a missing date, leaves w_datupl
						// empty rather than stopping the report.
						w_datupl = Fun.FormatDate(datupl, stdateFormat);
					}
					catch (Exception e) {
						w_datupl = "";
					}
				}
			}

			catch (SQLException ex)
			{
				// SQL errors are only printed with their code, message and state, and w_datupl
				// keeps the empty value set in the loop.
				System.out.println(ex.getErrorCode());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
			}	 
		}     
		catch (Exception e)
		{

		}
		finally {
			// These close calls run even after a failure, so the statement for each row is
			// released. If rs or st was never assigned, the exception from close is swallowed.
			try {
				rs.close();
			}
			catch (Exception e) {
			}
			try {
				st.close();
			}
			catch (Exception e) {
			}    
		}
	}




}
