/*
 * Builds one invoice through ERacun_Moj's setters and checks the same values twice: once through
 * the getters and once in the XML string that marshall returns. The note and the line charge are
 * each set twice, and only the last value is expected back, as a single element. The UBL list
 * elements are therefore expected to hold one entry each. The count helper counts occurrences of a
 * tag in the marshalled text, so a second Note would fail even though contains alone would pass.
 */
package hr.obradex.util.eracun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Fills the elements that are lists in UBL 2.1 but single values in ERacun_Moj's calls (Note,
 * PartyLegalEntity, ContractDocumentReference, InvoicePeriod, AllowanceChargeReason,
 * TaxExemptionReason) and the single ItemProperty Value, then checks the envelope XML and the
 * getters that read them back.
 */
class ERacun_MojTest {

	@Test
	void singleValuedElementsAreWrittenAndReadBack() throws Exception {
		// GregorianCalendar months are zero-based, so 4 is May and 3 is April; this is why the
		// InvoicePeriod dates expected in the XML are 2024-04-01 and 2024-04-30.
		Date datum = new GregorianCalendar(2024, 4, 2).getTime();
		Date od = new GregorianCalendar(2024, 3, 1).getTime();
		Date doo = new GregorianCalendar(2024, 3, 30).getTime();

		ERacun_Moj r = new ERacun_Moj();
		r.setBrojRacuna("5-1-1");
		r.setDatumRacuna(datum);
		r.setVrijemeRacuna(datum);
		r.setProdavacOIB("12345678903");
		r.setProdavacNaziv("Prodavatelj d.o.o.");
		r.setKupacOIB("98765432106");
		r.setKupacNaziv("Kupac d.d.");
		r.setKomentar("Plaćanje u roku 15 dana");
		r.setKomentar("Plaćanje u roku 30 dana");
		r.setBrojUgovora("UG-7/2024");
		r.setInvoiceStartPeriod(od);
		r.setInvoiceEndPeriod(doo);
		// The charge of line index 0 is set to 2.5 and then to 3.5; only 3.5 is expected, both
		// from getStavkaIznosNaknade and as the ItemProperty Value in the XML.
		r.setStavkaIznosNaknade(0, 2.5);
		r.setStavkaIznosNaknade(0, 3.5);
		IERacun.SpecNaknadaPorez spn = new IERacun.SpecNaknadaPorez();
		spn.opis = "Povratna naknada";
		spn.iznos = 4.0;
		spn.oznaka = "E";
		spn.stopa = 0.0;
		spn.razlog = "Oslobođeno";
		// The opis is expected in the XML as AllowanceChargeReason and the razlog as
		// TaxExemptionReason; getSpecNaknada must return both unchanged.
		r.setSpecNaknada(spn);
		r.setAttachmentFilename(0, "/tmp/racun.pdf");
		r.setAttachmentData(0, new byte[] { 37, 80, 68, 70 });

		// a second call updates the one element instead of adding another
		assertEquals("Plaćanje u roku 30 dana", r.getKomentar());
		assertEquals("98765432106", r.getKupacOIB());
		assertEquals("UG-7/2024", r.getBrojUgovora());
		assertEquals(od, r.getInvoiceStartPeriod());
		assertEquals(doo, r.getInvoiceEndPeriod());
		assertEquals(3.5, r.getStavkaIznosNaknade(0));
		IERacun.SpecNaknadaPorez back = r.getSpecNaknada();
		assertEquals("Povratna naknada", back.opis);
		assertEquals("Oslobođeno", back.razlog);

		String xml = r.marshall();
		// Exactly one Note shows that the second setKomentar replaced the first instead of adding
		// to the list.
		assertEquals(1, count(xml, "<cbc:Note>"));
		assertTrue(xml.contains("<cbc:Note>Plaćanje u roku 30 dana</cbc:Note>"), xml);
		assertTrue(xml.contains("<cac:ContractDocumentReference><cbc:ID>UG-7/2024</cbc:ID></cac:ContractDocumentReference>"), xml);
		assertTrue(xml.contains("<cac:InvoicePeriod><cbc:StartDate>2024-04-01</cbc:StartDate><cbc:EndDate>2024-04-30</cbc:EndDate></cac:InvoicePeriod>"), xml);
		assertTrue(xml.contains("<cbc:Value>3.5</cbc:Value>"), xml);
		assertTrue(xml.contains("<cbc:AllowanceChargeReason>Povratna naknada</cbc:AllowanceChargeReason>"), xml);
		assertTrue(xml.contains("<cbc:TaxExemptionReason>Oslobođeno</cbc:TaxExemptionReason>"), xml);
		assertTrue(xml.contains("<cbc:CompanyID>98765432106</cbc:CompanyID>"), xml);
		assertTrue(xml.contains("<AttachedDocument"), xml);
	}

	/**
	 * Restarts each search one character past the previous hit; for example, searching "<a><a>"
	 * for "<a>" finds positions 0 and 3 and returns 2.
	 */
	static int count(String s, String what) {
		int n = 0;
		for (int i = s.indexOf(what); i >= 0; i = s.indexOf(what, i + 1))
			n++;
		return n;
	}
}
