/*
 * Produces a PDF stock card for one article in one shop over a date range, then hands the finished
 * file to Fun.run. main reads settings through IniXml, creates the output file, opens the iText
 * document and the database connection, then calls Puni to build a UNION query with its bind
 * values, and Report0 to run that query and print the rows. Report0 prints the page header and an
 * opening section from Donos or Inventura. It then prints one table row per movement with running
 * quantity and value balances, and ends with totals and the stock figures from tzalihe_mp. The
 * instance fields carry state between these steps: the w_* selection values, the inventory and
 * carried-forward amounts, and the running sums, so Puni must run before Report0 and one instance
 * serves one report.
 */
package hr.obradex.mpvp.mp37p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.util.ArrayList;
import java.util.List;

public class Mp37p01_23 {

	/**
	 * document and writer are static, so every instance of this class shares the one open PDF and
	 * the writer that MyPageEvents and fitsPage work against.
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
	// potpisniki
	public String potpisfontpath = "";

	/**
	 * Parsed from logoOfset in main and used as the offset of every title table from
	 * getTableNaslov; a non-numeric setting makes Float.parseFloat throw and ends main before the
	 * PDF is opened.
	 */
	public float F_logoOfset;
	// kraj potpisnici
	public Connection con;
	/**
	 * Replaced in main by a random number from 0 to 999999 followed by the trimmed w_trgovina; it
	 * becomes the prefix of the output file name.
	 */
	public String naziv_cjenika = "RobnaKarticaN_";
	// parametri za selecte iz tprista
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazart = "";
	public String w_sifartc = "";
	public String w_nazprom = "";
	/**
	 * Opening amounts from before the from-date, filled by Donos; incoming value is the sum of
	 * quantity times unit value, outgoing value is the summed tpluret value.
	 */
	public double donos_kol_izl = 0.00;
	public double donos_vri_izl = 0.00;
	public double donos_kol_ula = 0.00;
	public double donos_vri_ula = 0.00;
	/**
	 * Amounts of the current row, reset to zero at the top of each row in Report0 so a row fills
	 * only its own incoming or outgoing side.
	 */
	public double w_kol_izl = 0.00;
	public double w_vri_izl = 0.00;
	public double w_kol_ula = 0.00;
	public double w_vri_ula = 0.00;
	/**
	 * Running totals seeded from the opening amounts and grown per row; Report0 adds to them
	 * without resetting, so they rely on their zero initial values and one instance produces one
	 * report.
	 */
	public double sum_kol_izl = 0.00;
	public double sum_vri_izl = 0.00;
	public double sum_kol_ula = 0.00;
	public double sum_vri_ula = 0.00;
	/**
	 * Prior-year inventory read by citaj_zalihe; the quantity and value are added to the incoming
	 * sums before the first row.
	 */
	public double tzalihe_kolinv = 0.00;
	public double tzalihe_vriinv = 0.00;
	public String tzalihe_datinv = "";
	/**
	 * Stock figures from tzalihe_mp, printed only on the 'Na zalihi' row at the end; they do not
	 * enter the running balance.
	 */
	public double tzalihe_kolzal = 0.00;
	public double tzalihe_vrizal = 0.00;
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;
	public File pdffile3;
	public File pdffile1;

	String upit = "";
	/**
	 * Bind values for the placeholders in the text Puni returns, kept in placeholder order;
	 * Report0 binds them first and then its own w_poduzece value.
	 */
	private final List<String> upit_parametri = new ArrayList<String>();
	/**
	 * A value of 1 makes PageHead print w_sifartc in place of the 'Artikal : ' label; any read or
	 * parse failure leaves 0.
	 */
	public static int w_kljuc001_char_sifra = 0;

