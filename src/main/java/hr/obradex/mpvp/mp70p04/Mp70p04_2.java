/*
 * Builds a PDF that lists, for each supplier code (sifpart), the articles from tprista_mp within a
 * store, article, goods-group and date range, ranked by summed iznos, with quantity, amount,
 * margin and margin percent, then a total per supplier and a grand total. main reads settings
 * through IniXml, creates the document, the writer and the MyPageEvents footer handler, and hands
 * off to Report0. Report0 opens the connection, runs one grouped query and walks its rows in
 * order, calling PageHead for every new supplier or page overflow; PageHead calls citaj_partnera
 * for the supplier name. The steps share instance fields for the current supplier, row counter,
 * running sums and date parts, while document and writer are static. The document must be open
 * before Report0 runs, and con must be open before PageHead is called.
 */
package hr.obradex.mpvp.mp70p04;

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
import java.text.DecimalFormat;

public class Mp70p04_2 {

	/**
	 * Static, so every instance shares one document and writer; main assigns both before Report0
	 * and PageHead add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus prefix plus the first article code, and is replaced by the
	 * canonical path of a new temp file whenever that file can be created.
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from the logoOfset setting in main and used by getTableNaslov as the default offset
	 * of title tables.
	 */
	public float F_logoOfset;
	public Connection con;

	/**
	 * Used as the prefix of the temp PDF file name.
	 */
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

	/**
	 * First and last 1-based rank printed per supplier, from args 17 and 18; for example 3 and 10
	 * print ranks 3 to 10, eight rows.
	 */
	public int w_brojst = 0;
	public int w_brojstdo = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_naziv_kase = "";
	public String w_barcode = "";
	public String w_plu_old = "";
	public double w_pstp = 0.0;

	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Rows handled for the current supplier since it became current; Report0 compares it with the
	 * rank window.
	 */
	public int i = 0;
	public double pom_calc = 0.0;
	/**
	 * Supplier whose rows are being printed; 0 means no row has been taken yet, which sends
	 * Report0 into its first-pass branch.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * sum_mp and sum_mar hold the current supplier's totals and are reset after each total line;
	 * sum1_mp and sum1_mar run over every printed row for the grand total.
	 */
	public double sum_mp = 0.0;
	public double sum_mar = 0.0;
	public double sum1_mp = 0.0;
	public double sum1_mar = 0.0;
	
	/**
	 * Date parts of args 13 and 14, set by Report0 and read by citaj_marzu for its date filter;
	 * PageHead uses locals with the same names instead.
	 */
	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";
	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";
	

