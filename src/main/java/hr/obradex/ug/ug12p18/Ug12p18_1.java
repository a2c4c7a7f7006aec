/*
 * Builds an XML report with one Primatelj element per tidde row of a company and an inclusive
 * range of run numbers, and writes it to the file named in args[7]. The constructor first reads
 * the connection settings through IniXml and copies the arguments into the w_ fields. It then
 * connects and calls CitajPoduzece before Export, because Export writes the payer's OIB, name and
 * address that CitajPoduzece loads into shared fields. Export builds the metadata and header,
 * Primatelji appends the recipient rows, and the document is written only when at least one row
 * was found. Once the connection is open, it is closed in a finally block on both success and
 * failure.
 */
package hr.obradex.ug.ug12p18;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Export of the ID-1 report of the other income paid to the contract workers into the XML file
 * par[7]: the year par[8], the runs par[9]..par[10], storno par[11] and the person who made it
 * (par[12] name, par[13] surname, par[14], par[15] phones, par[16] e-mail). One Primatelj per row
 * of tidde, with the amounts the ID-1 list Ug12p17_1 prints. The export runs in the constructor.
 */
public class Ug12p18_1 {

	/**
	 * Every element made through el is in NS. Only the Metapodaci element itself is created in
	 * NS_META, so its children, which el makes, belong to NS.
	 */
	static final String NS = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacID1/v1-0";
	static final String NS_META = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	/**
	 * Run arguments copied by the constructor. w_poduzece stays text and is parsed to an int at
	 * each query.
	 */
	String w_poduzece = "0";
	String w_outfile = "";
	int w_pkgodina = 0;
	int w_odbrobrad = 0;
	int w_dobrobrad = 0;
	boolean w_storno = false;
	String w_ime = "";
	String w_prezime = "";
	String w_telefon1 = "";
	String w_telefon2 = "";
	String w_email = "";

	/**
	 * Payer data that CitajPoduzece fills and Export reads, so these must be set before Export
	 * runs.
	 */
	long w_sifpart = 0;
	String w_nazpart1 = "";
	String w_ulpart = "";
	String w_mjepart = "";
	String w_oib = "";

	/**
	 * DOM document shared by Export and el. Export creates it, so el can be used only after that.
	 */
	Document doc;

