/*
 * Builds a landscape PDF journal of invoice lines read over JDBC, grouped by store and then by
 * transaction type. main loads settings from IniXml, creates a temporary PDF file, sets w_vpmp,
 * opens the document with a footer page event and calls Report0. Report0 queries the lines, prices
 * each one through FunMp54 and adds it to the group totals (t_ fields) and the grand totals (t1_
 * fields). pisi_red_za_vrstu_prometa writes one subtotal row per group and appends it to static
 * lists in Mp27p07_100_1 and Mp27p08_100_1. PageHead and PageHead1 write the report heading and
 * the per-store heading, and they are repeated after each forced page break.
 */
package hr.obradex.mpvp.mp54p04;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.mpvp.mp27p07.Mp27p07_1;
import hr.obradex.mpvp.mp27p07.Mp27p07_100_1;
import hr.obradex.mpvp.mp27p08.Mp27p08_100_1;
import hr.obradex.mpvp.mp54p03.FunMp54;
import hr.obradex.mpvp.mp54p03.Kalk_54;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class Mp54p04_11 {

	/**
	 * Static, so every instance shares them; main assigns both before Report0, PageHead, PageHead1
	 * and pisi_red_za_vrstu_prometa add content through them.
	 */
	static Document document = null;
	static PdfWriter writer;

	/**
	 * These settings are read in main from IniXml.opcije, with "N/A" passed as the fallback for
	 * each key.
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
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset in main outside any try block, so a non-numeric setting makes main
	 * throw before the PDF file is opened.
	 */
	public float F_logoOfset = 0;

	/**
	 * Opened in Report0 through DriverManager and closed in main after the document is closed.
	 */
	public Connection con;

	/**
	 * Used as the prefix of the temporary PDF file name and of the fallback path.
	 */
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";
	/**
	 * main copies args[0] to args[6] into these fields, and Report0 copies them again.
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
	public int w_artikal = 0;
	public String w_nazskla = "";
	public String w_naztrg = "";
	public String w_nazprom = "";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0;

	public double w_suma = 0;

	/**
	 * A value of 1 makes Report0 take the article code from column sifartc; any other value,
	 * including a failed lookup, selects sifart.
	 */
	public int w_kljuc001_char_sifra = 0;

	/**
	 * 1 when the trimmed args[2] and args[3] are equal, otherwise 0; it selects the heading labels
	 * and which FunMp54 margin lookup prices a row.
	 */
	int w_vpmp = 0;

	String old_oper = "";

	Kalk_54 kalk;

	/**
	 * pisi_red_za_vrstu_prometa builds its subtotal table in these fields; Report0 and PageHead1
	 * use local variables of the same names.
	 */
	Cell cell = null;
	Table datatable = null;
	Font cour10;
	
	/**
	 * Values for the current result row, cleared at the start of each row and again after each
	 * subtotal.
	 */
	double w_nabcije = 0.0;
	double w_nabvri = 0.0;
	double w_marza = 0.0;

	double w_vpiznos = 0.0;
	double w_porez = 0.0;
	double w_porez_jed = 0.0;
	double w_porstop = 0.0;

	double w_mpcije = 0.0;
	double w_mpiznos = 0.0;
	double w_postmarz = 0.0;

	double w_vrabat = 0.0;
	double w_vrabat_jed = 0.0;
	double w_vrabat_uku = 0.0;

	/**
	 * Totals of the current store and transaction type group; pisi_red_za_vrstu_prometa prints
	 * them and then clears them.
	 */
	double t_nabvri = 0.0;
	double t_marza = 0.0;

	double t_vpiznos = 0.0;
	double t_porez = 0.0;
	double t_mpcije = 0.0;
	double t_mpiznos = 0.0;
	double t_mpmarz = 0.0;
	double t_vrabat = 0.0;
	double t_porstop = 0.0;
	
	/**
	 * Grand totals over every row of the run; they start at zero only when the object is
	 * constructed and feed the final row and the static summary arrays.
	 */
	double t1_nabvri = 0.0;
	double t1_marza = 0.0;

	double t1_vpiznos = 0.0;
	double t1_porez = 0.0;
	double t1_mpcije = 0.0;
	double t1_mpiznos = 0.0;
	double t1_mpmarz = 0.0;
	double t1_vrabat = 0.0;
	double t1_porstop = 0.0;

	int w_sifpart = 0;
	String w_nazpart1 = "";
	/**
	 * Created by pisi_red_za_vrstu_prometa each time it writes a subtotal row.
	 */
	DecimalFormat fiznos;

	/**
	 * Transaction type code of the group being summed; the subtotal row is labelled with this
	 * value, not with w_sifprom.
	 */
	int old_sifprom = 0;
	int w_sifprom = 0;

	/**
	 * Needs args[0] to args[21]. Steps run in order: settings, PDF file, w_vpmp, open document,
	 * Report0, close document, close connection, and then the PDF path goes to Fun.run only when
	 * args[21] is empty.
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
			// A failure here is only printed, and the lookups below then run against whatever
			// IniXml.opcije holds.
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

		// This fallback path is kept only if createTempFile fails; it concatenates pdfDirectory
		// directly, so that setting needs a trailing separator for the file to land inside it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile adds a generated unique part between the prefix and ".pdf", so
			// repeated runs do not overwrite earlier reports.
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
		F_logoOfset = Float.parseFloat(logoOfset);

		w_vpmp = 0;
		try {
			// A failing or non-numeric lookup leaves 0; either way the result is replaced by the
			// store comparison just below.
			w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Mp41p01_1", "VPMP." + w_skladiste).trim());
		} catch (Exception ep) {
			w_vpmp = 0;
		}

		// The comparison is made on trimmed text, so "12" and " 12" give 1, while "12" and "012"
		// give 0.
		if (w_skladiste.trim().compareTo(w_trgovina.trim()) != 0) {
			w_vpmp = 0;
		} else {
			w_vpmp = 1;
		}

		try {
			// A rotated A4 page gives a landscape layout, with 26 pt left and right margins and 25
			// pt top and bottom margins.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event has to be registered before open(), because its onOpenDocument
			// creates the font and template that onEndPage draws with.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp54p04_11");
			document.addSubject("Dnevnik faktura sa marzom Vp");

			// Report0 may add content only between open() and close(); close() fires
			// onCloseDocument, which writes the total page count into the footer template.
			document.open();
			Report0(args);
			document.close();

			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String[] ppp = new String[1];
			ppp[0] = sNameOfPdf;
			// Any non-empty args[21] leaves the generated PDF in place without passing it to
			// Fun.run.
			if (args[21].compareTo("")  == 0){
				Fun.run(ppp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Argument layout: 7 and 8 are dates, 9 and 10 the store range, 11 and 12 the partner range
	 * (only 12 filters), 13 and 14 the transaction type range, 15 and 16 the quantity range, 17
	 * the operator, 18 the article, 19 and 20 the invoice number range, and 22 the packaging list.
	 * Any exception ends the report through the outer catch.
	 */
	private void Report0(String[] args) {

		String strsql = "";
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

			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			String w_where = "";

			// A positive args[12] limits the rows to that one partner code; non-numeric text
			// throws and ends Report0 before any row is read.
			if(Integer.parseInt(args[12]) > 0) w_where = " and t2.sifpart = " + args[12] + " ";

			int w_vlasnik = 0;


			if (w_vlasnik == 1 && (Integer.parseInt(args[12]) > 0 ) ) {
				w_where = " and t2.vlapart = " + args[12] + " ";
			}

			
			// This adds one placeholder, which is bound after the ten fixed ones; the clauses are
			// appended in the same order as the binding code below, operator first and packaging
			// after it.
			if (args[17].trim().compareTo("") != 0){
				w_where += " and TRIM(t2.KOR_IME)  = ?";
			}
			
			try{
				// A non-zero article code in args[18] limits the rows to that article; empty or
				// non-numeric text is ignored silently.
				if (Integer.parseInt(args[18].trim()) != 0){
					w_where += " and t1.sifart  = " + args[18].trim();
				}	
			}catch (Exception e){
			}
			
			// Each comma-separated item becomes one bound value with its surrounding single quotes
			// removed. For "'KOM', PAK" the values are KOM and PAK and the clause is "in (?,? )".
			// The clause is appended only after the loop, so if an exception clears the list, no
			// unbound placeholders are left behind.
			List<String> w_ambalaze = new ArrayList<String>();
			try{
				if(args[22].trim().length()>0){
					StringBuilder w_in = new StringBuilder();
					for (String w_amb : args[22].trim().split(",")) {
						w_amb = w_amb.trim();
						if (w_amb.length() >= 2 && w_amb.startsWith("'") && w_amb.endsWith("'")) {
							w_amb = w_amb.substring(1, w_amb.length() - 1);
						}
						if (w_in.length() > 0) {
							w_in.append(",");
						}
						w_in.append("?");
						w_ambalaze.add(w_amb);
					}
					w_where += " and t4.ambalaza in (" + w_in.toString() + " ) "; 
				}
			}catch (Exception e){
				w_ambalaze.clear();
			}
			
			String w_racunod = args[19];
			String w_racundo = args[20];

			// A value that fails to parse becomes 0.0; because these bounds are written into the
			// SQL text next to kolizl <> 0, two zero bounds match no row at all.
			double wiznosod = 0.0;
			double wiznosdo = 0.0;
			try {
				wiznosod = MyDouble.parseDouble(args[15]);
			} catch (Exception e) {
				wiznosod = 0.0;
			}

			try {
				wiznosdo = MyDouble.parseDouble(args[16]);
			} catch (Exception e) {
				wiznosdo = 0.0;
			}


			// Dates are read by position: characters 0–1 give the day, 3–4 the month and
			// everything from 6 the year; the separators are not checked. The month is reduced by
			// one because GregorianCalendar counts months from zero.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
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

			try {


				String databaseDriverName = dbDriver;

				// If loading the driver or connecting fails, the error is only printed, and the
				// first query on con then ends Report0 through the outer catch.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {

				sqle.printStackTrace();

				System.out.println(sqle.getMessage());

			}

			try {
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
						w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}

			// The font file from the fontpath setting is loaded with Cp1250 encoding and embedded,
			// so the accented heading text can be shown.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			// The query joins invoice lines (t1) with invoice headers (t2), partners (t3) and
			// articles (t4) on the company and key columns. Ordering by sifskla and then sifprom
			// is what lets the loop detect group changes by comparing each row with the previous
			// one.
			strsql = "select t1.sifskla  , "
					+ "       t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t2.tipizda  , "
					+ "       t2.kor_ime as oper , "
					+ "        t1.sifprom  , "
					+ "        t1.sifpart  , "
					+ "       t3.nazpart1 , "
					+ "		t1.sifart   , "
					+ "       t4.sifartc  , "
					+ "		t1.kolizl   , "
					+ "       t1.vpcije   , "
					+ "       t1.vpmarz   , "
					+ "       t1.vporez1  , "
					+ "       t1.vporez2  , "
					+ "       t1.vporez3  , "
					+ "       t1.stopapos , "
					+ "       t1.vrabat   , "
					+ "		t4.nazart       "
					+ "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3, tartikli t4 "
					+ "where t1.poduzece  = ? and "
					+ "       t1.sifskla   between ? and ? and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t1.sifpart   = t3.sifpart  and "
					+ "       t1.poduzece  = t4.poduzece and "
					+ "       t1.sifart    = t4.sifart   and "
					+ "       t1.kolizl <> 0  and "
					+ "       t2.sifprom   between ? and ? and "
					+ "       t1.kolizl    between "
					+ wiznosod + " and " + wiznosdo + " and "
					+ "       t2.brojfak   between ? and ?  " + w_where
					+ " order by t1.sifskla, t1.sifprom" + "";

			PreparedStatement stmt = con.prepareStatement(strsql);
			// The ten fixed parameters are bound in the order their placeholders appear in strsql,
			// then the optional operator and packaging values in the order w_where received them;
			// the partner and article filters add no placeholders.
			int p = 1;
			stmt.setLong(p++, Long.parseLong(w_poduzece.trim()));
			stmt.setLong(p++, Long.parseLong(wsifsklaod.trim()));
			stmt.setLong(p++, Long.parseLong(wsifsklado.trim()));
			stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setLong(p++, Long.parseLong(w_godina.trim()));
			stmt.setLong(p++, Long.parseLong(wsifpromod.trim()));
			stmt.setLong(p++, Long.parseLong(wsifpromdo.trim()));
			stmt.setLong(p++, Long.parseLong(w_racunod.trim()));
			stmt.setLong(p++, Long.parseLong(w_racundo.trim()));
			if (args[17].trim().compareTo("") != 0) {
				stmt.setString(p++, args[17].trim());
			}
			for (String w_amb : w_ambalaze) {
				stmt.setString(p++, w_amb);
			}
			// Logs the statement text for debugging.
			Fun.MyDebug(stmt.toString());
			System.out.println(stmt.toString());
			ResultSet rs = stmt.executeQuery();
			int w_sifskla = 0;
			double w_kolicina = 0.0;
			double t_kolicina = 0.0;

			double w_vpcije = 0.0;
			String w_sifart = "";
			String w_nazart = "";

			// This pattern gives grouping separators and two decimals, so 1234.5 prints as
			// 1,234.50 under an English locale.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			// The title block is written once here; after that it is repeated only where a row
			// forces a new page.
			PageHead(args);

			Cell cell = null;
			Table datatable = null;

			// On the first row the store heading is printed and old_sifprom and w_sifskla are
			// seeded, so the group-change test does not fire for that row.
			boolean prvi_prolaz = true;

			int w_ofset = 0;
			w_suma = 0;
			old_sifprom = 0;

			w_nabcije = 0.0;
			w_nabvri = 0.0;
			w_marza = 0.0;
			w_vpiznos = 0.0;
			w_porez = 0.0;
			w_porstop = 0.0;
			w_mpcije = 0.0;
			w_mpiznos = 0.0;
			w_postmarz = 0.0;
			w_vrabat = 0.0;
			old_oper = "";
			String w_datizl = "";

			t_nabvri = 0.0;
			t_marza = 0.0;
			t_vpiznos = 0.0;
			t_porez = 0.0;
			t_porstop = 0.0;
			t_mpcije = 0.0;
			t_mpiznos = 0.0;
			t_mpmarz = 0.0;
			t_vrabat = 0.0;

			int w_sifart_num = 0;

			prvi_prolaz = true;

			kalk = new Kalk_54();

			while (rs.next()) {
				w_nabcije = 0.0;
				w_nabvri = 0.0;
				w_marza = 0.0;
				w_vpiznos = 0.0;
				w_porez = 0.0;
				w_porstop = 0.0;
				w_mpcije = 0.0;
				w_mpiznos = 0.0;
				w_postmarz = 0.0;
				w_vrabat = 0.0;

				Fun.MyDebug("----->" + rs.getString("sifartc"));

				if (prvi_prolaz) {
					prvi_prolaz = false;
					PageHead1(rs.getInt("sifskla"));
					old_sifprom = Fun.myGetInt(rs, "sifprom");
					w_sifskla = rs.getInt("sifskla");
				}

				// Rows arrive ordered by store and then transaction type. A change of store or type
				// flushes the previous group's subtotal before this row is added to the totals.
				if (Fun.myGetInt(rs, "sifprom") != old_sifprom || rs.getInt("sifskla") != w_sifskla) {
					// The previous store code is passed so that, if the subtotal has to move to a
					// new page, that store's heading is repeated above it.
					pisi_red_za_vrstu_prometa(args, w_sifskla);
					// A new store heading is printed only when the store changes, not when only
					// the transaction type changes.
					if (rs.getInt("sifskla") != w_sifskla) {
						PageHead1(rs.getInt("sifskla"));
					}

					old_sifprom = Fun.myGetInt(rs, "sifprom");
					kalk = new Kalk_54();
				}

				w_sifskla = rs.getInt("sifskla");
				w_sifprom = Fun.myGetInt(rs, "sifprom");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_sifart_num = Fun.myGetInt(rs, "sifart");
				w_datizl = rs.getString("datizl");

				// This per-row object is handed to the FunMp54 lookup, but the prices used below
				// are read from Kalk_54's static fields after the lookup.
				Kalk_54 kalk = new Kalk_54();

				// When w_vpmp is 0, tipizda 1 or 2 is priced through citaj_marzu_vp with store
				// args[2], and any other tipizda through citaj_marzu_mp with args[3]. When w_vpmp
				// is 1, citaj_marzu_vp is always used with args[3].
				if (w_vpmp == 0) {
					if (rs.getInt("tipizda") == 1 || rs.getInt("tipizda") == 2){
						FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "",
								w_datizl, w_skladiste, w_godina, kalk);
					}else{
						FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num + "",
								w_datizl, w_trgovina, w_godina, kalk);
					}
					
				} else {
					FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "",
							w_datizl, w_trgovina, w_godina, kalk);
				}

				w_kolicina = Fun.myGetDouble(rs, "kolizl");
				w_vpcije = Fun.myGetDouble(rs, "vpcije");
				// The unit cost is the purchase price plus three cost parts, each rounded by
				// Fun.round to two places before summing. For example, a unit cost of 12.50 with a
				// quantity of 4 gives w_nabvri 50.00.
				w_nabcije = Fun.round(Kalk_54.k_nabcije, 2) + 
							Fun.round(Kalk_54.k_tros1,2)+
							Fun.round(Kalk_54.k_tros2,2)+
							Fun.round(Kalk_54.k_tros3,2);
				
				w_nabvri = Fun.round(w_nabcije * w_kolicina, 2);
				w_porez = Fun.myGetDouble(rs, "vporez1");
				w_porstop = Fun.myGetDouble(rs, "stopapos");
				double w_pstp = (100.00 * w_porstop) / (100 + w_porstop);  
				
				w_mpcije = Kalk_54.k_mpcije;
				w_vrabat = Fun.myGetDouble(rs, "vrabat");

				// Example: vpcije 15.00 times quantity 4 gives 60.00; minus vrabat 5.00 gives
				// w_vpiznos 55.00. Adding vporez1 12.00 gives w_mpiznos 67.00, and the margin is
				// 55.00 − 50.00 = 5.00.
				w_vpiznos = Fun.round(w_vpcije * w_kolicina, 2) - w_vrabat;

				w_mpiznos = w_vpiznos + w_porez;

				try {
					w_marza = Fun.round(w_vpiznos - w_nabvri, 2);
				} catch (Exception ep) {
					w_marza = 0;
				}
				try {
					// Continuing the example, (55.00 / 50.00 − 1) × 100 = 10.00. When w_nabvri is
					// 0, the double division gives Infinity or NaN instead of throwing.
					w_postmarz = Fun.round(((w_vpiznos / w_nabvri) - 1) * 100,
							2);
				} catch (Exception ep) {
					w_postmarz = 0;
				}

				// Each row is added both to the current group's totals and to the grand totals of
				// the run.
				t_nabvri += w_nabvri;
				t_marza += w_marza;
				t_vpiznos += w_vpiznos;
				t_porez += w_porez;
				t_porstop += w_porstop;
				t_mpcije += w_mpcije;
				t_mpiznos += w_mpiznos;
				t_mpmarz += w_postmarz;
				t_kolicina += w_kolicina;
				t_vrabat += w_vrabat;

				t1_nabvri += w_nabvri;
				t1_marza += w_marza;
				t1_vpiznos += w_vpiznos;
				t1_porez += w_porez;
				t1_mpcije += w_mpcije;
				t1_mpiznos += w_mpiznos;
				t1_mpmarz += w_postmarz;
				t1_vrabat += w_vrabat;

				if (w_kljuc001_char_sifra == 1) {
					w_sifart = Fun.myGetString(rs, "sifartc");
				} else {
					w_sifart = Fun.myGetString(rs, "sifart");
				}

				w_nazart = Fun.myGetString(rs, "nazart").trim();

				int duzina = 30;

				if (w_nazart.length() > duzina)
					w_nazart = w_nazart.substring(0, duzina);
			}

			// This writes the subtotal of the last group. When the query returns no rows, it still
			// writes one row with type code 0 and zero amounts.
			pisi_red_za_vrstu_prometa(args, w_sifskla);

			rs.close();
			stmt.close();

			// The label spans three columns to match the code cell and the two-column name cell of
			// the subtotal rows; the seven values follow the same column order as the header.
			datatable = getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase("UKUPNO:", cour10));
			cell.setColspan(3);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_nabvri), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t1_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t1_vpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			

			cell = new Cell(new Phrase(fiznos.format(t1_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_vrabat), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_mpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The grand totals are shared with the two summary classes in the same index order: MP
			// amount, purchase value, margin, discount, tax.
			Mp27p07_100_1.mp27p07_2_iznosi[0] = t1_mpiznos;
			Mp27p07_100_1.mp27p07_2_iznosi[1] = t1_nabvri;
			Mp27p07_100_1.mp27p07_2_iznosi[2] = t1_marza;
			Mp27p07_100_1.mp27p07_2_iznosi[3] = t1_vrabat;
			Mp27p07_100_1.mp27p07_2_iznosi[4] = t1_porez;

			Mp27p08_100_1.mp27p07_2_iznosi[0] = t1_mpiznos;
			Mp27p08_100_1.mp27p07_2_iznosi[1] = t1_nabvri;
			Mp27p08_100_1.mp27p07_2_iznosi[2] = t1_marza;
			Mp27p08_100_1.mp27p07_2_iznosi[3] = t1_vrabat;
			Mp27p08_100_1.mp27p07_2_iznosi[4] = t1_porez;

			double uku_marza = 0.0;

			// When the total purchase value is zero, the percentage is printed as 0.00 instead of
			// being computed.
			if (t1_nabvri != 0) {
				uku_marza = Fun.round(((t1_vpiznos / t1_nabvri) - 1) * 100, 2);
			}
			cell = new Cell(new Phrase(fiznos.format(uku_marza),
					cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// If the row does not fit on the current page, a new page is started with the title
			// and the last store's heading, so the totals never appear without column headers.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}
			document.add(datatable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This ten-column layout is shared by the header, subtotal and total rows so their columns
	 * line up: code, a name spanning the 8- and 30-wide columns, then seven amount columns. The
	 * relative widths sum to 102, and the table is set to 105 percent of the usable page width.
	 */
	private Table getTable() throws BadElementException, DocumentException {

		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		float headerwidths[] = { 8, 8, 30, 8, 8, 8, 8, 8, 8, 8 };

		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * A single borderless column for heading lines; callers pull each line closer to the one above
	 * it with negative offsets.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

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
	 * The report heading has five centred lines: the title chosen by w_vpmp, the date and invoice
	 * ranges, the store range with an optional operator, the partner range, and the transaction
	 * type range followed by the raw args[22] text. Errors are printed and the rest of the heading
	 * is skipped.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellnaslov = null;
			Table tablenaslov = getTableNaslov();

			if (w_vpmp == 0) {
				cellnaslov = new Cell(new Phrase("Dnevnik računa VP ",
						cour_naslov_b));
			} else {
				cellnaslov = new Cell(new Phrase("Dnevnik računa vP  ",
						cour_naslov_b));
			}

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do "
					+ args[8] + ", od računa " + args[19] + " do računa "
					+ args[20], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// A negative offset removes space between this heading line and the previous one.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			String s_oper = "";
			if (args[17].trim().compareTo("") != 0) {
				s_oper = "     Za operatera : " + args[17].trim();
			}

			tablenaslov = getTableNaslov();

			if (w_vpmp == 1) {
				cellnaslov = new Cell(new Phrase("Od trgovine " + args[9]
						+ " do trgovine " + args[10] + s_oper, cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Od skladišta " + args[9]
						+ " do skladišta " + args[10] + s_oper, cour10));
			}

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			tablenaslov = getTableNaslov();
			
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14] + " (" + args[22].trim() + ") " , cour10));
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
	

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the store line, with the store's name looked up in the partner table by its code,
	 * then the bold column-header row in the getTable layout, where the name header spans two
	 * columns.
	 */
	private void PageHead1(int wsifskla) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);

			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;

			String wnazskla = citaj_skladiste(wsifskla);

			if (w_vpmp == 0) {
				cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla
						+ " - " + wnazskla, cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla
						+ " - " + wnazskla, cour10));
			}

			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);
			Cell cellz = null;
			cellz = new Cell(new Phrase("Šifra.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv vrste prometa", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);


			cellz = new Cell(new Phrase("Nab.iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Marža", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("VP iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("MP iznos", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("% Marže", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the footer on every page: a small signature at the left and "Strana n / " at the
	 * right, with the total page count drawn through a shared template that is filled only when
	 * the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Runs once when the document opens. If font or template creation fails, the exception is
		 * swallowed and bf and template stay null.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {

			try {
				bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);

				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}

		}

		/**
		 * The right-aligned text ends at x 794, and the template is placed at the same point, so
		 * the total appears directly after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();

			String potpis = "Acme Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);

			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			// the total page count is filled into the template when the document closes
			cb.addTemplate(template, 794, 18);
		}

		/**
		 * At close the writer's page number is already one past the last page, so 3 pages report 4
		 * and the footer shows 3.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * Returns the partner name stored under this code for the current company, or an empty string
	 * when no row matches or the query fails.
	 */
	private String citaj_skladiste(int wsifskla) {
		String wnazskla = "";

		try {

			String sql = "select t1.nazpart1   "
					+ "from tpartner t1 "
					+ "where t1.poduzece = ? "
					+ "   and t1.sifpart  = ? "
					+ "";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wnazskla = Fun.myGetString(rs, "nazpart1");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wnazskla;
	}

	/**
	 * Returns the transaction type name for the current company, or an empty string when no row
	 * matches or the query fails.
	 */
	private String citaj_naziv_vrste_prometa(int wsifprom) {
		String wnazprom = "";

		try {

			String sql = "select t1.nazprom   "
					+ "from tvrprom t1 "
					+ "where t1.poduzece = ? "
					+ "   and t1.sifprom  = ? "
					+ "";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setInt(2, wsifprom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				wnazprom = Fun.myGetString(rs, "nazprom");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wnazprom;
	}

	// Writes the subtotal row for one transaction type and resets the running totals.
	private void pisi_red_za_vrstu_prometa(String[] args, int w_sifprom) {
		try {
			String nazprom;

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Cell cell = null;
			// The formatter is recreated here because this method also runs before Report0's local
			// formatter is used for the final row.
			fiznos = new DecimalFormat("###,###,##0.00");
			datatable = getTable();
			datatable.setOffset(0);

			// The row is labelled with old_sifprom, the group being closed, so callers must update
			// old_sifprom only after this call.
			cell = new Cell(new Phrase(old_sifprom + "", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			nazprom = citaj_naziv_vrste_prometa(old_sifprom);
			cell = new Cell(new Phrase(nazprom, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nabvri), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_vpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vrabat), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase(fiznos.format(t_mpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// The group margin percentage is computed from the group's totals, not by summing the
			// per-row percentages.
			try {
				w_postmarz = Fun.round(((t_vpiznos / t_nabvri) - 1) * 100, 2);
			} catch (Exception ep) {
				w_postmarz = 0;
			}
			cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// Two row objects, from same-named classes in two packages, receive identical values
			// and are appended to the two static lists, one entry per group in report order.
			Mp27p07_1 red = new Mp27p07_1();
			hr.obradex.mpvp.mp27p08.Mp27p07_1 red2 = new hr.obradex.mpvp.mp27p08.Mp27p07_1();
			
			red.mp27_naziv_vrprom = nazprom;
			red.mp27_mpiznos = t_mpiznos;
			red.mp27_nabiznos = t_nabvri;
			red.mp27_marza = t_marza;
			red.mp27_rabat = t_vrabat;
			red.mp27_porez = t_porez;
			
			red2.mp27_naziv_vrprom = nazprom;
			red2.mp27_mpiznos = t_mpiznos;
			red2.mp27_nabiznos = t_nabvri;
			red2.mp27_marza = t_marza;
			red2.mp27_rabat = t_vrabat;
			red2.mp27_porez = t_porez;
			
			Mp27p07_100_1.mp27p07_1_iznosi_vp.add(red);
			Mp27p08_100_1.mp27p07_1_iznosi_vp.add(red2);

			// The second parameter here holds the store code passed by Report0, so a forced page
			// break repeats that store's heading.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifprom);
			}
			document.add(datatable);

			// The group totals and per-row values are cleared so that the next group starts from
			// zero; the grand totals are left unchanged.
			t_nabvri = 0.0;
			t_marza = 0.0;
			t_vpiznos = 0.0;
			t_porez = 0.0;
			t_mpcije = 0.0;
			t_mpiznos = 0.0;
			t_mpmarz = 0.0;
			t_vrabat = 0.0;
			
			w_nabcije = 0.0;
			w_nabvri = 0.0;
			w_marza = 0.0;
			w_vpiznos = 0.0;
			w_porez = 0.0;
			w_porez_jed = 0.0;
			w_porstop = 0.0;
			w_mpcije = 0.0;
			w_mpiznos = 0.0;
			w_postmarz = 0.0;
			w_vrabat = 0.0;
			w_vrabat_jed = 0.0;
			w_vrabat_uku = 0.0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	
}
