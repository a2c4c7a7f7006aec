/*
 * Exports a semicolon-separated ranking of retail sales per shop for the articles that tprista_mp
 * links to one partner code, with a subtotal line after each shop and a grand total at the end.
 * main reads the positional arguments and the IniXml settings, opens the JDBC connection and the
 * output stream, then calls PageHead for the title block, writes the column header, and calls
 * Report0 for the rows. Report0 calls citaj_trgovinu whenever the shop changes, and PageHead calls
 * citaj_partnera; all of them share the connection, the output stream and the counter and sum
 * fields. The iText table builders, Glava and MyPageEvents describe a PDF page with the same six
 * columns and a "page N / total" footer.
 */
package hr.obradex.mpvp.mp70p09;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;


public class Mp70p09_3CSV {

	/**
	 * Static, so every instance shares them; Glava adds to document, so document must be created
	 * and opened before Glava runs.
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
	 * Parsed from the logoOfset setting in main and used by getTableNaslov as the space above the
	 * title table.
	 */
	public float F_logoOfset;

	public Connection con;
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

	public int w_brojst = 0;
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
	 * In Report0, counts the rows written for the current shop since its header; the skip loops
	 * declare their own local i, which shadows this field.
	 */
	public int i = 0;
	public double pom_calc = 0;

	/**
	 * Holds the siftrg of the shop whose rows are being written; 0 means no shop has been started
	 * yet.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";

	/**
	 * Per-shop totals of vrijednost, vri_mar and porez, reset after each shop subtotal line.
	 */
	public double sum_mp = 0;
	public double sum_mar = 0;
	public double sum_por = 0;

	/**
	 * Grand totals over every row written, never reset within a run.
	 */
	public double sum1_mp = 0;
	public double sum1_mar = 0;
	public double sum1_por = 0;

	String ddd = "";
	String dday = "";
	String dmonth = "";
	String dyear = "";

	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	int w_siftrg = 0;
	int w_partner = 0;

	/**
	 * The platform line separator, so line endings in the export follow the operating system the
	 * JVM runs on.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * Set only when an output file name is given; main returns before any writing when it is
	 * empty, so PageHead and Report0 always run with an open outstream.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * Inclusive bounds applied in the SQL to the summed vri_mar (iznos) and summed kolicina (kol)
	 * of each article.
	 */
	public double w_iznosod = 0;
	public double w_iznosdo = 0;
	public double w_kolod = 0;
	public double w_koldo = 0;

