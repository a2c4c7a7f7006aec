/*
 * Builds the ID report for one company as an XML file, all of it inside the constructor. The
 * constructor reads the database settings and args, checks the month, the year and the processing
 * range, and opens a JDBC connection. It then calls CitajPoduzece, builds the Metapodaci and
 * Zaglavlje elements, sums tide rows per municipality into Opcina elements, and adds a Ukupno
 * element with the column totals. Finally it writes the document, indented and in UTF-8, to the
 * chosen file. dodaj and iznos are the shared helpers that every element and amount passes
 * through.
 */
package hr.obradex.od.od12p34;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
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
 * Export ID-a u XML: the ID report (income, contributions, tax and surtax of the month's payments,
 * summed per municipality of residence) from tide into the XML file chosen on Od12p34. args: 7 the
 * file, 8 the month, 9 the year, 10-11 the processing range, 12-16 the name, surname, phones and
 * e-mail of the one who compiled it.
 */
public class Od12p34_1 {

	/**
	 * Opened in the constructor, used by CitajPoduzece and the main query, and closed in the
	 * finally block.
	 */
	Connection con;
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	String w_poduzece = "0";
	String w_outfile = "";
	int i_mjesec = 0;
	int i_godina = 0;
	String w_odobr = "";
	/**
	 * w_odobr and w_doobr are trimmed processing numbers that bound the query's between clause,
	 * both ends included.
	 */
	String w_doobr = "";

	/**
	 * These four are empty until CitajPoduzece fills them, so the header must be built after that
	 * call.
	 */
	String w_naziv = "";
	String w_oib = "";
	String w_ulica = "";
	String w_mjesto = "";

	/**
	 * The element names for the ten summed columns. Index i here matches kolone[i] in the row loop
	 * and uk[i], so the three must keep the same order.
	 */
	static final String[] STUPCI = { "Primitak", "MIO1", "MIO2", "Zdravstveno", "Zaposljavanje", "Dohodak", "Odbici", "PoreznaOsnovica",
			"Porez", "Prirez" };

	public Od12p34_1(String[] args) throws BMException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// A missing setting comes back as "N/A" instead of failing here.
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		w_poduzece = args[0];
		w_outfile = args[7];
		i_mjesec = Fun.Str2Int(args[8]);
		i_godina = Fun.Str2Int(args[9]);
		w_odobr = args[10].trim();
		w_doobr = args[11].trim();
		// Validation runs before any connection is made. The month must be 1 to 12, and the year
		// and both range bounds must be nonzero after Fun.Str2Int.
		if (i_mjesec < 1 || i_mjesec > 12) throw new BMException("Unesi mjesec");
		if (i_godina == 0) throw new BMException("Unesi godinu");
		if (Fun.Str2Int(w_odobr) == 0 || Fun.Str2Int(w_doobr) == 0) throw new BMException("Unesi raspon obrada");