	/**
	 * Instance method, so a caller must create the object first. args needs at least 20 entries,
	 * since Report0 reads index 19.
	 */
	public void main(String[] args) {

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

		try {

			// A failure to load the settings is only printed, and main still goes on to read every
			// option.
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_cjenika);
		try {

			// createTempFile makes a new empty file with a unique name inside pdfDirectory, so
			// separate runs never share an output file; if it fails, the name built above is kept.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This parse is outside every try, so a logoOfset value that is not a number throws out of
		// main before any PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			MyPageEvents events = new MyPageEvents();
			// The handler is registered before document.open so that onOpenDocument runs and
			// creates the template that onEndPage relies on.
			writer.setPageEvent(events);

			document.addAuthor("Example Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			document.open();

			// Report0 catches its own exceptions, so the document is still closed after a failed
			// query or connection.
			Report0(args);

			document.close();

			try {
				// con is opened inside Report0; if that failed, con is null and the resulting
				// exception here is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp = { sNameOfPdf };
			// The path is passed on only after document.close, once the file is complete and the
			// page-total template has been written.
			Fun.run(ppp);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Re-reads the arguments that main read and adds args 13 to 16 and 19, connects, builds the
	 * query and prints the rows. One outer try covers all of it, so any exception ends the report
	 * at the point reached, with no totals.
	 */
	private void Report0(String[] args) {
		try {
			boolean boProlaz = true;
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
			
			//DATUM I. dd.mm.yyyy.
			ddd   = args[13].trim();
			// Expects dd.mm.yyyy: day at index 0-1, month at 3-4, year from index 6 on;
			// "05.03.2024" gives 05, 03 and 2024, later turned into Date.valueOf("2024-03-05"),
			// and any other layout throws there.
			dday  = ddd.substring(0, 2);
			dmonth= ddd.substring(3, 5);
			dyear = ddd.substring(6);
			//DATUM II. dd.mm.yyyy.
			ddd_1   = args[14].trim();
			dday_1  = ddd_1.substring(0, 2);
			dmonth_1= ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			//TRG OD DO
			w_trgod = Integer.parseInt(args[15]);
			// Inclusive siftrg bounds; PageHead also prints them in the heading.
			w_trgdo = Integer.parseInt(args[16]);
			//SIFRA PARTNERA (0 = SVI PARTNERI)
			w_sifpart = Integer.parseInt(args[19]);

			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by name; on failure con stays null, and its next use
				// throws and ends Report0.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Cp1250 encoding, embedded in the PDF because the third argument is true.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font c10 = new Font(wtimes, 8, Font.NORMAL);
			Font c5b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			String sql = "";
			// One row per supplier and article. iznos sums kolicina times jnabvrije, and marza
			// sums kolicina times jmpmarza, plus kolicina times jrabat when formula is 1. Because
			// the where clause filters t2.sifrogr, rows without a matching tartikli row have a
			// null sifrogr and drop out.
			sql = "select  t1.sifpart, "
					+ " t1.sifart , "
					+ " t2.sifrogr, "
					+ " t2.nazart , "
					+ " sum(kolicina) as kolicina , "
					+ " sum(kolicina * jnabvrije) as iznos , sum(jrabat * kolicina) as rabat , "
					+ " sum(case when (t1.formula=1)  "
					+ "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )  "
					+ "           else ((t1.kolicina * t1.jmpmarza )) end)  as marza  "
					+ "   from  tprista_mp t1  "
					+ "        left join tartikli t2   on "
					+ "                   t2.poduzece = t1.poduzece and "
					+ "                 t2.sifart   = t1.sifart " + "       where t1.poduzece = ?";
			// The lower supplier bound is read through Fun.GetCheck under the key OD_PARTNERA,
			// trimmed and parsed, so a non-numeric value ends Report0. It is used only when
			// w_sifpart is 0.
			int w_od_sifpart=Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Mp70p01","OD_PARTNERA").trim());
			
			if (w_sifpart != 0) {
				sql = sql + " and t1.sifpart = " + w_sifpart;
			} else {
				sql = sql+ " and  t1.sifpart   between  "+ w_od_sifpart +" and 999999 ";
			}
			// Ordering by sifpart, then iznos descending, is what the loop relies on: each
			// supplier's rows are contiguous and rank 1 is the largest amount. Only the company
			// and the article range are bound as parameters; the numeric ranges and dates are
			// concatenated into the text.
			sql = sql + " and  t1.siftrg   between  " + w_trgod    + " and " + w_trgdo 
					  + " and  t1.sifart   between  ? and ?"
					  + " and  t2.sifrogr  between  " + w_rogrod   + " and " + w_rogrdo 
					  + " and  t1.datpri  between '"  + Date.valueOf(dyear  + "-" + dmonth + "-" + dday)   + "'"
					  + " and '"                      + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)+ "'"
				+ " group by t1.sifpart,t2.sifrogr, t1.sifart ,t2.nazart  "
					  + " order by t1.sifpart,  iznos desc";

			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_pluod.trim());
			stmt.setString(3, w_pludo.trim());
			ResultSet rs = stmt.executeQuery();
			// f_cijena3 prints three decimals with a separator every three integer digits, e.g.
			// 1234.5 as 1,234.500; the separator characters follow the default locale.
			DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
			DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

			// The first printed row sits 5 points below the header, and every later row uses -8.
			float w_ofset = 5;

			i = 0;
			redovi: while (rs.next()) {
				// Runs once for the first row; it prints the heading and then skips the first
				// w_brojst-1 rows of this supplier.
				if (w_tekuci_partner == 0) {
					//PRVI PROLAZ
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = "";
					i=0;
					PageHead(args);
					// Advances rs past lower ranks; with w_brojst 3 it stops on the third-ranked
					// row. The end of the rows leaves the whole loop, and a supplier change stops
					// the skipping and leaves the new row to the check below. This loop variable
					// shadows the field i.
					for(int i=0;i<(w_brojst-1);i++){
						if(!rs.next()) break redovi;
						
						if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")){
							break;
						}
					}
					
				}

				// The current row belongs to another supplier: closes the previous one with its
				// total, then gives the new one a page, a heading and its own rank skipping. Being
				// a while, it repeats when the skipping ran into yet another supplier, so a
				// supplier with fewer rows than w_brojst-1 still gets a page with heading and
				// total but no article lines.
				while (w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) {
					//PROMJENA SIFRE PARTNERA
					
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth((float) .1);
					datatable.setBorder(1);

					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// Supplier percent: sum_mar divided by sum_mp times 100, rounded to two
					// places; a margin of 150 on 1200 gives 12.5.
					double posto = 0;
					try {
						posto = (double) sum_mar / ((double) sum_mp) * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}

					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					document.add(datatable);
					sum_mp = 0;
					sum_mar = 0;
					//DRUGI I SVAKI DALJNJI PROLAZ
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = "";
					i=0;
					
					document.newPage();
					PageHead(args);
					for(int i=0;i<(w_brojst-1);i++){
						if(!rs.next()) break redovi;
						
						if(w_tekuci_partner != Fun.myGetInt(rs, "sifpart")){
							break;
						}
					}
					
				}
				// i counts rows printed for the current partner and is reset to 0 at each new
				// partner. When the row of rank w_brojstdo has been printed, the rest of that
				// partner is skipped.
				if(w_brojstdo - Math.max(w_brojst - 1, 0) == i){
					//DOSEGNUT BROJ STAVAKA PO PARTNERU - PRESKOCITI OSTATAK PARTNERA
					boolean imaRed = true;
					// Math.max treats a w_brojst of 0 like 1. With w_brojst 3 and w_brojstdo 10
					// the limit is 10 - 2 = 8 printed rows. This loop moves past the remaining
					// rows of the supplier.
					while (imaRed && w_tekuci_partner == Fun.myGetInt(rs, "sifpart")) {
						imaRed = rs.next();
					}
					if (!imaRed) {
						// The inner while has ended, so this break leaves the main row loop, and
						// the code after the loop prints this supplier's total.
						break;
					}

					// Same total line as in the supplier-change branch, written for the supplier
					// whose limit was reached.
					Table datatable = getTable();
					datatable.setOffset(10);
					datatable.setBorderWidth((float) .1);
					datatable.setBorder(1);

					Cell cell = null;

					cell = new Cell(new Phrase("", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase("U K U P N O ", cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					double posto = 0;
					try {
						posto = (double) sum_mar / ((double) sum_mp) * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}

					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					document.add(datatable);
					sum_mp = 0;
					sum_mar = 0;
					
					// DRUGI I SVAKI DALJNJI PROLAZ
					w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
					w_nazpart = "";
					i = 0;

					document.newPage();
					PageHead(args);
					// A supplier change found during this skipping switches w_tekuci_partner at
					// once and starts a fresh page. i = -1 becomes 0 after the loop's increment,
					// so skipping restarts for the new supplier, and no total line is written for
					// the one passed over.
					for (int i = 0; i < (w_brojst - 1); i++) {
						if (!rs.next()) break redovi;

						if (w_tekuci_partner != Fun.myGetInt(rs, "sifpart")) {
							w_tekuci_partner = Fun.myGetInt(rs, "sifpart");
							document.newPage();
							PageHead(args);
							i = -1;
						}
					}

				}
				// Only positive supplier codes produce article lines, but every row still advances
				// i below.
				if (w_tekuci_partner > 0) {
					Table datatable = getTable();

					datatable.setOffset(w_ofset);
					Cell cell = null;

					// Six cells in the column order of getTable: code, name, quantity, amount,
					// margin, percent.
					cell = new Cell(new Phrase(Fun.myGetString(rs, "sifart"), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs, "nazart")).trim(), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "kolicina")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "iznos")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs, "marza")), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					double posto = 0;
					try {
						// Row percent: marza divided by iznos times 100; 25 on 200 gives 12.5.
						posto = (double) Fun.myGetDouble(rs, "marza") / (double) Fun.myGetDouble(rs, "iznos") * 100;
						posto = Fun.round(posto, 2);
					} catch (Exception sqle) {
						posto = 0;
					}

					cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					// When the row no longer fits, a new page with the full heading is started,
					// and the row sits 5 points below it instead of -8.
					if (!writer.fitsPage(datatable)) {
						document.newPage();
						PageHead(args);
						datatable.setOffset(5);
					}

					document.add(datatable);

					// Sums grow only after the row has been added, so totals match the lines
					// printed.
					sum_mp += Fun.myGetDouble(rs, "iznos");
					sum_mar += Fun.myGetDouble(rs, "marza");

					sum1_mp += Fun.myGetDouble(rs, "iznos");
					sum1_mar += Fun.myGetDouble(rs, "marza");

				}
				// From the second row on, the negative offset pulls rows together; it stays at -8
				// for the rest of the report.
				w_ofset = -8;
				i++;
			}

			// Total for the last supplier. When the query returned no rows, no heading has been
			// printed and this line is the first content.
			Table datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth((float) .1);
			datatable.setBorder(1);

			Cell cell = null;

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			double posto = 0;
			try {
				posto = (double) sum_mar / ((double) sum_mp) * 100;
				posto = Fun.round(posto, 2);
			} catch (Exception sqle) {
				posto = 0;
			}

			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);
			
			// The grand total gets its own page; its heading shows the last supplier's code and
			// name, still held in w_tekuci_partner.
			document.newPage();
			PageHead(args);
			
			datatable = getTable();
			datatable.setOffset(10);
			datatable.setBorderWidth((float) .1);
			datatable.setBorder(1);

			cell = null;

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase(f_cijena3.format(sum1_mp), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(sum1_mar), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			posto = 0;
			try {
				// Computed from sum1_mp and sum1_mar, which cover every printed row of every
				// supplier.
				posto = (double) sum1_mar / ((double) sum1_mp) * 100;
				posto = Fun.round(posto, 2);
			} catch (Exception sqle) {
				posto = 0;
			}

			cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			document.add(datatable);

			// Closed only when Report0 reaches this point; the connection itself is closed later
			// by main.
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			
		}

	}

