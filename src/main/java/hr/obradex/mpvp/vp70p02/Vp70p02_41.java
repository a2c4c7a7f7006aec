/*
 * Builds an A4 PDF that ranks, per warehouse, the wholesale articles sold in a date range, then
 * passes the file's path to Fun.run. main reads the arguments and IniXml settings, opens the
 * document and writer held in static fields, and calls Report0. Report0 queries sums per warehouse
 * and article and prints only the rows whose rank within each warehouse lies between w_brojst and
 * w_brojstdo, with a subtotal per warehouse and a grand total. PageHead prints the titles, the
 * warehouse name from citaj_trgovinu and the column header, so it needs w_siftrg set first.
 * MyPageEvents stamps each page footer with page N of the total, filling in the total when the
 * document closes.
 */
package hr.obradex.mpvp.vp70p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

/**
 * Keeps all settings, filters and counters in instance fields, so main must fill them before it
 * calls Report0, which in turn drives PageHead and citaj_trgovinu.
 */
public class Vp70p02_41 {

	/**
	 * Static, so the document and writer opened in main are the ones Report0 and PageHead add to,
	 * shared by every instance of the class.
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
	public float F_logoOfset;

	/**
	 * Opened inside Report0 and closed by main once the document is closed; citaj_trgovinu also
	 * queries through it.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF's name in main, and part of the fallback name used if the
	 * temporary file cannot be created.
	 */
	public String naziv_cjenika = "Top_artikli_VP041_";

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
	/**
	 * First rank printed in each warehouse, counted from 1: the rows before it are skipped, and 0
	 * or 1 both start at the first row.
	 */
	public int w_brojst = 0;
	/**
	 * Last rank printed in each warehouse; a value the counter i never reaches, such as 0 or one
	 * below w_brojst, lets every remaining row of the warehouse print.
	 */
	public int w_brojstdo = 0;
	public String w_uvjet = "";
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
	 * Rank counter for the current warehouse, set by the skip loops, raised after each printed row
	 * and compared with w_brojstdo.
	 */
	public int i = 0;
	public double pom_calc = 0.00;
	public double w_posto_marze = 0.00;
	public double w_pet = 0.00;
	public double w_porez = 0.00;
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	/**
	 * Warehouse code of the rows being printed; 0 means no row has been read yet, which sends the
	 * first row through the opening skip.
	 */
	int w_siftrg = 0;

	/**
	 * Order kept when args[20] holds a value Report0 does not map; unlike the mapped orders it
	 * does not sort by warehouse first.
	 */
	String w_order = " order by vrijednost desc";
	String w_order_opis = " sort po vrijednosti ";

	int sort = 0;

