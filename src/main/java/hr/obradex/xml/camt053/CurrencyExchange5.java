/*
 * Records a currency conversion: source, target and unit currency codes, the exchange rate, an
 * optional contract id and a quotation timestamp. JAXB binds the fields directly, in propOrder
 * order. Only SrcCcy and XchgRate are marked required; the other four may stay null.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for CurrencyExchange5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyExchange5", propOrder = {
    "srcCcy",
    "trgtCcy",
    "unitCcy",
    "xchgRate",
    "ctrctId",
    "qtnDt"
})
public class CurrencyExchange5 {

    @XmlElement(name = "SrcCcy", required = true)
    protected String srcCcy;
    @XmlElement(name = "TrgtCcy")
    protected String trgtCcy;
    @XmlElement(name = "UnitCcy")
    protected String unitCcy;
    // BigDecimal keeps the rate's digits exactly, so 1.2345 is held as written rather than rounded
    // to a binary double.
    @XmlElement(name = "XchgRate", required = true)
    protected BigDecimal xchgRate;
    @XmlElement(name = "CtrctId")
    protected String ctrctId;
    // type = String.class makes the XML side a string, and Adapter1 converts between that string
    // and the Calendar field. The schema type is dateTime, so the value carries a time as well as
    // a date.
    @XmlElement(name = "QtnDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar qtnDt;

    public String getSrcCcy() {
        return srcCcy;
    }

    public void setSrcCcy(String value) {
        this.srcCcy = value;
    }

    public String getTrgtCcy() {
        return trgtCcy;
    }

    public void setTrgtCcy(String value) {
        this.trgtCcy = value;
    }

    public String getUnitCcy() {
        return unitCcy;
    }

    public void setUnitCcy(String value) {
        this.unitCcy = value;
    }

    public BigDecimal getXchgRate() {
        return xchgRate;
    }

    public void setXchgRate(BigDecimal value) {
        this.xchgRate = value;
    }

    public String getCtrctId() {
        return ctrctId;
    }

    public void setCtrctId(String value) {
        this.ctrctId = value;
    }

    public Calendar getQtnDt() {
        return qtnDt;
    }

    public void setQtnDt(Calendar value) {
        this.qtnDt = value;
    }

}
