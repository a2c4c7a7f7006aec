/*
 * Builds a PDF inventory list for one warehouse on a given date, printing the tinv_mp rows that
 * fall within an article range and a page range, each with a unit price and margin recomputed from
 * the latest matching receipt, plus per-page subtotals and grand totals. main reads the positional
 * arguments and the IniXml settings, opens the PDF with footer page events and hands off to
 * Report0, which opens the JDBC connection that main closes afterwards. Report0 drives all
 * printing, calling PageHead for each new page and citaj_cijenu for each row. These methods share
 * state through instance fields: w_marza and w_zavtro from citaj_cijenu, the running sums, and the
 * tax array from getPorezi. All output goes through the static document and writer, which every
 * instance shares.
 */
package hr.obradex.mpvp.vp10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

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
 * Single report class; the fields below carry arguments, settings and running totals between its
 * methods rather than being passed as parameters.
 */
public class Vp10p01_72 {
	/**
	 * Set in main and used by every printing method; writer is also used for the fitsPage checks
	 * that decide page breaks.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * Filled from IniXml settings in main; a key that is missing from the settings keeps the text
	 * "N/A".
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";

	public float F_logoOfset;

	public Connection con;

	/**
	 * Prefix of the temporary PDF file name created in pdfDirectory.
	 */
	public String naziv_cjenika = "Invt_list_03_";
	/**
	 * w_poduzece through w_operater hold args[0] to args[6] as text; they are trimmed before being
	 * bound to queries.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	/**
	 * Inclusive article and page ranges from args[7] to args[10], because the SQL uses BETWEEN;
	 * w_novastr equal to 1 forces a new page after each page subtotal.
	 */
	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_strod = 0;
	public int w_strdo = 0;
	public int w_novastr = 0;
	/**
	 * Page number of the current run of rows; each row's strana is compared with it to decide when
	 * to print a subtotal.
	 */
	public int w_stranas = 0;
	public int w_strana = 0;
	public int w_redbr = 0;
	public int w_sifart = 0;
	public int w_sifpor = 0;
	public double w_kolinv = 0;
	public double w_cijena = 0;
	public double w_vriinv = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	/**
	 * Per-unit margin set by citaj_cijenu for the current row; it is multiplied by the quantity
	 * for the Marža column.
	 */
	public double w_marza = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_naziv_kase = "";
	public Double w_porez = new Double(0);
	public double k_porez = 0;
	public String w_barcode = "";

	public int w_sifart_old = 0;

	/**
	 * w_sumas and w_sumam are sums for the current page run and are reset after each subtotal,
	 * while the wt_ fields run over the whole report.
	 */
	public double w_sumas = 0;
	public double wt_sumas = 0;
	public double w_sumam = 0;
	public double wt_sumam = 0;
	public double wt_zavtros = 0;

	/**
	 * k1_ values belong to the current row; the k2_ fields accumulate them over all rows.
	 */
	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;

	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;

	/**
	 * Tax share of a gross amount, in percent, derived from tporstop_stopa1.
	 */
	public double w_pstp = 0;

	/**
	 * Values read from columns 6 to 13 of the active tporstop row; when no row is found only
	 * stopa1 is set to 0 and the others keep their previous values.
	 */
	public double tporstop_stopa1; // stopa
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Row count of tporez, set by getPorezi; it bounds every loop over the porezi array.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * i and ppppp are scratch values for the tax loops and are overwritten on each row.
	 */
	public int i = 0;
	public double pom_calc = 0.0;
	/**
	 * w_zavtro is the per-unit dependent cost from citaj_cijenu; w_zavtros is that cost times the
	 * row quantity.
	 */
	double w_zavtro = 0;
	double w_zavtros = 0;

