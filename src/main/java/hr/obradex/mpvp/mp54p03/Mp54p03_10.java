/*
 * Builds a landscape A4 PDF journal of retail invoices with margin, with one summary row per
 * operator and a grand total, then hands the finished file to Fun.run. main reads settings from
 * IniXml, creates a temporary PDF in the configured directory, attaches the page-numbering event
 * and calls Report0 between document.open and document.close. Report0 opens the JDBC connection
 * and runs one filtered query over invoice lines. For each line it looks up purchase cost through
 * FunMp54 into a Kalk_54 and adds the values into the w_ fields. pisi_red_za_racun prints those w_
 * sums, moves them into the t_ fields and clears them, so it must run at each operator change and
 * once after the last row.
 */
package hr.obradex.mpvp.mp54p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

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
import java.util.GregorianCalendar;

public class Mp54p03_10 {
	/**
	 * Static, so the document and writer are shared by every instance; PageHead, PageHead1 and
	 * both row writers add into this one document.
	 */
	static Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;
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
	 * Parsed in main from the logoOfset setting.
	 */
	public float F_logoOfset = 0L;
	public Connection con;
	/**
	 * Used as the prefix of the temporary PDF name and in the fallback file name.
	 */
	public String naziv_liste = "Dnevnik_faktura_sa_marzom_";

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
	public double w_suma = 0.0d;
	/**
	 * Set from the Kljuc_001/CHAR_SIFRA check; when 1 the article code is taken from the sifartc
	 * column instead of sifart.
	 */
	public int w_kljuc001_char_sifra = 0;
	/**
	 * 0 selects the retail variant: cost is read via citaj_marzu_mp and the titles say "Trgovina".
	 * Any other value from the VPMP check switches to citaj_marzu_vp and "Skladište" wording.
	 */
	int w_vpmp = 0;
	
	
	/**
	 * Replaced with a new instance at the start of each operator group; after each FunMp54 call
	 * the line values are read from Kalk_54's static fields.
	 */
	Kalk_54 kalk;

	Cell cell = null;
	Table datatable = null;


	Font cour10;

	int w_sifpart=0;
	String w_nazpart1 = "";
	/**
	 * Pattern "###,###,##0.00", set in Report0; for example, 1234.5 prints with a grouping
	 * separator and two decimals, as 1,234.50 under an English default locale.
	 */
	DecimalFormat fiznos;


	/**
	 * Per-group accumulators: Report0 adds to them for each invoice line, and pisi_red_za_racun
	 * prints and zeroes them.
	 */
	double w_nabcije = 0.0d;
	double w_nabvri = 0.0d;
	double w_marza = 0.0d;
	double w_vpiznos = 0.0d;
	double w_porez = 0.0d;
	double w_porez_jed = 0.0d;
	double w_porstop = 0.0d;
	double w_mpcije = 0.0d;
	double w_mpiznos = 0.0d;
	double w_postmarz = 0.0d;
	double w_vrabat = 0.0d;
	double w_vrabat_jed = 0.0d;
	double w_vrabat_uku = 0.0d;

	/**
	 * brojizd of the current line; overwritten on every row.
	 */
	int w_brodok = 0;
	/**
	 * Operator of the group being summed; printed as the label in the third column of the group
	 * row.
	 */
	String old_oper = "";


	/**
	 * Grand totals, fed only by pisi_red_za_racun and printed in the UKUPNO row at the end of
	 * Report0.
	 */
	double t_nabvri = 0.0d;
	double t_marza = 0.0d;
	double t_vpiznos = 0.0d;
	double t_porez = 0.0d;
	double t_mpcije = 0.0d;
	double t_mpiznos = 0.0d;
	double t_mpmarz = 0.0d;
	double t_vrabat = 0.0d;

