/*
 * Prints a sales recap, grouped by time interval, to a receipt printer. The constructor reads
 * positional arguments as filters, loads settings from the ini and POS XML stores, and checks the
 * date range. It then writes printer control strings, a header, the report body and a footer
 * straight to the configured port. Report0 builds the body by walking the interval rows in the
 * requested code range and calling Pisi_artikle once per interval. Pisi_artikle gets its
 * time-of-day filter from citaj_interval, prints one total line per interval and adds that total
 * to ks_vrije1, which Report0 prints as the grand total. The shared connection field con is first
 * opened by read_chk, so read_chk must run before Report0.
 */
package hr.obradex.kasatrg.ka16p06;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.text.MaskFormatter;

public class Ka16p06_2 {

	Document document = null;

	PdfWriter writer;

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	// acroread
	public String acrobatpath = "";

	// pdf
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

	// FORMAT DATUMA
	public String dateFormat = "";
	/**
	 * Used only to print the date range in the header; dateFormat, read from settings, is used
	 * only to parse the two date arguments.
	 */
	String stdateFormat = "dd.MM.yyyy";

	// postojanje numeric sort java patcha
	int dali_numeric_sort = 0;

	public float F_logoOfset;

	public java.sql.Connection con;

	public String naziv_cjenika = "Xobrart_arh_";

	public String w_poduzece = "0";

	public String w_nivo = "0";

	public String w_skladiste = "0";

	public String w_trgovina = "0";

	public String w_godina = "0";

	public String w_status = "0";

	public String w_operater = "";

	public String w_datumod = "";

	public String w_datumdo = "";

	public String w_zod = "";

	public String w_zdo = "";

	public String w_sifartod = "";

	public String w_sifartdo = "";

	public String w_sifporod = "";

	public String w_sifpordo = "";

	public String w_robod = "";

	public String w_robdo = "";

	public String w_robamb = "";

	public String w_kor_ime = "";

	public String w_racod = "";

	public String w_racdo = "";

	public String w_interval_od = "";

	public String w_interval_do = "";

	/**
	 * Parsed from args[22]; it becomes 0 when that argument is not an integer.
	 */
	public int p_sysdat = 0;

	/**
	 * Parsed in the constructor, bound as SQL dates in Pisi_artikle and printed in the Report0
	 * header.
	 */
	Date d_datumod, d_datumdo;

	/**
	 * Integer forms of the range arguments, made by Fun.Str2Int in the constructor and bound into
	 * the sales query or printed in the header.
	 */
	int i_zod = 0, i_zdo = 0;

	int i_sifporod = 0, i_sifpordo = 0;

	int i_robod = 0, i_robdo = 0;

	int i_racod = 0, i_racdo = 0;

	public String w_naziv_obracuna = "";

	public int w_tipiz = 0;

	public String w_nazpart1 = "", w_nazpart2 = "", w_ulpart = "", w_opcina = "", w_zirorac = "";

	public String w_pdv = "";

	public int w_tipira = 0;

	public String w_nazmje = "", w_naztrg = "", w_nazskla = "", w_nazobracpp = "";

	public String w_nazprom = "";

	public double k_kolicina = 0, k_cijena1 = 0, k_vrije = 0, k_rabvrije = 0, k_pet = 0, k_pet_kom = 0,
			k_porez = 0, k_porvrije = 0, k_zanaplatu = 0, k_sumrabvrije = 0;

	public double k1_kolicina = 0, k1_cijena1 = 0, k1_vrije = 0, k1_pet = 0, k1_pet_kom = 0,
			k1_rabvrije = 0, k1_porez = 0, k1_porvrije = 0, k1_zanaplatu = 0, k1_osnovica0 = 0,
			k1_osnovica10 = 0, k1_osnovica22 = 0;

	public String w_glava = "";

	public int w_daliglava = 0;

	/**
	 * Set by read_chk from the first tchk row; when it is 1, each row's article code is padded or
	 * cut to 13 characters in Pisi_artikle.
	 */
	public int w_dali_plu = 0, w_dali_storno = 0;

	public int w_dali_naknada = 0, w_dali_sat = 0, w_dali_s_robgrup = 0, w_dali_s_grup = 0, w_dali_s_RAUN = 0;

