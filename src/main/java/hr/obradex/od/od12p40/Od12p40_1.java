/*
 * Writes one company's salary history as XML, with a PovijestPlaca root tagged with the RKP
 * number. The constructor checks the range and the RKP number, opens a connection, and walks
 * tparmobr calculations in brobrad order. For each calculation it adds an Obracun element and
 * calls Zaposlenici to fill in that calculation's workers. Zaposlenici iterates tneto and, for
 * each worker, runs two nested queries on the same connection, one for hours by type and one for
 * grouped contributions, before writing the pay block. The file is written only if at least one
 * worker was found across all calculations.
 */
package hr.obradex.od.od12p40;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Povijest plaća u XML (COP format): every calculation of the processing range with, for each of
 * its workers, the hours by type (tradsat), the contributions (tobrplac) and the pay, tax and
 * deductions (tneto), written to the XML file chosen on Od12p40 under the budget user's RKP
 * number. args: 7 the file, 8-9 the processing range, 10 the RKP number.
 */
public class Od12p40_1 {

	/**
	 * Shared by the constructor loop and Zaposlenici. Nested statements run on it while the outer
	 * result sets are still open.
	 */
	Connection con;
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String w_poduzece = "0";
	String w_outfile = "";
	/**
	 * Inclusive bounds of the brobrad range.
	 */
	int i_odobr = 0;
	int i_doobr = 0;
	/**
	 * Kept as trimmed text for the RKP attribute, but it must convert to a nonzero long to pass
	 * validation.
	 */
	String w_rkp = "";

	public Od12p40_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		w_poduzece = args[0];
		w_outfile = args[7];
		i_odobr = Fun.Str2Int(args[8]);
		i_doobr = Fun.Str2Int(args[9]);
		w_rkp = args[10].trim();
		// Both checks run before any connection is opened.
		if (i_odobr == 0 || i_doobr == 0) throw new BMException("Unesi raspon obrada");
		if (Fun.Str2Long(w_rkp) == 0) throw new BMException("Unesi RKP broj");

