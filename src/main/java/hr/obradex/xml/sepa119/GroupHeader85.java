/*
 * Header of the transfer initiation. The caller sets all five values; NbOfTxs and CtrlSum also
 * have getters, so code can read back what was set.
 */
package hr.obradex.xml.sepa119;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Group header: message id, creation time, number of transactions, control sum and the initiating party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupHeader85", propOrder = {"msgId", "creDtTm", "nbOfTxs", "ctrlSum", "initgPty"})
public class GroupHeader85 {

    @XmlElement(name = "MsgId", required = true)
    protected String msgId;
    // The Calendar goes through Adapter1 as a String of schema type dateTime, unlike the birth
    // dates, which use Adapter2 as date.
    @XmlElement(name = "CreDtTm", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar creDtTm;
    // Held as a String, not a number, so the caller converts the count; three transactions, for
    // example, are set as "3".
    @XmlElement(name = "NbOfTxs", required = true)
    protected String nbOfTxs;
    // Optional total of the amounts, computed by the caller; for example, 100.00 + 30.00 is set as
    // 130.00. A null value leaves CtrlSum out.
    @XmlElement(name = "CtrlSum")
    protected BigDecimal ctrlSum;
    // Required; the same party type is used for a payment group's UltmtDbtr.
    @XmlElement(name = "InitgPty", required = true)
    protected PartyIdentification1352 initgPty;

    public void setMsgId(String value) {
        this.msgId = value;
    }

    public void setCreDtTm(Calendar value) {
        this.creDtTm = value;
    }

    public String getNbOfTxs() {
        return nbOfTxs;
    }

    public void setNbOfTxs(String value) {
        this.nbOfTxs = value;
    }

    public BigDecimal getCtrlSum() {
        return ctrlSum;
    }

    public void setCtrlSum(BigDecimal value) {
        this.ctrlSum = value;
    }

    public void setInitgPty(PartyIdentification1352 value) {
        this.initgPty = value;
    }
}
