/*
 * Builds a PDF stock valuation report for one company, store and year. main reads the arguments
 * and configuration options, creates a uniquely named PDF file, and opens the document with a
 * page-event footer. It then runs Report0, closes the document and the database connection, and
 * passes the file path to Fun.run. Report0 opens the JDBC connection, queries stock rows with a
 * price per article, and prints the heading through PageHead. For each row it recomputes quantity
 * times the converted price, may write a detail row through pisi_red, and adds both values to
 * running totals, ending with a total row. The shared document, writer and connection must be set
 * up in that order before any table is written.
 */
package hr.obradex.mpvp.mp39p03;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp39p03_6 {

	/**
	 * Static, so every instance shares one document and writer; main assigns them and every
	 * table-writing method adds its content to them.
	 */
	static Document document = null;
	static PdfWriter writer;

	// ----------------------------------------------------------------------------------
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
	// ----------------------------------------------------------------------------------
	public float F_logoOfset;
	// ----------------------------------------------------------------------------------
	public Connection con;
	/**
	 * Prefix used both for the provisional PDF name and for the temporary file created in main.
	 */
	public String naziv_cjenika = "Zal_lab_MP_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_strod = 0;
	public int w_strdo = 0;
	public int w_novastr = 0;
	public int w_stranas = 0;
	public int w_strana = 0;

	public int w_redbr = 0;
	public int w_sifart = 0;
	public int w_sifpor = 0;
	public double w_cijena = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public double w_kolzal = 0;
	public double w_vrizal = 0;
	public double w_vrizal1 = 0;

	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_naziv_kase = "";

	public Double w_porez = new Double(0);
	public double k_porez = 0;

	public String w_barcode = "";
	public int w_sifart_old = 0;
	/**
	 * Running totals of the stored value and the recomputed value, summed over every fetched row.
	 */
	public double w_sumvrizal;
	public double w_sumvrizal1;

	public double k1_mpvrijebez = 0;
	public double k1_porvrije = 0;
	public double k1_mpvrije = 0;

	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;

	public double w_pstp = 0;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public double tporstop_stopa1;
	public String tporstop_oznaka1;

	public double tporstop_stopa2;
	public String tporstop_oznaka2;

	public double tporstop_stopa3;
	public String tporstop_oznaka3;

	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	public String w_sifartod = "";
	public String w_sifartdo = "";
	public String w_datumod = "";
	public String w_sumirati = "";
	/**
	 * Absolute difference that a row must strictly exceed to be printed when w_sumirati is not
	 * "0".
	 */
	public double w_limit = 0;

	// ----------------------------------------------------------------------
	public void main(String args[]) {
		// Being non-static, this runs on an instance; args needs at least twelve entries, with
		// index 11 parsed by MyDouble as the difference limit.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifartod = args[7];
		w_sifartdo = args[8];
		w_datumod = args[9];
		w_sumirati = args[10];
		w_limit  = MyDouble.parseDouble(args[11]);
		
		// A failure to load the options is only printed, and execution continues to the option
		// lookups below.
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
		// Provisional name built from the first article code; it is replaced by the temporary file
		// path when that file can be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf" inside
			// pdfDirectory, so repeated runs write to separate files; on failure the provisional
			// name above stays in use.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// This is the vertical offset later applied to title tables; a non-numeric value such as
		// "N/A" makes parseFloat throw NumberFormatException outside any try, ending main before
		// the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// The events are registered before open, so that onOpenDocument runs and prepares the
			// footer font and template.
			writer.setPageEvent(events);
			document.addAuthor("Blue Merlin d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Elaborat zaliha MP"));

			// Report0 writes into the document, so it has to run after open and before close.
			document.open();

			Report0(args);

			// Closing fires onCloseDocument, which writes the total page count into the template
			// that every page footer references.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Fun.run receives only the final path, and only after the document has been closed
			// and completed.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------
	private void Report0(String args[]) {
		try {

			boolean boProlaz = true;
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sifartod = args[7];
			w_sifartdo = args[8];
			w_datumod = args[9];

			// If loading the driver or connecting fails, con stays null and the prepareStatement
			// call below throws, which the outer catch prints, ending the report.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			// Joins stock rows to article names and to prices for the same company, article and
			// store, sorted by article code; the placeholders are bound below as company twice,
			// year, store, and then the first and last article codes.
			String sql = "select " + "                 	t2.sifart   , 	t2.kolzal   , 	t2.vrizal   , "
					+ "	t3.nazart   , 	t1.cijena1  , " + "  t1.datpri , t1.bropri , t1.brstapri ,"
					+ "	(t2.kolzal*   t1.cijena1) as vrizal1 " + "  from tzalihe_mp t2 , tartikli t3, tcijene t1  "
					+ "  where " + "  t3.poduzece = ?" + "   and " + "  t3.sifart   = t2.sifart "
					+ "   and " + "  t2.poduzece = ?" + "   and " + "  t2.godzal   = ?" + "   and "
					+ "  t2.siftrg   = ?" + "   and " + "  t2.sifart  between ? and ?"
					+ "   and " + "  t1.poduzece = t2.poduzece   " + "   and " + "  t1.sifart   = t2.sifart   "
					+ "   and " + "  t1.siftrg = t2.siftrg  " + " order by t2.sifart asc";

			
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_trgovina);
			stmt.setString(5, args[7]);
			stmt.setString(6, args[8]);
			ResultSet rs = stmt.executeQuery();

			// The heading is printed once before the loop; pisi_red and the total row repeat it
			// after each page break.
			PageHead(args);
			
			
			// Two decimals with grouping by three digits, so 1234.5 prints as 1,234.50 using the
			// default locale's separators.
			DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
			
			//-------------------
			while ( rs.next() ) {
				if (boProlaz) {
					boProlaz = false;
					w_stranas = 1;
				}
				String d_dat = "";
				// Reorders a yyyy-mm-dd value into dd-mm-yyyy by taking characters 8 onward, 5 to
				// 7 and 0 to 4; a value shorter than 8 characters throws, and d_dat then stays
				// empty.
				try {
					String ddd = Fun.myGetString(rs,"datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = (dday + "-" + dmonth + "-" + dyear);
					d_dat = novi_datum;
				} catch (Exception ex) {
				}

				// The raw cijena1 is passed to Iznosi_old together with the reformatted datpri and
				// the report year; all later calculations use this result rather than the database
				// price.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				w_cijena = x_euro;
				
				w_sifart = myGetInt(rs, "sifart");
				w_kolzal = Fun.myGetDouble(rs,"kolzal");
				w_vrizal = Fun.myGetDouble(rs,"vrizal");
				// Recomputed value, for example 3 units at 12.345 gives 37.035, which Fun.round
				// takes to two places; the SQL column vrizal1 is not read.
				w_vrizal1 = Fun.round(w_kolzal * w_cijena, 2);
				w_nazart = myGetString(rs, "nazart");
				Fun.MyDebug("sifart-" + w_sifart + "-" + w_cijena);
				Table datatable = getTable();
				datatable.setOffset(-10f);
				
				// "0" prints every row, otherwise only rows whose difference exceeds the limit
				if ( w_sumirati.compareTo("0") == 0) {
					pisi_red(args) ;
				} else if ((w_vrizal - w_vrizal1)!= 0) {
					// Example: a stored value of 105.00 against a computed 100.00 gives a
					// difference of 5.00, so the row prints with a limit of 2 but not with a limit
					// of 5, because the test is strictly greater; a zero difference never prints
					// in this mode.
					double ppp = w_vrizal - w_vrizal1 ;
					if (ppp< 0) {
						ppp = ppp * -1 ;
					}
					if (ppp > w_limit ) {
						pisi_red(args) ;
					}
				}

				// Both totals include every fetched row, whether or not it was printed, so the
				// total can differ from the sum of the visible rows.
				w_sumvrizal1 = w_sumvrizal1 + w_vrizal1;
				w_sumvrizal = w_sumvrizal + w_vrizal;
			}
			//------------------
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);
			Table zagtable2 = getTable();
			zagtable2.setOffset(-10f);
			// The label spans the first two columns, so the next five cells line up under
			// quantity, stored value, price, recomputed value and difference.
			Cell cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO INVENTURA "), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz2.setColspan(2);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase("", cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz2.setVerticalAlignment(Element.ALIGN_CENTER);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumvrizal), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);

			cellz2 = new Cell(new Phrase("", cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumvrizal1), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			
			cellz2 = new Cell(new Phrase(f_cijena.format( Fun.round(w_sumvrizal - w_sumvrizal1, 2) ), cour8));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz2);
			
			zagtable2.setOffset(-10f);

			// Uses the same page-break rule as the detail rows: if the total row does not fit, a
			// new page with a fresh heading comes first.
			if (!(writer.fitsPage(zagtable2))) {
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable2);
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15f);
			document.add(crta);
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------
	private boolean pisi_red(String args[]) {

		try {
			
			// Reads the current row from the w_ fields that Report0 assigned just before the call;
			// the font is reloaded from fontpath on every call.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat f_cijena = new DecimalFormat("#####,##0.00");
			DecimalFormat f_sifra = new DecimalFormat("########0");
			Cell cell = null;

			Table datatable = getTable();
			datatable.setOffset(-10f);
			
			// Seven cells in the order of the header columns: code, name, quantity, stored value,
			// price, recomputed value, difference.
			cell = new Cell(new Phrase(f_sifra.format(w_sifart), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(w_kolzal), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(w_vrizal), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_cijena, 2)), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_vrizal1), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(f_cijena.format(Fun.round(w_vrizal - w_vrizal1, 2)), cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// fitsPage measures the table against the space left on the page; a row that would not
			// fit starts a new page and repeats the heading before the row is added.
			if (!(writer.fitsPage(datatable))) {
				document.newPage();
				PageHead(args);
			}
			document.add(datatable);

		} catch (Exception ex) {

		}

		// Returns true even when the try block failed and no row was added, since every exception
		// above is swallowed.
		return true;
	}

	// ---------------------------------------
	private Table getTable() throws BadElementException, DocumentException {
		// Seven columns with relative widths summing to 124, so the 44-unit name column takes
		// about 35% of the full width.
		Table datatable = new Table(7);
		float headerwidths[] = { 10, 44, 14, 14, 14 , 14, 14 }; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(6);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ---------------------------------------
	private Table getTableNaslov() throws BadElementException, DocumentException {
		// A single full-width borderless column for one title line; its offset comes from the
		// logoOfset option, and callers may override it with setOffset.
		Table datatable = new Table(1);

		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ---------------------------------------
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Same column layout as getTable, so header cells align with data cells, but with thin 0.1
		// top and bottom borders framing the header row.
		Table datatable = new Table(7);
		float headerwidths[] = { 10, 44, 14, 14, 14 , 14, 14 }; // percentage
		datatable.setPadding(0);
		datatable.setSpacing(6);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(com.lowagie.text.Rectangle.TOP + com.lowagie.text.Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.TOP + com.lowagie.text.Rectangle.BOTTOM);
		return datatable;
	}

	// ---------------------------------------
	private Table getTableCrta() throws BadElementException, DocumentException {
		// Bottom-border-only table that produces the rules drawn before and after the total row.
		Table datatable = new Table(1);

		float headerwidths[] = { 100 }; // percentage
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(com.lowagie.text.Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(com.lowagie.text.Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ----------------------------------------------------------------------
	private void PageHead(String args[]) {

		// Called at the start and after every page break, so the title, article range, store name
		// and column header appear at the top of each page; each call queries the store name again
		// through citaj_skladiste.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			// A 4-point newline paragraph used as a small vertical spacer.
			Paragraph newLine = new Paragraph("\n", cour4u);

			// ------------- 1
			newLine = new Paragraph("\n", cour4u);
			// ------------- 2
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Elaborat zaliha na dan "), cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			// ------------- 3
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// ------------- 4
			citaj_skladiste();
			// citaj_skladiste, called just above, sets w_naztrg, which this title line prints.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[2].trim() + "  "+  w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);
			
			// ------------- 1
			document.add(newLine);
			document.add(newLine);

			// -------------Zaglavlje
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv \nartikala"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
					
			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina \nna zalihi"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Vrijednost \nna zalihi" ), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Cijena * \n \u010dina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("Razlika\nvrijednosti"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(-10f);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {

		/**
		 * The direct content and template are shared between the three page events; the template
		 * is a 50 by 50 placeholder for the total page count.
		 */
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Runs when the document is opened and creates the Helvetica font and the template;
		 * exceptions are ignored, which leaves these fields null.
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
		 * Draws a 4-point credit line near the bottom left and "Strana N  /  " right-aligned to x
		 * 534, y 18, then places the still-empty template at that same point so that the total
		 * appears after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Blue Merlin Information Systems";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana" + "   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		/**
		 * Runs once at close, when the writer's page number is already one past the last page, so
		 * subtracting one gives the total; text drawn into the template shows on every page where
		 * it was added.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	// ----------------------------------------
	private boolean citaj_skladiste() {
		// Looks up the partner name for the company and store codes; if no row matches, w_naztrg
		// gets a fixed message, and on a database error it keeps its previous value. Always
		// returns true.
		try {
			String sql = "select nazpart1  from tpartner  where poduzece = ?" + " and "
					+ "   sifpart = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg = Fun.myGetString(rs,"nazpart1");
			} else {
				w_naztrg = "Trgovina ne postoji u partnerima!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ----------------------------------------------------------------------
	// ------------------------------------------------------
	protected int myGetInt(ResultSet oRs, String val) {
		// SQL NULL and any exception both give 0, so an unknown column also reads as zero.
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception sql) {
		}
		return rs;
	}

	// ------------------------------------------------------
	protected double myGetDouble(ResultSet oRs, String val) {
		double rs = 0;
		try {
			rs = oRs.getDouble(val);
			if (oRs.wasNull()) {
				rs = 0;
			}
		} catch (Exception sql) {
		}
		return rs;
	}

	// ------------------------------------------------------
	protected String myGetString(ResultSet oRs, String val) {
		// SQL NULL gives an empty string, but an exception such as an unknown column name leaves
		// the result null.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception sql) {

		}
		return rs;
	}

	// ------------------------------------------------------
	protected String myGetString(ResultSet oRs, int val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "";
			}
		} catch (Exception sql) {

		}
		return rs;
	}
	// ------------------------------------------------------
	protected String myGetStringD(ResultSet oRs, int val) {
		// Same as myGetString by index, except that SQL NULL becomes "0" instead of an empty
		// string.
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull()) {
				rs = "0";
			}
		} catch (Exception sql) {

		}
		return rs;
	}
}
// ----------------------------------------------------------------------
