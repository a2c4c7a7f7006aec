/*
 * Heads a message with a required MsgId and creation time, followed by optional recipient,
 * pagination, original query and free text, written in that order. The creation time is a Calendar
 * on the Java side but is converted to and from XML text by Adapter1 with schema type dateTime.
 * All accessors store and return references directly.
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
 * <p>Java class for GroupHeader81 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader81", propOrder = {
    "msgId",
    "creDtTm",
    "msgRcpt",
    "msgPgntn",
    "orgnlBizQry",
    "addtlInf"
})
public class GroupHeader81 {

    // Required for the schema only. The setter accepts null and no uniqueness or format check is
    // made here.
    @XmlElement(name = "MsgId", required = true)
    protected String msgId;
    // type = String.class, together with Adapter1, makes JAXB handle this element as text
    // converted by the adapter, while Java code sees a Calendar. Garnishment3 uses Adapter2 for
    // its date-only field instead.
    @XmlElement(name = "CreDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;
    // Reuses PartyIdentification135, the same type used for the parties in Garnishment3.
    @XmlElement(name = "MsgRcpt")
    protected PartyIdentification135 msgRcpt;
    @XmlElement(name = "MsgPgntn")
    protected Pagination1 msgPgntn;
    @XmlElement(name = "OrgnlBizQry")
    protected OriginalBusinessQuery1 orgnlBizQry;
    // Optional free text, left out of the XML when null.
    @XmlElement(name = "AddtlInf")
    protected String addtlInf;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String value) {
        this.msgId = value;
    }

    // Returns the stored Calendar instance, so changing it changes this header.
    public Calendar getCreDtTm() {
        return creDtTm;
    }

    public void setCreDtTm(Calendar value) {
        this.creDtTm = value;
    }

    public PartyIdentification135 getMsgRcpt() {
        return msgRcpt;
    }

    public void setMsgRcpt(PartyIdentification135 value) {
        this.msgRcpt = value;
    }

    public Pagination1 getMsgPgntn() {
        return msgPgntn;
    }

    public void setMsgPgntn(Pagination1 value) {
        this.msgPgntn = value;
    }

    public OriginalBusinessQuery1 getOrgnlBizQry() {
        return orgnlBizQry;
    }

    public void setOrgnlBizQry(OriginalBusinessQuery1 value) {
        this.orgnlBizQry = value;
    }

    public String getAddtlInf() {
        return addtlInf;
    }

    public void setAddtlInf(String value) {
        this.addtlInf = value;
    }

}
