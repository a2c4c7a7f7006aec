/*
 * Holds a plain decimal Amt with a CdtDbtInd code, bound to XML by JAXB with the amount written
 * before the indicator.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AmountAndDirection35 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountAndDirection35", propOrder = {
    "amt",
    "cdtDbtInd"
})
public class AmountAndDirection35 {

    // BigDecimal keeps the scale read from the XML, so 10.50 stays distinct from 10.5 under
    // equals.
    @XmlElement(name = "Amt", required = true)
    protected BigDecimal amt;
    // Declared as an xs:string schema type, so the code travels as its constant's name.
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;

    public BigDecimal getAmt() {
        return amt;
    }

    public void setAmt(BigDecimal value) {
        this.amt = value;
    }

    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

    public void setCdtDbtInd(CreditDebitCode value) {
        this.cdtDbtInd = value;
    }

}
