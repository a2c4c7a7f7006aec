/*
 * Builds a landscape A4 PDF that lists incoming invoice rows from table tufa, grouped by the
 * account code konto_ok, with a subtotal per account and a grand total of the summed tax bases.
 * main reads settings from IniXml.opcije, creates a temporary PDF file in pdfDirectory, opens the
 * document and hands the argument array to Report0. Report0 opens the JDBC connection into the
 * field con, runs one query and writes one small table per row. It calls PageHead for headings and
 * pisi_ukupno whenever the account changes. pisi_ukupno, PageHead and citaj_naziv_konta read
 * shared fields (con, writer, document, fiznos, w_poduzece, w_godina) that Report0 sets first, so
 * they only work once Report0 has started. main then closes the document and connection and passes
 * the file path to Fun.run.
 */
package hr.obradex.li.li08p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashMap;

public class Li08p05_1 {
	/**
	 * Opened and closed in main; every method here adds its tables to this one document, and
	 * writer is used for the fitsPage checks before each add.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Filled in main from IniXml.opcije, where "N/A" is the value for any missing key.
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
	 * Parsed from logoOfset in main and used by getTableNaslov as the vertical offset of each
	 * heading table.
	 */
	public float F_logoOfset = 00;
	/**
	 * Opened in Report0, used by the report query and by citaj_naziv_konta, and closed at the end
	 * of main.
	 */
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF file name.
	 */
	public String naziv_liste = "Listanje UR-a po kontima unesenim za prijenos u obrtnicke knjige ";

	/**
	 * Per-row amounts, overwritten for every result row in Report0; only the five Li_Osnovica_*
	 * values feed the printed amount.
	 */
	double Li_ukupno = 0;
	double Li_Osnovica_22 = 0;
	double Li_Osnovica_10 = 0;
	double Li_Osnovica_0 = 0;
	double Li_Pdv_22 = 0;
	double Li_Pdv_10 = 0;
	double Li_Pdv_NE = 0;
	double Li_nepdv10 = 0;
	double Li_Pdv_NE10 = 0;
	double Li_neoporez = 0;
	double Li_Osnovica_25 = 0;
	double Li_Pdv_25 = 0;
	double Li_Pdv_NE25 = 0;
	double Li_Osnovica_5 = 0;
	double Li_Pdv_5 = 0;
	double Li_Pdv_NE5 = 0;

	int w_konto8 = 0;
	String w_konto = "";
	HashMap sume;

	/**
	 * Report arguments 0 to 6; w_poduzece and w_godina are also bound in the account-name lookup.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	double ws_dug = 0;
	double ws_pot = 0;
	double ws_saldo = 0;

	int s_veza = 0;
	int s_oznaka = 0;

	double s_dug = 0;
	double s_pot = 0;
	double s_saldo = 0;

	/**
	 * Report arguments 7 to 13; wkontood equal to "0" means all accounts.
	 */
	String wkontood = "";
	String wkontodo = "";
	String wdatumod = "";
	String wdatumdo = "";
	String wskok = "";
	String w_tekuca_godina = "";
	String w_sort = "";
	String w_filter = "";
	String w_order_by = "";

	/**
	 * PageHead tests this field, so only the first heading keeps the offset from getTableNaslov
	 * and every later heading is pulled up by 50.
	 */
	boolean prvi_prolaz = true;
	boolean wprvi_prolaz = true;

	/**
	 * Created in Report0 before any row or subtotal is printed; pisi_ukupno depends on it already
	 * being set.
	 */
	DecimalFormat fiznos;

	public Li08p05_1() {
	}

