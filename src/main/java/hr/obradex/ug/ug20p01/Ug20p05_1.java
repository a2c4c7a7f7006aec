/*
 * Builds a per-employee payroll list as a PDF for one company, a range of payroll runs and a range
 * of employee codes, then passes the finished file path to Fun.run. main reads the configuration,
 * creates a uniquely named PDF in the configured directory, opens the JDBC connection and the
 * iText document, and calls Report0. Report0 loads the period and then loops over each employee
 * code found in tradsat_ug. For each employee it prints an identity header, gross hour lines,
 * contributions, tax figures, allowances, net-without-levies hours, the payout and the
 * contributions on top. Procitaj_Period and Podaci_radnik fill shared w_ fields that the print
 * helpers read, and every helper writes through the static document and writer, so main must set
 * both up before Report0 runs.
 */
package hr.obradex.ug.ug20p01;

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
import com.lowagie.text.pdf.PdfWriter;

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

public class Ug20p05_1 {
	/**
	 * Static, so one document and one writer are shared by every instance; main assigns them and
	 * every print helper adds content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Starts as directory plus list name plus ".pdf" and is replaced by the canonical path of the
	 * temp file once that file is created.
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

	public Connection con;
	/**
	 * Used as the prefix of the generated PDF file name and in the fallback path.
	 */
	public String naziv_liste = "Platna lista za rad.";

	/**
	 * String copies of args[0] to args[6]; w_poduzece is bound as the first parameter of every
	 * query in the class.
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
	 * wbrobradod and wbrobraddo come from args[8] and args[9] and are bound as the inclusive
	 * BETWEEN range of payroll runs; wbrobradod alone also picks the period row in
	 * Procitaj_Period.
	 */
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	/**
	 * The employee-code range from args[10] and args[11]; it is bound only in the employee list
	 * query in Report0.
	 */
	private String wsifradod = "0";
	private String wsifraddo = "0";

	/**
	 * Period values set by Procitaj_Period; w_godobr1 further down is the year of the run date and
	 * switches the tax layout at 2024.
	 */
	int w_godobr = 0;
	int w_mjeobr = 0;
	/**
	 * w_sifrad is set by the outer employee loop and bound as the fourth parameter by
	 * pripremi_radnik; the other employee fields are filled by Podaci_radnik.
	 */
	int w_sifram = 0;
	int w_sifrad = 0;
	int w_vjerovnik = 0;
	int w_rata = 0;
	double w_kodbi = 0.00;
	String w_prezime = "";
	String w_ime = "";
	String w_nazram = "";
	String w_naziv1 = "";
	double w_brbod = 0.00;
	String w_ziro = "";
	String w_nazobr = "";
	/**
	 * Running overall total for the current employee; Report0 adds gross, allowances,
	 * net-without-levies and contributions on top, prints it, then resets it to zero.
	 */
	double s_bruto1 = 0.00;
	int w_godobr1 = 0;
	/**
	 * Municipality code from the employee row; from 2024 it is looked up in topcine to label the
	 * tax line.
	 */
	int w_opcinas = 0;

