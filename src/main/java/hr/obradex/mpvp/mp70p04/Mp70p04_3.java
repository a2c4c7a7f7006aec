/*
 * Builds a PDF report from the sales rows in tprista_mp, listing articles per store ranked by
 * amount, with quantity, amount, margin and margin percentage, and adding store totals and a grand
 * total. main reads positional arguments and ini settings, opens the shared static document and
 * writer with a page-event footer, and calls Report0. It then closes the document and the database
 * connection and passes the file path to Fun.run. Report0 opens the connection, runs one grouped
 * query and walks it in store order, calling PageHead at the start of each store page. PageHead
 * calls citaj_partnera and citaj_trgovinu, which read names into fields through the same
 * connection. Instance fields carry state between these methods, so main must run first: Report0
 * needs the config fields it sets and the open document.
 */
package hr.obradex.mpvp.mp70p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p04_3 {

	/**
	 * Static, so every instance shares one document and one writer. main assigns both before
	 * Report0 runs, and Report0 and PageHead add content to the document and call writer.fitsPage.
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
	public String logoOfset = ""; 

	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Float form of logoOfset, parsed in main. getTableNaslov uses it as the starting offset of
	 * each title table, and PageHead then sets -10 on every title table it adds.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and closed in main after the document is closed. citaj_partnera,
	 * citaj_trgovinu and citaj_marzu all query through it, so they need it open.
	 */
	public Connection con;

	// Strings za ulazne parametre
	public String naziv_cjenika = "Rek_prometa_z05_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";

	public String w_status = "0";
	public String w_operater = "0";
	public String w_pluod = "0";
	public String w_pludo = "0";
	public int w_porezod = 0;
	public int w_porezdo = 0;

	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";
	public String w_plu = "";
	public int w_sifrogr = 0;
	public int w_sifpor = 0;
	public String w_ddd = "";
	public String w_dday = "";
	public String w_dmonth = "";
	public String w_dyear = "";

	public int w_trgod = 0;
	public int w_trgdo = 0;
	public int w_sifpart = 0;
	public int w_brojst = 0; // broj stranice od
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Row counter for the current store, reset at every store change and raised once per pass of
	 * the main loop. The rank-limit check in Report0 compares it with w_brojstdo.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Holds the store code (siftrg) of the store being printed, not a partner code. It is 0 until
	 * the first row is read, which is how Report0 detects its first row. PageHead prints it and
	 * citaj_trgovinu looks it up.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";

	public double sum_mp = 0; // ukupni iznos po trgovini
	public double sum_mar = 0; // ukupna marza po trgovini
	public double sum1_mp = 0; // sveukupni iznos
	public double sum1_mar = 0; // sveukupna marza

	/**
	 * Date bounds cut from args[13] and args[14] in Report0. The main query and citaj_marzu
	 * rebuild them as year-month-day text for Date.valueOf.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	int w_siftrg = 0;
	/**
	 * Partner code from args[19], used by citaj_partnera for the name lookup. w_sifpart gets the
	 * same argument and filters the main query.
	 */
	int w_partner = 0;

	/*-------------------------------------------------------------------------------------------------------------------------*/
	public void main(String args[]) {

		// ************ Ulazni parametri

		w_poduzece = args[0];// cjenik
		// This is an instance method, not a JVM entry point, so a caller creates the object and
		// passes the arguments. main reads indexes up to 18 and Report0 reads index 19, so args
		// needs 20 entries. A missing index, or a non-numeric entry at 9 to 12, 17 or 18, throws
		// out of main before any file is made.
		w_nivo = args[1];// nivo
		w_skladiste = args[2];// skladiste
		w_trgovina = args[3];// trgovina - nije dozbiljivo - nije
									// ukljuceno
		w_godina = args[4];// godina
		w_status = args[5];// status
		w_operater = args[6];// operater
		w_pluod = args[7];// pluod
		w_pludo = args[8];// pludo
		w_porezod = Integer.parseInt(args[9]);// porezod
		w_porezdo = Integer.parseInt(args[10]);// porezdo
		w_rogrod = Integer.parseInt(args[11]);// rogrod
		w_rogrdo = Integer.parseInt(args[12]);// rogrdo
		w_brojst = Integer.parseInt(args[17]); // broj stranice od
		w_brojstdo = Integer.parseInt(args[18]);// broj stranice do

		// cita iz ini-a,xml
		try {
			// Loads the options read below. A failure is printed and execution goes on to the
			// lookups.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// databse parametri
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// fontovi parametri
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// naziv PDF fajla konstruiranje
		sNameOfPdf = pdfDirectory + naziv_cjenika
				+ "-"
				+ args[7].trim() + ".pdf";

		// The name built above is only a fallback. createTempFile makes a unique file in
		// pdfDirectory that starts with naziv_cjenika and ends in .pdf, and its canonical path
		// replaces sNameOfPdf. If that fails, the exception is printed and the built name is used.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {

			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",
					pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} // end of try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		// parametri za sliku
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");

		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// parseFloat throws when the setting is absent and its default N/A comes back. That
		// exception leaves main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 with 26-point side margins and 25-point top and bottom margins. The footer drawn
			// by MyPageEvents at y 14 and 18 falls inside the bottom margin.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// dodano zbog Page foote-a
			MyPageEvents events = new MyPageEvents();
			// Registered before document.open, so the event's open handler can prepare the font,
			// content and template that onEndPage draws with.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document
					.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			document.open();

			// Report0 writes all content and catches its own exceptions. main therefore still
			// closes the document and passes the path to Fun.run even when the report stops part
			// way.
			Report0(args);

			// Closing the document fires onCloseDocument, which writes the total page count into
			// the footer template.
			document.close();

			// zatvara
			try {
				// con is opened in Report0. If that failed, the exception raised here is caught
				// and printed.
				con.close();

			} // end of try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			/* pokrece Fun.run za generirani pdf */
			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	} // end main

	// **************************************************** po tablicama
	// **********************************************************************
	private void Report0(String[] args) {
		// Arguments are parsed again here because Report0 also needs indexes 13 to 16 and 19. Any
		// parse or index failure, like any later database or PDF error, jumps to the catch at the
		// end, which only prints the trace and keeps whatever was already added to the document.
		try {
			// Stays true unless the rows run out while skipping the rest of a store that already
			// got its total at the rank limit. In that case the total after the loop is not
			// printed a second time.
			boolean boProlaz = true;
			// unos parametara
			w_poduzece = args[0];// cjenik
			w_nivo = args[1];// nivo
			w_skladiste = args[2];// skladiste
			w_trgovina = args[3];// trgovina - nije dozbiljivo - nije ukljuceno
			w_godina = args[4];// godina
			w_status = args[5];// status
			w_operater = args[6];// operater
			w_pluod = args[7];// pluod
			w_pludo = args[8];// pludo
			w_porezod = Integer.parseInt(args[9]);// porezod // vaznost
													// promjene cijene
			w_porezdo = Integer.parseInt(args[10]);// porezdo
			w_rogrod = Integer.parseInt(args[11]);// rogrod
			w_rogrdo = Integer.parseInt(args[12]);// rogrdo

			// Dates are cut by position: characters 0 and 1 are the day, 3 and 4 the month, and 6
			// onward the year. The input therefore needs one separator character at positions 2
			// and 5, and a shorter string throws StringIndexOutOfBoundsException.
			ddd = (args[13].trim());// Datod
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			ddd_1 = (args[14].trim());// Datdo
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]); // trgovina od
			w_trgdo = Integer.parseInt(args[16]); // trgovina do

			w_partner = Integer.parseInt(args[19]);
			w_sifpart = Integer.parseInt(args[19]);

			// konektiranje na bazu
			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named in the settings. On failure the exception is printed
				// and con stays null, so con.prepareStatement below throws and the report ends in
				// the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} // end of try
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			Font cour8b4 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour12b = new Font(wtimes, 12, Font.BOLD);

			String sql = "select ";
			sql = sql + " t1.siftrg, ";
			sql = sql + " t1.sifpart, ";
			sql = sql + " t1.sifart , ";
			sql = sql + " t2.sifrogr, ";
			sql = sql + " t2.nazart , ";
			sql = sql + " sum(kolicina) as kolicina , ";
			sql = sql + " sum(kolicina * jnabvrije) as iznos ,";
			sql = sql + " sum(jrabat * kolicina) as rabat , ";
			// Margin per row is kolicina times jmpmarza, plus kolicina times jrabat when formula
			// is 1. For example, 10 units with jmpmarza 2 and jrabat 0.5 give 25 for formula 1 and
			// 20 otherwise.
			sql = sql
					+ " sum(case when (t1.formula=1) "
					+ "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "
					+ "           else ((t1.kolicina * t1.jmpmarza )) end) "
					+ " as marza ";
			// The left join keeps sales rows with no matching article. The sifrogr between filter
			// below then drops them, because a null sifrogr fails the comparison.
			sql = sql + "   from  tprista_mp t1 " + "        left join tartikli t2   on  "
					+ "                  t2.poduzece = t1.poduzece and "
					+ "                 t2.sifart   = t1.sifart        ";
			sql = sql + "where t1.poduzece = ?";
			/* provjera parametra OD_PARTNERA */
			Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp70p01",
					"OD_PARTNERA").trim());
			// The call above only requires the OD_PARTNERA setting to parse as an integer; a
			// non-numeric value throws and ends the report. The partner filter is added in every
			// case.
			sql += " and t1.sifpart = ?";
			sql = sql + " and  t1.siftrg   between  ? and ?";
			sql = sql + " and  t1.sifart   between  ? and ?";
			sql = sql + " and  t2.sifrogr  between  ? and ?";
			sql = sql
					+ " and  t1.datpri  between ? and ?";
			
			// The loop detects store changes by relying on rows being ordered by store first.
			// Within a store, rows come by descending amount, so the rank window from w_brojst to
			// w_brojstdo picks the highest amounts.
			sql = sql
					+ " group by t1.siftrg,"
					+ " t1.sifpart,"
					+ "t2.sifrogr, t1.sifart ,"
					+ "t2.nazart  "
					+ " order by t1.siftrg asc"
					+ ", t1.sifpart"
					+ ",  iznos desc";
			

			Fun.MyDebug(sql);

			// Bind order must follow the placeholders: company, partner, store range, article
			// range, group range, date range.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setInt(2, w_sifpart);
			stmt.setInt(3, w_trgod);
			stmt.setInt(4, w_trgdo);
			stmt.setString(5, w_pluod);
			stmt.setString(6, w_pludo);
			stmt.setInt(7, w_rogrod);
			stmt.setInt(8, w_rogrdo);
			// Date.valueOf accepts only year-month-day text and throws IllegalArgumentException on
			// anything else.
			stmt.setDate(9, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(10, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
					+ dday_1));
			ResultSet rs = stmt.executeQuery();

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// Offset of the next data-row table: 5 for the first row, then -8 for every later row
			// so the one-row tables sit close together.
			float w_ofset = 5;

			this.i = 0;

			double posto = 0;

			// Each pass first handles at most one store start or rank-limit close, then prints the
			// current row. The skip loops inside may advance rs several times, so the printed row
			// is whichever row they leave rs on.
			glavna: while (rs.next()) {

				// - inicijalizacoja w_tekuci_partner za second checker
				if (w_tekuci_partner == 0) {
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					this.i = 0;

					// partner head
					PageHead(args);

					// preskace slogove do pocetne stranice
					int i = 0;
					// Skips the first w_brojst-1 rows of this store, so printing starts at rank
					// w_brojst. It stops early if the store changes, and leaves the loop when the
					// rows run out.
					for (i = 0; i < w_brojst - 1; i++) {
						if (!rs.next()) {
							break glavna;
						}
						if (w_tekuci_partner != Fun
								.myGetInt(rs, "siftrg")) {
							break;
						}// kr ifa

					} // endfor
				} // - kraj inicijalizacoja w_tekuci_partner za second checker

				// Store change: the previous store's total is printed from sum_mp and sum_mar
				// before both are reset. The new store then gets a fresh page and header, and its
				// first w_brojst-1 rows are skipped.
				if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {

					/* trgovinski total */
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					// Border value 1 is Rectangle.TOP, so total rows get a thin line above them.
					datatable.setBorder(1);
					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));

					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mp),
							cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mar),
							cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					posto = 0;
					try {
						// Double division does not throw when sum_mp is 0; it yields NaN or
						// infinity. With sum_mar 250 and sum_mp 1000 the result is 25 before
						// Fun.round. The catch resets posto only if Fun.round throws.
						posto = (sum_mar / sum_mp) * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}
					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);

					/* inicijalizacija svih suma za drugog partnera */
					sum_mp = 0;
					sum_mar = 0;
					/* kraj ini. v.r. suma za drugog partnera */

					// inicijalizacoja za sljedeceg partnera
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					this.i = 0;
					document.newPage(); // ispis novog parteva
					PageHead(args);// ispis novog header-a

					int i = 0;
					for (i = 0; i < w_brojst - 1; i++) {

						if (!rs.next()) {
							break glavna;
						}
						if (w_tekuci_partner != Fun
								.myGetInt(rs, "siftrg")) {
							w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
							document.newPage();
							PageHead(args);
							// Setting i to -1 lets the loop increment bring it back to 0, so the
							// count restarts from the new store's first row. With w_brojst 3,
							// ranks 1 and 2 are passed and rs stays on rank 3, which is printed
							// below. The store passed over gets no total line, since none of its
							// rows were summed.
							i = -1;
						}// kr ifa

					} // endfor
				} // kraj inicijalizacoja za sljedeceg partnera

				// this.i counts rows printed after the current store's skip. Reaching rank
				// w_brojstdo closes the store early.
				if (w_brojstdo - Math.max(w_brojst - 1, 0) == this.i) { // inicijalizacija za broj stranica
											// od-do

					/* trgovinski total */
					Table datatable = getTable();
					// With w_brojst 3 and w_brojstdo 10, two rows are skipped, and the check above
					// fires when this.i reaches 8, after ranks 3 to 10 are printed. The current
					// row, rank 11, is not printed; the loop below passes over it.
					datatable.setOffset(10);
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(1);
					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));

					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mp),
							cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mar),
							cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					posto = 0;
					try {
						posto = (sum_mar / sum_mp) * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}
					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);

					/* inicijalizacija svih suma za drugog partnera */
					sum_mp = 0;
					sum_mar = 0;
					/* kraj ini. v.r. suma za drugog partnera */

					// preskace ostatak tekuce trgovine
					while (w_tekuci_partner == Fun.myGetInt(rs, "siftrg")) {
						if (!rs.next()) {
							boProlaz = false;
							break glavna;
						}
					}

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					this.i = 0;
					document.newPage(); // ispis novog parteva
					PageHead(args);// ispis novog header-a

					int i = 0;
					for (i = 0; i < w_brojst - 1; i++) {
						if (!rs.next()) {
							break glavna;
						}
						if (w_tekuci_partner != Fun
								.myGetInt(rs, "siftrg")) {
							w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
							document.newPage();
							PageHead(args);
							i = -1;
						}// kr ifa
					} // endfor
				} // ini za broj stranica od-do

				if (w_tekuci_partner > 0) {

					// Each article row is its own one-row table, so fitsPage can move a single row
					// to a new page under a repeated header.
					Table datatable = getTable();
					datatable.setOffset(w_ofset);

					Cell cell = null;

					cell = new Cell(new Phrase(Fun
							.myGetString(rs, "sifart"), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(
							Fun.myGetString(rs, "nazart")).trim(), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "kolicina")), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "iznos")), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun
							.myGetDouble(rs, "marza")), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					posto = 0;
					try {
						// Row margin percentage: a marza of 12 on an iznos of 48 gives 25. A zero
						// iznos yields NaN or infinity rather than an exception.
						posto = (Fun.myGetDouble(rs, "marza") / Fun
								.myGetDouble(rs, "iznos")) * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}
					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					// If the row would not fit on the page, a new page gets the header first. The
					// row's offset is then set back to 5, as for the first row under a header.
					if (writer.fitsPage(datatable) == false) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
					}

					document.add(datatable);

					// Only printed rows are summed, both into the store total and into the grand
					// total in sum1_mp and sum1_mar. Rows outside the rank window count in
					// neither.
					sum_mp += Fun.myGetDouble(rs, "iznos");
					sum_mar += Fun.myGetDouble(rs, "marza");

					sum1_mp += Fun.myGetDouble(rs, "iznos");
					sum1_mar += Fun.myGetDouble(rs, "marza");
				}

				w_ofset = -8;
				// this.i counts passes through the loop and is read by the rank-limit check on the
				// next pass.
				this.i++;
			} // while

			/* total trgovine */
			Table datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			Cell cell = null;

			cell = new Cell(new Phrase("", cour10));

			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			posto = 0;
			try {
				posto = (sum_mar / sum_mp) * 100;
				posto = Fun.round(posto, 2);
			} catch (Exception sqle) {
				posto = 0;
			}
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Skipped when the last store already printed its total at the rank limit and the rows
			// then ran out.
			if (boProlaz) {
				document.add(datatable);
			}

			/* sveukupni total svih trgovina */
			document.newPage(); // ispis novog
			PageHead(args);// ispis novog header-a
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(1);
			cell = null;

			cell = new Cell(new Phrase("", cour10));

			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum1_mp), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum1_mar), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			posto = 0;
			try {
				posto = (sum1_mar / sum1_mp) * 100;
				posto = Fun.round(posto, 2);
			} catch (Exception sqle) {
				posto = 0;
			}
			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			rs.close();
			stmt.close();

		} // try

		catch (Exception e) {
			e.printStackTrace();
		}

	} // kraj Report0()

	// ---------------------Table Header Overline------------------------------------------------------------------------------

	private Table getTableCrta() throws BadElementException, DocumentException {
		/* tablica s jednom kolonom i donjom crtom */
		Table datatable = new Table(1);
		// Builds one full-width column whose table border and default cell border are the bottom
		// edge only.
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return (datatable);
	} //

	// ******* glavna tabela ***************************************************************************************
	private Table getTable() throws BadElementException, DocumentException {

		// Six columns in the order of the data and total rows: article code, name, quantity,
		// amount, margin and margin percentage, with relative widths 15, 30 and 12 for the rest.
		// Borders are off by default; total rows set a top border themselves.
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(1);

		float[] headerwidths = { 15, 30, 12, 12, 12,12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return (datatable);
	} // --------------------- kraj Table --------------------------------------

	// **********tabela za Logo i naziv cjenika*************************************************
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		// One full-width borderless column for a title line. Its offset comes from the logoOfset
		// setting.
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset); // ofset za logo

		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	// ---------------------Table Zaglavlje 1--------------------------------------------------

	private Table getTableZaglavlje1() throws BadElementException,
			DocumentException {

		/* zaglavlje s visestrukim kolonama */
		Table datatable = new Table(6);
		// Same six columns and widths as getTable so the headings line up with the data. It uses
		// spacing 2 and a thin top and bottom border on the table and on each cell.
		datatable.setPadding(0);
		datatable.setSpacing(2);

		float[] headerwidths = { 15, 30, 12, 12, 12,12 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);

		return (datatable);
	} // kraj toga za zaglavlje

	// *************************************************************************************************************
	private void PageHead(String[] args) {

		// Writes, at the current position, the title, the filter ranges taken straight from args,
		// the current store line and the column headings. Report0 calls it at each store start,
		// after each page break it forces, and before the grand total. Exceptions are caught and
		// printed, so the report goes on after a failed header.
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250,
					true);
			Font cour8b4 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov = new Font(wtimes, 20, Font.BOLD);

			/* saznaj ime partnera */
			citaj_partnera();

			/* header parametara */
			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert(
					"Top lista artikala za dobavljača s maržom po trgovinama"),
					cour10b));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// The negative offset pulls each title line up toward the previous one, replacing the
			// logoOfset value set in getTableNaslov.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "
					+ args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "
					+ args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od robne grupe " +
							args[11].trim() + " do  " + args[12].trim()),	cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Local copies shadow the fields of the same names. They are cut from args by the same
			// positions as in Report0 and printed as day.month.year.
			String ddd = (args[13].trim());// Datod
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = (args[14].trim());// Datdo
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od datuma  " +
									dday + "." + dmonth + "." + dyear + "."
									+ " do  " 
									+ dday_1 + "." + dmonth_1 + "."	+ dyear_1 + "."),
									cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			/* saznaj ime trgovine */
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			// Shows the store code from w_tekuci_partner and the name set by citaj_trgovinu just
			// above, so that call must come first.
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA  "
					+ w_tekuci_partner + " - " + w_naztrg), cour_naslov));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			/* kraj parametara */
			

			/* saznaj ime partnera */
			citaj_partnera();

			/* zaglavlje */
			Table zagtable1 = getTable();

			Cell cellz = new Cell(new Phrase(" ", cour10b));
			// This row puts w_tekuci_partner beside the partner name read for w_partner, which
			// spans three columns. setAutoFillEmptyCells fills the two remaining cells of the row.
			cellz = new Cell(new Phrase(w_tekuci_partner + "", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(w_nazpart.trim(), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);

			/* kraj zaglavlja */

			/* kolone u involci */
			zagtable1 = getTableZaglavlje1();

			/* kolone u involci */
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));
			// Headings in the same order as the six cells of each data row built in Report0. The
			// line breaks split some headings over two lines.
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"),
					cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);


			zagtable1.setOffset(0);
			document.add(zagtable1);

		} // try

		catch (Exception e) {
			e.printStackTrace();
		}

	} // kraj PageHead()

	// **************************************************** kraj po tablicama
	// *********************************************************************

	/**
	 * Rasporedjuje tekst na stranici.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		// This is the contentbyte object of the writer
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the header / footer
		BaseFont bf = null;

		/**
		 * Prepares the footer: a built-in Helvetica font, the writer's direct content, and a 50 by
		 * 50 template that will later hold the total page count.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA,
						BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		/**
		 * On every page, draws a 4-point label at the lower left and the page text right-aligned
		 * to x 534, y 18. It then places the still-empty template at that same point, so the total
		 * written at close appears right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();
			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, (float) 24,
					(float) 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page: after 5 pages it reads
			// 6, and the template shows 5. Every page shares this one template, so all footers
			// show the same total.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	// ------------------------------------- citaj partnera
	// --------------------------------------------------------------

	private boolean citaj_partnera() {
		// citaj nazpart1

		String sql = "";

		// Reads nazpart1 for w_poduzece and w_partner into w_nazpart. With no row it stores a
		// fixed not-found text, and if reading the column fails it stores another fixed text. On a
		// query error it prints the trace and keeps the previous value. It returns true in every
		// case.
		try {

			sql = "select poduzece,        nazpart1    from tpartner  where poduzece = ?"
					+ " and   sifpart =  ?"
					+ " order by sifpart";

			// executes sql and puts result in new ResultSet
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_partner);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} // end of try
				catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}

			} else {
				w_nazpart = "Nije našao partnera";
			}
			;

			rs.close();
			stmt_read.close();

		} // end of try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	} // kraj citaj_partnera

	// ---------------------------------------------eof---------------------------------------------------------------------

	// ------------------------------------- citaj trgovinu
	// --------------------------------------------------------------

	private boolean citaj_trgovinu() {
		// citaj nazpart1 partnera trgovine

		String sql = "";

		// Looks up the current store in ttrgovin and joins its partner in tpartner, using that
		// partner's nazpart1 as the store name in w_naztrg. It binds w_tekuci_partner, so Report0
		// must set the new store code before PageHead calls it.
		try {

			sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			Fun.MyDebug(sql);

			// executes sql and puts result in new ResultSet
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_tekuci_partner);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {
				try {
					// substring(0, 35) throws for names shorter than 35 characters, and the catch
					// then keeps the whole name. A 20-character name is shown in full and a
					// 50-character one is cut to 35.
					w_naztrg = rs.getString(4).substring(0, 35);
					;
				} // end of try
				catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}

			} else {
				// With no matching store and partner row, a fixed message is used instead of a
				// name.
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			;

			rs.close();
			stmt_read.close();

		} // end of try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return true;
	} // kraj citaj_trgovinu

	// ---------------------------------------------eof---------------------------------------------------------------------

	private double citaj_marzu(long p_sifart) {

		// Returns the average margin per unit for one article over the store range, the year
		// w_godina and the date range. It counts only rows with formula below 9 but not 8, and
		// with positive mpcije and jnabvrije. A margin sum of 30 over 12 units gives 2.5; with no
		// row, or on any exception, it returns 0.
		double w_result = 0;
		String sql = "";

		try {
			sql = "select "
					+ "   sum(case when (t1.formula=1) "
					+ "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "
					+ "           else ((t1.kolicina * t1.jmpmarza )) end) "
					+ " as vri_mar ," + "    sum(t1.kolicina)"
					+ "as  kolicina "
					+ " from tprista_mp t1 " + "   where t1.poduzece    = ?"
					+ " and   t1.siftrg      between  ? and ? "
					+ " and   t1.godpri      = ?"
					+ " and   t1.sifart =  ?"
					+ " and   t1.formula <> 8"
					+ " and   t1.mpcije > 0 "
					+ " and   t1.jnabvrije > 0 "
					+ " and   t1.formula     < 9 "

					+ " and   t1.datpri  between ?"

					+ " and ?";

			Fun.MyDebug(sql);

			// executes sql and puts result in new ResultSet
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setInt(2, w_trgod);
			stmt.setInt(3, w_trgdo);
			stmt.setString(4, w_godina);
			stmt.setLong(5, p_sifart);
			stmt.setDate(6, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(7, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
					+ dday_1));
			ResultSet rs = stmt.executeQuery();

			if (rs.next() == true) {
				double w_marza = Fun.myGetDouble(rs, "vri_mar");
				double w_kolcina = Fun.myGetDouble(rs, "kolicina");
				// A quantity sum of 0 makes the double division yield NaN or infinity, which goes
				// to Fun.round unchanged.
				w_result = Fun.round((w_marza / w_kolcina), 2);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {

		}

		return w_result;

	}

} // glavna klasa
