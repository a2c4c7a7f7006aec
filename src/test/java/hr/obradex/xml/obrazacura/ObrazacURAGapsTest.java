/*
 * Builds an ObrazacURA whose header names the person who compiled it and the business subject that
 * person acts for, plus metadata carrying only the addressee. After marshalling, a namespace-aware
 * DOM finds the addressee under the metadata namespace and the OIB under the form namespace.
 * Prefix-stripped text then checks that the business subject is nested in ObracunSastavio after
 * the name fields.
 */
package hr.obradex.xml.obrazacura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The filler of the URA form, as Li05p43_1 builds it when a business subject fills it in, and the
 * addressee of the metadata.
 */
class ObrazacURAGapsTest
{
    static final String NS = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0";
    static final String META = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0";

    @Test
    void writesTheFillerWithItsBusinessSubjectAndTheAddressee() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacURA ura = f.createObrazacURA();
        Metapodaci meta = f.createMetapodaci();
        SAdresantTemeljni adresant = f.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);
        ura.setMetapodaci(meta);
        SZaglavlje zag = f.createSZaglavlje();
        // The SIspunjavatelj is passed to setObracunSastavio, so in the XML the filler appears as
        // the ObracunSastavio element.
        SIspunjavatelj izvsast = f.createSIspunjavatelj();
        SPoslovniSubjekt posl = f.createSPoslovniSubjekt();
        posl.setOIB("12345678903");
        posl.setNaziv("Knjigovodstvo d.o.o.");
        izvsast.setIme("Ana");
        izvsast.setPrezime("Horvat");
        izvsast.setPoslovniSubjekt(posl);
        zag.setObracunSastavio(izvsast);
        ura.setZaglavlje(zag);
        ura.setVerzijaSheme("2.0");

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.obrazacura").createMarshaller().marshal(ura, st);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(st.toString())));
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");

        assertEquals("Ministarstvo Financija, Porezna uprava, Zagreb", d.getElementsByTagNameNS(META, "Adresant").item(0).getTextContent());
        // The business subject's OIB is the only one set, so the first OIB in the form namespace
        // must be that one.
        assertEquals("12345678903", d.getElementsByTagNameNS(NS, "OIB").item(0).getTextContent());
        // OIB is set before Naziv, but Naziv is expected first, following the schema order.
        assertTrue(xml.contains("<ObracunSastavio><Ime>Ana</Ime><Prezime>Horvat</Prezime>"
                + "<PoslovniSubjekt><Naziv>Knjigovodstvo d.o.o.</Naziv><OIB>12345678903</OIB></PoslovniSubjekt></ObracunSastavio>"));
    }
}
