/*
 * Models one Kupac element for JAXB: nine scalar fields written as K1 to K9 in that order, then a
 * nested SRacuni holding that buyer's Racun entries. SKupci holds a list of these, and each
 * instance owns its own SRacuni.
 */
package hr.obradex.xml.opzstat1;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One buyer: row number, id kind, id, name, the five amount columns and the invoices.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sKupac", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", "racuni"})
public class SKupac {

    // BigInteger keeps K1 integral and without a size limit; a fractional value cannot be stored
    // here.
    @XmlElement(name = "K1", required = true)
    protected BigInteger k1;
    // This is a boxed Integer, so it can be null; code that unboxes getK2() into an int throws
    // NullPointerException when it is unset.
    @XmlElement(name = "K2", required = true)
    protected Integer k2;
    @XmlElement(name = "K3", required = true)
    protected String k3;
    @XmlElement(name = "K4", required = true)
    protected String k4;
    // K5 to K9 are BigDecimal, kept at whatever scale the caller sets. This class neither rounds
    // nor checks them, so 100.5 and 100.50 are stored with different scales.
    @XmlElement(name = "K5", required = true)
    protected BigDecimal k5;
    @XmlElement(name = "K6", required = true)
    protected BigDecimal k6;
    @XmlElement(name = "K7", required = true)
    protected BigDecimal k7;
    @XmlElement(name = "K8", required = true)
    protected BigDecimal k8;
    @XmlElement(name = "K9", required = true)
    protected BigDecimal k9;
    // Required in the schema, but if it is left null the Racuni element is omitted, and
    // getRacuni() returns null rather than an empty holder.
    @XmlElement(name = "Racuni", required = true)
    protected SRacuni racuni;

    public BigInteger getK1() {
        return k1;
    }

    public void setK1(BigInteger value) {
        this.k1 = value;
    }

    public Integer getK2() {
        return k2;
    }

    public void setK2(Integer value) {
        this.k2 = value;
    }

    public String getK3() {
        return k3;
    }

    public void setK3(String value) {
        this.k3 = value;
    }

    public String getK4() {
        return k4;
    }

    public void setK4(String value) {
        this.k4 = value;
    }

    public BigDecimal getK5() {
        return k5;
    }

    public void setK5(BigDecimal value) {
        this.k5 = value;
    }

    public BigDecimal getK6() {
        return k6;
    }

    public void setK6(BigDecimal value) {
        this.k6 = value;
    }

    public BigDecimal getK7() {
        return k7;
    }

    public void setK7(BigDecimal value) {
        this.k7 = value;
    }

    public BigDecimal getK8() {
        return k8;
    }

    public void setK8(BigDecimal value) {
        this.k8 = value;
    }

    public BigDecimal getK9() {
        return k9;
    }

    public void setK9(BigDecimal value) {
        this.k9 = value;
    }

    public SRacuni getRacuni() {
        return racuni;
    }

    public void setRacuni(SRacuni value) {
        this.racuni = value;
    }
}
