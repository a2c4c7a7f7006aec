/*
 * Has the same shape as DatePeriod2 but with dateTime bounds, so each end carries a time of day as
 * well as a date. Both ends are required, and no ordering between them is checked.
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
 * <p>Java class for DateTimePeriod1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateTimePeriod1", propOrder = {
    "frDtTm",
    "toDtTm"
})
public class DateTimePeriod1 {

    // Adapter1, not Adapter2, handles these fields, matching the dateTime schema type used for
    // timestamps elsewhere, such as QtnDt in CurrencyExchange5.
    @XmlElement(name = "FrDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar frDtTm;
    @XmlElement(name = "ToDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar toDtTm;

    public Calendar getFrDtTm() {
        return frDtTm;
    }

    public void setFrDtTm(Calendar value) {
        this.frDtTm = value;
    }

    public Calendar getToDtTm() {
        return toDtTm;
    }

    public void setToDtTm(Calendar value) {
        this.toDtTm = value;
    }

}
