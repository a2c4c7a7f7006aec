/*
 * JAXB binding for one buyer row: row number, OIB and amount as three required elements, in that
 * order.
 */
package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One buyer: row number, OIB and amount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodatak", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"redniBroj", "oib", "iznos"})
public class SPodatak {

    // BigInteger, so the row number has no fixed range.
    @XmlElement(name = "RedniBroj", required = true)
    protected BigInteger redniBroj;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "Iznos", required = true)
    protected BigDecimal iznos;

    public void setRedniBroj(BigInteger value) {
        this.redniBroj = value;
    }

    // Access is by field, so propOrder uses the field name oib. The setter's name does not matter
    // to JAXB.
    public void setOIB(String value) {
        this.oib = value;
    }

    public void setIznos(BigDecimal value) {
        this.iznos = value;
    }
}