	/**
	 * Instance method, not a static entry point. Expects at least eleven arguments: 0 w_poduzece,
	 * 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4 w_godina, 5 w_status, 6 w_operater, 7 the article
	 * code, 8 and 9 the from and to dates as dd.mm.yyyy, and 10 the opening mode. Index 11, the
	 * inventory flag, is read later by citaj_zalihe inside its own try block.
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure to load the settings is only printed, and the option reads below still
			// run.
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

		// Math.random() times 1000000 truncated to int gives 0 to 999999, so the prefix differs
		// between runs.
		naziv_cjenika = String.valueOf((int) (Math.random() * 1000000)) + w_trgovina.trim();

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {

			// File.createTempFile inserts its own unique part between the prefix and '.pdf' inside
			// pdfDirectory, and it rejects prefixes shorter than three characters, for example
			// random 7 with shop 1 giving '71'. When it throws, sNameOfPdf keeps the pdfDirectory
			// + name + '.pdf' form built above.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();

			Fun.MyDebug("------->" + pdffile1.toString());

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
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26, 26, 25,
					25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event must be registered before document.open, so that onOpenDocument runs
			// and creates the footer template that onEndPage draws into.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04 Mp37p01_23");
			document.addSubject(Fun.Convert("Robna karticaN"));
			document.open();

			try {
				// A failed driver load or connection is only printed and leaves con null; the
				// later queries then fail inside their own try blocks.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			try {
				// The Fun.GetCheck result is trimmed and parsed; a non-numeric result or a thrown
				// error leaves the flag at 0.
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
						w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}
			// Puni must run before Report0: it fills upit_parametri, and Report0 wraps the
			// returned text as a subquery and binds those values in order.
			upit = Puni(args);
			Report0(args, sNameOfPdf);
			// Closing the document fires onCloseDocument, which writes the page total into the
			// footer template; the connection is closed only after the report is complete.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = new String[1];
			ppp[0] = sNameOfPdf;
			// The path of the finished PDF is passed to Fun.run as a one-element array.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the wrapped movement query, prints the header and the opening section, then one
	 * 11-column row per movement, and finishes with totals and the stock row. The balances are
	 * running: each row shows sum_kol_ula minus sum_kol_izl, and sum_vri_ula minus sum_vri_izl,
	 * after that row's own amounts have been added.
	 */
	private void Report0(String args[], String sNameOfPdf) {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8d = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			// args[8] and args[9] are read as dd.mm.yyyy: characters 0-1 give the day, 3-4 the
			// month and 6 onward the year. These are rebuilt as yyyy-mm-dd for Date.valueOf, which
			// throws on any other shape, and the outer catch then ends the report.
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			String w_filter = " ";
			// This outer range filter applies to the union's datum column, so only rows from the
			// from-date to the to-date are listed, whatever range Puni used inside.
			w_filter = " and   datum  between '" + Date.valueOf(dyear + "-"+dmonth+"-"+dday)
					+ "'"+ " and '" + Date.valueOf(dyear_1 + "-"+dmonth_1+"-"+dday_1) + "' ";

			// Ordering by datum and then oznaka lists receipts (1) before sales (2) on the same
			// day, then by brdok; this fixes the order in which the running balance is built.
			String sql = "select "
					+ "poduzece        ,        "
					+ "kor_ime       ,       "
					+ "temp          ,       "
					+ "sifprom       ,       "
					+ "brdok         ,       "
					+ "sifpart       ,       "
					+ "sifart        ,       "
					+ "datum         ,       "
					+ "kolicina      ,       "
					+ "vrijednost    ,       "
					+ "oznaka        ,       "
					+ "formula       ,       "
					+ "oid             "
					+ "from  ( " + upit
					+ " ) t1  "
					+ " where poduzece    = ?"
					+ w_filter
					+ " order by  poduzece,datum,oznaka,brdok";

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			// The placeholders of upit come first in the text, so its values are bound from index
			// 1 and the outer w_poduzece goes last; with Puni's ten values that is index 11.
			int idx = 1;
			for (String param : upit_parametri) {
				stmt.setString(idx++, param);
			}
			stmt.setString(idx, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			PageHead(args);

			// citaj_stanje_zaliha only sets the closing stock figures; the opening section is
			// printed next.
			citaj_stanje_zaliha(args);

			// args[10] equal to 1 prints the carried-forward amounts before the from-date through
			// Donos; any other number prints just the inventory row through Inventura, and both
			// call citaj_zalihe. A non-numeric value throws here, and the outer catch ends the
			// report after the header.
			if (Integer.parseInt(args[10].trim()) == 1) {
				Donos(args, sNameOfPdf);
			} else {
				Inventura(args, sNameOfPdf);
			}

			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// The opening amounts seed the running totals, and inventory enters only the incoming
			// side. Example: inventory 10, carried in 5 and carried out 3 give sum_kol_ula 15 and
			// sum_kol_izl 3, so the starting quantity balance is 12.
			sum_kol_izl = sum_kol_izl + donos_kol_izl;
			sum_vri_izl = sum_vri_izl + donos_vri_izl;
			sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;
			sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;
			while (rs.next()) {

				w_kol_izl = 0.00;
				w_vri_izl = 0.00;
				w_kol_ula = 0.00;
				w_vri_ula = 0.00;
				// oznaka 1 marks rows from the receipt branch of Puni's union and 2 marks rows
				// from the grouped tpluret branch; the union produces no other values.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {

					// vraca robu na zalihu primka je za vidjeti !!!
					try {
						w_kol_ula = rs.getDouble("kolicina");
						if (w_kol_ula != 0)
						{
						// Receipt value is quantity times unit value, for example 4 times 2.50
						// gives 10.00; with zero quantity, the unit value itself is taken as the
						// amount.
						w_vri_ula = rs.getDouble("vrijednost") * w_kol_ula;
						} else {
							w_vri_ula = rs.getDouble("vrijednost");
						}
							
						int pom_formula =0;
						try {
							pom_formula = Integer.parseInt(rs.getString("formula").trim());
						} catch ( Exception ep) {
							
						}
						Fun.MyDebug(rs.getString("brdok")+"--"+pom_formula+"--"+w_kol_ula+"--"+(w_kol_ula==0));
						// A zero-quantity row whose formula is 1 to 7 carries no value; a missing
						// or non-numeric formula stays 0 and the value is kept.
						if ( (pom_formula>0) && (pom_formula<8) && (w_kol_ula == 0) ) {
							w_vri_ula = 0;
							Fun.MyDebug(" usoooooooooo");
						}
					} catch (Exception sqle) {

						Fun.MyDebug(" traisoooooo ");
					}
					// kraj vraca robu
				}
				// / inicijalno je za maloprodaju nema ulaza vec samo izlaz
				else {
					try {
						// tpluret rows arrive already summed per datz and z group, so vrijednost
						// is used as it is, without multiplying by quantity.
						w_kol_izl = rs.getDouble("kolicina");
						w_vri_izl = rs.getDouble("vrijednost");
					} catch (Exception e) {

					}
				}

				sum_kol_izl = sum_kol_izl + w_kol_izl;
				sum_vri_izl = sum_vri_izl + w_vri_izl;
				sum_kol_ula = sum_kol_ula + w_kol_ula;
				sum_vri_ula = sum_vri_ula + w_vri_ula;

				// A fresh table per row lets fitsPage test just this row before it is added to the
				// document.
				Table datatable = getTable();
				Cell cell = new Cell(new Phrase("", cour10));
				// The sifprom, brdok and sifpart columns are filled only for receipt rows; sales
				// rows leave them empty.
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(rs.getString("sifprom"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(rs.getString("brdok"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(rs.getString("sifpart"), cour10));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				try {
					// The database date is read as yyyy-mm-dd and shown as dd.mm.yyyy.; a null or
					// short value falls back to blanks of the same widths.
					ddd = rs.getString("datum").trim();
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4); // za 2011-01-01
				} catch (Exception sqle) {
					dday = "  ";
					dmonth = "  ";
					dyear = "    ";
				}
				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear
						+ ".", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(f_kolicina.format(w_kol_ula),
							cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 2) {
					cell = new Cell(new Phrase(f_kolicina.format(w_kol_izl),
							cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				// The next cell is the running quantity balance, taken from the totals after this
				// row was added rather than from the row's own amount.
				datatable.addCell(cell);
				// sad nova dva polja kolicina i vrijednost
				cell = new Cell(new Phrase(f_kolicina.format(sum_kol_ula
						- sum_kol_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				double ppp = 0.00;
				try {

					// The CIJENA column shows the raw vrijednost for receipts, printed with the
					// three-decimal quantity format; a value that does not parse shows 0.000.
					ppp = Double.parseDouble(rs.getString("vrijednost"));
				} catch (Exception sqle) {

					ppp = 0.00;
				}
				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(f_kolicina.format(ppp), cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 1) {
					cell = new Cell(new Phrase(f_iznos.format(w_vri_ula),
							cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				if (Integer.parseInt(rs.getString("oznaka").trim()) == 2) {
					cell = new Cell(new Phrase(f_iznos.format(w_vri_izl),
							cour8));
				} else {
					cell = new Cell(new Phrase("", cour10));
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_iznos.format(sum_vri_ula
						- sum_vri_izl), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

				datatable.addCell(cell);

				// When the row would overflow the page, a new page is started and PageHead repeats
				// the title and column headings before the row is added.
				if (!writer.fitsPage(datatable)) {
					document.newPage();
					PageHead(args);
				}
				// A negative offset pulls the table up against the previous one, so the rows stack
				// without gaps.
				datatable.setOffset(-17);
				document.add(datatable);

			}
			// A one-cell table with a bottom border draws a horizontal rule under the last row.
			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));

			crta.addCell(cellz);

			crta.setOffset(-20);
			document.add(crta);

			// Totals use the 8-column layout: the label, then incoming, outgoing and balance
			// quantity, a blank under the price column, then incoming, outgoing and balance value.
			// These totals include the opening amounts and inventory.
			Table zagtable1 = getTableZaglavlje4();
			cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(sum_kol_ula
					- sum_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula
					- sum_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}

			zagtable1.setOffset(-17);
			document.add(zagtable1);
			zagtable1 = getTableZaglavlje4();
			// The stock row spans 3 + 1 + 4 = 8 columns: the label, tzalihe_kolzal under the
			// balance quantity, and tzalihe_vrizal stretched over the value columns.
			cellz = new Cell(new Phrase(Fun.Convert("Na zalihi:"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(tzalihe_kolzal),
					cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(tzalihe_vrizal), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(4);
			zagtable1.addCell(cellz);
			if (!writer.fitsPage(zagtable1)) {
				document.newPage();
				PageHead(args);
			}

			zagtable1.setOffset(-17);
			document.add(zagtable1);

			// The same rule table is added a second time to close the report.
			document.add(crta);
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout for one data row: 11 columns whose relative widths line up with the 11 headings from
	 * getTableZaglavlje2, with no borders, and empty cells filled automatically so the grid holds.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma
		Table datatable = new Table(11);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = { 7, 11, 11, 15, 11, 11, 11, 11, 11, 10, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Single-column title table; its offset comes from the logoOfset setting, which PageHead
	 * replaces with -10 for the date-range line.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Six columns for the article and shop line: a label, a code and a name, once for the article
	 * and once for the shop.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma
		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);

		float headerwidths[] = { 13, 13, 24, 13, 13, 24 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * The bottom border on the table and its default cell is what draws the rule when a single
	 * empty cell is added.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float headerwidths[] = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Eleven heading cells for the detail columns; the second setBorderWidth call overrides the
	 * first, leaving a zero border.
	 */
	private Table getTableZaglavlje2() throws BadElementException,
			DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma

		Table datatable = new Table(11);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = { 11, 11, 11, 11, 11, 11, 11, 11, 11, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Five-column heading band above the detail headings; its wide columns sit over the document,
	 * quantity and value groups.
	 */
	private Table getTableZaglavlje3() throws BadElementException,
			DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma

		Table datatable = new Table(5);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = { 11, 33, 33, 11, 33 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Eight-column layout for summary rows, where the wide first column holds the label.
	 */
	private Table getTableZaglavlje4() throws BadElementException,
			DocumentException {

		// //////////////////////7privatna metoda Tabele zaleglih-svakaka ista
		// forma
		Table datatable = new Table(8);
		datatable.setPadding(7);
		datatable.setSpacing(0);

		float headerwidths[] = { 44, 11, 11, 11, 11, 11, 12, 10 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(110);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;

	}

	/**
	 * Prints the title, the date range, the article and shop line, and the two heading bands
	 * between horizontal rules. It re-reads the shop and article names from the database on every
	 * call, including each page break from Report0, so con and the w_* fields must already be set.
	 */
	private void PageHead(String args[]) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour8d = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour8d);

			newLine = new Paragraph("\n", cour8d);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(Fun.Convert("ROBNA KARTICA"),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma     "
					+ args[8].trim() + "     do     "
					+ args[9].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			document.add(tablenaslov);

			citaj_trgovinu();
			citaj_artikal(args[7].trim());
			tablenaslov = getTableNaslov6();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Artikal : "), cour10));
			// With the flag at 1, the first cell shows w_sifartc from citaj_artikal in place of
			// the label.
			if  (w_kljuc001_char_sifra == 1)
			{
			cellnaslov = new Cell(new Phrase(w_sifartc.trim(), cour10));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			// The article code from args[7] is shown as given, right-aligned after the label.
			cellnaslov = new Cell(new Phrase(args[7].trim(), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_nazart, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_trgovina.trim()
					, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);

			cellnaslov = new Cell(new Phrase(w_naztrg.trim(),
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);
			// Two blank paragraphs in the 4-point bold font add a small gap before the heading
			// rule.
			document.add(newLine);
			document.add(newLine);

			Table crta = getTableCrta();
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-20);
			document.add(crta);
			Table zagtable1 = getTableZaglavlje3();
			cellz = new Cell(new Phrase(" ", cour8));

			cellz = new Cell(new Phrase(Fun.Convert("VR"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("----- D O K U M E N T -----"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("---------- K O L I Č I N A ----------"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert("---------- V R I J E D N O S T ----------"),
					cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			// Negative offsets on both heading bands keep them close under the rule above.
			zagtable1.setOffset(-15);
			document.add(zagtable1);

			Table zagtable2 = getTableZaglavlje2();
			cellz = new Cell(new Phrase(Fun.Convert("PR."), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("BROJ"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("PARTNER"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("DATUM"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("U L A Z"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("I Z L A Z"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("S T A NJ E"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("CIJENA"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("DUGUJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("POTRAZUJE"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("SALDO"), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(cellz);
			zagtable2.setOffset(-15);
			document.add(zagtable2);

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);

			crta.setOffset(-20);
			document.add(crta);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws the footers. onOpenDocument prepares the font, the canvas and a 50 by 50 template,
	 * onEndPage writes the page number, and onCloseDocument writes the total into the shared
	 * template. Because every footer references that one template, the total shows on all pages.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;

		// we will put the final number of pages in a template
		PdfTemplate template;

		// this is the BaseFont we are going to use for the footer
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Errors while creating the font or the template are swallowed, leaving bf or
				// template null for the later footer calls.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
						false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			// A fixed label in 4-point type near the bottom left corner, at x 24 and y 14.
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// The page text ends right-aligned at x 534, and the template is placed at that same
			// point, so the total appears just after the slash.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

			cb.endText();
			cb.addTemplate(template, 534, 18);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page number is one past the last page, so subtracting 1 gives
			// the total; a 3-page report reads 4 and prints 3.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Looks up the shop's name by joining ttrgovin to tpartner on sifpart within the same
	 * w_poduzece; it always returns true, and errors are only printed.
	 */
	private boolean citaj_trgovinu() {

		try {

			String sql = "select"
					+ " t1.poduzece,  "
					+ "      t1.siftrg   ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1  "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_poduzece.trim());
					stmt_read.setString(3, w_trgovina.trim());
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
				try {
					// substring(0, 35) caps the name at 35 characters: a 50-character name is cut
					// to 35, while a 20-character name throws and the catch keeps the whole name.
					w_naztrg = rs.getString(4).substring(0, 35);

				} catch (Exception sqle) {
					w_naztrg = rs.getString(4);
				}
			} else {

				// With no matching shop, a placeholder text is shown in place of the name.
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

	/**
	 * Reads nazart, capped at 35 characters the same way as the shop name, and sifartc for the
	 * given article code; errors are swallowed and the previous values stay.
	 */
	private boolean citaj_artikal(String sifart) {

		try {

			String sql = "select" + " t1.nazart, t1.sifartc  " + "from tartikli t1  "
					+ "where t1.poduzece = ?"
					+ " and   t1.sifart = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					w_nazart = rs.getString("nazart").substring(0, 35);
				} catch (Exception sqle) {

					w_nazart = rs.getString("nazart");

				}
				w_sifartc = rs.getString("sifartc");
			} else {

				// With no matching article, a placeholder name is shown and w_sifartc keeps its
				// previous value.
				w_nazart = "Artikal  misteriozno nestao!";

			}
			rs.close();
			stmt_read.close();
		} catch (Exception e) {

		}

		return true;

	}

	/**
	 * Builds the UNION text of receipt lines and grouped tpluret rows for the article, and refills
	 * upit_parametri with five values per branch in placeholder order. UNION pairs columns by
	 * position, so both branches list the same 13 columns in the same order that Report0's outer
	 * select names.
	 */
	private String Puni(String args[]) {
		String sql_upit = "";
		// Clearing first keeps the list aligned with the new text if Puni is called again.
		upit_parametri.clear();
		try {
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			String w_filter = " ";
			if (args[10].trim().compareTo("0") == 0)
			{
				w_filter = " and   t1.datpri  between '" + Date.valueOf(dyear + "-"+dmonth+"-"+dday)
					+ "'"+ " and '" + Date.valueOf(dyear_1 + "-"+dmonth_1+"-"+dday_1) + "'";
			} else {
				w_filter = " and   t1.datpri  between '" + Date.valueOf(dyear + "-"+"01"+"-"+"01")
				+ "'"+ " and '" + Date.valueOf(dyear_1 + "-"+dmonth_1+"-"+dday_1) + "'";
				
				
			}

			// The receipt branch limits rows to the year godpri, to headers with brtrgok above
			// zero, and to the article; its date range comes only from Report0's outer filter.
			sql_upit = "  select " + "         t2.oid               , " + " t1.poduzece as  poduzece ," + "         ? as kor_ime ,  "
			+ "         'pdf'                 as temp ,"
			+ "         t1.sifprom      as sifprom ,  "
			+ "         t1.bropri       as brdok ,"
			+ "         t1.sifpart      as sifpart, "
			+ "         t2.sifart       as sifart, "
			+ "         t1.datpri       as datum ," + "         t2.kolicina     as kolicina, "
			+ "         t2.jmpvrije     as vrijednost, "
			+ "         1               as oznaka ,  " 
			+ "         t2.formula      as formula  "
			+	" from tprista_mp t2 , tprigla_mp t1 "
			+ " where t1.poduzece    = ?" 
			+ " and   t1.siftrg      = ?" 
			+ " and   t1.godpri      = ?" 
			+ " and   t1.poduzece    = t2.poduzece "
			+ " and   t1.siftrg      = t2.siftrg "
			+ " and   t1.godpri      = t2.godpri "
			+ " and   t1.bropri      = t2.bropri "
			+ " and   t1.brtrgok     > 0         "
			+ " and   t2.sifart      = ?";
			// Five values for this branch, in placeholder order: kor_ime, poduzece, siftrg, godpri
			// and sifart.
			upit_parametri.add(w_operater);
			upit_parametri.add(w_poduzece.trim());
			upit_parametri.add(w_trgovina.trim());
			upit_parametri.add(w_godina);
			upit_parametri.add(args[7].trim());

		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The second branch parses the dates again; a bad date here clears the parameters and
		// returns an empty string, which makes Report0's query fail inside its catch.
		try {
			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[9].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);
			

			String w_filter = " ";
			// args[10] of '0' limits datz to the requested range, and any other value starts from
			// the first of January of the from-year; Report0's outer filter still lists only the
			// requested range.
			if (args[10].trim().compareTo("0") == 0)
			{
				w_filter = " and   datz  between '" + Date.valueOf(dyear + "-"+dmonth+"-"+dday)
					+ "'"+ " and '" + Date.valueOf(dyear_1 + "-"+dmonth_1+"-"+dday_1) + "'";
			} else {
				w_filter = " and  datz  between '" + Date.valueOf(dyear + "-"+"01"+"-"+"01")
				+ "'"+ " and '" + Date.valueOf(dyear_1 + "-"+dmonth_1+"-"+dday_1) + "'";
				
				
			}
			// Sales are summed per datz and z, so one row appears per day and z value, with z
			// shown as the document number.
			sql_upit = sql_upit + " UNION "
					+ "  select " 
					+ " 0 as oid , poduzece as poduzece , "
					+ "         ? as kor_ime ,  " 
					+ "         'pdf'         as temp ,  "
					+ "         0             as sifprom, "
					+ "         z             as brdok  , "
					+ "         0             as sifpart, "
					+ "         sifart        as sifart , "
					+ "         datz          as datum ," 
					+ "         sum(kolicina)   as kolicina , "
					+ "         sum(vrijednost) as vrijednost ,  "
					+ "         2               as oznaka , " 
					+ "         0               as formula "
					+ " from  tpluret "
					+ " where poduzece    = ?"
					+ " and   siftrg      = ?"
					+ " and   godina      = ?"
					+ " and   sifart      = ?"
					+ w_filter
					+ "group by poduzece,siftrg,godina,datz,z,sifart ";
			// The same five values again, for the tpluret branch's placeholders in order.
			upit_parametri.add(w_operater);
			upit_parametri.add(w_poduzece.trim());
			upit_parametri.add(w_trgovina.trim());
			upit_parametri.add(w_godina);
			upit_parametri.add(args[7].trim());

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			upit_parametri.clear();
			return "";
		}

		Fun.MyDebug("puni=" + sql_upit);
		return sql_upit;
	}

	/**
	 * Computes the carried-forward amounts for the article from before the from-date, within year
	 * w_godina. It then prints the inventory row and a 'Stanje do' row with incoming, outgoing and
	 * balance amounts.
	 */
	private boolean Donos(String args[], String sNameOfPdf) {
		
		try {
			// Zeroing first means a failed query leaves the opening amounts at 0 rather than at
			// old values.
			donos_kol_izl = 0;
			donos_vri_izl = 0;
			donos_kol_ula = 0;
			donos_vri_ula = 0;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			// citaj_zalihe fills the inventory fields printed in the first row below.
			citaj_zalihe(args);
			String w_filter = " ";
			String w_filter1 = " ";

			String ddd = args[8].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			w_filter = " and   datum  < '" + Date.valueOf(dyear + "-"+dmonth+"-"+dday)
					+ "' ";
			
			// Only receipts with datpri before the from-date count toward the carried-forward
			// incoming amounts.
			w_filter1 = " and   t1.datpri  < '" + Date.valueOf(dyear + "-"+dmonth+"-"+dday)
			+ "' ";

			
			
			
			String sql1 = "  select          "
				+ " t2.kolicina     as kolicina,"
				+ "          t2.jmpvrije     as vrijednost "
				+ " from tprista_mp t2 , tprigla_mp t1 "
				+ " where t1.poduzece    = ?"
				+ " and   t1.siftrg      = ?"
				+ " and   t1.godpri      = ?"
				+ " and   t1.poduzece    = t2.poduzece "
				+ " and   t1.siftrg      = t2.siftrg "
				+ " and   t1.godpri      = t2.godpri "
				+ " and   t1.bropri      = t2.bropri "
				+ " and   t1.brtrgok     > 0         "
				+ " and   t2.sifart      = ?"
				+ w_filter1;

			// Incoming value is summed as kolicina times vrijednost to match the per-row receipt
			// values in Report0; rows with zero kolicina contribute nothing here.
			String sql = "select "
					+ "        sum(kolicina)     as kolicina, "
					+ "      sum(kolicina*vrijednost) as vrijednost  "
					+ "  from ("
					+ sql1
					+ "  ) t10   ";
			Fun.MyDebug("-donos1--" + sql);
			// kraj prva obrada
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, args[7].trim());
			ResultSet rs = stmt.executeQuery();
			// A sum over no rows still returns one row with null sums; parsing null throws, and
			// the amounts fall back to 0.
			if (rs.next()) {
				try {
					donos_kol_ula = Double.parseDouble(rs
							.getString("kolicina"));
					donos_vri_ula = Double.parseDouble(rs
							.getString("vrijednost"));

				} catch (Exception sqle) {

					donos_kol_ula = 0D;
					donos_vri_ula = 0D;

				}

			}
						// krece  druga  obrada
			w_filter = " and   datz  < '"
			+ Date.valueOf(dyear + "-"+dmonth+"-"+dday)
			+ "' ";

			w_filter1 = " and   datum  < '"
			+ Date.valueOf(dyear + "-"+dmonth+"-"+dday)
			+ "' ";

			
			
// Outgoing carried-forward amounts come from tpluret rows with datz before the from-date, and
// their values are summed directly.
String sql2 = "  select          sum(kolicina)   as kolicina ,"
			+ "          sum(vrijednost) as vrijednost  " + "  from  tpluret "
			+ " where poduzece    = ?" + " and   siftrg      = ?"
			+ " and   godina      = ?"
			+ " and   sifart      = ?"
			+ w_filter;

// The outer select re-sums the single row from the inner query, so it returns the same totals.
sql = "select           sum(kolicina)     as kolicina ,"
	+ "       sum(vrijednost)   as vrijednost  "
	+ "  from ( " 
	+ sql2
	+ " ) t1 ";
Fun.MyDebug("--donos2-" + sql);
stmt = con.prepareStatement(sql);
stmt.setString(1, w_poduzece.trim());
stmt.setString(2, w_trgovina.trim());
stmt.setString(3, w_godina);
stmt.setString(4, args[7].trim());
rs = stmt.executeQuery();
if (rs.next()) {
	try {
		donos_kol_izl = Double.parseDouble(rs.getString("kolicina"));
		donos_vri_izl = Double.parseDouble(rs.getString("vrijednost"));

	} catch (Exception sqle) {

		donos_kol_izl = 0D;
		donos_vri_izl = 0D;

	}

}

			Cell cellz = new Cell(new Phrase("", cour8));
			// The inventory row puts tzalihe_kolinv in the fourth column, under the balance
			// quantity, and tzalihe_vriinv in the eighth, under the balance value, with blanks
			// elsewhere.
			Table zagtable1 = getTableZaglavlje4();
			cellz = new Cell(new Phrase(Fun
					.Convert("Inventurno stanje od dana " + tzalihe_datinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
		



			cellz = new Cell(new Phrase(
					f_kolicina.format(tzalihe_kolinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(
					f_iznos.format(tzalihe_vriinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			zagtable1.setOffset(-10);
			document.add(zagtable1);


			// The 'Stanje do' row shows the carried-forward amounts and their differences;
			// incoming 12 and outgoing 5 show a balance of 7.
			zagtable1 = getTableZaglavlje4();
			cellz = new Cell(new Phrase(Fun
					.Convert("Stanje do " + args[8].trim()), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_kolicina.format(donos_kol_ula-donos_kol_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun
					.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_iznos.format(donos_vri_ula-donos_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
			zagtable1.setOffset(-15);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return true;
	}

	/**
	 * Prints only the inventory row, in the same layout as the first row of Donos; the donos_
	 * fields are not touched and keep their zero values.
	 */
	private boolean Inventura(String args[], String sNameOfPdf) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);

			DecimalFormat f_kolicina = new DecimalFormat("####,##0.000");
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			citaj_zalihe(args);

			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()
					- (15));

		String w_filter = " ";

			Cell cellz = new Cell(new Phrase("", cour8));
			Table zagtable1 = getTableZaglavlje4();
			cellz = new Cell(new Phrase(Fun
					.Convert("Inventurno stanje od dana " + tzalihe_datinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);

			zagtable1.addCell(cellz);
		



			cellz = new Cell(new Phrase(
					f_kolicina.format(tzalihe_kolinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert(" "), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(
					f_iznos.format(tzalihe_vriinv), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
zagtable1.setOffset(-10);
			document.add(zagtable1);


			zagtable1 = getTableZaglavlje4();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return true;
	}

	/**
	 * Reads the prior year's year-end inventory for the article when args[11] is non-zero; with 0
	 * it returns at once, and the inventory fields keep their values.
	 */
	private boolean citaj_zalihe(String args[]) {

		try {
			// vidi daje postavljen parametar za uzima inventuru
			if (Integer.parseInt(args[11].trim()) == 0) {
				return true;
			}

			// The year and the datinv value are built from w_godina minus 1: for w_godina N, the
			// query reads godina N-1 with datinv 'N-1/12/31'. A non-numeric w_godina throws, and
			// the error is only printed.
			String sql = "select "
					+ "sum(kolinv) as kolinv ,"
					+ "        sum(vriinv) as vriinv "
					+ "    "
					+ "from tinv_mp   "
					+ " where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godina    = "
					+ (Integer.parseInt(w_godina.trim()) - 1)
					+ "   and sifart    = ?"
					+ "   and datinv    = '"
					+ (Integer.parseInt(w_godina.trim()) - 1) + "/12/31'";

			Fun.MyDebug("infentura====" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, args[7].trim());
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate without GROUP BY always returns one row, so an article with no
			// inventory reaches this branch with null sums.
			if (rs.next()) {
				try {

					tzalihe_datinv = "31.12."
							+ (Integer.parseInt(w_godina.trim()) - 1);
				} catch (Exception sqle) {
					tzalihe_datinv = "";
				}
				String d_dat = "";
				try {
					String	novi_datum = "31-12-" + (Integer.parseInt(w_godina.trim()) - 1);
					d_dat = novi_datum;
				} catch (Exception ep) {
					
				}
					
				// The summed vriinv, the year-end date and w_godina are passed to
				// Iznosi_old.Iznosi_old, and its result becomes tzalihe_vriinv.
				double x_euro = Iznosi_old.Iznosi_old(
						Fun.myGetDouble(rs, "vriinv"), Fun
						.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				
				try {
					// A null kolinv sum makes Double.parseDouble throw, and the quantity falls
					// back to 0.
					tzalihe_kolinv = Double.parseDouble(rs.getString("kolinv"));
				} catch (Exception sqle) {
					tzalihe_kolinv = 0;
				}

				try {
					tzalihe_vriinv = x_euro;
				} catch (Exception sqle) {
					tzalihe_vriinv = 0;
				}
				try {
					tzalihe_datinv = "31.12."
							+ (Integer.parseInt(w_godina.trim()) - 1);
				} catch (Exception sqle) {
					tzalihe_datinv = "";
				}

			} else {

				tzalihe_kolinv = 0;
				tzalihe_vriinv = 0;
				tzalihe_datinv = "";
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
	 * Reads kolzal and vrizal for the article and year from tzalihe_mp; Report0 uses them only on
	 * the 'Na zalihi' row at the end.
	 */
	private boolean citaj_stanje_zaliha(String args[]) {

		try {

			String sql = "select " + "kolzal ," + "        vrizal "
					+ "    from tzalihe_mp   " + " where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?" + "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, args[7].trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {

					tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				} catch (Exception sqle) {

					tzalihe_kolzal = 0D;

				}
				try {

					tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				} catch (Exception sqle) {

					tzalihe_vrizal = 0D;

				}

				// datum
				try {
					String ddd = rs.getString("datinv");
					String dmonth = ddd.substring(5, 7);
					String dday = ddd.substring(8);
					String dyear = ddd.substring(0, 4); // za 2011-01-01
					tzalihe_datinv = dday + "." + dmonth + "." + dyear;
				} catch (Exception sqle) {
					tzalihe_datinv = "";
				}

			} else {

				tzalihe_kolinv = 0;
				tzalihe_vriinv = 0;
				tzalihe_datinv = "";

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

}
