/*
 * Collects the dates tied to a transaction: two date-time values, five calendar dates and a list
 * of proprietary dates. Every date field is held as a Calendar but declared to JAXB as a String
 * element. An adapter class converts between the element text and the Calendar: Adapter1 for the
 * dateTime fields and Adapter2 for the date fields. The getters and setters store and return the
 * Calendar references as they are. The proprietary dates are exposed only as a lazily created
 * list.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionDates3", propOrder = {"accptncDtTm","tradActvtyCtrctlSttlmDt","tradDt","intrBkSttlmDt","startDt","endDt","txDtTm","prtries"})
public class TransactionDates3 {

    // With type = String.class, JAXB hands the element text to the adapter, which produces the
    // Calendar stored here. The dateTime schema type means the text carries a time of day as well
    // as a date.
    @XmlElement(name = "AccptncDtTm", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar accptncDtTm;
    // Date-only fields use the other adapter, matching the date schema type, so the text is
    // expected to hold no time of day.
    @XmlElement(name = "TradActvtyCtrctlSttlmDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar tradActvtyCtrctlSttlmDt;
    @XmlElement(name = "TradDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar tradDt;
    @XmlElement(name = "IntrBkSttlmDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar intrBkSttlmDt;
    @XmlElement(name = "StartDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar startDt;
    @XmlElement(name = "EndDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar endDt;
    @XmlElement(name = "TxDtTm", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar txDtTm;
    @XmlElement(name = "Prtry")
    protected List<ProprietaryDate3> prtries;

    public Calendar getAccptncDtTm() {
        return accptncDtTm;
    }

    public void setAccptncDtTm(Calendar value) {
        this.accptncDtTm = value;
    }

    public Calendar getTradActvtyCtrctlSttlmDt() {
        return tradActvtyCtrctlSttlmDt;
    }

    public void setTradActvtyCtrctlSttlmDt(Calendar value) {
        this.tradActvtyCtrctlSttlmDt = value;
    }

    public Calendar getTradDt() {
        return tradDt;
    }

    public void setTradDt(Calendar value) {
        this.tradDt = value;
    }

    public Calendar getIntrBkSttlmDt() {
        return intrBkSttlmDt;
    }

    public void setIntrBkSttlmDt(Calendar value) {
        this.intrBkSttlmDt = value;
    }

    public Calendar getStartDt() {
        return startDt;
    }

    public void setStartDt(Calendar value) {
        this.startDt = value;
    }

    public Calendar getEndDt() {
        return endDt;
    }

    public void setEndDt(Calendar value) {
        this.endDt = value;
    }

    public Calendar getTxDtTm() {
        return txDtTm;
    }

    public void setTxDtTm(Calendar value) {
        this.txDtTm = value;
    }

    // Returns the same list every time, creating it empty on first call. Add entries to it
    // directly, since there is no setter.
    public List<ProprietaryDate3> getPrtries() {
        if (prtries == null) {
            prtries = new ArrayList<ProprietaryDate3>();
        }
        return this.prtries;
    }

}