	/**
	 * Entry point; expects at least 13 arguments, because Report0 and PageHead also read args[12],
	 * the inventory date.
	 */
	public void main(String[] args) {

		// Arguments 7 to 11 must be integers, or parseInt throws here before any setting is read.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_strod = Integer.parseInt(args[9]);
		w_strdo = Integer.parseInt(args[10]);
		w_novastr = Integer.parseInt(args[11]);

		// XML
		try {
			// Loads the settings that the opcije lookups below read from; a failure is only
			// printed, and every lookup then falls back to "N/A".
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
		// This composed name is replaced at 161 whenever createTempFile succeeds.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
			// createTempFile adds a unique part to the prefix, so repeated runs write new files
			// instead of overwriting one; on failure sNameOfPdf keeps the name composed at 155.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// --- logo
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// The offset must be numeric in the settings: parseFloat runs outside any try, so a
		// non-number such as "N/A" throws out of main before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event must be registered before document.open so that onOpenDocument runs
			// and prepares the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 - Vp10p01_72");
			document.addSubject(Fun.Convert("Inv. lista artik."));
			// -------
			document.open();
			// Does all the database work and writing; it also opens con, which is why con is
			// closed only after this call.
			Report0(args);
			// ---- zakljucak PDF
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = { sNameOfPdf };
			// Hands the finished PDF path to Fun.run once the file is closed.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------------------
	private void Report0(String args[]) {

		// Rereads the same arguments as main, then opens the connection, runs the inventory query
		// and writes every table; any exception is printed and ends the report at that point.
		try {
			boolean boProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_artod = Integer.parseInt(args[7]);
			w_artdo = Integer.parseInt(args[8]);
			w_strod = Integer.parseInt(args[9]);
			w_strdo = Integer.parseInt(args[10]);
			w_novastr = Integer.parseInt(args[11]);
			// The date argument is read by position: characters 0-1 are the day, 3-4 the month and
			// 6 onward the year, so any single separator works, for example dd.mm.yyyy.
			String ddd = args[12].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// ----------------------------------------------------------------
			try {
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				// Loads the JDBC driver named in the settings before DriverManager is asked for a
				// connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ----------------
			// --- font objects
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// font, size, style
			Font cour8 = new Font(wtimes, 8, 0);
			// Only a 4-point bold font, used for the newLine paragraphs that act as small vertical
			// gaps.
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, 0);
			// Despite its name, cour10b is 12 points here; PageHead builds its own 10-point bold
			// font.
			Font cour10b = new Font(wtimes, 12, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			// ----

			Object porezi[][] = getPorezi();

			// getPorezi, called just above, must run after the connection exists and before the
			// row loop, since it sets wbrojac and the tax accumulators. The query joins inventory
			// rows to article names and orders them by article code, not by page.
			String sql = "select " + "         t1.strana    " + ",         t1.redbr            "
					+ ",         t1.sifart           " + ",         t1.sifpor           "
					+ ",         t1.kolinv           " + ",         t1.cijena           "
					+ ",         t1.vriinv           " + ",         t2.nazart           "
					+ ",         t2.jmjere             "
					+ "from  tinv_mp t1, tartikli t2 "
					+ "where t1.poduzece = ?"
					+ " and  t2.poduzece  = ?"
					+ " and  t1.siftrg   = ?"
					+ " and  t1.godina = ?"
					+ " and  t1.sifart  between ?"
					+ " and ?"
					+ " and  t1.strana  between ?"
					+ " and ?"
					+ " and  t1.datinv  = ?"
					+ " and  t1.sifart = t2.sifart" + " order by  t1.sifart" ;
			
			System.out.println(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_poduzece.trim());
			stmt.setString(3, w_skladiste.trim());
			stmt.setString(4, w_godina.trim());
			stmt.setInt(5, w_artod);
			stmt.setInt(6, w_artdo);
			stmt.setInt(7, w_strod);
			stmt.setInt(8, w_strdo);
			// Date.valueOf needs yyyy-mm-dd, hence the reordering of the parts taken from the
			// argument.
			stmt.setDate(9, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt.executeQuery();

			// Prints the title and column header for the first page before any row.
			PageHead(args);
			DecimalFormat f_cijena = new java.text.DecimalFormat("###,##0.00");
			while (rs.next()) {

				// The first row seeds w_stranas, so no subtotal is printed ahead of it.
				if (boProlaz) {
					boProlaz = false;
					w_stranas = rs.getInt("strana");
				}

				// The myGet helpers turn SQL NULL into 0 or an empty string, so the formatting
				// below never sees null.
				w_strana = myGetInt(rs, "strana");
				w_redbr = myGetInt(rs, "redbr");
				w_sifart = myGetInt(rs, "sifart");
				w_sifpor = myGetInt(rs, "sifpor");
				w_kolinv = myGetDouble(rs, "kolinv");
				w_cijena = myGetDouble(rs, "cijena");
				w_vriinv = myGetDouble(rs, "vriinv");
				
				w_nazart = myGetString(rs, "nazart");
				w_jmjere = myGetString(rs, "jmjere");
				
				
				String d_ddd = args[12].trim();
				String d_dday = d_ddd.substring(0, 2);
				String d_dmonth = d_ddd.substring(3, 5);
				String d_dyear = d_ddd.substring(6);
				
				
				Double w_cijena1 = citaj_cijenu(w_sifart, d_dyear + "-" + d_dmonth + "-" + d_dday);
				w_cijena = w_cijena1.doubleValue();
				// For example, a quantity of 3 at a price of 12.50 gives a value of 37.50.
				w_vriinv = w_cijena * w_kolinv;
				
				w_zavtros = w_zavtro * w_kolinv;
				
				// -----
				// ispis sa razdjelom na str ------------------------------------------------------
				// subtotalstr - prije nove strane
				if (w_stranas != w_strana) {
					Table zagtable2 = getTableZaglavlje2();
					Cell cellz2 = new Cell(new Phrase(" ", cour10b));

					cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam), cour10b));
					cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz2);

					// A negative offset pulls the table up toward the previous element.
					zagtable2.setOffset(-10);
					// druga tablica u write moze biti i iznad ruba
					if (!writer.fitsPage(zagtable2)) {
						document.newPage();
						PageHead(args);
					}
					document.add(zagtable2);
					document.add(newLine);
					document.add(newLine);

					// povuci crtu
					Table crta = getTableCrta();
					// A single empty cell whose bottom border draws a full-width horizontal rule.
					Cell cellz = new Cell(new Phrase("", cour8));
					crta.addCell(cellz);
					crta.setOffset(-30);
					document.add(crta);

					// The sums restart for the new run, and w_stranas takes the page of the row
					// that triggered the subtotal.
					w_sumas = 0;
					w_sumam = 0;
					w_stranas = w_strana;
					if (w_novastr == 1) { // nakon svake strane nova stranica
						document.newPage();
						PageHead(args);
					}

				}
				// ------------------------------------------

				Table datatable = getTable();
				// Each row is a separate one-row table, so the fitsPage check below can break
				// pages row by row.
				datatable.setOffset(-15);
				Cell cell = null;

				// Cell order must match the column headers built in PageHead: page, row number,
				// code, name, tax code, unit, quantity, price, value, margin.
				cell = new Cell(new Phrase((w_strana + ""), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((w_redbr + ""), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((w_sifart + ""), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((w_sifpor + ""), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(Fun.Convert(w_jmjere.trim()), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((f_cijena.format(w_kolinv)), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((f_cijena.format(w_cijena)), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase((f_cijena.format(w_vriinv)), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// Margin is rounded to two decimals before printing, and the same rounded value is
				// summed at 429, so the printed totals match the printed rows.
				cell = new Cell(
						new Phrase((f_cijena.format(Fun.round(w_kolinv * w_marza, 2))), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// ---------------
				
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				
				
				// Added after any page break, so the row sits under the new page's header.
				document.add(datatable);
				
				if(  (w_kolinv * w_marza + w_vriinv )         != Fun.myGetDouble(rs, "vriinv")  ) {
					double p1 = w_kolinv * w_marza;
					double p2 = w_vriinv;
			  	    double p3 = Fun.myGetDouble(rs, "vriinv");
			        double razlika = w_kolinv * w_marza + w_vriinv - Fun.myGetDouble(rs, "vriinv");	   
				}

				// The value is added only after the row is printed, which keeps it out of the
				// subtotal already printed for the previous run.
				w_sumas = w_sumas + w_vriinv;
				wt_sumas = wt_sumas + w_vriinv;
				w_sumam = w_sumam + Fun.round(w_kolinv * w_marza, 2);
				wt_sumam = wt_sumam + Fun.round(w_kolinv * w_marza, 2);
				wt_zavtros = wt_zavtros + w_zavtros;

				Fun.MyDebug("wtzavtro---" + w_sifart + "====" + w_zavtros );
				// ----------------
				// citaj porez ---
				try {
					// Reads the active (status 0) rate row for this row's tax code, one query per
					// row.
					String sql1 = "select * from tporstop " + " where poduzece = ?"
							+ " and sifpor = ?"
							+ " and status =  0 ";

					PreparedStatement stmt_read = con.prepareStatement(sql1);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setInt(2, w_sifpor);
					ResultSet rs1 = stmt_read.executeQuery();

					// When no active rate exists for sifpor, the rate used below is 0.
					if (rs1.next() == false) {
						System.out.println("Nisam nasao porezzzz" + w_sifpor);
						tporstop_stopa1 = 0;
						stmt_read.close();
					} else {

						// Columns are read by position: rates at 6, 8, 10 and 12 and labels at 7,
						// 9, 11 and 13; myGetStringD supplies "0" for NULL rates so parseDouble
						// does not fail.
						tporstop_stopa1 = Double.parseDouble((myGetStringD(rs1, 6)).trim()); // stopa
						tporstop_oznaka1 = myGetString(rs1, 7).trim();
						tporstop_stopa2 = Double.parseDouble((myGetStringD(rs1, 8)).trim());
						tporstop_oznaka2 = myGetString(rs1, 9).trim();
						tporstop_stopa3 = Double.parseDouble((myGetStringD(rs1, 10)).trim());
						tporstop_oznaka3 = myGetString(rs1, 11).trim();
						tporstop_stopa4 = Double.parseDouble((myGetStringD(rs1, 12)).trim());
						tporstop_oznaka4 = myGetString(rs1, 13).trim();

					}
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// racun stope --------------
				w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);

				// The gross value is split with the tax share; for a rate of 25, w_pstp is 2500 /
				// 125 = 20, so a value of 125.00 gives 25.00 tax and 100.00 net.
				k1_porvrije = w_vriinv * w_pstp / 100;
				k1_mpvrijebez = w_vriinv - k1_porvrije;

				// Whole-report totals of net, tax and gross.
				k2_porvrije += k1_porvrije;
				k2_mpvrijebez += k1_mpvrijebez;
				k2_mpvrije += w_vriinv;

				// --------------------------------------

				ppppp = w_sifpor;
				// Adds this row's net, tax and gross to the porezi entry whose code equals the
				// row's sifpor; if no entry matches, nothing is added.
				i = 0;
				while (i < wbrojac) {
					if (((Integer) porezi[i][0]).intValue() == ppppp) {
						pom_calc = ((Double) porezi[i][2]).doubleValue() + k1_mpvrijebez;
						porezi[i][2] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][3]).doubleValue() + k1_porvrije;
						porezi[i][3] = new Double(pom_calc);
						pom_calc = ((Double) porezi[i][4]).doubleValue() + w_vriinv;
						porezi[i][4] = new Double(pom_calc);
					}
					i++;
				}
			}// end while

			// -------------------------------------------------

			Table zagtable2 = getTableZaglavlje2();

			// After the loop, prints the subtotal for the last page run; with no rows at all it
			// shows zeros.
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));

			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO STRANICA "), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumas), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumam), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			zagtable2.setOffset(-10);
			// druga tablica u write moze biti i iznad ruba
			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
			document.add(newLine);

			// Grand totals over all rows, using the wt_ sums that are never reset.
			zagtable2 = getTableZaglavlje2();
			zagtable2.setOffset(-10);
			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumas), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(wt_sumam), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			zagtable2.setOffset(-10);
			// druga tablica u write moze biti i iznad ruba
			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
			document.add(newLine);

			zagtable2 = getTableZaglavlje2();
			zagtable2.setOffset(-10);
			// The cost total is already inside the inventory value, because citaj_cijenu adds the
			// cost into the unit price.
			cellz2 = new Cell(new Phrase(Fun.Convert("Zav.troš. (uključeni gore) "), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(wt_zavtros), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			// An empty third cell keeps the three-column layout, so the cost total sits in the
			// value column.
			cellz2 = new Cell(new Phrase("", cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			zagtable2.setOffset(-10);
			// druga tablica u write moze biti i iznad ruba
			if (!writer.fitsPage(zagtable2)) {
				document.newPage();
				PageHead(args);
			}
			document.add(zagtable2);
			document.add(newLine);

			// povuci crtu
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);

			// -----------------------
			// write zavrsi porez
			{
				// The tax totals in column 3 of porezi go only to standard output, not to the PDF.
				i = 0;
				while (i < wbrojac) {
					System.out.println(porezi[i][3]);
					i++;
				}
			}
			// -----------------------

			rs.close();
			// rs and stmt are closed only on the normal path; an exception above skips these
			// lines.
			stmt.close();
			
			Fun.MyDebug("zavtro ==========" + w_zavtros );
			
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the inventory commission's closing block: completion date and time blanks, the
	 * responsible person and three member signature lines. It returns true even when writing
	 * fails.
	 */
	private boolean pisi_komisiju() {
		try {

			// ----------------
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// font, size, style
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// ------------------------------------------
			// naslov
			Table tablenaslov = getTableNaslov();
			// The first block keeps the F_logoOfset offset from getTableNaslov; the later blocks
			// override it with -10.
			Cell cellnaslov = new Cell(new Phrase("Inventurna komisija  završila je s radom dana _______________ u ________ sati.", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Odgovorna osoba", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("_______________", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase("                                                           Članovi komisije\n"
							+ "                                                         1.______________________\n"
							+ "                                                         2.______________________\n"
							+ "                                                         3.______________________\n", cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Row table with ten columns whose relative widths sum to 125 and are scaled to the full text
	 * width, without borders; the widths match getTableZaglavlje1 so rows line up under the
	 * header.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] headerwidths = { 6, 5, 9, 31, 6, 8, 12, 14, 17, 17 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Missing cells in a row are filled with empty ones instead of leaving gaps.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bw
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * One-column, full-width table for title lines; its offset comes from the logo offset setting,
	 * and callers other than the first title reset it to -10.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bw
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Column header table with the same widths as getTable; border value 3 combines the top and
	 * bottom sides, framing the header between two lines.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(3);
		float[] headerwidths = { 6, 5, 9, 31, 6, 8, 12, 14, 17, 17 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f); // bw
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		return datatable;
	}
	/**
	 * Three columns, a wide label and two amounts, placed roughly under the value and margin
	 * columns; border value 1 draws only a top line above the totals.
	 */
	private Table getTableZaglavlje2() throws BadElementException, DocumentException {
		Table datatable = new Table(3);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 95, 16, 17 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f); // bw
		datatable.setBorder(1);
		datatable.setDefaultCellBorder(1);
		
		return datatable;
	}

	/**
	 * One-column table with only the bottom border (value 2); with one empty cell it draws a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);

		datatable.setBorderWidth(0); // bw
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Five-column table at 80 percent of the page width, with 5 points of padding and no borders.
	 */
	private Table getTablePorZag() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 28, 13, 13, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bw
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same layout as getTablePorZag, so rows built with it line up under that header.
	 */
	private Table getTablePorRed() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = { 10, 28, 13, 13, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0); // bw
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the page title with the inventory date, the article and page ranges, the warehouse
	 * line and the column header; called for the first page and after every forced page break.
	 */
	private void PageHead(String[] args) {

		try {
			// ----------------
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			// font, size, style
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, 0);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// Fills w_naztrg from the database; the call at 792 repeats it just before the
			// warehouse line is printed.
			citaj_trgovinu();
			String ddd = args[12].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// ------------------------------------------
			// naslov
			Table tablenaslov = getTableNaslov();
			// The date is shown as day, month and year split from args[12] at the same positions
			// as in Report0.
			Cell cellnaslov = new Cell(new Phrase(
					Fun.Convert("Inv. lista VP nabavne cijene sa maržom na dan " + dday + "." + dmonth + "." + dyear + "."),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim() + ""), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(
					new Phrase(Fun.Convert("Od strane " + args[9].trim() + " do  " + args[10].trim() + ""), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			citaj_trgovinu();
			tablenaslov = getTableNaslov();
			// Shows args[3] as the warehouse number, while the name comes from the lookup keyed on
			// w_skladiste, which is args[2].
			cellnaslov = new Cell(new Phrase(Fun.Convert("SKLADIŠTE: " + args[3].trim() + "  " + w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			// The header order here must match the cell order of each data row in Report0.
			cellz = new Cell(new Phrase(Fun.Convert("Str"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rb."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Por."), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nkoličina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vp\ncijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Inventurna\nvrijednost"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Marža"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		}
 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ===================================================
	// marginalie

	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * cb, template and bf are created once in onOpenDocument and reused on every page.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Errors creating the font or template are swallowed, which leaves the fields null for the
		 * later events.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Runs at the end of every page and writes the footer directly onto the page, outside the
		 * document flow.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			// ---------------------
			String potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);
			// A small 4-point signature centred at x 24, y 14, measured in points from the
			// bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// Right-aligned so the text ends at x 534, where the template with the total page
			// count is placed.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			// The template is still empty at this point; every page shows the number written into
			// it later by onCloseDocument.
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * When the document closes, the writer's page number is one past the last page; with 5
		 * pages it reports 6, so 5 is written into the shared template.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Loads the warehouse name into w_naztrg for the page header and always returns true.
	 */
	private boolean citaj_trgovinu() {
		try {
			String sql = "select         t1.sifskla  "
					+ "       ,        t1.nazskla    " + "from tskladis t1 "
					+ " where t1.poduzece = ?"
					+ " and   t1.sifskla  = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// Names longer than 35 characters are cut to 35; for shorter names substring
					// throws and the catch keeps the full name.
					w_naztrg = rs.getString("nazskla").substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString("nazskla");
				}

			} else {
				// A fixed message replaces the name when no warehouse row matches.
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

	// =============================

	protected int myGetInt(ResultSet oRs, String val) {
		// Returns 0 both for SQL NULL and for any error such as an unknown column name.
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}

	protected double myGetDouble(ResultSet oRs, String val) {
		// Returns 0.0 for SQL NULL and for any read error.
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) {
				rs = 0.0;
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}
	
	protected String myGetString(ResultSet oRs, String val) {
		// Returns an empty string for SQL NULL, but null if the read itself fails.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}
	
	protected String myGetString(ResultSet oRs, int val) {
		// Same as the name-based version, reading the column by position.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}
	
	protected String myGetStringD(ResultSet oRs, int val) {
		// Returns "0" instead of an empty string for NULL, so the value can go straight into
		// Double.parseDouble.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception e) {
		}
		;
		return rs;
	}
	
	// ====================

	public Object[][] getPorezi() {
		// Sized from wbrojac as it stands, which is 0 on the first call; this empty array is what
		// comes back if a query fails before the count is read.
		Object[][] results = new Object[wbrojac][5];
		try {
			// popuni porez i stopa
			String sql = "select sifpor, nazpor " + "  from tporez "
					+ " where  poduzece = ?"
					+ " order by sifpor  ";
			// The row count is read first so the array can be sized before the rows are copied.
			String sql_count = "select count(*) from tporez "
					+ "where  poduzece = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece.trim());
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			// Also sets the shared bound that Report0 uses to loop over the returned array.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac][5];

			int i = 0;
			double a = 0.0;
			// Stops early if fewer rows arrive than were counted, leaving the rest of the array
			// null.
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next()) { break; }
				
				// Column 0 holds the tax code as an Integer, which Report0 compares with each
				// row's sifpor.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				

				try {
					// The name is cut to 30 characters; shorter names make substring throw and are
					// kept whole.
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}

				// Columns 2, 3 and 4 start at zero and accumulate net, tax and gross values in
				// Report0.
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}
	
	/**
	 * Finds the latest receipt of the article in this warehouse on or before the given yyyy-mm-dd
	 * date and returns the converted net invoice value plus the converted dependent costs. The
	 * converted margin goes to w_marza and the converted cost to w_zavtro.
	 */
	private double citaj_cijenu(long p_sifart, String p_datpri) {
		double w_result = 0.0;
		double d_tros = 0.0;
		double d_fakvrije = 0.0;
		double x_euro = 0;
		double d_mpcije = 0;
		// w_marza is reset on every call, so an article with no matching receipt prints a margin
		// of 0. w_zavtro is reset as well, so such an article carries no dependent cost.
		w_marza = 0;
		w_zavtro = 0;
		try {
			// Ordering by date and then receipt number, both descending, puts the latest receipt
			// first; only that first row is read. Rows with formula 8, zero prices or zero
			// purchase values are left out, as are movement types with dalicije other than 0.
			String sql = "select            "
					+ " t1.sifart,              " + " t1.datpri,              "
					+ " t1.bropri,              " + " t1.brstapri,            "
					+ " t1.mpcije,              " + " t1.jrabat,              "
					+ " t1.jmpmarza,            " + " t1.vporez    "
					+ "    ,         t1.fakcije     "
					+ "    ,         t1.jporez      "
					+ "    ,         t1.jfakvrije   "
					+ "    ,         t1.jnabvrije   "
					+ "    ,         t1.jmpvrije    "
					+ "    ,         t1.pet         "
					+ "    ,         t1.vpet        "
					+ "    ,         t1.jtros1        "
					+ "    ,         t1.jtros2        "
					+ "    ,         t1.jtros3          "
					+ "  from tprista_vp t1, tprigla_vp t2, tvrprom t3 "
					+ " where t1.poduzece = ?"
					+ " and  t1.sifskla = ?"
					+ " and  t1.formula <> 8"
					+ " and  t1.mpcije > 0 "
					+ " and  t1.jnabvrije > 0 "
					+ " and  t1.poduzece = t2.poduzece "
					+ " and  t1.sifart =  ?"
					+ " and  t1.datpri <=  ?"
					+ " and  t1.sifskla = t2.sifskla "
					+ " and  t1.godpri = t2.godpri "
					+ " and  t1.bropri = t2.bropri "
					+ " and  t3.poduzece = t2.poduzece "
					+ " and  t2.sifprom = t3.sifprom  and t3.dalicije = 0 "
					+ " order by sifart asc , datpri desc, bropri desc";

			// prerad po valuti i Euru-----------

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setLong(3, p_sifart);
			stmt.setDate(4, Date.valueOf(p_datpri));
			ResultSet rs = stmt.executeQuery();

			// With no matching receipt the result stays 0.0, so the caller prints a price and
			// value of 0 for that article.
			if (rs.next()) {
				if (Fun.myGetInt(rs, "sifart") == 105267) {
					Fun.MyDebug("aaaaaaaaaa");
				}
				// Turns the yyyy-mm-dd receipt date into dd-mm-yyyy for Fun.myTo_Date; if the
				// parsing fails, d_dat stays an empty string.
				String d_dat = "";
				try {
					String ddd2 = Fun.myGetString(rs, "datpri");
					String dday2 = ddd2.substring(8);
					String dmonth2 = ddd2.substring(5, 7);
					String dyear2 = ddd2.substring(0, 4);
					String novi_datum = dday2 + "-" + dmonth2 + "-" + dyear2;
					d_dat = novi_datum;
				} catch (Exception e) {
				}
				
				// ---- 
				
			
				d_tros = Fun.myGetDouble(rs, "jtros1") + Fun.myGetDouble(rs, "jtros2") +
						 Fun.myGetDouble(rs, "jtros3");

				// The three cost columns are added before conversion; for example, 0.20 + 0.30 + 0
				// gives 0.50, which is passed to Iznosi_old with the receipt date and year.
				x_euro = Iznosi_old.Iznosi_old(d_tros, Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				
				d_tros = x_euro;
				w_zavtro = d_tros;
				
				// Net invoice value is the invoice value less the discount; for example, 10.00 −
				// 1.00 = 9.00 before conversion.
				d_fakvrije = Fun.myGetDouble(rs, "jfakvrije")
						- Fun.myGetDouble(rs, "jrabat");
				x_euro = Iznosi_old.Iznosi_old(d_fakvrije, Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				d_fakvrije = x_euro;
				d_mpcije = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),
						Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"),
						Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));

				// The margin is converted like the other amounts, and the returned price is the
				// net invoice value plus costs, both after conversion.
				w_marza = x_euro;
				// ---- end prerada----
				w_result = d_fakvrije + d_tros;
			}
			rs.close();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any query error is only printed and leaves the result at 0.0.
		return w_result;
	}
}
