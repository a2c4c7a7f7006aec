/*
 * Writes an XML report of each worker's yearly payments by month. The constructor validates the
 * year and processing range, opens a JDBC connection and reads the company data. It then builds a
 * DOM with metadata, a header and a body, fills the body through Primatelji, writes it to the
 * chosen file and closes the connection however it ends. Primatelji walks one row per worker and
 * month, opening a Primatelj element when the worker changes and closing the previous one through
 * Ukupno. nule and dodatak are protected, so a subclass can keep empty months or add per-worker
 * content.
 */
package hr.obradex.od.od12p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export IP-a u XML: the IP report (the income, contributions, personal allowance, tax and surtax
 * paid to each worker in a year, by month of payment) from trapl into the XML file chosen on
 * Od12p04. args: 7 the file, 8 the year, 9-10 the processing range, 11 "1" for a cancelling
 * (storno) report, 12-16 the name, surname, phones and e-mail of the one who compiled it. Months
 * without contributions, allowance or tax are left out.
 */
public class Od12p04_1 {

	/**
	 * Opened in the constructor and used by CitajPoduzece and Primatelji; the finally block closes
	 * it.
	 */
	protected Connection con;
	protected String dbDriver = "";
	protected String dbUrl = "";
	protected String dbUser = "";
	protected String dbPassword = "";

	protected String w_poduzece = "0";
	protected String w_outfile = "";
	protected int i_godina = 0;
	protected int i_odobr = 0;
	protected int i_doobr = 0;

	/**
	 * Company data that CitajPoduzece fills before the header is built.
	 */
	protected String w_naziv = "";
	protected String w_oib = "";
	protected String w_ulica = "";
	protected String w_mjesto = "";

