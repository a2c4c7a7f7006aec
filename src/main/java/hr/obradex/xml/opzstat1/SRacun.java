/*
 * Models one Racun element: ten fields written as R1 to R10 in that order, with the R3 and R4
 * dates converted through Adapter2 and the rest stored as numbers or text. SRacuni keeps these in
 * a list, and nothing here derives one field from another.
 */
package hr.obradex.xml.opzstat1;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One invoice: row, number, issue and due dates, days overdue and the five amounts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRacun", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"r1", "r2", "r3", "r4", "r5", "r6", "r7", "r8", "r9", "r10"})
public class SRacun {

    // BigInteger, so this element holds only whole numbers, without a size limit.
    @XmlElement(name = "R1", required = true)
    protected BigInteger r1;
    @XmlElement(name = "R2", required = true)
    protected String r2;
    // type = String.class declares the XML side as the string that Adapter2 yields; XmlSchemaType
    // names it xs:date for schema generation.
    @XmlElement(name = "R3", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar r3;
    // Uses the same conversion as R3; the class does not compare the two dates.
    @XmlElement(name = "R4", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar r4;
    // A whole number kept as BigInteger; the caller sets it, and it is not computed from R3 or R4
    // here.
    @XmlElement(name = "R5", required = true)
    protected BigInteger r5;
    // R6 to R10 are BigDecimal at the caller's scale. No rounding or sum checks happen in this
    // class, so keeping them consistent is up to whoever fills them.
    @XmlElement(name = "R6", required = true)
    protected BigDecimal r6;
    @XmlElement(name = "R7", required = true)
    protected BigDecimal r7;
    @XmlElement(name = "R8", required = true)
    protected BigDecimal r8;
    @XmlElement(name = "R9", required = true)
    protected BigDecimal r9;
    @XmlElement(name = "R10", required = true)
    protected BigDecimal r10;

    public BigInteger getR1() {
        return r1;
    }

    public void setR1(BigInteger value) {
        this.r1 = value;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String value) {
        this.r2 = value;
    }

    public Calendar getR3() {
        return r3;
    }

    public void setR3(Calendar value) {
        this.r3 = value;
    }

    public Calendar getR4() {
        return r4;
    }

    public void setR4(Calendar value) {
        this.r4 = value;
    }

    public BigInteger getR5() {
        return r5;
    }

    public void setR5(BigInteger value) {
        this.r5 = value;
    }

    public BigDecimal getR6() {
        return r6;
    }

    public void setR6(BigDecimal value) {
        this.r6 = value;
    }

    public BigDecimal getR7() {
        return r7;
    }

    public void setR7(BigDecimal value) {
        this.r7 = value;
    }

    public BigDecimal getR8() {
        return r8;
    }

    public void setR8(BigDecimal value) {
        this.r8 = value;
    }

    public BigDecimal getR9() {
        return r9;
    }

    public void setR9(BigDecimal value) {
        this.r9 = value;
    }

    public BigDecimal getR10() {
        return r10;
    }

    public void setR10(BigDecimal value) {
        this.r10 = value;
    }
}
