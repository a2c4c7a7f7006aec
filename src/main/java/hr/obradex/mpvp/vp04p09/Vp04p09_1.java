/*
 * Produces a detailed PDF recap of issue notes (izdatnice) for one company, year and warehouse,
 * then hands the file to Fun.run. The constructor does everything in order: it reads settings
 * through IniXml, opens the JDBC connection, picks a unique file name, reads logo settings and
 * opens an A4 document. It then runs Report1 and closes the document and connection. Report1 walks
 * the joined header, item and article rows, and prints a header block whenever the issue number
 * changes. Every table is checked with fitsPage, and a new page starts with PageHead. Running
 * totals live in the k1_ fields, and MyPageEvents stamps each page footer with a page count that
 * is filled in at close.
 */
package hr.obradex.mpvp.vp04p09;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentarVg;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All work happens inside the constructor, so one instance produces exactly one PDF; the fields
 * carry state between Report1, PageHead, pisi_glavu and the page event helper.
 */
public class Vp04p09_1 {
	/**
	 * Shared by Report1, PageHead and pisi_glavu, which all add tables to this same document; it
	 * is created and opened in the constructor before Report1 runs.
	 */
	Document document = null;
	PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = ""; // full directory Name of pdf

	// sekcija inifajla 
	public String acrobatpath = ""; // acrobat pdf.exe
	public String pdfDirectory = ""; // gdje spremati pdf

	// sekcija inifajla 
	public String dbDriver = "";
	public String dbUrl = ""; // -- URL to db
	public String dbUser = ""; // databaseusername
	public String dbPassword = ""; // database password

	// ----- logo fajl
	public String logoFile = ""; // logo za ispis na forme
	public String logoX = ""; // logo za ispis na forme
	public String logoY = ""; // logo za ispis na forme
	public String logoposX = ""; // pozicija logoa za ispis na forme
	public String logoposY = ""; // pozicija logoa za ispis na forme
	public String logoOfset = ""; // ofset srl teksta od loga

	// ---- font
	public String fontpath = ""; // font za ispis na forme

	// ---- font
	public String potpisfontpath = ""; // font potpisa za ispis

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;

	int Pdv_broj_na2 = 0;
	int dali_ziro = 1;
	int dali_kolicina_0 = 0;
	int dali_komentar = 0;
	int dali_rabat = 0;
	
	/**
	 * Vertical offset applied to the report title in PageHead, parsed once from logoOfset after
	 * citaj_logo may have replaced the ini value.
	 */
	public float F_logoOfset;

	/* --- database */
	public Connection con; // database connection

	// ------------- global variables
	public String naziv_cjenika = "Rek_izd_det_"; // inicijalno ime pdf
													// dokumenta
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_sifskla = "";
	public String w_brojizd = "";
	public String w_brojizddo = "";
	public String w_tipizda = "";
	public int w_tipiz = 0;
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public String w_oib = "";
	public int w_tipira = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public int w_avans = 0;

	// --- iznosi
	public Double w_kolicina = new Double(0.00);
	/**
	 * The w_ Double fields are display copies of the current row's values, fed to DecimalFormat;
	 * the matching k_ doubles carry the same numbers for arithmetic.
	 */
	public Double w_vpcije = new Double(0.00);
	public Double w_vpvrije = new Double(0.00);
	public Double w_rabvrije = new Double(0.00);
	public Double w_porez = new Double(0.00);
	public Double w_porvrije = new Double(0.00);
	public Double w_zanaplatu = new Double(0.00);
	public Double w_pet = new Double(0.00);

	public Double w_zavtro1 = new Double(0.00);
	public Double w_zavtro2 = new Double(0.00);
	public Double w_zavtro3 = new Double(0.00);

	/**
	 * Per-row working values: filled while one item row is printed, added into the k1_ totals if
	 * the row counts, then reset to zero at the end of each loop pass.
	 */
	public double k_kolicina = 0.00;
	public double k_vpcije = 0.00;
	public double k_vpvrije = 0.00;
	public double k_rabvrije = 0.00;
	public double k_porez = 0.00;
	public double k_porvrije = 0.00;
	public double k_zanaplatu = 0.00;
	public double k_pet = 0.00;

