/*
 * Writes the items of one quote to a semicolon-separated text file. export copies the arguments
 * into the w_ fields, opens a connection and the output stream, then calls PageHead for a title
 * line and a column header and Report0 for one line per tpredsta_vp row of that quote. A false
 * result means either an empty file name or an exception anywhere in the export, which is only
 * printed.
 */
package hr.obradex.mpvp.vp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Export stavaka ponude u CSV datoteku (polja odvojena sa ";").
 * args[0..6] poduzece, nivo, skladiste, trgovina, godina, status, operater;
 * args[7] skladiste ponude, args[8] broj ponude, args[12] ime CSV datoteke.
 */
public class Vp04p01_77 {

	public Connection con;

	public String w_poduzece = "0";
	public String w_godina = "0";
	public String w_sifskla = "0";
	public String w_brojizd = "0";

	/**
	 * Every line, header and data alike, ends with this platform line separator rather than a
	 * fixed CR LF pair.
	 */
	String CRLF = System.getProperty("line.separator");

	DataOutputStream outstream;
	String w_outFile = "";

	/**
	 * Vraca false kad ime datoteke nije zadano ili export ne uspije.
	 */
	public static boolean main(String args[]) {
		Vp04p01_77 exp = new Vp04p01_77();
		return exp.export(args);
	}

	boolean export(String args[]) {
		w_poduzece = args[0];
		w_godina   = args[4];
		// Only arguments 0, 4, 7, 8 and 12 are read, so an array shorter than 13 elements throws
		// here before any file is created.
		w_sifskla  = args[7].trim();
		w_brojizd  = args[8].trim();

		w_outFile = args[12].trim();
		Fun.MyDebug("exportiram-" + w_outFile);

		if (w_outFile.compareTo("") == 0) {
			return false;
		}

		try {
			// A configuration failure is only printed; getConnection is still tried, and if it
			// then fails the export returns false.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		try {
			con = IniXml.getConnection();
			// FileOutputStream replaces the contents of an existing file with the same name.
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));

			PageHead();
			Report0();

			outstream.close();
			try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
		} catch (Exception e) { e.printStackTrace(); return false; }
		return true;
	}

	/**
	 * Jedan red po stavci ponude, redom stavaka.
	 */
	private void Report0() throws Exception {
		String sql =
			" select t3.brstaiz , t3.sifart , t3.nazart , t3.jm "
		  + "      , t3.kolizl  , t3.vpcije , t3.rabsta "
		  + "   from tpredsta_vp t3 "
		  + "  where t3.poduzece = ? "
		  + "    and t3.godizd   = ? "
		  + "    and t3.sifskla  = ? "
		  + "    and t3.brojizd  = ? "
		  + "  order by t3.brstaiz ";

		PreparedStatement stmt = con.prepareStatement(sql);
		// Non-numeric key text throws NumberFormatException, which export turns into false.
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setInt(3, Integer.parseInt(w_sifskla));
		stmt.setInt(4, Integer.parseInt(w_brojizd));
		ResultSet rs = stmt.executeQuery();

		boolean prvi_prolaz = true;
		String rec = "";
		while (rs.next()) {
			prvi_prolaz = false;
			double kolicina = Fun.myGetDouble(rs, "kolizl");
			double cijena   = Fun.myGetDouble(rs, "vpcije");
			double rabat    = Fun.myGetDouble(rs, "rabsta");
			// Line amount after the percentage discount: quantity 10, price 5, discount 20 gives
			// 10 * 5 * (1 - 20/100) = 40.
			double iznos    = kolicina * cijena * (1 - rabat / 100);

			// Each field, including the last, is followed by ";", so every data line ends with an
			// empty field before the line separator.
			rec =
				Fun.myGetInt(rs, "brstaiz") + ";" +
				Fun.myGetInt(rs, "sifart") + ";" +
				Fun.myGetString(rs, "nazart").trim() + ";" +
				Fun.myGetString(rs, "jm").trim() + ";" +
				FormatDouble(kolicina) + ";" +
				FormatDouble(cijena) + ";" +
				FormatDouble(rabat) + ";" +
				FormatDouble(iznos) + ";" +
				CRLF;
			outstream.write(rec.getBytes());
		}

		// The flag is still true only when the query returned no rows, so an empty quote gives the
		// header plus one notice line.
		if (prvi_prolaz) {
			rec = "Nema podataka za obradu !! " + CRLF;
			outstream.write(rec.getBytes());
		}

		rs.close();
		stmt.close();
	}

	String FormatDouble(double val) {
		String siz = "";
		siz = RFormat.RFormat(val, 0, 18).trim();
		// Every "." in the RFormat output is removed before the value is written.
		siz = siz.replaceAll("\\.", "");
		return siz;
	}

	private void PageHead() throws Exception {
		String rec = "Ponuda " + w_brojizd + " / " + w_sifskla + " / " + w_godina + CRLF;
		outstream.write(rec.getBytes());

		rec =
			 "Red.br.;"
			+"Šifra artikla;"
			+"Naziv artikla;"
			+"JM;"
			+"Količina;"
			+"Cijena;"
			+"Rabat %;"
			+"Iznos;"
			+ CRLF;
		// getBytes uses the platform default charset, so how the accented letters in these column
		// names are written depends on it.
		outstream.write(rec.getBytes());
	}
}
