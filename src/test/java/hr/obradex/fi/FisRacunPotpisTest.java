/*
 * Builds a complete fiscal invoice request, has FisRacun sign it, and verifies the signature on
 * the request as marshalled back to text. keyStore() and assertSignatureVerifies() are also used
 * by FisProstorTest, with the same alias "fis" and password. The test sets the request Id that the
 * signature reference must name and marshals into a namespace-aware DOM for signing. It then
 * checks the signature element on the object, the Id and reference in the text, the order of the
 * last invoice fields, and the verification itself.
 */
package hr.obradex.fi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.xml.racun.BrojRacunaType;
import hr.obradex.xml.racun.NacinPlacanjaType;
import hr.obradex.xml.racun.ObjectFactory;
import hr.obradex.xml.racun.OznakaSlijednostiType;
import hr.obradex.xml.racun.PdvType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.RacunType;
import hr.obradex.xml.racun.RacunZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * FisTrg001 marshals the request into a DOM, FisRacun signs that DOM and copies the signature back
 * into the request object, and the object is what gets stored and sent. The signature must survive
 * that trip and still verify.
 */
class FisRacunPotpisTest
{
    /**
     * Password for both the store and the key, so loading and signing use one value.
     */
    static final String PASS = "test123";

    /** A throw-away PKCS12 key made with the JDK's keytool. */
    static KeyStore keyStore(Path dir) throws Exception
    {
        // The key file goes in the per-test temporary directory, so each run makes a fresh key.
        File p12 = dir.resolve("fis.p12").toFile();
        // The running JDK's own keytool, found under java.home, makes a 2048-bit RSA pair under
        // alias "fis". The pair is valid for two days and stored as PKCS12, with PASS as both
        // store and key password.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "fis",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test Fiskal, O=Test, C=HR", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", p12.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        // The output, with errors merged into it, is read to the end so the process cannot stall
        // on a full pipe before waitFor returns.
        p.getInputStream().readAllBytes();
        // A non-zero exit code fails here, before the file is read.
        assertEquals(0, p.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(p12)) {
            ks.load(in, PASS.toCharArray());
        }
        return ks;
    }

    /** Parses the stored text and checks its enveloped signature against the certificate. */
    static void assertSignatureVerifies(String xml, X509Certificate cert) throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // The root element's Id attribute is registered as an XML ID, so a reference URI such as
        // "#signXmlId" can be resolved during validation. Parsing alone does not mark it as one.
        d.getDocumentElement().setIdAttribute("Id", true);
        NodeList sigs = d.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        // Exactly one Signature element in the XML-DSig namespace must be present.
        assertEquals(1, sigs.getLength());
        // Validation uses the certificate's public key and starts at the Signature element found
        // above.
        DOMValidateContext ctx = new DOMValidateContext(cert.getPublicKey(), sigs.item(0));
        // the service still takes RSA-SHA1, which the JDK's secure validation refuses
        ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
        XMLSignature sig = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx);
        // validate() checks the signature value and the digests of its references, and a false
        // result fails the test.
        assertTrue(sig.validate(ctx));
    }

    @Test
    void theSignedRequestKeepsAValidSignature(@TempDir Path dir) throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        RacunZahtjev zahtjev = f.createRacunZahtjev();
        // The Id that the reference must name as "#signXmlId", as checked further down.
        zahtjev.setId("signXmlId");
        ZaglavljeType zaglavlje = f.createZaglavljeType();
        zaglavlje.setIdPoruke("2d7e4f5a-0b3c-4d2e-9f10-1a2b3c4d5e6f");
        zaglavlje.setDatumVrijeme("12.12.2026T13:10:05");
        zahtjev.setZaglavlje(zaglavlje);
        // The invoice is filled with fixed values for every element up to NakDost, which is where
        // the order check below ends.
        RacunType racun = f.createRacunType();
        racun.setOib("12345678903");
        racun.setUSustPdv(true);
        racun.setDatVrijeme("12.12.2026T13:10:00");
        racun.setOznSlijed(OznakaSlijednostiType.fromValue("P"));
        BrojRacunaType broj = f.createBrojRacunaType();
        broj.setBrOznRac("15");
        broj.setOznPosPr("PP1");
        broj.setOznNapUr("1");
        racun.setBrRac(broj);
        PdvType pdv = f.createPdvType();
        PorezType porez = f.createPorezType();
        porez.setStopa("25.00");
        porez.setOsnovica("100.00");
        porez.setIznos("25.00");
        // One tax line: a 100.00 base with 25.00 tax. The 125.00 total below is base plus tax.
        pdv.getPorez().add(porez);
        racun.setPdv(pdv);
        racun.setIznosUkupno("125.00");
        racun.setNacinPlac(NacinPlacanjaType.fromValue("G"));
        racun.setOibOper("98765432106");
        racun.setZastKod("e4d909c290d0fb1ca068ffaddf22cbd0");
        racun.setNakDost(false);
        zahtjev.setRacun(racun);

        JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.racun");
        Marshaller m = jc.createMarshaller();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document document = dbf.newDocumentBuilder().newDocument();
        // Signing works on this DOM, while the request object is what gets marshalled again
        // afterwards.
        m.marshal(zahtjev, document);
        KeyStore ks = keyStore(dir);
        // ulazni_doc signs the DOM with the key in ks and leaves the resulting Signature element
        // on zahtjev, as the next lines check.
        FisRacun.ulazni_doc(ks, PASS, document, zahtjev);

        Element signature = zahtjev.getSignature();
        assertNotNull(signature);
        // The stored element must be the XML-DSig Signature itself, not a wrapper around it.
        assertEquals(XMLSignature.XMLNS, signature.getNamespaceURI());
        assertEquals("Signature", signature.getLocalName());

        StringWriter st = new StringWriter();
        // This second marshalling of the object is the stored form, and its signature must still
        // verify.
        m.marshal(zahtjev, st);
        String xml = st.toString();
        assertTrue(xml.contains("Id=\"signXmlId\""));
        // The reference points at the root through that Id.
        assertTrue(xml.contains("URI=\"#signXmlId\""));
        // the Racun keeps its schema order up to the payment and operator fields
        assertTrue(xml.replaceAll("<(/?)\\w+:", "<$1").contains("<IznosUkupno>125.00</IznosUkupno><NacinPlac>G</NacinPlac><OibOper>98765432106</OibOper>"
                + "<ZastKod>e4d909c290d0fb1ca068ffaddf22cbd0</ZastKod><NakDost>false</NakDost></Racun><Signature"));
        assertSignatureVerifies(xml, (X509Certificate) ks.getCertificate("fis"));
    }
}
