/*
 * JAXB binding for the form body: the Isporuke element holding all periods, followed by the Ukupno
 * total.
 */
package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body: deliveries per period and their total.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"isporuke", "ukupno"})
public class STijelo {

    @XmlElement(name = "Isporuke", required = true)
    protected SIsporuke isporuke;
    // Written exactly as set; the total is not derived from the Isporuke amounts.
    @XmlElement(name = "Ukupno", required = true)
    protected BigDecimal ukupno;

    public void setIsporuke(SIsporuke value) {
        this.isporuke = value;
    }

    public void setUkupno(BigDecimal value) {
        this.ukupno = value;
    }
}
