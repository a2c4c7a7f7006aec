/*
 * Produces a landscape PDF journal of VP invoice lines grouped by operator, with one subtotal row
 * per operator and a grand-total row at the end. main reads settings through IniXml, reserves a
 * unique PDF file, opens the iText document with a page-event helper, and passes the argument
 * array to Report0. Report0 connects to the database, runs one parameterised query and walks its
 * rows. Per-line cost comes from FunMp54 margin lookups into Kalk_54, and amounts build up in
 * per-operator t_ fields and grand-total t1_ fields; pisi_red_za_racun prints and resets the t_
 * fields. PageHead and PageHead1 print headings again whenever a row will not fit on the current
 * page, and con stays open until main closes it after the document.
 */
package hr.obradex.mpvp.mp54p04;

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
import java.util.Date;
import java.util.GregorianCalendar;

public class Mp54p04_10 {

	/**
	 * Shared by main, Report0, the heading methods and pisi_red_za_racun; all content goes through
	 * this one document.
	 */
	static Document document = null;

	/**
	 * Report0 and pisi_red_za_racun call fitsPage on it before adding a table, so it must exist
	 * before either of them runs.
	 */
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
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset = 0;

	public Connection con;

	/**
	 * Prefix for the temporary PDF file name created in main.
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
	public double w_suma = 0;

	public int w_kljuc001_char_sifra = 0;

	/**
	 * Chooses the heading texts and which margin lookup Report0 uses for each line.
	 */
	int w_vpmp = 0;

	String old_oper = "";

	Kalk_54 kalk;

	Cell cell = null;

	Table datatable = null;

	Font cour10;

	/**
	 * Per-line working values, reset at the start of each row and again after each operator
	 * subtotal.
	 */
	double w_nabcije = 0, w_nabvri = 0, w_marza = 0, w_vpiznos = 0, w_porez = 0, w_porez_jed = 0, w_porstop = 0,
	        w_mpcije = 0, w_mpiznos = 0, w_postmarz = 0, w_vrabat = 0, w_vrabat_jed = 0, w_vrabat_uku = 0;
	/**
	 * Running sums for the current operator; pisi_red_za_racun prints them and sets them back to
	 * zero.
	 */
	double t_nabvri = 0, t_marza = 0, t_vpiznos = 0, t_porez = 0, t_mpcije = 0, t_mpiznos = 0, t_mpmarz = 0,
	        t_vrabat = 0, t_porstop = 0;
	/**
	 * Grand totals over all rows, never reset during a run, printed in the UKUPNO row.
	 */
	double t1_nabvri = 0, t1_marza = 0, t1_vpiznos = 0, t1_porez = 0, t1_mpcije = 0, t1_mpiznos = 0, t1_mpmarz = 0,
	        t1_vrabat = 0, t1_porstop = 0;
	DecimalFormat fiznos;

	/**
	 * Expects at least 21 arguments, since Report0 reads indexes up to 20; indexes 0 to 6 are
	 * copied into the w_ fields here and again in Report0.
	 */
	public void main(String args[]) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/* !!!!!!!!!!!!!!!!!!!!!!!! citanje inicijalizacije !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! */
		try {IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
		 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get( "dbDriver", "N/A");
		dbUrl = IniXml.opcije.get( "dbUrl", "N/A");
		dbUser = IniXml.opcije.get( "dbUser", "N/A");
		dbPassword = IniXml.opcije.get( "dbPassword", "N/A");
		fontpath = IniXml.opcije.get( "fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get( "potpisfontpath", "N/A");

		// Name used if the temporary file below cannot be created.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		File pdffile3 = new File(pdfDirectory); // Location to print the new PDF
												// to...
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile puts a unique part between the prefix and ".pdf", so repeated runs do
			// not overwrite each other; the canonical path then becomes the output name.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get( "logoFile", "N/A");
		logoX = IniXml.opcije.get( "logoX", "N/A");
		logoY = IniXml.opcije.get( "logoY", "N/A");
		logoposX = IniXml.opcije.get( "logoposX", "N/A");
		logoposY = IniXml.opcije.get( "logoposY", "N/A");
		logoposXr = IniXml.opcije.get( "logoposXr", "N/A");
		logoposYr = IniXml.opcije.get( "logoposYr", "N/A");
		logoOfset = IniXml.opcije.get( "logoOfset", "N/A");
		// This step is outside any try, so a value that is not a float, including the "N/A"
		// default, throws NumberFormatException out of main before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		w_vpmp = 0;
		try {
			w_vpmp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "VPMP." + w_skladiste).trim());
		} catch (Exception ep) {
			w_vpmp = 0;
		}


