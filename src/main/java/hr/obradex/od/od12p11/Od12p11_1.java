/*
 * Builds a landscape PDF report for one company, year and range of processing numbers, listing
 * each worker's monthly pay, contributions, tax and net amounts, then passes the file path to
 * Fun.run. The constructor reads settings through IniXml and twelve positional arguments, creates
 * the document and calls Report0. Report0 opens the connection, runs one grouped query, loads
 * employer data through CitajPoduzece and then CitajPartnera, and walks the rows in worker order.
 * For each worker it calls PageHead for headers and UkupnoRadnik for totals. These methods share
 * instance fields, so the current worker's identity, indikator and running w_ totals must be set
 * before they run.
 */
package hr.obradex.od.od12p11;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.text.DecimalFormat;
import java.util.Date;

public class Od12p11_1 {

	/**
	 * The iText document and writer are created in the constructor; Report0 and PageHead add
	 * tables to them, and the writer's fitsPage checks decide where pages break.
	 */
	Document document = null;
	com.lowagie.text.pdf.PdfWriter writer;

	String databaseDirectory = "";
	/**
	 * Output path; it starts as pdfDirectory plus the list name and ".pdf", and is replaced by a
	 * unique temp file path when that file can be created.
	 */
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
	String resourcePath = "";

	float F_logoOfset = 0;


	/**
	 * Opened in Report0 and closed by the constructor after the document is finished; every query
	 * method here needs it open.
	 */
	Connection con;

	/**
	 * Prefix for the generated temp PDF file name.
	 */
	String naziv_liste = "IPObrazac_";

	/**
	 * Raw positional arguments args[0] to args[11], in declaration order; w_poduzece is bound as a
	 * string company key in every query.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_pkgodina = "0";
	String w_odbrobrad = "";
	String w_dobrobrad = "";
	String w_sifrad    = "";
	String w_nule      = "0";

	/**
	 * Parsed year, processing-number bounds and worker code; an i_sifrad of 0 means no worker
	 * filter.
	 */
	int i_pkgodina  = 0;
	int i_odbrobrad = 0;
	int i_dobrobrad = 0;
	int i_sifrad    = 0;

	/**
	 * True only when args[11] is exactly "1"; rows with zero hours or near-zero amounts are then
	 * kept.
	 */
	boolean b_nule = false;

	/**
	 * Pattern for the print date shown in each page header.
	 */
	String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";


	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Incremented by each PageHead call and printed as the page number; it is not reset between
	 * workers, so it counts headers across the whole report.
	 */
	int brstr = 0;

	/**
	 * o_sifrad holds the worker code of the group being printed; comparing it with the sifrad of
	 * each row detects the start of a new worker. The identity fields below feed section II of the
	 * header.
	 */
	int o_sifrad  = 0;
	int sifrad    = 0;
	long jmbg     = 0;
	long oib      = 0;
	String prezime = "";
	String ime = "";
	String ulica = "";
	String mjestan = "";
	int opcinas = 0;
	double kindik = 0;
	int poslodavac = 0;
	int mjesec = 0;
	int godina = 0;
	int fondsat = 0;
	int opcina = 0;
	/**
	 * Derived in Report0 from poslodavac and kindik and printed in the section III title.
	 */
	int indikator = 0;

	/**
	 * Amounts of the current month row, already summed per worker and month by the query.
	 */
	double bruiz   = 0;
	double iznosna = 0;
	double iznosdop= 0;
	double kodbi   = 0;
	double iznosol1= 0;
	double poreosno= 0;
	double poreizno= 0;
	double sporeizno= 0;
	double pririzno= 0;


	/**
	 * Running per-worker totals printed by UkupnoRadnik; they start at zero from these
	 * initialisers and are reset on each worker change.
	 */
	double w_bruiz   = 0;
	double w_iznosna = 0;
	double w_iznosdop= 0;
	double w_kodbi   = 0;
	double w_iznosol1= 0;
	double w_poreosno= 0;
	double w_poreizno= 0;
	double w_sporeizno= 0;
	double w_pririzno= 0;

