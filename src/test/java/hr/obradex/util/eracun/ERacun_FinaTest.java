/*
 * Fills one ERacun_Fina through its setters and checks, with XPath, the namespace-aware DOM parsed
 * from marshall()'s string. It then saves that string to a temporary file and opens it again with
 * the path constructor. A single Porez object serves as the tax of every line and as the invoice
 * recap. The second test sends a category O recap through the setter and reads it back through the
 * getter of the same instance.
 */
package hr.obradex.util.eracun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.GregorianCalendar;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * Builds an invoice through ERacun_Fina's setters, with the values a screen reads for one
 * invoice, checks the UBL 2.1 XML that marshall() writes from the generated eracun21 tree and
 * reads it back through the file constructor.
 */
class ERacun_FinaTest {

	/**
	 * These are the URIs for the XPath prefixes cbc, cac and ext. INV is what the context below
	 * returns for any other prefix, here the i used for the Invoice root.
	 */
	static final String CBC = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2";
	static final String CAC = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2";
	static final String EXT = "urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2";
	static final String INV = "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2";

	@Test
	void marshalledInvoiceCarriesPartiesLinesTotalsAndCroatianExtensions(@TempDir Path dir) throws Exception {
		ERacun_Fina r = new ERacun_Fina();
		r.dodaj_fiksno();
		r.setBrojRacuna("17-1-1");
		// GregorianCalendar months count from 0, so month 2 is March and the IssueDate read below
		// is 2024-03-15.
		r.setDatumRacuna(new GregorianCalendar(2024, 2, 15).getTime());
		r.setKomentar("Napomena uz račun");
		// The seller's OIB appears twice below: bare as EndpointID with schemeID 9934, and with
		// the HR prefix as the PartyTaxScheme CompanyID.
		r.setProdavacOIB("12345678903");
		r.setProdavacNaziv("Prodavatelj d.o.o.");
		r.setProdavacAdresa("Ilica");
		r.setProdavacMjesto("Zagreb");
		r.setKupacOIB("98765432106");
		r.setKupacNaziv("Kupac d.d.");
		r.setKupacMjesto("Split");

		// This is one 25 % VAT item. Its base of 150 is the two line nets 100 + 50, and its tax is
		// 37.5 = 150 × 0.25.
		IERacun.Porez pdv = new IERacun.Porez();
		IERacun.StavkaPoreza sp = new IERacun.StavkaPoreza();
		sp.osnovica = 150.0;
		sp.pdv = 37.5;
		sp.oznaka = "S";
		sp.naziv = "PDV";
		sp.stopa = 25.0;
		pdv.ukpdv = 37.5;
		pdv.stavke.add(sp);
		String[] naziv = { "Vijak M8", "Matica M8" };
		double[] kol = { 10, 5 };
		double[] neto = { 100, 50 };
		for (int i = 0; i < 2; i++) {
			r.setStavkaRb(i, i + 1);
			r.setStavkaNaziv(i, naziv[i]);
			r.setStavkaKolicina(i, kol[i]);
			r.setStavkaJM(i, "H87");
			r.setStavkaIznosNeto(i, neto[i]);
			// The unit price is net over quantity: 100 / 10 = 10 for the first line and 50 / 5 =
			// 10 for the second.
			r.setStavkaJedinicnaCijena(i, neto[i] / kol[i]);
			r.setStavkaPDV(i, pdv);
		}
		r.setRekapitulacijaPDV(pdv);
		// The totals agree with the recap: 150 without VAT plus 37.5 VAT gives 187.5 to pay.
		r.setTotalNeto(150.0);
		r.setTotalBezPDV(150.0);
		r.setTotalSaPDV(187.5);
		r.setTotalZaPlatiti(187.5);

		r.setIzdavateljRacuna("Ivan Horvat");
		r.setRacunMjesto("Zagreb");
		r.setIzdavateljLogo(new byte[] { 1, 2, 3 });
		r.setIzdavateljOznakaRx("R1");

		String xml = r.marshall();
		// The builder must be namespace-aware; without that, getLocalName gives null and the
		// prefixed XPath steps have no namespaces to match.
		Document d = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		XPath x = XPathFactory.newInstance().newXPath();
		// Only getNamespaceURI is used to resolve the prefixes in the expressions; the reverse
		// lookups just return null.
		x.setNamespaceContext(new NamespaceContext() {
			public String getNamespaceURI(String p) {
				return p.equals("cbc") ? CBC : p.equals("cac") ? CAC : p.equals("ext") ? EXT : INV;
			}
			public String getPrefix(String u) { return null; }
			public java.util.Iterator<String> getPrefixes(String u) { return null; }
		});

		assertEquals("Invoice", d.getDocumentElement().getLocalName());
		assertEquals(INV, d.getDocumentElement().getNamespaceURI());
		assertEquals("17-1-1", x.evaluate("/i:Invoice/cbc:ID", d));
		assertEquals("2024-03-15", x.evaluate("/i:Invoice/cbc:IssueDate", d));
		assertEquals("Napomena uz račun", x.evaluate("/i:Invoice/cbc:Note", d));

		String sup = "/i:Invoice/cac:AccountingSupplierParty/cac:Party";
		assertEquals("12345678903", x.evaluate(sup + "/cbc:EndpointID", d));
		assertEquals("9934", x.evaluate(sup + "/cbc:EndpointID/@schemeID", d));
		assertEquals("Prodavatelj d.o.o.", x.evaluate(sup + "/cac:PartyName/cbc:Name", d));
		assertEquals("HR12345678903", x.evaluate(sup + "/cac:PartyTaxScheme/cbc:CompanyID", d));
		String cus = "/i:Invoice/cac:AccountingCustomerParty/cac:Party";
		assertEquals("Kupac d.d.", x.evaluate(cus + "/cac:PartyName/cbc:Name", d));
		assertEquals("98765432106", x.evaluate(cus + "/cac:PartyLegalEntity/cbc:CompanyID", d));

		// evaluate with a String result turns the count 2 into the text "2". Amounts are parsed to
		// double instead, so both 5 and 5.00 pass.
		assertEquals("2", x.evaluate("count(/i:Invoice/cac:InvoiceLine)", d));
		assertEquals("Matica M8", x.evaluate("/i:Invoice/cac:InvoiceLine[2]/cac:Item/cbc:Name", d));
		assertEquals(5.0, Double.parseDouble(x.evaluate("/i:Invoice/cac:InvoiceLine[2]/cbc:InvoicedQuantity", d)));
		assertEquals("H87", x.evaluate("/i:Invoice/cac:InvoiceLine[2]/cbc:InvoicedQuantity/@unitCode", d));
		assertEquals(50.0, Double.parseDouble(x.evaluate("/i:Invoice/cac:InvoiceLine[2]/cbc:LineExtensionAmount", d)));
		assertEquals(37.5, Double.parseDouble(x.evaluate("/i:Invoice/cac:TaxTotal/cbc:TaxAmount", d)));
		assertEquals(150.0, Double.parseDouble(x.evaluate("/i:Invoice/cac:LegalMonetaryTotal/cbc:TaxExclusiveAmount", d)));
		assertEquals(187.5, Double.parseDouble(x.evaluate("/i:Invoice/cac:LegalMonetaryTotal/cbc:PayableAmount", d)));

		String ec = "/i:Invoice/ext:UBLExtensions/ext:UBLExtension/ext:ExtensionContent/ext:";
		assertEquals("Ivan Horvat", x.evaluate(ec + "InvoiceIssuer", d));
		assertEquals("Zagreb", x.evaluate(ec + "InvoiceIssuePlace", d));
		assertEquals("R1", x.evaluate(ec + "AccountingDocumentLabel", d));
		assertEquals(1.0, Double.parseDouble(x.evaluate("count(" + ec + "IssuerLogo)", d)));

		// read back from the file the way a received invoice is opened
		Path f = dir.resolve("racun.xml");
		// The string is written as UTF-8, the same encoding it was parsed with above, because the
		// note holds the non-ASCII č.
		Files.write(f, xml.getBytes(StandardCharsets.UTF_8));
		ERacun_Fina back = new ERacun_Fina(f.toString());
		assertEquals("Kupac d.d.", back.getKupacNaziv());
		assertEquals(2, back.getBrojStavaka());
		assertEquals(187.5, back.getTotalZaPlatiti());
		assertEquals("Zagreb", back.getRacunMjesto());
		assertEquals("Ivan Horvat", back.getIzdavateljRacuna());
		assertEquals("R1", back.getIzdavateljOznakaRx());
	}

	@Test
	void recapWithCategoryOIsReadBack() throws Exception {
		// category O is written without a percent; reading the recap back must not fail
		ERacun_Fina r = new ERacun_Fina();
		// Only the base, category O and scheme are set, with no rate and no tax amount.
		IERacun.Porez pdv = new IERacun.Porez();
		IERacun.StavkaPoreza sp = new IERacun.StavkaPoreza();
		sp.osnovica = 80.0;
		sp.oznaka = "O";
		sp.shema = "VAT";
		pdv.stavke.add(sp);
		r.setRekapitulacijaPDV(pdv);
		// The first recap item's rate comes back as 0.0 through the getter, with no file in
		// between.
		assertEquals(0.0, r.getRekapitulacijaPDV().stavke.get(0).stopa);
	}
}
