/*
 * Deletes a voucher by moving its rows in table tdnev from the caller's company code to a negative
 * marker code. It then reports the row count on the parent window's label and writes a program log
 * entry. All of this runs inside the constructor: it copies the positional arguments, reads the
 * database settings, parses the posting date, calls Brisitemelj, and closes the connection that
 * Brisitemelj stored in con. Failures inside Brisitemelj are shown in red on parent.poruka and are
 * not thrown.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk06p02_1 {

	public String w_prghelp = "Gk06p02_1";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";
	String fontpathb = "";

	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	String w_simbol = "0";
	String w_temelj = "0";
	String w_datumk = "";
	String w_filter = "";

	Gk06p02 parent = null;

	Date wd_datumk;
	String stdateFormat = "dd.MM.yyyy";

	String dateFormat = "dd/MM/yyyy";

	/**
	 * args needs at least ten entries in the order assigned below; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any configuration is read.
	 */
	public Gk06p02_1(String args[], Gk06p02 frame) throws BMException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_simbol = args[7];
		w_temelj = args[8];
		w_datumk = args[9];
		parent = frame;

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each lookup passes its fallback as the second argument, so a missing key yields "N/A"
		// for every setting except dateFormat.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		SimpleDateFormat df = new SimpleDateFormat(dateFormat);

		// An unparsable or empty date ends construction with BMException before any connection is
		// opened, so no rows are touched.
		try {
			wd_datumk = df.parse(w_datumk);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
		}

		try {
			Brisitemelj();
			try {
				// This runs after Brisitemelj whether or not it succeeded; if the connection never
				// opened, con is null and the resulting exception is only printed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void Brisitemelj() {
		try {

			int updpod = 0;

			// Finds the lowest company code across every company's rows for this voucher; coalesce
			// turns "no rows" into 0.
			String strq = "select coalesce(min(poduzece),0) as poduzece "
					+ " from tdnev " + " where        godina   = ?"
					+ "   and oj       = ?" + "   and simbol   = ?"
					+ "   and nalog    = ?"
					+ "   and dknjiz   = ?";

			// Uses the same filter as the lookup plus the caller's company, so only that company's
			// rows are moved.
			String strsql = "Update tdnev set     poduzece = ?  "
					+ " where poduzece = ?" + "   and godina   = ?"
					+ "   and oj       = ?"
					+ "   and simbol   = ?" + "   and nalog    = ?"
					+ "   and dknjiz   = ?";

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// A failed connection is only printed. The next prepareStatement then throws on a
				// null con, and the outer catch shows the error to the user, so nothing changes.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Marker value for deleted records: one below the lowest company code found, never positive
			PreparedStatement stmt = con.prepareStatement(strq,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_READ_ONLY);

			stmt.setString(1, w_godina);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_simbol);
			stmt.setString(4, w_temelj);
			stmt.setDate(5, new java.sql.Date(wd_datumk.getTime()));
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				updpod = Fun.myGetInt(rs, "poduzece");
			}
			// Worked: a lowest code of 3 clamps to 0 and becomes -1; a lowest code of -2, left by
			// an earlier deletion, becomes -3; no rows gives 0, then -1. Each deletion therefore
			// gets a code below all earlier ones.
			if (updpod > 0) {
				updpod = 0;
			}
			updpod = --updpod;
			rs.close();
			stmt.close();

			stmt = con.prepareStatement(strsql,
					java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
					java.sql.ResultSet.CONCUR_READ_ONLY);

			stmt.setInt(1, updpod);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_trgovina);
			stmt.setString(5, w_simbol);
			stmt.setString(6, w_temelj);
			stmt.setDate(7, new java.sql.Date(wd_datumk.getTime()));

			// Zero when nothing matched; the green message still appears, with count 0.
			int broj_slogova = stmt.executeUpdate();

			parent.poruka.setForeground(Color.green.darker());
			parent.poruka.setText("Temeljnica brisana - broj slogova = "
					+ broj_slogova);

			stmt.close();

			// Logging reuses con after the update. An exception here reaches the outer catch,
			// which replaces the green message with the red one even though the update has already
			// run.
			Fun.progLog(
					con,
					w_poduzece,
					w_nivo,
					w_skladiste,
					w_trgovina,
					w_godina,
					w_status,
					w_operater,
					w_prghelp,
					System.getProperty("user.name")
							+ "  je obrisao(la) tem. gk iz dnevnika po slijedecim uvjetima : "
							+ "   poduzece = " + w_poduzece + "   godina = "
							+ w_godina + "   si = " + w_simbol + "   nalog = "
							+ w_temelj + "   dknjiz = '" + w_datumk + "'");

		} catch (Exception e) {

			e.printStackTrace();
			parent.poruka.setForeground(Color.red);
			parent.poruka.setText("Temeljnica nije brisana - " + e.getMessage());

		}

	}

	public static void main(String[] args) {

	}
}