		try {
			String databaseDriverName = dbDriver;
			// Connection errors are only printed, and execution continues to the export block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Must run before the header is built. It throws if the company row is missing, so no
			// file gets written.
			CitajPoduzece();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element obrazac = doc.createElement("ObrazacID");
			obrazac.setAttribute("verzijaSheme", "1.0");
			doc.appendChild(obrazac);
			Element meta = dodaj(doc, obrazac, "Metapodaci", null);
			dodaj(doc, meta, "Naslov", "Izvješće o dohotku od nesamostalnog rada, porezu na dohodak i prirezu te doprinosima");
			// Autor joins name and surname with a space; Sastavio below repeats them as separate
			// elements.
			dodaj(doc, meta, "Autor", args[12].trim() + " " + args[13].trim());
			// Datum is the date of the export run, not the reported period.
			dodaj(doc, meta, "Datum", Fun.FormatDate(new Date(), "yyyy-MM-dd"));

			Element zag = dodaj(doc, obrazac, "Zaglavlje", null);
			Element raz = dodaj(doc, zag, "Razdoblje", null);
			dodaj(doc, raz, "Mjesec", i_mjesec + "");
			dodaj(doc, raz, "Godina", i_godina + "");
			Element ps = dodaj(doc, zag, "PoslovniSubjekt", null);
			dodaj(doc, ps, "Naziv", w_naziv);
			dodaj(doc, ps, "OIB", w_oib);
			Element adr = dodaj(doc, ps, "Adresa", null);
			dodaj(doc, adr, "Mjesto", w_mjesto);
			dodaj(doc, adr, "Ulica", w_ulica);
			Element sas = dodaj(doc, zag, "Sastavio", null);
			dodaj(doc, sas, "Ime", args[12].trim());
			dodaj(doc, sas, "Prezime", args[13].trim());
			dodaj(doc, sas, "Telefon", args[14].trim());
			dodaj(doc, sas, "Fax", args[15].trim());
			dodaj(doc, sas, "Email", args[16].trim());

			Element tijelo = dodaj(doc, obrazac, "Tijelo", null);
			Element opcine = dodaj(doc, tijelo, "Opcine", null);

			// the pension contributions of both sets (vobu below and from 10) are added together
			String strsql = "select t1.opcina, t2.nazopc,"
					+ " sum(coalesce(t1.bruto, 0)) as bruto,"
					+ " sum(coalesce(t1.miroiz, 0) + coalesce(t1.miroizb, 0)) as mio1,"
					+ " sum(coalesce(t1.miro2, 0) + coalesce(t1.miro2b, 0)) as mio2,"
					+ " sum(coalesce(t1.zdravna, 0)) as zdravna, sum(coalesce(t1.zapona, 0)) as zapona,"
					+ " sum(coalesce(t1.neto1, 0)) as neto1, sum(coalesce(t1.odbici, 0)) as odbici,"
					+ " sum(coalesce(t1.osnov, 0)) as osnov, sum(coalesce(t1.porez, 0)) as porez, sum(coalesce(t1.prirez, 0)) as prirez"
					+ " from tide t1 left join topcine t2 on t2.sifopc = t1.opcina"
					+ " where t1.poduzece = ? and t1.brobrad between ? and ?"
					+ " group by t1.opcina, t2.nazopc order by t1.opcina";
			// coalesce makes null amounts count as zero. The left join keeps municipality codes
			// that have no topcine row.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_odobr));
			stmt.setInt(3, Fun.Str2Int(w_doobr));
			ResultSet rs = stmt.executeQuery();
			// uk accumulates the unrounded values, so Ukupno need not equal the sum of the rounded
			// per-municipality amounts printed above it.
			double[] uk = new double[STUPCI.length];
			// Counts municipality rows; zero means there is nothing to export.
			int broj = 0;
			while (rs.next()) {
				broj++;
				Element opcina = dodaj(doc, opcine, "Opcina", null);
				dodaj(doc, opcina, "Sifra", Fun.myGetInt(rs, "opcina") + "");
				dodaj(doc, opcina, "Naziv", Fun.myGetString(rs, "nazopc").trim());
				// Result column aliases, in the same order as STUPCI.
				String[] kolone = { "bruto", "mio1", "mio2", "zdravna", "zapona", "neto1", "odbici", "osnov", "porez", "prirez" };
				for (int i = 0; i < kolone.length; i++) {
					double d = Fun.myGetDouble(rs, kolone[i]);
					dodaj(doc, opcina, STUPCI[i], iznos(d));
					uk[i] += d;
				}
			}
			rs.close();
			stmt.close();
			// Thrown before the transform, so no output file is created when there are no rows.
			if (broj == 0) throw new BMException("Ne postoje podaci za zadane uvjete.");
			Element ukupno = dodaj(doc, tijelo, "Ukupno", null);
			// Ukupno is a sibling of Opcine inside Tijelo, written after every municipality.
			for (int i = 0; i < STUPCI.length; i++) dodaj(doc, ukupno, STUPCI[i], iznos(uk[i]));

			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			tr.transform(new DOMSource(doc), new StreamResult(new File(w_outfile)));
		} catch (BMException ep) {
			// Passes user-facing messages on unchanged; any other exception is printed and wrapped
			// with its own message.
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				// Runs whether the export succeeded or failed.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/**
	 * Rounds with Fun.round to two places and formats with Locale.ROOT, so the separator is always
	 * a dot: 1234.5 gives "1234.50", with no thousands grouping.
	 */
	static String iznos(double d) {
		return String.format(Locale.ROOT, "%.2f", Fun.round(d, 2));
	}

	/**
	 * A null tekst gives an empty container element. Returning the new element lets callers nest
	 * children under it.
	 */
	static Element dodaj(Document doc, Element roditelj, String ime, String tekst) {
		Element el = doc.createElement(ime);
		if (tekst != null) el.setTextContent(tekst);
		roditelj.appendChild(el);
		return el;
	}

	/** The company's name, OIB and address from its partner; a company not entered stops the export. */
	void CitajPoduzece() throws BMException {
		try {
			// tpoduzec_od gives the OIB (matbroj); the left joins add the partner's name, street
			// and place name.
			String sql = "select t1.matbroj, t2.nazpart1, t2.ulpart, t3.nazmje from tpoduzec_od t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
					+ " where t1.poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// No row means the company is not registered; the message carries the company code.
			if (!rs.next()) throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			w_oib = Fun.myGetString(rs, "matbroj").trim();
			w_naziv = Fun.myGetString(rs, "nazpart1").trim();
			w_ulica = Fun.myGetString(rs, "ulpart").trim();
			w_mjesto = Fun.myGetString(rs, "nazmje").trim();
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			// Rethrown as is so the message stays unchanged; other errors are printed and wrapped.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
