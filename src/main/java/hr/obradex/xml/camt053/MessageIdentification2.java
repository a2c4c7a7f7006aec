/*
 * Holds two optional strings, MsgNmId then MsgId, bound by field, with no check on either value.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for MessageIdentification2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageIdentification2", propOrder = {
    "msgNmId",
    "msgId"
})
public class MessageIdentification2 {

    // Null leaves the MsgNmId element out of the XML.
    @XmlElement(name = "MsgNmId")
    protected String msgNmId;
    // Unlike MsgId in GroupHeader81, this one is not marked required.
    @XmlElement(name = "MsgId")
    protected String msgId;

    public String getMsgNmId() {
        return msgNmId;
    }

    public void setMsgNmId(String value) {
        this.msgNmId = value;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String value) {
        this.msgId = value;
    }

}
