/*
 * Builds a landscape A4 PDF journal of invoices with margin, filtered by warehouse range, date
 * range, document-type range, invoice-number range and optionally one partner, and then hands the
 * file path to Fun.run. main loads settings from IniXml into fields, creates a temporary PDF file,
 * and sets up the static document and writer, which all the page-writing methods share. It then
 * calls Report0, which opens the connection kept in con, runs one grouped query and adds one table
 * row per invoice, a subtotal per warehouse and a grand total. PageHead and PageHead1 repeat the
 * title and column header after each page break, and MyPageEvents draws the footer with a total
 * page count filled in at close. main must set fontpath and document before Report0 runs, and
 * Report0 must open con before PageHead1, which looks up warehouse names through citaj_skladiste.
 */
package hr.obradex.mpvp.vp01p04;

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

import hr.obradex.mpvp.vp03p01v21batch.Vp03p01v21_21batch;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Vp01p04_7 {

	/**
	 * Static, so every instance shares one document and writer; main sets both, and Report0,
	 * PageHead and PageHead1 add content and check page fit through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	// INI parameter
	public String databaseDirectory = "";
	/**
	 * Starts as pdfDirectory plus naziv_liste plus ".pdf", and is replaced by the canonical path
	 * of the temporary file when that file can be created.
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
	public String logoposXr = "";
	public String logoposYr = "";
	/**
	 * Read as text from the settings and parsed into F_logoOfset by main outside any try, so the
	 * setting must hold a number.
	 */
	public String logoOfset = "";

	public String fontpath = "";
	public String potpisfontpath = "";

	public float F_logoOfset = 0.0f;

	/**
	 * Opened in Report0 and used there, by citaj_skladiste, Fun.GetCheck and the tax batch; main
	 * closes it after the document is closed or after a failure.
	 */
	public Connection con;

	/**
	 * Prefix of the temporary PDF file name; File.createTempFile needs a prefix of at least three
	 * characters, which this one meets.
	 */
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";

	/**
	 * These seven fields are copied from args[0] to args[6], first in main and again in Report0.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	public int w_artod = 0;
	public int w_artdo = 0;
	public int w_porezod = 0;
	public int w_porezdo = 0;
	public int w_rogrod = 0;
	public int w_rogrdo = 0;
	public String w_orderby = "";

	public int w_sifart = 0;
	public String w_nazart = "";
	public String w_jmjere = "";
	public int w_sifrogr = 0;
	public String w_ambalaza = "";
	public int w_sifpor = 0;

	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0d;

	/**
	 * Instance method, not a static entry point. args must hold at least 18 entries: 0-6 context
	 * values, 7 and 8 dates in dd.MM.yyyy form, 9 and 10 warehouse range, 11 and 12 partner, 13
	 * and 14 document-type range, 15 owner flag, and 16 and 17 invoice-number range.
	 */
	public void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failure to load the settings is only printed, so the lookups below then fall back to
		// their "N/A" defaults.
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// ini xml
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

		fontpath = (String) IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = (String) IniXml.opcije.get("potpisfontpath", "N/A");

		// set file
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory);

		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf" and
			// creates the file in pdfDirectory, so repeated runs do not overwrite each other; on
			// failure the name built above is kept.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = (String) IniXml.opcije.get("logoFile", "N/A");
		logoX = (String) IniXml.opcije.get("logoX", "N/A");
		logoY = (String) IniXml.opcije.get("logoY", "N/A");
		logoposX = (String) IniXml.opcije.get("logoposX", "N/A");
		logoposY = (String) IniXml.opcije.get("logoposY", "N/A");
		logoposXr = (String) IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = (String) IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = (String) IniXml.opcije.get("logoOfset", "N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 rotated to landscape, with 26 pt left and right margins and 25 pt top and bottom
			// margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));
			// Registered before document.open() so that onOpenDocument runs and prepares the
			// footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Sample Vendor Ltd");
			document.addCreator("Vp01p04_7");
			document.addSubject("Dnevnik faktura sa marzom");

			// Must be open before Report0 adds any table.
			document.open();

			// generiraj report

			Report0(args);

			// Closing runs onCloseDocument, which writes the total page count into the footer
			// template, and finishes the file before its path goes to Fun.run.
			document.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// pokreni dokument

			String[] ppp = { sNameOfPdf };

			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
			// Reached when Report0 rethrows; con may still be null if the connection never opened,
			// hence the check.
			try { if (con != null) con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		}

	}

	/**
	 * Reads the filters from args, queries the invoices, and writes rows, warehouse subtotals and
	 * the grand total. Any exception is printed and rethrown wrapped in a RuntimeException.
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

			String wdatumod = args[7];
			String wdatumdo = args[8];
			String wsifsklaod = args[9];
			String wsifsklado = args[10];
			String wsifprom = args[13];
			String wsifpromdo = args[14];

			String w_where = "";
			boolean b_partner = false;

			// 1 - single partner
			if (Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.sifpart = ? ";
				b_partner = true;
			}

			int w_vlasnik = Integer.parseInt(args[15].trim());
			if (w_vlasnik == 1 && Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.vlapart = ? ";
				b_partner = true;
			}

			// Always appended last, so its two placeholders are bound last from args[16] and
			// args[17].
			w_where += " and t2.brojfak between  ? and ? ";

			// Parses dd.MM.yyyy by position: characters 0-1 are the day, 3-4 the month and 6
			// onward the year. The month is reduced by 1 because GregorianCalendar months are
			// zero-based, and the time is local midnight.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// spojimo se na bazu

			try {
				// A failure here is only printed and con stays null, so prepareStatement below
				// throws, and the outer catch reports and rethrows it.
				String databaseDriverName = dbDriver;
				java.lang.Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(
						dbUrl,
						dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The font file is embedded with Cp1250 encoding so the Central European letters in
			// labels and partner names can be shown.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			String strsql = "";

			// Joins items (t1), invoice headers (t2) and partners (t3) and groups to one row per
			// warehouse, invoice and partner. osnovica0 sums net amounts of items whose stopapos
			// is 0, and osnovica22 sums rounded amounts minus discount for the other items.
			// Ordering by warehouse and then invoice number lets the loop detect a warehouse
			// change by comparing against the previous row.
			strsql = "select t1.sifskla  , "
					+ "        t2.datfak as datizl   , "
					+ "        t2.rokdvo   , "
					+ "        t2.brojfak as brojizd  , "
					+ "        t1.sifpart  , "
					+ "        t3.nazpart1 , "
					+ "        sum(t1.vrabat) as vrabat  , "
					+ "        sum( round(t1.kolizl * t1.vpcije,2) ) as vrijednost,"
					+ "        sum(case t1.stopapos when 0 then t1.kolizl * t1.vpcije - t1.vrabat "
					+ "                else 0 end) as osnovica0  , "
					+ "        sum(case t1.stopapos when 0 then 0 "
					+ "                else round(t1.kolizl * t1.vpcije,2) - t1.vrabat end) as osnovica22 , "
					+ "        sum(t1.vporez1) as porez,"
					+ "       sum(t1.vpmarz)  as marza,"
					+ "        sum(round( t1.pet * t1.kolizl,2) )  as vpet "
					+ "  from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 where"
					+ " t1.poduzece  = ? and "
					+ "       t1.sifskla   between ? and ? and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t2.brojfak > 0  and "
					+ "       t2.sifprom   between ? and ? and "
					+ "       t1.sifpart   = t3.sifpart      "
					+ w_where
					+ " group by t1.sifskla  , "
					+ "          datfak   , "
					+ "          t2.rokdvo   , "
					+ "          brojfak  , "
					+ "          t1.sifpart  , "
					+ "          t3.nazpart1   "
					+ "          order by  t1.sifskla  ,brojfak "
					+ "       ";

			// bind parameters
			PreparedStatement stmt = con.prepareStatement(strsql);
			// The bind order must follow the placeholders: company, warehouse from/to, date
			// from/to, year, document type from/to, the optional partner, and invoice from/to.
			// Moving a condition in w_where means moving its bind as well.
			int p = 1;
			stmt.setLong(p++, toLong(w_poduzece));
			stmt.setLong(p++, toLong(wsifsklaod));
			stmt.setLong(p++, toLong(wsifsklado));
			stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setLong(p++, toLong(w_godina));
			stmt.setLong(p++, toLong(wsifprom));
			stmt.setLong(p++, toLong(wsifpromdo));
			if (b_partner)
				stmt.setInt(p++, Integer.parseInt(args[12]));
			stmt.setLong(p++, toLong(args[16]));
			stmt.setLong(p++, toLong(args[17]));

			// Passes the statement text to Fun.MyDebug.
			Fun.MyDebug(stmt.toString());

			ResultSet rs = stmt.executeQuery();

			int w_sifskla = 0;
			int w_sifskla_old = 0;
			String w_datizl = "";
			int w_brojizd = 0;
			int w_datdvo = 0;
			int w_sifpart = 0;
			double w_vrijednost = 0d;
			double w_rabat = 0d;
			double w_osnovica0 = 0d;
			double w_osnovica22 = 0d;
			double w_porez = 0d;
			double w_zanaplatu = 0d;
			double w_marza = 0d;
			double w_nabavna = 0d;

			// Three levels of totals: w_ holds one invoice, t_ the current warehouse, and s_ all
			// warehouses.
			double t_vrijednost = 0d;
			double t_rabat = 0d;
			double t_osnovica0 = 0d;
			double t_osnovica22 = 0d;
			double t_porez = 0d;
			double t_zanaplatu = 0d;
			double t_marza = 0d;
			double t_nabavna = 0d;

			double s_vrijednost = 0d;
			double s_rabat = 0d;
			double s_osnovica0 = 0d;
			double s_osnovica22 = 0d;
			double s_porez = 0d;
			double s_zanaplatu = 0d;
			double s_marza = 0d;
			double s_nabavna = 0d;

			double w_vpet = 0.0D;
			double t_vpet = 0.0D;
			double s_vpet = 0.0D;

			// Grouping with two decimals, so 1234567.5 prints as 1,234,567.50 with the default
			// locale's separators.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The title goes on the first page before any row is read, so it appears even when the
			// query returns nothing.
			PageHead(args);

			Cell cell = null;

			Table datatable = null;

			// On the first warehouse seen there are no totals to print yet, only its header.
			boolean prvi_prolaz = true;
			
			
			// porezi po stopama se racunaju preko batcha
			boolean b_bez_por_po_st = 1 == Fun.Str2Int(Fun.GetCheck(con, w_poduzece + "", "Vp03p01v21_21", "BEZ_POR_PO_ST").trim());
			
			 Vp03p01v21_21batch ppp_batch = null;
			
			if (b_bez_por_po_st)
				ppp_batch = new Vp03p01v21_21batch();
			

			while (rs.next()) {

				w_sifskla = rs.getInt("sifskla");

				// Because rows are sorted by warehouse, a change of sifskla means the previous
				// warehouse is complete.
				if (w_sifskla != w_sifskla_old) { // new page

					if (prvi_prolaz) {
						prvi_prolaz = false;
						PageHead1(w_sifskla);
					} else {

						// ispiši zadnju skladisnu

						datatable = getTable();

						datatable.setOffset(0f);
						cell = new Cell(new Phrase("Ukupno skladište ", cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						// Spanning four columns covers invoice number, date, due date and partner,
						// so the eight amounts fall under header columns 5 to 12.
						cell.setColspan(4);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_nabavna),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_marza),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(
								fiznos.format(t_vrijednost), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_rabat),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_osnovica0),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(
								fiznos.format(t_osnovica22), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(fiznos.format(t_porez),
								cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						cell = new Cell(new Phrase(
								fiznos.format(t_zanaplatu), cour10));
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						datatable.addCell(cell);

						// The warehouse totals are folded into the grand totals and then reset for
						// the next warehouse.
						s_rabat += t_rabat;
						s_vrijednost += t_vrijednost;
						s_osnovica0 += t_osnovica0;
						s_osnovica22 += t_osnovica22;
						s_porez += t_porez;
						s_zanaplatu += t_zanaplatu;
						s_marza += t_marza;
						s_nabavna += t_nabavna;
						s_vpet += t_vpet;

						t_rabat = 0d;
						t_vrijednost = 0d;
						t_osnovica0 = 0d;
						t_osnovica22 = 0d;
						t_porez = 0d;
						t_zanaplatu = 0d;
						t_marza = 0d;
						t_nabavna = 0d;
						t_vpet = 0d;

						// If the subtotal does not fit, it goes on a new page headed with the old
						// warehouse, since it belongs to that warehouse.
						if (!writer.fitsPage(datatable)) {
							document.newPage();

							PageHead(args);
							PageHead1(w_sifskla_old);
						}

						document.add(datatable);

						// nova stranica

						document.newPage();
						PageHead(args);
						PageHead1(w_sifskla);

					}

					w_sifskla_old = w_sifskla;
				}

				w_datizl = rs.getString("datizl");
				w_brojizd = rs.getInt("brojizd");
				w_sifpart = rs.getInt("sifpart");

				w_rabat = rs.getDouble("vrabat");

				// rokdvo
				w_datdvo = rs.getInt("rokdvo");

				w_vrijednost = rs.getDouble("vrijednost");

				w_osnovica0 = rs.getDouble("osnovica0");
				w_osnovica22 = rs.getDouble("osnovica22");
				w_porez = rs.getDouble("porez");

				w_vpet = rs.getDouble("vpet");
				// Amount to pay is value plus tax minus discount plus vpet, rounded to 3 and then
				// to 2 decimals. For example, 100.00+25.00−10.00+0.50 gives 115.50.
				double ppp = Fun.round(w_vrijednost + w_porez - w_rabat+w_vpet, 3);

				w_zanaplatu = Fun.round(ppp, 2);

				w_marza = rs.getDouble("marza");

				// nabavna jednostavno
				w_nabavna = w_vrijednost - w_marza;
				
				// osnovice i porez po stopama iz batcha
				if (b_bez_por_po_st)
				{						
					// The 16 positions are passed to the batch. 0-5 are the context values, 6 is a
					// program code, 7 takes w_skladiste, and 8 and 10 both take the invoice
					// number, so the batch covers one invoice.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp03p01_3";
					par[7] = w_skladiste;
					par[8] = w_brojizd + "";
					par[9] = "5";
					par[10] = w_brojizd + "";
			
					// Runs on the shared connection; its porezi array is then read as
					// porezi[rate][2], with the first index used as the tax percentage. The
					// (Double) unboxing throws if an entry is null.
					ppp_batch.main(par, con);

					double p_nulaosn =Fun.round((Double)ppp_batch.porezi[0][2],2);
					
					// 5% rate: a base of 200.00 gives tax of 10.00, so p_iznos5 becomes 210.00.
					double p_iznos5 = Fun.round((Double)ppp_batch.porezi[5][2],2);
					double p_vporez5=Fun.round(p_iznos5*5/100,2);		
					p_iznos5+=p_vporez5;

					// The 10% and 13% rates are merged: a base of 100.00 gives 10.00, and a base
					// of 50.00 gives 6.50, so p_iznos10 is 166.50 and p_vporez10 is 16.50.
					double p_10 =Fun.round((Double)ppp_batch.porezi[10][2],2);			
					double p_v10=Fun.round(p_10*10/100,2);
					
					double p_13 =Fun.round((Double)ppp_batch.porezi[13][2],2);			
					double p_v13=Fun.round(p_13*13/100,2);
					
					double p_iznos10=p_10+p_13+p_v10+p_v13;					
					double p_vporez10=p_v10+p_v13;
					
					double s_osnovica=0.0D;
					double s1_porez=0.0D;
					
					// ostale stope, indeks je postotak poreza
					for(int i=0;i<30;i++)
					{
						if (i != 0  && i != 5 && i != 10 && i != 13)
						{
							double por_osn=Fun.round((Double)ppp_batch.porezi[i][2],2);

							double por_izn=Fun.round(por_osn*i/100,2);
							
							if (por_osn!=0.0D || por_izn!=0.0D)
							{
								s_osnovica+=por_osn;
								s1_porez+=por_izn;							
							}
						}					
					}
					w_osnovica0 = p_nulaosn;
					
					// Adding the gross amounts and subtracting their tax leaves the bases. With
					// the examples above: 80.00 + (210.00−10.00) + (166.50−16.50) = 430.00.
					w_osnovica22 = s_osnovica+p_iznos5 - p_vporez5+p_iznos10 - p_vporez10;				
					
					// With the examples above: 20.00 + 10.00 + 16.50 = 46.50.
					w_porez=Fun.round(s1_porez+p_vporez5+p_vporez10,2);					

					w_vpet = rs.getDouble("vpet");
					// Unlike the query-based figure, this sum uses the batch bases instead of
					// value, and no discount is subtracted.
					ppp = Fun.round(w_osnovica0 + w_osnovica22 + w_porez+w_vpet, 3);

					w_zanaplatu = Fun.round(ppp, 2);
				}				

				t_rabat += w_rabat;
				t_vrijednost += w_vrijednost;

				t_osnovica0 += w_osnovica0;
				t_osnovica22 += w_osnovica22;
				t_porez += w_porez;
				t_zanaplatu += w_zanaplatu;
				t_marza += w_marza;
				t_nabavna += w_nabavna;
				t_vpet += w_vpet;

				String w_nazpart1 = Fun.myGetString(rs, "nazpart1");
				w_nazpart1 = w_nazpart1.trim();

				// Each invoice gets its own one-row table so its fit on the page can be checked
				// before it is added.
				datatable = getTable();
				datatable.setOffset(0f);

				// broj racuna

				cell = new Cell(new Phrase(w_brojizd + "", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				// datizl is read as text and taken by position as yyyy-MM-dd (0-3 year, 5-6 month,
				// 8 onward day), then shown as dd.MM.yyyy.
				dday = w_datizl.substring(8);
				dmonth = w_datizl.substring(5, 7);
				dyear = w_datizl.substring(0, 4);

				cell = new Cell(new Phrase(dday + "." + dmonth + "." + dyear,
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				int dd = Integer.parseInt(w_datizl.substring(8));
				int mm = Integer.parseInt(w_datizl.substring(5, 7));
				int gg = Integer.parseInt(w_datizl.substring(0, 4));
				java.util.GregorianCalendar dvo = new java.util.GregorianCalendar(
						gg, mm - 1, dd);

				// The due date is the invoice date plus rokdvo days. add carries over into the
				// next month or year, so 10 days after the 25th of a 30-day month is the 5th of
				// the next month.
				dvo.add(Calendar.DATE, w_datdvo);

				String wdvo = FormatDate(dvo.getTime(), "dd.MM.yyyy");

				cell = new Cell(new Phrase(wdvo, cour10));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_sifpart + "-" + w_nazpart1,
						cour10));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_nabavna), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_vrijednost), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_osnovica0), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(fiznos.format(w_osnovica22), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(fiznos.format(w_zanaplatu), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the row does not fit, a new page gets the title and the current warehouse
				// header before the row.
				if (!writer.fitsPage(datatable)) {
					document.newPage();

					PageHead(args);
					PageHead1(w_sifskla);
				}

				document.add(datatable);

			}

			{
				// ispiši zadnju skladisnu

				datatable = getTable();

				datatable.setOffset(0f);
				cell = new Cell(new Phrase("Ukupno skladište ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_nabavna), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_vrijednost), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_osnovica0), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(fiznos.format(t_osnovica22), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(t_zanaplatu), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

			}

			s_rabat += t_rabat;
			s_vrijednost += t_vrijednost;
			s_osnovica0 += t_osnovica0;
			s_osnovica22 += t_osnovica22;
			s_porez += t_porez;
			s_zanaplatu += t_zanaplatu;
			s_marza += t_marza;
			s_nabavna += t_nabavna;
			s_vpet += t_vpet;

			{// ispiši ukupno sva skladišta

				// The grand total is added to the same table as the last subtotal, so the two rows
				// are placed together.
				cell = new Cell(new Phrase("Ukupno sva skladišta ", cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setColspan(4);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_nabavna), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_marza), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_vrijednost), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_rabat), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_osnovica0), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(
						new Phrase(fiznos.format(s_osnovica22), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_porez), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(s_zanaplatu), cour10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

			}
			// ispiši ako ima mjesta

			if (!writer.fitsPage(datatable)) {
				document.newPage();

				PageHead(args);
				PageHead1(w_sifskla);
			}

			document.add(datatable);

			// Checked again after adding; when the table no longer fits the remaining space, a new
			// page with the title and header is started.
			if (!writer.fitsPage(datatable)) {
				document.newPage();

				PageHead(args);
				PageHead1(w_sifskla);
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			// main's catch receives this, prints it and closes the connection.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Trims surrounding spaces before parsing; text that is null or not a whole number throws.
	 */
	private long toLong(String value) {
		return Long.parseLong(value.trim());
	}

	/**
	 * A new SimpleDateFormat is built on each call and is not shared.
	 */
	private String FormatDate(java.util.Date date, String pattern) {

		SimpleDateFormat fmt = new SimpleDateFormat(pattern);

		return (fmt.format(date));
	}

	/**
	 * Twelve columns with relative widths 7,9,9,20 and eight times 9, for a total of 117, so the
	 * partner column takes about 17%. Width 105 is a percentage of the usable page width. The
	 * header, the invoice rows and the totals all use this layout, so each row must fill 12 cells,
	 * for example a span of 4 plus 8 amounts.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(0f);
		datatable.setSpacing(6f);
		float[] headerwidths = { 7, 9, 9, 20, 9, 9, 9, 9, 9, 9, 9, 9 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	/**
	 * One full-width column used for the centered title lines and the warehouse line.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1f);
		datatable.setSpacing(0f);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

		datatable.setDefaultRowspan(1);

		return (datatable);
	}

	/**
	 * Adds the report title and four centered filter lines taken from args[7] to args[14]. The
	 * negative offsets pull each line closer to the one above. Errors are only printed.
	 */
	private void PageHead(String[] args) {
		try {

			// pdf header

			Table tablenaslov;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			// naslov

			tablenaslov = getTableNaslov();
			Cell cellnaslov = new Cell(new Phrase(
					"Dnevnik faktura sa maržom", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8],
					cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
					+ " do skladišta " + args[10], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			// Shows args[11] and args[12] as a range, while the query filter uses only args[12].
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the warehouse line and the 12-column header in the same layout as the data rows. It
	 * needs con open, because the name comes from citaj_skladiste.
	 */
	private void PageHead1(int wsifskla) {
		try {

			// pdf header
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			// sifskla
			Table tablenaslov;

			tablenaslov = getTableNaslov();

			Cell cellnaslov = null;

			String wnazskla = citaj_skladiste(wsifskla);

			cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - "
					+ wnazskla, cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10f);
			document.add(tablenaslov);

			// zaglavlje

			Table zagtable1 = getTable();

			zagtable1.setOffset(-5f);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Br. rač.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Datum", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("DVO", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Partner", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Nabvna vrij.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Marža", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Vrijednost", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Osnovica 0%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			// This column shows the osnovica22 amounts.
			cellz = new Cell(new Phrase("Osnovica 25%", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Za naplatu", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Footer writer: each page gets a small signature line and "Strana N / ". A shared template
	 * placed after the slash is filled with the total page count when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;

		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Helvetica is a built-in font and is not embedded; the font and the 50×50
				// template are created once and reused on every page.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Sample Vendor Systems";

			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);
			// Right-aligned at x=794 in the 842 pt wide landscape page, so the text ends where the
			// template begins.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794f, 18, 0);

			cb.endText();

			// ukupan broj stranica upisuje se u predlozak na kraju
			cb.addTemplate(template, 794f, 18);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close the writer's page number is one past the last page, hence the minus 1.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/**
	 * Looks up a warehouse name by company and code. If there is no row or the query fails, the
	 * exception is printed and the empty string is returned.
	 */
	private String citaj_skladiste(int wsifskla) {

		String wnazskla = "";

		try {
			String sql = "select t1.nazskla   from tskladis t1 where t1.poduzece = ?"
					+ "   and t1.sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, toLong(w_poduzece));
			stmt_read.setInt(2, wsifskla);

			ResultSet rs = stmt_read.executeQuery();

			rs.next();
			wnazskla = Fun.myGetString(rs, 1);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (wnazskla);
	}

}
