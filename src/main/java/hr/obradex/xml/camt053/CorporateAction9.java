/*
 * Identifies a corporate action event by two required strings, the event type and the event id,
 * written as EvtTp then EvtId. Both are free text with no check here. The setters accept null even
 * though the binding marks each element required.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CorporateAction9 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateAction9", propOrder = {
    "evtTp",
    "evtId"
})
public class CorporateAction9 {

    @XmlElement(name = "EvtTp", required = true)
    protected String evtTp;
    @XmlElement(name = "EvtId", required = true)
    protected String evtId;

    public String getEvtTp() {
        return evtTp;
    }

    public void setEvtTp(String value) {
        this.evtTp = value;
    }

    public String getEvtId() {
        return evtId;
    }

    public void setEvtId(String value) {
        this.evtId = value;
    }

}
