/*
 * Exports a ranking of sold articles with their margins to a semicolon-separated text file. main
 * reads the argument array and configuration, opens a PDF that carries only page events, opens the
 * output stream, then calls PageHead for the filter header lines and Report0 for the data and
 * totals rows. After that it closes and deletes the PDF. State flows through instance fields:
 * Report0 opens con, and main closes it. outstream is opened in main and written by PageHead and
 * Report0. citaj_cijenu fills w_nabcije and w_marza, which the caller reads right after the call.
 * PageHead and Report0 must run after outstream is opened.
 */
package hr.obradex.mpvp.mp70p02;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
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
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the settings and intermediate values of one export run; most fields are
 * overwritten from the argument array or configuration at the start of main.
 */
public class Mp70p02_2CSV {

	/**
	 * Static, so the document and writer are shared by every instance of this class.
	 */
	static Document document = null;

	static PdfWriter writer;


	public String databaseDirectory = "";

	/**
	 * Starts as directory plus prefix plus args[7]; main replaces it with the canonical path of a
	 * new temp file when creation succeeds.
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
	//ofset logoa na pdf formi01
	public float F_logoOfset;

	/**
	 * Opened in Report0, closed in main, and used by GetBarcode, citaj_cijenu and citaj_trgovinu;
	 * stays null if the driver or connection fails.
	 */
	public Connection con;

	public String naziv_cjenika = "Rek_prometa_";
	
	public String w_poduzece = "0";

	public String w_nivo = "0";
	
	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "0";

	public String w_pluod = "0";

	public String w_pludo = "0";

	/**
	 * Tax code, article group, store and row-number ranges are ints because they are concatenated
	 * into the SQL text instead of being bound as parameters.
	 */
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
	 * 1-based first row to export; rows before it are read and discarded in Report0.
	 */
	public int w_brojst = 0;

	/**
	 * Row counter value at which output stops; see the loop in Report0 for how it combines with
	 * w_brojst.
	 */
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

	public int i = 0;

	public double pom_calc = 0;

	/**
	 * Initial sort text; Report0 overwrites this and w_order_opis according to the sort code.
	 */
	String w_order = " order by vrijednost desc";

	String w_order_opis = " sort po vrijednosti ";

	int sort = 0;

	/**
	 * Platform line separator, so the exported line endings depend on the operating system running
	 * the export.
	 */
	String CRLF = System.getProperty("line.separator");

	boolean boutfile = false;

	String w_outFile = "";

	DataOutputStream outstream;

	/**
	 * Both are reset and refilled by citaj_cijenu for one article at a time; they are not per-row
	 * safe across calls.
	 */
	public double w_nabcije = 0;

	public double w_marza = 0;