	/**
	 * Reads args up to index 16, so the array needs at least 17 entries. A failure in
	 * IniXml.IniXml is only printed, and setup carries on with whatever the option lookups return.
	 */
	public Ug12p18_1(String args[]) throws BMException {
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
		w_pkgodina = Fun.Str2Int(args[8]);
		w_odbrobrad = Fun.Str2Int(args[9]);
		w_dobrobrad = Fun.Str2Int(args[10]);
		// Storno is on only for the exact text "1"; any other value, such as "true" or " 1", gives
		// false.
		w_storno = args[11].compareTo("1") == 0;
		w_ime = args[12];
		w_prezime = args[13];
		w_telefon1 = args[14];
		w_telefon2 = args[15];
		w_email = args[16];

		try {
			// Any failure while loading the driver class or connecting is printed and rethrown as
			// BMException, so no export is attempted.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		// The order is required: Export writes the payer fields that CitajPoduzece sets.
		try {
			CitajPoduzece();
			Export();
		} finally {
			// Errors on close are swallowed so they cannot replace an exception thrown by the
			// export.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The whole document is built in memory and written only after the rows are in. When no rows
	 * match, no file is created or touched, and a BMException is raised instead.
	 */
	private void Export() throws BMException {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElementNS(NS, "ObrazacID1");
			root.setAttribute("verzijaSheme", "1.0");
			doc.appendChild(root);

			Element meta = doc.createElementNS(NS_META, "Metapodaci");
			root.appendChild(meta);
			el(meta, "Naslov", "Izvješće o drugom dohotku ID-1");
			el(meta, "Autor", w_ime + " " + w_prezime);
			// Creation time in local time, to the second.
			el(meta, "Datum", Fun.FormatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
			el(meta, "Format", "text/xml");
			el(meta, "Jezik", "hr-HR");
			// A new random UUID is made on every run, so two exports of the same data differ in
			// this element.
			el(meta, "Identifikator", UUID.randomUUID().toString());
			el(meta, "Tip", "Elektronički obrazac");
			el(meta, "Adresant", "Ministarstvo Financija, Porezna uprava, Zagreb");

			Element zag = el(root, "Zaglavlje", null);
			Element razdoblje = el(zag, "Razdoblje", null);
			// The period is always the first and last day of year w_pkgodina, whatever run range
			// was chosen.
			el(razdoblje, "DatumOd", w_pkgodina + "-01-01");
			el(razdoblje, "DatumDo", w_pkgodina + "-12-31");
			Element isp = el(zag, "Isplatitelj", null);
			el(isp, "OIB", w_oib);
			el(isp, "Naziv", w_nazpart1);
			Element adr = el(isp, "Adresa", null);
			el(adr, "Mjesto", w_mjepart);
			el(adr, "Ulica", w_ulpart);
			Element sastavio = el(zag, "IzvjesceSastavio", null);
			el(sastavio, "Ime", w_ime);
			el(sastavio, "Prezime", w_prezime);
			el(sastavio, "Telefon1", w_telefon1);
			el(sastavio, "Telefon2", w_telefon2);
			el(sastavio, "Email", w_email);
			// Written as the literal text true or false.
			el(zag, "Storno", w_storno ? "true" : "false");

			Element tijelo = el(root, "Tijelo", null);
			Element primatelji = el(tijelo, "Primatelji", null);
			int broj = Primatelji(primatelji);
			// An empty selection stops here, before the transformer is created.
			if (broj == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane obrade."));
			}

			// An identity transform serialises the DOM as indented UTF-8 into w_outfile.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(new File(w_outfile)));
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/** One Primatelj per row of tidde in the runs; gives the number of rows. */
	private int Primatelji(Element primatelji) throws Exception {
		// The left join keeps a tidde row even without a matching tradniko_ug worker, and every
		// amount is coalesced to 0 so a null becomes 0.00. The between bound is inclusive at both
		// ends. Sorting by sifrad, brobrad and datobr fixes the row sequence, and with it the
		// RedniBroj numbers.
		String sql = "select t1.sifrad, t1.brobrad, t2.oib, t2.prezime, t2.ime, t2.ulica, t2.mjestan, t2.opcinas, t1.idd, "
				+ "  coalesce(t1.bruto,0) as bruto, coalesce(t1.izdapn,0) as izdapn, coalesce(t1.miroiz,0) as miroiz, "
				+ "  coalesce(t1.miro2,0) as miro2, coalesce(t1.zdravna,0) as zdravna, coalesce(t1.neto1,0) as neto1, "
				+ "  coalesce(t1.odbici,0) as odbici, coalesce(t1.osnov,0) as osnov, coalesce(t1.porez,0) as porez, "
				+ "  coalesce(t1.prirez,0) as prirez "
				+ " from tidde t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
				+ " where t1.poduzece = ? and t1.brobrad between ? and ? "
				+ " order by t1.sifrad, t1.brobrad, t1.datobr";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, w_odbrobrad);
		stmt.setInt(3, w_dobrobrad);
		ResultSet rs = stmt.executeQuery();
		// broj is both the returned count and the 1-based RedniBroj, so the third row read gets
		// RedniBroj 3.
		int broj = 0;
		while (rs.next()) {
			broj++;
			Element primatelj = el(primatelji, "Primatelj", null);
			el(primatelj, "RedniBroj", Integer.toString(broj));
			el(primatelj, "OIB", Fun.myGetString(rs, "oib").trim());
			// The name is ime, one space, then prezime; the address is ulica, a comma and space,
			// then mjestan, each part trimmed first.
			el(primatelj, "ImePrezime", Fun.myGetString(rs, "ime").trim() + " " + Fun.myGetString(rs, "prezime").trim());
			el(primatelj, "Adresa", Fun.myGetString(rs, "ulica").trim() + ", " + Fun.myGetString(rs, "mjestan").trim());
			el(primatelj, "SifraOpcine", Integer.toString(Fun.myGetInt(rs, "opcinas")));
			el(primatelj, "BrojObrade", Integer.toString(Fun.myGetInt(rs, "brobrad")));
			el(primatelj, "VrstaPrimitka", Integer.toString(Fun.myGetInt(rs, "idd")));
			el(primatelj, "Primitak", iznos(Fun.myGetDouble(rs, "bruto")));
			el(primatelj, "Izdatak", iznos(Fun.myGetDouble(rs, "izdapn")));
			el(primatelj, "DoprinosMIO1", iznos(Fun.myGetDouble(rs, "miroiz")));
			el(primatelj, "DoprinosMIO2", iznos(Fun.myGetDouble(rs, "miro2")));
			el(primatelj, "DoprinosZdravstveno", iznos(Fun.myGetDouble(rs, "zdravna")));
			el(primatelj, "Dohodak", iznos(Fun.myGetDouble(rs, "neto1")));
			el(primatelj, "Odbici", iznos(Fun.myGetDouble(rs, "odbici")));
			el(primatelj, "PoreznaOsnovica", iznos(Fun.myGetDouble(rs, "osnov")));
			el(primatelj, "Porez", iznos(Fun.myGetDouble(rs, "porez")));
			el(primatelj, "Prirez", iznos(Fun.myGetDouble(rs, "prirez")));
		}
		rs.close();
		stmt.close();
		return broj;
	}

	/**
	 * Rounds through Fun.round to two places, then formats with Locale.ROOT so the separator is
	 * always a dot with no grouping. For example, 1234.5 becomes 1234.50.
	 */
	private String iznos(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", Fun.round(v, 2));
	}

	/**
	 * A null text makes an empty container element. Returning the element lets callers hang
	 * children on it.
	 */
	private Element el(Element parent, String name, String text) {
		Element e = doc.createElementNS(NS, name);
		if (text != null) e.setTextContent(text);
		parent.appendChild(e);
		return e;
	}

	/**
	 * The payer is the partner (tpoduzec_ug.sifpart) of the company; without it there is no IP.
	 */
	private void CitajPoduzece() throws BMException {
		// Two lookups: first the company's sifpart from tpoduzec_ug, then that partner's name,
		// street, OIB and place name. A missing company or partner raises a BMException that names
		// the code. Because tmjesto is left-joined, a partner without a matching place row is
		// still found.
		try {
			PreparedStatement stmt_read = con.prepareStatement("select sifpart from tpoduzec_ug where poduzece = ?");
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				throw new BMException("Poduzeće (" + w_poduzece + ") nije prijavljeno!");
			}
			w_sifpart = Fun.myGetLong(rs, "sifpart");
			rs.close();
			stmt_read.close();

			stmt_read = con.prepareStatement("select t1.nazpart1, t1.ulpart, t1.oib, t2.nazmje from tpartner t1 "
					+ " left join tmjesto t2 on t2.sifmje = t1.sifmje where t1.poduzece = ? and t1.sifpart = ?");
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setLong(2, w_sifpart);
			rs = stmt_read.executeQuery();
			if (!rs.next()) {
				throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
			}
			w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
			w_ulpart = Fun.myGetString(rs, "ulpart").trim();
			w_oib = Fun.myGetString(rs, "oib").trim();
			w_mjepart = Fun.myGetString(rs, "nazmje").trim();
			rs.close();
			stmt_read.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
}
