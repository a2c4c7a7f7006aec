/*
 * Builds a PDF report of till sales grouped by day and by PLU, with margins and a tax summary,
 * driven by command-line arguments and a configuration file. main reads the arguments and
 * configuration, creates a temporary PDF file and registers MyPageEvents for the footer and page
 * count. It then calls Report0, which runs one joined sales query ordered by date and PLU and
 * walks the rows as a control break. Each finished PLU is printed through red_liste and each
 * finished day through red_ukupno, while PageHead repeats the title block and column header after
 * every page break. The running sums live in instance fields shared by these methods, and the
 * static document and writer must be prepared by main before any of them is called. After the
 * rows, Report0 prints the grand total and a per-tax-code table, filled during the loop from the
 * array that getPorezi builds.
 */
package hr.obradex.mpvp.mp35p02;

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

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp35p02_24
{
	/**
	 * Every method that adds content writes here. It is static, so all instances share one
	 * document, which main creates and opens before Report0 runs.
	 */
	static Document document = null;

	/**
	 * Used for the fitsPage checks made before each table is added. It is set in main together
	 * with document.
	 */
	static PdfWriter writer;

	public String databaseDirectory = "";

	/**
	 * Full path of the output file. It is first built from pdfDirectory, the prefix and args[7],
	 * then replaced by the canonical path of a temporary file when one can be created.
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
	 * Numeric form of logoOfset. getTableNaslov uses it as the vertical offset of every title
	 * table.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and used by getPorezi, citaj_trgovinu and the per-row tax lookup. main
	 * closes it after the document is closed.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name, and the stem of the fallback name when no temporary
	 * file can be made.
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

	/**
	 * Taken from args[9] and, with w_porezdo, forms an inclusive BETWEEN range on t2.sifpor.
	 */
	public int w_porezod = 0;

	public int w_porezdo = 0;

	/**
	 * Taken from args[11] and, with w_rogrdo, forms an inclusive BETWEEN range on t2.sifrogr.
	 */
	public int w_rogrod = 0;

	public int w_rogrdo = 0;

	public String w_orderby = "";

	public String w_plu = "";

	public int w_sifrogr = 0;

	public int w_sifpor = 0;

	/**
	 * The datz text of the day group in progress. red_ukupno reads it as yyyy-mm-dd: year from
	 * positions 0-4, month from 5-7, day from 8.
	 */
	public String w_ddd = "";

	public String w_dday = "";

	public String w_dmonth = "";

	public String w_dyear = "";

	/**
	 * Inclusive till range from args[15] and args[16], applied to t1.sifkasa.
	 */
	public int w_odkase = 0;

	public int w_dokase = 0;

	/**
	 * Inclusive Z range from args[17] and args[18], applied to t1.z.
	 */
	public int w_odz = 0;

	public int w_doz = 0;

	public String w_uvjet = "";

	/**
	 * Set from the optional args[20]. A value of 1 suppresses the PLU rows in red_liste and the
	 * separator rule in red_ukupno, so only day and grand totals remain. A missing or unparsable
	 * value gives 0.
	 */
	public int w_samo_ukupno = 0;

	public String w_nazmje = "";

	public String w_naztrg = "";

	public String w_nazart = "";

	public String w_naziv_kase = "";

	public String w_barcode = "";

	/**
	 * PLU of the group being summed. The first row with another PLU makes red_liste print this
	 * group.
	 */
	public String w_plu_old = "";

	/**
	 * Value of the current row.
	 */
	public double w_vrijednost = 0;

	/**
	 * Return fee of the current row, already multiplied by quantity in the query.
	 */
	public double w_pet = 0;

	/**
	 * Tax of the current row only. It is recomputed for every row and added into the k2 totals and
	 * into the porezi table.
	 */
	public double k1_porvrije = 0;

	public double k1_mpvrijebez = 0;

	/**
	 * Report-wide tax, base and value less fee. They are never reset during a run and are printed
	 * in the final tax summary.
	 */
	public double k2_porvrije = 0;

	public double k2_mpvrijebez = 0;

	public double k2_mpvrije = 0;

	/**
	 * Both sum the return fee over all rows. k2_pet is the amount printed on the return-fee line.
	 */
	public double k1_pet = 0;

	public double k2_pet = 0;

	/**
	 * Value of the current PLU group. red_liste prints it, and it is reset at every PLU or date
	 * change.
	 */
	public double w_sumaa = 0;

	/**
	 * Value of the current day. red_ukupno prints it, and it is reset only on a date change.
	 */
	public double w_sumaz = 0;

	/**
	 * Quantity of the current PLU group, printed with three decimals.
	 */
	public double w_sumak = 0;

	/**
	 * Value over the whole report, printed in the grand total line. It is never reset.
	 */
	public double wt_sumaz = 0;

	// marza dd i svi
	public double w_marza = 0;

	/**
	 * Margin of the current day. red_ukupno prints it and then sets it back to zero itself.
	 */
	public double ws_marza = 0;

	/**
	 * Margin over the whole report, shown in the grand total line.
	 */
	public double ws1_marza = 0;

	/**
	 * Percentage of a gross amount that is tax. It is derived from tporstop_stopa1 for each row.
	 */
	public double w_pstp = 0;

	/**
	 * Number of tax codes for the company, set by getPorezi. It bounds every loop over the porezi
	 * array, so getPorezi must run before those loops.
	 */
	public int wbrojac = 0;

	/**
	 * Tax code of the current row, matched against column 0 of porezi.
	 */
	public int ppppp = 0;

	// ===================================================== //
	public int i = 0;
	
	public double pom_calc=0;

	/**
	 * First rate read from tporstop for the current row's tax code. Only this rate enters the tax
	 * calculation. When the lookup finds no row, the four rates and labels keep the values of the
	 * previous row, starting from 0.
	 */
	public double tporstop_stopa1;

	public String tporstop_oznaka1;

	public double tporstop_stopa2;

	public String tporstop_oznaka2;

	public double tporstop_stopa3;

	public String tporstop_oznaka3;

	public double tporstop_stopa4;

	public String tporstop_oznaka4;


	// ======= F U N K T I O N ===========
	private class MyPageEvents extends PdfPageEventHelper
	{
		/**
		 * Direct content of the writer, drawn over the page body in onEndPage.
		 */
		PdfContentByte cb;

		/**
		 * A 50 by 50 point placeholder added to every page after the page label. It is filled only
		 * once, in onCloseDocument, so every page shows the same total page count.
		 */
		PdfTemplate template;

		/**
		 * onEndPage and onCloseDocument rely on cb, template and bf, which are set in
		 * onOpenDocument when the writer opens the document.
		 */
		BaseFont bf = null;

		// we override the onOpenDocument method
		public void onOpenDocument(PdfWriter writer, Document document)
		{
			try
			{
				// Helvetica with Cp1252 is one of the built-in PDF fonts, so false means it is not
				// embedded.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de)
			{
			}
			catch (IOException ioe)
			{
			}

		}

		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();

			String potpis = "Acme Soft Information Systems";
			cb.setFontAndSize(bf, 4);
			// Signature line in 4-point type, centred at x 24, y 14 near the bottom-left corner.
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			// The label holds no total. It is right-aligned to end at x 534, where the template is
			// then placed, so the total written later follows the slash. Page 3 of 7 reads Strana
			// 3 / 7.
			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);

		}

		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);

			// When the document closes, the writer already counts the page after the last one, so
			// 1 is subtracted. After 7 pages, getPageNumber returns 8 and the template shows 7.
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();
		}
	}

	// ===================================================== //
	public void main(String[] args)
	{
		// Arguments go by position into the fields below. Indices 13 and 14, the date range, are
		// not stored here but parsed in Report0 and PageHead. A non-numeric value at 9-12 or 15-18
		// throws NumberFormatException out of main before any file is created.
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

		w_odkase = Integer.parseInt(args[15]);
		w_dokase = Integer.parseInt(args[16]);

		w_odz = Integer.parseInt(args[17]);
		w_doz = Integer.parseInt(args[18]);

		w_uvjet = args[19];

		try
		{
			// args[20] is optional. An absent element or a non-number falls into the catch and
			// means 0, the full listing.
			w_samo_ukupno = Integer.parseInt(args[20].trim());

		}
		catch (Exception ep)
		{
			w_samo_ukupno = 0;
		}

		try
		{
			// Configuration must be loaded before the option reads below. A failure is only
			// printed and the run continues.
			IniXml.IniXml();

		}
		catch (Exception ep)
		{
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
		// Provisional name built from the PLU start, kept only if the temporary file below cannot
		// be created.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// ================ slucaj tempfile ===============================//
		java.io.File pdffile3 = new java.io.File(pdfDirectory);
		java.io.File pdffile1 = new java.io.File(naziv_cjenika);
		try
		{
			// createTempFile inserts a unique part between the prefix and .pdf inside
			// pdfDirectory, so repeated runs do not overwrite each other.
			pdffile1 = java.io.File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// This parse sits outside any try. A non-numeric logoOfset, including the N/A default,
		// ends main with a NumberFormatException before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);

		try
		{

			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// step 2: creation of writer-object
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// step 3: footer
			MyPageEvents events = new MyPageEvents();
			// Events must be registered before document.open, so that onOpenDocument can prepare
			// the footer font and template.
			writer.setPageEvent(events);
			// step 3: we add some parameters to the document
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));

			// step 4: Now we can open the document and Add the content
			document.open();

			// Report0 catches its own exceptions, so control always returns here to close the
			// document.
			Report0(args);

			document.close();

			try
			{
				// Closed only after document.close, because Report0 and PageHead query through it
				// until the last table is added.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ================ prikazi dokument na ekranu ==================//
			String[] ppp =
			{ sNameOfPdf };

			Fun.run(ppp);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	} // end Main
	// ===================================================== //

	private void Report0(String[] args)
	{
		try
		{
			boolean boProlaz = true;

			// Re-reads the same positions as main, so these fields match args even if Report0 is
			// called again. The configuration fields set by main are still required.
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

			w_odkase = Integer.parseInt(args[15]);
			w_dokase = Integer.parseInt(args[16]);

			w_odz = Integer.parseInt(args[17]);
			w_doz = Integer.parseInt(args[18]);

			w_uvjet = args[19];

			// ----------------- datumi ------------------- //
			String ddd = args[13].trim();
			// Dates are expected as dd?mm?yyyy with single separators. For example, 25.06.2004
			// yields day 25, month 06 and year 2004, rebuilt below as 2004-06-25 for Date.valueOf,
			// which rejects any other shape and so aborts the report.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			// ============ baza ============ //
			try
			{
				String databaseDriverName = dbDriver;

				// Loads the JDBC driver class named in the configuration. A failure is only
				// printed, con stays unset, and the first statement below then ends Report0 in its
				// outer catch.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// ================ fontovi ==================//
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// porezi
			Object[][] porezi = getPorezi();

			// == RN == //
			String sql = "select t1.datz ,  t1.sifart     ,   t1.vrijednost "
					+ ",  t1.kolicina   ,  t1.plu        ,  t2.sifpor     "
					+ ",  t2.nazart     "
					+ ",  t2.pet * t1.kolicina  as pet    "
					+ ",  t3.bropri   , t3.datpri   "
					+ ",  t4.jmpmarza      from tpluret t1, tartikli t2 , tcijene t3       "
					+ "left join tprista_mp t4  on             "
					+ "t4.poduzece  = t3.poduzece       and  t4.siftrg    = t3.siftrg       "
					+ "and  t4.bropri    = t3.bropri          "
					+ "and  t4.brstapri  = t3.brstapri        "
					+ "and  t4.datpri    = t3.datpri    "
					+ "where t1.poduzece = " + w_poduzece.trim() + " and  t1.siftrg   = "
					+ w_trgovina.trim()
					+ " and  t1.godina = " + w_godina.trim() + " and  t1.poduzece = t2.poduzece "
					+ " and  t1.sifart = t2.sifart " + " and  t2.ambalaza  in (" + sqlLista(w_uvjet) + " )"
					+ " and  t1.z       between " + w_odz + " and " + w_doz
					+ " and  t1.sifkasa between " + w_odkase + " and " + w_dokase
					+ " and  t1.sifart  between  " + sqlBroj(w_pluod) + " and " + sqlBroj(w_pludo)
					+ " and  t2.sifpor  between " + w_porezod + " and " + w_porezdo
					+ " and  t2.sifrogr between "
					+ w_rogrod + " and " + w_rogrdo
					+ " and  t1.datz  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday)
					+ "'"
					+ " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
					+ " and  t3.poduzece  = " + w_poduzece.trim()
					+ " and  t3.siftrg  = t1.siftrg"
					+ " and  t3.sifart    = t1.sifart  "
					+ " order by  t1.datz , t1.plu";

			Fun.MyDebug(sql);

			// exe
			Statement stmt = con.createStatement();
			// The query joins each till line with its article and price record and left-joins the
			// receipt for the unit margin. Ordering by datz then plu is what the control break
			// below relies on, and sqlLista and sqlBroj rewrite the packaging list and PLU bounds
			// before they enter the text.
			ResultSet rs = stmt.executeQuery(sql);
			// The header is drawn once before the first row. Later headers come only after a page
			// break.
			PageHead(args);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next())
			{
				// The first row seeds the group keys, so it does not count as a change.
				if (boProlaz)
				{
					boProlaz = false;
					w_plu_old = rs.getString("plu").trim();
					w_ddd = rs.getString("datz").trim();
					w_nazart = rs.getString("nazart").trim();
				}
				w_plu = rs.getString("plu").trim();
				ddd = rs.getString("datz").trim();
				// A new date closes both the open PLU row and the day total. Setting w_plu_old to
				// the new PLU here keeps the PLU check below from printing the same group a second
				// time.
				if (w_ddd.compareTo(ddd) != 0)
				{ // promjena datuma
					red_liste(args);
					red_ukupno(args);
					w_plu_old = w_plu;
					w_ddd = ddd;
					w_nazart = rs.getString("nazart").trim();

					w_marza = 0;
					w_sumaa = 0;
					w_sumak = 0;
					w_sumaz = 0;
				}
				// Take rows for PLU 100, 100, 200 on one date: the third row prints 100 with its
				// summed quantity and value, then starts a new group for 200.
				if (w_plu.compareTo(w_plu_old) != 0)
				{ // promjena plu-a
					red_liste(args);
					w_plu_old = w_plu;
					w_nazart = rs.getString("nazart").trim();

					w_marza = 0;
					w_sumaa = 0;
					w_sumak = 0;

				}
				// Each row adds to three levels: w_sumaa and w_sumak for the PLU, w_sumaz for the
				// day and wt_sumaz for the report.
				w_vrijednost = rs.getDouble("vrijednost");
				w_pet = rs.getDouble("pet");
				w_sumaa += w_vrijednost;
				w_sumak += rs.getDouble("kolicina");
				w_sumaz += w_vrijednost;
				wt_sumaz += rs.getDouble("vrijednost");
				w_sifpor = rs.getInt("sifpor");

				// == marza - koli * jmpmarza
				String d_dat = "";

				double x_euro = 0;
				try
				{
					// 2004-06-25
					String ddd1 = Fun.myGetString(rs, "datpri");
					// datpri is read as yyyy-mm-dd text and rearranged, so 2004-06-25 becomes
					// 25-06-2004. Any failure lands in the empty catch and leaves d_dat empty.
					String dday1 = ddd1.substring(8);
					String dmonth1 = ddd1.substring(5, 7);
					String dyear1 = ddd1.substring(0, 4);
					String novi_datum = dday1 + "-" + dmonth1 + "-" + dyear1;
					d_dat = novi_datum;
				}
				catch (Exception e)
				{
				}
				// The unit margin jmpmarza, the receipt date and the report year go to
				// Iznosi_old.Iznosi_old. Its result times the quantity is added to the PLU, day
				// and report margins.
				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "jmpmarza"), Fun
						.myTo_Date(d_dat), Integer.parseInt(w_godina));
				w_marza += x_euro * rs.getDouble("kolicina");
				ws_marza += x_euro * rs.getDouble("kolicina");
				ws1_marza += x_euro * rs.getDouble("kolicina");

				// ================ porez na staku ================= //
				try
				{

					// One lookup per sales row for the tax code's status-0 rate set. Columns 6 to
					// 13 hold four rate and label pairs, and myGetStringD turns a NULL rate into 0
					// so the parse does not fail.
					String sql1 = "select * from tporstop  "
							+ "where poduzece = " + w_poduzece.trim() + " and sifpor = " + w_sifpor
							+ " and status =  0 ";
					Statement stmt_read = con.createStatement();
					ResultSet rs1 = stmt_read.executeQuery(sql1);

					if (rs1.next())
					{
						tporstop_stopa1 = Double.parseDouble(myGetStringD(rs1, 6).trim());
						tporstop_oznaka1 = myGetString(rs1, 7).trim();

						tporstop_stopa2 = Double.parseDouble(myGetStringD(rs1, 8).trim());
						tporstop_oznaka2 = myGetString(rs1, 9).trim();

						tporstop_stopa3 = Double.parseDouble(myGetStringD(rs1, 10).trim());
						tporstop_oznaka3 = myGetString(rs1, 11).trim();

						tporstop_stopa4 = Double.parseDouble(myGetStringD(rs1, 12).trim());
						tporstop_oznaka4 = myGetString(rs1, 13).trim();

					}
					stmt_read.close();
					// ------------------------------------------------------------ //
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// ================ porez na staku ================= //

				// stopa
				w_pstp = (100 * (tporstop_stopa1)) / (100 + tporstop_stopa1);
				// The return fee is kept out of the taxed amount. A rate of 25 gives w_pstp =
				// 100*25/125 = 20. With a value of 12.50 and a fee of 0.50, the taxable 12.00 then
				// yields tax 2.40 and base 9.60.
				k1_porvrije = ((w_vrijednost - w_pet) * w_pstp) / 100;
				k1_mpvrijebez = (w_vrijednost - w_pet) - k1_porvrije;

				// Report-wide totals, never reset, which feed the final summary rows.
				k2_porvrije += k1_porvrije;
				k2_mpvrijebez += k1_mpvrijebez;
				k2_mpvrije += (w_vrijednost - w_pet);

				k1_pet += w_pet;
				k2_pet += w_pet;
				// sloz u matricu iznose
				ppppp = w_sifpor;

				// Adds the row's base, tax and taxable value to the porezi entry with the same tax
				// code. A code missing from tporez still counts in the k2 totals but gets no line
				// of its own.
				for (i = 0; i < wbrojac; i++)
				{
					if (((Integer) porezi[i][0]).intValue() == ppppp)
					{
						pom_calc = ((Double) porezi[i][2]).doubleValue()
								+ k1_mpvrijebez;
						porezi[i][2] = new Double(pom_calc);

						pom_calc =((Double) porezi[i][3]).doubleValue()
								+ k1_porvrije;
						porezi[i][3] = new Double(pom_calc);

						pom_calc = ((Double) porezi[i][4]).doubleValue()
								+ (w_vrijednost - w_pet);
						porezi[i][4] = new Double(pom_calc);
					}
				}
			}
			// kraj while
			red_liste(args);
			// After the last row, the final PLU and day groups are still open. These two calls
			// flush them just as a date change would.
			red_ukupno(args);

			document.add(newLine);
			document.add(newLine);

			// Grand total in the same column layout as the detail rows: a label over the first
			// three columns, then the report margin ws1_marza and the value wt_sumaz.
			Table zagtable1 = getTableZaglavlje1();

			zagtable1.setOffset(5);

			Cell cellz = new Cell(new Phrase(" ", cour10b));

			cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setColspan(3);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(ws1_marza), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-5);
			// fitsPage tests the table at the current position. If it does not fit, a new page
			// with a repeated header is started and the table is placed there.
			if (!writer.fitsPage(zagtable1))
			{
				document.newPage();
				PageHead(args);
			}

			document.add(zagtable1);

			// =============== CRTA ============================ //
			Table crta = getTableCrta();
			// A one-cell table with only a bottom border serves as a horizontal rule. The negative
			// offset pulls it up under the previous table.
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
			document.add(crta);
			// =============== CRTA ============================ //

			// ============= zaglavlje na porezima =============== //
			Table porZag = getTablePorZag();
			// Tax section header, 80 percent wide and right-aligned. Its column widths match
			// getTablePorRed, so the headings sit over the values.
			Cell cellp = new Cell(new Phrase("", cour10b));

			cellp = new Cell(new Phrase("Porez", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Naziv poreza", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_LEFT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Osnovica", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Porez", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			cellp = new Cell(new Phrase("Ukupno", cour10b));
			cellp.setHorizontalAlignment(Element.ALIGN_RIGHT);
			porZag.addCell(cellp);

			if (!writer.fitsPage(porZag))
			{
				document.newPage();
				PageHead(args);
			}
			porZag.setAlignment(Element.ALIGN_RIGHT);
			document.add(porZag);

			// =============== CRTA ============================ //

			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);
			// =============== CRTA ============================ //

			int pomak = -15; // prvi red je -15

			// Only tax codes with some nonzero amount get a line. pomak is -15 for the first line
			// and -18 after it, which tightens the gap between consecutive one-row tables.
			for (i = 0; i < wbrojac; i++)
			{
				if ((((Double) porezi[i][2]).doubleValue() != 0)
						|| (((Double) porezi[i][3]).doubleValue() != 0)
						|| (((Double) porezi[i][4]).doubleValue() != 0))
				{

					Table datatable = getTablePorRed();
					Cell cell = new Cell(new Phrase("", cour10b));

					cell = new Cell(new Phrase(porezi[i][0].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(porezi[i][1].toString(), cour10b));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);
					pom_calc =((Double) porezi[i][2]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					pom_calc =((Double) porezi[i][3]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					pom_calc =((Double) porezi[i][4]).doubleValue();
					cell = new Cell(new Phrase(f_cijena.format(pom_calc), cour10));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					if (!writer.fitsPage(datatable))
					{
						document.newPage();
						PageHead(args);
					}

					datatable.setOffset(pomak);
					datatable.setAlignment(Element.ALIGN_RIGHT);

					document.add(datatable);
					pomak = -18;
				}
			}
			// ============= CRTA ============== //
			crta = getTableCrta();
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-20);
			crta.setAlignment(Element.ALIGN_RIGHT);
			document.add(crta);
			// ============= CRTA ============== //

			// ================= PRIKAZI UKUPNO ZA POREZE =======================//
			Table datatable = getTablePorRed();
			// The totals line leaves the base column empty and shows the report tax k2_porvrije
			// and the taxable value k2_mpvrije. It reuses pomak, so it sits at -15 if no tax line
			// was printed and at -18 otherwise.
			Cell cell = new Cell(new Phrase("", cour10b));

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("U K U P N O :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead(args);
			}

			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			// ================= PRIKAZI UKUPNO ZA POREZE =======================//
			datatable = getTablePorRed();
			// The return fee, kept out of the tax base above, gets its own line under the last
			// column.
			cell = new Cell(new Phrase("", cour10b));

			cell = new Cell(new Phrase("", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Povratna naknada :", cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(k2_pet), cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead(args);
			}

			datatable.setOffset(pomak);
			datatable.setAlignment(Element.ALIGN_RIGHT);
			document.add(datatable);

			// ================= PRIKAZI UKUPNO ZA POREZE =======================//

			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// --------------------------------------------------------------------
	private Table getTableCrta() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths =
		{ 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		// Border value 2 is Rectangle.BOTTOM, so only a bottom line is drawn. The zero border
		// width leaves the table frame itself invisible.
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTable() throws BadElementException, DocumentException
	{
		// Five columns with widths 15/35/16/17/17, matching getTableZaglavlje1, so PLU rows and
		// day totals align under the column header.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths =
		{ 15, 35, 16, 17, 17 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableNaslov() throws BadElementException, DocumentException
	{
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		// Every title table starts with the configured offset. PageHead overrides it to -10 for
		// all but the first.
		datatable.setOffset(F_logoOfset);
		float[] headerwidths =
		{ 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTableZaglavlje1() throws BadElementException, DocumentException
	{
		// Same columns as getTable, but framed on top and bottom with a thin 0.1 border, used for
		// the column header and the grand total.
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths =
		{ 15, 35, 16, 17, 17 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		// gornji i donji rub
		datatable.setBorder(3);
		datatable.setDefaultCellBorder(3);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	private Table getTablePorZag() throws BadElementException, DocumentException
	{
		// Same settings as getTablePorRed, so the tax header and the value columns line up.
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths =
		{ 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	private Table getTablePorRed() throws BadElementException, DocumentException
	{
		Table datatable = new Table(5);
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths =
		{ 10, 31, 13, 13, 13 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(80);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// ===========================================================================
	private void red_liste(String[] args)
	{
		try
		{
			// Totals-only mode prints no PLU rows, but the caller still resets the PLU sums after
			// this returns.
			if (w_samo_ukupno == 1)
			{
				return; // bijeg ako je upit samo ukupno
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			// Quantity and margin use three decimals and the value two. With an English default
			// locale, 1234.5 prints as 1,234.500 and 1,234.50.
			DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

			Table datatable = getTable();

			// An offset of -13 pulls each one-row table up, so consecutive PLU rows read as one
			// list.
			datatable.setOffset(-13);

			// =============================================================================
			Cell cell = null;

			cell = new Cell(new Phrase(Fun.Convert(w_plu_old.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_sumak), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena3.format(w_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(f_cijena.format(w_sumaa), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// A row that would cross the page bottom moves to a new page after PageHead repeats
			// the title and column header.
			if (!writer.fitsPage(datatable))
			{
				document.newPage();
				PageHead(args);
			}

			document.add(datatable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// ==== red ukupno ===========
	private void red_ukupno(String[] args)
	{
		try
		{
			// ================ fontovi ==================//
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.NORMAL);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);

			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);

			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			// The separator rule is drawn only when w_samo_ukupno is 0.
			if (w_samo_ukupno == 0)
			{
				Table crta = getTableCrta();
				Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-20);

				if (!writer.fitsPage(crta))
				{
					document.newPage();
					PageHead(args);
				}
				document.add(crta);
				document.add(newLine);
				document.add(newLine);
			}
			// recalc datum
			w_dday = w_ddd.substring(8);
			w_dmonth = w_ddd.substring(5, 7);
			w_dyear = w_ddd.substring(0, 4);

			Table zagtable1 = getTableZaglavlje1();
			Cell cellz2 = new Cell(new Phrase(" ", cour10b));
			// getTable replaces the framed header table, so the day total has no border. The label
			// spans three columns, followed by the day margin ws_marza and the day value w_sumaz.
			zagtable1 = getTable();
			zagtable1.setOffset(-30);
			document.add(newLine);
			cellz2 = new Cell(new Phrase(Fun.Convert("UKUPNO ZA DATUM " + w_dday + "." + w_dmonth
					+ "." + w_dyear + "."),
					cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			cellz2.setColspan(3);
			zagtable1.addCell(cellz2);
			cellz2 = new Cell(new Phrase(f_cijena.format(ws_marza), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);
			cellz2 = new Cell(new Phrase(f_cijena.format(w_sumaz), cour10b));
			cellz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz2);

			if (!writer.fitsPage(zagtable1))
			{
				document.newPage();
				PageHead(args);
				// After a page break, the offset changes from -30 to -15, so the total is pulled
				// up less under the new header.
				zagtable1.setOffset(-15);
			}
			// Only the day margin is reset here. The caller resets w_sumaz and the PLU sums.
			ws_marza = 0;
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// ------------------------- page head ---------------------//
	private void PageHead(String[] args)
	{
		try
		{

			// ============ naslov ==================== //

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour4u = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Paragraph newLine = new Paragraph("\n", cour4u);
			newLine = new Paragraph("\n", cour4u);
			// Called at the start and after every page break, so each page repeats the title,
			// filter ranges, date range, store name and column header. args must still hold
			// positions 3 to 19.
			Table tablenaslov = getTableNaslov();

			Cell cellnaslov = new Cell(new Phrase(
					Fun.Convert("Rek. prometa po intervalima za PLU-ove sa mar\u017eom "),
					cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			// Od PLU-a
			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od PLU-a " + args[7].trim()
					+ " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Porez
			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza " + args[9].trim()
					+ " do  " + args[10].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Robna grupa
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + args[11].trim()
					+ " do  " + args[12].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// == od intervala za kase == //
			tablenaslov = getTableNaslov();

			// The Z range from args[17] and args[18] is followed by the packaging list from
			// args[19] exactly as given.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od kase " + args[15].trim() + " do  "
					+ args[16].trim() + "    Od Z-a " + args[17].trim() + " do Z-a "
					+ args[18].trim() + " - " + args[19].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// == datumi == //
			String ddd = args[13].trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			String ddd_1 = args[14].trim();
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);

			tablenaslov = getTableNaslov();
			// Dates are split the same way as in Report0 and shown as dd.mm.yyyy, so 25.06.2004
			// prints unchanged.
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "."
					+ dyear + "." + " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "."),
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// ==== citaj Trgovinu ==== //
			citaj_trgovinu();
			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  "
					+ w_naztrg), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			document.add(newLine);
			document.add(newLine);

			// ==== zaglavlje tablice ==== //
			Table zagtable1 = getTableZaglavlje1();
			Cell cellz = new Cell(new Phrase(" ", cour10b));

			// Five headings in the same order and widths as the cells red_liste writes: PLU, name,
			// quantity, margin, value.
			cellz = new Cell(new Phrase(Fun.Convert("\u0160ifra\n PLU-a"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);
			document.add(newLine);
			document.add(newLine);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ===================================================== //
	private boolean citaj_trgovinu()
	{
		try
		{

			// The store name is the partner's nazpart1, joined through sifpart. Only the first row
			// is used.
			String sql = "select t1.poduzece,      " +
					"  t1.siftrg  ,        t1.sifpart ,        t2.nazpart1  " +
					"  from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = " + w_poduzece.trim()
					+ " and " + "  t1.siftrg   = " + w_trgovina.trim()
					+ " and " + "  t1.poduzece = t2.poduzece" + " and "
					+ "  t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			while (true)
			{
				if (rs.next())
				{
					try
					{
						// substring throws for names shorter than 35 characters, so the catch
						// keeps the whole name. Longer names are cut to 35.
						w_naztrg = rs.getString(4).substring(0, 35);
					}
					catch (Exception sqle)
					{
						w_naztrg = rs.getString(4);
					}
					// uzmi prvu i vrati
					break;
				}
				else
				{
					// When no store matches, this placeholder becomes the name printed in the
					// header.
					w_naztrg = "Trgovina misteriozno nestala!";
					break;
				}
			}
			rs.close();
			stmt_read.close();
			// ------------------------------------------------------------ //
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Always returns true. Errors are only printed, leaving w_naztrg as the previous call set
		// it.
		return true;
	}

	public Object[][] getPorezi()
	{
		// Sized from the wbrojac of any earlier call (0 on the first) and returned as is if the
		// queries fail.
		Object[][] results = new Object[wbrojac][5];// 0-sifpor, 1 - nazpor, 2 -
													// iznos

		try
		{

			String sql = "select sifpor, nazpor   from tporez " + " where "
					+ " poduzece = " + w_poduzece.trim()
					+ " order by sifpor  ";

			String sql_count = "select count(*) from tporez" + " where "
					+ " poduzece = " + w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();
			// The count is taken separately to size the array before the names are read. The fill
			// loop stops at whichever ends first, the count or the rows.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// realna duzina broj zapisa
			results = new Object[wbrojac][5];
			int i = 0;
			double zero = 0;
			while (i < wbrojac)
			{
				if (!rs.next())
					break;
				// Columns: 0 is sifpor as an Integer, 1 the name cut to 30 characters, 2 the base,
				// 3 the tax and 4 the taxable value. Columns 2 to 4 start at 0 and are summed in
				// Report0.
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try
				{
					results[i][1] = rs.getString(2).substring(0, 30);
				}
				catch (Exception sqle)
				{
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(zero);
				results[i][3] = new Double(zero);
				results[i][4] = new Double(zero);
				i = i + 1;
			}
			rs.close();
			stmt_read.close();
			// ------------------------------------------------------------ //

			return results;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;
	}

	// ===================================================== //
	private String sqlBroj(String s)
	{
		// Parses the text as a BigDecimal and prints it without an exponent, so " 0042 " becomes
		// 42 and 1E+3 becomes 1000. Anything non-numeric throws NumberFormatException, which ends
		// Report0 in its catch.
		return new java.math.BigDecimal(s.trim()).toPlainString();
	}

	// ===================================================== //
	private String sqlLista(String s)
	{
		// Each comma-separated item is either a single-quoted string, re-quoted with inner quotes
		// doubled, or a number passed through sqlBroj. For example, 1, 'O'Brien' , 2 becomes
		// 1,'O''Brien',2. The split happens before quotes are checked, so a quoted item cannot
		// contain a comma.
		String[] dijelovi = s.split(",");
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < dijelovi.length; k++)
		{
			String d = dijelovi[k].trim();
			if (k > 0)
				sb.append(",");
			if (d.length() >= 2 && d.startsWith("'") && d.endsWith("'"))
				sb.append("'").append(d.substring(1, d.length() - 1).replace("'", "''")).append("'");
			else
				sb.append(sqlBroj(d));
		}
		return sb.toString();
	}

	// ===================================================== //
	protected String myGetString(ResultSet oRs, String val)
	{
		// SQL NULL becomes an empty string. An exception, such as an unknown column, returns null.
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		}
		catch (Exception e)
		{
		}

		return rs;
	}

	// ===================================================== //
	protected String myGetString(ResultSet oRs, int val)
	{
		// Same as the version by name, addressing the column by its 1-based index.
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		}
		catch (Exception e)
		{
		}

		return rs;
	}

	// ===================================================== //
	protected String myGetStringD(ResultSet oRs, int val)
	{
		// NULL becomes "0" instead of an empty string, so the rate columns can go straight into
		// Double.parseDouble.
		String rs = null;
		try
		{
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "0";
		}
		catch (Exception e)
		{
		}

		return rs;
	}
	
} // end class