	/**
	 * Constructor
	 * @param args
	 * @throws BMException
	 */
	public Od12p11_1(String[] args) throws BMException 
	{
		// Citaj ini.xml file
		try{
			// Loads settings into IniXml.opcije; a failure is only printed and construction
			// continues with the get calls below.
			IniXml.IniXml();
		}catch(Exception ep) {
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
		resourcePath = IniXml.opcije.get("resourcePath", "resources/");
		fontpath  = IniXml.opcije.get("fontpath", "");
		fontpathb  = IniXml.opcije.get("fontpathb", "");

		// Fallback output path, used if the temp file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// At least twelve arguments are expected; fewer throw ArrayIndexOutOfBoundsException
		// before any validation.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_pkgodina  = args[7];
		w_odbrobrad = args[8];
		w_dobrobrad = args[9];
		w_sifrad    = args[10];
		w_nule      = args[11];

		// Year and both processing-number bounds are required: a value that Fun.Str2Int turns into
		// 0 stops the run with a BMException message.
		i_pkgodina = Fun.Str2Int(w_pkgodina);
		if(i_pkgodina == 0){
			throw new BMException("Unesi godinu");
		}

		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if(i_odbrobrad == 0){
			throw new BMException("Unesi početni broj obrade");
		}

		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if(i_dobrobrad == 0){
			throw new BMException("Unesi završni broj obrade");
		}

		// The worker code is optional; 0 selects all workers in Report0's query.
		i_sifrad = Fun.Str2Int(w_sifrad);

		// Only the exact string "1" enables zero rows; values such as "true" or " 1" do not.
		if(w_nule.compareTo("1") == 0){
			b_nule = true;
		}

		File pdfDirectoryFile = new File(pdfDirectory);
		File tempPdfFile = new File(naziv_liste);
		try {
			// createTempFile gives a unique name starting with the list name, so a new run does
			// not overwrite an earlier PDF.
			tempPdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirectoryFile);
			sNameOfPdf = tempPdfFile.getCanonicalPath();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Kreiraj PDF
		try {
			// Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points;
			// the writer is attached and metadata added before open().
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			document.addAuthor("Acme Software");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));
			document.open();

			// Report0 writes all content; the document is closed only when Report0 returns
			// normally, which writes out the PDF.
			Report0();
			document.close();

			// zatvori konekciju
			try
			{
				// Closes the connection opened in Report0, after all queries have run.
				con.close();
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// pokreni pdf
			String ppp[] = {sNameOfPdf};

			// Passes the finished file path to Fun.run as a one-element array.
			Fun.run(ppp);

		} catch(BMException ep){
			// BMException messages are rethrown so main can show them; other exceptions are
			// printed and the constructor returns without error.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // constructor Od12p11_1



	/**
	 * Builds the query, opens the connection, loads header data and writes the report body. Each
	 * month row gets its own small table that is held back until the next row arrives. This way a
	 * worker's last row and its totals share one table and move to a new page together when
	 * fitsPage fails. Throws BMException on connection failure, empty result or any other error.
	 */
	private void Report0() throws BMException {
		try	{

			//Kreiraj fontove definirane u xml
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			// Detail font: 10 point, style 0 (plain), from the configured fontpath with Cp1250
			// encoding, embedded.
			Font timesdet = new Font(wtimes, 10, 0);

			// Two-decimal amount format with grouping, e.g. 1234567.5 prints as 1,234,567.50 with
			// the default locale's separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// ucitavanje dokumenta
			String strsql = "";
			// Groups pay records per worker and per month of datobr; the left join keeps records
			// whose worker has no tradniko row. Placeholders bind the company, both processing
			// bounds and the year; the sifrad placeholder is added only when a worker code is
			// given.
			strsql = "" +
			"select t2.jmbg    , "+
			"       t2.oib     , "+
			"       t2.prezime , "+
			"       t2.ime     , "+
			"       t2.ulica   , "+
			"       t2.mjestan , "+
			"       t2.opcinas , "+
			"       t2.kodbi as kindik , "+
			"       t2.poslodavac, "+
			"       t1.sifrad  , "+
			"       coalesce(extract(month from t1.datobr),0) as mjesec , "+
			"       coalesce(extract(year from t1.datobr),0) as godina , "+
			"       sum(coalesce(t1.bruiz   ,0)) as bruiz   , "+
			"       sum(coalesce(t1.iznosna ,0)) as iznosna , "+
			"       sum(coalesce(t1.iznosdop,0)) as iznosdop, "+
			"       sum(coalesce(t1.kodbi   ,0)) as kodbi   , "+
			"       sum(coalesce(t1.iznosol1,0)) as iznosol1, "+
			"       sum(coalesce(t1.poreosno,0)) as poreosno, "+
			"       sum(coalesce(t1.poreizno,0)) as poreizno, "+
			"       sum(coalesce(t1.pririzno,0)) as pririzno, "+
			"       sum(coalesce(t1.fondsat ,0)) as fondsat , "+
			"       sum(coalesce(t1.sporeizno ,0)) as sporeizno , "+
			"       max(coalesce(t1.opcina,0))   as opcina   "+
			"from trapl t1 left join tradniko t2 on "+
			"      t2.poduzece=t1.poduzece and "+
			"      t2.sifrad=t1.sifrad   "+
			"where        t1.poduzece = ?"+
			"  and (t1.brobrad between ?"+
			"       and ?)"+
			"  and coalesce(extract(year from t1.datobr),0) = ?";

			// Without the zero option, records with zero or null fondsat are dropped before
			// grouping; this condition adds no placeholder, so the sifrad parameter stays at index
			// 5.
			if( b_nule == false){
			strsql += "  and coalesce(t1.fondsat ,0) <> 0";
			}
			if(i_sifrad != 0){
				strsql += " and t1.sifrad = ?";
			}
			strsql += " group by "+
			"          t2.jmbg   ,"+
			"          t2.oib    ,"+
			"          t2.prezime,"+
			"          t2.ime    ,"+
			"          t2.ulica  ,"+
			"          t2.mjestan,"+
			"          t2.opcinas,"+
			"          t2.kodbi  ,"+
			"          t2.poslodavac,"+
			"          t1.sifrad ,"+
			"          coalesce(extract(month from t1.datobr),0),"+
			"           coalesce(extract(year from t1.datobr),0)  "+
			" ";
			// Also drops month groups where none of the five sums reaches 0.01, e.g. a month with
			// only gross pay and no contributions, deduction or tax.
			if( b_nule == false){
				strsql += " having (sum(coalesce(t1.iznosdop,0)) >= 0.01 or "+
				"        sum(coalesce(t1.iznosol1,0)) >= 0.01 or "+
				"        sum(coalesce(t1.poreosno,0)) >= 0.01 or "+
				"        sum(coalesce(t1.poreizno,0)) >= 0.01 or "+
				"        sum(coalesce(t1.pririzno,0)) >= 0.01 )";

			}
			// Ordering by worker and then by year and month keeps each worker's rows contiguous,
			// which the o_sifrad change detection relies on.
			strsql += " order by t1.sifrad, "+
			"          coalesce(extract(year from t1.datobr),0), "+
			"         coalesce(extract(month from t1.datobr),0)";


			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager; any failure here
				// becomes a BMException.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// A scrollable result set is needed because the first row is read ahead and then
			// rewound with beforeFirst.
			PreparedStatement  stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, i_odbrobrad);
			stmt.setInt(3, i_dobrobrad);
			stmt.setInt(4, i_pkgodina);
			// Index 5 exists only when the query text got the sifrad condition, so both i_sifrad
			// checks must stay in step.
			if(i_sifrad != 0){
				stmt.setInt(5, i_sifrad);
			}


			ResultSet rs = stmt.executeQuery();

			// An empty result ends the run with this message before any header data is read or any
			// table is written.
			if(!rs.next()){
				//Ne postoje podaci
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			// The first row is read ahead to set o_sifrad and the identity for the first header,
			// so the loop sees no worker change on its first row.
			o_sifrad   = Fun.myGetInt(rs,"sifrad");
			jmbg       = Fun.myGetLong(rs,"jmbg");
			oib        = Fun.myGetLong(rs,"oib");
			prezime    = Fun.myGetString(rs,"prezime").trim();
			ime        = Fun.myGetString(rs,"ime").trim();
			ulica      = Fun.myGetString(rs,"ulica").trim();
			mjestan    = Fun.myGetString(rs,"mjestan").trim();
			opcinas    = Fun.myGetInt(rs,"opcinas");

			kindik     = Fun.myGetDouble(rs,"kindik");
			poslodavac = Fun.myGetInt(rs,"poslodavac");

			// Identifier: 3 when poslodavac is 3, otherwise 2 when kindik is 0, otherwise 1; e.g.
			// poslodavac 1 with kindik 0 gives 2.
			if(poslodavac == 3){
				indikator = 3;
			}else if(kindik == 0){
				indikator = 2;
			}else{
				indikator = 1;
			}

			// Rewinds so the loop starts again from the first row.
			rs.beforeFirst();

			// Citaj podatke zaglavlja
			CitajPoduzece();
			// CitajPartnera looks up the partner by the w_sifpart that CitajPoduzece has just set,
			// so this order must be kept; both need the open connection.
			CitajPartnera();

			Cell cell = null;

			Table datatable = null;

			// The page counter restarts before the first header.
			brstr    = 0;
			PageHead();

			while( rs.next() ){
				sifrad    = Fun.myGetInt(rs,"sifrad");
				// A new worker code closes the previous worker. Totals are appended to the pending
				// last-row table, which is placed (after a new page and header if 12 points of
				// margin are not left). A page break then starts the next worker.
				if(o_sifrad != sifrad){
					//Promjena radnika - ispisi ukupno prethodnog
					if(datatable != null){
						UkupnoRadnik(datatable);
						if (	writer.fitsPage(datatable, 12)) {

						} else {
							document.newPage();
							PageHead();
						}

						document.add(datatable);
						document.newPage();
						datatable = null;
					}

					// Identity and indikator are replaced before PageHead so that the header shows
					// the new worker; the totals are then reset.
					o_sifrad   = sifrad;
					jmbg       = Fun.myGetLong(rs,"jmbg");
					oib        = Fun.myGetLong(rs,"oib");
					prezime    = Fun.myGetString(rs,"prezime").trim();
					ime        = Fun.myGetString(rs,"ime").trim();
					ulica      = Fun.myGetString(rs,"ulica").trim();
					mjestan    = Fun.myGetString(rs,"mjestan").trim();
					opcinas    = Fun.myGetInt(rs,"opcinas");

					kindik     = Fun.myGetDouble(rs,"kindik");
					poslodavac = Fun.myGetInt(rs,"poslodavac");

					if(poslodavac == 3){
						indikator = 3;
					}else if(kindik == 0){
						indikator = 2;
					}else{
						indikator = 1;
					}


					PageHead();
					w_bruiz   = 0;
					w_iznosna = 0;
					w_iznosdop= 0;
					w_kodbi   = 0;
					w_iznosol1= 0;
					w_poreosno= 0;
					w_poreizno= 0;
					w_pririzno= 0;
					w_sporeizno= 0;

				}
				// Month and year come from datobr; the query maps a null date to 0, which prints
				// an empty month cell below.
				mjesec     = Fun.myGetInt(rs,"mjesec");
				godina     = Fun.myGetInt(rs,"godina");
				fondsat    = Fun.myGetInt(rs,"fondsat");
				opcina     = Fun.myGetInt(rs,"opcina");

				bruiz      = Fun.myGetDouble(rs,"bruiz");
				iznosna    = Fun.myGetDouble(rs,"iznosna");
				iznosdop   = Fun.myGetDouble(rs,"iznosdop");
				kodbi      = Fun.myGetDouble(rs,"kodbi");
				iznosol1   = Fun.myGetDouble(rs,"iznosol1");
				poreosno   = Fun.myGetDouble(rs,"poreosno");
				poreizno   = Fun.myGetDouble(rs,"poreizno");
				sporeizno  = Fun.myGetDouble(rs,"sporeizno");
				pririzno   = Fun.myGetDouble(rs,"pririzno");

				// The previous row's table is placed now that another row follows it; if it does
				// not fit with 24 points to spare, a new page with a repeated header comes first.
				if(datatable != null){
					if (writer.fitsPage(datatable, 24)) {
						//Normalno
					} else {
						document.newPage();
						PageHead();
					}

					document.add(datatable);
					datatable = null;
				}

				// Each month row gets a fresh 11-column table.
				if(datatable == null){
					datatable = getTable();
				}

				//cellmj
				if(mjesec != 0){
					// The month is padded to two digits and followed by a slash and the four-digit
					// year, e.g. month 3 prints as 03.
					cell = new Cell(new Phrase(RFormat.FormatInteger(new Integer(mjesec),"00")+"/"+
							                   RFormat.FormatInteger(new Integer(godina),"0000"), timesdet));
				}else{
					cell = new Cell(new Phrase("", timesdet));
				}
				cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				datatable.addCell(cell);
				//cellgd
				cell = new Cell(new Phrase(RFormat.FormatInteger(new Long(opcina),"000"), timesdet));
				// The municipality code is formatted with the 000 pattern, e.g. 21 prints as 021.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellipa 3
				cell = new Cell(new Phrase(fiznos.format(bruiz), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 4
				cell = new Cell(new Phrase(fiznos.format(iznosdop), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 5
				cell = new Cell(new Phrase(fiznos.format(0.00), timesdet));
				// Column 5 is always 0.00; no premium amount is read from the query.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 6
				cell = new Cell(new Phrase(fiznos.format(bruiz-iznosdop), timesdet));
				// Column 6 is gross minus contributions, e.g. bruiz 1000.00 and iznosdop 200.00
				// give 800.00.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 7
				cell = new Cell(new Phrase(fiznos.format(iznosol1), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 8
				cell = new Cell(new Phrase(fiznos.format(poreosno), timesdet));
				// Column 8 prints the poreosno sum from the query directly rather than computing a
				// difference of columns 6 and 7.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 9
				cell = new Cell(new Phrase(fiznos.format(pririzno+poreizno), timesdet));
				// Column 9 adds tax and surtax: poreizno 100.00 plus pririzno 30.00 prints 130.00.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 10
				cell = new Cell(new Phrase(fiznos.format(sporeizno), timesdet));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				//cellcipa 11
				cell = new Cell(new Phrase(fiznos.format(bruiz-iznosdop-(pririzno+poreizno)-sporeizno), timesdet));
				// Net is gross minus contributions, tax with surtax and special tax; with the
				// numbers above and sporeizno 10.00 it is 1000 - 200 - 130 - 10 = 660.00.
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// These running totals feed UkupnoRadnik for the current worker.
				w_bruiz   += bruiz;
				w_iznosna += iznosna;
				w_iznosdop+= iznosdop;
				w_kodbi   += kodbi;
				w_iznosol1+= iznosol1;
				w_poreosno+= poreosno;
				w_poreizno+= poreizno;
				w_sporeizno+= sporeizno;
				w_pririzno+= pririzno;

			}//while

			// Ensures a table exists for the final totals even when no row table is pending.
			if(datatable == null){
				datatable = getTable();
			}

			// The last worker's totals go into the table holding its last row, which is placed
			// like the others but without a trailing page break.
			UkupnoRadnik(datatable);
			if (writer.fitsPage(datatable, 12)) {
			} else {
				document.newPage();
				PageHead();
			}

			document.add(datatable);

			rs.close();
			stmt.close();

		} catch(BMException ep){
			// A BMException keeps its message; any other exception is printed and wrapped in a
			// BMException.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}


	/**
	 * Creates the 11-column table used by headers, month rows and totals, so all their columns
	 * line up. Relative widths sum to 100 and span the full width. The -2 offset pulls each table
	 * up against the previous one, so the separate row tables read as one grid. Empty cells are
	 * auto-filled and default cells have a 0.1-point box border.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(11);
		datatable.setOffset( -2f);
		datatable.setPadding(1);
		datatable.setSpacing((float)1);
		float[] headerwidths = {7, 4, 11, 10, 8, 11, 10, 10, 10, 8, 11};        // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth((float)0.10);
		datatable.setDefaultCellBorder(Cell.BOX);
		datatable.setDefaultRowspan(1);

		return datatable;
	}



	/**
	 * Adds one header table for the current worker. It holds the title, page counter and print
	 * date, employer data in section I, worker data in section II, the section III title with year
	 * and indikator, and two rows of column captions and numbers. Any exception is printed and
	 * swallowed, leaving that page without a header.
	 */
	private void PageHead()
	{
		try{

			// Incremented before printing, so the first header shows Str: 1.
			brstr++;

			//Kreiraj fontove definirane u xml

			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);

			// Style 0 is plain and style 1 bold; arial6 is created at 4 points.
			Font times8 = new Font(wtimesb, 8, 0);
			Font times8b = new Font(wtimesb, 8, 1);
			Font times10b = new Font(wtimesb, 10, 1);
			Font arial6 = new Font(warial, 4, 0);
			Font arial8b = new Font(warial, 8, 1);
			Table tablenaslov = getTable();

			Cell cell = null;

			//Redak naslova

			//Columna 1
			cell = new Cell(new Phrase("OBRAZAC IP" , times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Spans all 11 columns as a borderless title line.
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("" , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("Str: "+brstr+"\n"+
									   "Datum: "+
					Fun.FormatDate(new Date(),stdateFormat) , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Redak zaglavlja

			//Columna 1
			cell = new Cell(new Phrase("I.PODACI O POSLODAVCU- ISPLATITELJU PLAĆE/MIROVINE" , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase("II.PODACI O RADNIKU,UMIROVLJENIKU,OSOBI KOJA OSTVARUJE PLAĆU " , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("1. NAZIV/IME I PREZIME" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Employer rows split the left six columns 3 plus 3, and worker rows split the right
			// five 2 plus 3; the inner borders stay open so each pair looks like one box.
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(w_nazpart1+" "+
									   w_nazpart2         , times8) );
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("1. IME I PREZIME" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(ime+" "+prezime , times8) );
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("2. ADRESA" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(w_ulpart+" "+w_mjepart         , times8) );
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("2. ADRESA" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(ulica+" "+mjestan         , times8) );
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("3. OIB" , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj,11)         , times8b) );
			// The OIB is prefixed with eleven zeros and cut to 11 characters by RFormat.StrRight,
			// so short numbers show leading zeros.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("3. OIB" , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 2
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+oib,11)         , times8b) );
			// The worker OIB uses the same padding.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("III. PODACI O PLAĆI,MIROVINI,DOPRINOSIMA,POREZU I PRIREZU  ZA "+i_pkgodina+
					" GODINU  IDENTIFIKATOR "+indikator+"*" , times8b));
			// The title carries the report year and the current worker's indikator, so indikator
			// must be recomputed before a new worker's header.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 1
			cell = new Cell(new Phrase("\nMJESEC\nISPLATE" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 2
			cell = new Cell(new Phrase("\nOPĆ.\nGRAD" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 3
			cell = new Cell(new Phrase("ISPLAĆENA\nPLAĆA I\nMIROVINA" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 4
			cell = new Cell(new Phrase("UPLAĆENI\nDOPRINOSI IZ\nPLAĆE" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 5
			cell = new Cell(new Phrase("UPLAĆENE\nPREMIJE\nOSIGURANJA" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 6
			cell = new Cell(new Phrase("\n\nDOHODAK" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 7
			cell = new Cell(new Phrase("\n\nOSOBNI ODBITAK" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 8
			cell = new Cell(new Phrase("\nPOREZNA\nOSNOVICA" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 9
			cell = new Cell(new Phrase("UPLAĆENI\nPOREZ I\nPRIREZ" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 10
			cell = new Cell(new Phrase("UPLAĆENI\nPOSEBAN\nPOREZ" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Columna 1 -broj 11
			cell = new Cell(new Phrase("\nNETO\nISPLATA" , arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("1" , arial6));
			// Column numbers state the formulas Report0 uses: 6 is 3-4-5 and 11 is 6-9-10.
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("2" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("3" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("4" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("5" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("6(3-4-5)" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("7" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("8(6-7)" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("9" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("10" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(8f);
			tablenaslov.addCell(cell);

			//Columna 1
			cell = new Cell(new Phrase("11(6-9-10)" , arial6));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			// The header is added at the current position; callers call newPage first when a fresh
			// page is wanted.
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Appends the worker's totals row and a signature block to the given table, normally the one
	 * holding the worker's last month row. Totals apply the detail-row formulas to the w_ sums.
	 * Errors are printed and swallowed, so a failed font load leaves the table without totals.
	 */
	private void UkupnoRadnik(Table tablenaslov){
			try{

			//Kreiraj fontove definirane u xml
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", "Cp1250", true);

			Font times8 = new Font(wtimes, 8, 0);
			// times8b is created at 10 points, bold.
			Font times8b = new Font(wtimesb, 10, 1);
			Font arial8 = new Font(warial, 8, 0);
			Font times4 = new Font(wtimes, 4, 0);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Cell cell = null;

			//Redak ukupno

			//Columna 1 - oznaka
			cell = new Cell(new Phrase("UKUPNO :" , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The label spans columns 1 and 2, so the nine amounts fill columns 3 to 11.
			cell.setColspan(2);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellipa 3 bruto prima
			cell = new Cell(new Phrase(fiznos.format(w_bruiz), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 4
			cell = new Cell(new Phrase(fiznos.format(w_iznosdop), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 5
			cell = new Cell(new Phrase(fiznos.format(0.00), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 6
			cell = new Cell(new Phrase(fiznos.format(w_bruiz-w_iznosdop), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 7
			cell = new Cell(new Phrase(fiznos.format(w_iznosol1), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 8
			cell = new Cell(new Phrase(fiznos.format(w_poreosno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 9
			cell = new Cell(new Phrase(fiznos.format(w_poreizno+w_pririzno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 10
			cell = new Cell(new Phrase(fiznos.format(w_sporeizno), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

			//cellcipa 11
			cell = new Cell(new Phrase(fiznos.format(w_bruiz-w_iznosdop-(w_poreizno+w_pririzno)-w_sporeizno), times8b));
			// Net total, e.g. totals of 12000, 2400, 1560 tax with surtax and 120 give 12000 -
			// 2400 - 1560 - 120 = 7920.00.
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			tablenaslov.addCell(cell);

            //Columna 1
			cell = new Cell(new Phrase("* 1 za poslodavce kod kojih je obrazac PK2 za druge poslodavce"+
			"(ne popunjavaju stupce broj 5i7)"+
			"3 za poslodavce koji isplaćuju plaće i mirovine za prethodna porezna razdoblja(godine)"+
			"(čl.45.st3 Zakona i čl.61.st10 Pravilnika  " , times4));
			// Footnote explaining the identifier values, across all 11 columns in 4-point type.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			tablenaslov.addCell(cell);

            //Columna 1
			cell = new Cell(new Phrase("" , times8));
			// Three borderless empty rows separate the totals from the signature line.
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("" , times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(11);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			// Signature row: 2 label columns, 1 underlined blank, 5 blank and 3 columns whose top
			// border forms the signature line, totalling 11.
			cell = new Cell(new Phrase("DATUM SASTAVLJANJA :" , arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("" , arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(Cell.BOTTOM);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("" , arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorderWidth(0);
			cell.setBorder(Cell.NO_BORDER);
			tablenaslov.addCell(cell);

			cell = new Cell(new Phrase("PEČAT I POTPIS OVLAŠTENE OSOBE" , arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setColspan(3);
			cell.setBorderWidth(0.1f);
			cell.setBorder(Cell.TOP);
			tablenaslov.addCell(cell);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Pomocna procedura
	 */
	private void CitajPoduzece() throws BMException{

		try {

			// Finds the company's own partner code in tpoduzec_od, which CitajPartnera needs next.
			String sql = "select sifpart   from tpoduzec_od  "+
			             "where        poduzece = ?";

			// Needs the connection opened by Report0.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);

			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()){

				w_sifpart = Fun.myGetLong(rs,"sifpart");

			} else{
				// A missing company row raises a BMException, which the catch below rewraps with
				// the same message.
				throw new BMException("Poduzeće ("+w_poduzece+") nije prijavljeno!");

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
	 * Pomocna procedura
	 */
	private void CitajPartnera() throws BMException{

		try {
			// Loads the employer's name, street, place name and OIB; the left join still returns
			// the partner when no tmjesto row matches its place code.
			String sql = "select t1.nazpart1 , "+
			"       t1.nazpart2 , "+
			"       t1.pdvbroj  , "+
			"       t1.ulpart   , "+
			"       t1.sifmje   , "+
			"       t1.oib      , "+
			"       t2.nazmje       "+
			"from tpartner t1 left join tmjesto t2 on "+
			"                t2.sifmje = t1.sifmje       "+
			"where        t1.poduzece = ?"+
			"   and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);

			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()){
				w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
				w_ulpart = Fun.myGetString(rs,"ulpart").trim();
				w_mjepart = Fun.myGetString(rs,"nazmje").trim();
				w_sifmje = Fun.myGetInt(rs,"sifmje");
				// The oib column is kept as text in w_pdvbroj and parsed into w_matbroj for the
				// header.
				w_pdvbroj = Fun.myGetString(rs,"oib").trim();
				w_matbroj = Fun.Str2Long(w_pdvbroj);
			} else{
				// A missing partner row ends the run with a BMException.
				throw new BMException("Partner ("+w_sifpart+") ne postoji?!");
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
	 * pomocna funkcija
	 * @param poduzece
	 * @param oj
	 * @return
	 * @throws BMException
	 */
	public String GetNazivOJ(String poduzece,String oj) throws BMException {
		String naziv = "";
		try	{
			// Looks up the unit name at organisational level 10 and returns an empty string when
			// none matches; it uses con, so it works only while the connection opened by Report0
			// is open.
			String sql =  "select nazorgj   from torgjed  "+
			"where        poduzece = ?"+
			"   and nivoorg  = 10"+
			"   and siforgj  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, oj);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()){
				naziv = Fun.myGetString(rs,"nazorgj").trim();
			}else{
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
	 * main
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			// All work happens in the constructor; a BMException is printed and shown through
			// Fun.ErrDialog with a null parent.
			Od12p11_1 m = new Od12p11_1(args);

			try { m.wait(1);} catch (Exception e) {}

		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}

	}



}
