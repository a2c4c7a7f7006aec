/*
 * Unmarshals hand-written fiscalization answers into RacunOdgovor and checks how the two outcomes
 * look once read. An accepted answer yields its Jir, Id and header with no Greske. A refused
 * answer yields no Jir and its Greska entries in document order. Both tests start from HEAD, which
 * opens the root element and its header and leaves the body and closing tag to each test.
 */
package hr.obradex.xml.racun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.junit.jupiter.api.Test;

/**
 * Answers of the fiscalization service as FisTrg001 and Mp50p02 read them: a JIR means success,
 * Greske means the request was refused.
 */
class RacunOdgovorTest
{
    /**
     * Every element carries the tns prefix, while the Id attribute has none. DatumVrijeme is plain
     * text that the getter returns unchanged.
     */
    static final String HEAD = "<tns:RacunOdgovor xmlns:tns=\"http://www.apis-it.hr/fin/2012/types/f73\" Id=\"G0x1\">"
            + "<tns:Zaglavlje><tns:IdPoruke>2d7e4f5a-0b3c-4d2e-9f10-1a2b3c4d5e6f</tns:IdPoruke>"
            + "<tns:DatumVrijeme>12.12.2026T13:10:05</tns:DatumVrijeme></tns:Zaglavlje>";

    /**
     * A new JAXBContext is made on each call; each test reads only once.
     */
    static RacunOdgovor read(String xml) throws Exception
    {
        Unmarshaller u = JAXBContext.newInstance("hr.obradex.xml.racun").createUnmarshaller();
        return (RacunOdgovor) u.unmarshal(new StringReader(xml));
    }

    @Test
    void anAcceptedInvoiceCarriesTheJirAndNoErrors() throws Exception
    {
        // Signature sits in the XML digital-signature namespace, not tns. The unmarshal still
        // succeeds, and nothing inside it is checked.
        RacunOdgovor odgovor = read(HEAD + "<tns:Jir>a1b2c3d4-e5f6-4a5b-8c9d-0e1f2a3b4c5d</tns:Jir>"
                + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo/></Signature></tns:RacunOdgovor>");
        assertEquals("a1b2c3d4-e5f6-4a5b-8c9d-0e1f2a3b4c5d", odgovor.getJir());
        assertEquals("G0x1", odgovor.getId());
        assertEquals("2d7e4f5a-0b3c-4d2e-9f10-1a2b3c4d5e6f", odgovor.getZaglavlje().getIdPoruke());
        assertEquals("12.12.2026T13:10:05", odgovor.getZaglavlje().getDatumVrijeme());
        // With no Greske element the getter gives null, not an empty holder, so a caller has to
        // test for null before calling getGreska.
        assertNull(odgovor.getGreske());
    }

    @Test
    void aRefusedInvoiceHasNoJirAndListsTheErrors() throws Exception
    {
        RacunOdgovor odgovor = read(HEAD + "<tns:Greske>"
                + "<tns:Greska><tns:SifraGreske>s004</tns:SifraGreske><tns:PorukaGreske>Neispravan digitalni certifikat.</tns:PorukaGreske></tns:Greska>"
                + "<tns:Greska><tns:SifraGreske>s005</tns:SifraGreske><tns:PorukaGreske>OIB iz poruke zahtjeva nije jednak OIB-u iz certifikata.</tns:PorukaGreske></tns:Greska>"
                + "</tns:Greske></tns:RacunOdgovor>");
        assertNull(odgovor.getJir());
        // The list keeps document order, which the index checks below rely on.
        List<GreskaType> greske = odgovor.getGreske().getGreska();
        assertEquals(2, greske.size());
        assertEquals("s004", greske.get(0).getSifraGreske());
        assertEquals("Neispravan digitalni certifikat.", greske.get(0).getPorukaGreske());
        assertEquals("s005", greske.get(1).getSifraGreske());
    }
}
