/*
 * Binds three XML elements in order: a required MsgId, an optional MsgNmId and an optional
 * CreDtTm. JAXB works on the fields directly.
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
 * <p>Java class for OriginalBusinessQuery1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalBusinessQuery1", propOrder = {
    "msgId",
    "msgNmId",
    "creDtTm"
})
public class OriginalBusinessQuery1 {

    @XmlElement(name = "MsgId", required = true)
    protected String msgId;
    @XmlElement(name = "MsgNmId")
    protected String msgNmId;
    // The element is declared as dateTime text, and Adapter1 converts between that String and the
    // Calendar field in both directions. The accepted text forms and any time-zone handling
    // therefore depend on Adapter1, not on this class.
    @XmlElement(name = "CreDtTm", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String value) {
        this.msgId = value;
    }

    public String getMsgNmId() {
        return msgNmId;
    }

    public void setMsgNmId(String value) {
        this.msgNmId = value;
    }

    public Calendar getCreDtTm() {
        return creDtTm;
    }

    public void setCreDtTm(Calendar value) {
        this.creDtTm = value;
    }

}