	/**
	 * An instance method, so the caller must create the object first; args needs at least 12
	 * entries because Report0 reads up to index 11. The order is config, PDF path, connection,
	 * document, report, close, then Fun.run.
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

		// Read ini file
		try {
			// A failure here is only printed, and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Read properties

		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// settings database connection
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// setting pdf
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

		File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(this.naziv_liste);

		try {
			// createTempFile inserts a generated part between the prefix and ".pdf" and creates a
			// file that did not exist before, so earlier lists in the same directory are not
			// overwritten. The canonical path is then used by both the writer and Fun.run.
			pdffile1 = File.createTempFile(this.naziv_liste, ".pdf", pdffile3);
			this.sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}
		try {

			String databaseDriverName = this.dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called. If either step fails, the error is only printed and con
			// stays null, so the later queries throw.
			Class.forName(databaseDriverName).newInstance();

			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser,
					this.dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}

		this.logoFile = IniXml.opcije.get("logoFile", "N/A");
		this.logoX = IniXml.opcije.get("logoX", "N/A");
		this.logoY = IniXml.opcije.get("logoY", "N/A");

		this.logoposX = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY = IniXml.opcije.get("logoposY", "N/A");
		this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		this.fontpath = IniXml.opcije.get("fontpath", "N/A");

		try {

			// The writer is bound to the document and the page event is registered before open(),
			// so the event applies from the first page on.
			document = new Document(PageSize.A4, 26, 26, 25, 25); // left,right,top,bottom
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					this.sNameOfPdf));
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Od.java ver. 1.00");

			document.addSubject("Platna lista");

			// open() must come before any add; Report0 adds all of the content.
			document.open();

			Report0(args);

			// close() finishes the PDF, and it runs before Fun.run so that Fun.run gets a complete
			// file.
			document.close();

			try {
				this.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();

				System.out.println(sqle.getMessage());
			}

			String[] ppp = { this.sNameOfPdf };
			// Fun.run receives a one-element array holding the PDF path.
			Fun.run(ppp);
		} catch (Exception e) {

			// Failures in writer setup, and the RuntimeException that Report0 rethrows, end up
			// here and are only printed, and then close, the connection close and Fun.run are all
			// skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Fills the open document with one block per employee. Procitaj_Period and Ziro_racun run
	 * once, and then each employee row drives a fixed order of sections, each with its own query,
	 * its rows and its total. Every query except the list query is prepared by pripremi_radnik
	 * with the same four parameters.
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

			this.wbrobradod = args[8];
			this.wbrobraddo = args[9];
			this.wsifradod = args[10];
			this.wsifraddo = args[11];

			// The w_ values hold the current row and the s_ values hold section totals; all of
			// them are reset at the end of each employee iteration.
			int w_sifvrsat = 0;
			int w_sifvrsatn = 0;

			double w_stopa = 0.00;
			double w_stopan = 0.00;
			double w_iznosdop = 0.00;
			double w_bruto = 0.00;
			double w_brutosat = 0.00;
			double w_brutos = 0.00;
			double w_brsat = 0.00;
			double w_iznos = 0.00;
			double w_iznos1 = 0.00;
			double w_neto1 = 0.00;
			double w_osobnio = 0.00;
			double w_osnovp = 0.00;
			double w_porez = 0.00;
			double w_prirez = 0.00;
			double w_kriznio = 0.00;
			double w_kriznip = 0.00;
			double w_krizniok = 0.00;
			double w_kriznipk = 0.00;
			double w_naknada = 0.00;
			double s_suma = 0.00;

			double s_iznosdopn = 0.00;
			double s_bruto = 0.00;
			double s_bruton = 0.00;
			double s_iznosdop = 0.00;
			double s_naknada = 0.00;
			double w_bruton = 0.00;
			double w_brsatn = 0.00;
			double w_iznosdopn = 0.00;
			double s_obustava = 0.00;

			String w_nazdopn = "";
			String w_nazsatn = "";
			String w_nazsat = "";
			String s_naziv = "";
			String w_naziv = "";
			String strsql = "";
			String w_naznak = "";

			// Always two decimals with grouping, so 1234.5 prints as "1,234.50", with separators
			// following the default locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// Cp1250 with embedding, so Croatian letters render from the configured font file;
			// each print helper creates the font again in the same way.
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			PdfContentByte cb = writer.getDirectContent();

			// Punjenje parametara i sifrarnika
			Procitaj_Period();
			Ziro_racun();

			// DISTINCT over name and code gives one row per employee code that has hour rows
			// within both ranges; the left join keeps codes that have no tradniko_ug row.
			strsql = "select  distinct t2.prezime, t2.ime, t1.sifrad "
					+ " from tradsat_ug t1"
					+ " left join tradniko_ug t2 on "
					+ "      t2.poduzece=t1.poduzece and "
					+ "      t2.sifrad=t1.sifrad "
					+ "  where t1.poduzece = ?"
					+ " and t1.brobrad between ? and ?"
					+ " and t1.sifrad between ? and ?"
					+ " order by t2.prezime,t2.ime";

			// Shared by all sections: closed before each new pripremi_radnik statement replaces
			// it.
			PreparedStatement stmt = null;

			PreparedStatement stmt1 = con.prepareStatement(strsql);
			stmt1.setString(1, w_poduzece);
			stmt1.setString(2, this.wbrobradod);
			stmt1.setString(3, this.wbrobraddo);
			stmt1.setString(4, this.wsifradod);
			stmt1.setString(5, this.wsifraddo);

			ResultSet rs1 = stmt1.executeQuery();
			ResultSet rs = null;

			// One iteration per employee; rs1 stays open while the inner statements run on the
			// same connection.
			while (rs1.next()) {
				w_sifrad = Fun.myGetInt(rs1, "sifrad");

				// Runs before the header because ispis_zaglavlja_1 prints the name, workplace,
				// coefficient and personal allowance it loads.
				Podaci_radnik();
				PageHead(args);

				Cell cell = null;

				Table datatable = null;

				ispis_zaglavlja_1(args);

				// Ispis pojedinacno sati i bruto

				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,  sum (t1.vrbrutsat) as brutos ,       t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece =  "
						+ "?"
						+ " and t1.brobrad between ? and ?"
						+ " and t2.vrstsat <> 2 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";

				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();

				// Each row is printed, and its gross is added to s_bruto, the employee's gross
				// total.
				while (rs.next()) {
					w_bruto = Fun.myGetDouble(rs, "iznos");
					w_brsat = Fun.myGetDouble(rs, "sbrsat");
					w_nazsat = Fun.myGetString(rs, "nazsat");
					w_sifvrsat = Fun.myGetInt(rs, "sifvrsat");
					w_brutosat = Fun.myGetDouble(rs, "brutos");

					w_naziv = String.valueOf(w_sifvrsat) + "  " + w_nazsat;
					w_iznos1 = w_brsat;
					w_iznos = w_bruto;
					w_brutos = w_brutosat;
					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);

					s_bruto = s_bruto + w_bruto;

				}
				// s_bruto1 starts the employee's overall total with the gross.
				this.s_bruto1 = this.s_bruto1 + s_bruto;

				s_suma = s_bruto;
				s_naziv = "UKUPNO : ";
				ispis_ukupno_bruto_p(args, s_suma, s_naziv);

				ispis_prazni_red(args);
				rs.close();

				// Ispis dopirosa iz

				strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  where t1.poduzece =  "
						+ "?"
						+ " and t1.brobrad between ? and ?"
						+ " and t2.izna = 1 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifdop,t1.stopbru, t2.nazdop ";

				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();
				String w_nazdop = "";

				while (rs.next()) {

					w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
					w_stopa = Fun.myGetDouble(rs, "stopbru");
					w_nazdop = Fun.myGetString(rs, "nazdop");

					// Row layout: name, empty hours cell, rate in the Satnica/Stope column, amount
					// in the Odbici column, empty Primici cell.
					datatable = getTable();
					datatable.setOffset(-5.0f);
					cell = new Cell(new Phrase(w_nazdop, cour10b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_stopa), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(
							new Phrase(fiznos.format(w_iznosdop), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					// If the row plus a 5-point margin does not fit, a new page is started and the
					// title printed again before the row is added.
					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead(args);
					}
					document.add(datatable);

					// This total is subtracted later in the payout line.
					s_iznosdop = s_iznosdop + w_iznosdop;

				}
				s_suma = s_iznosdop;
				s_naziv = " UKUPNO DOPRINOSI IZ : ";
				// The _o variant places the total in the Odbici column.
				ispis_ukupno_bruto_o(args, s_suma, s_naziv);

				ispis_prazni_red(args);

				rs.close();

				// Izracunani podaci obracuna

				strsql = "select  sum(placa)    as neto1 , "
						+ "sum(iznosol)  as osobnio ,  "
						+ "sum(poreosno) as osnovp ,  "
						+ "sum(poreizno) as porez ,  "
						+ "sum(pririzno) as prirez ,  "
						+ "sum(case when sporeizno > 0 then sporeosno else 0 end) as kriznio,   "
						+ "sum(sporeizno) as kriznip,   "
						+ "sum(case when  sporeizno > 0 then sporeosnok else 0 end) as krizniok,   "
						+ "sum(sdosada) as kriznipk   "
						+ "from tneto_ug "
						+ " where poduzece = ?"
						+ " and brobrad between ? and ?"
						+ " and sifrad = ?";
				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();

				// traženje neto bez poreza od neto cijelog

				double w_neto_bez = izracun_netobez();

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
					// Neto prije poreza
					w_naziv = "NETO PRIJE POREZA";
					w_iznos1 = 0.00;
					// For example, neto1 1200 and w_neto_bez 200 give 1000; a negative result is
					// shown as 0 on this line only.
					w_iznos = w_neto1 - w_neto_bez;
					if (w_iznos < 0) {
						w_iznos = 0.00;
					}
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);
					// Osobni odbitak
					w_naziv = "OSOBNI ODBITAK";
					w_iznos1 = 0.00;
					w_iznos = w_osobnio;
					if (w_iznos < 0) {
						w_iznos = 0.00;
					}
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);
					// Osnovica za poiz
					w_naziv = "OSNOVICA ZA POREZ ";
					w_iznos1 = 0.00;
					w_iznos = w_osnovp;
					if (w_iznos < 0) {
						w_iznos = 0.00;
					}
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);
					// Iznos poiza
					w_naziv = "IZNOS POREZA ";
					// From 2024, by the year of the run date, the tax label gets the municipality
					// name; if there is no topcine row or the lookup fails, the parentheses stay
					// empty.
					if (w_godobr1 >= 2024) {
						String nazopc = "";
						try {
							// Select naziv opcine
							String sqlopc = " select nazopc  "
									+ "from topcine  where sifopc = ?";

							PreparedStatement stmtopc = con.prepareStatement(sqlopc);
							stmtopc.setInt(1, w_opcinas);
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

						w_naziv = w_naziv + "( " + nazopc + " )";
					}

					w_iznos1 = 0.00;
					w_iznos = w_porez;
					ispis_odbici(args, w_naziv, w_iznos, w_iznos1);
					// The surtax line and its spacer appear only before 2024, but w_prirez is
					// still subtracted below in NETO and in the payout for every year.
					if (w_godobr1 < 2024) {
						// Iznos pririza
						w_naziv = "IZNOS PRIREZA ";
						w_iznos1 = 0.00;
						w_iznos = w_prirez;
						ispis_odbici(args, w_naziv, w_iznos, w_iznos1);

						ispis_prazni_red(args);

					}

					// neto

					w_naziv = "NETO ";
					// Zero hours and zero rate make ispis_primici leave those two cells blank.
					w_brutos = 0.00;
					w_iznos1 = 0;
					// Not clamped, unlike the lines above: neto1 1200, w_neto_bez 200, tax 100 and
					// surtax 10 give 890.
					w_iznos = w_neto1 - w_neto_bez - w_porez - w_prirez;

					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);

					ispis_prazni_red(args);

					ispis_prazni_red(args);
				}
				rs.close();

				// Ispis naknade iz

				strsql = "select  sum(t1.nakizn) as iznosnak ,     t2.naznak  from tobrnak_ug t1 left join tnaknad_ug  t2 on                t1.poduzece  = t2.poduzece and                t1.sifnak  = t2.sifnak  where t1.poduzece =  "
						+ "?"
						+ " and t1.brobrad between ? and ?"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifnak,t2.naznak ";

				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_naknada = Fun.myGetDouble(rs, "iznosnak");
					w_naznak = Fun.myGetString(rs, "naznak");
					w_naziv = w_naznak;
					w_iznos = w_naknada;
					w_iznos1 = 0.00;
					w_brutos = 0.00;
					if (w_naknada != 0.00) {
						ispis_primici(args, w_naziv, w_iznos, w_iznos1,
								w_brutos);
					}

					s_naknada = s_naknada + w_naknada;

				}
				// The total line is printed, and the amount added to the overall total, only when
				// the allowances sum to something other than zero.
				if (s_naknada != 0.00) {
					this.s_bruto1 = this.s_bruto1 + s_naknada;
					s_suma = s_naknada;
					s_naziv = " UKUPNO NAKNADE : ";
					ispis_ukupno_bruto_p(args, s_suma, s_naziv);
				}

				ispis_prazni_red(args);
				rs.close();

				// Ispis po satnicama za neto bez obracuna

				strsql = "select  sum(t1.brutizn) as iznos , sum (t1.brsat) as sbrsat ,       t1.sifvrsat ,       t2.nazsat  from tradsat_ug t1 left join tvrsat_ug  t2 on               t1.poduzece  = t2.poduzece and               t1.sifvrsat  = t2.sifvrsat  where t1.poduzece =  "
						+ "?"
						+ " and t1.brobrad between ? and ?"
						+ " and t2.vrstsat= 2"
						+ " and t1.sifrad = ?"
						+ " group by t1.sifvrsat,t2.nazsat ";

				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {
					w_bruton = Fun.myGetDouble(rs, "iznos");
					w_brsatn = Fun.myGetDouble(rs, "sbrsat");
					w_nazsatn = Fun.myGetString(rs, "nazsat");
					w_sifvrsatn = Fun.myGetInt(rs, "sifvrsat");

					w_naziv = String.valueOf(w_sifvrsatn) + " " + w_nazsatn;
					w_iznos1 = w_brsatn;
					w_iznos = w_bruton;
					w_brutos = 0.00;
					ispis_primici(args, w_naziv, w_iznos, w_iznos1, w_brutos);

					s_bruton = s_bruton + w_bruton;

				}
				// As with allowances, this is printed and added to s_bruto1 only when nonzero.
				if (s_bruton != 0.00) {
					this.s_bruto1 = this.s_bruto1 + s_bruton;
					s_suma = s_bruton;
					s_naziv = "UKUPNO  NETO BEZ DAVANJA: ";
					ispis_ukupno_bruto_p(args, s_suma, s_naziv);
					ispis_prazni_red(args);
				}
				rs.close();

				s_naziv = " OSTAJE ZA ISPLATU : ";
				// w_porez and w_prirez come from the single tneto_ug row. For example, gross 1000,
				// contributions from 200, tax 50, surtax 5, allowances 30 and net-without-levies
				// 20 give 795.
				s_suma = s_bruto - s_iznosdop - w_porez - w_prirez + s_naknada
						+ s_bruton - s_obustava;
				ispis_ukupno_bruto_p(args, s_suma, s_naziv);

				ispis_prazni_red(args);

				// Ispis dopirosa na

				strsql = "select  sum(t1.iznosdop) as iznosdop ,     t1.stopbru  ,      t2.nazdop  from tobrplac_ug t1 left join tdoprino  t2 on                t1.poduzece  = t2.poduzece and                t1.sifdop  = t2.sifdop  where t1.poduzece =  "
						+ "?"
						+ " and t1.brobrad between ? and ?"
						+ " and t2.izna = 2 "
						+ " and t1.sifrad = ?"
						+ " group by t1.sifdop,t1.stopbru, t2.nazdop ";

				if (stmt != null) {
					stmt.close();
				}
				stmt = pripremi_radnik(strsql);
				rs = stmt.executeQuery();

				while (rs.next()) {

					w_iznosdopn = Fun.myGetDouble(rs, "iznosdop");
					w_stopan = Fun.myGetDouble(rs, "stopbru");
					w_nazdopn = Fun.myGetString(rs, "nazdop");

					datatable = getTable();
					datatable.setOffset(-5.0f);
					cell = new Cell(new Phrase(w_nazdopn, cour10b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour08));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					cell = new Cell(
							new Phrase(fiznos.format(w_stopan), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(w_iznosdopn),
							cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("", cour10b));
					cell.setHorizontalAlignment(0);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable, 5f)) {
						document.newPage();
						PageHead(args);
					}
					document.add(datatable);

					s_iznosdopn = s_iznosdopn + w_iznosdopn;

				}

				// s_bruto1 is now gross plus allowances plus net-without-levies plus these
				// contributions, for example 1000 + 30 + 20 + 150 = 1200.
				s_bruto1 = s_bruto1 + s_iznosdopn;
				s_suma = s_iznosdopn;
				s_naziv = " UKUPNO DOPRINOSI NA : ";
				ispis_ukupno_bruto_o(args, s_suma, s_naziv);

				// Writes the fixed footer sentence on the current page.
				ispis_komentara();
				rs.close();

				// ukupno bruto bruto + doprinosi

				s_suma = s_bruto1;
				s_naziv = "***UKUPNO BRUTO1 (Bruto +  Doprinosi na) : ";
				ispis_ukupno_bruto_p(args, s_suma, s_naziv);

				ispis_prazni_red(args);

				// isprazni
				w_stopa = 0.00;
				// Resets every working value and s_bruto1 so the next employee starts from zero;
				// the Podaci_radnik fields are not reset here, and the next Podaci_radnik call
				// overwrites them.
				w_sifvrsat = 0;
				w_sifvrsatn = 0;
				w_stopan = 0.00;
				w_iznosdop = 0.00;
				w_bruto = 0.00;
				w_brsat = 0.00;
				w_iznos = 0.00;
				w_iznos1 = 0.00;
				w_neto1 = 0.00;
				w_osobnio = 0.00;
				w_osnovp = 0.00;
				w_porez = 0.00;
				w_prirez = 0.00;
				w_naknada = 0.00;
				s_suma = 0.00;

				s_iznosdopn = 0.00;
				s_bruto = 0.00;
				s_bruto1 = 0.00;
				s_bruton = 0.00;

				s_iznosdop = 0.00;
				s_naknada = 0.00;
				w_bruton = 0.00;
				w_brutosat = 0.00;
				w_brutos = 0.00;
				w_brsatn = 0.00;
				w_iznosdopn = 0.00;
				s_obustava = 0.00;

				w_nazdopn = "";
				w_nazsatn = "";
				w_nazsat = "";
				s_naziv = "";
				w_naziv = "";
				strsql = "";
				w_naznak = "";
				w_vjerovnik = 0;
				w_naziv1 = "";

				// Each employee starts on a fresh page.
				document.newPage();
			} // KRAJ PETLJE zaposlenog

		} catch (Exception e) {

			// Any failure, including a too-short args array, is wrapped and passed on to main.
			throw new RuntimeException(e);
		}
		// kraj Report0====================================
		return;

	}

	/**
	 * The five-column grid used by the data rows, matching the header captions Opis, Broj sati,
	 * Satnica/Stope, Odbici and Primici; the widths add up to 100.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		int numColumns = 5;// broj column u tablici

		Table datatable = new Table(numColumns);

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths[] = { 42, 8, 12, 19, 19 }; // percentage odnost
														// column
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true); // important
												// odluci da li
												// da popuni prazne
												// ceilove
		datatable.setBorderWidth(0);

		// Cells have no border by default; totals and headers switch on a top or bottom edge with
		// setBorder.
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Three-column grid for the employee identity block; the widths are 35/35/30 and the table
	 * spans 105 percent.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		int numColumns = 3;// broj column u tablici

		Table datatable = new Table(numColumns);

		datatable.setPadding(0);
		datatable.setSpacing(2.5f);
		float headerwidths1[] = { 35, 35, 30 }; // percentage odnost column
		datatable.setWidths(headerwidths1);
		datatable.setWidth(105); // percentage
		datatable.setAutoFillEmptyCells(true); // important
												// odluci da li
												// da popuni prazne
												// ceilove
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Single-column grid that holds the title added by PageHead.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		int numColumns = 1;// broj column u tablici

		Table datatable = new Table(numColumns);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 }; // percentage odnost
										// column
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true); // important
												// odluci da li
												// da popuni prazne
												// ceilove
		datatable.setBorderWidth(0);

		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Adds the period name w_nazobr, centered in bold at 15 points, as flow content. Report0 calls
	 * it at the start of each employee, and the helpers call it after every forced page break so
	 * continuation pages keep the title; errors are only printed.
	 */
	private void PageHead(String[] args) {

		try {

			PdfContentByte cb = writer.getDirectContent();

			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);

			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(w_nazobr, cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// kraj PageHead()
	}

	/**
	 * Prints the employee block and the column captions. The first row shows the code and full
	 * name across all three columns; the second shows workplace code and name, coefficient and
	 * personal allowance, each with a bottom border (value 2 is Rectangle.BOTTOM).
	 */
	private void ispis_zaglavlja_1(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);

			Table zagtable2 = getTable1();
			zagtable2.setOffset(-5.0f);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase(
					" " + w_sifrad + " " + w_prezime.trim() + " "
							+ w_ime.trim(), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(3);

			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_sifram + " " + w_nazram,
					cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			// koeficijent radnog mjesta
			celz2 = new Cell(new Phrase("Koef. RM : " + w_brbod, cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);
			// osobni odbitak
			celz2 = new Cell(new Phrase("Osobni odbitak : "
					+ fiznos.format(w_kodbi), cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setBorder(2);
			zagtable2.addCell(celz2);

			if (!writer.fitsPage(zagtable2, 5f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);

			Table zagtable1 = getTable();
			// A positive offset puts space above the caption row, while the data rows use negative
			// offsets to sit closer together.
			zagtable1.setOffset(5.0f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Opis", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Broj sati", cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			// The line break gives this column a two-line caption.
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
			ispis_prazni_red(args);
		}
		catch (Exception e) {

			e.printStackTrace();
		}

		// kraj ispis_zaglavlja_1()
	}

	/**
	 * Loads the period of the first run in the range into the w_ period fields. If no row matches,
	 * ddd stays empty, the substring call throws, the catch prints the error, and the fields keep
	 * their earlier values, so w_godobr1 stays 0 and the pre-2024 layout is used.
	 */
	private void Procitaj_Period() {
		String ddd = "";
		try {

			String sql = " select  mjeobr ,          godobr ,          datobr,          nazobr,  "
					+ "extract(year from datobr) as godina1  from  tparmobr_ug  "
					+ "where poduzece = ?"
					+ "  and brobrad = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, this.wbrobradod);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_mjeobr = Fun.myGetInt(rs, "mjeobr");
				w_godobr = Fun.myGetInt(rs, "godobr");
				w_nazobr = Fun.myGetString(rs, "nazobr");
				ddd = Fun.myGetString(rs, "datobr");
				this.w_godobr1 = Fun.myGetInt(rs, "godina1");
			}

			// dan, mjesec i godina datuma obracuna
			String dan1 = ddd.substring(8);
			String mjes2 = ddd.substring(5, 7);
			String god2 = ddd.substring(0, 4);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}

		// kraj Procitaj_Period()

	}

	/**
	 * Reads the company account with sifzir = 1 into w_ziro; with no row, w_ziro keeps its
	 * previous value.
	 */
	private void Ziro_racun() {

		try {

			String sql = " select  zirovl     "
					+ "from  tmatvir  where poduzece = ?"
					+ "  and sifzir = 1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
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

		// kraj Ziro_racun()
	}

	/**
	 * Loads the current w_sifrad's personal and workplace data. The left join leaves the workplace
	 * fields null when there is no tradmje_ug row, and with no employee row the fields keep the
	 * previous employee's values.
	 */
	private void Podaci_radnik() {

		try {

			String sql = "select t1.prezime ,      t1.ime ,       t1.kodbi ,      t1.opcinas ,      t1.sifram ,      t2.nazram ,      t2.brbod "
					+ " from tradniko_ug t1 left join tradmje_ug  t2 on "
					+ "               t1.poduzece  = t2.poduzece and "
					+ "               t1.sifram  = t2.sifram "
					+ " where t1.poduzece  = ?"
					+ " and t1.sifrad = ?";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrad);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				this.w_opcinas = Fun.myGetInt(rs, "opcinas");
				w_prezime = Fun.myGetString(rs, "prezime");
				w_ime = Fun.myGetString(rs, "ime");
				w_kodbi = Fun.myGetDouble(rs, "kodbi");

				w_sifram = Fun.myGetInt(rs, "sifram");
				w_nazram = Fun.myGetString(rs, "nazram");
				w_brbod = Fun.myGetDouble(rs, "brbod");

			}

			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}

		// kraj Podaci_radnik()

	}

	/**
	 * Sums the gross of the vrstsat = 2 hour types for the current employee and run range. The
	 * aggregate returns a single row; the result is 0.00 only when the query fails, otherwise it
	 * is whatever Fun.myGetDouble reads.
	 */
	private double izracun_netobez() {
		double rezultat = 0.00;
		try {
			String sql = "select  sum(t1.brutizn) as iznos "
					+ " from tradsat_ug t1 left join tvrsat_ug  t2 on"
					+ "               t1.poduzece  = t2.poduzece and"
					+ "               t1.sifvrsat  = t2.sifvrsat "
					+ " where t1.poduzece = ?"
					+ " and t1.brobrad between ? and ?"
					+ " and t1.sifrad = ?"
					+ " and t2.vrstsat= 2";
			PreparedStatement stmt = pripremi_radnik(sql);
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

	/**
	 * Binds company, run-from, run-to and employee code in that order, so every SQL passed in must
	 * have exactly these four placeholders in this order. The caller owns the statement and must
	 * close it.
	 */
	private PreparedStatement pripremi_radnik(String sql) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setString(1, w_poduzece);
		ps.setString(2, this.wbrobradod);
		ps.setString(3, this.wbrobraddo);
		ps.setInt(4, w_sifrad);
		return ps;
	}

	/**
	 * Totals row with the label, an empty cell spanning three columns, and the amount in the
	 * Primici column, all with a top border (value 1 is Rectangle.TOP). The larger 15-point margin
	 * keeps a total from being placed at the very bottom of a page.
	 */
	private void ispis_ukupno_bruto_p(String[] args, double s_suma,
			String s_naziv) {
		try {

			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Table zagtable2 = getTable();
			zagtable2.setOffset(-5.0f);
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

			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
		} catch (Exception e) {

			e.printStackTrace();
		}
		s_suma = 0.00;
		s_naziv = "";
	}

	/**
	 * Like ispis_ukupno_bruto_p, but the empty span covers two columns, so the amount lands in the
	 * Odbici column and Primici stays blank.
	 */
	private void ispis_ukupno_bruto_o(String[] args, double s_suma,
			String s_naziv) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			Font cour10b = new Font(wtimes, 9, Font.BOLD);
			Table zagtable2 = getTable();
			zagtable2.setOffset(-5.0f);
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

			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
		} catch (Exception e) {

			e.printStackTrace();
		}
		s_suma = 0.00;
		s_naziv = "";
	}

	/**
	 * Deduction-style row with the amount in the Odbici column. A nonzero w_iznos1 goes in the
	 * hours column through fiznosn, which drops trailing zeros (160 prints "160", 7.5 prints
	 * "7.5"); zero leaves that cell blank.
	 */
	private void ispis_odbici(String[] args, String w_naziv, double w_iznos,
			double w_iznos1) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();
			datatable.setOffset(-7.0f);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(0);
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
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(0);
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

	/**
	 * Earnings-style row: hours and rate use fiznosn and stay blank when zero, the Odbici cell is
	 * empty, and the amount goes in Primici with two decimals.
	 */
	private void ispis_primici(String[] args, String w_naziv, double w_iznos,
			double w_iznos1, double w_brutos) {
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat fiznosn = new DecimalFormat("###,###,###.##");
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);

			Font cour10 = new Font(wtimes, 9, Font.NORMAL);
			Cell cell = null;
			Table datatable = null;

			datatable = getTable();
			datatable.setOffset(-7.0f);

			cell = new Cell(new Phrase(w_naziv, cour10));
			cell.setHorizontalAlignment(0);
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
			cell.setHorizontalAlignment(0);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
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

	/**
	 * Spacer: one empty cell spanning all five columns in a 4-point font, with the same page-break
	 * check as the totals.
	 */
	private void ispis_prazni_red(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);
			Font cour04 = new Font(wtimes, 4, Font.NORMAL);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0.0f);
			Cell celz2 = null;

			celz2 = new Cell(new Phrase("", cour04));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(5);
			zagtable2.addCell(celz2);
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Writes a fixed sentence at x 24, y 44 points from the bottom-left corner through the direct
	 * content layer. It sits outside the flow, so no fitsPage check applies, and it lands on
	 * whichever page is current; font and I/O errors are ignored.
	 */
	private void ispis_komentara() {

		BaseFont bf = null;
		try {

			bf = BaseFont.createFont(this.fontpath, "Cp1250",
					BaseFont.EMBEDDED);

			// getDirectContent() returns the PdfContentByte layer where the
			// text is written directly onto the page.
			PdfContentByte cb = writer.getDirectContent();

			cb.beginText();

			String potpis = "Lista je pisana na elektroni\u010dkom ra\u010dunalu,te je punova\u017ee\u0107a bez potpisa i pe\u010data";

			cb.setFontAndSize(bf, 9);

			cb.showTextAligned(Element.ALIGN_LEFT, potpis, 24, 44, 0);

			cb.endText();

		} catch (DocumentException de) {
		} catch (IOException ioe) {
		}
	}

}
