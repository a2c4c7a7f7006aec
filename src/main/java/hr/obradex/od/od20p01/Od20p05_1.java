/*
 * Builds a PDF payslip listing for a range of payroll runs and employee codes, with each employee
 * starting on a fresh page, and then passes the file path to Fun.run. main loads settings through
 * IniXml, opens the JDBC connection con, reads logo settings from table tlogo, creates a uniquely
 * named PDF in pdfDirectory, and calls Report0 between document.open and document.close. Report0
 * queries the employee list and, for each employee, prints earnings, contributions, tax,
 * allowances, deductions and totals through the ispis_* helpers. Every helper writes through the
 * shared document, writer and con, so main must set all three up before Report0 runs. When a
 * helper finds that a table will not fit, it calls newPage and then PageHead, so each new page
 * gets the logo and the period title.
 */
package hr.obradex.od.od20p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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
import hr.obradex.util.MyDouble;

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

public class Od20p05_1 {

	/**
	 * Static, so all instances of this class share one document and writer; every helper adds its
	 * tables through these two.
	 */
	static Document document = null;
	static PdfWriter writer;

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
	 * Parsed from logoOfset in main after citaj_logo has had the chance to replace the string; a
	 * non-numeric value throws there and main skips the whole report.
	 */
	public float F_logoOfset = 0;

	public Connection con;
	public String naziv_liste = "Platna lista za rad.";

	/**
	 * Copied from args[0] to args[6] as strings and bound unchanged into queries through
	 * setObject.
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
	 * Payroll run range (args[8], args[9]) and employee code range (args[10], args[11]), set in
	 * Report0 and bound into every BETWEEN filter.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	private String wsifradod = "0";
	private String wsifraddo = "0";

	/**
	 * Filled by Procitaj_Period from the first run of the range; w_godobr1 is the year of datobr
	 * and selects which year-dependent blocks Report0 prints (from 2024 on, or 2009 to 2010).
	 */
	int w_godobr = 0;
	int w_godobr1 = 0;
	int w_mjeobr = 0;

	// podaci o radniku
	int w_sifram = 0;
	/**
	 * Set by Podaci_radnik for the current w_sifrad; if no tradniko row matches, these keep the
	 * previous employee's values.
	 */
	int w_sifrad = 0;
	int w_vjerovnik = 0;
	int w_rata = 0;
	int w_fondsat = 0;
	double w_kodbi = 0;
	int w_umanjpor = 0;

	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0;
	String w_ziro = "";
	/**
	 * Run names for the start and end of the range; PageHead prints one name, or both joined by a
	 * dash.
	 */
	String w_nazobrod = "";
	String w_nazobrdo = "";
	String d_dat_za_eur = "";
	/**
	 * Filled by Podaci_radnik, but Report0 declares a local double of the same name, so inside
	 * Report0 that name refers to the umanjdop sum read from tobrplac.
	 */
	int w_umanjdop = 0;
	int w_direktor = 0;
	int w_opcinas = 0;

	/**
	 * Needs at least 12 arguments, because Report0 reads indexes up to 11. Setup failures are
	 * printed and execution continues, so a missing connection only surfaces later as an exception
	 * that the outer catch prints, and no report content is produced.
	 */
	@SuppressWarnings("unused")
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The concatenated name is kept only if temp-file creation fails. Otherwise it is replaced
		// by the canonical path of a new file named from naziv_liste plus a generated part, so
		// each run writes its own PDF.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Settings-file defaults; citaj_logo may overwrite the size, position and offset strings
		// with the tlogo row for this company and unit.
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
			// Must run before the parse below, since it may replace logoOfset; a BMException from
			// it goes to the final catch and no document is built.
			citaj_logo();

			F_logoOfset = Float.parseFloat(logoOfset);

			// A4 with 26-point left and right margins and 25-point top and bottom margins;
			// getInstance must come before open, and open before any add.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");
			document.addSubject("Platna lista");