	/**
	 * w_dali_numerirati_X comes from the second tchk row in read_chk; if that row is missing, it
	 * stays 0.
	 */
	public int w_dali_s_vrplac = 0, w_dali_reknak = 0, w_dali_ambalaza = 0, w_dali_reknak_1 = 0,
			w_dali_numerirati_X = 0;

	public int w_brojac_x = 0, w_brojac_racuna = 0;

	public String w_nazplac = "";

	public int pomak_strane = 0;

	public String w_naziv_dokumenta = "RAČUN";

	public String w_pozivnabroj = "partner-račN";

	public int wbrojac = 0;

	public int ppppp = 0, i = 0;

	public double pom_calc = 0;

	public java.io.FileWriter out;

	/**
	 * Passed to FileWriter as a path, so the output goes straight to whatever device or file this
	 * name opens.
	 */
	public String z_port = "lpt1";

	/**
	 * Ten header lines, filled from the keys z_glava1 to z_glava10.
	 */
	public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };

	public String z_centrirati_naslov = "0";

	/**
	 * These control strings are sent through Fun_pos.KontrolniToPrt: init comes before any text,
	 * and the feed, cut and open strings come after the last line.
	 */
	public String z_init_string = "";

	public String z_pomak_string = "";

	public String z_cut_string = "";

	public String z_open_string = "";

	/**
	 * Ten footer lines from z_rep1 to z_rep10; a missing key gives an empty line.
	 */
	public String[] z_rep = { "", "", "", "", "", "", "", "", "", "" };

	// -- zaglavlje
	public String w_crta = "----------------------------------------";

	public String w_crta1 = "                  ----------------------";

	public String w_zaglavlje_racuna =
			" Kom.    Naziv art.      Cijena   IZNOS";

	/**
	 * Running value of one interval in Pisi_artikle; it is zeroed before the rows are read and
	 * again after it is added to ks_vrije1.
	 */
	public double ks_vrije = 0;

	/**
	 * Grand total over all intervals; Report0 zeroes it before the loop and prints it on the
	 * UKUPNO line.
	 */
	public double ks_vrije1 = 0;

	/**
	 * Start and end of the interval being processed, as HH:MM:SS; Report0 sets them before each
	 * Pisi_artikle call, which prints them in its summary line.
	 */
	public String w_iod = "";

	public String w_ido = "";

	/**
	 * Does the whole job at construction. Index 19 is never read, 22 is the sysdat flag, and 23
	 * and 24 are the interval codes. An array with fewer than 25 entries throws
	 * ArrayIndexOutOfBoundsException before any printing.
	 */
	public Ka16p06_2(String[] args) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];
		w_datumdo = args[8];
		w_zod = args[9];
		w_zdo = args[10];
		w_sifartod = args[11];
		w_sifartdo = args[12];
		w_sifporod = args[13];
		w_sifpordo = args[14];
		w_robod = args[15];
		w_robdo = args[16];
		// Trimmed because later code tests these two against "": w_robamb picks the header line
		// and w_kor_ime adds the operator filter.
		w_robamb = args[17].trim();
		w_kor_ime = args[18].trim();
		w_racod = args[20];
		w_racdo = args[21];

		w_interval_od = args[23];
		w_interval_do = args[24];

		try {
			p_sysdat = Integer.parseInt(args[22]);
		} catch (Exception ep) {
			p_sysdat = 0;
		}

		try { // init.xml
			// A load failure is only logged; the get calls below then return their fallback
			// values.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");

		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		fontpath = IniXml.opcije.get("fontpath", "mujo");

		potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

		// FORMATIRANJE DATUMA
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// UZIMANJE DATUMA i FORMATIRANJE U DATUM
		try {
			d_datumod = df.parse(w_datumod);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}
		try {
			d_datumdo = df.parse(w_datumdo);
		} catch (Exception ep) {

			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// test za datum
		if (d_datumod.after(d_datumdo)) {

			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		// za brojeve
		i_zod = Fun.Str2Int(w_zod);
		i_zdo = Fun.Str2Int(w_zdo);

		i_sifporod = Fun.Str2Int(w_sifporod);
		i_sifpordo = Fun.Str2Int(w_sifpordo);

		i_robod = Fun.Str2Int(w_robod);
		i_robdo = Fun.Str2Int(w_robdo);

		i_racod = Fun.Str2Int(w_racod);
		i_racdo = Fun.Str2Int(w_racdo);

		// KOLIKO JE LOGO OFSET OD ZADNJE LINIJE
		logoFile = IniXml.opcije.get("logoFile", "mujo");

		logoX = IniXml.opcije.get("logoX", "mujo");
		logoY = IniXml.opcije.get("logoY", "mujo");

		logoposX = IniXml.opcije.get("logoposX", "mujo");
		logoposY = IniXml.opcije.get("logoposY", "mujo");

		logoOfset = IniXml.opcije.get("logoOfset", "mujo");

		// This parse is outside any try block, so non-numeric logoOfset text ends construction
		// with NumberFormatException.
		F_logoOfset = Float.parseFloat(logoOfset);

		// POSXML
		try {
			// If the POS settings fail to load, the error is logged and the fields keep their
			// initial values, with port lpt1.
			PosXml.PosXml();

			z_port = PosXml.opcije.get("z_port", "lpt1");

			z_glava1[0] = PosXml.opcije.get("z_glava1", "nema z_glava1");

			z_glava1[1] = PosXml.opcije.get("z_glava2", "nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3", "nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4", "nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5", "nema z_glava1");

			z_glava1[5] = PosXml.opcije.get("z_glava6", "nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7", "nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8", "nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9", "nema z_glava1");

			z_glava1[9] = PosXml.opcije.get("z_glava10", "nema z_glava1");

			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov", "0");

			z_init_string = PosXml.opcije.get("z_init string", "mujo");
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
			z_cut_string = PosXml.opcije.get("z_cut_string", "mujo");

			z_open_string = PosXml.opcije.get("z_open_string", "mujo");

			z_rep[0] = PosXml.opcije.get("z_rep1", "");

			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");

			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");

			System.out.println("init-" + z_init_string);
		}

		catch (Exception ep) {
			ep.printStackTrace();
		}
		try {
			try {
				// Must come first because it opens con, which the tinterval query in Report0 uses
				// directly.
				read_chk();

				// novi report
				FileWriter out = new FileWriter(z_port);

				// INIT-PRINTER
				Fun_pos.KontrolniToPrt(z_init_string, out);

				// GLAVA RACUNA
				Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));

				// za novi rep
				Report0(out);

				// Footer lines go after the report body and before the operator/date line.
				Fun_pos.RepRacuna(z_rep, out);

				Fun_pos.Pisi_red(w_crta, out);

				GregorianCalendar dod = new GregorianCalendar();

				System.out.println(
						"--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) + ":" + dod.get(Calendar.MINUTE) + ":" + dod.get(Calendar.SECOND));
				String mjesec = "";
				// Calendar months are zero-based, hence the +1 before padding.
				int w_mj = dod.get(Calendar.MONTH) + 1;

				if (w_mj < 10) {
					mjesec = "0" + w_mj;
				} else {
					mjesec = w_mj + "";
				}

				// Only the month is zero-padded: month 3, day 5 gives yyyy.03.5.
				String w_sada = dod.get(Calendar.YEAR) + "." + mjesec + "." + dod.get(Calendar.DATE);
				System.out.println("DATUM == " + w_sada);

				// naslov operater datum
				Fun_pos.ZaglavljeRacuna("", out, w_operater, w_sada);

				// POMAK
				Fun_pos.KontrolniToPrt(z_pomak_string, out);

				// CUT
				Fun_pos.KontrolniToPrt(z_cut_string, out);

				Fun_pos.KontrolniToPrt(z_open_string, out);

				// Closing flushes the buffered text to the port; an IOException anywhere above
				// skips it.
				out.close();

			} catch (IOException e) {
				// Error in opening or creating the report file
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes the filter summary and column titles, then one line per interval in
	 * w_interval_od..w_interval_do by calling Pisi_artikle, then the grand total. Any exception is
	 * logged and stops the body at that point, but the constructor still goes on to the footer.
	 */
	private void Report0(FileWriter out) {

		try {

			Fun_pos.Pisi_red("", out);
			// glava
			Fun_pos.Pisi_red("Rekapitulacija po intervalima", out);
			Fun_pos.Pisi_red("Od datuma  " + Fun.FormatDate(d_datumod, stdateFormat) + " do "
					+ Fun.FormatDate(d_datumdo, stdateFormat), out);
			Fun_pos.Pisi_red("Od intervala " + w_interval_od + " do intervala " + w_interval_do, out);
			Fun_pos.Pisi_red("Od artikla " + RFormat.RFormat("0" + w_sifartod.trim(), 0, 24), out);
			Fun_pos.Pisi_red("Do artikla " + RFormat.RFormat(w_sifartdo.trim(), 0, 24), out);
			Fun_pos.Pisi_red("Od Z-a           " + RFormat.RFormat(i_zod, 0, 4) + " do       "
					+ RFormat.RFormat(i_zdo, 0, 4), out);
			Fun_pos.Pisi_red("Od poreza        " + RFormat.RFormat(i_sifporod, 0, 4) + " do       "
					+ RFormat.RFormat(i_sifpordo, 0, 4), out);
			Fun_pos.Pisi_red("Od robne grupe   " + RFormat.RFormat(i_robod, 0, 4) + " do       "
					+ RFormat.RFormat(i_robdo, 0, 4), out);
			Fun_pos.Pisi_red("Od računa        " + RFormat.RFormat(i_racod, 0, 4) + " do       "
					+ RFormat.RFormat(i_racdo, 0, 4), out);

			// An empty kind filter prints the "all kinds" line instead of a code.
			if (w_robamb.compareTo("") != 0) {
				Fun_pos.Pisi_red("Vrsta artikla    " + RFormat.RFormat(w_robamb, 0, 4), out);
			} else {

				Fun_pos.Pisi_red("Za sve vrste artikala", out);
			}

			Fun_pos.Pisi_red(w_crta, out);

			// artikli
			Fun_pos.Pisi_red("ARTIKAL              KOLICINA      IZNOS", out);

			Fun_pos.Pisi_red(w_crta, out);

			// Pisi_artikle adds each interval's total here, so it must start at zero.
			ks_vrije1 = 0;

			MaskFormatter f_iod = null;
			try {
				f_iod = new MaskFormatter("##:##:##");
				f_iod.setPlaceholderCharacter(':');

			} catch (ParseException e) {
			}

			// Each returned interval row drives exactly one Pisi_artikle call, in code order.
			String sql = "select  * from tinterval where   sifint  between  ? and ?  order by sifint ";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_interval_od.trim()));
			stmt_read.setBigDecimal(2, new BigDecimal(w_interval_do.trim()));

			ResultSet rs = stmt_read.executeQuery();

			while (rs.next()) {

				// INTERVAL OD
				String p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "iod")), "000000");

				String i1 = p1.substring(0, 2);
				String i2 = p1.substring(2, 4);
				String i3 = p1.substring(4, 6);

				String i4 = i1 + ":" + i2 + ":" + i3;
				w_iod = i4;

				// INTERVAL DO

				p1 = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "ido")), "000000");
				i1 = p1.substring(0, 2);
				i2 = p1.substring(2, 4);
				i3 = p1.substring(4, 6);
				i4 = i1 + ":" + i2 + ":" + i3;

				w_ido = i4;

				// red
				Pisi_artikle(out,
						"" + Fun.myGetInt(rs, "sifint"),
						"" + Fun.myGetInt(rs, "sifint"));

			}

			stmt_read.close();
			rs.close();

			Fun_pos.Pisi_red(w_crta, out);

			String w_stavke = "UKUPNO                       ";
			String pom1 = "";

			DecimalFormat f_iznos = new DecimalFormat("######0.00");

			// Right-aligns the total to 10 characters: 1234.5 formats as "1234.50" (7 characters)
			// and gets 3 leading spaces. Longer values are left as they are.
			pom1 = f_iznos.format(ks_vrije1);

			int pp = pom1.length();
			int j = 0;

			for (j = pp; j < 10; j++)
				pom1 = " " + pom1;
			w_stavke = w_stavke + " " + pom1;

			Fun_pos.Pisi_red(w_stavke, out);
			Fun_pos.Pisi_red("", out);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums sales lines per article for the interval whose code is given as both bounds and prints
	 * one line with the interval's total value. It adds that total to ks_vrije1. Errors are logged
	 * and leave ks_vrije1 unchanged.
	 */
	private void Pisi_artikle(FileWriter out, String w_interval_od, String w_interval_do) {

		try {

			DecimalFormat f_iznos = new DecimalFormat("######0.00");

			// Replaces con with a connection from IniXml.getConnection(); Report0 keeps reading
			// through its own statement.
			con = IniXml.getConnection();

			// test za dali_numeric_sort
			dali_numeric_sort = Fun.GetChk(con, w_poduzece, "Ka16p04", 1);

			String w_sort = " order by  t1.sifart ";

			String w_plu_filter = " and   t1.sifart    between  ? and ? ";

			String datum_filter = " and   t1.datizl   between  ? and ? ";

			if (p_sysdat == 1) {
				datum_filter = " and   t1.datizl   between  ? and ? ";
			}

			String interval_filter = "";

			// The interval start and end are inlined as literals, so this fragment adds no
			// placeholders and parameter numbering below is unaffected.
			interval_filter = citaj_interval(w_interval_od, w_interval_do);

			// Placeholder order is company, store, year, two dates, two Z numbers, two article
			// codes, two tax codes, two receipt numbers, then the optional operator; the set calls
			// below must follow the same order.
			String sql = "select    sum(t1.kolizl*t1.vpcije*t1.rabsta/100) as popust ,"
					+ "  sum(t1.kolizl*t1.vpcije) as vrijednost   , "
					+ " sum(t1.pet) as pet   , "
					+ " sum(t1.kolizl )  as kolicina , " + " t1.sifart , t1.nazart  "

					+
					// veza
					"from tizdsta_mp t1        left join tizdgla_mp t2  on"
					+
					// poduzece
					"           t2.poduzece    = t1.poduzece      and" +
					// skladiste
					"  t2.sifskla     = t1.sifskla        and" +
					// godizd
					"  t2.godizd      = t1.godizd        and" +
					// brojizd
					"  t2.brojizd     = t1.brojizd       where t1.poduzece    = ? " +

					// skladiste
					" and   t1.sifskla      = ? " +
					// godizd
					" and   t1.godizd      = ? " + datum_filter +
					// z-brojevi
					" and   t2.broobr    between  ? and ? " + w_plu_filter + interval_filter
					// porezi
					+ " and   t1.sifpor between  ? and ? " +
					// pos brojevi
					" and   t1.brojizd  between  ? and ? ";

			// operater

			if ((w_kor_ime).compareTo("") != 0) {

				// Adds the 14th placeholder only when an operator name was given; the same test
				// guards its binding.
				sql = sql + " and  t2.oper = ?";

			}

			sql = sql + " group by  t1.sifart, t1.nazart " + w_sort;

			Fun.MyDebug(sql);

			java.sql.PreparedStatement stmt = con.prepareStatement(sql);

			// parametri

			// PODUZECE, SKLADISTE, GODINA
			stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
			// The store column is bound from w_trgovina, not w_skladiste.
			stmt.setBigDecimal(2, new BigDecimal(w_trgovina.trim()));
			stmt.setBigDecimal(3, new BigDecimal(w_godina.trim()));

			// DATUMI
			stmt.setDate(4, new java.sql.Date(d_datumod.getTime()));

			stmt.setDate(5, new java.sql.Date(d_datumdo.getTime()));

			// Z-EVI
			stmt.setInt(6, i_zod);
			stmt.setInt(7, i_zdo);

			// ARTIKLI
			stmt.setBigDecimal(8, new BigDecimal(w_sifartod.trim()));
			stmt.setBigDecimal(9, new BigDecimal(w_sifartdo.trim()));

			// POREZI
			stmt.setInt(10, i_sifporod);
			stmt.setInt(11, i_sifpordo);

			// POS BROJEVI
			stmt.setInt(12, i_racod);
			stmt.setInt(13, i_racdo);

			// OPERATER
			if ((w_kor_ime).compareTo("") != 0) {
				stmt.setString(14, w_kor_ime);
			}

			Fun.MyDebug(stmt.toString());

			java.sql.ResultSet rs = stmt.executeQuery();

			// With no rows, only a message and a line are printed, and the method returns before
			// ks_vrije1 is touched.
			if (!rs.next()) {

				Fun_pos.Pisi_red("Nema podataka za obradu ", out);
				Fun_pos.Pisi_red(w_crta, out);

				rs.close();
				stmt.close();

				return;
			}

			ks_vrije = 0;
			double k_kolicina = 0;

			k_vrije = Fun.myGetDouble(rs, "vrijednost");
			k_kolicina = Fun.myGetDouble(rs, "kolicina");

			k_rabvrije = 0;
			k_pet = 0;

			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;

			do {
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_kolicina = Fun.myGetDouble(rs, "kolicina");

				w_stavke = "";

				// Each article's value is added to the interval total that is printed after the
				// loop.
				ks_vrije += k_vrije;

				// dali_plu
				if (w_dali_plu == 1) {
					String plu = Fun.myGetString(rs, "sifart");
					plu = plu + "                              ";
					plu = plu.substring(0, 13);
					w_stavke = w_stavke + plu + " ";
				}

				// naziv
				String opis = Fun.myGetString(rs, "nazart") + "                                  ";
				opis = opis.substring(0, 15);
				w_stavke = opis + "   ";

				pom1 = f_iznos.format(k_kolicina);
				pp = pom1.length();
				j = 0;
				for (j = pp; j < 10; j++)
					pom1 = " " + pom1;
				w_stavke = w_stavke + " " + pom1;

				// red0
				pom1 = f_iznos.format(k_vrije);
				pp = pom1.length();
				j = 0;
				for (j = pp; j < 10; j++)
					pom1 = " " + pom1;
				w_stavke = w_stavke + " " + pom1;

			} while (rs.next());

			// Padded, then cut to 29 characters: code 3 from 08:30:00 to 12:00:00 gives a
			// 24-character text plus 5 spaces. With the space and the 10-character value, the line
			// is 40 characters, the width of w_crta.
			w_stavke = w_interval_od + " - " + w_iod + " do " + w_ido + "                                     ";
			w_stavke = w_stavke.substring(0, 29);

			pom1 = f_iznos.format(ks_vrije);
			pp = pom1.length();
			j = 0;
			for (j = pp; j < 10; j++)
				pom1 = " " + pom1;
			w_stavke = w_stavke + " " + pom1;

			Fun_pos.Pisi_red(w_stavke, out);


			rs.close();
			stmt.close();

			// suma artikala
			ks_vrije1 += ks_vrije;
			// Zeroed so the next interval starts from nothing.
			ks_vrije = 0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * Opens the shared connection and reads option rows for this company in redni order: the first
	 * row's status goes to w_dali_plu and the second to w_dali_numerirati_X. Missing rows leave
	 * them at 0. Errors are only logged, and the result is always true.
	 */
	private boolean read_chk() {
		try {

			con = IniXml.getConnection();

			// DOHVATI PARAMETRE

			String sql = "select status from tchk where  poduzece     = ? and program  = 'Ka01p01_53'  order by redni";

			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				w_dali_plu = Fun.myGetInt(rs, "status");

			}

			// A second next() call moves to the second row, so the order of these two reads
			// matters.
			if (rs.next()) {

				w_dali_numerirati_X = Fun.myGetInt(rs, "status");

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
	 * Returns an SQL fragment that limits t2.sat to the time span of the intervals from int_od to
	 * int_do. It uses con, which must already be open.
	 */
	public String citaj_interval(String int_od, String int_do) {
		// These defaults are used when no interval matches or the query fails, giving the whole
		// day from 000000 to 240000.
		String pocetak = "000000";
		String kraj = "240000";
		try{
		// pronadji interval u tabeli tinterval
		String sql = "select  t1.sifint  , "
				+ " t1.iod     , " + " t1.ido     , " + " t1.naziv      from tinterval t1   where t1.sifint" + " between  ?   and  ? order by sifint ";

		Fun.MyDebug("tinterval=" + sql);

		java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setBigDecimal(1, new BigDecimal(int_od.trim()));
		stmt_read.setBigDecimal(2, new BigDecimal(int_do.trim()));

		ResultSet rs = stmt_read.executeQuery();

		boolean prvi_prolaz = true;

		while (rs.next()) {

			// Rows are ordered by code, so the span runs from the first row's start to the last
			// row's end.
			if (prvi_prolaz) {
				prvi_prolaz = false;
				pocetak = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "iod")), "000000");
			}

			kraj = RFormat.FormatInteger(new Integer(Fun.myGetInt(rs, "ido")), "000000");

		}

		rs.close();
		stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// vrati string koji mora ici proslo dijelu sql upita
		return " and    t2.sat  between  " + pocetak + " and " + kraj + " ";
	}

	/**
	 * Construction performs the whole report; any exception from the wait call below is ignored.
	 */
	public static void main(String[] args) throws BMException {

		Ka16p06_2 m = new Ka16p06_2(args); // constructor

		try {
			m.wait(100);
		} catch (Exception e) {
		}

		;

	}

}
