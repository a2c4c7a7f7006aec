/*
 * Builds an OPZ-STAT-1 form through the package's ObjectFactory, marshals it with a JAXBContext
 * made from the package name, and checks the element text and order in the output. It then
 * unmarshals that same string and compares the key values with those that went in. Element
 * prefixes are stripped before the contains checks, so the expected fragments do not depend on the
 * prefix the marshaller picks. The namespace is checked on the raw string instead.
 */
package hr.obradex.xml.opzstat1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * Vp07p15_1 writes the OPZ-STAT-1 file and Vp07p15_3 reads such files back to merge them, so the
 * form must survive the round trip.
 */
class ObrazacOPZTest
{
    @Test
    void writesBuyersWithInvoicesAndReadsThemBack() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacOPZ opz = f.createObrazacOPZ();
        opz.setVerzijaSheme("1.0");
        SZaglavlje zag = f.createSZaglavlje();
        // GregorianCalendar months count from zero, so month 2 here and month 1 below come out as
        // 03 and 02 in the expected XML.
        zag.setNaDan(new GregorianCalendar(2024, 2, 31));
        zag.setNisuNaplaceniDo(new GregorianCalendar(2024, 1, 29));
        SPorezniObveznik obv = f.createSPorezniObveznik();
        obv.setOIB("12345678903");
        obv.setNaziv("Firma d.o.o.");
        obv.setEmail("ured@firma.example");
        zag.setPorezniObveznik(obv);
        opz.setZaglavlje(zag);
        STijelo tijelo = f.createSTijelo();
        SKupci kupci = f.createSKupci();
        SKupac kupac = f.createSKupac();
        kupac.setK1(new BigInteger("1"));
        kupac.setK2(1);
        kupac.setK3("98765432106");
        kupac.setK4("Kupac d.d.");
        SRacuni racuni = f.createSRacuni();
        SRacun racun = f.createSRacun();
        racun.setR1(new BigInteger("1"));
        racun.setR2("15-1-1");
        racun.setR3(new GregorianCalendar(2024, 0, 10));
        racun.setR4(new GregorianCalendar(2024, 1, 9));
        racun.setR8(new BigDecimal("125.00"));
        racuni.getRacuns().add(racun);
        kupac.setRacuni(racuni);
        kupci.getKupacs().add(kupac);
        tijelo.setKupci(kupci);
        tijelo.setOPZUkupanIznosPdv(new BigDecimal("25.00"));
        opz.setTijelo(tijelo);

        // newInstance with a package name binds the ObjectFactory of that package, and with it
        // every form class reached from it.
        JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.opzstat1");
        StringWriter st = new StringWriter();
        jc.createMarshaller().marshal(opz, st);
        // The regex turns an opening or closing tag with a prefix into the bare tag, keeping the
        // slash through $1; attributes such as xmlns:p are untouched.
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");
        assertTrue(st.toString().contains("=\"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0\""));
        // The calendars are written with no time or zone part, and the elements follow the
        // schema's order.
        assertTrue(xml.contains("<Zaglavlje><NaDan>2024-03-31</NaDan><NisuNaplaceniDo>2024-02-29</NisuNaplaceniDo><PorezniObveznik>"
                + "<OIB>12345678903</OIB><Naziv>Firma d.o.o.</Naziv><Email>ured@firma.example</Email></PorezniObveznik></Zaglavlje>"));
        assertTrue(xml.contains("<Kupac><K1>1</K1><K2>1</K2><K3>98765432106</K3><K4>Kupac d.d.</K4><Racuni><Racun><R1>1</R1><R2>15-1-1</R2>"
                + "<R3>2024-01-10</R3><R4>2024-02-09</R4><R8>125.00</R8></Racun></Racuni></Kupac>"));

        ObrazacOPZ back = (ObrazacOPZ) jc.createUnmarshaller().unmarshal(new StringReader(st.toString()));
        // Calendar.equals also compares settings such as time zone and first day of week, so only
        // the point in time is compared.
        assertEquals(0, back.getZaglavlje().getNaDan().compareTo(opz.getZaglavlje().getNaDan()));
        assertEquals("12345678903", back.getZaglavlje().getPorezniObveznik().getOIB());
        SKupac k = back.getTijelo().getKupci().getKupacs().get(0);
        assertEquals(Integer.valueOf(1), k.getK2());
        SRacun r = k.getRacuni().getRacuns().get(0);
        assertEquals("15-1-1", r.getR2());
        assertEquals(9, r.getR4().get(Calendar.DAY_OF_MONTH));
        // BigDecimal.equals also compares scale (125.00 and 125.0 differ there), so compareTo is
        // used and must give 0.
        assertEquals(0, new BigDecimal("125.00").compareTo(r.getR8()));
        assertEquals(0, new BigDecimal("25.00").compareTo(back.getTijelo().getOPZUkupanIznosPdv()));
    }
}