	/**
	 * Reads args[0]–args[12], args[17], args[18] and args[21] here. PageHead and Report0 read the
	 * rest, including the dates (13, 14), store range (15, 16), sort (20) and group ranges
	 * (22–27). parent is used only to show the completion message.
	 */
	public void main(String args[], Mp70p02 parent) {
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
		w_outFile = args[21].trim();

		Fun.MyDebug("exportiram-" + w_outFile);
		// An empty output path ends the run before configuration, PDF or database are touched, so
		// nothing is written.
		if (w_outFile.compareTo("") == 0) {
			return;
		}

		// Always true at this point, because the empty case returned above.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		}


		try {
			// Load failures are only printed; the lookups below then run with "N/A" as their
			// default value.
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
			// createTempFile adds a unique suffix to the prefix inside pdfDirectory; if it throws,
			// the name built above is kept.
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

		// Parsed outside any try, so a missing or non-numeric logoOfset throws out of main before
		// the document or output file is opened.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with margins of 26 points left/right and 25 points top/bottom.
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// step 2: creation of a writer instance
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// step 3: we add some document information
			MyPageEvents events = new MyPageEvents();
			// The footer drawn by MyPageEvents is the only content the PDF receives.
			writer.setPageEvent(events);
			document.addAuthor("Acme Software d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			// step 4: we open the document
			document.open();

			// Must be opened before PageHead, which writes to outstream unconditionally.
			if (boutfile == true) {
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			PageHead(args);

			if (boutfile == true) {
				// Eleven column headers; Report0 writes each data row in exactly this column
				// order.
				String rec = "1 Šifra artikla ;2 Robna grupa ;3 Bar cod ;4 Naziv artikla;5 Količina     ;6 Iznos ( +pdv ) ;7 Marža ( +rabat);8 Marža (posto) ;9 Nabavna Cijena ;10 Marža KALK ;11 Porez ;"
						+ CRLF;
				// getBytes uses the platform default charset, so accented characters in headers
				// and article names are encoded per platform.
				outstream.write(rec.getBytes());
			}

			Report0(args);
			if (boutfile == true) {
				outstream.close();
			}
			// The PDF only carries page events and no content, so the page is marked as not empty
			// to let the document close normally with one page, and is then removed.
			writer.setPageEmpty(false);
			document.close();
			new File(sNameOfPdf).delete();
			parent.poruka.setText("Export završen !");

			try {
				// If Report0 never obtained a connection, con is null here and the resulting
				// exception is caught and printed.
				con.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the aggregate sales query and writes one line per article, then a totals line. Any
	 * exception aborts the remaining rows and is only printed. Results are written only to
	 * outstream.
	 */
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

			String ddd = args[13].trim();
			// Dates arrive as DD.MM.YYYY: characters 0–1 are the day, 3–4 the month, and
			// everything from 6 is the year, reassembled below as YYYY-MM-DD for Date.valueOf.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			w_trgod = Integer.parseInt(args[15]);
			w_trgdo = Integer.parseInt(args[16]);


			try {
				// A missing or non-numeric sort code is ignored and sort keeps its value, 0 on a
				// fresh instance, which selects ordering by article code.
				sort = Integer.parseInt(args[20].trim());
			} catch (Exception e) {
			}
			// Codes 0–3 select article code, quantity, value or margin value. Any other code
			// leaves w_order and w_order_opis at their previous values.
			if (sort == 0) {
				w_order = " order by sifart asc";
				w_order_opis = " Sort po šifri";
			}

			if (sort == 1) {
				w_order = " order by kolicina desc";
				w_order_opis = " Sort po količini";
			}
			if (sort == 2) {
				w_order = " order by vrijednost desc";
				w_order_opis = " Sort po vrijednosti";
			}
			if (sort == 3) {
				w_order = " order by vri_mar desc";
				w_order_opis = " Sort po vrijednosti marže";
			}
			try {

				String databaseDriverName = dbDriver;
				// Loads the JDBC driver by class name; on failure con stays null and the
				// prepareStatement call below throws into the outer catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Loading the font from the configured fontpath throws on a bad path, which ends
			// Report0 before the query runs.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times_5 = new Font(wtimes, 8, Font.NORMAL);
			Font times_9 = new Font(wtimes, 4, Font.BOLD);
			Font times_norm = new Font(wtimes, 10, Font.NORMAL);
			Font times_bold = new Font(wtimes, 12, Font.BOLD);
			Date datumOd = Date.valueOf(dyear + "-" + dmonth + "-" + dday);
			Date datumDo = Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1);
			List<Object> params = new ArrayList<Object>();
			// Sums quantity, value, tax and pet per article from sales lines. The margin comes
			// from the matching receipt line in tprista_mp; formula 1 adds the rebate to the
			// margin. Store, tax and group ranges are inlined as numbers, and the twelve
			// placeholders are bound from params.
			String sql = "select  t1.sifart "
					+ "   ,   sum(t1.kolicina ) as kolicina" 
					+ "  ,  sum(t1.vrijednost ) as vrijednost"
					+ "  ,  sum((t1.kolicina *t4.vporez ) ) as porez "
					+ "  ,  sum(t1.kolicina *t4.pet ) as pet "
					+ "  ,  t2.nazart , t2.sifrogr , t2.sifpor "
					+ "  ,  sum(case when (t4.formula=1)"
					+ " then ((t1.kolicina *t4.jmpmarza ) +(t1.kolicina *t4.jrabat )  )       else ((t1.kolicina *t4.jmpmarza )) end)  as vri_mar  " + " from tpluret t1, tartikli t2 , tcijene t3       "
					+ "  left join tprista_mp t4  on             t4.poduzece  = t3.poduzece       and  t4.siftrg    = t3.siftrg       and  t4.bropri    = t3.bropri          and  t4.brstapri  = t3.brstapri        and  t4.datpri    = t3.datpri    " + "where t1.poduzece = ?"
					+ " and  t1.poduzece = t2.poduzece " + " and  t1.sifart = t2.sifart " + " and  t1.siftrg  between " + w_trgod + " and " + w_trgdo + " and  t1.sifart  between  ? and ?"
					+ " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo + " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo + " and t2.sifrogr1 between ? and ? and t2.sifrogr2 between "
					+ "? and ? and t2.sifrogr3 between ? and ? and  t1.datz  between ?"
					+ " and ?" 
					+ " and  t3.poduzece  = ?" 
					+ " and  t3.siftrg  = t1.siftrg"
					+ " and  t3.sifart    = t1.sifart  "
					+ " group by t1.sifart,t2.nazart ,t2.sifrogr , t2.sifpor "
					+ w_order;
			// Order must match the placeholders: company, article from/to, three group1–group3
			// ranges from args[22]–args[27], date from/to, company again.
			params.add(w_poduzece.trim());
			params.add(w_pluod);
			params.add(w_pludo);
			params.add(args[22]);
			params.add(args[23]);
			params.add(args[24]);
			params.add(args[25]);
			params.add(args[26]);
			params.add(args[27]);
			params.add(datumOd);
			params.add(datumDo);
			params.add(w_poduzece.trim());

			// The option value 1 switches to a query that reads tax, pet and margin stored on the
			// sales lines themselves instead of from receipt prices.
			int marza_tpluret = Fun.GetChk(con, w_poduzece, "Mp70p01.marza", 1);

			if (marza_tpluret == 1) {
				// Aggregates tpluret per article for the given year in a subquery, then joins
				// articles and keeps only those with ambalaza 'R'. It also has twelve
				// placeholders, in a different order.
				sql = "select    t1.sifart,    t1.kolicina,    t1.vrijednost,    t1.pet,    t1.porez,    t1.vri_mar,    t2.nazart ,    t2.sifpor ,   t2.sifrogr   from      " + "(  select   poduzece,  sifart ,     sum(kolicina ) as kolicina,  sum(vrijednost ) as vrijednost,  sum(pet) as pet ,  sum(pdv*kolicina) as porez ,  sum(marza*kolicina) as vri_mar   " + " from tpluret where poduzece = ?"
						+ " and  godina = ?" + " and  siftrg  between " + w_trgod + " and " + w_trgdo + " and  sifart  between  ? and ?" + " and  datz  between ?"
						+ " and ?" + " group by poduzece, sifart  " + " ) "
						+ " t1 left join tartikli t2  on " + "	t2.poduzece=t1.poduzece and " + "	t2.sifart=t1.sifart " + " where " + "      t2.ambalaza = 'R' " + " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo
						+ " and  t2.sifrogr between " + w_rogrod + " and " + w_rogrdo + " and t2.sifrogr1 between ? and ? and t2.sifrogr2 between ? and "
						+ "? and t2.sifrogr3 between ? and ?" +

						"" + w_order;
				// Rebuilt because this query expects company, year, article range, date range,
				// then the group ranges.
				params.clear();
				params.add(w_poduzece.trim());
				params.add(w_godina.trim());
				params.add(w_pluod);
				params.add(w_pludo);
				params.add(datumOd);
				params.add(datumDo);
				params.add(args[22]);
				params.add(args[23]);
				params.add(args[24]);
				params.add(args[25]);
				params.add(args[26]);
				params.add(args[27]);
			}

			Fun.MyDebug(sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			for (int p = 0; p < params.size(); p++) {
				// JDBC parameters are 1-based, hence p + 1.
				stmt.setObject(p + 1, params.get(p));
			}
			java.sql.ResultSet rs = stmt.executeQuery();
			DecimalFormat dmarza = new DecimalFormat("###,##0.00");
			DecimalFormat decim = new DecimalFormat("######,##0.000");
			float w_ofset = (float) 5.00;
			double w_suma = 0;
			double w_suma_m = 0;
			double w_suma_por = 0;
			double w_suma_pet = 0;
			int i = 0;
			// skip rows before the requested start row
			for (i = 0; i < w_brojst - 1; i++) {
				// Each skipped row advances i. For w_brojst 5, four rows are skipped and i starts
				// the main loop at 4. A value of 0 or 1 skips nothing.
				rs.next();
			}

			while (rs.next()) {
				// Continuing the example, w_brojstdo 10 writes rows 5 through 10. w_brojstdo 0
				// with no skipped rows writes nothing. A limit below the skipped count never
				// matches, so all remaining rows are written.
				if (w_brojstdo == i)
					break;

				String rec = "";

				rec += Fun.myGetString(rs, "sifart") + ";";
				rec += Fun.myGetString(rs, "sifrogr") + ";";
				// One extra barcode query per exported row.
				rec += GetBarcode(Fun.myGetInt(rs, "sifart")).trim() + ";";
				rec += Fun.myGetString(rs, "nazart").trim() + ";";

				double w_pom = 0;

				// A value that cannot be read becomes 0 instead of ending the row.
				try {
					w_pom = Fun.myGetDouble(rs, "kolicina");
				} catch (Exception e) {
				}
				rec += FormatDouble(w_pom) + ";";

				w_pom = 0;
				try {
					w_pom = Fun.myGetDouble(rs, "vrijednost");
				} catch (Exception e) {
				}
				rec += FormatDouble(w_pom) + ";";

				w_pom = 0;
				try {
					w_pom = Fun.myGetDouble(rs, "vri_mar");
				} catch (Exception e) {
				}
				rec += FormatDouble(w_pom) + ";";

				double posto = 0;
				try {
					// Margin as a percentage of the base left after removing tax, pet and margin
					// from value. Example: value 125, tax 25, pet 0, margin 20 gives base 80 and
					// 25.00. A zero base gives Infinity or NaN in double arithmetic, not an
					// exception.
					posto = Fun.myGetDouble(rs, "vri_mar") / (Fun.myGetDouble(rs, "vrijednost") - Fun.myGetDouble(rs, "porez") - Fun.myGetDouble(rs, "pet") - Fun.myGetDouble(rs, "vri_mar")) * 100;
					posto = Fun.round(posto, 2);
				} catch (Exception ep) {
					posto = 0.;
				}

				rec += FormatDouble(posto) + ";";
				// Refills w_nabcije and w_marza, which are reset to 0 first, so an article without
				// a price row exports 0 in the next two columns.
				citaj_cijenu(Fun.myGetInt(rs, "sifart"));

				rec += FormatDouble(w_nabcije) + ";";
				rec += FormatDouble(w_marza) + ";";
				rec += Fun.myGetString(rs, "sifpor").trim() + ";";

				rec += CRLF;
				outstream.write(rec.getBytes());

				// Totals accumulate the unrounded database values, not the formatted column texts.
				w_suma += Fun.myGetDouble(rs, "vrijednost");
				w_suma_m += Fun.myGetDouble(rs, "vri_mar");
				w_suma_por += Fun.myGetDouble(rs, "porez");
				w_suma_pet += Fun.myGetDouble(rs, "pet");
				i++;
			}

			String rec = "";
			// Totals line: label in column 1, columns 2–5 empty, then total value, total margin
			// and overall margin percent in columns 6–8.
			rec += "UKUPNO " + ";";
			rec += ";";
			rec += ";";
			rec += ";";
			rec += ";";
			rec += FormatDouble(w_suma) + ";";
			rec += FormatDouble(w_suma_m) + ";";

			double posto = 0;
			try {
				// Same formula as the per-row percentage, applied to the sums, so it is weighted
				// by value rather than an average of row percentages.
				posto = (w_suma_m) / (w_suma - w_suma_por - w_suma_pet - w_suma_m) * 100;
				posto = Fun.round(posto, 2);
			} catch (Exception ep) {
				posto = 0.;
			}

			rec += FormatDouble(posto) + ";";
			rec += CRLF;
			outstream.write(rec.getBytes());

			rs.close();
			stmt.close();

			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an empty one-column, full-width borderless table shifted down by the configured logo
	 * offset.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable;
		int columns = 1;
		datatable = new Table(columns);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable;
		int columns = 6;
		datatable = new Table(columns);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		// Relative widths of the six columns; together with setWidth(100) they span the full page
		// width.
		float[] headerwidths = { 15, 30, 12, 12, 12, 10 }; // percentage
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Writes eight header lines to outstream: title, note, store, article, tax and group ranges,
	 * the date range as DD.MM.YYYY., and the sort description. A date argument shorter than six
	 * characters throws in substring, and the remaining lines are skipped.
	 */
	private void PageHead(String args[]) {

		try {

			String rec = "Top lista najprodavanijih artikala sa maržom" + CRLF;
			outstream.write(rec.getBytes());

			rec = "Točna marža na dan prodaje/zadnji izlaz! " + CRLF;
			outstream.write(rec.getBytes());

			rec = Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()) + CRLF;
			outstream.write(rec.getBytes());

			rec = Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim()) + CRLF;
			outstream.write(rec.getBytes());

			rec = Fun.Convert("Od poreza " + args[9].trim() + " do  " + args[10].trim()) + CRLF;
			outstream.write(rec.getBytes());

			rec = Fun.Convert("Od robne grupe " + args[11].trim() + " do  " + args[12].trim()) + CRLF;
			outstream.write(rec.getBytes());

			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			rec = Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + ".") + CRLF;
			outstream.write(rec.getBytes());

			// Prints w_order_opis as it stands when PageHead is called, which is before Report0
			// assigns the sort text from the sort code.
			rec = Fun.Convert(w_order_opis) + CRLF;
			outstream.write(rec.getBytes());
            
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws a small footer with the page number on every page. The total page count is written
	 * into a shared template only once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		/** The PdfContentByte object. */
		PdfContentByte cb;
		/** The PdfTemplate that contains the total amount of pages. */
		PdfTemplate template;
		/** The font that will be used. */
		BaseFont bf = null;

		/**
		 * Initialize the BaseFont object, the PdfContentByte object and the template
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Errors are swallowed, leaving bf, cb or template null for the later callbacks.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException e) {
			} catch (java.io.IOException e) {
			}
		}

		/**
		 * Adds the signature and "Strana x / " to each page. The total page count
		 * is added when you close the document.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Software Information Systems";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			// The page number is drawn right-aligned ending at x 534, and the template holding the
			// total is placed at that same point.
			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();

			cb.addTemplate(template, 534, 18);

		}

		/**
		 * Fills out the total amount of pages before the document is closed.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number has already moved past the last page, so one is
			// subtracted to get the count of pages written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Reads the purchase price and margin for one article in store w_trgovina (args[3], not the
	 * store range) from its receipt line. Only the first row returned is used, with no ordering
	 * given. Always returns true, including on failure, where both values stay 0.
	 */
	private boolean citaj_cijenu(int sifart) {

		w_nabcije = 0;
		w_marza = 0;

		try {
			String sql = "select        t1.sifart             ,        t1.cijena2              ,        t1.cijena1              ,        t1.datpri               ,        t2.nazart               ,        t3.jnabvrije as nabcije ,       t3.mpmarza                 from tcijene t1, tartikli t2, tprista_mp t3 "
					+ " where t1.poduzece = ?" + " and  t1.siftrg   = ?" + " and  t1.sifart   = " + sifart + " and t1.poduzece = t2.poduzece "
					+ " and t1.sifart = t2.sifart " + " and t1.poduzece = t3.poduzece " + " and t1.siftrg   = t3.siftrg   " + " and t1.sifart   = t3.sifart   " + " and t1.bropri   = t3.bropri   "
					+ " and t1.brstapri = t3.brstapri " + " and t1.datpri   = t3.datpri   ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				// The purchase price is rounded to two decimals; the margin is kept as stored.
				w_nabcije = Fun.round(Fun.myGetDouble(rs, "nabcije"), 2);
				w_marza = Fun.myGetDouble(rs, "mpmarza");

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
	 * Looks up the partner name of store w_trgovina into w_naztrg, cut to 35 characters. Always
	 * returns true.
	 */
	private boolean citaj_trgovinu() {

		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" + " and   t1.siftrg   = ?"
					+ " and   t1.poduzece = t2.poduzece" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {

					// Names shorter than 35 characters make substring throw, so the full name is
					// used instead.
					w_naztrg = rs.getString(4).substring(0, 35);
				} catch (Exception sqle) {

					w_naztrg = rs.getString(4);
				}
			} else
				w_naztrg = "Trgovina misteriozno nestala!";

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	/**
	 * Formats through RFormat with arguments 0 and 18, trims the padding and then removes every
	 * period from the text.
	 */
	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	/**
	 * Returns the barcode with the highest oid for the article. Without any barcode row it returns
	 * the article code as text, and on a query error it returns an empty string.
	 */
	private String GetBarcode(int w_sifart) {
	
		String barcode = "";

		try {
			String sql = "select barcode from tbarcod where      poduzece  = ?" + " and sifart    = " + w_sifart + " order by oid desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				barcode = Fun.myGetString(rs, "barcode");
			} else
				barcode = "" + w_sifart;

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return barcode;

	}

}
