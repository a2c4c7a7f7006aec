/*
 * Sums the tidde rows of a company over an inclusive run range into six lines keyed by idd, and
 * writes them as an XML document to the file named in args[7], under a header with the payer's
 * data. The constructor reads the connection settings and args 0 and 7 to 10. It then connects,
 * runs CitajPoduzece and then Export, and closes the connection in a finally block. Export builds
 * the metadata and header, Retci appends the six Redak elements, and the file is written only when
 * Retci read at least one row.
 */
package hr.obradex.ug.ug12p24;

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
 * Export of the IDD form (Izvješće o isplaćenim drugim dohocima) into the XML file par[7]: the year
 * par[8] and the runs par[9]..par[10]. The rows of tidde are summed into the form's lines 1 to 6 by
 * their idd code, as the IDD list Ug12p06_1 sums them (a code above 6 counts in line 1). The
 * export runs in the constructor.
 */
public class Ug12p24_1 {

	/**
	 * Namespace given to every element that el creates, including the children of Metapodaci.
	 */
	static final String NS = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacIDD/v1-0";
	static final String NS_META = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String w_poduzece = "0";
	String w_outfile = "";
	int w_pkgodina = 0;
	int w_odbrobrad = 0;
	int w_dobrobrad = 0;

	/**
	 * Payer fields that CitajPoduzece sets and the header reads, so CitajPoduzece must run before
	 * Export.
	 */
	long w_sifpart = 0;
	String w_nazpart1 = "";
	String w_ulpart = "";
	String w_mjepart = "";
	String w_oib = "";

	Document doc;

	/**
	 * Reads args up to index 10, so at least 11 entries are needed.
	 */
	public Ug12p24_1(String args[]) throws BMException {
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

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}
		try {
			CitajPoduzece();
			Export();
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void Export() throws BMException {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElementNS(NS, "ObrazacIDD");
			root.setAttribute("verzijaSheme", "1.0");
			doc.appendChild(root);

			Element meta = doc.createElementNS(NS_META, "Metapodaci");
			root.appendChild(meta);
			el(meta, "Naslov", "Izvješće o isplaćenim drugim dohocima IDD");
			// Autor here is the payer's name.
			el(meta, "Autor", w_nazpart1);
			el(meta, "Datum", Fun.FormatDate(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
			el(meta, "Format", "text/xml");
			el(meta, "Jezik", "hr-HR");
			el(meta, "Identifikator", UUID.randomUUID().toString());
			el(meta, "Tip", "Elektronički obrazac");
			el(meta, "Adresant", "Ministarstvo Financija, Porezna uprava, Zagreb");

			Element zag = el(root, "Zaglavlje", null);
			Element razdoblje = el(zag, "Razdoblje", null);
			el(razdoblje, "DatumOd", w_pkgodina + "-01-01");
			el(razdoblje, "DatumDo", w_pkgodina + "-12-31");
			Element isp = el(zag, "Isplatitelj", null);
			el(isp, "OIB", w_oib);
			el(isp, "Naziv", w_nazpart1);
			Element adr = el(isp, "Adresa", null);
			el(adr, "Mjesto", w_mjepart);
			el(adr, "Ulica", w_ulpart);

			Element tijelo = el(root, "Tijelo", null);
			// Retci returns the number of rows read, not the number of lines written. The six
			// lines are always appended, even when they are all zero, so broj is the only check
			// for an empty range.
			int broj = Retci(tijelo);
			if (broj == 0) {
				throw new BMException(Fun.Convert("Nema podataka za zadane obrade."));
			}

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

	/** Lines 1 to 6 of the form with the number of recipients and the sums; gives the rows summed. */
	private int Retci(Element tijelo) throws Exception {
		// No join is needed here: only idd and the amounts are read, and every null amount becomes
		// 0.
		String sql = "select t1.idd, coalesce(t1.bruto,0) as bruto, coalesce(t1.izdapn,0) as izdapn, "
				+ "  coalesce(t1.miroiz,0) as miroiz, coalesce(t1.miro2,0) as miro2, coalesce(t1.zdravna,0) as zdravna, "
				+ "  coalesce(t1.porez,0) as porez, coalesce(t1.prirez,0) as prirez "
				+ " from tidde t1 where t1.poduzece = ? and t1.brobrad between ? and ?";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, w_odbrobrad);
		stmt.setInt(3, w_dobrobrad);
		ResultSet rs = stmt.executeQuery();
		// The arrays have size 7 so that idd 1 to 6 index them directly; slot 0 is never filled.
		int[] brad = new int[7];
		double[][] suma = new double[7][6];
		// stupci and oznake run in the same order, so suma column i is written under oznake[i].
		// Prirez is kept in its own array and written last.
		String[] stupci = { "bruto", "izdapn", "miroiz", "miro2", "zdravna", "porez" };
		double[] prirez = new double[7];
		int broj = 0;
		while (rs.next()) {
			broj++;
			int idd = Fun.myGetInt(rs, "idd");
			if (idd > 6) idd = 1;
			if (idd < 1) continue;
			// BrojPrimatelja counts rows, not distinct people, so a worker with two rows in the
			// range counts twice.
			brad[idd]++;
			for (int i = 0; i < stupci.length; i++) suma[idd][i] += Fun.myGetDouble(rs, stupci[i]);
			prirez[idd] += Fun.myGetDouble(rs, "prirez");
		}
		rs.close();
		stmt.close();
		String[] oznake = { "Primitak", "Izdatak", "DoprinosMIO1", "DoprinosMIO2", "DoprinosZdravstveno", "Porez" };
		for (int r = 1; r <= 6; r++) {
			Element redak = el(tijelo, "Redak", null);
			el(redak, "Oznaka", Integer.toString(r));
			el(redak, "BrojPrimatelja", Integer.toString(brad[r]));
			for (int i = 0; i < oznake.length; i++) el(redak, oznake[i], iznos(suma[r][i]));
			el(redak, "Prirez", iznos(prirez[r]));
		}
		return broj;
	}

	/**
	 * Two decimals with a dot separator; for example, 0.005 is rounded by Fun.round before
	 * formatting.
	 */
	private String iznos(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", Fun.round(v, 2));
	}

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
		// Loads the payer in two steps: company to partner code, then that partner's name, street,
		// OIB and place. Either missing row ends the export with a BMException.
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
