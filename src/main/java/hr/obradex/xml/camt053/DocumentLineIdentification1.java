/*
 * Identifies a line within a document by a type, a line number string and a related date, all
 * optional and written as Tp, Nb, RltdDt.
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
 * <p>Java class for DocumentLineIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentLineIdentification1", propOrder = {
    "tp",
    "nb",
    "rltdDt"
})
public class DocumentLineIdentification1 {

    @XmlElement(name = "Tp")
    protected DocumentLineType1 tp;
    // The line number is text, so "10" and "010" are distinct values here.
    @XmlElement(name = "Nb")
    protected String nb;
    // Not required, unlike the dates in DatePeriod2. When set, the Calendar passes through
    // Adapter2 to its schema date string.
    @XmlElement(name = "RltdDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar rltdDt;

    public DocumentLineType1 getTp() {
        return tp;
    }

    public void setTp(DocumentLineType1 value) {
        this.tp = value;
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String value) {
        this.nb = value;
    }

    public Calendar getRltdDt() {
        return rltdDt;
    }

    public void setRltdDt(Calendar value) {
        this.rltdDt = value;
    }

}