	/**
	 * args is positional and needs at least 26 entries: 0–12 and 17–19 fill the filter fields, 21
	 * is the output file and 22–25 are the amount and quantity bounds; indexes 13–16 and 20 are
	 * read by PageHead and Report0.
	 */
	public void main(String args[], Mp70p09 parent) {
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
		w_partner = Integer.parseInt(args[19]);
		w_sifpart = Integer.parseInt(args[19]);
		w_outFile = args[21].trim();
		Fun.MyDebug("exportiram-" + w_outFile);
		if (w_outFile.compareTo("") == 0)
			return;
		if (w_outFile.compareTo("") != 0)
			boutfile = true;

		w_iznosod = Double.parseDouble(args[22]);
		w_iznosdo = Double.parseDouble(args[23]);
		w_kolod = Double.parseDouble(args[24]);
		w_koldo = Double.parseDouble(args[25]);

		try {
			// A failure to load the settings is only printed, and the run continues.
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

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name; any failure is only printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try {
			// createTempFile creates an empty file in pdfDirectory named with the naziv_cjenika
			// prefix, a generated middle part and a .pdf suffix, and sNameOfPdf then holds its
			// full path.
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

		// Outside any try block: if logoOfset is missing, the "N/A" default makes parseFloat
		// throw, and the exception leaves main before the output file is created.
		F_logoOfset = Float.parseFloat(logoOfset);


		try {

			if (boutfile)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));

			// The order fixes the file layout: title block, then the column header, then the data
			// rows and totals.
			PageHead(args);

			if (boutfile) {
				// Six fields in the same order as each data row; String.getBytes uses the JVM
				// default charset, so the bytes written for letters such as Š depend on that
				// setting.
				String rec = "1 \u0160ifra artikla;2 Naziv        ;3 Koli\u010dina     ;4 Neto nabavna;5 Mar\u017ea + rabat;6 Mpvrije     ;" + CRLF;
				outstream.write(rec.getBytes());
			}

			Report0(args);

			if (boutfile)
				outstream.close();

			// Set even if Report0 failed, because Report0 catches its own exceptions.
			parent.poruka.setText("Export zavr\u0161en !");
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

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
			w_pluod = args[7];
			w_pludo = args[8];
			w_porezod = Integer.parseInt(args[9]);
			w_porezdo = Integer.parseInt(args[10]);
			w_rogrod = Integer.parseInt(args[11]);
			w_rogrdo = Integer.parseInt(args[12]);
			ddd = args[13].trim();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd_1 = args[14].trim();
			dday_1 = ddd_1.substring(0, 2);
			dmonth_1 = ddd_1.substring(3, 5);
			dyear_1 = ddd_1.substring(6);
			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);
			w_partner = Integer.parseInt(args[19]);
			w_sifpart = Integer.parseInt(args[19]);


			String w_order = "";


			// Every sort keeps shops grouped by siftrg, which the per-shop logic in the loop
			// needs; a value other than 1–3 adds no ORDER BY, so rows of one shop may not be
			// contiguous.
			int w_sort = Integer.parseInt(args[20]);
			if (w_sort == 1)
				w_order = " order by t1.siftrg asc, t1.kolicina desc";
			if (w_sort == 2)
				w_order = " order by t1.siftrg asc, t1.vrijednost desc";
			if (w_sort == 3)
				w_order = " order by t1.siftrg asc, t1.vri_mar desc";

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour7 = new Font(wtimes, 8, Font.NORMAL);
			Font cour7n = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			String rec = "";

			
			// Subquery of article codes: articles with non-zero kolicina in tprista_mp for partner
			// w_sifpart in the given year and shop ranges, plus, through the UNION (which removes
			// duplicates), those of them that also have a tzalihe_mp row with kolinv > 0 for the
			// year bound to godZAL.
			String za_artikle = " select distinct(t9.sifart)" + 
					" from  tprista_mp t9" +
					" where t9.poduzece = ?"+
					" and   t9.godpri   between ? and ?"+
					" and   t9.siftrg  between "+w_trgod+" and "+w_trgdo+
					" and   t9.sifpart  = "+w_sifpart+
					" and   t9.kolicina  <> 0 "+
					"UNION"+
					" select distinct(t9.sifart)" + 
					" from  tprista_mp t9,"+ 
					" tzalihe_mp t10"+
					" where t9.poduzece = ?"+
					" and   t9.godpri   between ? and ?"+
					" and   t9.siftrg  between "+w_trgod+" and "+w_trgdo+
					" and   t9.sifpart  = "+w_sifpart+
					" and   t9.kolicina  <> 0 "+
					" and t10.poduzece = t9.poduzece"+
					" and t10.godZAL =  ?"+ 
					" and t10.siftrg =   t9.siftrg"+
					" and t10.sifART =   t9.sifART"+
					" and t10.kolinv > 0 ";
			
			// Sums tpluret per poduzece, siftrg and sifart: porez and vri_mar are the per-unit pdv
			// and marza multiplied by kolicina before summing; rows with no tartikli match fail
			// the t2 range filters, so only matched articles remain.
			String sql = 
					"select " 
					+ "   t1.siftrg,"
					+ "   t1.sifart," 
					+ "   t1.kolicina," 
					+ "   t1.vrijednost,"
					+ "   t1.pet," 
					+ "   t1.porez," + "   t1.vri_mar"  
					+"," + "   t2.nazart"
					+ "   " + "   from     "
					+ "  (  select   " 
					+ "  t4.poduzece,"
					+ "  t4.siftrg," 
					+ "  t4.sifart ,   "  
					+ "   sum(t4.kolicina ) as kolicina,"
					+ "  sum(t4.vrijednost ) as vrijednost," 
					+ "  sum(t4.pet) as pet ,"
					+ "  sum(t4.pdv*t4.kolicina) as porez ,"
					+ "  sum(t4.marza*t4.kolicina) as vri_mar " + "  " + "  from tpluret t4 "
					+ " where t4.poduzece = ?" + 
					" and  t4.siftrg  between " + w_trgod + " and " + w_trgdo 
					+ " and  t4.sifart  between  ? and ?" + 
					" and  t4.datz  between ?" 
					+" and ?"
					+" and   t4.sifart in ("+za_artikle+" ) " + "    " +
					" group by poduzece,siftrg, sifart  " +
			        " ) " + 
			        " t1 left join tartikli t2  on " + 
			        "  t2.poduzece=t1.poduzece and " + 
			        "  t2.sifart=t1.sifart " + 
			        " where " + 
			        " t2.sifpor  between " + w_porezod + " and " + w_porezdo + 
			        " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo +
			        " and  t1.kolicina between " + w_kolod + " and " + w_koldo + 
			        " and  t1.vri_mar  between "+w_iznosod+" and "+w_iznosdo+
			        w_order+ "";

			Fun.MyDebug(sql);
			// The ? marks are bound in textual order: 1 poduzece, 2–3 article range, 4–5 date
			// range, 6–8 and 9–11 the two UNION branches, 12 godZAL; inserting a ? shifts every
			// later index.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_pluod);
			stmt.setString(3, w_pludo);
			// The dates arrive as dd.mm.yyyy: characters 0–1 are the day, 3–4 the month and 6
			// onward the year, rebuilt as yyyy-mm-dd for Date.valueOf, which throws on any other
			// shape.
			stmt.setDate(4, Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			stmt.setDate(5, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
			stmt.setString(6, w_poduzece);
			stmt.setString(7, dyear);
			stmt.setString(8, dyear_1);
			stmt.setString(9, w_poduzece);
			stmt.setString(10, dyear);
			stmt.setString(11, dyear_1);
			stmt.setString(12, w_godina);
			ResultSet rs = stmt.executeQuery();
			



			i = 0;
			// Rows come sorted by shop, and each shop gets a header, its rows from rank w_brojst
			// to rank w_brojstdo, and a subtotal.
			citanje: while (rs.next()) {

				// First row: start its shop and skip w_brojst-1 rows; with w_brojst 0 or 1 the
				// skip loop does not run.
				if (w_tekuci_partner == 0) {
					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					citaj_trgovinu();
					rec = "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					// skip ahead to the w_brojst-th row of this shop
					for (int i = 0; i < (w_brojst - 1); i++) {
						// Running out of rows while skipping leaves the whole loop and goes
						// straight to the closing totals.
						if (!rs.next())
							break citanje;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))
							break;
					}

				}

				// A loop rather than an if: skipping can run into yet another shop. Example with
				// w_brojst=3, shop A having 2 rows and shop B 5: A's skip stops at B's first row,
				// so A gets a header and a zero subtotal, then B skips two rows and its row of
				// rank 3 is printed.
				while (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {

					rec = "";
					rec = rec + ";";
					rec = rec + "U K U P N O" + ";;";
					rec = rec + FormatDouble(sum_mp - sum_mar - sum_por) + ";";
					rec = rec + FormatDouble(sum_mar) + ";";
					rec = rec + FormatDouble(sum_mp) + ";";
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					sum_mp = 0;
					sum_mar = 0;
					sum_por = 0;

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					citaj_trgovinu();
					rec = "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					for (int i = 0; i < (w_brojst - 1); i++) {
						if (!rs.next())
							break citanje;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg"))

							break;
					}

				}

				// i counts rows printed for the current shop after skipping. When the row of rank
				// w_brojstdo is printed, the shop is closed early. Example: w_brojst=3,
				// w_brojstdo=5 skips two rows and prints three, ranks 3 to 5.
				if (w_brojstdo - Math.max(w_brojst - 1, 0) == i) {

					rec = "";
					rec = rec + ";";
					rec = rec + "U K U P N O" + ";;";
					rec = rec + FormatDouble(sum_mp - sum_mar - sum_por) + ";";
					rec = rec + FormatDouble(sum_mar) + ";";
					rec = rec + FormatDouble(sum_mp) + ";";
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					sum_mp = 0;
					sum_mar = 0;
					sum_por = 0;

					// row limit for this shop reached, skip its remaining rows
					while (w_tekuci_partner == Fun.myGetInt(rs, "siftrg"))
						if (!rs.next()) {
							// Tells the closing code that this shop's subtotal is already written.
							boProlaz = false;
							break citanje;
						}

					w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
					w_nazpart = "";
					i = 0;
					citaj_trgovinu();
					rec = "TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg;
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					// If this skip reaches another shop, that shop becomes current with its own
					// header, and i=-1 becomes 0 after the loop increment, restarting the skip
					// count; no subtotal line is written for the shop passed over.
					for (int i = 0; i < (w_brojst - 1); i++) {
						if (!rs.next())
							break citanje;
						if (w_tekuci_partner != Fun.myGetInt(rs, "siftrg")) {
							w_tekuci_partner = Fun.myGetInt(rs, "siftrg");
							citaj_trgovinu();
							outstream.write(("TRGOVINA  " + w_tekuci_partner + " - " + w_naztrg + CRLF).getBytes());
							i = -1;
						}
					}
				}

				// Rows are written only once a shop code above 0 is current.
				if (w_tekuci_partner > 0) {

					rec = "" + Fun.myGetString(rs, "sifart") + ";";
					rec = rec + Fun.myGetString(rs, "nazart").trim() + ";";

					rec = rec + FormatDouble(Fun.myGetDouble(rs, "kolicina")) + ";";

					// Net purchase value is what remains of the retail value after margin and tax,
					// e.g. vrijednost 125, vri_mar 20 and porez 25 give 80; the subtotal lines use
					// the same formula on the sums.
					double ppp = Fun.myGetDouble(rs, "vrijednost")
							- Fun.myGetDouble(rs, "vri_mar")
							- Fun.myGetDouble(rs, "porez");

					rec = rec + FormatDouble(ppp) + ";";
					rec = rec + FormatDouble(Fun.myGetDouble(rs, "vri_mar")) + ";";
					rec = rec + FormatDouble(Fun.myGetDouble(rs, "vrijednost")) + ";";
					rec = rec + CRLF;
					outstream.write((rec).getBytes());

					sum_mp += Fun.myGetDouble(rs, "vrijednost");
					sum_mar += Fun.myGetDouble(rs, "vri_mar");
					sum_por += Fun.myGetDouble(rs, "porez");

					sum1_mp += Fun.myGetDouble(rs, "vrijednost");
					sum1_mar += Fun.myGetDouble(rs, "vri_mar");
					sum1_por += Fun.myGetDouble(rs, "porez");

				}

				// Counts every row reaching this point, which is what the rank limit check
				// compares against.
				i++;

			}

			// Subtotal for the last shop unless already written at its row limit, followed by the
			// grand total over all printed rows.
			rec = "";
			rec = rec + ";";
			rec = rec + "U K U P N O" + ";;";
			rec = rec + FormatDouble(sum_mp - sum_mar - sum_por) + ";";
			rec = rec + FormatDouble(sum_mar) + ";";
			rec = rec + FormatDouble(sum_mp) + ";";
			rec = rec + CRLF;
			// On an empty result this still writes a zero subtotal, with no shop header before it.
			if (boProlaz)
				outstream.write((rec).getBytes());

			// Written in every case that reaches this point, covering all rows written for every
			// shop.
			rec = "";
			rec = rec + ";";
			rec = rec + "S V E U K U P N O" + ";;";
			rec = rec + FormatDouble(sum1_mp - sum1_mar - sum1_por) + ";";
			rec = rec + FormatDouble(sum1_mar) + ";";
			rec = rec + FormatDouble(sum1_mp) + ";";
			rec = rec + CRLF;
			outstream.write((rec).getBytes());


			rs.close();
			stmt.close();

		} catch (Exception e) {
			// Lines already written stay in the file; main still closes the stream.
			e.printStackTrace();
		}

	}

	/**
	 * One full-width column; border value 2 is the bottom edge in iText's Rectangle constants, so
	 * only a bottom rule is drawn.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable;
		float[] headerwidths;


		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		headerwidths = new float[] { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Six data columns with relative widths 15, 30, 12, 12, 12 and 12 (93 units, so the name
	 * column takes about a third); they match getTableZaglavlje1, so header and data columns line
	 * up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		float[] headerwidths;


		datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		headerwidths = new float[] { 15, 30, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);


		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);


		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Single-column title table whose offset F_logoOfset sets the space left above it, so main
	 * must have parsed logoOfset first.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable;
		float[] headerwidths;


		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		datatable.setOffset(F_logoOfset);
		headerwidths = new float[] { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Header table with border value 3, the top and bottom edges together in iText's constants,
	 * framing the column titles.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable;
		float[] headerwidths;


		datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		headerwidths = new float[] { 15, 30, 12, 12, 12, 12 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes a footer label and "Strana N / total" on each page: the total cannot be known while
	 * pages are produced, so each page places the same template and the template is filled once at
	 * close.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Acme Reports";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();

			// Placed at the point where the right-aligned text ends, so the total appears right
			// after "/".
			cb.addTemplate(template, 534, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number has already moved past the last page, so 1 is
			// subtracted to get the page count.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Builds the six column titles (the CSV header labels, some split over two lines) and adds
	 * them to the shared document.
	 */
	private void Glava(String args[]) {
		try {
			Cell cellz;
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour7n = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour20b = new Font(wtimes, 20, Font.BOLD);

			cellz = new Cell(new Phrase(" ", cour10b));

			Table zagtable1 = getTableZaglavlje1();
			zagtable1 = getTableZaglavlje1();

			cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n artikla"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Neto\n nabavna"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n + rabat"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Mpvrije "), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(0);
			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the title block: report title, shop, article, tax and group ranges, then the partner
	 * code with its name from citaj_partnera.
	 */
	private void PageHead(String args[]) {
		try {
			String rec = "";

			rec = Fun.Convert("Top lista najprodavanijih artikala po dobavlja\u010du s  mar\u017eom po trgovinama") + CRLF;
			outstream.write((rec).getBytes());

			rec = Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()) + CRLF;
			outstream.write((rec).getBytes());

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);

			rec = Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()) + CRLF;
			outstream.write((rec).getBytes());

			rec = Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()) + CRLF;
			outstream.write((rec).getBytes());
			rec = Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()) + CRLF;
			outstream.write((rec).getBytes());

			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			rec = Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "."
					+ dyear_1 + ".") + CRLF;

			// citaj_partnera queries with w_partner, not w_sifpart; main fills both from args[19],
			// so they agree.
			w_sifpart = Integer.parseInt(args[19]);
			citaj_partnera();
			rec = w_sifpart + " " + w_nazpart.trim() + CRLF;

			outstream.write((rec).getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up nazpart1 for w_partner within w_poduzece and stores it in w_nazpart, with one
	 * fallback text when the name cannot be read and another when no row exists; on a query error
	 * w_nazpart keeps its earlier value. Always returns true.
	 */
	private boolean citaj_partnera() {
		try {
			String sql = "select poduzece," + "        nazpart1"
					+ "    from tpartner " + " where poduzece = ?"
					+ " and   sifpart =  " + w_partner + " order by sifpart";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					w_nazpart = rs.getString("nazpart1");
				} catch (Exception sqle) {
					w_nazpart = "Nema partnera";
				}
			} else
				w_nazpart = "Nije na\u0161ao partnera";

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Looks up the name of the partner linked to shop w_tekuci_partner through ttrgovin and stores
	 * it in w_naztrg for the shop header lines; always returns true.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.poduzece," + "        t1.siftrg  ,"

			+ "        t1.sifpart ," + "        t2.nazpart1"

			+ "    from ttrgovin t1 ,tpartner t2 " + " where t1.poduzece = ?"
					+ " and   t1.siftrg   = "
					+ w_tekuci_partner + " and   t1.poduzece = t2.poduzece"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				try {
					// A 50-character name keeps its first 35 characters; a shorter one makes
					// substring throw, and the catch keeps it whole.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {
					// name shorter than 35 characters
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


	/**
	 * Formats an amount for the CSV with RFormat, trims it and strips every period from the
	 * result.
	 */
	String FormatDouble(double val) {

		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		// replaceAll takes a regex, so the dot must be escaped; an unescaped "." would match and
		// remove every character.
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

}
