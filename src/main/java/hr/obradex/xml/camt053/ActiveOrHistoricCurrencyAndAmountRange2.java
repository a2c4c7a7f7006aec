/*
 * JAXB binding for an amount range: a required Amt choice, an optional credit or debit indicator
 * and a required Ccy element, written in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ActiveOrHistoricCurrencyAndAmountRange2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveOrHistoricCurrencyAndAmountRange2", propOrder = {
    "amt",
    "cdtDbtInd",
    "ccy"
})
public class ActiveOrHistoricCurrencyAndAmountRange2 {

    @XmlElement(name = "Amt", required = true)
    protected ImpliedCurrencyAmountRange1Choice amt;
    // @XmlSchemaType string makes the indicator appear in the XML as plain string text; a null
    // indicator leaves the element out.
    @XmlElement(name = "CdtDbtInd")
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // Here the currency is a child element, not a Ccy attribute as in the amount types.
    @XmlElement(name = "Ccy", required = true)
    protected String ccy;

    public ImpliedCurrencyAmountRange1Choice getAmt() {
        return amt;
    }

    public void setAmt(ImpliedCurrencyAmountRange1Choice value) {
        this.amt = value;
    }

    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

    public void setCdtDbtInd(CreditDebitCode value) {
        this.cdtDbtInd = value;
    }

    public String getCcy() {
        return ccy;
    }

    public void setCcy(String value) {
        this.ccy = value;
    }

}
