/*
 * Builds the ZP body: one delivery in the nested Isporuke wrapper, with serial number, country
 * code, VAT ID and four amounts, plus totals that repeat those amounts. After marshalling it
 * checks the namespace declaration and the full body text with prefixes removed. It then expects
 * TKodDrzave.fromValue to reject the codes HR and GR.
 */
package hr.obradex.xml.obrazaczp;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * Builds the ZP body the way Vp07p13_1p does: the nested Isporuke list and the totals.
 */
class ObrazacZPTest
{
    @Test
    void marshalsDeliveriesWithCountryCodesAndTotals() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        ObrazacZP zp = f.createObrazacZP();
        zp.setVerzijaSheme("1.0");
        STijelo tijelo = f.createSTijelo();
        // Isporuke is a class nested in STijelo, so it comes from createSTijeloIsporuke and holds
        // the list of SIsporuka.
        STijelo.Isporuke tisporuke = f.createSTijeloIsporuke();
        SIsporuka isporuka = f.createSIsporuka();
        isporuka.setRedBr(new BigInteger("1"));
        // The country goes through the TKodDrzave enum, and fromValue throws
        // IllegalArgumentException for a code outside it, as the last two checks expect.
        isporuka.setKodDrzave(TKodDrzave.fromValue("SI"));
        isporuka.setPDVID("12345678");
        isporuka.setI1(new BigDecimal("100.00"));
        // Zero amounts keep their scale and are expected as 0.00, not 0.
        isporuka.setI2(new BigDecimal("0.00"));
        isporuka.setI3(new BigDecimal("0.00"));
        isporuka.setI4(new BigDecimal("20.00"));
        tisporuke.getIsporukas().add(isporuka);
        tijelo.setIsporuke(tisporuke);
        SIsporukeUkupno ukupno = f.createSIsporukeUkupno();
        ukupno.setI1(new BigDecimal("100.00"));
        ukupno.setI2(new BigDecimal("0.00"));
        ukupno.setI3(new BigDecimal("0.00"));
        ukupno.setI4(new BigDecimal("20.00"));
        tijelo.setIsporukeUkupno(ukupno);
        zp.setTijelo(tijelo);

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.obrazaczp").createMarshaller().marshal(zp, st);
        String xml = st.toString().replaceAll("<(/?)\\w+:", "<$1");

        assertTrue(st.toString().contains("=\"http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0\""));
        assertTrue(xml.contains("<Tijelo><Isporuke><Isporuka><RedBr>1</RedBr><KodDrzave>SI</KodDrzave><PDVID>12345678</PDVID>"
                + "<I1>100.00</I1><I2>0.00</I2><I3>0.00</I3><I4>20.00</I4></Isporuka></Isporuke>"
                + "<IsporukeUkupno><I1>100.00</I1><I2>0.00</I2><I3>0.00</I3><I4>20.00</I4></IsporukeUkupno></Tijelo>"));
        // Croatia is no "other member state", and Greece goes by its VAT prefix
        assertThrows(IllegalArgumentException.class, () -> TKodDrzave.fromValue("HR"));
        assertThrows(IllegalArgumentException.class, () -> TKodDrzave.fromValue("GR"));
    }
}
