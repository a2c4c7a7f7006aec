/*
 * Builds a PDF pay list for contract workers, with one section per worker whose hour records fall
 * in a range of processing numbers and a range of worker codes. Each section lists gross items,
 * contributions taken from pay, tax lines, allowances, net-without-charges items, the amount to
 * pay, contributions on pay and the employer total. main reads settings through IniXml, opens a
 * JDBC connection and a PdfWriter on a temporary file, and then calls Report0. For each worker,
 * Report0 fills the shared w_ fields through Podaci_radnik and CitajPartnera before PageHead and
 * the ispis_ helpers print. Every row is its own small iText Table added to the static document,
 * and a page break repeats the header. Most sub-queries share four placeholders bound by
 * pripremiUpit from the company, the processing range and w_sifrad, so w_sifrad must hold the
 * current worker before any of them runs.
 */
package hr.obradex.ug.ug20p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ug20p23_1 {

	/**
	 * Static and shared by main and every printing helper; main must create both before Report0
	 * runs, because the helpers add tables to document and ask writer whether a table still fits
	 * on the page.
	 */
	static Document document = null;
	static PdfWriter writer;

	// citanje xml
	public String databaseDirectory = "";
	/**
	 * Full path of the output PDF. main first sets it to pdfDirectory plus the list name, then
	 * replaces it with the canonical path of a temporary file; the first value stays only if that
	 * file can't be created.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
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
	 * Opened in main and closed after Report0. It stays null when loading the driver or connecting
	 * fails, and the first query in Report0 then throws.
	 */
	public Connection con; // za vezu sa bazom
	
	/**
	 * Also used as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Platna lista za suradnike III";

	/**
	 * Filled from args[0] to args[6] and kept as strings; w_poduzece is bound as the company
	 * parameter of every query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int brojac_sifnak = 0;

	/**
	 * Bounds of the processing-number range and the worker-code range from args[8] to args[11],
	 * bound as strings. wbrobradod alone also selects the period that Procitaj_Period reads.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";
	/**
	 * Month and year of the processing period, set by Procitaj_Period; PageHead uses them for the
	 * title and the day range.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	int w_sifram = 0;
	/**
	 * Code of the worker being printed. Report0 sets it for each result row, and pripremiUpit
	 * binds it as the fourth parameter, so it decides which worker every sub-query sums.
	 */
	int w_sifrad = 0;
	int w_vjerovnik = 0;
	int w_rata = 0;
	/**
	 * Personal deduction coefficient of the worker, read by Podaci_radnik and shown in the job
	 * table of ispis_zaglavlja_1.
	 */
	double w_kodbi = 0.0;

	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0.0;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * Running employer total for one worker. Gross, non-zero allowances, net-without-charges items
	 * and contributions on pay are added to it, and Report0 zeroes it before the next worker.
	 */
	double s_bruto1 = 0.0;

	String w_ulica = "";
	String w_mjestan = "";
	String w_brstedk = "";
	String w_zirot = "";
	String w_ibanr = "";
	String w_bziro = "";
	String w_bnaziv = "";
	String bankar = "";
	String w_nazpart1r = ""; // banka radnika

	/**
	 * Employer OIB as a number, parsed by CitajPartnera from the partner's oib column and printed
	 * in the header.
	 */
	long w_matbroj = 0;
	String w_nazpart1 = "";
	String w_nazpart2 = "";
	String w_ulpart = "";
	int w_sifmje = 0;
	String w_mjepart = "";
	String w_pdvbroj = "";
	double w_osobnio = 0.0;
	long w_sifpart = 0;
	/**
	 * Worker OIB read by Podaci_radnik and printed in the worker block of the header.
	 */
	long w_oib = 0;
	/**
	 * Worker start and end dates from Podaci_radnik; either may be null. PageHead uses them to
	 * narrow the day range when they fall in the processing month.
	 */
	Date datpr = null;
	Date datkraj = null;
	/**
	 * Employer IBAN read by Ziro_racun and printed in the employer block.
	 */
	String w_ibanvl = "";
	/**
	 * Last day of the processing month as dd.MM.yyyy, set by Procitaj_Period.
	 */
	String nadan = " ";

	int w_godobr1 = 0;
	/**
	 * Point value of the period from Procitaj_Period, printed beside the worker's point count.
	 */
	double w_vrebod = 0.0;

	/**
	 * An instance method, not the JVM entry point, so a caller must create the object first. args
	 * must hold at least seven entries for the lines below; Report0 reads further ones.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// citaj parametre iz fajla
		try {
			// A failure here is only printed, and the option reads below still run with whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {

			ep.printStackTrace();
		}

		// Each setting falls back to N/A when its key is absent.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Fallback path, kept if the temporary file below can't be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdfDirFile = new File(pdfDirectory);
		File pdfFile = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the list name and .pdf, so
			// repeated runs do not overwrite an earlier list in pdfDirectory.
			pdfFile = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
			sNameOfPdf = pdfFile.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// imamo var.okruženja, sad spajamo bazu
		try {
			String myDriver = dbDriver;
			// Loading and instantiating the class named by dbDriver registers the JDBC driver
			// before DriverManager looks for one matching dbUrl.
			Class.forName(myDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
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

		try {
			//formatA4,left,right,top,bottom
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			// The writer is bound to the document before open, so everything added afterwards goes
			// into sNameOfPdf.
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before open so that it also gets the events of the first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			// The metadata calls come before open, the point at which iText starts writing the
			// file.
			document.open();

			// Report0 needs args[8] to args[11], the processing-number and worker-code ranges.
			// With fewer than 12 arguments, or on any other error, it throws, so the unfinished
			// PDF is not opened.
			Report0( args);
			// close finishes the last page and writes the file. The connection is closed only
			// afterwards, once no more queries run.
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The path of the finished PDF goes to Fun.run as its single argument.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints one section per worker in this order: gross hour items, contributions from pay, tax
	 * lines, allowances, net-without-charges items, amount to pay, contributions on pay, the
	 * printed note and the employer total. After each worker it resets the sums and starts a new
	 * page. Errors are printed and rethrown wrapped.
	 */
	private void Report0( String[] args) {

		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			// args[7] is not read here; the ranges start at args[8].
			wbrobradod = args[8];
			wbrobraddo = args[9];
			wsifradod = args[10];
			wsifraddo = args[11];

			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			
			double w_stopa = 0.0;
			double w_stopan = 0.0;
			double w_iznosdop = 0.0;
			double w_bruto = 0.0;
			double w_brutosat = 0.0;
			double w_brutos = 0.0;

			double w_brsat = 0.0;
			double w_iznos = 0.0;
			double w_iznos1 = 0.0;
			double w_neto1 = 0.0;
			// This local w_osobnio shadows the field of the same name, so the tax section below
			// leaves the field untouched.
			double w_osobnio = 0.0;
			double w_osnovp = 0.0;
			double w_porez = 0.0;
			double w_prirez = 0.0;
			double w_naknada = 0.0;

			double s_suma = 0.0;
			double s_iznosdopn = 0.0;
			double s_bruto = 0.0;
			double s_bruton = 0.0;
			double s_iznosdop = 0.0;
			double s_naknada = 0.0;
			double w_bruton = 0.0;
			double w_brsatn = 0.0;
			double w_iznosdopn = 0.0;
			double s_obustava = 0.0;

			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";

			// Always shows two decimals, with grouping taken from the default locale; for example,
			// 1234.5 prints as 1,234.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The font file from fontpath is embedded with the Central European code page Cp1250,
			// which covers the Croatian letters in the labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		        Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
		
			writer.getDirectContent();
			
			// Both lookups depend only on the company and wbrobradod, which are assigned just
			// above, so they run once before the worker loop.
			Procitaj_Period();
			Ziro_racun();

			// Selects distinct workers with hour records in both ranges, ordered by surname and
			// then first name. The joins add the worker's address, account and IBAN, plus the name
			// of the partner linked to the worker, which is printed as the worker's bank.
			strsql = "select distinct " + 
			                 "t2.prezime , " +
			                 "t2.ime , " +
			                 "t1.sifrad , " +
			                 "t2.ulica  , " +
			                 "t2.mjestan,   " +
			                "t2.brstedk, " +
			                "t3.nazpart1, " +
				             "t2.zirot, " +
				             "t2.iban from tradsat_ug t1 left join tradniko_ug t2 on " +
			                     "      t2.poduzece=t1.poduzece and " +
			                     "      t2.sifrad=t1.sifrad " +
			                     "               left join tpartner t3 on " +
			                     " 	                     t3.poduzece=t2.poduzece and " +
			                     " 	                     t3.sifpart=t2.sifpart" + 
			                     " where t1.poduzece = ?" +
			                     " and t1.brobrad between ? and ?" +
			                    " and t1.sifrad between ? and ?" +
			                    " order by t2.prezime,t2.ime";

			PreparedStatement stmt = null;
			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			stmt1.setString(4, wsifradod);
			stmt1.setString(5, wsifraddo);
			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs = null;

			while (rs1.next()) {
				// This code drives every pripremiUpit query in this iteration, so it must be set
				// before them.
				w_sifrad = Fun.myGetInt(rs1, "sifrad");
				w_ulica = Fun.myGetString(rs1, "ulica");
				w_mjestan = Fun.myGetString(rs1, "mjestan");
				w_brstedk = Fun.myGetString(rs1, "brstedk").trim();
				w_nazpart1r = Fun.myGetString(rs1,"nazpart1").trim();
				w_zirot = Fun.myGetString(rs1, "zirot");
				w_zirot=w_zirot.replaceAll(" ", "");
				w_ibanr = Fun.myGetString(rs1, "iban").trim();
				
				// The name, dates and employer fields must be filled before PageHead prints them.
				// CitajPartnera throws when the partner is missing, which ends the whole report.
				Podaci_radnik();
				CitajPartnera();
				
				PageHead(args);
				Cell cell = null;
				Table datatable = null;

				// The two blank rows separate the header from the job-data table.
				ispis_prazni_red(args);
				ispis_prazni_red(args);
				ispis_zaglavlja_1(args);

				// Gross items are the hour types whose vrstsat is not 2, summed per type over the
				// processing range. Types with vrstsat 2 are printed later as net without charges.
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat , "
						+ " sum (t1.vrbrutsat) as brutos , "
						+ "      t1.sifvrsat , " + "      t2.nazsat  "
						+ " from tradsat_ug t1 left join tvrsat_ug  t2 on "
						+ "              t1.poduzece  = t2.poduzece and "
						+ "              t1.sifvrsat  = t2.sifvrsat  "
						+ " where t1.poduzece = ?"
						+ " and t1.brobrad between ? and ?"
						+ " and t2.vrstsat <> 2"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");
					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");

					w_naziv = w_sifvrsat+"  "+w_nazsat;
					w_iznos1 = w_brsat;
					w_iznos = w_bruto;
					w_brutos = w_brutosat;

					// The hours go under Broj sati, the summed vrbrutsat under Satnica and the
					// amount under Primici.
					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);
					s_bruto += w_bruto;

				}

				// s_bruto is the worker's gross. It is printed as the first total and also enters
				// the employer total.
				s_bruto1 += s_bruto;
				s_suma = s_bruto;
				s_naziv = "UKUPNO : ";
				ispis_ukupno_bruto_p(args, s_suma, s_naziv);
				ispis_prazni_red(args);
				rs.close();
				stmt.close();

				// a0.doprinosi iz
				strsql = "select  sum(t1.iznosdop) as iznosdop , " +
						 " t1.stopbru " +
						 " , t2.nazdop " + 
						 " from tobrplac_ug t1 left join tdoprino  t2 on " +
		                 "               t1.poduzece  = t2.poduzece and " +
		                 " t1.sifdop  = t2.sifdop  where t1.poduzece = ?" +
		                 " and t1.brobrad between ? and ?" +
		                 " and t2.izna = 1 " +
		                 " and t1.sifrad = ?" +
		                 " group by t1.sifdop,t1.stopbru, t2.nazdop ";
						
				// Contributions taken from pay are the tdoprino entries with izna 1, one row per
				// contribution and rate.
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();

				String w_nazdop = "";

				while (rs.next()) {
					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetDouble(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");
				
					// Each row is a fresh one-row table. The negative offset pulls it up against
					// the previous table, so the rows read as one list.
					datatable = getTable();
					datatable.setOffset(-5f);

					// ispis_redova
					cell = new Cell(new Phrase(w_nazdop, cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					// The rate goes under Satnica and the amount under Odbici.
					cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					// If the row won't fit with 5 points to spare, a new page starts and gets the
					// worker header again before the row is added.
					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
					        PageHead(args);
					}

					document.add(datatable);

					s_iznosdop += w_iznosdop;
				}

				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";
				// ispis_ukupno_bruto_o puts the total under Odbici, in line with the rows above.
				ispis_ukupno_bruto_o(args, s_suma, s_naziv);
				ispis_prazni_red(args);
				rs.close();
				stmt.close();

				// poreze
				strsql = "select  sum(placa)    as neto1 , sum(iznosol)  as osobnio , "
						+ " sum(poreosno) as osnovp ,  sum(poreizno) as porez , "
						+ " sum(pririzno) as prirez , "
						+ " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "
						+ " sum(sporeizno) as kriznip,  "
						+ " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "
						+ " sum(sdosada) as kriznipk  "
						+ " from tneto_ug  where poduzece = ?"
						+ " and brobrad between ? and ?"
						+ " and sifrad = ?";
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();
				
				// Sum of the vrstsat 2 items, subtracted from the placa sum in the net lines
				// below; for example, placa 1000 and 200 of such items give 800 before tax.
				double w_neto_bez = izracun_netobez();
				
				// The sums have no GROUP BY, so the query yields one row and this loop runs once.
				// Only five of its columns are read.
				while (rs.next()) {
					w_neto1 = Fun.myGetDouble(rs, "neto1");
					w_osobnio = Fun.myGetDouble(rs, "osobnio");
					w_osnovp = Fun.myGetDouble(rs, "osnovp");
					w_porez = Fun.myGetDouble(rs, "porez");
					w_prirez = Fun.myGetDouble(rs, "prirez");

					w_naziv = "NETO PRIJE POREZA"; 
					w_iznos1 = 0;
					// A negative difference is shown as 0 on this line, but the NETO line below
					// uses the unclamped values.
					w_iznos = w_neto1  - w_neto_bez;
					if (w_iznos < 0) {
						w_iznos = 0;
					}
					
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
					if (w_iznos < 0) {
						w_iznos = 0;
					}
										
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;
					if (w_iznos < 0) {
						w_iznos = 0;
					}
					
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

					w_naziv = "IZNOS POREZA ";
					w_iznos1 = 0;
					w_iznos = w_porez;					
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

					w_naziv = "IZNOS PRIREZA ";
					w_iznos1 = 0;
					w_iznos = w_prirez;					
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

					ispis_prazni_red(args);

					w_naziv = "NETO ";
					w_brutos = 0;
					w_iznos1 = 0;
					// NETO is placa minus net-without-charges minus tax minus surtax; for example,
					// 1000 - 200 - 80 - 10 = 710. w_brutos is zeroed above so the Satnica cell
					// stays blank.
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);

					ispis_prazni_red(args);
					ispis_prazni_red(args);

				}

				rs.close();
				stmt.close();

				// naknade
				strsql = "select  sum(t1.nakizn) as iznosnak , "
						+ "     t2.naznak  " 
						+ " from tobrnak_ug t1 left join tnaknad_ug  t2 on "
						+ "                t1.poduzece  = t2.poduzece and "
						+ "                t1.sifnak  = t2.sifnak  where t1.poduzece = ?"
						+ " and t1.brobrad between ?"
						+ " and ? and t1.sifrad = ?"
						+ " group by t1.sifnak,t2.naznak ";

				// Allowances are grouped per allowance code. A zero sum is left out of the list,
				// and adding it to s_naknada changes nothing.
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;

					if (w_naknada != 0) {
						ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);
					}

					s_naknada += w_naknada;

				}

				// The allowance total is printed and added to the employer total only when some
				// allowance is non-zero.
				if (s_naknada != 0) {
					s_bruto1 += s_naknada;

					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_bruto_p(args, s_suma, s_naziv);

				}

				ispis_prazni_red(args);
				rs.close();
				stmt.close();

				// neto bez davanja
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat , "
						+ "      t1.sifvrsat , "
						+ "      t2.nazsat  "
						+ " from tradsat_ug t1 left join tvrsat_ug  t2 on "
						+ "              t1.poduzece  = t2.poduzece and "
						+ "              t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ?"
						+ " and t1.brobrad between ?"
						+ " and ? and t2.vrstsat= 2"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";

				// Net-without-charges items are the hour types with vrstsat 2, the same rows
				// izracun_netobez sums for the tax lines. No rate is printed for them.
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_bruton = Fun.myGetDouble(rs, "iznos");
					w_brsatn = Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn = Fun.myGetString(rs, "nazsat");
					w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");

					w_naziv = w_sifvrsatn + " " + w_nazsatn;
					w_iznos1 = w_brsatn;
					w_iznos = w_bruton;
					w_brutos = 0;

					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);

					s_bruton += w_bruton;

				}

				// Like the allowances, this total is printed only when it is non-zero.
				if (s_bruton != 0) {
					s_bruto1 += s_bruton;

					s_suma = s_bruton;
					s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					ispis_ukupno_bruto_p(args, s_suma, s_naziv);
					ispis_prazni_red(args);

				}

				rs.close();
				stmt.close();

				s_naziv = " OSTAJE ZA ISPLATU : ";
				// Amount to pay = gross - contributions from pay - tax - surtax + allowances +
				// net-without-charges - deductions. w_porez and w_prirez still hold the tax query
				// row; for example, 1000 - 200 - 80 - 10 + 50 + 200 - 0 = 960.
				s_suma = s_bruto - s_iznosdop - w_porez
						- w_prirez + s_naknada + s_bruton
						- s_obustava;

				ispis_ukupno_bruto_p(args, s_suma, s_naziv);

				s_naziv = " OSTAJE ZA ISPLATU ";
				ispis_prazni_red(args);
			
				// doprinosi NA
				strsql = "select  sum(t1.iznosdop) as iznosdop , " +
						 " t1.stopbru " +
						 " , t2.nazdop " +
						 " from tobrplac_ug t1 left join tdoprino  t2 on " +
		                 "               t1.poduzece  = t2.poduzece and " +
		                 " t1.sifdop  = t2.sifdop  where t1.poduzece = ?" +
		                 " and t1.brobrad between ? and ?" +
		                 " and t2.izna = 2 " +
		                 " and t1.sifrad = ?" +
		                 " group by t1.sifdop,t1.stopbru, t2.nazdop ";
				// Contributions on pay are the entries with izna 2. They are printed like the
				// contributions from pay, but their total is added to the employer total.
				stmt = pripremiUpit(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");
					
					datatable = getTable();
					datatable.setOffset(-5f);

					cell = new Cell(new Phrase(w_nazdopn, cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_stopan),
							cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),
							cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead(args);
					}

					document.add(datatable);

					s_iznosdopn += w_iznosdopn;
				}

				// Worked employer total: gross 1000 + allowances 50 + net-without-charges 200 +
				// contributions on pay 165 gives 1415.
				s_bruto1 += s_iznosdopn;
				s_suma = s_iznosdopn;
				s_naziv = " UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(args, s_suma, s_naziv);
				// Draws the note at a fixed spot on the page that holds the contributions-on-pay
				// total.
				ispis_komentara();

				rs.close();
				stmt.close();
				s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto +  Doprinosi na) : ";
				ispis_ukupno_bruto_p(args, s_suma, s_naziv);
				ispis_prazni_red(args);

				// Resets every running sum and working value, so the next worker starts from zero.
				// These locals are declared outside the loop, and s_bruto1 is a field.
				w_stopa = 0.0;
				w_sifvrsat = 0;
				w_sifvrsatn = 0;
				w_stopan = 0.0;
				w_iznosdop = 0.0;
				w_bruto = 0.0;
				w_brsat = 0.0;
				w_iznos = 0.0;
				w_iznos1 = 0.0;
				w_neto1 = 0.0;
				w_osobnio = 0.0;
				w_osnovp = 0.0;
				w_porez = 0.0;
				w_prirez = 0.0;
				w_naknada = 0.0;

				s_suma = 0.0;
				s_iznosdopn = 0.0;
				s_bruto = 0.0;
				s_bruto1 = 0.0;
				s_bruton = 0.0;
				s_iznosdop = 0.0;
				s_naknada = 0.0;
				w_bruton = 0.0;
				w_brutosat = 0.0;
				w_brutos = 0.0;
				w_brsatn = 0.0;
				w_iznosdopn = 0.0;
				s_obustava = 0.0;

				w_nazdopn = "";
				w_nazsatn = "";
				w_nazsat = "";
				s_naziv = "";
				w_naziv = "";
				strsql = "";
				w_naznak = "";
				w_vjerovnik = 0;
				w_naziv1 = "";
				// Each worker's section starts on a new page.
				document.newPage();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapped in an unchecked exception because Report0 declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}

	// ****GETTABLE**tablica sa 5 kolona
	private Table getTable() throws BadElementException, DocumentException {
		// Five columns, matching the Opis, Broj sati, Satnica, Odbici and Primici titles, with
		// relative widths 42:8:12:19:19 across the full text width. No cell borders are drawn
		// unless a cell sets its own.
		Table datatable = new Table(5);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float headerwidths[] = { 42f, 8f, 12f, 19f, 19f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// A row given fewer cells than columns is padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ***GETTABLE1***tablica sa 3 kolona
	private Table getTable1() throws BadElementException, DocumentException {

		// Three columns with relative widths 35:35:30, set to 105 percent of the text width.
		Table datatable = new Table(3);
		datatable.setPadding(0f);
		datatable.setSpacing(2.5f);
		float headerwidths[] = { 35f, 35f, 30f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	// ***GETTABLENASLOV***tabela sa 1 kolonom
	private Table getTableNaslov() throws BadElementException,
			DocumentException {

		// A single full-width column, used by PageHead for the period title.
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float headerwidths[] = { 100f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ***GETTABLE2***tabela sa 11 kolona
	private Table getTable2() throws BadElementException, DocumentException {
		// Eleven columns whose relative widths add up to 100. PageHead splits them into 6 columns
		// for the employer block and 5 for the worker block.
		Table datatable = new Table(11);
		datatable.setOffset(-2f);
		datatable.setPadding(1f);
		datatable.setSpacing(1f);
		float headerwidths[] = { 7f, 4f, 11f, 10f, 8f, 11f, 10f, 10f, 10f, 8f,11f };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorderWidth(.1f);
		// Border 15 combines top, bottom, left and right, so cells are boxed with 0.1-point lines
		// unless a cell sets its own border.
		datatable.setDefaultCellBorder(15);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ***PAGEHEAD****page heading
	private void PageHead(String[] args) {

		// Prints the employer and worker block and then the period title. It runs at the start of
		// each worker and again from every helper that has to start a new page; errors are only
		// printed.
		try {
		       	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 12, Font.BOLD);
			Font times8 = new Font(wtimes, 8, Font.NORMAL);
			Font times8b = new Font(wtimes, 8, Font.BOLD);
			
			// PRVA TABELA
			Table tablenaslov = getTable2();
			Cell cell = null;

			// Every row fills all 11 columns: 6 for the employer and 5 for the worker, or label
			// and value pairs of 3+3 and 2+3.
			cell = new Cell(new Phrase("PODACI O POSLODAVCU", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("PODACI O RADNIKU ", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			tablenaslov.addCell(cell);
			
			
			cell = new Cell(new Phrase(w_nazpart1 + " " + w_nazpart2, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(6);
			cell.setBorder(Cell.BOX);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_ime + " " + w_prezime, cour_naslov_b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(5);
			cell.setBorder(Cell.BOX);
			tablenaslov.addCell(cell);
	
			cell = new Cell(new Phrase("2. ADRESA", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_ulpart + " " + w_mjepart, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("2. ADRESA", times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_ulica + " " + w_mjestan, times8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			// w_matbroj is a long and drops leading zeros, so eleven zeros are prefixed before
			// RFormat.StrRight is applied with length 11.
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_matbroj ,11), times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(RFormat.StrRight("00000000000"+w_oib ,11) , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("4. IBAN ", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase(w_ibanvl.trim() , times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
			
			cell = new Cell(new Phrase("4. IBAN i naziv banke", times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT|Cell.BOTTOM|Cell.TOP);
			tablenaslov.addCell(cell);
					
			cell = new Cell(new Phrase(w_ibanr + "   " + w_nazpart1r, times8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setBorder(Cell.RIGHT |Cell.BOTTOM |Cell.TOP);
			tablenaslov.addCell(cell);
			
			
			// d.od i d.do
			String srod="01";
			String srdo="";
			//d.pr i d.kr
			Date datp=datpr;
			Date datk=datkraj;
			// First day of the processing month, built from the zero-padded month and year; for
			// example, month 4 gives day 01 of month 04.
			Date obradat = Fun.Str2Date("01/"+RFormat.StrRight("00"+
                        w_mjeobr,2)+"/"+RFormat.StrRight("0000"+w_godobr,4),"dd/MM/yyyy");
			
			// The start day comes from the worker's start date only when that date is in the
			// processing month, compared as MMyyyy text; otherwise the range starts at 01.
			if ( (datp != null) && ((Fun.FormatDate(obradat,"MMyyyy")).compareTo(Fun.FormatDate(datp,"MMyyyy")) == 0)) {
				srod=Fun.FormatDate(datp,"dd");
			}			
			
			// The end day works the same way with datkraj. Otherwise the last day of the month is
			// found by adding a month to day 1 and stepping back one day; for example, month 4
			// goes to 1 May and then to 30.
			if ( ( datk != null) && ((Fun.FormatDate(obradat,"MMyyyy")).compareTo(Fun.FormatDate(datk,"MMyyyy")) == 0)) {
				srdo=Fun.FormatDate(datk,"dd");
			} else {
				// zadnji dan mjeseca obracuna
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(obradat);
				dod.add(GregorianCalendar.MONTH, +1);
				dod.add(GregorianCalendar.DATE, -1);
				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat,"dd");
			} 

			document.add(tablenaslov);

			// DRUGA TABELA
			Table tablenaslov1 = getTableNaslov();
			// A positive offset leaves space between the data block and the title.
			tablenaslov1.setOffset(10f);
			Cell cellnaslov = new Cell(new Phrase("Obračun drugog dohotka za "
					+ w_mjeobr + "/" + w_godobr + " "+ "Dani u mjesecu od "+srod+" do "+srdo,
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellnaslov.setBorder(Cell.BOTTOM);
			tablenaslov1.addCell(cellnaslov);
			document.add(tablenaslov1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// *****ISPIS_ZAGLAVLJA_1****podaci o radnom mjestu i nazivi kolona
	private void ispis_zaglavlja_1(String[] args) {

		// Prints the job table (job name, points, point value, deduction coefficient), followed by
		// the five column titles for the rows that come after it.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

			Table zagtable2 = getTable2();
			zagtable2.setOffset(-5f);

			// PRVA TABELA
			Cell celz2 = null;

			// The titles span 4+2+2+3 of the 11 columns, and the values below use the same spans
			// so they line up.
			celz2 = new Cell(new Phrase("Naziv radnog mjesta", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(4);
			celz2.setBorder(Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Broj bodova", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(2);
			celz2.setBorder(Cell.BOTTOM);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase("Vrijed. boda", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(2);
			celz2.setBorder(Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Koef.osob.odbitka", cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(Cell.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(w_nazram.trim(), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(w_brbod), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(w_vrebod), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);
			
			celz2 = new Cell(new Phrase(fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			// Only the job table is checked for page space; the titles table below is added
			// without a check.
			if (!writer.fitsPage(zagtable2, 5f)) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);

			// *DRUGA*ZAGLAVLJA**TABELA
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);

			Cell cellz = null;

			// These titles name the five getTable columns that every later row fills.
			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Satnica ", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			ispis_prazni_red(args);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// ***PROCITAJ_PERIOD**OD DO

	private void Procitaj_Period() {
		String ddd = "";
		// Reads the period of wbrobradod only; the upper bound of the range is not used here.
		try {

			String sql = " select  mjeobr,  "
					+ "        godobr,  "
					+ "         nazobr,  "
					+ "         vrebod,   "
					+ "        datobr,  "
					+ " extract(year from datobr) as godina1 "
					+ " from  tparmobr_ug  where poduzece = ?"
					+ "  and brobrad = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is used. With no row, the period fields keep their earlier
			// values.
			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_godobr1 = Fun.myGetInt(rs, "godina1");				
				w_nazobr = Fun.myGetString(rs, "nazobr");
				w_vrebod = Fun.myGetDouble(rs, "vrebod");
				ddd = Fun.myGetString(rs, "datobr");

				// zadnji dan mjeseca obracuna
				Date d_nadan = new Date();
				GregorianCalendar datum = new GregorianCalendar();
				// Day 1 keeps the date valid for any month. Left at today's day, say the 31st,
				// month 2 would roll into March, and getActualMaximum would measure the wrong
				// month.
				datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
				datum.set(GregorianCalendar.MONTH, w_mjeobr - 1);
				datum.set(GregorianCalendar.YEAR, w_godobr);
				// getActualMaximum gives the month's length, leap years included; for example, 30
				// for month 4.
				int zadnjiDan = datum.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
				datum.set(GregorianCalendar.DAY_OF_MONTH, zadnjiDan);
				d_nadan.setTime(datum.getTimeInMillis());
				nadan = Fun.FormatDate(d_nadan, "dd.MM.yyyy");
			}

			ddd.substring(8);
			ddd.substring(5, 7);
			ddd.substring(0, 4);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// **ZIRO RACUN***

	private void Ziro_racun() {

		// Reads the company account with sifzir 1. Only the first match is used, and the fields
		// keep their earlier values when none exists.
		try {

			String sql = " select  zirovl, " + " iban     " + " from  tmatvir  "
					+ " where poduzece = ?" + "  and sifzir = 1 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_ziro = Fun.myGetString(rs, "zirovl");
				w_ibanvl = Fun.myGetString(rs, "iban");

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	// **PODACI****RADNIK
	private void Podaci_radnik() {

		// Reads the current worker's name, deduction coefficient, job and its points, OIB and
		// start and end dates. If no row matches, the fields keep the previous worker's values.
		try {

			String sql = " select t1.prezime , "
					+ "     t1.ime ,  "
					+ "     t1.kodbi , "
					+ "     t1.sifram , "
					+ "     t2.nazram , "
					+ "       t1.datpr,"
					+ "       t1.oib    , "
					+ "     t1.datkraj,"
					+ "     t2.brbod " + " from tradniko_ug t1  "
					+ "left join tradmje_ug  t2 on  "
					+ " t1.poduzece  = t2.poduzece and  "
					+ " t1.sifram  = t2.sifram  where t1.poduzece  = ?" +
					" and t1.sifrad = ?";
			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			// The worker code is bound as an int here, while the first query in Report0 binds the
			// code bounds as strings.
			stmt.setInt(2, w_sifrad);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {

				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_kodbi = Fun.myGetDouble(rs, "kodbi");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_brbod = Fun.myGetDouble(rs, "brbod");
				w_oib = Fun.myGetLong(rs,"oib");
				datpr = Fun.myGetDate(rs, "datpr");
				datkraj = Fun.myGetDate(rs, "datkraj");
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
	}		
	
	/*******************************************************************************************/
	private void CitajPartnera() throws BMException {
			// Loads the employer's name, street, place and OIB for the header block.
			String sql="";

			try {

			    sql = "select t1.nazpart1 ," +
			          "       t1.nazpart2 ," + 
			          "       t1.pdvbroj  ," + 
			          "       t1.ulpart   ," + 
			          "       t1.sifmje   ," +
			          "       t1.oib      ," + 
			          "       t2.nazmje       from tpartner t1 left join tmjesto t2 on " + 
			          "                t2.sifmje = t1.sifmje       where        t1.poduzece = ?" +
			          "   and t1.sifpart  = ?";

			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setString(1, w_poduzece);
			    // Both placeholders take w_poduzece, so the partner read is the one whose sifpart
			    // equals the company code.
			    stmt_read.setString(2, w_poduzece);

				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
					w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
					w_ulpart = Fun.myGetString(rs, "ulpart").trim();
					w_mjepart = Fun.myGetString(rs, "nazmje").trim();
					w_sifmje = Fun.myGetInt(rs, "sifmje");
					// The oib column goes into w_pdvbroj and, parsed as a number, into w_matbroj,
					// which the header prints.
					w_pdvbroj = Fun.myGetString(rs, "oib").trim();
					w_matbroj = Fun.Str2Long(w_pdvbroj);

				} else {
					// This exception is caught below and rethrown as a new BMException with the
					// same message, which ends Report0.
					throw new BMException("Partner (" + w_sifpart
							+ ") ne postoji?!");
				}
				rs.close();
				stmt_read.close();

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				throw new BMException(e.getMessage());
			}
		
	}
	
	/*******************************************************************************************/
	private double izracun_netobez() {
		
		// Stays 0 when the query fails or returns no row.
		double rezultat = 0;
		try {

			// Same selection as the vrstsat 2 section of Report0, summed over all its types.
			String sql = "select  sum(t1.brutizn) as iznos " +
					" from tradsat_ug t1 left join tvrsat_ug  t2 on " +
					"              t1.poduzece  = t2.poduzece and " +
					"              t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ?" +
					" and t1.brobrad between ? and ?" +
					" and t1.sifrad = ?" +
					" and t2.vrstsat= 2";

			PreparedStatement stmt = pripremiUpit(sql);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				rezultat = Fun.myGetDouble(rs, "iznos");
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}

	// upit s parametrima poduzece, brobrad od-do i sifrad
	private PreparedStatement pripremiUpit(String sql) throws SQLException {
		// The SQL must have exactly four placeholders in this order: company, processing number
		// from, processing number to, worker code. The caller executes and closes the statement.
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobradod);
		ps.setString(3, wbrobraddo);
		ps.setInt(4, w_sifrad);
		return ps;
	}
	
	
	
	private void ispis_ukupno_bruto_p(String[] args, double s_suma,String s_naziv) {

			// Prints a bold total row with a rule on top. The label sits in the first column and
			// the sum under Primici, and the page check keeps 15 points spare, more than ordinary
			// rows do.
			try {

						BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

						DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
						Font cour10b = new Font(wtimes, 9, Font.BOLD);

						Table zagtable2 = getTable();
						Cell celz2 = null;
						zagtable2.setOffset(-5f);

						celz2 = new Cell(new Phrase(s_naziv,cour10b));
						celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
						celz2.setBorder(Cell.TOP);
						zagtable2.addCell(celz2);

						// Spanning three columns pushes the sum into the fifth column.
						celz2 = new Cell(new Phrase("", cour10b));
						celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
						celz2.setColspan(3);
						celz2.setBorder(Cell.TOP);
						zagtable2.addCell(celz2);
						
						celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
						celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						celz2.setBorder(Cell.TOP);
						zagtable2.addCell(celz2);
						
	                    if (!writer.fitsPage(zagtable2, 15)) {
						document.newPage();
						PageHead(args);
						}
	                    
	                    document.add(zagtable2);

        			} catch(Exception e) {
        				e.printStackTrace();
        			}
			
					s_suma=0.0;
			        s_naziv="";
			
		}
	
	private void ispis_ukupno_bruto_o(String[] args, double s_suma,String s_naziv){

		// Like ispis_ukupno_bruto_p, except that the blank spans two columns, so the sum falls
		// under Odbici and an empty fifth cell closes the row.
		try {

		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		Font cour10b = new Font(wtimes, 9, Font.BOLD);
		Table zagtable2 = getTable();
		zagtable2.setOffset(-5f);
		
		Cell celz2 = null;

		celz2 = new Cell(new Phrase(s_naziv,cour10b));
		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
		celz2.setBorder(Cell.TOP);
		zagtable2.addCell(celz2);

		// Spanning two columns puts the sum in the fourth column.
		celz2 = new Cell(new Phrase("", cour10b));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setColspan(2);
		celz2.setBorder(Cell.TOP);
		zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase(fiznos.format(s_suma),cour10b));
		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		celz2.setBorder(Cell.TOP);
		zagtable2.addCell(celz2);

		celz2 = new Cell(new Phrase("", cour10b));
		celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
		celz2.setBorder(Cell.TOP);
		zagtable2.addCell(celz2);
		
		
        if (!writer.fitsPage(zagtable2, 15)) {
		document.newPage();
		PageHead(args);
		}
        
        document.add(zagtable2);

		} catch(Exception e) {
			e.printStackTrace();
		}
        
		s_suma=0.0;
        s_naziv="";
        
	}
	
	private void ispis_odbici(String[] args,String w_naziv, double w_iznos, double w_iznos1) {
				
		// fiznos always shows two decimals, while fiznosn drops trailing zeros; for example, 8.0
		// prints as 8 and 7.5 as 7.5.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##"); 		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes,9, Font.NORMAL);
			
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset(-7f);
			// ispis_redova
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// A zero quantity prints as an empty cell rather than 0.
			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// The amount goes in the fourth column, Odbici.
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		}
	
	private void ispis_primici(String[] args,String w_naziv, double w_iznos, double w_iznos1, double w_brutos) {
		
		
		// Same formats as ispis_odbici: two fixed decimals for amounts, and trailing zeros dropped
		// for hours and rates.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##"); 
		
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9 , Font.NORMAL);
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset(-7f);
			
			// ispis_redova
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			
			// A zero rate prints as an empty cell, so callers pass 0 to hide the Satnica value.
			if (w_brutos == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

			} else {
				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			  
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			// The amount goes in the fifth column, Primici.
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			if (!writer.fitsPage(datatable, 5f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	private void ispis_prazni_red(String[] args){
		
		// Adds one empty 4-point row spanning all five columns, used as vertical spacing.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour04 = new Font(wtimes, 4,Font.NORMAL);
			Table zagtable2 = getTable();
	
			Cell celz2 = null;
			zagtable2.setOffset(0f);

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);

 		    // Even a spacer starts a new page with the header when 15 points are not left.
 		    if (!writer.fitsPage(zagtable2, 15)) {
				document.newPage();
				PageHead(args);
				}
			document.add(zagtable2);

		}	catch(Exception e) {
			e.printStackTrace();
 		}
	   
	
	}
	private void ispis_komentara(){
		
		BaseFont bf = null;
		// Writes the fixed note straight onto the current page at x 24 and y 44 points from the
		// bottom-left corner, outside the flow of tables. Font and I/O errors are swallowed, which
		// leaves the note out.
		try {
			
			bf = BaseFont.createFont(fontpath, "Cp1250", true);			
			PdfContentByte cb = writer.getDirectContent();
			// The text calls must sit between beginText and endText.
			cb.beginText();
			String potpis ="Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
			cb.setFontAndSize(bf, 9);  
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT,potpis,  24, 44, 0);
			cb.endText();
		} catch (DocumentException e) {

		} catch (IOException e) {

		}

	}

}