	/**
	 * Instance method, not static; args must hold at least 14 entries, all of which Report0 reads.
	 */
	public void main(String args[]) {
		try {
			// A failure here is only printed, and the gets below still run against whatever
			// IniXml.opcije holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Fallback name, used only if createTempFile fails; it is concatenated without a
		// separator, so pdfDirectory must end with one.
		sNameOfPdf = this.pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(this.pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds generated characters between the prefix and ".pdf", so each run
			// writes a new file in pdfDirectory.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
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
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// logoOfset must parse as a number; with the "N/A" default this throws
		// NumberFormatException, which is not caught in main.
		F_logoOfset = new Float(logoOfset).floatValue();

		try {
			// Landscape A4 with margins of 26 points left and right and 25 points top and bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(events);
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Li.java ver. 1.00");
			document.addSubject("Listanje sume konta po shemama");
			document.open();

			// Must run between open and close; every write Report0 makes goes into the open
			// document.
			Report0(args);

			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// Passes the finished file's canonical path to Fun.run as a one-element array.
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads args 0 to 13, builds and runs the query, and writes rows, subtotals and the grand
	 * total; any exception is printed and ends the report early.
	 */
	private void Report0(String[] args) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			wkontood = (args[7]).trim();
			wkontodo = args[8];
			wdatumod = args[9];
			wdatumdo = args[10];
			wskok = args[11];
			w_tekuca_godina = args[12];
			w_sort = args[13];

			w_filter = "";
			w_order_by = "";
			// Argument 12 chooses the year filter: "1" keeps only year w_godina, anything else
			// keeps w_godina and all earlier years.
			if (w_tekuca_godina.compareTo("1") == 0) {
				w_filter = " and t1.godina = ?";
			} else {
				w_filter = " and t1.godina <= ?";
			}
			// The konto_ok placeholder is added only when a single account is chosen; the binding
			// at 292 must use the same test so the placeholder count matches.
			if(wkontood.compareTo("0")!= 0){
				w_filter = w_filter + " and t1.konto_ok = ?";
			}
			
			String w_order_by = "";
			// Both orders start with the account code, which keeps the rows of one account
			// together (when each konto_ok has a tpir row) for the subtotal break at 347.
			if (w_sort.compareTo("1") == 0) {
				w_order_by = " order by t3.sifpir, t1.datfak   , "
						+ "          t1.redbru     ";
			} else {
				w_order_by = " order by t3.sifpir, t1.redbru     ";
			}
			String strsql = "";

			try {

				String databaseDriverName = this.dbDriver;
				// On failure the error is only printed; con stays unset and prepareStatement below
				// throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			PdfContentByte cb = writer.getDirectContent();

			// Defaults for logo size and position, kept when parsing fails.
			float a = 100;
			float b = 50;
			float x = 400;
			float y = 790;

			// Values parsed before a failure are kept: logoX "120" and logoY "N/A" give a=120,
			// b=50, x=400, y=790.
			try {
				a = (new Float(logoX)).floatValue();
				b = (new Float(logoY)).floatValue();
				x = (new Float(logoposXr)).floatValue();
				y = (new Float(logoposYr)).floatValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// scaleToFit keeps the aspect ratio inside an a by b box, and addImage places the
			// lower-left corner at (x, y) in page coordinates.
			Image jpeg = Image.getInstance(logoFile);
			jpeg.scaleToFit(a, b);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

			// Font loaded from fontpath with the Cp1250 encoding and embedded in the PDF.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Left joins add the partner name and the account row; rows with autogk = 0 and sifras
			// other than 9999 within the date range pass, plus w_filter.
			strsql = "select t1.redbru   , " 
					+ "       t1.opis     , " 
					+ "       t1.sifpart  , " 
					+ "       t2.nazpart1 , "
					+ "       t1.opis     , " 
					+ "       to_char(t1.datfak,'dd-MM-yyyy') as datfak, " 
					+ "       t1.konto_ok , " 
					+ "       t1.iznospl, "
					+ "       t1.osnov, " + "       t1.osnov23, "
					+ "       t1.osnov10, "
					+ "       t1.osnov0, " 
					+ "       t1.pdvodbi, "
					+ "       t1.pdv23, "
					+ "       t1.pdv10, " + "       t1.neodbi, "
					+ "       t1.nepdv23, " + "       t1.neoporez, "
					+ "       t1.nepdv10, " + "       t3.sifpir as konto , "
					+ "       t1.osnov25, "
					+ "       t1.pdv25, " + "       t1.nepdv25, " 
					+ "       t1.osnov5, "
					+ "       t1.pdv5, " + "       t1.nepdv5 "
					+ "from tufa t1 "
					+ "     left join tpartner t2 on "                                      
					+ "                           t1.poduzece  = t2.poduzece and "                                 
					+ "                           t1.sifpart   = t2.sifpart "          
					+ "     left join tpir t3 on "                                       
					+ "                           t1.poduzece  = t3.poduzece and "                                
					+ "                           t1.godina    = t3.godina and "                                  
					+ "                           t1.konto_ok  = t3. sifpir "      
					+ "where t1.poduzece  = ? and " 
+"       t1.autogk   = 0  and "
					+ "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "
					+ "                            to_date(?,'dd-MM-yyyy')  and "
					+ "       t1.sifras <> 9999 "
							+ w_filter 
							+ " "
							+ w_order_by;

			// Bind order follows the placeholder order in strsql: company, from date, to date,
			// year, then the account if chosen.
			PreparedStatement stmt = con.prepareStatement(strsql);
			int idx = 1;
			stmt.setString(idx++, w_poduzece);
			stmt.setString(idx++, wdatumod);
			stmt.setString(idx++, wdatumdo);
			stmt.setString(idx++, w_godina);
			if (wkontood.compareTo("0") != 0) {
				stmt.setString(idx++, wkontood);
			}
			ResultSet rs = stmt.executeQuery();
			int w_brufa = 0;
			String w_opis = "";
			int w_sifpart = 0;
			String w_nazpart = "";
			String w_datfak = "";
			String w_konto = "";
			int w_konto_ok = 0;
			int w_oznaka = 0;

			double w_iznos = 0;
			double t_iznos = 0;
			double g_iznos = 0;

			// Groups thousands and always shows two decimals, using the default locale's
			// separators.
			fiznos = new DecimalFormat("###,###,##0.00");

			boolean prvi_prolaz = true;
			// Sentinel account; if the query returns no rows it stays -9999, and the final
			// pisi_ukupno still prints a zero subtotal with an empty account name.
			int old_konto = -9999;
			Cell cell = null;
			Table datatable = null;

			while (rs.next()) {
				w_brufa = Fun.myGetInt(rs, "redbru");
				w_opis = (Fun.myGetString(rs, "opis")).trim();
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1");
				w_datfak = Fun.myGetString(rs, "datfak");
				w_konto_ok = Fun.myGetInt(rs, "konto_ok");
				Li_ukupno = Fun.myGetDouble(rs, "iznospl");
				Li_Osnovica_22 = Fun.myGetDouble(rs, "osnov") + Fun.myGetDouble(rs, "osnov23");
				Li_Osnovica_10 = Fun.myGetDouble(rs, "osnov10");
				Li_Osnovica_0 = Fun.myGetDouble(rs, "osnov0");
				Li_Pdv_22 = Fun.myGetDouble(rs, "pdvodbi") + Fun.myGetDouble(rs, "pdv23");
				Li_Pdv_10 = Fun.myGetDouble(rs, "pdv10");
				Li_Pdv_NE = Fun.myGetDouble(rs, "neodbi") + Fun.myGetDouble(rs, "nepdv23");
				Li_neoporez = Fun.myGetDouble(rs, "neoporez");
				Li_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
				Li_Pdv_NE10 = Li_nepdv10;
				Li_Osnovica_25 = Fun.myGetDouble(rs, "osnov25");
				Li_Pdv_25 = Fun.myGetDouble(rs, "pdv25");
				Li_Pdv_NE25 = Fun.myGetDouble(rs, "nepdv25");
				Li_Osnovica_5 = Fun.myGetDouble(rs, "osnov5");
				Li_Pdv_5 = Fun.myGetDouble(rs, "pdv5");
				Li_Pdv_NE5 = Fun.myGetDouble(rs, "nepdv5");
				w_konto = Fun.myGetString(rs, "konto");
				w_oznaka = Fun.myGetInt(rs, "oznaka");

				// The first row only records its account and prints the heading, since there is no
				// earlier account to close.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					old_konto = w_konto_ok;
					PageHead(args);
				} else {
					// The subtotal is written before t_iznos is reset and before old_konto moves
					// on, so it belongs to the account that just ended.
					if (old_konto != w_konto_ok) {
						pisi_ukupno(old_konto, t_iznos);
						t_iznos = 0;

						// skok strane
						if (wskok.compareTo("1") == 0) {
							document.newPage();
							PageHead(args);
						}
						old_konto = w_konto_ok;
					}
				}
				// The printed amount is the sum of the five tax bases, without VAT: bases 100
				// (osnov+osnov23) and 200 (osnov25) with the others 0 give 300.00.
				w_iznos = Li_Osnovica_0 + Li_Osnovica_10 + Li_Osnovica_22 + Li_Osnovica_25 + Li_Osnovica_5;

				// t_iznos collects per account and is reset at each break; g_iznos collects over
				// all rows.
				t_iznos += w_iznos;
				g_iznos += w_iznos;

				// ispis
				datatable = getTable();
				datatable.setOffset(0);
				cell = new Cell(new Phrase(w_brufa + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_sifpart + " - " + w_nazpart.trim(), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_opis, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_datfak, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(w_konto_ok + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// When the row does not fit with a 5-point margin, a new page starts with the full
				// heading repeated before the row.
				if (!writer.fitsPage(datatable, 5f)) {
					document.newPage();
					PageHead(args);
				}

				document.add(datatable);
			}// while

			// na kraju ispis zadnjeg saldo konta
			pisi_ukupno(old_konto, t_iznos);

			rs.close();

			// ispis uk sve gkont
			datatable = getTable();
			datatable.setOffset(0);
			// Label spans four columns, then amount and an empty cell, filling all six; border 1
			// draws a rule along the top of each cell.
			cell = new Cell(new Phrase("Ukupno za sva odabrana konta", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(g_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			
			// Repeats the heading on a new page if the grand total does not fit.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
			}

			document.add(datatable);

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Six columns with relative widths 6, 30, 20, 10, 15, 8 (sum 89) over the full width, so the
	 * description column gets 20/89, about 22.5%.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table  datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing((float) 2.5);
		float[] headerwidths = { 6, 30, 20, 10, 15, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single full-width column for heading lines, offset by F_logoOfset unless the caller
	 * overrides it.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table  datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes the title, three subtitle lines and the column header row; an exception stops the
	 * rest of the heading and is only printed.
	 */
	private void PageHead(String[] args) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12 = new Font(wtimes, 12, Font.NORMAL);

			// naslov
			Table  tablenaslov = getTableNaslov();
			// Only the first heading keeps the logo offset; later ones move up by 50 points.
			if (prvi_prolaz) {
				prvi_prolaz = false;
			} else {
				tablenaslov.setOffset(-50);
			}
			Cell cellnaslov = new Cell(new Phrase("Ulazne faktura po kontima", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// podnaslov
			tablenaslov = getTableNaslov();
			// The check uses the trimmed wkontood but the text shows args[7] as given; a failing
			// name lookup throws into the catch below.
			if (wkontood.compareTo("0") != 0) {
				cellnaslov = new Cell(new Phrase("Za konto " + args[7] + " - "
						+ citaj_naziv_konta(args[7]), cour12));
			} else {
				cellnaslov = new Cell(new Phrase("Sva konta", cour12));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offsets pull each subtitle line up close to the line above.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(
					"Od datuma fakture " + args[9] + " do " + args[10], cour12));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Reads args[12] again here instead of using the w_tekuca_godina field set in Report0.
			String w_tekuca_godina = args[12];
			if (w_tekuca_godina.compareTo("1") == 0) {
				cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));
			} else {
				cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			// zaglavlje stranice
			Table  zagtable1 = getTable();
			zagtable1.setOffset(5);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Br. UF-a", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra - naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Opis", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Datum fakture", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Iznos bez PDV-a", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra PiR", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(2);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the subtotal for account sifpir; the label shows the account name from
	 * citaj_naziv_konta, not the code.
	 */
	private void pisi_ukupno(int sifpir, double t_iznos) {
		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Table  datatable = getTable();
			datatable.setOffset(0);
			Cell cell = new Cell(new Phrase("Ukupno za konto "+citaj_naziv_konta(sifpir+""), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(1);
			datatable.addCell(cell);
			// This seventh cell starts a second row in the six-column table; autofill pads it,
			// leaving a blank line under the subtotal.
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			// A subtotal that does not fit starts a new page without a heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			
			document.add(datatable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the first nazpir for the code in the report's company and year, or an empty string
	 * when no row matches.
	 */
	private String citaj_naziv_konta(String sifpir) throws BMException {
		// citanje naziva konta iz tpir
		String naziv = "";
		try {
			String sql = " select nazpir" + "     from tpir "
					+ "  where sifpir   = ?"
					+ "    and poduzece = ?"
					+ "    and godina   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpir);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazpir").trim();
			}
			rs.close();
			stmt_read.close();

			return naziv;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any database error is printed and rethrown as BMException with the same message.
			throw new BMException(sqle.getMessage());
		}
	}

}
