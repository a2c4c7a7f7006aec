/*
 * Builds a PDF payroll slip from payroll tables reached over JDBC and passes the finished file
 * path to Fun.run. main reads settings through IniXml, creates a uniquely named PDF in the
 * configured folder, opens the connection and loads the logo settings, then runs Report0 between
 * opening and closing the document. Report0 selects each (vlasnik, sifrad) pair in the requested
 * ranges and, for each one, prints a fixed sequence of sections: earnings, contributions deducted,
 * tax lines, allowances, deductions, untaxed items, payout, contributions on top, a footer and a
 * gross total. It then starts a new page. Shared state includes the document, the writer, the
 * connection and the w_ and wbrobrad fields, which the helpers both read and overwrite, so they
 * only work in the order Report0 calls them. Every row writer checks whether the row fits on the
 * page and calls PageHead to open a fresh page before adding it.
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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Holds the state of one report run in instance fields that main fills and the helpers read and
 * overwrite, so no method here is independent of the order of calls.
 */
public class Od20p24_1
{
	/**
	 * Created in main and used by every writer method: flowing tables go through document, while
	 * logo, absolute tables and footer text go through writer.getDirectContent().
	 */
	Document document = null;
	PdfWriter writer;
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
	 * Parsed from logoOfset in main before the document exists; getTableNaslov uses it as the
	 * title table offset.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened once in main and shared by every query; if opening fails it stays null, so later
	 * queries throw and the caller's catch block takes over.
	 */
	public Connection con;

	/**
	 * Serves as the prefix for the temp file and as the base of the fallback PDF name used when
	 * the temp file cannot be created.
	 */
	public String naziv_liste = "Platna lista _ na kuver.";
	/**
	 * Filled from args[0] to args[6]; w_poduzece keys every query and w_trgovina selects the tlogo
	 * row.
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
	 * Inclusive BETWEEN bounds: processing numbers from args[8] and args[9], vlasnik codes from
	 * args[10] and args[11]. They are set only in Report0, so they still hold "0" while main runs
	 * citaj_logo.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifojod = "0";
	private String wsifojdo = "0";
	/**
	 * Period fields loaded by Procitaj_Period: w_godobr1 is the year of datobr and gates the
	 * crisis-tax lines, and w_nazobr becomes the page title.
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;
	/**
	 * Per-employee fields: w_vlasnik and w_sifrad come from the outer loop and the rest from
	 * Podaci_radnik. They are not cleared between employees, so a missing tradniko row leaves the
	 * previous employee's values in place.
	 */
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_vlasnik = 0;
	int w_vjerovnik = 0;
	double w_kodbi = 0;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * A value of 1 switches the tax row to its longer label in Report0.
	 */
	int w_umanjpor = 0;

	/**
	 * Instance entry point that needs at least seven args here and twelve for Report0. The steps
	 * run in a fixed order: configuration, PDF name, connection, logo settings, document, Report0,
	 * close, Fun.run. Any exception from citaj_logo onward lands in the outer catch, which skips
	 * closing the document and connection and skips Fun.run.
	 */
	public void main(String[] args)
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
			// A load failure is only printed; the option reads below still run.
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
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try
		{
			// createTempFile puts a generated unique part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs get separate files; the canonical path then replaces
			// the fallback name.
			pdffile1= File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}