	/**
	 * An instance method despite its name, so a caller constructs the object and passes the
	 * argument array. Indices 0 to 6 are copied to fields here; Report0 reads the rest, up to
	 * index 20.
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
			// Loads the settings; each get below falls back to "N/A" when a key is missing.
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
		// Fallback name, kept only if createTempFile below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts a unique part between the prefix and ".pdf", so repeated runs
			// do not overwrite each other; the canonical path is the file that gets written and
			// opened.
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
		// Any failure reading or parsing the VPMP check for this store code leaves w_vpmp at 0,
		// the retail variant.
		try{
			w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Mp41p01_1", "VPMP." + w_skladiste).trim());
		} catch(Exception ep){
			w_vpmp = 0;
		}
		
		
		try {
			// Landscape A4 with 26pt side margins and 25pt top and bottom margins; the footer
			// drawn at x = 794 lies inside this 842pt page width.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			MyPageEvents events = new MyPageEvents();
			// Must be attached before document.open so that onOpenDocument creates the page-count
			// template.
			writer.setPageEvent(events);
			document.addAuthor("Acme d.o.o.");
			document.addCreator("Mp54p03_10");
			document.addSubject("Dnevnik faktura sa marzom mp");
			document.open();

			// All content is written between open and close; close triggers onCloseDocument, which
			// fills in the total page count.
			Report0(args);
			document.close();
			
			try {
				// The connection was opened inside Report0.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			String[] ppp = {sNameOfPdf};
			// The path is handed to Fun.run only after close, so the file is complete.
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Argument layout: 7 and 8 are the date range, 9 and 10 the store range, 12 a single-partner
	 * filter, 13 and 14 the sifprom range, 15 and 16 quantity bounds, 17 operator text, 18 an
	 * article, 19 and 20 the invoice number range.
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
			String wsifpromod = args[13];
			String wsifpromdo = args[14];
			String w_where = "";

			int w_vlasnik = 0;
			String w_partner = null;
			String w_artikl = null;

			// The partner filter applies only to a positive code, so 0 means all partners; a
			// non-numeric value throws into the outer catch and no rows are written.
			if (Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.sifpart = ? ";
				w_partner = args[12];
			}

			if (w_vlasnik == 1 && Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.vlapart = ? ";
				w_partner = args[12];
			}

			// The operator filter is a substring match; the value is wrapped in % when it is bound
			// below.
			if (args[17].trim().compareTo("") != 0) {
				w_where += " and t2.oper  like  ?  ";
			}
			// A blank or non-numeric article argument is swallowed here and just leaves the
			// article filter off.
			try {
				if (Integer.parseInt(args[18].trim()) != 0) {
					w_where += " and t1.sifart  = ?";
					w_artikl = args[18].trim();
				}
			} catch (Exception e) {
			}

			String w_racunod = args[19];
			String w_racundo = args[20];
			double wiznosod = 0;
			double wiznosdo = 0;
			// Unparseable values stay 0; this pair bounds t1.kolizl in the query.
			try {
				wiznosod = MyDouble.parseDouble(args[15]);
			} catch (Exception e) {
			}
			;
			try {
				wiznosdo = MyDouble.parseDouble(args[16]);
			} catch (Exception e) {
			}
			;
			ResultSet rs;

			// Dates are cut by position: characters 0–1 are the day, 3–4 the month and 6 onward
			// the year, so any single separator works, as in dd.mm.yyyy. The month is reduced by 1
			// because GregorianCalendar months start at 0.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			java.util.Date w_datumod = new java.util.Date();
			w_datumod.setTime(gc.getTimeInMillis());
			PreparedStatement stmt;

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			gc = new GregorianCalendar(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			java.util.Date w_datumdo = new java.util.Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			try {

				// The driver class is loaded by name before DriverManager is asked; on failure con
				// stays null, and the later prepareStatement throws into the outer catch.
				String databaseDriverName = dbDriver;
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

			// Central European code page, embedded in the PDF so that local letters in names
			// render.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			cour10 = new Font(wtimes, 10, Font.NORMAL);

			// Joins line items (t1) to the invoice header (t2), partner (t3) and article (t4),
			// keeping only invoiced headers (brojfak > 0) and nonzero quantities. Ordering by
			// store, operator and invoice number lets the loop detect an operator change by
			// comparing each row with the previous one.
			String strsql = "select t1.sifskla  , "
					+ "       t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t2.oper ,  "
					+ "       t1.sifpart  , "
					+ "       t3.nazpart1 , \t\t"
					+ "t1.sifart   , "
					+ "       t4.sifartc  , \t\t"
					+ "t1.kolizl   , "
					+ "       t1.vpcije   , "
					+ "       t1.vpmarz   , "
					+ "       t1.vporez1  , "
					+ "       t1.vporez2  , "
					+ "       t1.vporez3  , "
					+ "       t1.stopapos , "
					+ "       t1.vrabat   , \t\t"
					+ "t4.nazart     "
					+ "  from tizdsta_mp t1, tizdgla_mp t2, tpartner t3, tartikli t4"
					+ " where t1.poduzece  = ? and "
					+ "       t1.sifskla   between ? and ? and "
					+ "       t2.datfak    between ? and ?  and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = ?   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t1.poduzece  = t4.poduzece and "
					+ "       t1.sifart    = t4.sifart   and "
					+ "       t2.brojfak > 0  and " + "       t1.kolizl <> 0  and "
					+ "       t2.sifprom   between ? and ? and "
					+ "       t1.kolizl    between ? and ? and "
					+ "       t2.brojfak   between ? and ? and "
					+ "       t1.sifpart   = t3.sifpart      " + w_where
					+ " order by t1.sifskla, t2.oper ,t2.brojfak";

			// Placeholders are bound in text order: twelve fixed ones, then the optional partner,
			// operator and article in the order w_where appended them. Changing either order
			// misaligns the binding.
			stmt = con.prepareStatement(strsql);
			int p = 1;
			stmt.setString(p++, w_poduzece);
			stmt.setString(p++, wsifsklaod);
			stmt.setString(p++, wsifsklado);
			stmt.setDate(p++, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(p++, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(p++, w_godina);
			stmt.setString(p++, wsifpromod);
			stmt.setString(p++, wsifpromdo);
			stmt.setDouble(p++, wiznosod);
			stmt.setDouble(p++, wiznosdo);
			stmt.setString(p++, w_racunod);
			stmt.setString(p++, w_racundo);
			if (w_partner != null) {
				stmt.setString(p++, w_partner);
			}
			if (args[17].trim().compareTo("") != 0) {
				stmt.setString(p++, "%" + args[17].trim() + "%");
			}
			if (w_artikl != null) {
				stmt.setString(p++, w_artikl);
			}
			Fun.MyDebug(stmt.toString());
			rs = stmt.executeQuery();

			int w_sifskla = 0;
			double w_kolicina = 0.0d;
			double t_kolicina = 0.0d;
			double w_vpcije = 0.0d;
			String w_sifart = "";
			String w_nazart = "";

			fiznos = new DecimalFormat("###,###,##0.00");
			PageHead(args);
			// prvi_prolaz makes the store header print once, with the first row's store, and seeds
			// old_oper so the first row is not treated as an operator change.
			boolean prvi_prolaz = true;
			int w_ofset = 0;

			w_suma = 0.0d;
			w_brodok = 0;
			old_oper = "";

			w_nabcije = 0.0d;
			w_nabvri = 0.0d;
			w_marza = 0.0d;
			w_vpiznos = 0.0d;
			w_porez = 0.0d;
			w_porez_jed = 0.0d;
			w_porstop = 0.0d;
			w_mpcije = 0.0d;
			w_mpiznos = 0.0d;
			w_postmarz = 0.0d;
			w_vrabat = 0.0d;
			w_vrabat_jed = 0.0d;
			w_vrabat_uku = 0.0d;
			String w_datizl = "";

			t_nabvri = 0.0d;
			t_marza = 0.0d;
			t_vpiznos = 0.0d;
			t_porez = 0.0d;
			t_mpcije = 0.0d;
			t_mpiznos = 0.0d;
			t_mpmarz = 0.0d;
			t_vrabat = 0.0d;
			int w_sifart_num = 0;
			kalk = new Kalk_54();
			while (rs.next()) {

				w_sifskla = Fun.myGetInt(rs, "sifskla");
				w_brodok = Fun.myGetInt(rs, "brojizd");
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				if (w_nazpart1.length() > 30) {
					w_nazpart1 = w_nazpart1.substring(0, 30);
				}

				if (prvi_prolaz) {
					prvi_prolaz = false;
					PageHead1(w_sifskla);
					old_oper = Fun.myGetString(rs, "oper").trim();
				}
				// promjena operatera: ispis zbirnog reda za prethodnog
				if (Fun.myGetString(rs, "oper").trim().compareTo(old_oper) != 0) {
					// The row is written before kalk is replaced and before this record's values
					// are added, so the previous operator's sums stay apart from the new ones.
					// Only oper is compared, so a store change under the same operator stays in
					// one group.
					pisi_red_za_racun(args, w_sifskla);
					old_oper = Fun.myGetString(rs, "oper").trim();
					kalk = new Kalk_54();
				}
				w_sifart_num = Fun.myGetInt(rs, "sifart");
				w_datizl = rs.getString("datizl");
				
				if(w_sifart_num == 149883){
					Fun.MyDebug("debugiram");
				}
				
				// The cost source is chosen by w_vpmp; the call receives the article code as text,
				// the issue date and kalk, and the Kalk_54 fields read below come out of it.
				if(w_vpmp==0){
					FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num+"", w_datizl, w_trgovina,
							w_godina, kalk, 0);
				} else{
					FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num+"", w_datizl, w_trgovina,
							w_godina, kalk, 0);					
				}
				w_kolicina = Fun.myGetDouble(rs, "kolizl");
				w_vpcije = Kalk_54.k_mpcije;
				// Unit purchase cost is the rounded base cost plus three rounded add-ons; for
				// example, 10.004 + 0.496 + 0 + 0 gives 10.00 + 0.50 = 10.50.
				w_nabcije = Fun.round(Kalk_54.k_nabcije, 2)
						+ Fun.round(Kalk_54.k_tros1, 2) + Fun.round(Kalk_54.k_tros2, 2)
						+ Fun.round(Kalk_54.k_tros3, 2);
				
				// The line purchase value is rounded to cents before it is added: 5.00 × 2 =
				// 10.00.
				w_nabvri += Fun.round(w_nabcije * w_kolicina, 2);
				
				w_porez_jed = Fun.myGetDouble(rs, "vporez1");
				w_porez += w_porez_jed;
				w_porstop = Fun.myGetDouble(rs, "stopapos");
				// udio poreza u cijeni s porezom, u postocima
				double w_pstp = (100.0d * w_porstop) / (100.0d + w_porstop);
				w_mpcije = Fun.myGetDouble(rs, "vpcije");
				w_vrabat_jed = Fun.myGetDouble(rs, "vrabat");
				w_vrabat_uku += w_vrabat_jed;
				w_vrabat += w_vrabat_jed;
				// Unit gross price net of discount, with the line discount spread over the
				// quantity: price 10, discount 4 and quantity 2 give 8. The query excludes kolizl
				// = 0, so the division always has a nonzero quantity.
				double w_mpcbezrab = w_mpcije - (w_vrabat_jed / w_kolicina);
				if((w_vpmp==0) && w_vpmp == 0){
					w_vpcije = w_mpcije - Fun.round((w_mpcije * w_pstp / 100), 2);
					w_vpcije = Fun.round(w_vpcije, 2);
				}

				// Gross amount after discount: 10 × 2 − 4 = 16.00.
				w_mpiznos += Fun.round((w_mpcije * w_kolicina)-w_vrabat_jed, 2);
				// Net amount is the discounted gross minus the line tax: 8 × 2 − 3.20 = 12.80.
				w_vpiznos += Fun.round((w_mpcbezrab * w_kolicina)-w_porez_jed, 2);
				// Line margin is the discounted gross minus the rounded purchase value and the
				// tax: 16 − 10.00 − 3.20 = 2.80.
				double w_marza_jed = Fun.round((w_mpcbezrab * w_kolicina)-Fun.round(w_nabcije * w_kolicina, 2) - w_porez_jed, 2);
				System.out.println(w_marza_jed);
				w_marza += w_marza_jed;
				// Running margin percent for the group, skipped when the purchase value is zero;
				// pisi_red_za_racun recomputes it before printing. For example, 12.80 on 10.00
				// gives 28.00.
				if (w_nabvri != 0.0d) {
					w_postmarz = Fun.round(((w_vpiznos / w_nabvri) - 1.0d) * 100.0d,
							2);

				} else Fun
						.MyDebug("ERRROR - nabcije = 0 za artikal=" + w_sifart_num);
				if (w_kljuc001_char_sifra == 1) {
					w_sifart = Fun.myGetString(rs, "sifartc");
				} else {
					w_sifart = Fun.myGetString(rs, "sifart");
				}
				w_nazart = Fun.myGetString(rs, "nazart");

				w_nazart = w_nazart.trim();
				int duzina = 30;
				if (w_nazart.length() > duzina) {
					w_nazart = w_nazart.substring(0, duzina);
				}

			}
			// Flushes the last operator's group after the loop; with no rows at all it still
			// writes one zero row with an empty operator label.
			pisi_red_za_racun(args, w_sifskla);
			rs.close();
			stmt.close();

			// Grand total row: "UKUPNO:" spans the three text columns, so the seven figures line
			// up under the numeric headings.
			datatable = getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase("UKUPNO:", cour10));
			cell.setColspan(3);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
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

			// The overall margin percent is computed from the totals, not averaged from the group
			// percentages: net 150 on cost 120 gives 25.00.
			double uku_marza = Fun.round(((t_vpiznos / t_nabvri) - 1) * 100, 2);
			
			cell = new Cell(new Phrase(fiznos.format(uku_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);


			
			// Same page-break rule as the group rows: if the row does not fit, a new page first
			// repeats both header blocks.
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
	 * Ten columns matching the PageHead1 headings; the relative widths give the partner/operator
	 * column 30 of 94 parts, and the table spans 105 percent of the available width.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = null;
		datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		float[] headerwidths = { 8, 8, 30, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * A single full-width column, used for each centred title line.
	 */
	private Table getTableNaslov() throws BadElementException,
			DocumentException {
		Table datatable = null;
		datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * Prints the title and filter lines from the raw args, with negative offsets pulling
	 * successive lines closer together. An exception is printed and the rest of the header is
	 * skipped.
	 */
	private void PageHead(String[] args) {

		try {
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Cell cellnaslov = null;

			Table tablenaslov = getTableNaslov();
			
			// The title wording follows w_vpmp, the same switch that selects the cost lookup.
			if(w_vpmp==0){
				cellnaslov = new Cell(new Phrase("Dnevnik računa MP po računima", cour_naslov_b));
			} else{
				cellnaslov = new Cell(new Phrase("Dnevnik računa MP (iz VP) po računima", cour_naslov_b));
			}
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();

			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] + ", od računa " + args[19] + " dod " + args[20], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);
			String s_oper = "";
			// The operator line is shown only when an operator filter was given.
			if (args[17].trim().compareTo("") != 0) {
				s_oper = "     Za operatera : " + args[17].trim();
			}
			tablenaslov = getTableNaslov();
			
			if(w_vpmp==0){
				cellnaslov = new Cell(new Phrase("Od trgovine " + args[9] + " do trgovine " + args[10] + s_oper, cour10));
			} else{
				cellnaslov = new Cell(new Phrase("Od skladišta " + args[9] + " do skladišta " + args[10] + s_oper, cour10));
			}
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Shows args 11 and 12, while only arg 12 filters the query.
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11]
					+ " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13]
					+ " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the store line, with the name from citaj_skladiste, then the ten column headings;
	 * every data row must add its cells in this heading order.
	 */
	private void PageHead1(int wsifskla) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table tablenaslov = getTable();
			Cell cellnaslov = null;
			String wnazskla = citaj_skladiste(wsifskla);
			if (w_vpmp == 0) {
				cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - "
						+ wnazskla, cour10));
			} else {
				cellnaslov = new Cell(new Phrase("Skladište: " + wsifskla + " - "
						+ wnazskla, cour10));				
			}
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellnaslov.setColspan(10);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);

			Cell cellz = null;

			cellz = new Cell(new Phrase("Broj dokum.", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Šifra", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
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
	 * Footer for each page: a small signature at the left and "Strana N / " at the right, followed
	 * by a template that receives the total page count only when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		// This is to number the pages
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		@Override
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Built-in Helvetica, not embedded, used only for the footer.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50×50 placeholder drawn on every page at the same spot; its content is written
				// once, in onCloseDocument.
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}

		/**
		 * Stampa tekst na dnu svake strane i numerira stranice
		 * 
		 */
		@Override
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			String potpis = "Acme Software";
			cb.setFontAndSize(bf, 4); // Potpis je fonta 4
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			int pageN = writer.getPageNumber();
			String text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 794, 18, 0);
			cb.endText();
			// Placed where the right-aligned text ends at x = 794, so the total appears after the
			// slash.
			cb.addTemplate(template, 794, 18);
		}

		@Override
		public void onCloseDocument(PdfWriter writer, Document document) {
			template.beginText();
			template.setFontAndSize(bf, 8);
			// At close, the writer's page number is one past the last page, hence the minus 1:
			// after 7 pages it reads 8, and 7 is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}

	}

	/**
	 * The store name comes from tpartner, using the store code as sifpart; any exception is
	 * printed and the empty string is returned.
	 */
	private String citaj_skladiste(int wsifskla) {

		String wnazskla = "";

		try {

			String sql = "select t1.nazpart1   " + "from tpartner t1 "
					+ "where t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used.
			rs.next();
			wnazskla = Fun.myGetString(rs, "nazpart1");
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wnazskla;
	}

	/**
	 * Writes one group row from the w_ sums, adds them to the t_ totals and zeroes them; the
	 * zeroing keeps the next operator's sums separate.
	 */
	private void pisi_red_za_racun(String[] args, int w_sifskla) {
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Cell cell = null;
			datatable = getTable();
			datatable.setOffset(0);

			// The first two columns stay blank and the third shows the operator, so the row lines
			// up under "Broj dokum." and "Šifra".
			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(old_oper, cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_nabvri), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_marza), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_vpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_porez), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_vrabat), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(w_mpiznos), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			try {
				// Margin percent from the group's net and purchase sums: net 12.80 on cost 10.00
				// gives 28.00.
				w_postmarz = Fun.round(((w_vpiznos / w_nabvri) - 1) * 100, 2);
			} catch (Exception ep) {
				w_postmarz = 0;
			}

			cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			datatable.addCell(cell);

			// The page-break check comes before the add, so a new page gets both headers ahead of
			// the row.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}

			document.add(datatable);

			
			// Totals are taken only after the row is on the page; then the group fields are
			// cleared.
			t_nabvri += w_nabvri;
			t_marza += w_marza;
			t_vpiznos += w_vpiznos;
			t_porez += w_porez;
			t_mpcije += w_mpcije;
			t_mpiznos += w_mpiznos;
			t_mpmarz += w_postmarz;
			t_vrabat += w_vrabat;
			w_nabcije = 0.0d;
			w_nabvri = 0.0d;
			w_marza = 0.0d;
			w_vpiznos = 0.0d;
			w_porez = 0.0d;
			w_porez_jed = 0.0d;
			w_porstop = 0.0d;
			w_mpcije = 0.0d;
			w_mpiznos = 0.0d;
			w_postmarz = 0.0d;
			w_vrabat = 0.0d;
			w_vrabat_jed = 0.0d;
			w_vrabat_uku = 0.0d;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