	/*
	 * Stvara PDF izvjestaj prema zadanim parametrima i otvara ga.
	 */
	public void main(String[] args) {

		// args[0] to args[19] must all be present. w_brojst and w_brojstdo are set only here, so
		// Report0 depends on main having run first.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_pluod = args[7];
		w_pludo = args[8];
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_brojst = Integer.parseInt(args[17]);
		w_brojstdo = Integer.parseInt(args[18]);
		w_uvjet = args[19];

		// Ini load
		try {
			// Loads the options that the IniXml.opcije lookups below read; a failure is only
			// printed, and each lookup passes N/A as its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// direktoriji; pretpostavljaju se direktoriji vezani uz pos aplikaciju;
		// mogu se mijenjati
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// Replaced below by the temporary file's path; this name stays in use only if
		// createTempFile throws.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		// ime listica
		File pdffile1 = new File(naziv_cjenika);

		// stvaranje privremenog file
		try {

			String prefix = naziv_cjenika;
			String suffix = ".pdf";

			// Creates a new empty file with a unique generated name in pdfDirectory, so a new run
			// does not overwrite an earlier report.
			pdffile1 = File.createTempFile(prefix, suffix, pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// log ime firme
		logoFile = IniXml.opcije.get("logoFile", "N/A");

		// log pos
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");

		// log ofset
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Parsed once here because getTableNaslov reads F_logoOfset for every title table.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26 pt left and right margins and 25 pt top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// nebitni podatci u pdf
			MyPageEvents events = new MyPageEvents();
			// Registered before document.open so that onOpenDocument runs and creates the footer
			// font and template before the first page ends.
			writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Top lista najprodavanijih artikala VP"));

			// The document must be open before Report0 adds its tables.
			document.open();

			// ovo vrti
			Report0(args);
			// Closing fires onCloseDocument, which writes the page total into the footer template,
			// and finishes the file before it is passed on.
			document.close();

			try {
				// The connection was opened inside Report0; it is closed only after the document
				// is complete.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// uhvati adobe reader
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// generate the docs;

	private void Report0(String[] args) {
		try {

			boolean boProlaz = true;

			w_poduzece = args[0]; // mora ih bit,pa nema' provjere

			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			
			// args[17] and args[18] are not read again here; the rank limits come from the values
			// main stored.
			w_uvjet = args[19];

			ddd = args[13].trim();

			// Dates arrive as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month and the rest
			// the year, rebuilt below as yyyy-mm-dd for Date.valueOf.
			this.dday = ddd.substring(0, 2);
			this.dmonth = ddd.substring(3, 5);
			this.dyear = ddd.substring(6);
			// end
			ddd_1 = args[14].trim();

			this.dday_1 = ddd_1.substring(0, 2);
			this.dmonth_1 = ddd_1.substring(3, 5);
			this.dyear_1 = ddd_1.substring(6);
			// end
			
			w_trgod = Integer.parseInt(args[15]);
			// Warehouse code range, written into the query as plain numbers.
			w_trgdo = Integer.parseInt(args[16]);

			try {
				// args[20] is optional: if it is missing or not a number, the exception is
				// swallowed and sort keeps its current value, 0 on a fresh instance, which gives
				// article-code order.
				sort = Integer.parseInt(args[20].trim());
			} catch (Exception ne) {
			}
			;

			// Each mapped order sorts by warehouse first, which the warehouse-change logic in the
			// row loop relies on; within a warehouse it ranks by code, quantity, value or name,
			// and the rank limits apply to that order.
			if (sort == 0) {
				w_order = " order by t1.sifskla asc, sifart asc";
				w_order_opis = " Sort po šifri artikla";
			}
			if (sort == 1) {
				w_order = " order by t1.sifskla asc,kolicina desc";
				w_order_opis = " Sort po količini";
			}
			if (sort == 2) {
				w_order = " order by t1.sifskla asc, vrijednost desc";
				w_order_opis = " Sort po vrijednosti";
			}
			if (sort == 5) {
				w_order = " order by t1.sifskla asc, nazart asc";
				w_order_opis = " Sort po nazivu artikla";
			}

			// database

			try {

				String databaseDriverName = dbDriver;
				// Loads and registers the JDBC driver named in the settings; a failure here is
				// only printed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// fontovi...

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			Font bold = new Font(wtimes, 8, Font.NORMAL);
			Font bolds = new Font(wtimes, 4, Font.BOLD);
			// font obican maly

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// bold srednji
			Font times12b = new Font(wtimes, 12, Font.BOLD);

			// Turns the comma list in args[19] into bind parameters: for 'A','B' splitList returns
			// A and B, the marks become ?,? and w_uvjet becomes an IN clause on t2.ambalaza. A
			// blank list leaves w_uvjet empty and adds no parameters.
			String[] uvjetVrijednosti = new String[0];
			if (w_uvjet.trim().compareTo("") != 0) {
				uvjetVrijednosti = splitList(w_uvjet);
				StringBuilder oznake = new StringBuilder();
				for (int k = 0; k < uvjetVrijednosti.length; k++) {
					if (k > 0) {
						oznake.append(",");
					}
					oznake.append("?");
				}
				w_uvjet = " and  t2.ambalaza in( " + oznake + " ) ";
			}

			// Sums sales per warehouse and article. The numeric bounds are int fields and the
			// dates come from Date.valueOf, so they are written into the text; the company and
			// article strings go in as parameters. vrijednost is quantity times price less rebate,
			// and vri_mar is margin less rebate.
			String sql = "select  t1.sifskla  as siftrg,   " + "t1.sifart ,   " + "sum(coalesce(t1.kolizl,0) ) as kolicina,  "
					+ "sum(coalesce(t1.kolizl*t1.vpcije - t1.vrabat ,0) ) as vrijednost,  "
					+ "sum(( t1.vporez1 ) ) as porez,  " + "sum(t1.kolizl * t1.pet ) as pet,  "
					+ "sum(t1.vpmarz-t1.vrabat ) as vri_mar,  " + "t2.nazart  " + "from tizdsta_vp t1, tartikli t2 , tcijene t3 "
					+ "where t1.poduzece = ?" + " and  t1.poduzece = t2.poduzece "
					+ " and  t1.sifart = t2.sifart " + " and  t1.sifskla  between " + w_trgod + " and " + w_trgdo + " and  t1.sifart  between  "
					+ "?" + " and " + "?" + " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo
					+ " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo + w_uvjet + " and  t1.datizl  between '"
					+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" + " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'" + " and  t3.poduzece  = ?" + " and  t3.siftrg  = t1.sifskla" + " and  t3.sifart    = t1.sifart  "
					+ " group by t1.sifskla ,t1.sifart,t2.nazart " + w_order;

			Fun.MyDebug(sql);

			// Parameters are bound in the order their marks appear in the text: company, first and
			// last article, the IN values, then the company again for t3.
			PreparedStatement stmt = con.prepareStatement(sql);
			int parIndex = 1;
			stmt.setString(parIndex++, w_poduzece.trim());
			stmt.setString(parIndex++, w_pluod);
			stmt.setString(parIndex++, w_pludo);
			for (int k = 0; k < uvjetVrijednosti.length; k++) {
				stmt.setString(parIndex++, uvjetVrijednosti[k]);
			}
			stmt.setString(parIndex++, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			// global

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			// Groups thousands and always shows three decimals, using the default locale's
			// symbols; for example, 1234.5 becomes 1,234.500 in an English locale.
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");
			// The offset of 5 applies only until the first row is printed; after that it is 0, so
			// later tables follow each other directly.
			float w_ofset = 5;

			// ukupno

			double w_suma = 0;
			double w_suma_m = 0;
			double w_suma_por = 0;
			double w_suma_pet = 0;

			// ukupno
			double w1_suma = 0;
			double w1_suma_m = 0;
			double w1_suma_por = 0;
			double w1_suma_pet = 0;

			w_siftrg = 0;

			// naRedu is true when the cursor already stands on an unread row left by the skip at
			// the end of a warehouse, so the loop must not call next() again; imaRed turns false
			// when a skip loop runs out of rows.
			boolean naRedu = false;
			boolean imaRed = true;
			while (naRedu || rs.next()) {
				naRedu = false;

				// bookmark

				if (w_siftrg == 0) {
					w_siftrg = Fun.myGetInt(rs, "siftrg");

					// ****************************

					// i=0,sljedeci red
					i = 0;

					// ****************************

					for (i = 0; i < w_brojst - 1; i++) {
						// Moves past w_brojst-1 rows so printing starts at rank w_brojst, and i =
						// -1 restarts the count when a new warehouse shows up. For example, with
						// w_brojst 3, next() runs twice, the cursor lands on the warehouse's third
						// row and i ends at 2.
						if (!(imaRed = rs.next())) break;
						if (w_siftrg != Fun.myGetInt(rs, "siftrg")) { w_siftrg = Fun.myGetInt(rs, "siftrg"); i = -1; }
					}
					// Rows ran out during the skip, so the loop ends and the closing totals are
					// printed.
					if (!imaRed) break;

					// A warehouse with fewer rows is passed over and the skip restarts in the next
					// one, so the row reached after skipping is in the warehouse now in w_siftrg
					// and its header is printed.
					if (w_siftrg == Fun.myGetInt(rs, "siftrg")) {
						PageHead(args);
					}
				}

				// bookmark

				if (w_siftrg != Fun.myGetInt(rs, "siftrg")) {

					// ispis ukupne
					Table datatable = getTable();
					// ofset u pixelima
					datatable.setOffset(w_ofset);
					// The warehouse code changed, so the subtotal row of the finished warehouse is
					// written: a blank code cell, the label across two columns, then value, margin
					// and margin percent under their headings.
					datatable.setBorderWidth(0.1f);
					datatable.setBorder(Table.TOP);

					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O SKLADIŠTE ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					// ukupna vrijednost
					cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					double posto = 0;
					try {
						// Margin as a percent of value, rounded to two places; for example, a
						// margin of 250 on a value of 1000 gives 25.0.
						posto = w_suma_m / w_suma * 100;
						posto = Fun.round(posto, 2);
					}

					catch (Exception ep) {
						posto = 0;
					}

					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					document.add(datatable);

					// rollover
					w_suma = 0;
					w_suma_m = 0;
					w_suma_por = 0;
					w_suma_pet = 0;
					// The current row becomes the first row of the new warehouse, and the skip
					// below counts from it just as the opening skip does.
					w_siftrg = Fun.myGetInt(rs, "siftrg");
					// i=0,rs.next,i=1,do kraja strane
					// ****************************

					i = 0;

					// ****************************

					for (i = 0; i < w_brojst - 1; i++) {
						if (!(imaRed = rs.next())) break;
						if (w_siftrg != Fun.myGetInt(rs, "siftrg")) { w_siftrg = Fun.myGetInt(rs, "siftrg"); i = -1; }
					}
					if (!imaRed) break;

					// The skip ends inside the warehouse now in w_siftrg, so a new page is started.
					if (w_siftrg == Fun.myGetInt(rs, "siftrg")) {
						document.newPage();
					}

					// Printed after any new page so that the head names the warehouse now held in
					// w_siftrg.
					PageHead(args);

				}

				Table datatable = getTable();
				// ofset u pixelima
				datatable.setOffset(w_ofset);
				Cell cell = null;

				// Each row gets its own table, so it can be tested with fitsPage and moved whole
				// to a new page.
				cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// kolicina
				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// ukupna vrijednost
				cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "vrijednost")), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// kolicina
				double kolicina = Fun.myGetDouble(rs, "kolicina");

				// vri_mar already has the rebate taken off in the query, so it is printed as it
				// is.
				double marza = Fun.myGetDouble(rs, "vri_mar");
				double vrijednost_marze = marza;

				// vrijednost marze
				cell = new Cell(new Phrase(f_cijena3.format(vrijednost_marze), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				try {

					// Row margin percent; for example, vri_mar 30 on vrijednost 120 gives 25.0,
					// printed as 25.000.
					w_posto_marze = vrijednost_marze / Fun.myGetDouble(rs, "vrijednost") * 100;
					w_posto_marze = Fun.round(w_posto_marze, 2);

				} catch (Exception ep) {

					w_posto_marze = 0;

				}

				cell = new Cell(new Phrase(f_cijena3.format(w_posto_marze), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// suma
				w_suma = w_suma + Fun.myGetDouble(rs, "vrijednost");

				// Only printed rows reach this point, so skipped ranks are left out of both the
				// warehouse totals and the grand totals; porez and pet are summed alongside.
				w_suma_m = w_suma_m + vrijednost_marze;
				w_suma_por = w_suma_por + Fun.myGetDouble(rs, "porez");
				w_suma_pet = w_suma_pet + Fun.myGetDouble(rs, "pet");

				// sveukupno
				w1_suma = w1_suma + Fun.myGetDouble(rs, "vrijednost");

				w1_suma_m = w1_suma_m + vrijednost_marze;
				w1_suma_por = w1_suma_por + Fun.myGetDouble(rs, "porez");
				w1_suma_pet = w1_suma_pet + Fun.myGetDouble(rs, "pet");

				// fitsPage is checked before adding: if the row would not fit, a new page with a
				// fresh head is started and the row gets offset 5 below that head.
				if (!writer.fitsPage(datatable)) {

					document.newPage();
					PageHead(args);
					datatable.setOffset(5);
				}

				document.add(datatable);

				// rollover
				w_ofset = 0;
				// i now holds the rank of the row just printed, for example 3 for the first
				// printed row when w_brojst is 3.
				i++;

				// Once w_brojstdo rows are reached, the rest of this warehouse is skipped. The
				// while loop reads the code after each next(), so it leaves the cursor on the
				// first row of the next warehouse. The outer loop then takes that row without
				// calling rs.next() again.
				if (w_brojstdo == i) {
					// preskoci ostale artikle istog skladista
					while (w_siftrg == Fun.myGetInt(rs, "siftrg")) {
						naRedu = rs.next();

					}
				}

			}

			// After the loop, the subtotal of the last warehouse and then the grand total are
			// written. With an empty result both rows show zero sums and no page head is printed.
			Table datatable = getTable();
			// ofset u pixelima
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);

			Cell cell = null;

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O SKLADIŠTE ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// ukupna vrijednost
			cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0;
			try {
				posto = w_suma_m / w_suma * 100;
				posto = Fun.round(posto, 2);
			}

			catch (Exception ep) {
				posto = 0;
			}

			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);
			// The grand total row uses the w1_ sums, which collect every printed row across all
			// warehouses.
			datatable = getTable();
			// ofset u pixelima
			datatable.setOffset(w_ofset);
			datatable.setBorderWidth(0.1f);
			datatable.setBorder(Table.TOP);

			cell = null;

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O" + " SVA SKLADIŠTA ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			// ukupna vrijednost
			cell = new Cell(new Phrase(f_cijena3.format(w1_suma), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w1_suma_m), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			posto = 0;
			try {
				posto = w1_suma_m / w1_suma * 100;
				posto = Fun.round(posto, 2);
			}

			catch (Exception ep) {
				posto = 0;
			}

			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// end result set...
			rs.close();

			// The connection stays open here; main closes it after the document.
			stmt.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Full-width, one-column table whose only line is a bottom border, with 1 pt padding and no
	 * spacing.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);

		// configure the table

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Column weights 15:30:12:12:12:10 add up to 91, so the name column gets about a third of the
	 * width. getTableZaglavlje1 uses the same weights, so the header lines up with the data rows.
	 * Cells have no borders and 6 pt spacing.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// The table header is a one-row table with six cells and a width of
		// 100%.

		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		// configure the table

		float[] headerwidths = { 15, 30, 12, 12, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One-column, borderless, full-width table that starts at the configured logo offset; each
	 * call in PageHead replaces that offset with -10 before adding the table.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);

		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		// configure the table

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Same six column weights as getTable, with 0.1 pt lines above and below the header row and
	 * each of its cells.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {

		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(6);

		// configure the table

		float[] headerwidths = { 15, 30, 12, 12, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// page begins

	private void PageHead(String[] args) {
		// Prints the report head: title, note, the article, tax and group ranges and the date span
		// taken from args, then the warehouse line and the column header. It reads w_siftrg, so
		// callers set it first. Any exception is printed and the rest of the head is skipped.
		try {

			// The font is created again on every call, that is, for each new page or warehouse.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);

			// bold maly

			Font bolds = new Font(wtimes, 4, Font.BOLD);

			// font obican maly
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Font cour_naslov_b = new Font(wtimes, 15, Font.BOLD);

			Table tablenaslov = getTableNaslov();

			// ispis naslova

			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista najprodavanijih artikala po skladištima "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis podnaslova
			tablenaslov = getTableNaslov();

			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("Točna marža na dan prodaje/zadnji izlaz! "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis podnaslova
			tablenaslov = getTableNaslov();
			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis podnaslova
			tablenaslov = getTableNaslov();
			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis podnaslova
			tablenaslov = getTableNaslov();
			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis podnaslova

			String ddd = args[13].trim();

			// These locals shadow the fields of the same name; the dates are shown again as
			// dd.mm.yyyy. with a trailing dot.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			// end
			String ddd_1 = args[14].trim();

			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			// end

			tablenaslov = getTableNaslov();
			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "."
					+ dmonth_1 + "." + dyear_1 + "."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// Fills w_naztrg for the current w_siftrg before the warehouse line below prints it.
			citaj_trgovinu();

			tablenaslov = getTableNaslov();
			// ispis naslova

			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE  " + w_siftrg + " - " + w_naztrg), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			// ofset u pixelima
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// ispis zaglavlja ispod crte
			Table zagtable1 = getTableZaglavlje1();

			// This blank cell is replaced at once; only the second Phrase reaches the table.
			Cell cellz = new Cell(new Phrase(" ", cour10b));
			cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( - pdv )"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n(- rabat )"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n % "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// page ends

	// nebitni podatci u pdf

	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * State shared by the three callbacks: the footer font, the page's direct content and a 50
		 * by 50 template that receives the total page count.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, not embedded; any exception is ignored and the fields stay
				// null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		// ispis na dnu dokumenta

		public void onEndPage(PdfWriter writer, Document document) {
			// Writes a 4 pt signature near the bottom left and the page label right-aligned to x
			// 534, then places the still-empty template at that same point so that the total
			// appears just after the slash.
			cb.beginText();
			String potpis = "Primjer Soft";
			cb.setFontAndSize(bf, 4);
			// ispis potpisa na dokumet
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + (pageN) + "  /  ";
			cb.setFontAndSize(bf, 8);
			// ispis broja na docuentu
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, hence the -1; the same
			// template is drawn on every page, so each page shows the final total.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	// cita skladiste,read sifra,return opis

	private boolean citaj_trgovinu() {
		// Looks up the name of warehouse w_siftrg for the company and stores it in w_naztrg. Names
		// longer than 35 characters are cut to 35; for a shorter name substring throws and the
		// catch keeps the full name. When no row matches, a fixed placeholder is stored. The
		// method returns true in every case, and PageHead ignores the result.
		try {

			// w_siftrg is an int and is written into the text; the company is bound as a
			// parameter.
			String sql = " select t1.nazskla  from tskladis t1  where t1.poduzece = ?" + " and   t1.sifskla  = " + w_siftrg;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = rs.getString("nazskla").substring(0, 35);
				} catch (Exception sqle) {

					w_naztrg = rs.getString("nazskla");
				}
			} else {

				w_naztrg = "Skladiste misteriozno nestalo!";
			}

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	// razdvaja listu vrijednosti odvojenih zarezom
	private static String[] splitList(String list) {
		// Splits on every comma, including one inside quotes. Each part is trimmed, and if it is
		// wrapped in single quotes it is unwrapped and doubled quotes become single: " 'AB' ,
		// 'O''K', C" gives AB, O'K and C. split drops trailing empty parts, but an empty part in
		// the middle stays as an empty value.
		String[] parts = list.split(",");
		for (int k = 0; k < parts.length; k++) {
			String p = parts[k].trim();
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1).replace("''", "'");
			}
			parts[k] = p;
		}
		return parts;
	}

}