		//*************************otvaranje baze
		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// These configuration values are only defaults: citaj_logo overwrites most of them from
		// tlogo, so it must run after these reads.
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
			// A BMException from citaj_logo, or a non-numeric logoOfset such as the "N/A" default,
			// goes to the outer catch before the document is built.
			citaj_logo();
			F_logoOfset = Float.parseFloat(logoOfset);
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page-event helper from Fun is registered before open so it is in place from the
			// first page.
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");
			document.open();
			// Report0 rethrows any failure as RuntimeException; the outer catch then skips
			// document.close, con.close and Fun.run.
			Report0(args);
			document.close();
			try
			{
				con.close(); //zatvaramo vezu
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives the PDF path as its only argument.
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Re-reads args, using indices 0 to 6 and 8 to 11 (index 7 is not read here), so fewer than
	 * twelve entries end the report at once. It loads the period and bank-account data, then
	 * writes one employee per loop pass. Local accumulators are cleared at the end of each pass so
	 * totals do not carry over to the next employee.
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
			wsifojod = args[10];
			wsifojdo = args[11];

			double w_stopa = 0;
			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			double w_stopan = 0;
			int brojac = 0;
			int w_rata = 0;
			double w_iznosdop = 0;
			double w_bruto = 0;
			double w_brutosat = 0;
			double w_brutos = 0;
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
			double s_bruto1 = 0;
			double s_bruton = 0;
			double s_iznosdop = 0;
			double s_naknada = 0;
			double w_bruton = 0;
			double w_brsatn = 0;
			double w_iznosdopn = 0;
			double s_obustava = 0;

			int w_sakrijstopu = 0;
			int w_sakrijstopun = 0;
			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";

			// Always prints two decimals: 1234.5 becomes 1,234.50, using the grouping and decimal
			// symbols of the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Font file from fontpath with Cp1250 encoding, embedded; every writer method below
			// rebuilds it the same way.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour09b = new Font(wtimes, 9, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();
			float sirina = 100;
			float visina = 50;
			float x = 400;
			float y = 790;
			// Falls back to 100 by 50 at (400, 790) when a value is not a number. Values parsed
			// before the failure are kept: logoX "120" with logoY "N/A" gives width 120 and height
			// 50.
			try
			{
				sirina = Float.parseFloat(logoX);
				visina = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			// Draws the logo on the first page; PageHead draws it again at the same spot for every
			// employee and page break.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(sirina, visina);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); //i ovo je za isti log

			// Both run after wbrobradod and w_poduzece are set above. Procitaj_Period supplies the
			// title for PageHead and the year for the crisis-tax block.
			Procitaj_Period();
			Ziro_racun();

			// Lists each employee once per vlasnik, ordered by vlasnik then sifrad. The vlasnik
			// comes from the nivoorg 50 unit of the employee's mjezad. Despite the left join, rows
			// with no such unit have a null vlasnik and fail the BETWEEN filter.
			strsql = "select distinct t3.vlasnik," + "                 t2.sifrad " + " from tradniko t1 " + " join tradsat t2 on " + "                             t1.poduzece  = t2.poduzece and " + "                             "
					+ "t1.sifrad   = t2.sifrad " + "                   " + " left join torgjed     t3 on " + "                            " + " t1.poduzece  = t3.poduzece and " + "                             " + "t1.mjezad    = t3.siforgj and "
					+ "                              " + "t3.nivoorg = 50 "
					+ "  where t1.poduzece = ? and t2.brobrad between ? and ? and t3.vlasnik between ? and ?"
					+ " order by t3.vlasnik, t2.sifrad";
			PreparedStatement stmt = null;
			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			stmt1.setString(4, wsifojod);
			stmt1.setString(5, wsifojdo);
			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs = null;

			// Podaci_radnik must run before PageHead and the header, because the header prints the
			// employee fields it loads.
			while (rs1.next())
			{
				w_vlasnik = Fun.myGetInt(rs1, "vlasnik");
				w_sifrad = Fun.myGetInt(rs1, "sifrad");
				brojac++;
				Podaci_radnik();

				PageHead();
				Cell cell = null;
				Table datatable = null;
				ispis_zaglavlja_1();
				// Earnings per hour type, excluding vrstsat 2, which gets its own section later;
				// hours, amount and hourly rate are summed per sifvrsat and nazsat.
				strsql = "select  sum(t1.brutizn) as iznos ," + " sum (t1.brsat) as sbrsat ," + " sum (t1.vrbrutsat) as brutos ," + "       t1.sifvrsat ," + "       t2.nazsat  " + " from tradsat t1 " + " left join tvrsat  t2 on " + "               t1.poduzece  = t2.poduzece and "
						+ "               t1.sifvrsat  = t2.sifvrsat  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat <> 2 " + " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";
				// stmt is null only for the first employee; later it still holds the last
				// statement of the previous pass, which is closed here.
				if (stmt != null)
				{
					stmt.close();
				}
				// pripremi_obracun binds poduzece, from, to and sifrad to the four placeholders in
				// that order, and this SQL lists them in the same order.
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();
				while (rs.next())
				{
					//---------------------------------------------
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");
					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");
					//---------------------------------------------

					w_naziv = w_sifvrsat + "  " + w_nazsat;
					w_iznos1 = w_brsat;
					w_iznos = w_bruto;
					w_brutos = w_brutosat;
					PdfPTable ptable = getTableRadnik();
					// Padding with 30 spaces and cutting to 30 characters gives a fixed length: a
					// 12-character name becomes 42 characters, then its first 30; longer names are
					// truncated.
					String pom = citaj_vlasnika(w_vlasnik).trim();
					// dopuna razmacima i rezanje na 30 znakova
					pom = pom + "                              ";
					pom = pom.substring(0, 30);
					// writeSelectedRows places the table outside the document flow, so its total
					// width must be set first. The OJ line is drawn with its top left at (400,
					// 710) and the name at (400, 690), once for every earnings row at the same
					// spot, and not at all when this query returns no rows.
					ptable.setTotalWidth(200);
					PdfPCell pcell = null;

					pcell = new PdfPCell(new Phrase("OJ " + pom, cour10b));
					pcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					pcell.setBorder(0);
					ptable.addCell(pcell);
					ptable.writeSelectedRows(0, -1, 400, 710, cb);

					pom = w_prezime.trim() + " " + w_ime.trim();
					pom = pom + "                              ";
					pom = pom.substring(0, 30);
					ptable = getTableRadnik();
					ptable.setTotalWidth(200);
					pcell = new PdfPCell(new Phrase(pom, cour10b));
					pcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					pcell.setBorder(0);
					ptable.addCell(pcell);
					ptable.writeSelectedRows(0, -1, 400, 690, cb);

					pom = w_nazram.trim();
					pom = pom + "                              ";
					pom = pom.substring(0, 30);
					ptable = getTableRadnik();
					ptable.setTotalWidth(200);
					pcell = new PdfPCell(new Phrase("", cour10b));
					pcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					pcell.setBorder(0);
					ptable.addCell(pcell);
					ptable.writeSelectedRows(0, -1, 15, 696, cb);
					// Amount goes in the Primici column, with hours and hourly rate beside it.
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

					// s_bruto is this employee's earnings total; it feeds the UKUPNO row, the
					// gross total and the payout.
					s_bruto = s_bruto + w_bruto;
				}
				// Example: earnings of 600 and 400 give s_bruto 1000, which is added to s_bruto1.
				s_bruto1 = s_bruto1 + s_bruto;
				s_suma = s_bruto;
				s_naziv = "UKUPNO : ";
				ispis_ukupno_bruto_p(s_suma, s_naziv);
				ispis_prazni_red();
				rs.close();

				// Contributions with izna 1, summed per sifdop and rate; they are subtracted in
				// the payout below.
				strsql = "select  sum(t1.iznosdop) as iznosdop ," + "     t1.stopbru  ," + "      t2.nazdop ," + "     t2.sakristopu  " + " from tobrplac t1 " + " left join tdoprino  t2 on " + "                t1.poduzece  = t2.poduzece and "
						+ "                t1.sifdop  = t2.sifdop  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 1 " + " and t1.sifrad = ?"
						+ " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";
				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();

				String w_nazdop = "";
				while (rs.next())
				{
					//---------------------------------------------
					w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetDouble(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");
					//---------------------------------------------
					datatable = getTable();
					datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdop, cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					// sakristopu 1 leaves the rate column blank for that contribution.
					if (w_sakrijstopu == 1)
					{
						cell = new Cell(new Phrase("", cour09b));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					else
					{
						cell = new Cell(new Phrase(fiznos.format(w_stopa), cour09b));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					cell = new Cell(new Phrase(fiznos.format(w_iznosdop), cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					// Each row is a separate table, so when it would not fit with a 5-point
					// margin, a new page with logo and title is started and the row lands whole on
					// it.
					if (!writer.fitsPage(datatable, 5))
					{
						document.newPage();
						PageHead();
					}
					document.add(datatable);
					s_iznosdop = s_iznosdop + w_iznosdop;
				}
				// This total goes in the Odbici column.
				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";

				ispis_ukupno_bruto_o(s_suma, s_naziv);
				ispis_prazni_red();
				rs.close();
				//*****************nakon doprinosa *********************************************************************

				strsql = "select  sum(placa)      as neto1 ," + " sum(iznosol)    as osobnio , " + " sum(poreosno)   as osnovp , " + " sum(poreizno)   as porez , "
						+ " sum(pririzno)   as prirez,  "
						+ " sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "
						+ " sum(sporeizno) as kriznip,  "
						+ " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "
						+ " sum(sdosada)    as kriznipk  "
						+ " from tneto  " + " where poduzece = ? and brobrad between ? and ? and sifrad = ?";

				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();

				// The vrstsat 2 amount is subtracted from neto1 in each neto line below.
				double w_neto_bez = izracun_netobez();

				while (rs.next())
				{
					//---------------------------------------------
					w_neto1 = Fun.myGetDouble(rs, "neto1");
					w_osobnio = Fun.myGetDouble(rs, "osobnio");
					w_osnovp = Fun.myGetDouble(rs, "osnovp");
					w_porez = Fun.myGetDouble(rs, "porez");
					w_prirez = Fun.myGetDouble(rs, "prirez");
					w_kriznio = Fun.myGetDouble(rs, "kriznio");
					w_kriznip = Fun.myGetDouble(rs, "kriznip");
					w_krizniok = Fun.myGetDouble(rs, "krizniok");
					w_kriznipk = Fun.myGetDouble(rs, "kriznipk");
					//---------------------------------------------
					w_naziv = "NETO PRIJE POREZA";
					w_iznos1 = 0;
					// Clamped at zero: neto1 900 and netobez 20 give 880, while neto1 10 and
					// netobez 20 give -10, which is shown as 0.
					w_iznos = w_neto1 - w_neto_bez;
					if (w_iznos < 0)
					{
						w_iznos = 0;
					}
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
					if (w_iznos < 0)
					{
						w_iznos = 0;
					}
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;
					if (w_iznos < 0)
					{
						w_iznos = 0;
					}
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					if (w_umanjpor == 1)
					{
						w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
					}
					else
					{
						w_naziv = "IZNOS POREZA ";
					}
					w_iznos1 = 0;
					w_iznos = w_porez;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "IZNOS PRIREZA ";
					w_iznos1 = 0;
					w_iznos = w_prirez;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					ispis_prazni_red();

					//provod za period 2009 i 2010
					if (w_godobr1 > 2008 && w_godobr1 < 2011)
					{
						w_naziv = "NETO prije kriznog poreza";
						w_brutos = 0;
						w_iznos1 = 0;
						// Example: neto1 900, netobez 20, porez 100 and prirez 10 give 770.
						w_iznos = (w_neto1 - w_neto_bez) - w_porez - w_prirez;
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
						ispis_prazni_red();

						w_naziv = "OSNOVICA ZA KRIZNI POREZ ";
						w_iznos1 = 0;
						w_iznos = w_kriznio;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
						// Lines for prior runs appear only when a single processing number is
						// requested. The bounds are compared as strings, so "5" and "05" count as
						// different. Example: krizniok 5000 and kriznio 3000 show a prior base of
						// 2000 and a total of 5000.
						if (wbrobradod.compareTo(wbrobraddo) == 0)
						{
							if (w_krizniok != 0)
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
						}
						if (wbrobradod.compareTo(wbrobraddo) == 0)
						{
							if (w_kriznipk != 0)
							{
								w_naziv = "Ukupno krizni porez za tekući mjesec  ";
								w_iznos1 = 0;
								// Example: 40 from prior runs plus 60 from this run gives 100 for
								// the month.
								w_iznos = w_kriznipk + w_kriznip;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);
								w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
								w_iznos1 = 0;
								w_iznos = w_kriznipk;
								ispis_odbici(w_naziv, w_iznos, w_iznos1);
							}
						}
						w_naziv = "IZNOS KRIZNOG POREZA ";
						w_iznos1 = 0;
						w_iznos = w_kriznip;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);
					} //provod za period 2009 i 2010 REZ

					w_naziv = "NETO  ";
					w_brutos = 0;
					w_iznos1 = 0;
					// kriznip is subtracted in every year, whether or not the crisis lines were
					// shown: 900 - 20 - 100 - 10 - 0 gives 770.
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez - w_kriznip;
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

					ispis_prazni_red();
				}
				rs.close();
				// Allowances per sifnak. Zero amounts are not listed, and the total row appears
				// only when the sum is non-zero, in which case it is also added to the gross
				// total.
				strsql = "select  sum(t1.nakizn) as iznosnak ," + "     t2.naznak  " + " from tobrnak t1 " + " left join tnaknad  t2 on " + "                t1.poduzece  = t2.poduzece and "
						+ "                t1.sifnak  = t2.sifnak  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad = ?"
						+ " group by t1.sifnak,t2.naznak ";
				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();
				while (rs.next())
				{
					//---------------------------------------------
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					//---------------------------------------------
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					if (w_naknada != 0)
					{
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					}
					s_naknada = s_naknada + w_naknada;
				}
				if (s_naknada != 0)
				{
					s_bruto1 = s_bruto1 + s_naknada;
					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";

					ispis_ukupno_bruto_p(s_suma, s_naziv);
				}
				ispis_prazni_red();
				rs.close();
				//********************ispis obustava**************************************************************************

				strsql = "select   " + "        t1.sifpart,  " + "        t1.iznos, " + "        t1.rata ,   " + "       t2.nazpart1   " + " from tobusta  t1 " + " left join tpartner  t2 on " + "                t1.poduzece  = t2.poduzece and "
						+ "                t1.sifpart  = t2.sifpart  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t1.sifrad = ?";
				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();
				s_suma = 0;
				while (rs.next())
				{
					//---------------------------------------------
					w_vjerovnik = Fun.myGetInt(rs, "sifpart");
					w_iznosobu = Fun.myGetDouble(rs, "iznos");
					w_rata = Fun.myGetInt(rs, "rata");
					w_naziv1 = Fun.myGetString(rs, "nazpart1").trim();
					//---------------------------------------------
					w_iznos1 = 0;
					w_iznos = w_iznosobu;
					w_naziv = w_vjerovnik + " " + " rata broj " + w_rata + " " + w_naziv1;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					s_obustava = s_obustava + w_iznosobu;
				}
				s_naziv = "UKUPNO OBUSTAVE: ";
				// The total and its gap row are printed only when some deduction is non-zero.
				if (s_obustava != 0)
				{
					ispis_ukupno_bruto_o(s_obustava, s_naziv);
					ispis_prazni_red();
				}
				rs.close();

				//********************ispis neto satnica**************************************************************************

				strsql = "select  sum(t1.brutizn) as iznos ," + " sum (t1.brsat) as sbrsat ," + "       t1.sifvrsat ," + "       t2.nazsat  " + " from tradsat t1 " + " left join tvrsat  t2 on " + "               t1.poduzece  = t2.poduzece and "
						+ "               t1.sifvrsat  = t2.sifvrsat  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.vrstsat= 2" + " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";

				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();
				while (rs.next())
				{
					//---------------------------------------------
					w_bruton = Fun.myGetDouble(rs, "iznos");
					w_brsatn = Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn = Fun.myGetString(rs, "nazsat");
					w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");
					//---------------------------------------------

					w_naziv = w_sifvrsatn + " " + w_nazsatn;
					w_iznos1 = w_brsatn;

					w_iznos = w_bruton;
					w_brutos = 0;
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					s_bruton = s_bruton + w_bruton;
				}
				if (s_bruton != 0)
				{
					s_bruto1 = s_bruto1 + s_bruton;
					s_suma = s_bruton;
					s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					ispis_ukupno_bruto_p(s_suma, s_naziv);
					ispis_prazni_red();
				}

				rs.close();
				s_naziv = " OSTAJE ZA ISPLATU : ";
				// Example: 1000 - 200 - 50 - 5 - 0 + 30 + 20 - 10 gives 785 to pay out.
				s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip + s_naknada + s_bruton - s_obustava;
				ispis_ukupno_bruto_p(s_suma, s_naziv);
				ispis_prazni_red();

				//*******************ispis dopr. unutarnjih
				strsql = "select  sum(t1.iznosdop) as iznosdop ," + "     t1.stopbru  ," + "      t2.nazdop ," + "     t2.sakristopu  " + " from tobrplac t1 " + " left join tdoprino  t2 on "
						+ "                t1.poduzece  = t2.poduzece and " + "                t1.sifdop  = t2.sifdop  " + " where t1.poduzece = ? and t1.brobrad between ? and ? and t2.izna = 2 "
						+ " and t1.sifrad = ?" + " group by t1.sifdop,t1.stopbru, t2.sakristopu, t2.nazdop ";
				stmt.close();
				stmt = pripremi_obracun(strsql);
				rs = stmt.executeQuery();
				while (rs.next())
				{
					//---------------------------------------------
					w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");
					//---------------------------------------------
					datatable = getTable();
					datatable.setOffset(-5);
					cell = new Cell(new Phrase(w_nazdopn, cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					if (w_sakrijstopun == 1)
					{
						cell = new Cell(new Phrase("", cour09b));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					else
					{
						cell = new Cell(new Phrase(fiznos.format(w_stopan), cour09b));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						datatable.addCell(cell);
					}
					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn), cour09b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("", cour09b));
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
				// Draws the footer text at a fixed height on the current page without moving the
				// document flow.
				ispis_komentara();

				rs.close();
				// Example: earnings 1000, allowances 30, untaxed items 20 and izna 2 contributions
				// 150 give 1200.
				s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);
				ispis_prazni_red();

				
				// Clears the accumulators and labels so the next employee's sums start from zero.
				w_stopa = 0;
				w_sifvrsat = 0;
				w_sifvrsatn = 0;
				w_stopan = 0;
				w_iznosdop = 0;
				w_bruto = 0;
				w_brsat = 0;
				w_iznos = 0;
				w_iznos1 = 0;
				w_neto1 = 0;
				w_osobnio = 0;
				w_osnovp = 0;
				w_porez = 0;
				w_prirez = 0;
				w_naknada = 0;
				w_iznosobu = 0;
				s_suma = 0;
				s_iznosdopn = 0;
				s_bruto = 0;
				s_bruto1 = 0;
				s_bruton = 0;
				s_iznosdop = 0;
				s_naknada = 0;
				w_bruton = 0;
				w_brsatn = 0;
				w_brutosat = 0;
				w_brutos = 0;
				w_iznosdopn = 0;
				s_obustava = 0;

				w_sakrijstopu = 0;
				w_sakrijstopun = 0;
				w_nazdopn = "";
				w_nazsatn = "";
				w_nazsat = "";
				s_naziv = "";
				w_naziv = "";
				strsql = "";
				w_naznak = "";
				w_vjerovnik=0;
				w_naziv1="";
				
				// Each employee starts on a new page; the next pass's PageHead draws logo and
				// title there.
				document.newPage();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		;
	}

	/**
	 * Works only for SQL whose four placeholders are, in order, poduzece, lower and upper
	 * processing number and sifrad. The caller owns the returned statement and must close it.
	 */
	private PreparedStatement pripremi_obracun(String sql) throws SQLException
	{
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, wbrobradod);
		ps.setString(3, wbrobraddo);
		ps.setInt(4, w_sifrad);
		return ps;
	}

	/**
	 * Five columns sized 38, 12, 12, 19 and 19 percent: description, hours, rate, Odbici and
	 * Primici. Auto-fill completes rows that receive fewer cells. The default border is 0, so
	 * lines appear only where a cell sets one: 1 draws the top edge and 2 the bottom edge.
	 */
	private Table getTable() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths =
		{ 38f, 12f, 12f, 19f, 19f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Four columns at 105 percent of the page width; auto-fill adds the fourth cell to the header
	 * row, which gets only three cells.
	 */
	private Table getTable1() throws BadElementException, DocumentException
	{
		Table datatable = new Table(4);
		datatable.setPadding(0.0f);
		datatable.setSpacing(2.5f);
		float[] headerwidths =
		{ 20f, 12f, 17f, 50f }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-cell title table whose offset comes from the logo offset setting; PageHead replaces
	 * that offset with 100.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1.0f);
		datatable.setSpacing(0.0f);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths1 =
		{ 1005f }; // percentage
		datatable.setWidths(headerwidths1);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column table for absolute placement; callers must set its total width before
	 * writeSelectedRows.
	 */
	private PdfPTable getTableRadnik() throws BadElementException, DocumentException
	{
		PdfPTable datatable = new PdfPTable(1);
		float[] headerwidths =
		{ 100f }; // percentage
		datatable.setWidths(headerwidths);

		return datatable;

	}

	/**
	 * Runs at the start of each employee and whenever a row does not fit. It redraws the logo at
	 * its absolute position and then adds the w_nazobr title 100 points below the previous
	 * content. Errors are only printed, so a missing logo file leaves that page without both logo
	 * and title.
	 */
	private void PageHead()
	{
		try
		{
			PdfContentByte cb = writer.getDirectContent();
			float sirina = 100;
			float visina = 50;
			float x = 400;
			float y = 790;
			try
			{
				sirina = Float.parseFloat(logoX);
				visina = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(sirina, visina);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); //i ovo je za isti log

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov(); //ovo je za naslove
			tablenaslov.setOffset(100);
			Cell cellnaslov = new Cell(new Phrase(w_nazobr, cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		;
	}

	/**
	 * Writes the employee block: code and name, OJ code and name, then a bottom-ruled row with
	 * workplace, coefficient and personal allowance. After that come the column captions and a
	 * gap. Only the first table is checked for fit.
	 */
	private void ispis_zaglavlja_1()
	{
		try
		{

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(-5);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase(" " + w_sifrad + " " + w_prezime.trim() + " " + w_ime.trim(), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" OJ " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(4);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_sifram + " " + w_nazram, cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Border value 2 draws only the bottom edge of the cell.
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Koef. RM : " + fiznos.format(w_brbod), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("Osobni odbitak : " + fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 5))
			{
				document.newPage();
				PageHead();
			}
			document.add(zagtable2);

			Table zagtable1 = getTable();
			zagtable1.setOffset(10);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Satnica\nStope ", cour10));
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
		;
	}

	/**
	 * Reads the tparmobr row for wbrobradod only, so a range of runs takes its title and year from
	 * the first one. When no row matches, ddd stays empty and substring(8) throws; the exception
	 * is caught and printed, and the fields keep their earlier values.
	 */
	private void Procitaj_Period()
	{
		String ddd = "";
		try
		{
			String sql = " select  mjeobr , " + "         godobr, " + "        nazobr , " + "         datobr,  extract(year from datobr) as godina1  " + " from  tparmobr  where poduzece = ?" + "  and brobrad = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, wbrobradod);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_godobr1 = Fun.myGetInt(rs, "godina1");
				w_nazobr = Fun.myGetString(rs, "nazobr");
				ddd = Fun.myGetString(rs, "datobr");
			}
			// Splits a yyyy-mm-dd text into day from position 8, month from 5 to 7 and year from 0
			// to 4.
			String ddz = ddd.substring(8);
			String ddm = ddd.substring(5, 7);
			String ddg = ddd.substring(0, 4);
			rs.close();

			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Stores zirovl from the first tmatvir row with sifzir 1; w_ziro keeps its value when none
	 * matches or the query fails.
	 */
	private void Ziro_racun()
	{
		try
		{
			String sql = " select  zirovl " + "  from  tmatvir  where poduzece = ?" + "  and sifzir = 1 ";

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
	 * Loads the employee and workplace fields from the first matching row. On an error the message
	 * is printed and the fields keep their earlier values.
	 */
	private void Podaci_radnik()
	{
		try
		{
			String sql = "select t1.prezime ," + "     t1.ime ," + "     t1.kodbi ," + "     t1.sifram ," + "     t2.nazram ," + "     t2.brbod ," + "     t1.umanjpor  " + " from tradniko t1 " + " left join tradmje  t2 on "
					+ "                t1.poduzece  = t2.poduzece and " + "                t1.sifram  = t2.sifram  " + " where t1.poduzece  = ?" + " and t1.sifrad = ?";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrad);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				w_umanjpor = Fun.myGetInt(rs, "umanjpor");
				w_prezime = Fun.myGetString(rs, "prezime").trim();
				w_ime = Fun.myGetString(rs, "ime").trim();
				w_kodbi = Fun.myGetDouble(rs, "kodbi");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram").trim();
				w_brbod = Fun.myGetDouble(rs, "brbod");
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
	 * Sums the vrstsat 2 amounts for the current employee and range; its placeholders follow
	 * pripremi_obracun's order. Returns 0 when the query fails.
	 */
	private double izracun_netobez()
	{
		double rezultat = 0;

		try
		{
			String sql = "select  sum(t1.brutizn) as iznos " + " from tradsat t1 " + " left join tvrsat  t2 on " + "               t1.poduzece  = t2.poduzece and " + "               t1.sifvrsat  = t2.sifvrsat  " + " where t1.poduzece =  "
					+ "? and t1.brobrad between ? and ? and t1.sifrad = ? and t2.vrstsat= 2";
			PreparedStatement stmt = pripremi_obracun(sql);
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
	 * Total row with a top rule and the amount in the Primici column. It needs a 15-point fit
	 * margin, more than detail rows, before a page break is forced.
	 */
	private void ispis_ukupno_bruto_p(double s_suma, String s_naziv)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour09b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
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
		;
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * Same as ispis_ukupno_bruto_p, but the amount sits in the Odbici column and the last column
	 * stays empty.
	 */
	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour09b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour09b));
			celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);
			celz2 = new Cell(new Phrase("", cour09b));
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
		;
		s_suma = 0;
		s_naziv = "";
	}

	/**
	 * Puts the amount in the Odbici column. The hours value uses the short format, so 8.0 prints
	 * as 8 and 7.5 as 7.5, and zero prints as a blank cell.
	 */
	private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1)
	{
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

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
			}
			else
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
		;
	}

	/**
	 * Hours and rate use the short format and print blank when zero; the amount goes in the
	 * Primici column with two decimals.
	 */
	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1, double w_brutos)
	{
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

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
			}
			else
			{
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (w_brutos == 0)
			{
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}
			else
			{
				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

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
		;
	}

	/**
	 * A full-width empty row in a 4-point font gives a small vertical gap; it is added without a
	 * fit check.
	 */
	private void ispis_prazni_red()
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;
			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			document.add(zagtable2);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		;
	}

	private void ispis_komentara()
	{
		BaseFont bf = null;
		try
		{
			bf = BaseFont.createFont(fontpath, "Cp1250", true);
			PdfContentByte cb = writer.getDirectContent();

			// Text centred between the page margins at y 44 in absolute coordinates. Font and I/O
			// errors are ignored, so the footer is simply left out.
			cb.beginText();
			String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";
			cb.setFontAndSize(bf, 9);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, (document.left() + document.right()) / 2, 44, 0);
			cb.endText();

		} catch (DocumentException de)
		{
		} catch (IOException ioe)
		{
		}
	}

	/**
	 * Returns the nazorgj of the nivoorg 40 unit whose siforgj equals the vlasnik code, or "" when
	 * none matches or the query fails, so the callers' padding still works. It runs again for
	 * every earnings row and for every header.
	 */
	private String citaj_vlasnika(int w_vlasnik)
	{

		String w_nazorgj = "";
		try
		{
			String sql = "select nazorgj " + " from torgjed " + " where poduzece = ?" + " and   nivoorg = 40 " + " and   siforgj = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_nazorgj = Fun.myGetString(rs, 1);
			}
			rs.close();

			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return w_nazorgj;
	}

	/**
	 * Overwrites the logo file, size, position and offset with the first tlogo row for the company
	 * and w_trgovina. With no row, the configuration values stay. It returns true whenever it does
	 * not throw.
	 */
	private boolean citaj_logo() 	//procedura za ucitavanje default  logoa - male forma {e.g. najava}
	throws BMException
	{
		try
		{

			String sql = "select *  " + "  " + " from tlogo " + " where poduzece = ?" + " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				// The file name is looked up under resources/ relative to the working directory.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

				// The values are compared as text, so a value written as "0.0" does not count as
				// zero.
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0 && logoposX.compareTo("0") == 0 && logoposY.compareTo("0") == 0)
				{
					throw new BMException("Treba unijeti poziciju za mali logo");
				}
			}

			rs.close();

			stmt_read.close();
		} catch (BMException e)
		{
			// Rethrows with the same message so main stops the run; any other error here is only
			// printed.
			throw new BMException("Treba unijeti poziciju za mali logo");
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

}
