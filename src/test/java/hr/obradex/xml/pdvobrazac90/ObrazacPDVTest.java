/*
 * Fills a PDV return's header and a few body lines in an order other than the schema's, marshals
 * it, and checks that the output follows the schema. In the output Ime comes before Prezime, and
 * the body lines appear as Podatak000, 201, 831 and 870, in number order, although they were set
 * in a different order.
 */
package hr.obradex.xml.pdvobrazac90;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.math.BigDecimal;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * Builds parts of a PDV v9-0 return the way Pd63p01_1 does.
 */
class ObrazacPDVTest
{
    @Test
    void marshalsLinesInTheirNumberedOrder() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacPDV pdv = f.createObrazacPDV();
        pdv.setVerzijaSheme("9.0");
        SZaglavlje zag = f.createSZaglavlje();
        SObracunSastavio sastavio = f.createSObracunSastavio();
        sastavio.setPrezime("Horvat");
        sastavio.setIme("Ana");
        zag.setObracunSastavio(sastavio);
        zag.setIspostava("03");
        zag.setNapomena("napomena");
        pdv.setZaglavlje(zag);
        STijelo tijelo = f.createSTijelo();
        tijelo.setPodatak870(false);
        SIsporukaNekretnina isp831 = f.createSIsporukaNekretnina();
        // (int) 2.0 is 2; Broj was set before Vrijednost but is written after it.
        isp831.setBroj((int) 2.0);
        isp831.setVrijednost(new BigDecimal("5.00"));
        tijelo.setPodatak831(isp831);
        SIsporuka isp201 = f.createSIsporuka();
        isp201.setVrijednost(new BigDecimal("100.00"));
        isp201.setPorez(new BigDecimal("25.00"));
        tijelo.setPodatak201(isp201);
        tijelo.setPodatak000(new BigDecimal("1.00"));
        pdv.setTijelo(tijelo);

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.pdvobrazac90").createMarshaller().marshal(pdv, st);
        // Stripping element prefixes lets the expected fragments be written without them; the
        // namespace URI is checked on the raw string.
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");

        assertTrue(st.toString().contains("=\"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0\""));
        assertTrue(xml.contains("<Zaglavlje><ObracunSastavio><Ime>Ana</Ime><Prezime>Horvat</Prezime></ObracunSastavio>"
                + "<Ispostava>03</Ispostava><Napomena>napomena</Napomena></Zaglavlje>"));
        // Podatak870 set to false is still written, so false is not treated as absent. Because the
        // whole Tijelo is matched as one string, no element that was never set may appear between
        // these.
        assertTrue(xml.contains("<Tijelo><Podatak000>1.00</Podatak000><Podatak201><Vrijednost>100.00</Vrijednost><Porez>25.00</Porez></Podatak201>"
                + "<Podatak831><Vrijednost>5.00</Vrijednost><Broj>2</Broj></Podatak831><Podatak870>false</Podatak870></Tijelo>"));
    }
}
