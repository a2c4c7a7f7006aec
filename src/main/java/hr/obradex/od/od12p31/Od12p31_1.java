/*
 * Builds a landscape A4 PDF of yearly pay and tax statements per employee, with one row per month,
 * for a given company, tax year and range of processing numbers. The constructor reads settings
 * from IniXml and twelve positional arguments, opens the PDF in a temp file and calls Report0,
 * which opens the database connection kept in con. Report0 runs one grouped query, loads the
 * company's partner code and then that partner's name and address into fields, and walks the rows
 * ordered by employee, year and month. Employee fields and running totals are shared instance
 * state: PageHead prints the current employee's heading, each month row becomes its own Table, and
 * UkupnoRadnik appends the totals to the last row's table. GetPorez supplies the December
 * deduction top-up.
 */
package hr.obradex.od.od12p31;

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

/**
 * Each instance produces one report, entirely from its constructor; the fields hold settings,
 * arguments and per-row state that Report0, PageHead and UkupnoRadnik share.
 */
public class Od12p31_1 {

	//	izlazni pdf objekt.
	Document document = null;
	/**
	 * Bound to document in the constructor; Report0 uses it to check whether a table still fits on
	 * the current page.
	 */
	PdfWriter writer;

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
	String resourcePath = "";

	/**
	 * Set only here; none of the methods shown read it.
	 */
	float F_logoOfset = (float) 0.0;
	Connection con;

	/**
	 * Prefix of the temp PDF file name; the constructor also uses it for the fallback path if the
	 * temp file cannot be made.
	 */
	String naziv_liste = "IPObrazac_";

	/**
	 * Raw command-line values copied from args[0] to args[11]; the w_ prefix on the fields further
	 * down marks per-employee running totals instead.
	 */
	String w_poduzece = "0"; 
	String w_nivo = "0";     
	String w_skladiste = "0";
	String w_trgovina = "0"; 
	String w_godina = "0";   
	String w_status = "0";   
	String w_operater = "0"; 
	String w_pkgodina = "0"; //PK godina obracuna
	String w_odbrobrad = ""; //od broja obrade
	String w_dobrobrad = ""; //Do broja obrade
	String w_sifrad = ""; 	 //djelatnik
	String w_nule = "0";

	/**
	 * Parsed forms of the year, processing-number range and employee code; a zero year or a zero
	 * bound stops the constructor.
	 */
	int i_pkgodina = 0;        
	int i_odbrobrad = 0;       
	int i_dobrobrad = 0;       
	int i_sifrad = 0;
	/**
	 * True when args[11] is "1"; it then drops the SQL filters that exclude zero-hour rows and
	 * all-zero groups.
	 */
	boolean b_nule = false;

	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * Company-side data for the heading: w_sifpart comes from CitajPoduzece, and the rest comes
	 * from CitajPartnera, which needs that code first.
	 */
	long w_sifpart = 0;
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";

	/**
	 * Incremented on every PageHead call.
	 */
	int brstr = 0;
	/**
	 * Employee code of the group being printed; a row whose sifrad differs closes the previous
	 * employee's statement.
	 */
	int o_sifrad = 0;
	int sifrad = 0;
	long jmbg = 0;
	long oib = 0;
	String prezime = "";
	String ime     = "";
	String ulica     = "";
	String mjestan   = "";
	int opcinas = 0;
	/**
	 * Employee-level value from tradniko.kodbi; together with poslodavac it picks indikator (3
	 * when poslodavac is 3, else 2 when kindik is 0, else 1).
	 */
	double kindik = 0;
	int poslodavac = 0;
	int mjesec = 0;
	int godina = 0;
	int fondsat = 0;
	int opcina = 0;
	int indikator = 0;
	
	/**
	 * Values of the current month row, reread from the result set on every loop pass.
	 */
	double bruiz = 0;
	double iznosna = 0;
	double iznosdop = 0;
	double kodbi = 0;
	double iznosol1 = 0;
	double poreosno = 0;
	double poreizno = 0;
	double sporeizno = 0;
	double pririzno = 0;

	/**
	 * Tax base shown for the current row: poreosno from the query, or recomputed when the row is
	 * December.
	 */
	double g_poreosno = 0;
	/**
	 * Per-employee running totals; they are zeroed when sifrad changes and printed by
	 * UkupnoRadnik.
	 */
	double w_bruiz = 0;
	double w_iznosna = 0;
	double w_iznosdop = 0;
	double w_kodbi = 0;
	double w_iznosol1 = 0;
	double w_poreosno = 0;
	double w_poreizno = 0;
	double w_sporeizno = 0;
	double w_pririzno = 0;

	int i_godina;
	/**
	 * Currency wording for the heading, chosen from the year argument (2023 and later use euros).
	 */
	String valuta;

