/*
 * Builds an ObrazacPPO through the ObjectFactory. The header holds a period, the filer with
 * address, the compiler and a branch office code. The body holds one delivery period with one
 * numbered buyer row and the totals. After marshalling and removing element prefixes, it checks
 * the version attribute and the namespace declaration. It then checks the full header and body
 * text in schema order, which differs from the order of the setter calls: Ispostava is set first
 * but written last.
 */
package hr.obradex.xml.obrazacppo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * Builds a PPO the way Vp07p14_1p does: a header, and one delivery period with its buyers.
 */
class ObrazacPPOTest
{
    @Test
    void marshalsHeaderAndDeliveryPeriodsInSchemaOrder() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacPPO ppo = f.createObrazacPPO();
        SZaglavlje zag = f.createSZaglavlje();
        zag.setIspostava("03");
        SRazdoblje razdoblje = f.createSRazdoblje();
        // Zero-based months: 0 is January and 2 is March, giving the header period 2024-01-01 to
        // 2024-03-31.
        razdoblje.setDatumOd(new GregorianCalendar(2024, 0, 1));
        razdoblje.setDatumDo(new GregorianCalendar(2024, 2, 31));
        zag.setRazdoblje(razdoblje);
        SObracunSastavio sastavio = f.createSObracunSastavio();
        sastavio.setIme("Ana");
        sastavio.setPrezime("Horvat");
        // A null email is left out of the output, which the final check confirms by finding no
        // "<Email".
        sastavio.setEmail(null);
        zag.setObracunSastavio(sastavio);
        SPoslovniSubjektProsireno obveznik = f.createSPoslovniSubjektProsireno();
        obveznik.setNaziv("Firma d.o.o.");
        obveznik.setOIB("12345678903");
        SAdresa adresa = f.createSAdresa();
        adresa.setMjesto("Zagreb");
        adresa.setUlica("Ilica");
        // Broj is a string, so "0" is written as it is.
        adresa.setBroj("0");
        obveznik.setAdresa(adresa);
        zag.setObveznik(obveznik);
        ppo.setVerzijaSheme("1.0");
        ppo.setZaglavlje(zag);

        STijelo tijelo = f.createSTijelo();
        SIsporuke tisporuke = f.createSIsporuke();
        SIsporukaPodatak isp = f.createSIsporukaPodatak();
        SPodaci podaci = f.createSPodaci();
        SPodatak podatak = f.createSPodatak();
        podatak.setRedniBroj(new BigInteger("1"));
        podatak.setOIB("98765432106");
        podatak.setIznos(new BigDecimal("150.00"));
        podaci.getPodataks().add(podatak);
        // Iznos is set before Podaci, yet the expected text has Podaci first, following the
        // schema.
        isp.setIznos(new BigDecimal("150.00"));
        isp.setPodaci(podaci);
        isp.setDatumOd(new GregorianCalendar(2024, 0, 1));
        isp.setDatumDo(new GregorianCalendar(2024, 0, 31));
        tisporuke.getIsporukas().add(isp);
        tijelo.setIsporuke(tisporuke);
        tijelo.setUkupno(new BigDecimal("150.00"));
        ppo.setTijelo(tijelo);

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.obrazacppo").createMarshaller().marshal(ppo, st);
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");

        // (?s) lets .* cross line breaks, and [^>]* keeps the attribute match inside the root's
        // opening tag, after any namespace declarations.
        assertTrue(xml.matches("(?s).*<ObrazacPPO[^>]* verzijaSheme=\"1.0\".*"));
        // Checked on the raw output as an attribute value, so it passes whatever prefix the
        // namespace is bound to.
        assertTrue(st.toString().contains("=\"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0\""));
        assertTrue(xml.contains("<Zaglavlje><Razdoblje><DatumOd>2024-01-01</DatumOd><DatumDo>2024-03-31</DatumDo></Razdoblje>"
                + "<Obveznik><Naziv>Firma d.o.o.</Naziv><OIB>12345678903</OIB><Adresa><Mjesto>Zagreb</Mjesto><Ulica>Ilica</Ulica><Broj>0</Broj></Adresa></Obveznik>"
                + "<ObracunSastavio><Ime>Ana</Ime><Prezime>Horvat</Prezime></ObracunSastavio><Ispostava>03</Ispostava></Zaglavlje>"));
        assertTrue(xml.contains("<Tijelo><Isporuke><Isporuka><DatumOd>2024-01-01</DatumOd><DatumDo>2024-01-31</DatumDo>"
                + "<Podaci><Podatak><RedniBroj>1</RedniBroj><OIB>98765432106</OIB><Iznos>150.00</Iznos></Podatak></Podaci>"
                + "<Iznos>150.00</Iznos></Isporuka></Isporuke><Ukupno>150.00</Ukupno></Tijelo>"));
        assertEquals(-1, xml.indexOf("<Email"));
    }
}
