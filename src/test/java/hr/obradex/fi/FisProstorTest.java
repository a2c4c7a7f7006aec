/*
 * Checks the business premises request built by FisProstor. It covers the marshalled XML for a
 * street address, the XML for the other kind of premises, and whether signing leaves a signature
 * that still verifies. marshal() turns a request into text without namespace prefixes, so the
 * expected fragments can be written as plain tags. The signing test marshals into a DOM, signs it
 * with a throw-away key from FisRacunPotpisTest, marshals the request object again and verifies
 * that text.
 */
package hr.obradex.fi;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import java.io.StringWriter;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The business premises request as Mp50p02 (register) and Mp50p02_1 (close) build and sign it.
 */
class FisProstorTest
{
    /**
     * The regex drops any prefix before a tag name and keeps a closing slash. For example,
     * "<ns2:Oib>" becomes "<Oib>" and "</ns2:Oib>" becomes "</Oib>".
     */
    static String marshal(Object o) throws Exception
    {
        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.racun").createMarshaller().marshal(o, st);
        return st.toString().replaceAll("<(/?)\\w+:", "<$1");
    }

    @Test
    void aStreetAddressOrTheOtherKindTextAndTheClosingMark() throws Exception
    {
        String xml = marshal(FisProstor.kreiraj_PoslovniProstorZahtjev("12.12.2026", "13:10:05", "12345678903", "PP1",
                "Ilica", "1", "", "10000", "Zagreb", "Zagreb", "", "pon-pet 8-16", "12.12.2026", "", "98765432106"));
        // The date and time arguments are joined with a "T" into one value.
        assertTrue(xml.contains("<DatumVrijeme>12.12.2026T13:10:05</DatumVrijeme>"));
        // The empty seventh, eleventh and fourteenth arguments produce no element. So KucniBroj is
        // directly followed by BrojPoste, and DatumPocetkaPrimjene by SpecNamj.
        assertTrue(xml.contains("<PoslovniProstor><Oib>12345678903</Oib><OznPoslProstora>PP1</OznPoslProstora><AdresniPodatak><Adresa>"
                + "<Ulica>Ilica</Ulica><KucniBroj>1</KucniBroj><BrojPoste>10000</BrojPoste><Naselje>Zagreb</Naselje><Opcina>Zagreb</Opcina>"
                + "</Adresa></AdresniPodatak><RadnoVrijeme>pon-pet 8-16</RadnoVrijeme><DatumPocetkaPrimjene>12.12.2026</DatumPocetkaPrimjene>"
                + "<SpecNamj>98765432106</SpecNamj></PoslovniProstor>"));

        // Here the address fields are empty and the eleventh argument has text, so AdresniPodatak
        // carries only OstaliTipoviPP. "Z" as the fourteenth argument becomes OznakaZatvaranja,
        // placed right before SpecNamj.
        xml = marshal(FisProstor.kreiraj_PoslovniProstorZahtjev("12.12.2026", "13:10:05", "12345678903", "WEB",
                "", "", "", "", "", "", "Internet trgovina", "0-24", "12.12.2026", "Z", "98765432106"));
        assertTrue(xml.contains("<AdresniPodatak><OstaliTipoviPP>Internet trgovina</OstaliTipoviPP></AdresniPodatak>"));
        assertTrue(xml.contains("<OznakaZatvaranja>Z</OznakaZatvaranja><SpecNamj>"));
    }

    @Test
    void theSignedRequestKeepsAValidSignature(@TempDir Path dir) throws Exception
    {
        PoslovniProstorZahtjev zahtjev = FisProstor.kreiraj_PoslovniProstorZahtjev("12.12.2026", "13:10:05", "12345678903",
                "PP1", "Ilica", "1", "a", "10000", "Zagreb", "Zagreb", "", "pon-pet 8-16", "12.12.2026", "Z", "98765432106");
        Marshaller m = JAXBContext.newInstance("hr.obradex.xml.racun").createMarshaller();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document document = dbf.newDocumentBuilder().newDocument();
        // ulazni_doc works on this DOM and on the request object. The assertion below checks that
        // a signature reached the object.
        m.marshal(zahtjev, document);
        KeyStore ks = FisRacunPotpisTest.keyStore(dir);
        FisProstor.ulazni_doc(ks, FisRacunPotpisTest.PASS, document, zahtjev);

        assertNotNull(zahtjev.getSignature());
        StringWriter st = new StringWriter();
        // The object, not the DOM, is marshalled again, so the check covers the signature as it
        // was copied back.
        m.marshal(zahtjev, st);
        FisRacunPotpisTest.assertSignatureVerifies(st.toString(), (X509Certificate) ks.getCertificate("fis"));
    }
}