	/**
	 * One full-width column with only a bottom border, so an added cell is drawn as a horizontal
	 * line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Relative widths summing to 93, so the code column takes about 16 % and the name about 32 %.
	 * Article rows, totals and the supplier line share it so their columns line up. Totals fill 1
	 * + 2 (colspan) + 3 = 6 cells, and auto-fill pads shorter rows.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		float headerwidths[] = { 15, 30, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * The default offset comes from the configured logo offset; PageHead overrides it with -10 on
	 * every title table it adds.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Same widths as getTable so that headings align with the data, with 0.1-point rules above and
	 * below.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);

		datatable.setPadding(0);
		datatable.setSpacing(2);
		float headerwidths[] = { 15, 30, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) .1);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	//------------------------------------------------------------------
	private void PageHead(String[] args) {
		// Create the table and set the general properties
		try {

			// Builds the page heading: title, the filter ranges as passed in args, the dates, the
			// supplier line and the column headings. Exceptions are printed, which can leave a
			// partial heading.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font b10 = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour20 = new Font(wtimes, 20, Font.BOLD);
			Cell cellnaslov = null;
			Cell cellz = null;
			Table tablenaslov = null;
			Table zagtable1 = null;

			// Refreshes w_nazpart from w_tekuci_partner, so callers must set the current supplier
			// before calling PageHead.
			citaj_partnera();

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista artikala po dobavljaču s  maržom"), cour10b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			//OD DO
			tablenaslov = getTableNaslov();
			// The ranges print the raw arguments, so the tax range in args 9 and 10 appears here
			// as given.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Sets the store bounds again from the same arguments Report0 parsed.
			w_trgod  = Integer.parseInt(args[15]);
			w_trgdo  = Integer.parseInt(args[16]);
			
			//OD DO
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim()	+ " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// OD DO
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			// OD DO 
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			//DATUM I. dd.mm.yyyy.
			String ddd   = args[13].trim();
			// Locals that shadow the date fields; the heading shows them as dd.mm.yyyy. with a
			// trailing dot.
			String dday  = ddd.substring(0, 2);
			String dmonth= ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			//DATUM II. dd.mm.yyyy.
			String ddd_1   = args[14].trim();
			String dday_1  = ddd_1.substring(0, 2);
			String dmonth_1= ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."  + " do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			
			zagtable1 = getTable();
			cellz = new Cell(new Phrase(" ", cour10b));
			// Supplier code in the first column and name spanning three more; auto-fill completes
			// the six cells.
			cellz = new Cell(new Phrase(w_tekuci_partner + "", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(w_nazpart.trim(), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(0);
			document.add(zagtable1);

			zagtable1 = getTableZaglavlje1();
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));
			// Column labels pass through Fun.Convert like every other text containing local
			// characters.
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

			cellz = new Cell(new Phrase(Fun.Convert("Marža\n + rabat"), cour10b));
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

	// -------------------------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * Created once in onOpenDocument and reused at every page end; if creation throws, the
		 * empty catches leave them null.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica with Cp1252 encoding, not embedded.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// 50 by 50 point placeholder that receives the page total once the document
				// closes.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException de) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Example Software Information Systems";
			cb.setFontAndSize(bf, 4);
			// Footer text at size 4, centered on x 24, y 14, measured in points from the page's
			// bottom-left corner.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			// "Strana N / " ends at x 534, and the template is placed at that same point, so the
			// total appears right after the slash.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's counter is one past the last page, so subtracting 1 gives the
			// page count. Every page draws the same template, so all pages show this one total.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
	// -------------------------------------------------------------------------

	private boolean citaj_partnera() {
		// Reads nazpart1 for the company and w_tekuci_partner from the first matching row, setting
		// fallback texts for a failed read or no match. A failing query keeps the previous
		// w_nazpart. The result is always true.
		try {
			String sql = "select poduzece, "
					+ "       nazpart1    " + "from tpartner  where poduzece = ?"
					+ " and   sifpart =  " + w_tekuci_partner
					+ " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else {
				w_nazpart = "Nije našao partnera";
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	//------------------------------------------------------------------   
	private boolean citaj_trgovinu() {
		// Looks up the name of the supplier linked to store w_trgovina. substring(0, 35) throws
		// for shorter names, and the catch then keeps the full name. The result is always true.
		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	//------------------------------------------------------------------     
	private double citaj_marzu(long p_sifart) {
		// Returns margin value per unit for one article over the store range, year w_godina and
		// dates. Rows with formula 8 or 9 and above, or with non-positive mpcije or jnabvrije, are
		// left out. The date fields must already be set by Report0; otherwise Date.valueOf throws
		// and the result stays 0.0.
		double w_result = 0.0;
		double w_marza;
		double w_kolcina;
		try {
			String sql = "select    "
					+ "sum(case when (t1.formula=1) " 
					+ "           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "
					+ "           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , "
					+ "sum(t1.kolicina)as  kolicina  from tprista_mp t1 "
					+ " where t1.poduzece    = ?"
					+ " and   t1.siftrg      between  "+ w_trgod + " and " + w_trgdo + " " 
					+ " and   t1.godpri      = ?"
					+ " and   t1.sifart =  "+ p_sifart 
					+ " and   t1.formula <> 8" 
					+ " and   t1.mpcije > 0 " 
					+ " and   t1.jnabvrije > 0 "
					+ " and   t1.formula     < 9 " 
					+ " and   t1.datpri  between '"  + Date.valueOf(dyear  + "-" + dmonth + "-" + dday)   + "'"
					+ " and '"                       + Date.valueOf(dyear_1+ "-" + dmonth_1+ "-" + dday_1)+ "'";

			Fun.MyDebug(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_godina.trim());
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				w_marza=Fun.myGetDouble(rs,"vri_mar");
				w_kolcina=Fun.myGetDouble(rs,"kolicina");
				// Margin per unit rounded to two places; 30 over 12 units gives 2.5.
				w_result =Fun.round((double)(w_marza/w_kolcina),2);
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {

		}
		return w_result;
	}
}
