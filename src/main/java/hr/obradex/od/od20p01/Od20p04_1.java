/*
 * Builds a PDF payroll summary for one company over a range of processing numbers, then hands the
 * file to Fun.run. main loads settings through IniXml, creates a uniquely named PDF, connects over
 * JDBC and lets citaj_logo override the logo settings. Report0 then draws the logo, loads the
 * period, account and worker count into fields, and prints one aggregate SQL query after another
 * as rows of small tables. The static document and writer, the connection and the w_ fields are
 * shared by all methods. So the company and range fields must be set before pripremi binds them,
 * and Procitaj_Period must run before the first PageHead.
 */
package hr.obradex.od.od20p01;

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
import java.text.DecimalFormat;

public class Od20p04_1

{
	/**
	 * Static, so every instance shares one document and writer; main creates both, and each
	 * printing method adds tables to them or asks writer whether a table still fits.
	 */
	static Document document = null;
	static PdfWriter writer;
	/**
	 * Settings are filled in main from the IniXml options, each defaulting to the text N/A when
	 * its key is missing; the logo ones may then be replaced by citaj_logo.
	 */
	public String databaseDirectory = "";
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
	 * Parsed from logoOfset in main; getTableNaslov uses it as the title's spacing so the first
	 * title clears the logo.
	 */
	public float F_logoOfset = 0;

	public Connection con;

	/**
	 * Used as the temporary file prefix; createTempFile needs a prefix of at least three
	 * characters, which this value has.
	 */
	public String naziv_liste = "Platna lista";