	/**
	 * Running totals over all counted rows, printed in the UKUPNO line after the loop; they are
	 * never reset, so one instance totals the whole query.
	 */
	public double k1_kolicina = 0.00;
	public double k1_vpcije = 0.00;
	public double k1_vpvrije = 0.00;
	public double k1_rabvrije = 0.00;
	public double k1_porez = 0.00;
	public double k1_porvrije = 0.00;

	/**
	 * Per-rate tax totals: rows with stopapos 0 go to the *0 fields, rows with exactly 10 to the
	 * *10 fields, and every other rate to the *22 fields.
	 */
	public double k1_porvrije0 = 0.00;
	public double k1_porvrije10 = 0.00;
	public double k1_porvrije22 = 0.00;
	public double k1_zanaplatu = 0.00;

	public double k1_osnovica0 = 0.00;
	public double k1_osnovica10 = 0.00;
	public double k1_osnovica22 = 0.00;

	public double k1_pet = 0.00;

	public double k_zavtro = 0.00;
	public double k_zavtro1 = 0.00;
	public double k_zavtro2 = 0.00;
	public double k_zavtro3 = 0.00;

	public String w_glava = "";
	/**
	 * Selects the page head in PageHead: 0 draws the logo image, any other value prints w_glava as
	 * a text line instead.
	 */
	public int w_daliglava = 0;

	// ---- PARAMETRI ULAZA
	public String w_where = "";

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	/**
	 * Used as the extra margin passed to fitsPage and as the vertical shift of the footer text, so
	 * raising it reserves more space at the bottom of every page.
	 */
	public int pomak_strane = 0;

	public String w_naziv_dokumenta = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.00;

