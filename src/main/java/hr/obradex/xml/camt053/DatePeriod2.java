/*
 * Bounds a period by a required from date and a required to date, each a schema date held as a
 * Calendar. The class does not check that FrDt comes before ToDt.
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
 * <p>Java class for DatePeriod2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatePeriod2", propOrder = {
    "frDt",
    "toDt"
})
public class DatePeriod2 {

    // Both bounds use Adapter2 with type = String.class, so each Calendar passes through that
    // adapter to and from its XML string form.
    @XmlElement(name = "FrDt", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar frDt;
    @XmlElement(name = "ToDt", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar toDt;

    public Calendar getFrDt() {
        return frDt;
    }

    public void setFrDt(Calendar value) {
        this.frDt = value;
    }

    public Calendar getToDt() {
        return toDt;
    }

    public void setToDt(Calendar value) {
        this.toDt = value;
    }

}
