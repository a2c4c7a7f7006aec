/*
 * Prints one specification slip for a company, shop and till to a receipt printer reached through
 * a port name. The constructor takes eight arguments, loads settings from IniXml and PosXml, opens
 * a FileWriter on the port and sends the init string and header lines. Report0 then queries the
 * k_tspec rows and passes each one to ObradiRed, or to ObradiRed_komentar when sifkov is 19. Both
 * handlers add into the shared w_ukupno field, so the total line from ObradiRed_ukupno must come
 * after the loop. The feed and cut strings are sent last.
 */
package hr.obradex.kasatrg.ka17p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class Ka17p01_11 {

	Document document = null;
	PdfWriter writer;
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
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Rac_MP_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_brspec = "";
	public String w_glava = "";
	public int w_daliglava = 0;
	/**
	 * Running total for the slip. It starts at 0, the two row handlers add to it and
	 * ObradiRed_ukupno prints it. Nothing resets it, so one instance prints one slip.
	 */
	public double w_ukupno = 0.0;
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "specifikacija";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public FileWriter out;
	public String z_port = "lpt1";
	/**
	 * Header lines read from the PosXml keys z_glava1 to z_glava10, with placeholder text when a
	 * key is missing.
	 */
	public String z_glava1[] = { "", "", "", "", "", "", "", "", "", "" };
	public String z_centrirati_naslov = "0";
	public String z_init_string = "";
	public String z_pomak_string = "";
	public String z_cut_string = "";
	public String z_open_string = "";
	/**
	 * Footer lines read from the keys z_rep1 to z_rep10; a missing key gives an empty line.
	 */
	public String z_rep[] = { "", "", "", "", "", "", "", "", "", "" };

	public String w_crta = "----------------------------------------";
	public String w_crta1 = "                  ----------------------";
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";

	/**
	 * args must hold at least eight values, in this order: company, level, warehouse, shop, year,
	 * status, operator and specification number. Fewer values throw ArrayIndexOutOfBoundsException
	 * before any output is written.
	 */
	public Ka17p01_11(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_brspec = args[7];
		w_zaglavlje_racuna = "SPECIFIKACIJA BR. " + w_brspec;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		fontpath = IniXml.opcije.get("fontpath", "mujo");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
		logoFile = IniXml.opcije.get("logoFile", "mujo");
		logoX = IniXml.opcije.get("logoX", "mujo");
		logoY = IniXml.opcije.get("logoY", "mujo");
		logoposX = IniXml.opcije.get("logoposX", "mujo");
		logoposY = IniXml.opcije.get("logoposY", "mujo");

		logoOfset = IniXml.opcije.get("logoOfset", "mujo");

		// This call is outside any try, so a logoOfset value that is not a number aborts the
		// constructor before anything is printed.
		F_logoOfset = Float.parseFloat(logoOfset);
		try {
			PosXml.PosXml();

			z_port=PosXml.opcije.get("z_port","lpt1");
			z_glava1[0]=PosXml.opcije.get("z_glava1","nema z_glava1");
			z_glava1[1]=PosXml.opcije.get("z_glava2","nema z_glava1");
			z_glava1[2]=PosXml.opcije.get("z_glava3","nema z_glava1");
			z_glava1[3]=PosXml.opcije.get("z_glava4","nema z_glava1");
			z_glava1[4]=PosXml.opcije.get("z_glava5","nema z_glava1");
			z_glava1[5]=PosXml.opcije.get("z_glava6","nema z_glava1");
			z_glava1[6]=PosXml.opcije.get("z_glava7","nema z_glava1");
			z_glava1[7]=PosXml.opcije.get("z_glava8","nema z_glava1");
			z_glava1[8]=PosXml.opcije.get("z_glava9","nema z_glava1");
			z_glava1[9]=PosXml.opcije.get("z_glava10","nema z_glava1");

			z_centrirati_naslov=PosXml.opcije.get("z_centrirati_naslov","0");

			z_init_string=PosXml.opcije.get("z_init string", "mujo");
			z_pomak_string=PosXml.opcije.get("z_pomak_string", "mujo");
			z_cut_string=PosXml.opcije.get("z_cut_string", "mujo");
			z_open_string=PosXml.opcije.get("z_open_string", "mujo");

			z_rep[0]=PosXml.opcije.get("z_rep1","");
			z_rep[1]=PosXml.opcije.get("z_rep2","");
			z_rep[2]=PosXml.opcije.get("z_rep3","");
			z_rep[3]=PosXml.opcije.get("z_rep4","");
			z_rep[4]=PosXml.opcije.get("z_rep5","");
			z_rep[5]=PosXml.opcije.get("z_rep6","");
			z_rep[6]=PosXml.opcije.get("z_rep7","");
			z_rep[7]=PosXml.opcije.get("z_rep8","");
			z_rep[8]=PosXml.opcije.get("z_rep9","");
			z_rep[9]=PosXml.opcije.get("z_rep10","");

			System.out.println("init-" + z_init_string);

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		try {
			try {
				Fun.MyDebug("port=" +z_port);
				// The port name, for example lpt1, is opened as a file, so the text and control
				// strings go straight to that device.
				FileWriter out = new FileWriter(z_port);
				Fun_pos.KontrolniToPrt(z_init_string, out);
				// A non-numeric z_centrirati_naslov throws here and lands in the outer catch. The
				// report body, feed and cut are then skipped.
				Fun_pos.GlavaRacuna(z_glava1,out, Integer.parseInt(z_centrirati_naslov));

				Report0(out);
				Fun_pos.KontrolniToPrt(z_pomak_string, out);
				Fun_pos.KontrolniToPrt(z_cut_string, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void Report0(FileWriter out) {

		try {
			ResultSet rs;

			String w_filter = " ";

			con = IniXml.getConnection();

			String sql = "select   "
					+ "sifkov    "
					+ ",   komada    "
					+ ",   oper      "
					+ ",   komentar  "
					+ ",   vrikov        "
					+ "from k_tspec "
					+ "where         "
					+ "poduzece  =  ? "
					+ "  and   "
					+ "siftrg    =  ? "
					+ "  and   "
					+ "sifkasa   =  ? "
					+ "  and   "
					+ "brojspec  =  ? "
					+ " order by sifkov ";

			Fun.MyDebug(sql);
			// The third parameter, sifkasa, is bound to w_skladiste (args[2]) and not to a
			// separate till argument.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_skladiste);
			stmt.setString(4, w_brspec);

			rs = stmt.executeQuery();
			// Zaglavlje

			Fun_pos.Pisi_red("   ", out);
			Fun_pos.Pisi_red(w_crta, out);
			Fun_pos.Pisi_red(w_zaglavlje_racuna, out);
			Fun_pos.Pisi_red(w_crta, out);

			// Definirati formate za ispis iznosa
			DecimalFormat f_iznos = new DecimalFormat("###0.00");
			DecimalFormat f_komada = new DecimalFormat("####0.00");
			DecimalFormat f_vrikov = new DecimalFormat("####0.00");
			DecimalFormat f_total1 = new DecimalFormat("####0.00 kn");

			int pp = 0;
			int j = 0;

			GregorianCalendar dod = new GregorianCalendar();
			System.out.println("--vrijeme--" + dod.get(GregorianCalendar.HOUR_OF_DAY) + ":"
					+ dod.get(GregorianCalendar.MINUTE) + ":"
					+ dod.get(GregorianCalendar.SECOND));
			int sifkov = 0;
			// Rows arrive ordered by sifkov. Code 19 marks a free-text comment row, and every
			// other code is priced as quantity times unit price.
			while (rs.next()) {
				sifkov = Fun.myGetInt(rs, "sifkov");

				// sifra 19 je redak s komentarom
				if(sifkov == 19)
					ObradiRed_komentar(rs, out);
				else
					ObradiRed(rs, out);
			}
			String pom1 = "";

			pp = 0;
			j = 0;

			Fun_pos.Pisi_red(w_crta, out);
			// The ResultSet is only passed along here; the total line reads w_ukupno alone.
			ObradiRed_ukupno(rs, out);
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta, out);
			// The closing block with the specification number and operator is written after the
			// footer and the second rule.
			Fun_pos.ZaglavljeRacuna(w_brspec.trim(), out,w_operater, "          ");

			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one line from "Kom", the quantity right-padded to 7, the currency, the unit price
	 * padded to 7 and the amount padded to 8. For komada 3 and vrikov 2.5 in 2023 this gives "Kom
	 * 3 po €     2.50 =     7.50". The printed quantity is rounded to a whole number by the
	 * "#####0" pattern, but the amount uses the unrounded value.
	 */
	private void ObradiRed(ResultSet rs, FileWriter out) {

		try {
			String pom = "";
			String ekn = "kn";
			String pom1 = "";
			int pp = 0;
			int j = 0;

			// Definirati formate za ispis iznosa
			DecimalFormat f_komada = new DecimalFormat("#####0");
			DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
			DecimalFormat f_vrikov = new DecimalFormat("###0.00");

			double w_komada = 0.0;
			double k_vrikov = 0.0;
			double pom1_1 = 0.0;

			// Ispis stavke racuna
			String w_stavke = "Kom ";

			try {
				w_komada = rs.getDouble("komada");

				pom = f_komada.format(w_komada);
				pp = pom.length();
				j = 0;
				// Left-pads to a width of 7; longer values are kept whole, which shifts the rest
				// of the line right.
				for (j = pp; j < 7; j++)
					pom = " " + pom;
				w_stavke += pom;
			} catch (Exception sqle) {
				// On a read failure the line becomes just "0" and loses the "Kom" prefix. w_komada
				// stays 0, so the amount added to the total is 0.
				w_stavke = f_komada.format(0);
			}
			
			// Years from 2023 on show the euro sign and earlier years show "kn". A year that
			// Fun.Str2Int cannot read is handled by that method.
			if (Fun.Str2Int(w_godina) >= 2023)
				ekn = "\u20ac";
			w_stavke += " po " + ekn + " ";
			try {
				k_vrikov = rs.getDouble("vrikov");
				pom = f_vrikov.format(k_vrikov);
				pp = pom.length();
				j = 0;
				for (j = pp; j < 7; j++)
					pom = " " + pom;
				w_stavke += " " + pom;
			} catch (Exception sqle) {
			}

			pom1_1 = 0;

			// The amount is computed even if reading the price failed, in which case k_vrikov
			// stays 0 and the line contributes 0.
			pom1_1 = w_komada * k_vrikov;
			try {
				pom1 = f_iznos.format(pom1_1);
				pp = pom1.length();
				j = 0;
				for (j = pp; j < 8; j++)
					pom1 = " " + pom1;
				w_stavke += " = " + pom1;
			} catch (Exception sqle) {
				pom1_1 = 0;
			}
			w_ukupno += pom1_1;
			Fun_pos.Pisi_red(w_stavke, out);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Prints the trimmed comment text cut or padded to 29 columns, followed by komada in a
	 * two-decimal grouped format padded to 8. komada is added to the total as it is, with no
	 * price, so negative values lower it. For the comment "Popust" with komada -5, the line is
	 * "Popust", then 23 spaces, then "   -5.00", and the total drops by 5.
	 */
	private void ObradiRed_komentar(ResultSet rs, FileWriter out) {

		try {
			String pom = "";

			// Definirati formate za ispis iznosa
			DecimalFormat f_komada = new DecimalFormat("#####0");
			DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
			DecimalFormat f_vrikov = new DecimalFormat("###0.00");

			double w_komada = 0.0;

			// Ispis stavke racuna
			String w_stavke = "";
			w_stavke = Fun.myGetString(rs, "komentar").trim();
			w_stavke += "                                        ";
			// Appending 40 spaces first ensures at least 29 characters; longer comments are cut at
			// 29.
			w_stavke = w_stavke.substring(0, 29);

			try {
				w_komada = rs.getDouble("komada");

				pom = f_iznos.format(w_komada);
				int pp = pom.length();
				int j = 0;
				for (j = pp; j < 8; j++)
					pom = " " + pom;
				w_stavke += pom;
			} catch (Exception sqle) {
				w_stavke = f_komada.format(0);
			}

			w_ukupno += w_komada;
			Fun_pos.Pisi_red(w_stavke, out);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Uses the same 29-column label and 8-wide amount as comment rows, so the total lines up under
	 * them. For example, 1234.5 prints as "1,234.50", with separators taken from the default
	 * locale.
	 */
	private void ObradiRed_ukupno(ResultSet rs, FileWriter out) {

		try {
			String pom = "";

			// Definirati formate za ispis iznosa
			DecimalFormat f_komada = new DecimalFormat("#####0");
			DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
			DecimalFormat f_vrikov = new DecimalFormat("###0.00");

			double w_komada = 0.0;

			// Ispis ukupnog iznosa
			String w_stavke = "";
			w_stavke = "UKUPNO                                        ";
			w_stavke = w_stavke.substring(0, 29);

			try {
				pom = f_iznos.format(w_ukupno);
				int pp = pom.length();
				int j = 0;
				for (j = pp; j < 8; j++)
					pom = " " + pom;
				w_stavke += pom;
			} catch (Exception sqle) {
				w_stavke = f_komada.format(0);
			}
			Fun_pos.Pisi_red(w_stavke, out);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private void PageHead(ResultSet rs1, FileWriter out) {
		String w_stavke = "";
		try {

			rs1.next();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the tchk status query for the company and closes it without reading any rows. It
	 * returns true whether or not the query succeeded.
	 */
	private boolean read_chk() {
		try {
			ResultSet rs = null;
			String sql = "";

			con = IniXml.getConnection();

			sql = "select status from tchk where  " + "poduzece     = ?"
					+ " and program  = 'Ka01p01_10'  order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * All of the printing happens inside the constructor. Any exception from the wait call is
	 * swallowed, and the program then ends.
	 */
	public static void main(String[] args) {
		try {
			Ka17p01_11 m = new Ka17p01_11(args);

			try{
				m.wait(100);
			}catch(Exception e2){}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