	/**
	 * Expects at least eight arguments: company, level, warehouse, shop, year, status, operator
	 * and a WHERE fragment at index 7; Report1 also reads an optional index 9. Fewer than eight
	 * arguments throw ArrayIndexOutOfBoundsException before anything is opened.
	 */
	public Vp04p09_1(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_where = args[7];

		// A failure to load the settings is only printed, so every lookup below then falls back to
		// its "N/A" default.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// ---- database connection
		try {
			// throws
			// ClassNotFoundException if not in classpath
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			// The driver class must be loaded before DriverManager can hand out a connection for
			// dbUrl; any failure leaves con null, and the later queries then fail inside their own
			// catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This composed name is only a fallback: createTempFile below replaces it with a unique
		// file in pdfDirectory, so repeated runs do not overwrite each other.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// Creates an empty file named with the "Rek_izd_det_" prefix, random digits and
			// ".pdf"; the canonical path then becomes the target of the PdfWriter.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ---- logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Needs the open connection; a matching tlogo row overrides the ini logo values read just
		// above, so the order of these two steps matters.
		citaj_logo();

		// Not guarded: if neither the ini file nor tlogo gives a number (for example the "N/A"
		// default), parseFloat throws, the constructor ends and main prints "Error in main" before
		// any PDF exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		// ---- definicija PDF-a

		try {
			// ---- izgled stranice A4
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// Margins are 26 points left and right, 25 top and bottom. The writer must be bound
			// before open() so that the page events registered next also see onOpenDocument.
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// ---- autori
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("rekapitulacija Izdatnica detaljna"));

			// Opening fires MyPageEvents.onOpenDocument, which creates the footer font and
			// template used on every page end.
			document.open();

			Report1(args);

			// Closing fires onCloseDocument, which writes the final page count into the footer
			// template shared by all pages; it also finishes the file before Fun.run receives it.
			document.close();
			try {
				// destroy database connection
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			System.out.println("Fajront- startam acrobat");
			String[] ppp = { sNameOfPdf };
			// Called only after the document and connection are closed, so the file passed on is
			// complete.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Pisi REPORT #1
	private void Report1(String args[]) {

		// Builds one query over tizdgla_vp (t1), tizdsta_vp (t2) and tartikli (t3), prints one
		// 11-column row per item, and prints a header block before the first item of each issue
		// note. It adds counted rows into the k1_ totals and ends with a line and an 8-column
		// UKUPNO row. Any exception stops the report at that point, but the constructor still
		// closes the document.
		try {
			// ----- basic defidnitions of fonts for text on pdf forms
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// The embedded font uses Cp1250 encoding, so the text passes through Fun.Convert
			// before it reaches these fonts.
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			int w_ostaje = 0;
			try {
				// Index 9 is optional; a missing or non-numeric value leaves w_ostaje at 0. For
				// example, " 1 " trims to 1 and turns the filter on.
				w_ostaje = Integer.parseInt(args[9].trim());
			} catch (Exception e) {
			}
			;

			String filter_ostaje = "";
			// With the flag set, only rows whose t1.brojfak is 0 are selected.
			if (w_ostaje == 1)
				filter_ostaje = " and  t1.brojfak = 0 ";

			String w_filter = " ";
			String w_nula = " ";

			// w_where is appended verbatim after the fixed conditions and before ORDER BY, so it
			// must be empty or start with a connector such as " and ". The ordering keeps all
			// items of one issue note together and in item order, which the header detection in
			// the loop relies on.
			String sql = "select t1.poduzece " + "   , " + "       t1.brojizd " + "    , " + "       t1.godizd "
					+ "     , " + "       t1.datizd " + "	   , " + "       t1.sifpart " + "    , "
					+ "       t1.vlapart " + "    , " + "       t1.sifprom " + "    , " + "       t1.datfak "
					+ "	   , " + "       t1.brojfak " + "    , " + "       t1.sifskla " + "    , "
					+ "       t1.statusdo " + "   , " + "       t1.obracpp " + "    , "
					+ "       t1.tippart " + "    , " + "       t1.siftipk " + "    , "
					+ "       t1.rabgla " + "	   , " + "       t1.tipizda " + "    , "
					+ "       t1.punidat " + "    , " + "       t1.sysdat " + "	   , "
					+ "       t1.datobr " + "	   , " + "       t1.kamion " + "	   , "
					+ "       t1.autom " + "	   , " + "       t1.rokdvo " + "	   , "
					+ "       t1.nacotp " + "	   , " + "       t1.izdat "
					+ "	   , " + "       t1.komentar " + "	   , " + "       t1.sifval "
					+ "	   , " + "       t1.siftrg " + "	   , " + "       t1.bropri "
					+ "	   , " + "       t1.broobr " + "	   , " + "       t2.brstaiz "
					+ "    , " + "       t2.sifart " + "	   , " + "       t2.kolizl "
					+ "	   , " + "       t2.vpmarz " + "	   , " + "       t2.vpcije "
					+ "	   , " + "       t2.vtroizvo " + "   , " + "       t2.vporez1 "
					+ "    , " + "       t2.vporez2 " + "    , " + "       t2.vporez3 "
					+ "    , " + "       t2.stopapos " + "   , " + "       t2.stopafix "
					+ "   , " + "       t2.sifpor " + "	   , " + "       t2.vrabat "
					+ "	   , " + "       t2.rabsta " + "     , " + "       t2.nazart "
					+ "     , " + "       t2.jm " + "	       , " + "       t2.broobr "
					+ "	   , " + "       t2.tip " + "	   , " + "       t3.ambalaza "
					+ "   , " + "       t2.pet "
					+ "       from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3  where t1.poduzece    = "
					+ w_poduzece.trim() + " and   t2.poduzece    = " + w_poduzece.trim()
					+ " and   t3.poduzece    = " + w_poduzece.trim() + " and   t1.godizd      = " + w_godina
					+ " and   t2.godizd      = " + w_godina + " and   t1.brojizd     = t2.brojizd "
					+ " and   t1.sifskla     = " + w_skladiste.trim() + " and   t2.sifskla     = t1.sifskla "
					+ " and   t2.sifart      = t3.sifart  " + filter_ostaje + w_nula + w_filter + w_where
					+ " order by  poduzece,godizd,sifskla,brojizd,brstaiz ";

			System.out.println(sql);
			// execute query
			Statement stmt = con.createStatement();
			Statement stmt1 = con.createStatement();
			// Two statements run the same query: rs drives the item loop, while rs1 is the cursor
			// passed to PageHead.
			ResultSet rs = stmt.executeQuery(sql);

			ResultSet rs1 = stmt1.executeQuery(sql);

			// The first page head is printed before any row, so even an empty result set yields a
			// titled page with column headers and a zero total.
			PageHead(args, rs1);

			// formatirane varijable za ispis
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez = new DecimalFormat("#0.00");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			DecimalFormat f_rabat = new DecimalFormat("####0.00");
			DecimalFormat f_rabatposto = new DecimalFormat("##0.00");

			Table datatable = getTable();
			Cell cell = new Cell(new Phrase(" ", cour10));

			int w_broj_stavke = 0;
			int w_radni_nalog = 0;
			boolean prvi_prolaz = true;

			// Each pass prints one item row and, when it counts, adds it to the totals. The k_
			// fields are reset at the bottom so the next row starts from zero.
			while (rs.next()) {

				// pisi glavu dokumenta kod prve stavke ili promjene broja izdatnice
				w_broj_stavke = rs.getInt("brstaiz");

				// A header is printed when the item number is 1 or brojizd differs from the last
				// one seen. w_radni_nalog starts at 0, so the first row always qualifies. For
				// example, rows (5,1), (5,2), (6,1) print headers before the first and third rows.
				// A non-numeric brojizd throws here and ends the report.
				if (w_broj_stavke == 1 || w_radni_nalog != Integer.parseInt(rs.getString("brojizd").trim())) {

					Table crta = getTableCrta();
					Cell cellz = new Cell(new Phrase("", cour8));
					crta.addCell(cellz);
					// Each block is checked with fitsPage before being added; when it does not
					// fit, a new page starts and PageHead reprints the title and column headers
					// first.
					crta.setOffset(-(float) 15);

					if (!writer.fitsPage(crta, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1);
					}
					document.add(crta);

					// red nakon crte
					Table prazan_red = getTableNaslov();
					cellz = new Cell(new Phrase("", cour8));
					prazan_red.addCell(cellz);

					if (!writer.fitsPage(prazan_red, pomak_strane)) {
						document.newPage();
						PageHead(args, rs1);
					}
					document.add(prazan_red);
					// Recorded before pisi_glavu so later rows of the same issue note do not print
					// the header again.
					w_radni_nalog = Integer.parseInt(rs.getString("brojizd").trim());
					// Receives the main cursor rs, so the header shows the issue number, date and
					// partner of the row just read.
					pisi_glavu(args, rs, prvi_prolaz);
				}

				// prva kolona redniBroj
				datatable = getTable();

				try {

					// Every item row starts from a fresh 11-column table, so each row can move to
					// a new page on its own. Each cell read is wrapped so that a failed read
					// prints a placeholder instead of stopping the report.
					cell = new Cell(new Phrase("" + w_broj_stavke, cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// sifra artikla
				try {

					cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// naziv artikla
				try {

					cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				// jedinica mjere
				try {

					cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("Nema jm !!", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// kolicina
				try {

					// The quantity is kept both as a Double for formatting and as a double for the
					// value and total arithmetic below.
					w_kolicina = new Double(rs.getDouble("kolizl"));
					k_kolicina = rs.getDouble("kolizl");

					cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0.00);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// vpcijena
				try {

					w_vpcije = new Double(rs.getDouble("vpcije"));
					k_vpcije = rs.getDouble("vpcije");
					cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
				} catch (Exception sqle) {
					cell = new Cell(new Phrase("??????", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// vrijednost
				double pom = 0.00;
				// The value is quantity times price. k_vpvrije and w_vpvrije both hold the same
				// Fun.round(pom, 2) result, so the printed amount and the amount added to the
				// totals agree.
				pom = k_kolicina * k_vpcije;
				k_vpvrije = Fun.round(pom, 2);
				w_vpvrije = new Double(Fun.round(pom, 2));

				try {

					cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
				} catch (Exception sqle) {
					w_kolicina = new Double(0.00);
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// rabat
				try {

					// Shown as percent followed by amount, for example "5.00% 3.75". Only vrabat,
					// the amount, enters the arithmetic; rabsta is display only.
					Double w_rabposto = new Double(rs.getDouble("rabsta"));
					w_rabvrije = new Double(rs.getDouble("vrabat"));
					k_rabvrije = rs.getDouble("vrabat");
					cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto) + "% " + f_rabat.format(w_rabvrije),
							cour8));
				} catch (Exception sqle) {
					w_rabvrije = new Double(0.00);
					k_rabvrije = 0.00;
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// stopa
				try {

					w_porez = new Double(rs.getDouble("stopapos"));
					k_porez = rs.getDouble("stopapos");
					cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
				} catch (Exception sqle) {
					w_porez = new Double(0.00);
					k_porez = 0.00;
					cell = new Cell(new Phrase(" ", cour8));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// porvrije
				try {

					w_porvrije = new Double(rs.getDouble("vporez1"));
					k_porvrije = rs.getDouble("vporez1");
					cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
				} catch (Exception sqle) {
					w_porvrije = new Double(0.00);
					k_porvrije = 0.00;
					cell = new Cell(new Phrase(" ", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// za naplatu se izracunava iz vrijednosti, rabata i poreza
				k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
				// Worked example: quantity 3 at 12.50 gives 37.50; discount 3.75 and tax 8.44 give
				// 37.50 - 3.75 + 8.44 = 42.19.
				w_zanaplatu = new Double(k_zanaplatu);
				cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The negative offset of -5 pulls consecutive item rows close together.
				if (!writer.fitsPage(datatable, pomak_strane)) {
					document.newPage();
					PageHead(args, rs1);

				}
				datatable.setOffset(-5);
				document.add(datatable);

				// u itog ulaze samo artikli (R, r) i upakirana roba (U)
				if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0
						|| Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
					// Rows with any other ambalaza value are still printed but do not change any
					// total.
					k1_kolicina = k1_kolicina + k_kolicina;
					k1_vpcije = k1_vpcije + k_vpcije;

					k1_vpvrije = k1_vpvrije + k_vpvrije;

					k1_rabvrije = k1_rabvrije + k_rabvrije;
					k1_porez = k1_porez + k_porez;
					k1_porvrije = k1_porvrije + k_porvrije;
					k1_zanaplatu = k1_zanaplatu + k_zanaplatu;

					// k1_pet adds the row's pet field times its quantity. It is accumulated but
					// does not appear in the UKUPNO row.
					k1_pet = k1_pet + rs.getDouble("pet") * k_kolicina;

					// The tax rate is compared with exact doubles, so a stored rate such as 9.99
					// falls into the last bucket. Example: rate 10, value 100, discount 5 adds 95
					// to k1_osnovica10 and the row's tax to k1_porvrije10.
					if (k_porez == 0) {
						k1_osnovica0 = k1_osnovica0 + (k_vpvrije - k_rabvrije);
						k1_porvrije0 = 0;
					} else if (k_porez == 10) {
						k1_osnovica10 = k1_osnovica10 + (k_vpvrije - k_rabvrije);
						;
						k1_porvrije10 = k1_porvrije10 + k_porvrije;
					} else {
						k1_osnovica22 = k1_osnovica22 + (k_vpvrije - k_rabvrije);
						;
						k1_porvrije22 = k1_porvrije22 + k_porvrije;
					}

					// Passed to pisi_glavu, which uses -5 spacing before the first counted issue
					// note and -25 after it.
					prvi_prolaz = false;
				}

				// Resetting here means a column whose read throws on the next row contributes zero
				// rather than this row's value.
				k_kolicina = 0.00;
				k_vpcije = 0.00;
				k_vpvrije = 0.00;
				k_rabvrije = 0.00;
				k_porez = 0.00;
				k_porvrije = 0.00;
				k_zanaplatu = 0.00;

			}

			// ---- crta
			Table crta = getTableCrta();
			// This closing line is added without a fitsPage check, unlike the totals row that
			// follows.
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-(float) 15);
			document.add(crta);

			// ---- ukupno za sve stavke
			datatable = getTable1();

			// Spanning 3 columns of getTable1 covers widths 46+10+10 = 66. That matches the first
			// six item columns (7+7+25+7+10+10 = 66), so value, discount, rate, tax and total sit
			// under their item columns.
			cell = new Cell(new Phrase("UKUPNO:", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(3);

			datatable.addCell(cell);

			// ukupno vrijednost
			cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ukupno rabat
			cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ukupno stopa
			cell = new Cell(new Phrase(" ", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ukupno porez
			cell = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// ukupno za naplatu
			cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Only the total row is moved to a new page when needed; the line above stays on the
			// previous page.
			if (!writer.fitsPage(datatable, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);

			}
			datatable.setOffset(-10);
			document.add(datatable);

			// Only rs and stmt are closed here; con is closed by the constructor after the
			// document closes.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	/**
	 * Item row layout of 11 columns whose widths add to 116; the same widths are used in
	 * getTableZaglavlje1, so item cells line up under the column headers.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		int PDFNumberColumns = 11;
		Table datatable = new Table(PDFNumberColumns);

		datatable.setPadding(2f);
		datatable.setSpacing(0f);

		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Totals layout of 8 columns whose widths also add to 116, so its last five columns line up
	 * with the last five item columns.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		int PDFNumberColumns = 8;
		Table datatable = new Table(PDFNumberColumns);

		datatable.setPadding(2f);
		datatable.setSpacing(0f);

		float[] headerwidths = { 46, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Single full-width borderless table used for titles, header text lines and blank spacer rows.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		int PDFNumberColumns = 1;
		Table datatable = new Table(PDFNumberColumns);

		datatable.setPadding(1);
		datatable.setSpacing(0f);

		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	private Table getTableCrta() throws BadElementException, DocumentException {
		int PDFNumberColumns = 1;
		Table datatable = new Table(PDFNumberColumns);

		datatable.setPadding(1);
		datatable.setSpacing(0f);

		float[] headerwidths = { 100 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		// Same one-column layout as getTableNaslov, but cells get a bottom border, so one empty
		// cell draws a horizontal rule across the page.
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;

	}

	/**
	 * Column header row, and in pisi_glavu also the comment row, built with the same widths as
	 * getTable.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		int PDFNumberColumns = 11;
		Table datatable = new Table(PDFNumberColumns);

		datatable.setPadding(2f);
		datatable.setSpacing(0f);

		float[] headerwidths = { 7, 7, 25, 7, 10, 10, 10, 10, 10, 10, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/*
	 * **************************************************************************
	 * *************
	 * 
	 * ------------------- PAGEHEAD -- naslovna ---------------------
	 * ****************************
	 * *************************************************************
	 */
	private void PageHead(String args[], ResultSet rs1) {

		// Draws the top of every page: a logo or text head, the centered title, a rule, the 11
		// column labels and another rule. Called on the first page and after each newPage, so
		// anything added here appears on every page. Failures are printed and the page continues
		// without the rest of the head.
		try {
			Fun.MyDebug("page-head---");

			// ----- basic defidnitions of fonts for text on pdf forms
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour14b = new Font(wtimes, 14, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

			PdfContentByte cb = writer.getDirectContent();

			// -------- logotip poduzeca
			float a = 100;
			// Defaults are a 100 by 50 logo box placed at (400, 790); they stay in use when any of
			// the four logo values fails to parse.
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
			;

			if (w_daliglava == 0) {

				Image jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(a, b);

				// Drawn straight on the direct content at absolute coordinates, the image takes no
				// space in the document flow; the title offset F_logoOfset is what keeps the title
				// clear of it.
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			} else {

				Table glava = getTableNaslov();
				Cell cellz = new Cell(new Phrase(w_glava, cour14b));
				glava.addCell(cellz);

				glava.setOffset(-(float) 5);
				document.add(glava);

			}

			// ---- naslovnica detalja rekapitulacija izdatnica
			Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			Table naslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(" Rekapitulacija izdatnica - detaljna ", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			naslov.addCell(cellnaslov);

			Fun.MyDebug("---- ofsetttt=======" + F_logoOfset);
			// The title's offset comes from logoOfset, from the ini file or tlogo, so the gap
			// below the logo can be tuned per company and warehouse.
			naslov.setOffset(F_logoOfset);
			document.add(naslov);

			// ---- crta
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			document.add(crta);

			// ---- zaglavlje
			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8);

			// The labels go through Fun.Convert before being placed in the Cp1250 font.
			cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

			// ---- crta
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			// The -15 offset pulls the second rule up close under the column labels.
			crta.setOffset(-(float) 15);
			document.add(crta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Podnozje stranice: potpis i broj strane / ukupan broj strana.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * Footer drawing state set up in onOpenDocument and reused on every page end, so the
		 * document must be opened through the writer before any page ends.
		 */
		PdfContentByte cb;

		PdfTemplate template;

		BaseFont bf = null;

		/**
		 * Creation failures are swallowed here; bf, cb and template would then be null and
		 * onEndPage would fail.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				// One 50 by 50 template shared by all pages, so the total written into it at close
				// shows on every page.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			// Left footer text in size 4 at x 24, moved up by pomak_strane.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14 + pomak_strane, 0);

			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// "Strana N  /  " is right-aligned so it ends at x 534, exactly where the template
			// with the total is placed, so the total follows the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);

			cb.endText();

			// ukupan broj strana upisuje se u template pri zatvaranju dokumenta
			cb.addTemplate(template, 534, 18 + pomak_strane);

		}

		/**
		 * Runs once when the document closes; at that point the writer's page number is one past
		 * the last written page, so one is subtracted to get the total.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Loads partner name, address, place code, tax number, OIB and account from tpartner, then the
	 * place name from tmjesto, into the w_ fields used by pisi_glavu. It always returns true, and
	 * failures are only printed.
	 */
	private boolean citaj_partnera(String sifpart) {

		try {
			// ---- procitaj partnera
			String sql = "select * from tpartner  where sifpart = " + sifpart + "   and poduzece= " + w_poduzece;
			// sifpart and w_poduzece are placed in the SQL without quotes, so both must be
			// numeric-looking strings.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				try {
					// substring(0, 35) throws for shorter text, and the catch then keeps the whole
					// value; a 50-character name keeps its first 35 characters, while a
					// 20-character one stays whole.
					w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart1 = rs.getString("nazpart1");
				}

				try {
					w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
				} catch (Exception sqle) {
					w_nazpart2 = rs.getString("nazpart2");
				}

				try {
					w_ulpart = rs.getString("ulpart").substring(0, 35);
				} catch (Exception sqle) {
					w_ulpart = rs.getString("ulpart");
				}

				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj").trim();
				// -- OIB
				w_oib = Fun.myGetString(rs, "oib").trim();
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();

			} else {

				// Only these four fields are set for a missing partner; w_pdv, w_oib, w_tipira and
				// w_zirorac keep whatever the previous call left.
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				// Sets the place code to "0", so the tmjesto lookup below then runs for place 0.
				w_opcina = "0";
			}
			rs.close();
			stmt_read.close();

			// ---- procitaj mjesto isporuke -partnera
			sql = "select *          from tmjesto     where sifmje  = " + w_opcina + " order by 1";

			// The place name is read from the second column of tmjesto, capped at 35 characters
			// the same way as the partner fields.
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				try {
					w_nazmje = rs.getString(2).substring(0, 35);
				} catch (Exception sqle) {
					w_nazmje = rs.getString(2);
				}

			} else {
				w_nazmje = "Mjesto ne postoji !";

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// <------------- read logo from database if exists-----------------
	private boolean citaj_logo() {

		// Looks up a tlogo row for this company with oj equal to the warehouse. When one exists,
		// it replaces all six logo values, and the image path gets the "resources/" prefix.
		// Without a row the ini values stay, and it always returns true.
		try {

			// ---- procitaj logo za poduzece i skladiste
			String sql = "select *    from tlogo  where poduzece = " + w_poduzece.trim() + " and   oj       = "
					+ w_skladiste.trim();

			Fun.MyDebug("-----" + sql);

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				// The numeric values are stored as trimmed strings; PageHead and the constructor
				// parse them later.
				logoFile = "resources/" + rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();

				Fun.MyDebug("-logox----" + logoX);
				Fun.MyDebug("-logoy----" + logoY);
				Fun.MyDebug("-logoposx----" + logoposX);
				Fun.MyDebug("-logoposy----" + logoposY);

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Prints one issue note header: number, date and partner, then the comment row when it is not
	 * blank. It is called with the main cursor already on the issue's row, so it reads that row
	 * and never moves the cursor.
	 */
	private void pisi_glavu(String[] args, ResultSet rs1, boolean prvi_prolaz) {
		try {
			// ---- fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Cell cellnaslov = new Cell(new Phrase(" ", cour8));

			// broj i datum izdatnice
			String w_tekst = "Izdatnica :  " + rs1.getInt("brojizd");
			// Fun.FormatDate turns the date into dd.MM.yyyy, so 5 March 2021 prints as 05.03.2021.
			Date datizd = rs1.getDate("datizd");

			w_tekst = w_tekst + "  Od dana  " + Fun.FormatDate(datizd, "dd.MM.yyyy");

			// Must run before the text is built, because it fills w_nazpart1, w_nazpart2,
			// w_ulpart, w_opcina, w_nazmje and w_oib read just below.
			citaj_partnera(rs1.getString("vlapart").trim());
			w_tekst += "  za  " + rs1.getString("vlapart").trim() + " - " + w_nazpart1.trim() + " " + w_nazpart2.trim()
					+ ", " + w_ulpart.trim() + ", " + w_opcina.trim() + " " + w_nazmje.trim() + ", OIB: "
					+ w_oib.trim();

			// sljedeci red idu stavke - naslov
			Table naslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(w_tekst, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			naslov.addCell(cellnaslov);

			// The same offset is passed to fitsPage so the space check includes the gap: 5 points
			// before the first counted issue note, 25 after it.
			float pom_ofs = -5;
			if (prvi_prolaz) {
				pom_ofs = -5;
				naslov.setOffset(-5);
			} else {
				naslov.setOffset(-(float) 25);
				pom_ofs = -(float) 25;
			}

			if (!writer.fitsPage(naslov, pom_ofs)) {
				document.newPage();
				PageHead(args, rs1);
			}
			document.add(naslov);

			// red komentar

			if (rs1.getString("komentar").trim().compareTo("") != 0) {

				// The comment row uses the item column layout; two empty cells skip the RB and
				// code columns.
				Table zagtable1 = getTableZaglavlje1();

				zagtable1.setOffset(-(float) 3);
				Cell cellz = new Cell(new Phrase(" ", cour10));

				cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase(Fun.Convert(""), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				String pom_komentar = Vp04p03_komentarVg.FormatirajKomentar(rs1.getString("komentar").trim());

				cellz = new Cell(new Phrase(pom_komentar, cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
				// Two empty cells plus a span of 9 fill all 11 columns, so the grey bordered
				// comment box runs from the name column to the right edge.
				cellz.setColspan(9);
				cellz.setBorderWidth(0.1f);
				cellz.setBorder(15);
				cellz.setBackgroundColor(Color.lightGray);

				zagtable1.addCell(cellz);

				// This check uses no extra margin, unlike the other fitsPage calls.
				if (!writer.fitsPage(zagtable1)) {
					document.newPage();
					PageHead(args, rs1);
				}

				document.add(zagtable1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;

	}

	/**
	 * Passes the command-line arguments straight to the constructor, which builds and hands off
	 * the whole PDF; there is no other entry point.
	 */
	public static void main(String argm1[]) {

		try {
			Vp04p09_1 m = new Vp04p09_1(argm1);

			try {
				m.wait(100);

			} catch (Exception e) {
			}
			;
		}

		catch (Exception e) {
			e.printStackTrace();

			System.out.println("Error in main");

		}
	} // main

} // end of class
