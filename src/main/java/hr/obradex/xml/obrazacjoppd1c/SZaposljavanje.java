/*
 * Holds four decimal amounts, written in the JOPPD namespace as P1 to P4 in that order.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Employment contributions; P3 and P4 are optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaposljavanje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"p1", "p2", "p3", "p4"})
public class SZaposljavanje {

    // Scale is kept as given, so 0.00 is written as 0.00 rather than 0.
    @XmlElement(name = "P1", required = true)
    protected BigDecimal p1;
    @XmlElement(name = "P2", required = true)
    protected BigDecimal p2;
    @XmlElement(name = "P3")
    protected BigDecimal p3;
    @XmlElement(name = "P4")
    protected BigDecimal p4;

    // There are setters but no getters, because JAXB reads the fields directly. Each setter keeps
    // the reference it is given, null included, and a null leaves that element out.
    public void setP1(BigDecimal value) {
        this.p1 = value;
    }

    public void setP2(BigDecimal value) {
        this.p2 = value;
    }

    public void setP3(BigDecimal value) {
        this.p3 = value;
    }

    public void setP4(BigDecimal value) {
        this.p4 = value;
    }
}