	/**
	 * Command-line parameters copied in main; w_poduzece is the company key bound as the first
	 * parameter of every report query.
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
	 * prvi_prolaz lets only the first PageHead keep the logo offset; prvi_prolaz2 keeps
	 * ispis_zaglavlja_1 from starting a new page on its first call.
	 */
	private boolean prvi_prolaz = true;
	private boolean prvi_prolaz2 = true;
	/**
	 * While wskok is "1", every title keeps the first-page offset. wbrobradod and wbrobraddo bound
	 * the brobrad range and are compared as strings.
	 */
	private String wskok = "0";
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	/**
	 * Filled by Procitaj_Period from the first processing number: w_godobr1 is the year of datobr
	 * and decides which tax rows Report0 prints, while w_mjeobr and w_fondsat appear in the
	 * single-period header.
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	int w_brojrad = 0;
	int w_fondsat = 0;
	String w_ziro = "";
	String w_nazobrod = "";
	String w_nazobrdo = "";

	/**
	 * Indexes 0 to 6 are read here and Report0 also reads 8 and 9. Fewer than seven arguments
	 * throw here before anything runs. Fewer than ten make Report0 throw, which skips
	 * document.close and Fun.run.
	 */
	public void main(String args[])
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{
			// A failure to load settings is only printed and the method carries on to read the
			// options.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// This name is used if createTempFile fails. It is a plain concatenation, so pdfDirectory
		// needs its trailing separator for the file to land inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile inserts a unique number between prefix and suffix, so a new run does
			// not overwrite an earlier report; the canonical path is what gets written and later
			// opened.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try
		{
			String databaseDriverName = dbDriver;
			// Loading the class registers the JDBC driver with DriverManager. If this or the
			// connection fails, con stays null and each later query fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Logo settings from the options; citaj_logo may overwrite them from the tlogo row for
		// this company and w_trgovina.
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		try
		{
			// Must run before logoOfset is parsed, because a tlogo row replaces it; a BMException
			// from it ends main in the outer catch with no PDF.
			citaj_logo();

			// With no tlogo row and no logoOfset option, this parses N/A and throws, which also
			// skips the whole report.
			F_logoOfset = Float.parseFloat(logoOfset);
			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// The page events are attached before open so they apply from the first page on.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			document.open();
			// If Report0 throws, close and Fun.run are skipped and the outer catch only prints the
			// trace.
			Report0(args);
			document.close();
			try
			{
				con.close();
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives the canonical path of the finished PDF as its only argument.
			String[] ppp =
			{ sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the range bounds from args 8 and 9, draws the logo and loads the header data. It then
	 * prints BRUTO, DOPRINOSI IZ, the tax block, NAKNADE, OBUSTAVE, NETO BEZ DAVANJA, OSTAJE ZA
	 * ISPLATU, DOPRINOSI NA and BRUTO1, in that order. Any exception, including a short args
	 * array, is wrapped in a RuntimeException.
	 */
	private void Report0(String[] args)
	{
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			wbrobradod = args[8];
			wbrobraddo = args[9];
			// s_bruto, s_iznosdop, s_naknada, s_bruton and s_iznosdopn each sum one section.
			// s_bruto1 collects the parts of the final BRUTO1 total, and s_suma with s_naziv are
			// reused to pass each total row.
			double w_stopa = 0;
			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			double w_stopan = 0;
			int w_sakrijstopu = 0;
			int w_sakrijstopun = 0;
			double w_iznosdop = 0;
			double w_bruto = 0;
			double w_brsat = 0;
			double w_iznos = 0;
			double w_iznos1 = 0;
			double w_neto1 = 0;
			double w_osobnio = 0;
			double w_osnovp = 0;
			double w_porez = 0;
			double w_prirez = 0;
			double w_kriznio = 0;
			double w_kriznip = 0;
			double w_krizniok = 0;
			double w_kriznipk = 0;
			double w_naknada = 0;
			double w_iznosobu = 0;
			double s_suma = 0;
			double s_iznosdopn = 0;
			double s_bruto = 0;
			double s_bruton = 0;
			double s_bruto1 = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;
			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";

			// Cp1250 encoding with the font embedded lets Croatian letters in labels such as Žiro
			// račun render; fontpath must name a font file BaseFont can read.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 8, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();
			float scaleW = 100f;
			float scaleH = 50f;
			float posX = 400f;
			float posY = 790f;

			// Parsing stops at the first bad value, so values parsed before it are kept and the
			// rest keep the defaults above.
			try
			{
				scaleW = Float.parseFloat(logoX);
				scaleH = Float.parseFloat(logoY);
				posX = Float.parseFloat(logoposX);
				posY = Float.parseFloat(logoposY);

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// scaleToFit keeps the aspect ratio within scaleW by scaleH. The matrix places the
			// image at absolute coordinates from the page's bottom-left, so on A4 (595 by 842
			// points) the default posY of 790 is near the top edge.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(scaleW, scaleH);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),
					posX, posY);

			// These fill the fields that PageHead and ispis_zaglavlja_1 print, so they must come
			// first; each one only prints its own failures.
			Procitaj_Period();
			Ziro_racun();
			Broj_radnika();
			PageHead();

			Cell cell = null;
			Table datatable = null;
			ispis_zaglavlja_1();

			// II. PRIMICI
			// 1. BRUTO
			strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat  "
					+ "from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  "
					+ "where t1.poduzece = ?"
					+ " and t1.brobrad between ?"
					+ " and ?"
					+ " and t2.vrstsat <> 2" + " group by t1.sifvrsat,t2.nazsat " + " order by t1.sifvrsat";

			// Rows with vrstsat 2 are left for NETO BEZ DAVANJA. Because the filter is on t2, rows
			// without a matching tvrsat entry drop out of both sections.
			PreparedStatement stmt = pripremi(strsql);
			ResultSet rs = stmt.executeQuery();
			// Amounts show exactly two decimals with the default locale's grouping and decimal
			// marks; for example, 1234567.891 becomes 1,234,567.89 under English symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			while (rs.next())
			{
				w_bruto = Fun.myGetDouble(rs, "iznos");
				w_brsat = Fun.myGetDouble(rs, "sbrsat");
				w_nazsat = Fun.myGetString(rs, "nazsat");
				w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
				w_naziv = w_sifvrsat + "  " + w_nazsat;
				w_iznos1 = w_brsat;
				w_iznos = w_bruto;
				// Code 998 is printed only when its amount is non-zero, while every other code
				// prints even at zero; all rows still add to s_bruto.
				if (w_sifvrsat != 998)
					ispis_primici(w_naziv, w_iznos, w_iznos1);
				else if (w_iznos != 0)
					ispis_primici(w_naziv, w_iznos, w_iznos1);
				s_bruto = s_bruto + w_bruto;
			}
			// s_bruto1 starts the BRUTO1 total with the gross sum; NAKNADE, NETO BEZ DAVANJA and
			// DOPRINOSI NA are added to it later.
			s_bruto1 = s_bruto1 + s_bruto;
			s_suma = s_bruto;
			s_naziv = "UKUPNO : ";

			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();
			rs.close();

			// 2. DOPRINOSI
			strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop ,     t2.sakristopu  "
					+ "from tobrplac t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  "
					+ "where t1.poduzece = ?"
					+ " and t1.brobrad between ?"
					+ " and ?"
					+ " and t2.izna = 1 " + " group by t1.sifdop,t1.stopbru,t2.sakristopu, t2.nazdop ";
			// Only contributions whose tdoprino.izna is 1 are listed here. Grouping by rate as
			// well means one code with two rates in the range gives two rows.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			String w_nazdop = "";
			while (rs.next())
			{
				w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
				w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
				w_stopa = Fun.myGetDouble(rs, "stopbru");
				w_nazdop = Fun.myGetString(rs, "nazdop");
				// Each row is its own five-column table, with the amount placed in the fourth,
				// Odbici, column.
				datatable = getTable();
				datatable.setOffset(-5);
				cell = new Cell(new Phrase(w_nazdop, cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				// A sakristopu of 1 hides the rate and leaves the Stope cell empty.
				if (w_sakrijstopu == 1)
				{
					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else
				{

					cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				// If the row would not fit with a 5-point margin, a new page and its title come
				// first.
				if (!writer.fitsPage(datatable, 5))
				{
					document.newPage();
					PageHead();

				}
				document.add(datatable);
				s_iznosdop = s_iznosdop + w_iznosdop;
			}

			s_suma = s_iznosdop;
			s_naziv = " UKUPNO DOPRINOSI IZ : ";

			ispis_ukupno_bruto_o(s_suma, s_naziv);
			ispis_prazni_red();
			rs.close();
			// OSOBNI ODBITAK i POREZI

			strsql = "select  sum(placa)    as neto1 , "
					+ "sum(iznosol)  as osobnio ,  "
					+ "sum(poreosno) as osnovp ,  "
					+ "sum(poreizno) as porez ,  "
					+ "sum(pririzno) as prirez,  "
					+ " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "
					+ " sum(sporeizno) as kriznip,  "
					+ " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "
					+ " sum(sdosada) as kriznipk  "
					+ " from tneto "
					+ " where poduzece = ?"
					+ " and brobrad between ?"
					+ " and ?";

			// An aggregate without GROUP BY returns exactly one row, so the loop body runs once;
			// the w_ values it sets are reused later for OSTAJE ZA ISPLATU.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			// Sum of the vrstsat 2 amounts, taken off neto1 so the tax rows exclude NETO BEZ
			// DAVANJA; for example, neto1 8000 and 200 here give NETO PRIJE POREZA 7800.
			double w_neto_bez = izracun_netobez();

			while (rs.next())
			{
				w_neto1 = Fun.myGetDouble(rs, "neto1");
				w_osobnio = Fun.myGetDouble(rs, "osobnio");
				w_osnovp = Fun.myGetDouble(rs, "osnovp");
				w_porez = Fun.myGetDouble(rs, "porez");
				w_prirez = Fun.myGetDouble(rs, "prirez");
				w_kriznio = Fun.myGetDouble(rs, "kriznio");
				w_kriznip = Fun.myGetDouble(rs, "kriznip");
				w_krizniok = Fun.myGetDouble(rs, "krizniok");
				w_kriznipk = Fun.myGetDouble(rs, "kriznipk");

				w_naziv = "NETO PRIJE POREZA";
				w_iznos1 = 0;
				w_iznos = w_neto1 - w_neto_bez;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				w_naziv = "OSOBNI ODBITAK";
				w_iznos1 = 0;
				w_iznos = w_osobnio;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				w_naziv = "OSNOVICA ZA POREZ ";
				w_iznos1 = 0;
				w_iznos = w_osnovp;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				w_naziv = "IZNOS POREZA ";
				w_iznos1 = 0;
				w_iznos = w_porez;
				ispis_odbici(w_naziv, w_iznos, w_iznos1);
				// The prirez row and its blank line appear only for years before 2024, though
				// w_prirez is still subtracted in the NETO row below.
				if (w_godobr1 < 2024)
				{
					w_naziv = "IZNOS PRIREZA ";
					w_iznos1 = 0;
					w_iznos = w_prirez;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					ispis_prazni_red();
				}
				// This block runs only for the years 2009 and 2010 and lists the krizni porez
				// rows.
				if (w_godobr1 > 2008 && w_godobr1 < 2011)
				{
					w_naziv = "NETO prije kriznog";
					w_iznos1 = 0;
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
					ispis_primici(w_naziv, w_iznos, w_iznos1);
					ispis_prazni_red();
					w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
					w_iznos1 = 0;
					w_iznos = w_kriznio;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					// The extra base rows appear when the range covers more than one processing
					// number or any krizni amount is non-zero.
					if (wbrobradod.compareTo(wbrobraddo) != 0 || w_kriznip + w_kriznipk != 0)
					{
						w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
						w_iznos1 = 0;
						w_iznos = w_krizniok - w_kriznio;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
						w_naziv = "Osnovica za krizni porez ukupno ";
						w_iznos1 = 0;
						w_iznos = w_krizniok;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
					}
					// Both conditions are needed here: a range of more than one number and a
					// non-zero kriznipk.
					if (wbrobradod.compareTo(wbrobraddo) != 0 && w_kriznipk != 0)
					{
						w_naziv = "Ukupno krizni porez za tekući mjesec  ";
						w_iznos1 = 0;
						w_iznos = w_kriznipk + w_kriznip;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
						w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
						w_iznos1 = 0;
						w_iznos = w_kriznipk;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
					}
					w_naziv = "IZNOS KRIZNOG POREZA ";
					w_iznos1 = 0;
					w_iznos = w_kriznip;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
				}
				// Final net goes in the Primici column; for example, 8000 - 200 - 500 - 50 - 0
				// gives 7250.
				w_naziv = "NETO  ";
				w_iznos1 = 0;
				w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez
						- w_kriznip;
				ispis_primici(w_naziv, w_iznos, w_iznos1);
				ispis_prazni_red();

			}
			rs.close();

			// III. NAKNADE
			strsql = "select  sum(t1.nakizn) as iznosnak ,     t2.naznak  "
					+ "from tobrnak t1 left join tnaknad  t2 on                t1.poduzece  = t2.poduzece and                t1.sifnak  = t2.sifnak  "
					+ "where t1.poduzece = ?"
					+ " and t1.brobrad between ?"
					+ " and ?"
					+ " group by t1.sifnak,t2.naznak ";
			// Every allowance code is listed, even at zero, and adds to s_naknada and then to
			// BRUTO1.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				w_naknada = Fun.myGetDouble(rs, "iznosnak");
				w_naznak = Fun.myGetString(rs, "naznak");
				w_naziv = w_naznak;
				w_iznos = w_naknada;
				w_iznos1 = 0;
				ispis_primici(w_naziv, w_iznos, w_iznos1);
				s_naknada = s_naknada + w_naknada;
			}
			s_bruto1 = s_bruto1 + s_naknada;
			s_suma = s_naknada;
			s_naziv = " UKUPNO NAKNADE : ";
			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();
			rs.close();

			// OBUSTAVE
			strsql = "select  sum(iznos) as iznosobu  "
					+ "from tobusta "
					+ "where poduzece = ?"
					+ " and brobrad between ? and ?";
			// Single aggregate row, so one total line is printed; w_iznosobu keeps the value for
			// OSTAJE ZA ISPLATU.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				w_iznosobu = Fun.myGetDouble(rs, "iznosobu");
				s_suma = w_iznosobu;
				s_naziv = "UKUPNO OBUSTAVE: ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);
				ispis_prazni_red();
			}
			rs.close();


			// III. NETO BEZ DAVANJA
			strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat  "
					+ "from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  "
					+ "where t1.poduzece = ?"
					+ " and t1.brobrad between ?"
					+ " and ?"
					+ " and t2.vrstsat= 2"
					+ " group by t1.sifvrsat,t2.nazsat ";
			// The same rows that izracun_netobez sums, here listed per hour code; the total joins
			// BRUTO1 and is added back in OSTAJE ZA ISPLATU.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				w_bruton = Fun.myGetDouble(rs, "iznos");
				w_brsatn = Fun.myGetDouble(rs, "sbrsat");
				w_nazsatn = Fun.myGetString(rs, "nazsat");
				w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
				w_naziv = w_sifvrsatn + " " + w_nazsatn;
				w_iznos1 = w_brsatn;
				w_iznos = w_bruton;
				ispis_primici(w_naziv, w_iznos, w_iznos1);
				s_bruton = s_bruton + w_bruton;
			}
			s_bruto1 = s_bruto1 + s_bruton;
			s_suma = s_bruton;
			s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";

			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();
			rs.close();

			// IV. OSTAJE ZA ISPLATU
			s_naziv = " OSTAJE ZA ISPLATU : ";
			// Payout is built from the section totals and the single tax row; for example, 10000 -
			// 2000 - 500 - 50 - 0 + 300 + 200 - 100 = 7850.
			s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip
					+ s_naknada + s_bruton - w_iznosobu;
			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();
			// V. DOPRINOSI NA
			strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop ,     t2.sakristopu  "
					+ "from tobrplac t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  "
					+ "where t1.poduzece = ?"
					+ " and t1.brobrad between ?"
					+ " and ?"
					+ " and t2.izna = 2 "
					+ " group by t1.sifdop,t1.stopbru,t2.sakristopu,  t2.nazdop "
					+ "order by t1.sifdop";
			// Contributions with izna 2 are printed like the earlier contribution block but
			// ordered by code; their total is added to BRUTO1 and not subtracted from the payout.
			stmt = pripremi(strsql);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
				w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
				w_stopan = Fun.myGetDouble(rs, "stopbru");
				w_nazdopn = Fun.myGetString(rs, "nazdop");
				datatable = getTable();
				datatable.setOffset(-5);
				cell = new Cell(new Phrase(w_nazdopn, cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour08));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				if (w_sakrijstopun == 1)
				{
					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				} else
				{

					cell = new Cell(new Phrase(fiznos.format(w_stopan),
							cour10b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
				}
				cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase("", cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);
				if (!writer.fitsPage(datatable, 5))
				{
					document.newPage();
					PageHead();

				}
				document.add(datatable);
				s_iznosdopn = s_iznosdopn + w_iznosdopn;
			}

			s_bruto1 = s_bruto1 + s_iznosdopn;
			s_suma = s_iznosdopn;
			s_naziv = " UKUPNO DOPRINOSI NA : ";

			ispis_ukupno_bruto_o(s_suma, s_naziv);
			ispis_prazni_red();

			rs.close();

			// BRUTO1 is s_bruto + s_naknada + s_bruton + s_iznosdopn; for example, 10000 + 300 +
			// 200 + 1650 = 12150.
			s_suma = s_bruto1;
			s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
			ispis_ukupno_bruto_p(s_suma, s_naziv);
			ispis_prazni_red();

		} catch (Exception e)
		{
			// Rethrowing as unchecked lets main's catch stop the run before document.close.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Five columns matching the captions Opis, Broj sati, Stope, Odbici and Primici, with relative
	 * widths 40/12/10/19/19 across the full width. Empty cells are auto-filled so short rows still
	 * complete, and no border is drawn unless a cell sets one.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] =
		{ 40, 12, 10, 19, 19 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Three-column table for the header line, with widths 35/35/30 at 105 percent of the available
	 * width.
	 */
	private Table getTable1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] =
		{ 35, 35, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column borderless title table whose spacing before it is F_logoOfset, so the first title
	 * sits below the logo; PageHead overrides the offset on later pages.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] =
		{ 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Adds the centred 15-point bold title. It shows one name when both range ends share the same
	 * nazobr, else "from - to", and is empty when Procitaj_Period found nothing. It is called
	 * after every newPage in this class, so each page starts with it.
	 */
	private void PageHead()
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// Only the first call, or any call while wskok is "1", keeps the logo offset; other
			// titles are pulled up by 50 points.
			if (prvi_prolaz || wskok.equals("1"))
				prvi_prolaz = false;
			else
				tablenaslov.setOffset(-50);

			Cell cellnaslov;
			if (w_nazobrdo.equals(w_nazobrod))
				cellnaslov = new Cell(new Phrase(
						w_nazobrod.trim(), cour_naslov_b));
			else
				cellnaslov = new Cell(new Phrase(
						w_nazobrod.trim() + " - " + w_nazobrdo.trim(), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the header line and the column captions. The first call stays on the current page,
	 * and any later call starts a new page with its title.
	 */
	private void ispis_zaglavlja_1()
	{
		try
		{
			if (prvi_prolaz2)
				prvi_prolaz2 = false;
			else
			{
				document.newPage();
				PageHead();
			}
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			// The Žiro račun, worker count and hour-fund line appears only when the range starts
			// and ends on the same nazobr.
			if (w_nazobrdo.equals(w_nazobrod))
			{
				Table zagtable2 = getTable1();
				zagtable2.setOffset(0);
				Cell celz2 = null;

				celz2 = new Cell(new Phrase("Žiro račun : " + w_ziro, cour10));
				celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
				// Border value 2 is the bottom edge in iText, which underlines each header cell.
				celz2.setBorder(2);
				zagtable2.addCell(celz2);

				celz2 = new Cell(new Phrase("Broj radnika :  " + w_brojrad,
						cour10));
				celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
				celz2.setBorder(2);
				zagtable2.addCell(celz2);

				celz2 = new Cell(new Phrase("Fond sati za  " + w_mjeobr
						+ " mjesec : " + w_fondsat, cour10));
				celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				celz2.setBorder(2);
				zagtable2.addCell(celz2);

				if (!writer.fitsPage(zagtable2, 5))
				{
					document.newPage();
					PageHead();
				}
				document.add(zagtable2);
			}
			Table zagtable1 = getTable();
			zagtable1.setOffset(0);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Stope ", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			document.add(zagtable1);
			ispis_prazni_red();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Binds company, first and last processing number to placeholders 1, 2 and 3. Every SQL passed
	 * in must therefore have exactly those three placeholders in that order; all values are bound
	 * as strings.
	 */
	private PreparedStatement pripremi(String sql) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobradod);
		ps.setString(3, wbrobraddo);
		return ps;
	}

	/**
	 * Reads month, year, hour fund, the year of datobr and the name for wbrobradod, then only the
	 * name for wbrobraddo. With no first row, ddd stays empty and the substring calls throw. The
	 * catch then skips the second lookup, leaving w_nazobrdo empty and the numeric fields at zero.
	 */
	private void Procitaj_Period()
	{
		String ddd = "";
		try
		{
			String sql = " select  mjeobr ,          godobr ,          nazobr ,          datobr,          fondsat,  extract(year from datobr) as godina1  "
					+ " from  tparmobr " + " where poduzece = ?"
					+ "  and brobrad = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_fondsat = Fun.myGetInt(rs, "fondsat");
				w_godobr1 = Fun.myGetInt(rs, "godina1");
				w_nazobrod = Fun.myGetString(rs, "nazobr");
				ddd = Fun.myGetString(rs, "datobr");
			}
			ddd.substring(8);
			ddd.substring(5, 7);
			ddd.substring(0, 4);

			// za drugi slog
			sql = " select  nazobr " + " from  tparmobr "
					+ " where poduzece = ?" + "  and brobrad = ?";

			PreparedStatement stmt_read1 = con.prepareStatement(sql);
			stmt_read1.setString(1, w_poduzece);
			stmt_read1.setString(2, wbrobraddo);
			ResultSet rs1 = stmt_read1.executeQuery();
			if (rs1.next())
			{
				w_nazobrdo = Fun.myGetString(rs1, "nazobr");
			}
			rs.close();
			rs1.close();
			stmt_read.close();
			stmt_read1.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Takes zirovl from the company's tmatvir row with sifzir 1; w_ziro stays empty if none is
	 * found or the query fails.
	 */
	private void Ziro_racun()
	{
		try
		{
			String sql = " select  zirovl "
					+ " from  tmatvir " + " where poduzece = ?"
					+ "  and sifzir = 1 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_ziro = Fun.myGetString(rs, "zirovl");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Counts distinct sifrad values with hours in the range, so a worker present in several
	 * processing numbers counts once.
	 */
	private void Broj_radnika()
	{
		try
		{
			String sql = "select count(distinct sifrad) as broj_rad " +
					" from tradsat " +
					" where poduzece  = ? and brobrad  between ? and ?";

			PreparedStatement stmt = pripremi(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				w_brojrad = Fun.myGetInt(rs, "broj_rad");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Sums brutizn for vrstsat 2 over the range and returns 0 when the query fails; Report0
	 * subtracts the result in the tax rows.
	 */
	private double izracun_netobez()
	{
		double rezultat = 0;
		try
		{
			String sql = "select  sum(t1.brutizn) as iznos  " +
					"from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  " +
					"where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat= 2";
			PreparedStatement stmt = pripremi(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				rezultat = Fun.myGetDouble(rs, "iznos");
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezultat;

	}

	/**
	 * Bold total row with the label, a blank cell spanning columns 2 to 4 and the sum in the
	 * Primici column. Border 1 draws a top rule, and the 15-point margin keeps totals off the very
	 * bottom of a page.
	 */
	private void ispis_ukupno_bruto_p(double s_suma, String s_naziv)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2, 15))
			{
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * Works like ispis_ukupno_bruto_p, but the blank spans only columns 2 and 3 and the sum lands
	 * in the Odbici column, followed by an empty Primici cell.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 8, Font.BOLD);
			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2, 15))
			{
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * One normal row with the amount in the Odbici column; hours appear in Broj sati unless they
	 * are zero.
	 */
	private void ispis_odbici(String w_naziv,
			double w_iznos, double w_iznos1)
	{
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		// The hours format drops trailing zeros: 168.0 prints as 168 and 7.5 as 7.5, with at most
		// two decimals.
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			// The offset of -7 sets detail rows closer together than total rows, which use -5.
			datatable.setOffset(-7);
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_iznos1 == 0)
			{
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else
			{

				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors ispis_odbici, except the amount goes in the last, Primici, column and columns 3 and
	 * 4 stay empty.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1)
	{
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 8, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;
			datatable = getTable();
			datatable.setOffset(-7);
			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_iznos1 == 0)
			{
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else
			{

				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable, 5))
			{
				document.newPage();
				PageHead();
			}
			document.add(datatable);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds a spacer: one empty 4-point cell spanning all five columns, with a page break first if
	 * it would not fit within 15 points.
	 */
	private void ispis_prazni_red()
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);
			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2, 15))
			{
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the logo settings with the tlogo row for this company and w_trgovina, prefixing
	 * fileshort with resources/. A row whose size and position are all "0" raises BMException,
	 * which main catches. Other failures are only printed, keeping any fields already set, and the
	 * method returns true whenever it does not throw.
	 */
	private boolean citaj_logo() throws BMException
	{
		try
		{
			String sql = "select *    from tlogo  where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
				if (logoX.compareTo("0") == 0
						&& logoY.compareTo("0") == 0
						&& logoposX.compareTo("0") == 0
						&& logoposY.compareTo("0") == 0)
				{
					throw new BMException("Treba unijeti poziciju za mali logo");

				}
			}
			rs.close();
			stmt_read.close();
		} catch (BMException e)
		{
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