			document.open();
			// Report0 rethrows any failure as RuntimeException, which skips document.close, the
			// connection close and Fun.run.
			Report0(args);
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Reached only when Report0 and close completed; hands the finished file's path to
			// Fun.run.
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rereads the common arguments plus the range arguments, then loops over employees. Running
	 * totals are method locals that grow with += within one employee and are zeroed at the end of
	 * each pass.
	 */
	@SuppressWarnings("unused")
	private void Report0(String[] args) {
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			wbrobradod = args[8];
			wbrobraddo = args[9];

			wsifradod = args[10];
			wsifraddo = args[11];

			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;
			double w_stopa = 0;
			double w_stopan = 0;
			double w_iznosdop = 0;
			double w_umanjdop = 0;
			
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

			// krizni porez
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

			int w_sakrijstopu = 0; // 1- saki stopu, 0- nemoj sakrivati stopu
			int w_sakrijstopun = 0; // 1- sakri stopu, 0- nemoj sakrivati
									// stopu

			double s_obustava = 0;
			double s_umanjdop = 0;
			double s_umanjdoposnov = 0;

			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";

			String w_naznak = "";

			// Two decimals with grouping, e.g. 1234.5 prints as 1,234.50 using the default
			// locale's separator symbols.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			// The third argument embeds the font; Cp1250 encoding covers the Croatian letters such
			// as č and š used in the labels.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// Logo size and position fall back to 100x50 at (400, 790) when parsing fails, but
			// values parsed before the failing one are kept.
			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// logo 1

			Image jpeg = Image.getInstance(logoFile);
			// scaleToFit keeps the aspect ratio inside a by b; addImage with the scaled width and
			// height as matrix entries draws the logo at absolute page coordinates, outside the
			// table flow.
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			// Must run first: PageHead's title and the year checks below read the fields it fills.
			Procitaj_Period();
			Ziro_racun();

			// Collects employee codes that have hours (tradsat) or allowances (tobrnak) in the
			// range. UNION ALL can repeat a code and DISTINCT removes the repeats; the WHERE on t2
			// drops codes with no tradniko row for the company. The result is sorted by surname,
			// then first name.
			strsql = " select   distinct t1.sifrad, t2.prezime, t2.ime from "
					+ " (select  sifrad from tradsat where poduzece = ? "
					+ "  and brobrad between ? and ? "
					+ "  and sifrad between ? and ? "
					+ "  union all "
					+ "  select  sifrad from tobrnak where poduzece = ? "
					+ "  and brobrad between ? and ? "
					+ "  and sifrad between ? and ? "
					+ ") t1"
					+ "  left join tradniko t2 on t2.sifrad=t1.sifrad "
					+ "  where t2.poduzece = ? "
					+ " order by t2.prezime,t2.ime";

			PreparedStatement stmt = null;
			// Eleven placeholders bound in order: the five filters for each branch of the union,
			// then the company for tradniko.
			PreparedStatement stmt1 = pripremi_upit(strsql, w_poduzece,
					wbrobradod, wbrobraddo, wsifradod, wsifraddo, w_poduzece,
					wbrobradod, wbrobraddo, wsifradod, wsifraddo, w_poduzece);

			ResultSet rs1 = stmt1.executeQuery();

			ResultSet rs = null;

			while (rs1.next()) {
				w_sifrad = Fun.myGetInt(rs1, "sifrad");

				// Order matters: employee data must be loaded before the page title and the header
				// table print it.
				Podaci_radnik();
				PageHead();

				Cell cell = null;
				Table datatable = null;

				ispis_zaglavlja_1();

				// Sums amount, hours and rate per hour type, leaving out vrstsat 2; those amounts
				// are printed later under UKUPNO NETO BEZ DAVANJA.
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos , "
						+ "      t1.sifvrsat ,       t2.nazsat "
						+ " from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t2.vrstsat <> 2 "
						+ " and t1.sifrad = ? "
						+ " group by t1.sifvrsat,t2.nazsat  "
						+ " order by t1.sifvrsat ";

				// Closing the previous statement before the variable is reused also closes its
				// result set, under JDBC rules.
				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();

				// One row per hour type. Every amount adds to s_bruto whether or not the row is
				// printed.
				while (rs.next()) {
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");

					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");

					w_naziv = w_sifvrsat + "  " + w_nazsat;

					w_iznos1 = w_brsat;
					w_iznos = w_bruto;
					w_brutos = w_brutosat;

					// vrsta sati 998 ispisuje se samo ako iznos nije 0
					if (w_sifvrsat != 998) {
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					} else if (w_iznos != 0) {
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					}

					s_bruto += w_bruto;
				} // while

				// s_bruto1 starts from BRUTO 1 and later gains allowances, vrstsat 2 amounts and
				// employer contributions, giving the grand total printed at the end.
				s_bruto1 += s_bruto;
				s_suma = s_bruto;
				s_naziv = "BRUTO 1";
				ispis_ukupno_bruto_p(s_suma, s_naziv);
				ispis_prazni_red();
				rs.close();

				// Contribution groups with izna = 1, printed with their amount in the Odbici
				// column and totalled under UKUPNO DOPRINOSI IZ.
				strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,  sum(t1.umanjdop) as umanjdop ,   "
						+ "   t2.nazdop ,     t2.sakristopu "
						+ " from tobrplac t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t2.izna = 1 "
						+ " and t1.sifrad = ? "
						+ " group by t1.sifdop,t1.stopbru,t2.sakristopu,  t2.nazdop "
						+ " order by t1.sifdop ";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();
				String w_nazdop = "";

				int brojac = 0;

				while (rs.next()) {

					// From 2024 on, the two reduction rows print once, before the first
					// contribution row. The umanjdop used is the sum for the first sifdop group
					// only.
					if (w_godobr1 >= 2024 && brojac == 0) {
						w_umanjdop = Fun.myGetDouble(rs, "umanjdop");
						s_naziv = "IZNOS UMANJENJA OSNOVICE ZA MO I.stup";
						ispisi_umanjene_doprinose(w_umanjdop, s_naziv, 1);
						s_naziv = "MJESEČNA OSNOVICA ZA MO I.stup";
						double w_chk_minpla = 0;
						
						try {
							w_chk_minpla = MyDouble.parseDouble(Fun.GetCheck(con,
									w_poduzece, "Od10p01", "DOPDIREKTOR"));
						} catch (Exception e) {
						}
						// s_suma still holds BRUTO 1 here. Example: BRUTO 1 of 1000 and a
						// reduction of 300 give a base of 700. For a director with a check value
						// of 1200, which exceeds 1000, the base is 1200 - 300 = 900. If the check
						// value cannot be read it stays 0, so for a positive BRUTO 1 the else
						// branch runs.
						if (w_direktor == 1 && w_chk_minpla > s_suma) {
							s_umanjdoposnov = w_chk_minpla - w_umanjdop;													
						} else {
							s_umanjdoposnov =  s_suma - w_umanjdop;
						}
						ispisi_umanjene_doprinose(s_umanjdoposnov, s_naziv, 2);
					}

					// sakristopu = 1 blanks the rate cell but still prints the amount.
					w_sakrijstopu = Fun.myGetInt(rs, "sakristopu");
					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetInt(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");

					datatable = getTable();
					// A negative offset shrinks the gap above each one-row table, so the rows
					// stack tightly.
					datatable.setOffset(-5);

					cell = new Cell(new Phrase(w_nazdop, cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// SAKRIVANJE STOPE
					if (w_sakrijstopu == 1) {
						cell = new Cell(new Phrase("", cour10b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase(fiznos.format(w_stopa),
								cour10b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(fiznos.format(w_iznosdop),
							cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// fitsPage checks whether the table fits on the current page with a 5-point
					// margin; if it does not, a new page with logo and title is started before the
					// row is added.
					if (writer.fitsPage(datatable, 5)) {
					} else {
						document.newPage(); // prelazi na sljedeću stranicu
						PageHead();
					}

					document.add(datatable);

					// The employee's contribution total, subtracted later in OSTAJE ZA ISPLATU.
					s_iznosdop += w_iznosdop;
					brojac++;
				} // while

				brojac = 0;
				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);
				ispis_prazni_red();

				rs.close();

				// With no GROUP BY, the aggregate returns exactly one row even when the employee
				// has no tneto records, so the loop body runs once per employee. The crisis-tax
				// base columns only count rows whose sporeizno is positive.
				strsql = "select  sum(placa)    as neto1 , sum(iznosol)  as osobnio , "
						+ " sum(poreosno) as osnovp , "
						+ " sum(poreizno) as porez , "
						+ " sum(pririzno) as prirez , "
						+
						// ispis kriznog poreza
						"  sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,  "
						+ " sum(sporeizno) as kriznip,  "
						+ " sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,  "
						+ " sum(sdosada) as kriznipk  "
						+ " from tneto " + " where poduzece = ? "
						+ " and brobrad between ? and ? and sifrad = ?";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();
				double w_neto_bez;

				// Sum of the vrstsat 2 amounts, taken out of net here because those amounts are
				// listed separately further down.
				w_neto_bez = izracun_netobez();

				while (rs.next()) {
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
					// Example: neto1 of 1500 with 200 of vrstsat 2 amounts prints 1300. A negative
					// difference prints as 0.
					w_iznos = w_neto1 - w_neto_bez;
					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0;
					w_iznos = w_osobnio;
					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0;
					w_iznos = w_osnovp;

					if (w_iznos < 0)
						w_iznos = 0;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					// umanjpor = 1 changes only the label; the printed amount is still porez.
					if (w_umanjpor == 1) {
						w_naziv = "IZNOS POREZA (umanjenje predujma poreza za 50%)";
					} else {
						w_naziv = "IZNOS POREZA ";
						// From 2024 on, the label gets the name of the municipality whose code is
						// in opcinas. A failed lookup leaves the parentheses with nothing between
						// them.
						if (w_godobr1 >= 2024) {
							String nazopc = "";
							try {
								String sqlopc = " select nazopc  from topcine  where sifopc = ?";
								PreparedStatement stmtopc = pripremi_upit(sqlopc,
										w_opcinas);
								ResultSet rsopc = stmtopc.executeQuery();
								if (rsopc.next()) {
									nazopc = Fun.myGetString(rsopc, "nazopc");
								}
								rsopc.close();
								stmtopc.close();
							} catch (Exception sqlopc) {
								sqlopc.printStackTrace();
								System.out.println(sqlopc.getMessage());
							}																																	
							w_naziv += "( " + nazopc + " )";
						}
					}
					w_iznos1 = 0;
					w_iznos = w_porez;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);

					// The surtax line and its spacer print only for years before 2024.
					if (w_godobr1 < 2024) {
						w_naziv = "IZNOS PRIREZA ";
						w_iznos1 = 0;
						w_iznos = w_prirez;

						ispis_odbici(w_naziv, w_iznos, w_iznos1);
						ispis_prazni_red();
					}

					// KRIZNI POREZ OD 2009.
					if ((w_godobr1 > 2008) && w_godobr1 < 2011) {

						w_naziv = "NETO prije kriznog poreza";

						w_brutos = 0;
						w_iznos1 = 0;
						w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
						ispis_prazni_red();

						w_naziv = "OSNOV. ZA KRIZNI POREZ TEKUĆA OBRADA";
						w_iznos1 = 0;
						w_iznos = w_kriznio;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);

						// Prior-run lines appear when the start and end run codes differ as
						// strings, or when crisis-tax amounts from earlier runs exist.
						if ((wbrobradod.compareTo(wbrobraddo) != 0)
								|| ((w_kriznip + w_kriznipk) != 0)) {
							w_naziv = "Osnov. za krizni porez iz prethodnih obrada ";
							w_iznos1 = 0;
							// Example: a total base of 5000, of which 3000 comes from the current
							// run, prints 2000 as the prior-run base.
							w_iznos = w_krizniok - w_kriznio;
							ispis_odbici(w_naziv, w_iznos, w_iznos1);

							w_naziv = "Osnovica za krizni porez ukupno ";
							w_iznos1 = 0;
							w_iznos = w_krizniok;
							ispis_odbici(w_naziv, w_iznos, w_iznos1);
						}

						if (((wbrobradod.compareTo(wbrobraddo) != 0))
								|| (w_kriznipk != 0)) {
							w_naziv = "Ukupno krizni porez za tekući mjesec  ";
							w_iznos1 = 0;
							w_iznos = w_kriznipk + w_kriznip;
							ispis_odbici(w_naziv, w_iznos, w_iznos1);

							w_naziv = "Iznos kriznog poreza iz prethodnih obrada ";
							w_iznos1 = 0;
							w_iznos = w_kriznipk;
							ispis_odbici(w_naziv, w_iznos, w_iznos1);
						}

						w_naziv = "IZNOS KRIZNOG POREZA ZA PLATITI";
						w_iznos1 = 0;
						w_iznos = w_kriznip;
						ispis_odbici(w_naziv, w_iznos, w_iznos1);

					}

					w_naziv = "NETO  ";

					w_brutos = 0;
					w_iznos1 = 0;
					// Example: neto1 1500, vrstsat 2 amounts 200, tax 150, and no surtax or crisis
					// tax give 1500 - 200 - 150 = 1150.
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez
							- w_kriznip;
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);

					ispis_prazni_red();

				}
				rs.close();

				/* NAKNADE */
				strsql = "select  sum(t1.nakizn) as iznosnak ,     t2.naznak  from tobrnak t1 left join tnaknad  t2 on                t1.poduzece  = t2.poduzece and                t1.sifnak  = t2.sifnak "
						+ " where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t1.sifrad = ? "
						+ " group by t1.sifnak,t2.naznak "
						+ " order by t1.sifnak";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();
				while (rs.next()) {
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0;
					w_brutos = 0;
					if (w_naknada != 0) {
						ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					}
					s_naknada += w_naknada;
				}

				// The total line, and the addition to s_bruto1, happen only when the employee has
				// allowances.
				if (s_naknada != 0) {
					s_bruto1 = s_bruto1 + s_naknada;
					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_bruto_p(s_suma, s_naziv);
				}

				ispis_prazni_red();
				rs.close();

				/* OBUSTAVE */
				strsql = "select           t1.sifpart,           t1.iznos,           t1.rata,           t2.nazpart1 "
						+ "  from tobusta  t1 left join tpartner  t2 on               t1.poduzece  = t2.poduzece and                t1.sifpart  = t2.sifpart  where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t1.sifrad = ?";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();
				s_suma = 0;
				while (rs.next()) {
					w_vjerovnik = Fun.myGetInt(rs, "sifpart");
					w_iznosobu = Fun.myGetDouble(rs, "iznos");
					w_rata = Fun.myGetInt(rs, "rata");
					w_naziv1 = Fun.myGetString(rs, "nazpart1");
					w_naziv1 = w_naziv1.trim();

					w_iznos1 = 0;
					w_iznos = w_iznosobu;
					w_naziv = w_vjerovnik + " " + " rata broj " + w_rata + " "
							+ w_naziv1;
					ispis_odbici(w_naziv, w_iznos, w_iznos1);
					s_obustava += w_iznosobu;
				}

				s_naziv = "UKUPNO OBUSTAVE: ";
				if (s_obustava != 0) {
					ispis_ukupno_bruto_o(s_obustava, s_naziv);
					ispis_prazni_red();
				}

				rs.close();

				// IZABERI NETO BEZ DAVANJA
				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,     "
						+ "  t1.sifvrsat ,       t2.nazsat  from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t2.vrstsat= 2"
						+ " and t1.sifrad = ? "
						+ " group by t1.sifvrsat,t2.nazsat "
						+ " order by t1.sifvrsat";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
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
					ispis_primici(w_naziv, w_iznos, w_iznos1, w_brutos);
					s_bruton += w_bruton;
				}

				if (s_bruton != 0) {
					s_bruto1 = s_bruto1 + s_bruton;
					s_suma = s_bruton;
					s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					ispis_ukupno_bruto_p(s_suma, s_naziv);
					ispis_prazni_red();
				}

				rs.close();

				s_naziv = " OSTAJE ZA ISPLATU : ";
				// porez, prirez and kriznip come from the single tneto row read above. Example:
				// BRUTO 1 1000, contributions 200, tax 50, allowances 100, vrstsat 2 amounts 30
				// and deductions 80 give 1000 - 200 - 50 + 100 + 30 - 80 = 800.
				s_suma = s_bruto - s_iznosdop - w_porez - w_prirez - w_kriznip
						+ s_naknada + s_bruton - s_obustava;
				ispis_ukupno_bruto_p(s_suma, s_naziv);
				ispis_prazni_red();

				/* DOPRINOSI NA TERET POSLODAVCA */
				strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,   "
						+ "   t2.nazdop ,     t2.sakristopu "
						+ " from tobrplac t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  where t1.poduzece = ? "
						+ " and t1.brobrad between ? and ? "
						+ " and t2.izna = 2 "
						+ " and t1.sifrad = ? "
						+ " group by t1.sifdop,t1.stopbru,t2.sakristopu,  t2.nazdop "
						+ " order by t1.sifdop ";

				if (stmt != null)
					stmt.close();
				stmt = pripremi_upit(strsql, w_poduzece, wbrobradod,
						wbrobraddo, w_sifrad);
				rs = stmt.executeQuery();

				while (rs.next()) {

					w_sakrijstopun = Fun.myGetInt(rs, "sakristopu");
					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");

					datatable = getTable();
					datatable.setOffset(-5);

					cell = new Cell(new Phrase(w_nazdopn, cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					// SAKRIVANJE STOPE
					if (w_sakrijstopun == 1) {
						cell = new Cell(new Phrase("", cour10b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					} else {
						cell = new Cell(new Phrase(fiznos.format(w_stopan),
								cour10b));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);
					}

					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),
							cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					if (writer.fitsPage(datatable, 5)) {
					} else {
						document.newPage(); // prelazi na sljedeću stranicu
						PageHead();
					}

					document.add(datatable);

					s_iznosdopn += w_iznosdopn;

				} // while

				s_bruto1 += s_iznosdopn;
				s_suma = s_iznosdopn;
				s_naziv = " UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(s_suma, s_naziv);

				// Draws the footer text at a fixed height on whatever page is current, without
				// moving the table flow.
				ispis_komentara();

				ispis_prazni_red();

				rs.close();

				// Example: BRUTO 1 1000, allowances 100, vrstsat 2 amounts 30 and employer
				// contributions 165 give 1295.
				s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto + Naknade + Doprinosi na) : ";
				ispis_ukupno_bruto_p(s_suma, s_naziv);

				ispis_prazni_red();

				// ISPRAZNI VARIJABLE PRED UCITAVANJE NOVOG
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
				w_brutosat = 0;
				w_brutos = 0;
				w_brsatn = 0;

				w_sakrijstopu = 0; // 1- saki stopu, 0- nemoj sakrivati stopu
				w_sakrijstopun = 0; // 1- sakri stopu, 0- nemoj sakrivati
									// stopu

				w_iznosdopn = 0;
				s_obustava = 0;

				w_nazdopn = "";
				w_nazsatn = "";
				w_nazsat = "";
				s_naziv = "";
				w_naziv = "";
				strsql = "";

				w_naznak = "";

				w_vjerovnik =0;
				w_naziv1 = "";

				// Each employee ends on their own page; the next pass begins with PageHead on that
				// new page.
				document.newPage();
			} // while rs1
		} // try

		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ISPIS PRVIH RETKOVA PRIMICI/ODBICI
	private Table getTable() throws BadElementException, DocumentException {
		// Five columns matching the header Opis, Broj sati, Satnica/Stope, Odbici, Primici. The
		// widths 38/12/12/19/19 are relative and add up to 100, and the table spans 100 percent of
		// the text width. Each call returns a new table, so every printed row is its own table.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		float[] headerwidths = {38, 12, 12, 19, 19}; // 5 stupaca
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTable1() throws BadElementException, DocumentException {
		// Layout for the employee header. The first row holds the name across two columns plus the
		// workplace; the second holds the coefficient, personal allowance and hours fund. Widths
		// are 35/35/30 at 105 percent of the text width.
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		float[] headerwidths = {35, 35, 30}; // 3 stupca
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException {
		// Single-column title table whose offset starts as F_logoOfset; callers can replace it.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100}; // 1 stupac
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private void PageHead() {
		try {
			// Called at the start of each employee and after every page break in the helpers, so
			// each page gets the logo and the period title. Failures are printed and the page
			// continues without a header.
			PdfContentByte cb = writer.getDirectContent();

			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			try {
				a = Float.parseFloat(logoX);
				b = Float.parseFloat(logoY);
				x = Float.parseFloat(logoposX);
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// logo

			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,
					y);

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			// Replaces the offset set in getTableNaslov with a fixed 50 points above the title.
			tablenaslov.setOffset(50);

			Cell cellnaslov;

			// When the start and end runs have the same name, that name prints once; otherwise
			// both print as "start - end".
			if (w_nazobrdo.equals(w_nazobrod))
				cellnaslov = new Cell(new Phrase(w_nazobrod.trim(),
						cour_naslov_b));
			else
				cellnaslov = new Cell(new Phrase(w_nazobrod.trim() + " - "
						+ w_nazobrdo.trim(), cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ispis_zaglavlja_1() {
		try {
			// Prints the employee table, then the column title row. Border value 2 is iText's
			// Rectangle.BOTTOM, so it underlines the second employee row and each column title.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(" " + w_sifrad + " "
					+ w_prezime.trim() + " " + w_ime.trim(), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_sifram + " " + w_nazram,
					cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Koef. RM : " + w_brbod, cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Osobni odbitak : "
					+ fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Fond za  " + w_mjeobr + " mjesec : "
					+ w_fondsat + " sati", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			if (writer.fitsPage(zagtable2, 5)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(zagtable2);

			Table zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Satnica\nStope ", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Odbici", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Primici", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			document.add(zagtable1);
			ispis_prazni_red();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Procitaj_Period() {
		String ddd = "";
		try {
			// Reads month, year, hours fund, name and date for the first run of the range, and
			// only the name for the last run. If no first-run row exists, ddd stays empty,
			// substring throws, and the catch leaves w_nazobrdo unread.
			String sql = " select  mjeobr , "
					+ "         godobr , "
					+ "         nazobr , "
					+ "        fondsat, "
					+ "         datobr,  extract(year from datobr) as godina1 "
					+ " from  tparmobr "
					+ " where poduzece = ? "
					+ "  and brobrad = ?";
			PreparedStatement stmt_read = pripremi_upit(sql, w_poduzece,
					wbrobradod);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_fondsat = Fun.myGetInt(rs, "fondsat");
				w_godobr1 = Fun.myGetInt(rs, "godina1");
				w_nazobrod = Fun.myGetString(rs, "nazobr");
				ddd = Fun.myGetString(rs, "datobr");
			}
			// Expects datobr text to begin with yyyy-mm-dd and rebuilds it as dd-mm-yyyy.
			// substring(8) takes everything from index 8 on, so any time part after the day stays
			// in dday.
			String dday = ddd.substring(8);
			String dmonth = ddd.substring(5, 7);
			String dyear = ddd.substring(0, 4);
			d_dat_za_eur = dday + "-" + dmonth + "-" + dyear;

			String sql1 = " select  nazobr "
					+ "   from  tparmobr " + " where poduzece = ? "
					+ "  and brobrad = ?";
			PreparedStatement stmt_read1 = pripremi_upit(sql1, w_poduzece,
					wbrobraddo);
			ResultSet rs1 = stmt_read1.executeQuery();

			if (rs1.next()) {
				w_nazobrdo = Fun.myGetString(rs1, "nazobr");
			}

			rs.close();
			rs1.close();
			stmt_read.close();
			stmt_read1.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private void Ziro_racun() {
		try {
			// Stores the account of entry sifzir = 1 for the company in w_ziro; with no row, the
			// field keeps its previous value.
			String sql = " select  zirovl  " + "   from  tmatvir "
					+ " where poduzece = ? "
					+ "  and sifzir = 1 ";
			PreparedStatement stmt_read = pripremi_upit(sql, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_ziro = Fun.myGetString(rs, "zirovl");
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private void Podaci_radnik() {
		try {
			// Left join to tradmje, so an employee with no workplace row still loads, with the
			// workplace columns NULL.
			String sql = "select t1.prezime , "
					+ "     t1.ime , "
					+ "      t1.kodbi , "
					+ "     t1.opcinas , "
					+ "     t1.sifram , "
					+ "     t2.nazram , "
					+ "     t2.brbod , "
					+ "     t1.umanjpor, "
					+ "      t1.direktor, "
					+ "      t1.umanjdop "
					+ " from tradniko t1 left join tradmje  t2 on                t1.poduzece  = t2.poduzece and                t1.sifram  = t2.sifram  where t1.poduzece  = ? "
					+ " and t1.sifrad = ?";
			PreparedStatement stmt = pripremi_upit(sql, w_poduzece, w_sifrad);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				w_opcinas = Fun.myGetInt( rs, "opcinas");
				w_umanjpor = Fun.myGetInt(rs, "umanjpor");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_kodbi = Fun.myGetDouble(rs, "kodbi");
				w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_brbod = Fun.myGetDouble(rs, "brbod");
				w_umanjdop = Fun.myGetInt(rs, "umanjdop");
				w_direktor = Fun.myGetInt(rs, "direktor");
			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private double izracun_netobez() {
		double rezultat = 0;

		try {
			// Sums the vrstsat 2 amounts for the current employee and range as one aggregate row.
			// On a database error it prints the error and returns 0.
			String sql = "select  sum(t1.brutizn) as iznos  from tradsat t1 left join tvrsat  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece = ? "
					+ " and t1.brobrad between ? and ? "
					+ " and t1.sifrad = ? "
					+ " and t2.vrstsat= 2";
			PreparedStatement stmt = pripremi_upit(sql, w_poduzece,
					wbrobradod, wbrobraddo, w_sifrad);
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

	private void ispis_ukupno_bruto_p(double s_suma, String s_naziv) {
		try {
			// Total row with the amount in the fifth (Primici) column: label, a three-column
			// blank, then the amount. Border 1 is iText's Rectangle.TOP, so a line is drawn above
			// the row. The 15-point fitsPage margin is larger than the 5 used for detail rows.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(3);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			if (writer.fitsPage(zagtable2, 15)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		s_suma = 0;
		s_naziv = "";
	}

	private void ispis_ukupno_bruto_o(double s_suma, String s_naziv) {
		try {
			// Same as ispis_ukupno_bruto_p, except the amount goes in the fourth (Odbici) column:
			// label, a two-column blank, the amount, then one blank cell.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(2);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(1);
			zagtable2.addCell(celz2);

			if (writer.fitsPage(zagtable2, 15)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		s_suma = 0;
		s_naziv = "";
	}

	private void ispisi_umanjene_doprinose(double s_suma, String s_naziv, int border_position) {
		try {
			// Label across three columns, with the amount in the Odbici column. border_position
			// goes straight to setBorder, so Report0's 1 draws a line above its first row and 2 a
			// line below its second, framing the pair.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(-5);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase(s_naziv, cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(border_position);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_suma), cour10b));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			celz2.setBorder(border_position);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("", cour10b));
			celz2.setBorder(border_position);
			zagtable2.addCell(celz2);

			if (writer.fitsPage(zagtable2, 15)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		s_naziv = "";
	}

	private void ispis_odbici(String w_naziv, double w_iznos, double w_iznos1) {
		// Detail row with the amount in the Odbici column. A non-zero w_iznos1 fills the hours
		// cell with up to two decimals and no trailing zeros, e.g. 7.5 prints as 7.5 and 8 as 8.
		// Report0 passes 0 on every call, so that cell is blank.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			datatable.setOffset(-7);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			if (writer.fitsPage(datatable, 5)) {
			} else {

				document.newPage();
				PageHead();
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ispis_primici(String w_naziv, double w_iznos, double w_iznos1,
			double w_brutos) {

		// Detail row with the amount in the Primici column. Zero hours or a zero rate leave their
		// cells blank instead of printing 0. Example: 160 hours, rate 6.25 and amount 1000 print
		// as 160, 6.25 and 1,000.00.
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		DecimalFormat striznos = new DecimalFormat("###,###,###.###");

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();

			datatable.setOffset(-7);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			if (w_iznos1 == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {
				cell = new Cell(new Phrase(fiznosn.format(w_iznos1), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			if (w_brutos == 0) {
				cell = new Cell(new Phrase("", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			} else {

				cell = new Cell(new Phrase(fiznosn.format(w_brutos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
			}

			cell = new Cell(new Phrase("", cour10));

			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (writer.fitsPage(datatable, 5)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ispis_prazni_red() {

		// One empty cell spanning all five columns in a 4-point font, used as vertical spacing; it
		// too can trigger a page break with a header when it does not fit.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);

			if (writer.fitsPage(zagtable2, 15)) {
			} else {
				document.newPage(); // prelazi na sljedeću stranicu
				PageHead();
			}

			document.add(zagtable2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ispis_komentara() {
		BaseFont bf = null;

		// Writes the note centred between the left and right margins, 44 points above the page
		// bottom, through direct content so the table flow is not moved. If the font cannot be
		// created, the exception is ignored and nothing is drawn.
		try {
			bf = BaseFont.createFont(fontpath, "Cp1250", true);

			PdfContentByte cb = writer.getDirectContent();
			cb.beginText();

			String potpis = "Lista je pisana na elektroničkom računalu,te je punovažeća bez potpisa i pečata";

			cb.setFontAndSize(bf, 9);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis,
					(document.left() + document.right()) / 2, 44, 0);

			cb.endText();

		} catch (DocumentException e) {

		} catch (IOException e) {

		}
	}

	private boolean citaj_logo() throws BMException {

		// Overrides logo file, size, position and offset with the tlogo row for the company and
		// unit w_trgovina, with the file path taken relative to resources/. A row whose four size
		// and position strings are all "0" raises BMException, which reaches main. Other errors
		// are printed, and any strings not yet overwritten keep their settings-file values. The
		// method returns true whenever it returns normally.
		try {
			String sql = "select *   " +
					" from tlogo " +
					" where poduzece = ? "
					+ " and   oj       = ?";
	
			PreparedStatement stmt_read = pripremi_upit(sql,
					w_poduzece.trim(), w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				logoFile = "resources/" + rs.getString("fileshort").trim();
			
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
							
				if (logoX.compareTo("0") == 0 && logoY.compareTo("0") == 0
						&& logoposX.compareTo("0") == 0
						&& logoposY.compareTo("0") == 0) {
					throw new BMException("Treba unijeti poziciju za mali logo");
				}
			}
			rs.close();
			stmt_read.close();

		} catch (BMException e) {
			throw new BMException("Treba unijeti poziciju za mali logo");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private PreparedStatement pripremi_upit(String sql, Object... parametri)
			throws SQLException {
		// Binds parametri by position with setObject, element i to placeholder i + 1, so the count
		// and order must match the question marks in sql. The caller owns the returned statement
		// and closes it.
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < parametri.length; i++) {
			ps.setObject(i + 1, parametri[i]);
		}
		return ps;
	}

}