		try {
			String databaseDriverName = dbDriver;
			// Connection errors are only printed, and execution continues.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element povijest = doc.createElement("PovijestPlaca");
			povijest.setAttribute("RKP", w_rkp);
			doc.appendChild(povijest);

			// Ordering by brobrad puts the Obracun elements in processing order.
			PreparedStatement stmt = con.prepareStatement("select brobrad, godobr, mjeobr, datobr, nazobr from tparmobr"
					+ " where poduzece = ? and brobrad between ? and ? order by brobrad");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, i_odobr);
			stmt.setInt(3, i_doobr);
			ResultSet rs = stmt.executeQuery();
			int broj = 0;
			while (rs.next()) {
				int brobrad = Fun.myGetInt(rs, "brobrad");
				Element obracun = dodaj(doc, povijest, "Obracun", null);
				dodaj(doc, obracun, "Broj", brobrad + "");
				dodaj(doc, obracun, "Naziv", Fun.myGetString(rs, "nazobr").trim());
				dodaj(doc, obracun, "Mjesec", Fun.myGetInt(rs, "mjeobr") + "");
				dodaj(doc, obracun, "Godina", Fun.myGetInt(rs, "godobr") + "");
				// The payout date from datobr, formatted as yyyy-MM-dd.
				dodaj(doc, obracun, "DatumIsplate", Fun.FormatDate(Fun.myGetDate(rs, "datobr"), "yyyy-MM-dd"));
				// broj adds up workers over all calculations. A calculation without tneto rows
				// still gets an Obracun element with its header fields but no Zaposlenik.
				broj += Zaposlenici(doc, obracun, brobrad);
			}
			rs.close();
			stmt.close();
			// Zero workers overall aborts the export before anything is written.
			if (broj == 0) throw new BMException("Ne postoje podaci za zadane uvjete.");

			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			tr.transform(new DOMSource(doc), new StreamResult(new File(w_outfile)));
		} catch (BMException ep) {
			// Passes user messages on unchanged; other exceptions are printed and wrapped.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// Closes the connection on success and on failure.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/** The workers of one calculation; gives their number. */
	private int Zaposlenici(Document doc, Element obracun, int brobrad) throws Exception {
		// tneto drives the worker list, ordered by sifrad; the left join to tradniko adds the OIB
		// and names.
		PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.oib, t2.prezime, t2.ime, t1.placa, t1.iznosol, t1.poreosno,"
				+ " t1.poreizno, t1.pririzno, t1.obustave from tneto t1"
				+ " left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " where t1.poduzece = ? and t1.brobrad = ? order by t1.sifrad");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, brobrad);
		ResultSet rs = stmt.executeQuery();
		// The count of tneto rows, returned to the caller's total.
		int broj = 0;
		while (rs.next()) {
			broj++;
			int sifrad = Fun.myGetInt(rs, "sifrad");
			Element zap = dodaj(doc, obracun, "Zaposlenik", null);
			dodaj(doc, zap, "Sifra", sifrad + "");
			dodaj(doc, zap, "OIB", Fun.myGetString(rs, "oib").trim());
			dodaj(doc, zap, "Ime", Fun.myGetString(rs, "ime").trim());
			dodaj(doc, zap, "Prezime", Fun.myGetString(rs, "prezime").trim());

			// Bruto is summed from tradsat brutizn, not read from tneto. A worker without hour
			// rows therefore gets Bruto 0.00.
			double bruto = 0;
			Element sati = dodaj(doc, zap, "Sati", null);
			// st is reused for the contributions query, and each statement is closed before the
			// next one is prepared.
			PreparedStatement st = con.prepareStatement("select t1.sifvrsat, t2.nazsat, t1.brsat, t1.brutizn from tradsat t1"
					+ " left join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat"
					+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifrad = ? order by t1.sifvrsat");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, brobrad);
			st.setInt(3, sifrad);
			ResultSet rs1 = st.executeQuery();
			while (rs1.next()) {
				Element vrsta = dodaj(doc, sati, "VrstaSati", null);
				dodaj(doc, vrsta, "Sifra", Fun.myGetInt(rs1, "sifvrsat") + "");
				dodaj(doc, vrsta, "Naziv", Fun.myGetString(rs1, "nazsat").trim());
				dodaj(doc, vrsta, "BrojSati", iznos(Fun.myGetDouble(rs1, "brsat")));
				dodaj(doc, vrsta, "Bruto", iznos(Fun.myGetDouble(rs1, "brutizn")));
				// The unrounded amount is added, while each VrstaSati shows its own rounded value.
				bruto += Fun.myGetDouble(rs1, "brutizn");
			}
			rs1.close();
			st.close();

			Element doprinosi = dodaj(doc, zap, "Doprinosi", null);
			// Grouping by code, name, rate and izna sums iznosdop. One contribution code at two
			// rates yields two Doprinos elements.
			st = con.prepareStatement("select t1.sifdop, t2.nazdop, t1.stopbru, t1.izna, sum(t1.iznosdop) as iznosdop from tobrplac t1"
					+ " left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop"
					+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifrad = ?"
					+ " group by t1.sifdop, t2.nazdop, t1.stopbru, t1.izna order by t1.sifdop");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			st.setInt(2, brobrad);
			st.setInt(3, sifrad);
			rs1 = st.executeQuery();
			while (rs1.next()) {
				Element dop = dodaj(doc, doprinosi, "Doprinos", null);
				dodaj(doc, dop, "Sifra", Fun.myGetInt(rs1, "sifdop") + "");
				dodaj(doc, dop, "Naziv", Fun.myGetString(rs1, "nazdop").trim());
				dodaj(doc, dop, "Stopa", iznos(Fun.myGetDouble(rs1, "stopbru")));
				// An izna of 1 gives "true"; any other value gives "false".
				dodaj(doc, dop, "IzPlace", Fun.myGetInt(rs1, "izna") == 1 ? "true" : "false");
				dodaj(doc, dop, "Iznos", iznos(Fun.myGetDouble(rs1, "iznosdop")));
			}
			rs1.close();
			st.close();

			// The outer rs is still on the current worker, since the nested queries use their own
			// statements.
			double placa = Fun.myGetDouble(rs, "placa");
			double porez = Fun.myGetDouble(rs, "poreizno");
			double prirez = Fun.myGetDouble(rs, "pririzno");
			double obustave = Fun.myGetDouble(rs, "obustave");
			Element pl = dodaj(doc, zap, "Placa", null);
			dodaj(doc, pl, "Bruto", iznos(bruto));
			dodaj(doc, pl, "Dohodak", iznos(placa));
			dodaj(doc, pl, "OsobniOdbitak", iznos(Fun.myGetDouble(rs, "iznosol")));
			dodaj(doc, pl, "PoreznaOsnovica", iznos(Fun.myGetDouble(rs, "poreosno")));
			dodaj(doc, pl, "Porez", iznos(porez));
			dodaj(doc, pl, "Prirez", iznos(prirez));
			// Example: placa 1000, porez 100, prirez 18 and obustave 50 give Neto 882.00 and
			// ZaIsplatu 832.00.
			dodaj(doc, pl, "Neto", iznos(placa - porez - prirez));
			dodaj(doc, pl, "Obustave", iznos(obustave));
			dodaj(doc, pl, "ZaIsplatu", iznos(placa - porez - prirez - obustave));
		}
		rs.close();
		stmt.close();
		return broj;
	}

	/**
	 * Rounds to two places and formats with a dot separator, whatever the default locale.
	 */
	static String iznos(double d) {
		return String.format(Locale.ROOT, "%.2f", Fun.round(d, 2));
	}

	/**
	 * Text is set only when non-null; the returned element is used as the parent for nested
	 * children.
	 */
	static Element dodaj(Document doc, Element roditelj, String ime, String tekst) {
		Element el = doc.createElement(ime);
		if (tekst != null) el.setTextContent(tekst);
		roditelj.appendChild(el);
		return el;
	}
}