		// The codes are trimmed before comparing, so "5" and " 5 " count as equal and give 1; any
		// difference gives 0.
		if (w_skladiste.trim().compareTo(w_trgovina.trim()) != 0)

			w_vpmp = 0;
		else
			w_vpmp = 1;

		try

		{

			// A4 rotated is 842 by 595 points, so the footer's x of 794 in MyPageEvents lies 48
			// points from the right edge; margins are left, right, top, bottom.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

			// --- start gen file

			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The helper is registered before document.open, so its onOpenDocument runs and
			// creates the footer template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			// adds some meta information to the document
			document.addAuthor("Example Soft d.o.o.");
			document.addCreator("Mp54p04_8");
			document.addSubject("Dnevnik faktura sa marzom Vp");

			// open the document
			document.open();

			// Report0
			Report0(args);

			// close and finish report

			document.close();

			// zatvaranje baze
			try {

				// con was opened in Report0; it is closed only after document.close has written
				// the whole PDF.
				con.close();

			} catch (Exception sqle) {

				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// zatvaranje/paljenje pdf-a

			String ppp[] = { sNameOfPdf };
			// Fun.run gets the finished file path only after close, so the file is complete.
			Fun.run(ppp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds all filters from args, opens the connection, runs the invoice-line query and emits
	 * an operator subtotal each time the operator name changes, then the last subtotal and the
	 * grand total. Argument indexes: 7–8 date range, 9–10 warehouse range, 12 partner, 13–14
	 * turnover type, 15–16 quantity bounds, 17 operator, 18 article, 19–20 invoice number range.
	 */
	private void Report0(String args[]) {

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

			// A positive partner code adds an equality filter written straight into the SQL text;
			// zero or negative leaves partners unfiltered, and a non-numeric value throws to the
			// outer catch and ends the report.
			if (Integer.parseInt(args[12]) > 0) {
				w_where = " and t2.sifpart = " + args[12] + " ";
			}
			int w_vlasnik = 0;
			if (w_vlasnik == 1) {
				if (Integer.parseInt(args[12]) > 0) {
					w_where = " and t2.vlapart = " + args[12] + " ";
				}
			}


			// Adds the only optional placeholder, which becomes parameter 11, so this test and the
			// matching setString below must stay in step.
			if (args[17].trim().compareTo("") != 0) {
				w_where = w_where + " and TRIM(t2.KOR_IME)  = ?";
			}


			try {
					// An article code of 0, or one that fails to parse, leaves articles
					// unfiltered.
					if (Integer.parseInt(args[18].trim()) != 0)
				w_where = w_where + " and t1.sifart  = " + args[18].trim();

			} catch (Exception e) {
			}


			String w_racunod = args[19];
			String w_racundo = args[20];

			double wiznosod = 0;
			double wiznosdo = 0;

			// An unparsable bound stays 0; both bounds go into the kolizl between clause as
			// literals.
			try {
				wiznosod = MyDouble.parseDouble(args[15]);
			} catch (Exception e) {
			}

			try {
				wiznosdo = MyDouble.parseDouble(args[16]);
			} catch (Exception e) {
			}

			// The date is cut by fixed positions: characters 0–1 are the day, 3–4 the month and
			// everything from 6 the year, so day and month must have two digits with one separator
			// after each.
			String ddd = wdatumod;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// GregorianCalendar months start at 0, hence the minus one: month text "03" becomes 2.
			GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
			        Integer.parseInt(dday));
			Date w_datumod;
			w_datumod = new Date();
			w_datumod.setTime(gc.getTimeInMillis());

			ddd = wdatumdo;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			gc = new GregorianCalendar(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			Date w_datumdo;
			w_datumdo = new Date();
			w_datumdo.setTime(gc.getTimeInMillis());

			// If the connection fails, the error is printed, con stays unset and prepareStatement
			// below throws into the outer catch.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			try {
				w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());

			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			String strsql = "";
			// Joins invoice lines (t1) to their header (t2), partner (t3) and article (t4) on
			// company plus key, skipping zero quantities. The ORDER BY on kor_ime within sifskla
			// keeps each operator's lines together, which the operator-change test in the loop
			// depends on.
			strsql = "select t1.sifskla" + "  ," + "        t2.datfak as datizl " + "  ," + "        t2.brojfak as brojizd" + "  ,"
			        + "        t2.tipizda" + "  ," + "        t2.kor_ime as oper" + " ,"
			        + "         t1.sifpart" + "  ,"
			        + "        t3.nazpart1" + " ," + " \t\tt1.sifart" + "   ,"
			        + "        t4.sifartc" + "  ," + " \t\tt1.kolizl" + "   ,"
			        + "        t1.vpcije" + "   ," + "        t1.vpmarz" + "   ," + "        t1.vporez1" + "  ," + "        t1.vporez2" + "  ,"
			        + "        t1.vporez3" + "  ," + "        t1.stopapos" + " ," + "        t1.vrabat" + "   ," + " \t\tt4.nazart"
			        + "       from tizdsta_vp t1," + " tizdgla_vp t2," + " tpartner t3, tartikli t4 where t1.poduzece  = "
			        + "? and " + "       t1.sifskla   between ? and ? and "
			        + "       t2.datfak    between ? and ?  and "
			        + "       t1.poduzece  = t2.poduzece and " + "       t1.sifskla   = t2.sifskla  and "
			        + "       t1.godizd    = t2.godizd   and " + "       t1.godizd    = ?   and "
			        + "       t1.brojizd   = t2.brojizd  and " + "       t1.poduzece  = t3.poduzece and "
			        + "       t1.sifpart   = t3.sifpart  and " + "       t1.poduzece  = t4.poduzece and "
			        + "       t1.sifart    = t4.sifart   and " + "       t1.kolizl <> 0  and "

			        + "       t2.sifprom   between ? and ? and "

			        + "       t1.kolizl    between " + wiznosod + " and " + wiznosdo + " and "

			        + "       t2.brojfak   between ? and ?  " + w_where
			        + " order by t1.sifskla," + " t2.kor_ime ," + "t2.brojfak";

			// Placeholders in order: company, warehouse from/to, date from/to, year, turnover type
			// from/to, invoice number from/to, then the optional operator.
			PreparedStatement stmt = con.prepareStatement(strsql);

			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, wsifsklaod.trim());
			stmt.setString(3, wsifsklado.trim());
			stmt.setDate(4, new java.sql.Date(w_datumod.getTime()));
			stmt.setDate(5, new java.sql.Date(w_datumdo.getTime()));
			stmt.setString(6, w_godina.trim());
			stmt.setString(7, wsifpromod.trim());
			stmt.setString(8, wsifpromdo.trim());
			stmt.setString(9, w_racunod.trim());
			stmt.setString(10, w_racundo.trim());
			// operater se veze kao parametar, ne ulazi u tekst upita
			if (args[17].trim().compareTo("") != 0) {
				stmt.setString(11, args[17].trim());
			}

			Fun.MyDebug("" + stmt);
			ResultSet rs = stmt.executeQuery();

			int w_sifskla = 0;
			double w_kolicina = 0, t_kolicina = 0, w_vpcije = 0;
			String w_sifart = "", w_nazart = "";

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			PageHead(args);
			Cell cell = null;
			Table datatable = null;

			boolean prvi_prolaz = true;
			int w_ofset = 0;
			w_suma = 0;
			w_nabcije = 0;
			w_nabvri = 0;
			w_marza = 0;
			w_vpiznos = 0;
			w_porez = 0;
			w_porstop = 0;
			w_mpcije = 0;
			w_mpiznos = 0;
			w_postmarz = 0;
			w_vrabat = 0;

			old_oper = "";
			String w_datizl = "";

			t_nabvri = 0;
			t_marza = 0;
			t_vpiznos = 0;
			t_porez = 0;
			t_porstop = 0;
			t_mpcije = 0;
			t_mpiznos = 0;
			t_mpmarz = 0;
			t_vrabat = 0;

			int w_sifart_num = 0;

			prvi_prolaz = true;

			kalk = new Kalk_54();

			while (rs.next()) {

				w_nabcije = 0;
				w_nabvri = 0;
				w_marza = 0;
				w_vpiznos = 0;		// ukupna prodajna vrijednost stavke
				w_porez = 0;
				w_porstop = 0;
				w_mpcije = 0;		// ukupna maloprodajna cijena stavke
				w_mpiznos = 0;
				w_postmarz = 0;
				w_vrabat = 0;

				w_sifskla = rs.getInt("sifskla");

				Fun.MyDebug("----->" + rs.getString("sifartc"));

				// The first row prints the warehouse heading and seeds old_oper, so the change
				// test below does not fire on it; the heading shows the first row's warehouse.
				if (prvi_prolaz) {
					prvi_prolaz = false;
					PageHead1(w_sifskla);
					old_oper = Fun.myGetString(rs, "oper").trim();
				}

				// A new operator name flushes the previous operator's sums before this row is
				// added, so each subtotal holds only that operator's lines.
				if (Fun.myGetString(rs, "oper").trim().compareTo(old_oper) != 0) {

					pisi_red_za_racun(args, w_sifskla);

					old_oper = Fun.myGetString(rs, "oper").trim();

					kalk = new Kalk_54();

				}

				w_sifart_num = Fun.myGetInt(rs, "sifart");
				w_datizl = rs.getString("datizl");

				// The lookups below receive this local instance; the cost and retail values are
				// then read from Kalk_54's static fields.
				Kalk_54 kalk = new Kalk_54();

				// With w_vpmp 0, tipizda 1 or 2 takes the VP margin for w_skladiste and other
				// types the MP margin for w_trgovina; with w_vpmp 1 the VP margin is read for
				// w_trgovina.
				if (w_vpmp == 0) {
					FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num + "", w_datizl, w_trgovina, w_godina, kalk);

					if (rs.getInt("tipizda") == 1 || rs.getInt("tipizda") == 2) {
						FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "", w_datizl, w_skladiste, w_godina, kalk);

					} else {
						FunMp54.citaj_marzu_mp(w_poduzece, w_sifart_num + "", w_datizl, w_trgovina, w_godina, kalk);
					}

				} else
					FunMp54.citaj_marzu_vp(w_poduzece, w_sifart_num + "", w_datizl, w_trgovina, w_godina, kalk);

				w_kolicina = Fun.myGetDouble(rs, "kolizl");
				w_vpcije = Fun.myGetDouble(rs, "vpcije");

				// Unit cost is the purchase price plus three cost parts, each rounded to two
				// decimals before summing.
				w_nabcije = Fun.round(Kalk_54.k_nabcije, 2) + Fun.round(Kalk_54.k_tros1, 2)
						+ Fun.round(Kalk_54.k_tros2, 2) + Fun.round(Kalk_54.k_tros3, 2);

				w_nabvri = Fun.round(w_nabcije * w_kolicina, 2);
				w_porez = Fun.myGetDouble(rs, "vporez1");
				w_porstop = Fun.myGetDouble(rs, "stopapos");
				double w_pstp = 100 * w_porstop / (100 + w_porstop);
				w_mpcije = Kalk_54.k_mpcije;

				w_vrabat = Fun.myGetDouble(rs, "vrabat"); // vrabat	uku
				// vrabat is a line total, not per unit: vpcije 12.50, kolizl 4 and vrabat 5.00
				// give 50.00 − 5.00 = 45.00.
				w_vpiznos = Fun.round(w_vpcije * w_kolicina, 2) - w_vrabat;			// prodajna vrijendost stavke

				// MP amount is the net sale plus the tax column vporez1.
				w_mpiznos = w_vpiznos + w_porez;

				try {
					// With a unit cost of 9.00 and quantity 4, nabvri is 36.00 and the margin is
					// 45.00 − 36.00 = 9.00.
					w_marza = Fun.round(w_vpiznos - w_nabvri, 2);
				} catch (Exception ep) {
					w_marza = 0;
				}

				try {
					// Percent over cost: 100 × (45.00 / 36.00 − 1) = 25.00; double division by
					// zero yields Infinity or NaN rather than throwing.
					w_postmarz = Fun.round(100 * ((w_vpiznos / w_nabvri) - 1.0), 2);
				} catch (Exception ep) {
					w_postmarz = 0;
				}

				// Every row feeds both the per-operator sums and the t1_ grand totals below.
				t_nabvri = t_nabvri + w_nabvri;
				t_marza = t_marza + w_marza;
				t_vpiznos = t_vpiznos + w_vpiznos;
				t_porez = t_porez + w_porez;
				t_porstop = t_porstop + w_porstop;
				t_mpcije = t_mpcije + w_mpcije;
				t_mpiznos = t_mpiznos + w_mpiznos;
				t_mpmarz = t_mpmarz + w_postmarz;
				t_kolicina = t_kolicina + w_kolicina;
				t_vrabat = t_vrabat + w_vrabat;

				t1_nabvri = t1_nabvri + w_nabvri;
				t1_marza = t1_marza + w_marza;
				t1_vpiznos = t1_vpiznos + w_vpiznos;
				t1_porez = t1_porez + w_porez;
				t1_mpcije = t1_mpcije + w_mpcije;
				t1_mpiznos = t1_mpiznos + w_mpiznos;
				t1_mpmarz = t1_mpmarz + w_postmarz;
				t1_vrabat = t1_vrabat + w_vrabat;

				if (w_kljuc001_char_sifra == 1)
					w_sifart = Fun.myGetString(rs, "sifartc");
				else
					w_sifart = Fun.myGetString(rs, "sifart");

				w_nazart = Fun.myGetString(rs, "nazart").trim();
				int duzina = 30;
				if (w_nazart.length() > duzina) {
					w_nazart = w_nazart.substring(0, duzina);
				}
			}

