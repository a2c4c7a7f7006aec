/*
 * Describes a tax period with an optional year, an optional coded period type and an optional date
 * range. JAXB binds the fields directly, writing Yr, Tp and FrToDt in that order.
 */
package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for TaxPeriod2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxPeriod2", propOrder = {
    "yr",
    "tp",
    "frToDt"
})
public class TaxPeriod2 {

    // The year is held as a full Calendar. On the XML side it is date text that Adapter2 converts
    // in both directions.
    @XmlElement(name = "Yr", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar yr;
    // An enum field. It marshals as the constant's XmlEnumValue text, for example QTR_2 becomes
    // QTR2, under the XML string type.
    @XmlElement(name = "Tp")
    @XmlSchemaType(name = "string")
    protected TaxRecordPeriod1Code tp;
    @XmlElement(name = "FrToDt")
    protected DatePeriod2 frToDt;

    public Calendar getYr() {
        return yr;
    }

    // Keeps the caller's Calendar instance, so mutating it afterwards changes this period's year
    // too.
    public void setYr(Calendar value) {
        this.yr = value;
    }

    public TaxRecordPeriod1Code getTp() {
        return tp;
    }

    public void setTp(TaxRecordPeriod1Code value) {
        this.tp = value;
    }

    public DatePeriod2 getFrToDt() {
        return frToDt;
    }

    public void setFrToDt(DatePeriod2 value) {
        this.frToDt = value;
    }

}
