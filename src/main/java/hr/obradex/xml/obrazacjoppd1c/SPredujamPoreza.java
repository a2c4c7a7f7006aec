/*
 * Carries eight required BigDecimal amounts. Their element order is P1, P11, P12, then P2 to P6,
 * so P11 and P12 come right after P1 instead of after P6. propOrder keeps this sequence whatever
 * order the setters are called in.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Income tax and surtax advance totals (page A, section V).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPredujamPoreza", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"p1", "p11", "p12", "p2", "p3", "p4", "p5", "p6"})
public class SPredujamPoreza {

    // Each amount is stored exactly as given. Nothing here computes one amount from another or
    // checks ranges, so negative, zero or null values pass through unchanged.
    @XmlElement(name = "P1", required = true)
    protected BigDecimal p1;
    @XmlElement(name = "P11", required = true)
    protected BigDecimal p11;
    @XmlElement(name = "P12", required = true)
    protected BigDecimal p12;
    @XmlElement(name = "P2", required = true)
    protected BigDecimal p2;
    @XmlElement(name = "P3", required = true)
    protected BigDecimal p3;
    @XmlElement(name = "P4", required = true)
    protected BigDecimal p4;
    @XmlElement(name = "P5", required = true)
    protected BigDecimal p5;
    @XmlElement(name = "P6", required = true)
    protected BigDecimal p6;

    public void setP1(BigDecimal value) {
        this.p1 = value;
    }

    public void setP11(BigDecimal value) {
        this.p11 = value;
    }

    public void setP12(BigDecimal value) {
        this.p12 = value;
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

    public void setP5(BigDecimal value) {
        this.p5 = value;
    }

    public void setP6(BigDecimal value) {
        this.p6 = value;
    }
}