	/**
	 * Expects at least twelve arguments; a shorter array throws ArrayIndexOutOfBoundsException
	 * before any file is created.
	 */
	public Od12p31_1(String[] args) throws BMException {

		try {
			// A failed settings load is only printed, so the lookups below then fall back to their
			// "N/A" or other defaults.
			IniXml.IniXml();
		} 
		catch (Exception ep) {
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
		fontpath = IniXml.opcije.get("fontpath", "");
		fontpathb = IniXml.opcije.get("fontpathb", "");

		// Fallback output path, kept if createTempFile below fails.
		sNameOfPdf= pdfDirectory + naziv_liste + ".pdf";

		w_poduzece = args[0];
		w_nivo		= args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_pkgodina  = args[7];
		w_odbrobrad = args[8]; 
		w_dobrobrad = args[9]; 
		w_sifrad 	= args[10];
		w_nule 	    = args[11];
		
		// Validation uses Fun.Str2Int, and the check is against zero, so a zero value is treated
		// as missing input and ends construction with a BMException.
		i_pkgodina  = Fun.Str2Int(w_pkgodina);
		if(i_pkgodina == 0) throw new BMException("Unesi godinu");
		i_odbrobrad = Fun.Str2Int(w_odbrobrad);
		if(i_odbrobrad == 0) throw new BMException("Unesi početni broj obrade");
		i_dobrobrad = Fun.Str2Int(w_dobrobrad);
		if(i_dobrobrad == 0) throw new BMException("Unesi završni broj obrade");
		// A zero employee code means all employees; any other value adds an sifrad filter to the
		// query.
		i_sifrad = Fun.Str2Int(w_sifrad);
		if(w_nule.compareTo("1")==0) b_nule = true;

		// pdffile1 is replaced at once by the temp file created in pdfDirectory.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {	
			// createTempFile adds a unique part between prefix and suffix, so repeated runs do not
			// overwrite each other's PDFs.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		// Uses w_godina (args[4]), not the tax year from args[7], and parseInt throws
		// NumberFormatException on non-numeric text.
		i_godina = Integer.parseInt(w_godina);
		if (i_godina >= 2023) {
			valuta = "u eurima i centima";
		}else {
			valuta = "u kunama i lipama";
		}


		try {
			//Kreiranje PDF objekta
			document = new Document (PageSize.A4.rotate(), 26,26,25,25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			//dodjeljivanje vrijednositima
			document.addAuthor ("Primjer Soft d.o.o.");
			document.addCreator("OD java ver. 1.00");
			document.addSubject(Fun.Convert("Listanje PK-1 obrasca"));

			// The document must be open before Report0 adds tables; metadata has to be set before
			// this call.
			document.open();

			// Report0 also opens con, so the con.close below relies on it having run.
			Report0();

			// Closing the document flushes the PDF to sNameOfPdf before its path is handed to
			// Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}

			String[] ppp = {sNameOfPdf};    
			Fun.run(ppp);

		} catch(BMException ep) {
			// Report0 turns every failure into BMException, so report errors reach the caller
			// here, while other exceptions are only printed.
			throw new BMException(ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Writes every employee's statement into the open document; it throws BMException with the
	 * message "Ne postoje podaci za zadane uvjete." when the query returns no rows.
	 */
	private void Report0() throws BMException {

		try {

			// Encoding Cp1250 with embedding on, so Croatian letters display from the configured
			// font file.
			BaseFont wtimes  = BaseFont.createFont(fontpath  ,"Cp1250",true);
			Font timesdet = new Font (wtimes,  10, Font.NORMAL);

			// Two decimals with grouping separators, for example 12345.6 becomes 12,345.60 in an
			// English locale.
			DecimalFormat fiznos    = new  DecimalFormat("###,###,##0.00");
			String strsql = "";
			// Groups pay rows by employee and calendar month of datobr for one company,
			// processing-number range and tax year, and sums each amount. The left join leaves the
			// employee columns null when tradniko has no match. Parameters 1 to 3 are bound below;
			// the year and employee code are appended as integers.
			strsql = "select t2.jmbg    ," +
					"		         t2.oib     ," +
					"		         t2.prezime ," +
					"		         t2.ime     ," +
					"		         t2.ulica   ," +
					"		         t2.mjestan ," +
					"		         t2.opcinas ," +
					"		         t2.kodbi as kindik ," +
					"		         t2.poslodavac," +
					"		         t1.sifrad  ," +
					"		         coalesce(extract(month from t1.datobr),0) as mjesec ," +
					"		         coalesce(extract(year from t1.datobr),0) as godina ," +
					"		         sum(coalesce(t1.bruiz   ,0)) as bruiz   ," +
					"		         sum(coalesce(t1.iznosna ,0)) as iznosna ," +
					"		         sum(coalesce(t1.iznosdop,0)) as iznosdop," +
					"		         sum(coalesce(t1.kodbi   ,0)) as kodbi   ," +
					"		         sum(coalesce(t1.iznosol1,0)) as iznosol1," +
					"		         sum(coalesce(t1.poreosno,0)) as poreosno," +
					"		         sum(coalesce(t1.poreizno,0)) as poreizno," +
					"		         sum(coalesce(t1.pririzno,0)) as pririzno," +
					"		         sum(coalesce(t1.fondsat ,0)) as fondsat ," +
					"		         sum(coalesce(t1.sporeizno ,0)) as sporeizno ," +
					"		         max(coalesce(t1.opcina,0))   as opcina   " +
					"		  from trapl t1 left join tradniko t2 on     " + 
					"		  	     t2.poduzece=t1.poduzece and            " + 
					"		         t2.sifrad=t1.sifrad " +

					"		  where " +
					"		       t1.poduzece = ?" +
					"		 and (t1.brobrad between ?" +   //obrada
					"		      and ?)" +  //obrada
					"		 and coalesce(extract(year from t1.datobr),0) = " + i_pkgodina ;
					// Without the zeros option, rows with zero or null fondsat are left out before
					// grouping.
					if (!b_nule ) 
					strsql += "		 and coalesce(t1.fondsat ,0) <> 0";

					if (i_sifrad != 0)
					 strsql += " and t1.sifrad = " + i_sifrad;

					// Grouping includes every selected employee column, so a month appears once
					// per employee unless those columns differ.
					strsql += " group by           " + 
					"		        t2.jmbg   ,          " + 
					"		        t2.oib    ,          " + 
					"		        t2.prezime,          " + 
					"		        t2.ime    ,          " + 
					"		        t2.ulica  ,          " + 
					"		        t2.mjestan,          " + 
					"		        t2.opcinas,          " + 
					"		        t2.kodbi  ,          " + 
					"		        t2.poslodavac,          " + 
					"		        t1.sifrad ,          " + 
					"		        coalesce(extract(month from t1.datobr),0),           " + //mjesec
					"		         coalesce(extract(year from t1.datobr),0)   "; //godina

					// Drops groups in which every listed sum rounds to zero, that is each absolute
					// value is below 0.01; kodbi and fondsat are not part of this test.
					if (!b_nule ) 
					strsql += " having (abs(sum(coalesce(t1.bruiz,0))) >= 0.01 or              " +
					"		          abs(sum(coalesce(t1.iznosna,0))) >= 0.01 or         " +
					"		          abs(sum(coalesce(t1.iznosdop,0))) >= 0.01 or        " +
					"		          abs(sum(coalesce(t1.iznosol1,0))) >= 0.01 or        " +
					"		          abs(sum(coalesce(t1.poreosno,0))) >= 0.01 or        " +
					"		          abs(sum(coalesce(t1.poreizno,0))) >= 0.01 or        " +
					"		          abs(sum(coalesce(t1.sporeizno,0))) >= 0.01 or       " +
					"		          abs(sum(coalesce(t1.pririzno,0))) >= 0.01 )";        

					// This order keeps each employee's months together and ascending, which the
					// change-of-sifrad logic in the loop depends on.
					strsql += " order by t1.sifrad,           " +
					"		         coalesce(extract(year from t1.datobr),0),          " + //godina
					"		        coalesce(extract(month from t1.datobr),0)"; //mjesec


					// A failed connection is only printed; con then stays null and
					// prepareStatement below throws, which the outer catch passes on.
					try {
						String databaseDriverName = dbDriver;
						Class.forName (databaseDriverName).newInstance();
						con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println (sqle.getMessage());
					}
	
					// A scrollable result set is required because the first row is read ahead and
					// then beforeFirst rewinds it.
					PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					stmt.setString(1, w_poduzece);
					stmt.setString(2, w_odbrobrad);
					stmt.setString(3, w_dobrobrad);
					ResultSet rs = stmt.executeQuery();

					if(!rs.next()) throw new BMException("Ne postoje podaci za zadane uvjete.");	

					// The first row is read ahead so the first PageHead call can show that
					// employee's name, address and indikator.
					o_sifrad = Fun.myGetInt(rs,"sifrad");
					jmbg = Fun.myGetLong(rs,"jmbg");
					oib = Fun.myGetLong(rs,"oib");
					prezime = Fun.myGetString(rs,"prezime").trim();
					ime = Fun.myGetString(rs,"ime").trim();
					ulica = Fun.myGetString(rs,"ulica").trim();
					mjestan = Fun.myGetString(rs,"mjestan").trim();
					opcinas = Fun.myGetInt(rs,"opcinas");
					kindik  = Fun.myGetDouble(rs,"kindik");
					poslodavac = Fun.myGetInt(rs,"poslodavac");

					if (poslodavac == 3)
						indikator = 3;
					else if (kindik == 0)
						indikator = 2;
					else
						indikator = 1;
					
					// Rewinds, so the loop starts again with the first row; its sifrad equals
					// o_sifrad and it does not trigger a second heading.
					rs.beforeFirst();
					// Must run before CitajPartnera, which looks the partner up by w_sifpart, and
					// both must run before PageHead prints the company side.
					CitajPoduzece();
					CitajPartnera();

					Cell cell = null;
					Table datatable = null;

					// The first heading is printed here; later headings come from a change of
					// employee or from a page overflow.
					brstr = 0;
					PageHead(); 

					while(rs.next()) { 
						sifrad = Fun.myGetInt(rs,"sifrad");

						// A new employee: finish the previous statement with totals and a page
						// break, then load the new employee's fields and reset totals.
						if(o_sifrad != sifrad) { 
							// datatable holds the table of the last printed month, so the totals
							// row joins it and moves with it to a new page if needed.
							if (datatable != null) {
								//ukupno po radniku
								UkupnoRadnik(datatable);
								// A 12-point margin is kept; if the table does not fit, a new page
								// with a repeated heading comes first.
								if (!writer.fitsPage(datatable, 12)) {
									document.newPage();
									PageHead(); 
								}
								document.add(datatable);
								// Each employee starts on a fresh page.
								document.newPage();
								datatable = null;
							}

							o_sifrad = sifrad; 
							jmbg = Fun.myGetLong(rs,"jmbg");
							oib = Fun.myGetLong(rs,"oib");
							prezime = Fun.myGetString(rs,"prezime").trim();
							ime = Fun.myGetString(rs,"ime").trim();
							ulica = Fun.myGetString(rs,"ulica").trim();
							mjestan = Fun.myGetString(rs,"mjestan").trim();
							opcinas = Fun.myGetInt(rs,"opcinas");
							
							kindik  = Fun.myGetDouble(rs,"kindik");
							poslodavac = Fun.myGetInt(rs,"poslodavac");
							
							if (poslodavac == 3)
								indikator = 3;
							else if (kindik == 0)
								indikator = 2;
							else
								indikator = 1;
							
							// Printed after the employee fields are reloaded, so the heading shows
							// the new person.
							PageHead();

							// Totals must be zeroed after the previous employee's UkupnoRadnik has
							// used them.
							w_bruiz = 0;
							w_iznosna = 0;
							w_iznosdop = 0;
							w_kodbi = 0;
							w_iznosol1 = 0;
							w_poreosno = 0;
							w_poreizno = 0;
							w_pririzno = 0;
							w_sporeizno = 0;
							
							g_poreosno = 0;
						}
// OPĆI PODACI
						mjesec = Fun.myGetInt(rs,"mjesec");
						// The month cell shows mjesec/godina, for example 3 and 2022 give 03/2022.
						godina = Fun.myGetInt(rs,"godina");
						fondsat = Fun.myGetInt(rs,"fondsat");
						opcina  = Fun.myGetInt(rs,"opcina");
						bruiz = Fun.myGetDouble(rs,"bruiz");
						iznosna = Fun.myGetDouble(rs,"iznosna");
						iznosdop = Fun.myGetDouble(rs,"iznosdop");
						kodbi = Fun.myGetDouble(rs,"kodbi");
						iznosol1 = Fun.myGetDouble(rs,"iznosol1");
						poreosno = Fun.myGetDouble(rs,"poreosno");
						
						
						// Default tax base is the summed poreosno; the December branch below may
						// replace it.
						g_poreosno = poreosno;
						poreizno = Fun.myGetDouble(rs,"poreizno");
						sporeizno = Fun.myGetDouble(rs,"sporeizno");
						pririzno = Fun.myGetDouble(rs,"pririzno");

						// The table of the previous month is added only now, so the last month's
						// table stays open for the totals row after the loop.
						if (datatable != null) {
							// In the loop the margin is 24 points, twice the margin used when
							// adding a table that carries totals.
							if(!writer.fitsPage(datatable, 24)) {
								document.newPage();
								PageHead();
							}
							document.add(datatable);
							datatable = null;
						}				
						// Always true here, since datatable was just cleared or was null already;
						// each month row gets a new 9-column table.
						if (datatable == null) 
						datatable = getTable();

						//	R E D     S P E C I F I K A C I J E 
						// MJESEC
						if (mjesec != 0)
							cell = new Cell (new Phrase(RFormat.FormatInteger(new Integer(mjesec),"00")+"/"+RFormat.FormatInteger(new Integer(godina),"0000"), timesdet));
						else
							cell = new Cell (new Phrase("", timesdet));
						cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
						datatable.addCell(cell);

						// OPĆ.GRAD
						cell = new Cell (new Phrase(RFormat.FormatInteger(new Long(opcina),"000"), timesdet));
						// The municipality code is formatted with three digits, for example 7
						// becomes 007.
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// ISPLAĆENA PLAĆA
						cell = new Cell (new Phrase(fiznos.format(bruiz), timesdet));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// DOPRINOSI
						cell = new Cell (new Phrase(fiznos.format(iznosdop), timesdet));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// DOHODAK
						cell = new Cell (new Phrase(fiznos.format(bruiz-iznosdop), timesdet));
						// Income is pay minus contributions, for example 1000.00 - 200.00 gives
						// 800.00.
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// OSOBNI ODBITAK
						double g_olakv = 0;
						// g_olakv stays 0 for months other than 12, so those rows show iznosol1
						// alone.
						double razlika = 0;
						// In December the remaining yearly deduction from GetPorez is added,
						// capped so that total deductions do not exceed total income for the year.
						if (mjesec == 12) {
							// u prosincu se dodaje preostali godišnji odbitak, najviše do visine dohotka
							g_olakv = GetPorez(sifrad);
							// Yearly income minus yearly deductions, including this row and the
							// top-up. Example: totals before December give income 7000, December
							// adds 1000, total income 8000; deductions so far 6500 plus December
							// 500 plus top-up 1500 give 8500; razlika is -500.
							razlika = w_bruiz + bruiz - (w_iznosdop + iznosdop) - (w_iznosol1 + iznosol1 + g_olakv);
							// A negative gap lowers the top-up by that gap; in the example 1500
							// becomes 1000, so deductions equal income.
							if (razlika < 0)
								g_olakv = g_olakv + razlika;
							// December's tax base is recomputed from that month alone: bruiz -
							// iznosdop - (iznosol1 + g_olakv).
							g_poreosno = bruiz - iznosdop - (iznosol1 + g_olakv);
						}
						cell = new Cell (new Phrase(fiznos.format(iznosol1 + g_olakv), timesdet));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// OSNOVICA-ZA-POREZ
						cell = new Cell (new Phrase(fiznos.format(g_poreosno), timesdet));
						// Shows the recomputed base in December and the summed poreosno in every
						// other month.
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						// IZNOS-POREZA
						cell = new Cell (new Phrase(fiznos.format(pririzno+poreizno), timesdet));
						// Tax and surtax are shown together in one column.
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
						// NETO-IZNOS
						cell = new Cell (new Phrase(fiznos.format(bruiz - iznosdop - (pririzno+poreizno) - sporeizno), timesdet));
						// Net is income minus tax, surtax and sporeizno, for example 1000 - 200 -
						// (80 + 20) - 0 = 700.
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);

						// The totals include the December top-up and the recomputed December base,
						// so UkupnoRadnik matches the printed rows.
						w_bruiz += bruiz;
						w_iznosna += iznosna;
						w_iznosdop +=iznosdop;
						w_kodbi += kodbi;
						w_iznosol1 += iznosol1+ g_olakv;
						w_poreosno += g_poreosno;
						w_poreizno += poreizno;
						w_sporeizno += sporeizno;
						w_pririzno += pririzno;
					}	


					// Guards the totals call against a null table.
					if (datatable == null) { 
					datatable = getTable(); 
					} 
					//ukupno po radniku
					UkupnoRadnik(datatable);
					// The last employee's totals are added to the last month's table; no page
					// break follows, since document.close comes next.
					if (!writer.fitsPage(datatable, 12)) {
						document.newPage();
						PageHead(); 
					}
					document.add(datatable);

					// con is left open here; the constructor closes it after Report0.
					rs.close();
					stmt.close();

				} catch(BMException ep) {
					throw new BMException(ep.getMessage());
				} catch(Exception e) {
					e.printStackTrace();
					throw new BMException(e.toString());
				}
			}

			/**
			 * Creates an empty 9-column table; the heading, month rows and totals all use this
			 * layout, so their colspans must add up to 9.
			 */
			private Table getTable() throws BadElementException, DocumentException {

				Table datatable = new Table(9);
				// A negative offset pulls the table 2 points up toward the element before it.
				datatable.setOffset (-2);
				datatable.setPadding(1);
				datatable.setSpacing(1);

				//			relativne širine stupaca tabele
				float headerwidths[] = { 8f, 6f, 11f, 11f, 11f, 11f, 11f, 11f, 11f};
				// Relative widths summing to 91, for example the month column gets 8/91 of the
				// width, about 8.8 percent.
				datatable.setWidths (headerwidths);
				// Fills 100 percent of the space between the page margins.
				datatable.setWidth(100);

				// Incomplete rows are padded with empty cells.
				datatable.setAutoFillEmptyCells(true);
				// tabela bez okvira
				datatable.setBorderWidth(0);
				// okvir polja
				datatable.setDefaultCellBorderWidth(0.1f);

				// Every cell gets a thin border on all four sides unless it sets its own border.
				datatable.setDefaultCellBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP | Cell.BOTTOM);
				datatable.setDefaultRowspan(1);

				return datatable;
			}

			/**
			 * Adds a new heading table for the current employee and company fields, so those
			 * fields must be loaded before each call; any error is only printed, and the report
			 * goes on without that heading.
			 */
			private void PageHead() {

				try {		
					brstr++;

					// Fonts are reloaded on every call; the Arial file is expected under
					// resourcePath + "fonts/".
					BaseFont wtimesb = BaseFont.createFont(fontpathb ,"Cp1250",true);
					BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf","Cp1250",true);
					Font times8 = new Font(wtimesb,  8, Font.NORMAL);
					Font times8b = new Font  (wtimesb,  8, Font.BOLD);
					Font times10b = new Font  (wtimesb,  10, Font.BOLD);
					// arial6 is created at size 4, for the small column numbers.
					Font arial6 = new Font  (warial,  4, Font.NORMAL);
					Font arial8b = new Font  (warial,  8, Font.BOLD);

					Table tablenaslov = getTable();

					Cell cell = null;

					//Naslov Obrasca
					cell = new Cell(new Phrase ("OBRAZAC IP",times10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					// Title, spacer and currency line each span all 9 columns without borders.
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					cell.setLeading(8);
					tablenaslov.addCell(cell);

					//Razmak 
					cell = new Cell(new Phrase ("",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					//Valuta iznosa
					cell = new Cell(new Phrase ("(iznosi u " + valuta + ")",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					cell.setLeading(8);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("I.PODACI O POSLODAVCU- ISPLATITELJU PLAĆE/MIROVINE",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					// The section row splits the width 5 to 4 between company and employee, and
					// the rows below keep the same split.
					cell.setColspan(5);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("II.PODACI O RADNIKU,UMIROVLJENIKU,OSOBI KOJA OSTVARUJE PLAĆU ",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(4);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("1. NAZIV/IME I PREZIME",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					// In iText border flags TOP 1, BOTTOM 2, LEFT 4 and RIGHT 8, so 7 draws top,
					// bottom and left; the value cell's 11 draws top, bottom and right, leaving no
					// line between label and value.
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase (w_nazpart1+" "+w_nazpart2,times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(3);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("1. IME I PREZIME",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase (ime+" "+prezime,times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("2. ADRESA",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase (w_ulpart + " " + w_mjepart,times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(3);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("2. ADRESA",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase (ulica+" "+mjestan,times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("3. OIB",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					// Eleven zeros are prepended before RFormat.StrRight cuts the text to 11
					// characters.
					cell = new Cell(new Phrase (RFormat.StrRight("00000000000"+w_matbroj,11),times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(3);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("3. OIB",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(7);
					tablenaslov.addCell(cell);

					// Built the same way from the employee's oib.
					cell = new Cell(new Phrase (RFormat.StrRight("00000000000"+oib,11),times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorder(11);
					tablenaslov.addCell(cell);

					// indikator shows the code chosen in Report0, and the asterisk points to the
					// footnote added by UkupnoRadnik.
					cell = new Cell(new Phrase ("III. PODACI O PLAĆI,MIROVINI,DOPRINOSIMA,POREZU I PRIREZU  ZA " + i_pkgodina + " GODINU  IDENTIFIKATOR " + indikator + "*",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(9);
					tablenaslov.addCell(cell);

					// The nine column captions follow, each one cell wide, in the order Report0
					// fills the data rows.
					cell = new Cell(new Phrase ("\nMJESEC\nISPLATE",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("\nOPĆ.\nGRAD",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("ISPLAĆENA\nPLAĆA I\nMIROVINA",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("UPLAĆENI\nDOPRINOSI IZ\nPLAĆE",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);


					cell = new Cell(new Phrase ("\n\nDOHODAK",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("\n\nOSOBNI ODBITAK",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("\nPOREZNA\nOSNOVICA",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("UPLAĆENI\nPOREZ I\nPRIREZ",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(8);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("\nNETO\nISPLATA",arial8b));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					// The column numbers appear under the captions; the bracketed ones name the
					// columns they are computed from.
					cell = new Cell(new Phrase("1",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("2",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("3",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase("4",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("5(3-4)",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("6",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("7(5-6)",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("8",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(8);
					tablenaslov.addCell(cell);
					
					cell = new Cell(new Phrase("9(5-8)",arial6));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setLeading(10);
					tablenaslov.addCell(cell);




					// The heading is its own table, so month tables added after it are separate
					// tables on the page.
					document.add(tablenaslov);

				} 
				catch (Exception e) {
					// The double semicolon is an empty statement.
					e.printStackTrace();;
				}
			}

			/**
			 * Appends the totals row, a footnote, spacer rows and the date and signature line to
			 * the given table; it reads the w_ totals, so it must run before they are zeroed.
			 */
			private void UkupnoRadnik(Table tablenaslov) {
				try {
					// A font error is printed, and nothing is appended to the table.
					BaseFont wtimes  = BaseFont.createFont(fontpath  ,"Cp1250",true);
					BaseFont wtimesb  = BaseFont.createFont(fontpathb  ,"Cp1250",true);
					BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf","Cp1250",true);
					Font times8 = new Font(wtimes,  8, Font.NORMAL);
					// Despite its name, times8b is the bold font at size 10.
					Font times8b = new Font  (wtimesb,  10, Font.BOLD);
					Font arial8 = new Font  (warial,  8, Font.NORMAL);
					Font times4 = new Font(wtimes,  4, Font.NORMAL);


					DecimalFormat fiznos    = new  DecimalFormat("###,###,##0.00");

					Cell cell = null;

					// UKUPNO
					cell = new Cell(new Phrase ("UKUPNO :",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					// The label spans the month and municipality columns, so the seven amounts
					// line up under columns 3 to 9 (2 + 7 = 9).
					cell.setColspan(2);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					// ISPLAĆENA PLAĆA
					cell = new Cell(new Phrase (fiznos.format(w_bruiz), times8b));
					// Totals use the same formulas as the month rows, applied to the summed
					// values.
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					// DOPRINOSI
					cell = new Cell(new Phrase (fiznos.format(w_iznosdop), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					// DOHODAK
					cell = new Cell(new Phrase (fiznos.format(w_bruiz - w_iznosdop), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					// OLAKSICE
					cell = new Cell(new Phrase (fiznos.format(w_iznosol1), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					
					// OSNOVICA-ZA-POREZ
					cell = new Cell(new Phrase (fiznos.format(w_poreosno), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					// IZNOS-POREZA
					cell = new Cell(new Phrase (fiznos.format(w_poreizno + w_pririzno), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);
					// NETO-IZNOS
					cell = new Cell(new Phrase (fiznos.format(w_bruiz - w_iznosdop - (w_poreizno + w_pririzno) - w_sporeizno), times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setLeading(10);
					tablenaslov.addCell(cell);

					
					// A 4-point footnote spanning the full width explains the indikator values.
					cell = new Cell(new Phrase ("* 1 za poslodavce kod kojih je obrazac PK2 za druge poslodavce(ne popunjavaju stupce broj 5i7)3 za poslodavce koji isplaćuju plaće i mirovine za prethodna porezna razdoblja(godine)(čl.45.st3 Zakona i čl.61.st10 Pravilnika  ",times4));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(9);
					tablenaslov.addCell(cell);

					// Three borderless empty rows give space before the signature area.
					cell = new Cell(new Phrase ("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(9);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					//DATUM I POTPIS
					// DATUM SASTAVLJANJA
					cell = new Cell(new Phrase ("DATUM SASTAVLJANJA :",arial8));
					// The date row uses 2 + 1 + 3 + 3 = 9 columns: label, a blank field, a gap and
					// the signature caption.
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					//	 Datum obrade
					cell = new Cell(new Phrase ("",arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					// Flag 0x0002 is BOTTOM, so the blank date field shows only a line to write
					// on.
					cell.setBorder(0x0002);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase ("",arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(3);
					cell.setBorderWidth(0);
					cell.setBorder(Cell.NO_BORDER);
					tablenaslov.addCell(cell);

					//	 Ovlaštena osoba
					cell = new Cell(new Phrase ("PEČAT I POTPIS OVLAŠTENE OSOBE",arial8));
					cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					cell.setColspan(3);
					cell.setBorderWidth(0.1f);
					// Flag 0x0001 is TOP, so a line appears above the signature caption.
					cell.setBorder(0x0001);
					tablenaslov.addCell(cell);

				} 
				catch (Exception e) {
					e.printStackTrace();;
				}
			}
			

			/**
			 * Loads the company's partner code into w_sifpart; it throws BMException when the
			 * company has no row in tpoduzec_od.
			 */
			private void CitajPoduzece() throws BMException {
				
				try {
					
					String sql = 
						" select sifpart " +
						"   from tpoduzec_od " +
						"  where " +
						"       poduzece = ?" ;
					
					// Needs con to be open, so it can only run after Report0 has connected.
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					ResultSet rs = stmt_read.executeQuery();
					// Only the first matching row is used.
					if(!rs.next()) throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!"); 

					w_sifpart = Fun.myGetLong(rs,"sifpart");
					
					rs.close();
					stmt_read.close();

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println (e.getMessage());
					// Every failure, including the missing-company case, is rethrown as
					// BMException with its message.
					throw new BMException(e.getMessage());

				}	
			}
			
			/**
			 * Loads the partner's name, address, place and OIB for the heading, using w_sifpart
			 * from CitajPoduzece; an unknown partner ends with BMException.
			 */
			private void CitajPartnera() throws BMException {

				try {
					
					// The left join keeps the partner when its place code has no tmjesto row;
					// nazmje is then null and read through Fun.myGetString.
					String sql = 
						" select t1.nazpart1 , " +
						"       t1.nazpart2 , " +
						"       t1.pdvbroj  , " +
						"       t1.ulpart   , " +
						"       t1.sifmje   , " +
						"       t1.oib      , " +
						"       t2.nazmje       " +
						"  from tpartner t1 left join tmjesto t2 on  " +
						"               t2.sifmje = t1.sifmje " +
						" where " +
						"       t1.poduzece = ?" +
						"   and t1.sifpart  = ?" ;
					
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					stmt_read.setLong(2, w_sifpart);
					ResultSet rs = stmt_read.executeQuery();
					if(!rs.next()) throw new BMException("Partner (" + w_sifpart + ") ne postoji?!"); 

					w_nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
					w_nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
					w_ulpart = Fun.myGetString(rs,"ulpart").trim();
					w_mjepart = Fun.myGetString(rs,"nazmje").trim();
					w_sifmje = Fun.myGetInt(rs,"sifmje");
					// The partner's oib column is stored in w_pdvbroj and converted to the number
					// printed in the heading.
					w_pdvbroj   = Fun.myGetString(rs,"oib").trim();
					w_matbroj   = Fun.Str2Long(w_pdvbroj);

					rs.close();
					stmt_read.close();

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println (e.getMessage());
					throw new BMException(e.getMessage());
				}
			}

			
			/**
			 * Returns the name of the organisational unit at level 10 for a company and unit code,
			 * or an empty string when none exists; it needs con to be open.
			 */
			public String GetNazivOJ (String poduzece, String oj) throws BMException  {

				String naziv = "";

				try {
					String sql = 
						" select nazorgj   " +
						"   from torgjed " +
						"  where " +
						"       poduzece = ?" +
						"   and nivoorg  = 10" +
						"   and siforgj  = ?";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, poduzece);
					stmt_read.setString(2, oj);
					ResultSet rs = stmt_read.executeQuery();

					// Only the first matching row is read.
					if(rs.next()) {
						naziv = 	Fun.myGetString(rs,"nazorgj").trim();
					}else {
						naziv = "";
					}

					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}	
				return naziv;
			}


			/**
			 * Returns the employee's remaining yearly deduction, racodbitak minus sumiznosol, or 0
			 * when the employee has no row; Report0 calls it only for December rows.
			 */
			public double GetPorez(int sifrad) throws BMException  {

				double g_olak = 0;
				try {

					String sql = 
						" select * " +
						"   from tgodobrpor_od " +
						"  where " +
						"       poduzece = ?" +
						"   and godina = ?" +
						"   and sifrad = ?" ;

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece);
					// The year is bound from w_godina (args[4]) as a string, not from the tax year
					// in args[7].
					stmt_read.setString(2, w_godina);
					stmt_read.setInt(3, sifrad);
					ResultSet rs = stmt_read.executeQuery();

					// Example: racodbitak 12000 and sumiznosol 10500 give a remaining deduction of
					// 1500.
					if(rs.next()) {
						// preostali godišnji odbitak
						g_olak = Fun.myGetDouble(rs,"racodbitak") 
								 - Fun.myGetDouble(rs,"sumiznosol"); 
					}else {
						g_olak = 0;
					}

					rs.close();
					stmt_read.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
					throw new BMException(sqle.getMessage());
				}	
				return g_olak;
			}

			/**
			 * Runs the whole report from the constructor.
			 */
			public static void main(String[] args)  {

				try {

					Od12p31_1 m = new Od12p31_1(args);

					try {
						m.wait(1);
					} 
					catch(Exception e) {};

				} catch (BMException e) {

					// BMException messages, such as missing input or no data, are printed and then
					// passed to Fun.ErrDialog with no parent window.
					e.printStackTrace();
					Fun.ErrDialog(null,e.getLocalizedMessage());

				}
			}
		}
