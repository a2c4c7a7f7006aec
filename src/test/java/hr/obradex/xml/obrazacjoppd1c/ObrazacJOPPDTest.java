/*
 * Builds an ObrazacJOPPD through the package's ObjectFactory: metadata, page B with one recipient
 * row, then page A. It marshals the form and checks the output in two ways. A namespace-aware DOM
 * parse checks the root's namespace, local name and version attribute, and finds the metadata
 * under its own namespace. A copy with element prefixes removed is matched as plain text to check
 * element order and value formats. Page B is set before page A, so the expected order shows that
 * the marshaller follows the schema, not the order of the setter calls.
 */
package hr.obradex.xml.obrazacjoppd1c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Builds a JOPPD the way Od12p37_2 does and checks the XML the package writes.
 */
class ObrazacJOPPDTest
{
    /**
     * The root and the form's body elements are in NS, while Adresant and Uskladjenost are in
     * META, so each is looked up under its own namespace.
     */
    static final String NS = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1";
    static final String META = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0";

    @Test
    void marshalsPagesAAndBInTheFormNamespaceAndSchemaOrder() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacJOPPD jo = f.createObrazacJOPPD();
        jo.setVerzijaSheme("1.1");
        Metapodaci meta = f.createMetapodaci();
        SAdresantTemeljni adresant = f.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);
        SUskladjenost uskladjen = f.createSUskladjenost();
        uskladjen.setValue("ObrazacJOPPD-v1-1");
        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
        meta.setUskladjenost(uskladjen);
        jo.setMetapodaci(meta);

        SStranaB stranab = f.createSStranaB();
        SPrimatelji telj = f.createSPrimatelji();
        SPrimatelji.P red = f.createSPrimateljiP();
        // Only P1, P4, P10, P101 and P12 are set on the row, yet the expected text also carries
        // P100 with 0 between P10 and P101.
        red.setP1(1);
        red.setP4("12345678903");
        red.setP10(3);
        // Months are zero-based: 2 gives 2024-03-01 here, and 3 below gives the report date
        // 2024-04-15, both written as xs:date without time.
        red.setP101(new GregorianCalendar(2024, 2, 1));
        red.setP12(new BigDecimal("1000.00"));
        telj.getPS().add(red);
        stranab.getPrimateljis().add(telj);
        jo.setStranaB(stranab);

        SStranaA stranaa = f.createSStranaA();
        stranaa.setDatumIzvjesca(new GregorianCalendar(2024, 3, 15));
        stranaa.setOznakaIzvjesca("24106");
        stranaa.setVrstaIzvjesca(new BigInteger("1"));
        stranaa.setBrojOsoba(new Integer(1));
        stranaa.setBrojRedaka(new Long(1));
        SNaknadaZaposljavanjeInvalida invalid = f.createSNaknadaZaposljavanjeInvalida();
        invalid.setP1(new Integer(2));
        stranaa.setNaknadaZaposljavanjeInvalida(invalid);
        SIzvjesceSastavio sas = f.createSIzvjesceSastavio();
        sas.setIme("Ana");
        sas.setPrezime("Horvat");
        stranaa.setIzvjesceSastavio(sas);
        jo.setStranaA(stranaa);

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.obrazacjoppd1c").createMarshaller().marshal(jo, st);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(st.toString())));
        // Removes any word-character prefix after "<" or "</", e.g. "<ns2:StranaA>" becomes
        // "<StranaA>", so the text checks don't depend on the prefixes the marshaller picks.
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");

        assertEquals(NS, d.getDocumentElement().getNamespaceURI());
        assertEquals("ObrazacJOPPD", d.getDocumentElement().getLocalName());
        assertEquals("1.1", d.getDocumentElement().getAttribute("verzijaSheme"));
        assertEquals("Ministarstvo Financija, Porezna uprava, Zagreb", d.getElementsByTagNameNS(META, "Adresant").item(0).getTextContent());
        assertEquals("ObrazacJOPPD-v1-1", d.getElementsByTagNameNS(META, "Uskladjenost").item(0).getTextContent());
        // Exactly one P12 in the form namespace shows that the recipient row was written in that
        // namespace.
        assertEquals(1, d.getElementsByTagNameNS(NS, "P12").getLength());
        // page A before page B, dates as xs:date, counts and codes in their schema order
        assertTrue(xml.indexOf("<StranaA>") < xml.indexOf("<StranaB>"));
        assertTrue(xml.contains("<StranaA><DatumIzvjesca>2024-04-15</DatumIzvjesca><OznakaIzvjesca>24106</OznakaIzvjesca>"
                + "<VrstaIzvjesca>1</VrstaIzvjesca><BrojOsoba>1</BrojOsoba><BrojRedaka>1</BrojRedaka>"
                + "<NaknadaZaposljavanjeInvalida><P1>2</P1></NaknadaZaposljavanjeInvalida>"
                + "<IzvjesceSastavio><Ime>Ana</Ime><Prezime>Horvat</Prezime></IzvjesceSastavio></StranaA>"));
        // P12 keeps its BigDecimal scale, so "1000.00" is written as 1000.00 and not 1000.
        assertTrue(xml.contains("<StranaB><Primatelji><P><P1>1</P1><P4>12345678903</P4><P10>3</P10><P100>0</P100>"
                + "<P101>2024-03-01</P101><P12>1000.00</P12></P></Primatelji></StranaB>"));
    }
}