	public Od12p04_1(String[] args) throws BMException {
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
		i_godina = Fun.Str2Int(args[8]);
		i_odobr = Fun.Str2Int(args[9]);
		i_doobr = Fun.Str2Int(args[10]);
		// Both checks run before any connection is opened. A year of 0 would also match payments
		// with no date, because the query compares coalesce(year, 0).
		if (i_godina == 0) throw new BMException("Unesi godinu");
		if (i_odobr == 0 || i_doobr == 0) throw new BMException("Unesi raspon obrada");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// Must run before the header is built, because the header reads w_naziv, w_oib,
			// w_ulica and w_mjesto.
			CitajPoduzece();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element obrazac = doc.createElement("ObrazacIP");
			obrazac.setAttribute("verzijaSheme", "1.0");
			doc.appendChild(obrazac);
			// dodaj with null text creates an empty container element for children.
			Element meta = dodaj(doc, obrazac, "Metapodaci", null);
			dodaj(doc, meta, "Naslov", "Izvješće o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja");
			dodaj(doc, meta, "Autor", args[12].trim() + " " + args[13].trim());
			dodaj(doc, meta, "Datum", Fun.FormatDate(new Date(), "yyyy-MM-dd"));

			Element zag = dodaj(doc, obrazac, "Zaglavlje", null);
			Element raz = dodaj(doc, zag, "Razdoblje", null);
			// The period always covers the whole calendar year of i_godina.
			dodaj(doc, raz, "DatumOd", i_godina + "-01-01");
			dodaj(doc, raz, "DatumDo", i_godina + "-12-31");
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
			// Storno is true only when slot 11 is "1" after trimming; anything else gives false.
			dodaj(doc, zag, "Storno", "1".equals(args[11].trim()) ? "true" : "false");

			Element primatelji = dodaj(doc, dodaj(doc, obrazac, "Tijelo", null), "Primatelji", null);
			// The file is written only when at least one worker was found; otherwise the caller
			// gets the no-data message and no file is made.
			if (Primatelji(doc, primatelji, nule(args)) == 0) {
				throw new BMException("Ne postoje podaci za zadane uvjete.");
			}

			Transformer tr = TransformerFactory.newInstance().newTransformer();
			// Writes UTF-8 with indentation to w_outfile, creating or overwriting the file.
			tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			tr.transform(new DOMSource(doc), new StreamResult(new File(w_outfile)));
		} catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
			}
		}
	}

	/** Whether the months without contributions, allowance and tax are written too (never here). */
	protected boolean nule(String[] args) {
		return false;
	}

	/** What a worker's element carries beyond the months (nothing here). */
	protected void dodatak(Document doc, Element primatelj, int sifrad) throws Exception {
	}

	/** One element per worker with his months and their total; gives the number of workers. */
	private int Primatelji(Document doc, Element primatelji, boolean b_nule) throws Exception {
		// Groups payments by worker and by month of the payment date within the year. The having
		// clause drops a month whose contributions, allowance, tax and surtax are all below 0.01,
		// unless the fifth parameter is true. The tax base alone never keeps a month.
		String strsql = "select t1.sifrad, t2.oib, t2.prezime, t2.ime, t2.ulica, t2.mjestan,"
				+ " coalesce(extract(month from t1.datobr), 0) as mjesec,"
				+ " sum(coalesce(t1.bruiz, 0)) as bruiz, sum(coalesce(t1.iznosdop, 0)) as iznosdop,"
				+ " sum(coalesce(t1.iznosol1, 0)) as iznosol1, sum(coalesce(t1.poreosno, 0)) as poreosno,"
				+ " sum(coalesce(t1.poreizno, 0)) as poreizno, sum(coalesce(t1.pririzno, 0)) as pririzno"
				+ " from trapl t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
				+ " where t1.poduzece = ? and (t1.brobrad between ? and ?)"
				+ " and coalesce(extract(year from t1.datobr), 0) = ?"
				+ " group by t1.sifrad, t2.oib, t2.prezime, t2.ime, t2.ulica, t2.mjestan, coalesce(extract(month from t1.datobr), 0)"
				+ " having (? or sum(coalesce(t1.iznosdop, 0)) >= 0.01 or sum(coalesce(t1.iznosol1, 0)) >= 0.01"
				+ " or sum(coalesce(t1.poreizno, 0)) >= 0.01 or sum(coalesce(t1.pririzno, 0)) >= 0.01)"
				+ " order by t1.sifrad, 7";
		PreparedStatement stmt = con.prepareStatement(strsql);
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, i_odobr);
		stmt.setInt(3, i_doobr);
		stmt.setInt(4, i_godina);
		// The flag from nule goes into the having clause; true keeps every month.
		stmt.setBoolean(5, b_nule);
		ResultSet rs = stmt.executeQuery();
		int broj = 0;
		int o_sifrad = 0;
		Element isplate = null;
		Element primatelj = null;
		// Seven sums matching m below. Neto is not summed but worked out again from these sums.
		double[] uk = new double[7];
		String[] imena = { "Primitak", "Doprinosi", "Dohodak", "OsobniOdbitak", "PoreznaOsnovica", "Porez", "Prirez", "Neto" };
		while (rs.next()) {
			int sifrad = Fun.myGetInt(rs, "sifrad");
			// Rows come ordered by worker and then month, so a change of worker code closes the
			// previous worker and opens a new element; broj counts workers.
			if (broj == 0 || sifrad != o_sifrad) {
				if (broj > 0) Ukupno(doc, primatelj, imena, uk, o_sifrad);
				broj++;
				o_sifrad = sifrad;
				primatelj = dodaj(doc, primatelji, "Primatelj", null);
				dodaj(doc, primatelj, "OIB", Fun.myGetString(rs, "oib").trim());
				dodaj(doc, primatelj, "ImePrezime", Fun.myGetString(rs, "ime").trim() + " " + Fun.myGetString(rs, "prezime").trim());
				Element adr = dodaj(doc, primatelj, "Adresa", null);
				dodaj(doc, adr, "Mjesto", Fun.myGetString(rs, "mjestan").trim());
				dodaj(doc, adr, "Ulica", Fun.myGetString(rs, "ulica").trim());
				isplate = dodaj(doc, primatelj, "Isplate", null);
				// A fresh array starts the new worker's totals from zero.
				uk = new double[7];
			}
			double bruiz = Fun.myGetDouble(rs, "bruiz");
			double dop = Fun.myGetDouble(rs, "iznosdop");
			// Dohodak is income less contributions; for example, income 1000 and contributions 200
			// give 800.
			double[] m = { bruiz, dop, bruiz - dop, Fun.myGetDouble(rs, "iznosol1"), Fun.myGetDouble(rs, "poreosno"),
					Fun.myGetDouble(rs, "poreizno"), Fun.myGetDouble(rs, "pririzno") };
			Element isplata = dodaj(doc, isplate, "Isplata", null);
			dodaj(doc, isplata, "Mjesec", Fun.myGetInt(rs, "mjesec") + "");
			Iznosi(doc, isplata, imena, m);
			for (int i = 0; i < 7; i++) uk[i] += m[i];
		}
		// The last worker is closed here, after the loop.
		if (broj > 0) Ukupno(doc, primatelj, imena, uk, o_sifrad);
		rs.close();
		stmt.close();
		return broj;
	}

	private void Ukupno(Document doc, Element primatelj, String[] imena, double[] uk, int sifrad) throws Exception {
		Iznosi(doc, dodaj(doc, primatelj, "Ukupno", null), imena, uk);
		// The hook runs after the totals, so anything it adds follows Ukupno inside the worker's
		// element.
		dodatak(doc, primatelj, sifrad);
	}

	/** The amounts of a month or a total; the net is the income less tax and surtax. */
	private void Iznosi(Document doc, Element el, String[] imena, double[] m) {
		for (int i = 0; i < 7; i++) dodaj(doc, el, imena[i], iznos(m[i]));
		// Neto is Dohodak minus tax minus surtax: with Dohodak 800, tax 60 and surtax 6 it is 734.
		// For the total, it comes from the summed values rather than from the printed monthly
		// figures.
		dodaj(doc, el, imena[7], iznos(m[2] - m[5] - m[6]));
	}

	protected static String iznos(double d) {
		// Locale.ROOT forces a dot as the decimal separator with no grouping; for example, 1234.5
		// gives 1234.50.
		return String.format(java.util.Locale.ROOT, "%.2f", Fun.round(d, 2));
	}

	protected static Element dodaj(Document doc, Element roditelj, String ime, String tekst) {
		Element el = doc.createElement(ime);
		if (tekst != null) el.setTextContent(tekst);
		roditelj.appendChild(el);
		return el;
	}

	/** The company's name, OIB and address from its partner; a company not entered stops the export. */
	protected void CitajPoduzece() throws BMException {
		try {
			String sql = "select t1.matbroj, t2.nazpart1, t2.ulpart, t3.nazmje from tpoduzec_od t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tmjesto t3 on t3.sifmje = t2.sifmje"
					+ " where t1.poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// A missing company row stops the export with a message that names the company code.
			if (!rs.next()) throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			// The company's matbroj is what gets written as its OIB.
			w_oib = Fun.myGetString(rs, "matbroj").trim();
			w_naziv = Fun.myGetString(rs, "nazpart1").trim();
			w_ulica = Fun.myGetString(rs, "ulpart").trim();
			w_mjesto = Fun.myGetString(rs, "nazmje").trim();
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			// A BMException keeps its message; other errors are printed and wrapped in a
			// BMException.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