			// Flushes the final operator, whose subtotal the loop never reaches because no later
			// row changes the name; it also runs when the query returns no rows, giving a row of
			// zeros with an empty operator name.
			pisi_red_za_racun(args, w_sifskla);

			rs.close();
			stmt.close();

			// Grand-total row: UKUPNO spans the first three of the ten columns, leaving seven for
			// the amounts in the same order as the subtotal rows.
			datatable = getTable();
			datatable.setOffset(w_ofset);

			cell = new Cell(new Phrase("UKUPNO:", cour10));
			cell.setColspan(3);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_nabvri), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_vpiznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_porez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_vrabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t1_mpiznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Overall margin percent comes from the summed amounts, not from an average of line
			// percentages: 90.00 sales on 72.00 cost gives 25.00.
			double uku_marza = Fun.round((t1_vpiznos / t1_nabvri - 1.0) * 100, 2);

			cell = new Cell(new Phrase(fiznos.format(uku_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// If the row does not fit, a new page gets both heading blocks before the table is
			// added; PageHead1 receives the warehouse of the last row read.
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

	// for the data

	private Table getTable() throws BadElementException, DocumentException {
		// Ten columns to match the PageHead1 headings; every row must add exactly ten cells, with
		// a colspan counting as several.
		Table datatable = new Table(10);
		datatable.setPadding(0);
		datatable.setSpacing(6);

		// Relative widths sum to 102, so the partner or operator name column gets about 29 percent
		// of the table width.
		float[] headerwidths = { 8, 8, 30, 8, 8, 8, 8, 8, 8, 8 };
		datatable.setWidths(headerwidths);


		datatable.setWidth(105); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	/**
	 * One full-width, borderless column, used for each heading line in PageHead and PageHead1.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {

		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);

		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);

		// POZICIONIRAJTE TABELU
		datatable.setWidth(100); // percentage

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}

	// PAGEHEADER

	private void PageHead(String args[]) {

		try

		{
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Cell cellnaslov = null;
			Table tablenaslov = null;
			tablenaslov = getTableNaslov();

			// The two titles differ only in the case of "VP"; w_vpmp also switches the range label
			// below between shops and warehouses.
			if (w_vpmp == 0)
				cellnaslov = new Cell(new Phrase("Dnevnik ra\u010duna VP po operaterima", cour_naslov_b));
			else
				cellnaslov = new Cell(new Phrase("Dnevnik ra\u010duna vP  po operaterima", cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			

				document.add(tablenaslov);
				
			tablenaslov = getTableNaslov();
			// Shows the date and invoice-number arguments as given, not the parsed values.
			cellnaslov = new Cell(new Phrase("Od " + args[7] + " do " + args[8] + ", od ra\u010duna " + args[19] + " dod " + args[20],
			        cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			// Negative offsets pull each heading line up against the previous one.
			tablenaslov.setOffset(-8);
			document.add(tablenaslov);

			String s_oper = "";

			if (args[17].trim().compareTo("") != 0){
				s_oper = "     Za operatera : " + args[17].trim();
			}
			tablenaslov = getTableNaslov();

			if (w_vpmp == 1)
				cellnaslov = new Cell(new Phrase("Od trgovine " + args[9] + " do trgovine " + args[10] + s_oper, cour10));
			else
				cellnaslov = new Cell(new Phrase("Od skladi\u0161ta " + args[9] + " do skladi\u0161ta " + args[10] + s_oper, cour10));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);


			tablenaslov = getTableNaslov();
			// Prints args 11 and 12 as a range, while the query filters only on args[12].
			cellnaslov = new Cell(new Phrase("Od partnera " + args[11] + " do partnera " + args[12], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase("Od vrste prometa " + args[13] + " do " + args[14], cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Prints the warehouse line for wsifskla, then a bold ten-column heading row whose order must
	 * match the cells added by pisi_red_za_racun and by the grand-total row in Report0.
	 */
	private void PageHead1(int wsifskla) {

		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Table tablenaslov = getTableNaslov();
			Cell cellnaslov = null;
			// Reads through con, so it needs the connection opened in Report0.
			String wnazskla = citaj_skladiste(wsifskla);

			if (w_vpmp == 0)
				cellnaslov = new Cell(new Phrase("Trgovina: " + wsifskla + " - " + wnazskla, cour10));
			else
				cellnaslov = new Cell(new Phrase("Skladi\u0161te: " + wsifskla + " - " + wnazskla, cour10));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			// Uses the data-table layout so headings line up with the amount columns.
			Table zagtable1 = getTable();
			zagtable1.setOffset(-5);

			Cell cellz = null;

			// naslovi kolona
			cellz = new Cell(new Phrase("Broj dokum.", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("\u0160ifra", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Naziv partnera", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Nab.iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Mar\u017ea", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("VP iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Porez", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("Rabat", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("MP iznos", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			cellz = new Cell(new Phrase("% Mar\u017ee", cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Puts a small fixed signature and "Strana n / " on every page; a shared template placed on
	 * each page receives the total page count once the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {

			try {

				// Built-in Helvetica in CP1252, not embedded; exceptions here are swallowed, which
				// leaves bf and template null.
				bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);

				cb = writer.getDirectContent();

				template = cb.createTemplate(50, 50);

			} catch (DocumentException de) {
			} catch (IOException e) {
			}

		}

		public void onEndPage(PdfWriter writer, Document document) {

			cb.beginText();

			String potpis;

			potpis = "Example Soft";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

			// Page number of the page being finished.
			int pageN = writer.getPageNumber();

			String text = "Strana   " + pageN + "  /  ";

			cb.setFontAndSize(bf, 8);

			// Right-aligned at x 794, so the text ends where the template, placed at the same
			// point, begins.
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 794f, 18, 0);

			cb.endText();

			// ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
			cb.addTemplate(template, 794, 18);

		}

		/**
		 * Runs once when the document closes; the template drawn on every page then shows this one
		 * value.
		 */
		public void onCloseDocument(PdfWriter writer, Document document) {

			template.beginText();

			template.setFontAndSize(bf, 8);

			// At close the writer's page number is one past the last page, hence the minus one:
			// after 3 pages it returns 4 and "3" is written.
			template.showText(String.valueOf(writer.getPageNumber() - 1));

			template.endText();
		}

	}

	/**
	 * Looks up a warehouse name by using its code as a partner code in tpartner for the current
	 * company.
	 */
	private String citaj_skladiste(int wsifskla) {

		String wnazskla = "";

		try {

			String sql = "select t1.nazpart1   from tpartner t1 where t1.poduzece = ?"
			        + "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, wsifskla);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is read; if the lookup throws, the exception is printed
			// and an empty name is returned.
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

	// redak s ukupnim iznosima za operatera, nakon cega se medjuzbrojevi nuliraju
	private void pisi_red_za_racun(String[] args, int w_sifskla) {

		// Writes one subtotal row: two empty cells, the operator name from old_oper, then the
		// seven t_ amounts; callers must change old_oper only after this call, or the row is
		// labelled with the next operator.
		try {

			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Cell cell = null;
			fiznos = new DecimalFormat("###,###,##0.00");

			datatable = getTable();
			datatable.setOffset(0);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("", cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(old_oper, cour10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_nabvri), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_marza), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vpiznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_porez), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_vrabat), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(t_mpiznos), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same percent-over-cost formula as per line, applied to this operator's sums.
			try {
				w_postmarz = Fun.round(100 * ((t_vpiznos / t_nabvri) - 1.0), 2);
			} catch (Exception ep) {
				w_postmarz = 0;
			}

			cell = new Cell(new Phrase(fiznos.format(w_postmarz), cour10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Same overflow check as in Report0, so a new page repeats the title block and column
			// headings before the row.
			if (!writer.fitsPage(datatable)) {
				document.newPage();
				PageHead(args);
				PageHead1(w_sifskla);
			}
			document.add(datatable);

			// Sums are cleared only after the row is added, so the next operator starts from zero;
			// the t1_ grand totals stay untouched.
			t_nabvri = 0;
			t_marza = 0;
			t_vpiznos = 0;
			t_porez = 0;
			t_mpcije = 0;
			t_mpiznos = 0;
			t_mpmarz = 0;
			t_vrabat = 0;

			w_nabcije = 0;
			w_nabvri = 0;
			w_marza = 0;
			w_vpiznos = 0;
			w_porez = 0;
			w_porez_jed = 0;
			w_porstop = 0;
			w_mpcije = 0;
			w_mpiznos = 0;
			w_postmarz = 0;
			w_vrabat = 0;
			w_vrabat_jed = 0;
			w_vrabat_uku = 0;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

}
