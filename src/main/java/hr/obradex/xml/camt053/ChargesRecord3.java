/*
 * Holds one charge: a required amount plus an optional sign, inclusion flag, type, rate, bearer,
 * agent and tax. JAXB binds the fields directly and writes the elements in the propOrder sequence.
 * An optional element whose field is null is left out of the output.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ChargesRecord3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargesRecord3", propOrder = {
    "amt",
    "cdtDbtInd",
    "chrgInclInd",
    "tp",
    "rate",
    "br",
    "agt",
    "tax"
})
public class ChargesRecord3 {

    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd")
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // A boxed Boolean, so an absent ChrgInclInd stays null rather than becoming false.
    @XmlElement(name = "ChrgInclInd")
    protected Boolean chrgInclInd;
    @XmlElement(name = "Tp")
    protected ChargeType3Choice tp;
    // BigDecimal keeps the rate's decimal digits exactly as read; for example, 0.015 stays 0.015
    // with no binary rounding.
    @XmlElement(name = "Rate")
    protected BigDecimal rate;
    // Mapped as a schema string holding the enum constant's name, such as SHAR.
    @XmlElement(name = "Br")
    @XmlSchemaType(name = "string")
    protected ChargeBearerType1Code br;
    @XmlElement(name = "Agt")
    protected BranchAndFinancialInstitutionIdentification6 agt;
    @XmlElement(name = "Tax")
    protected TaxCharges2 tax;

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

    public void setCdtDbtInd(CreditDebitCode value) {
        this.cdtDbtInd = value;
    }

    // Named like a boolean test but returns a Boolean that may be null. Unboxing it in a condition
    // such as if (r.isChrgInclInd()) throws NullPointerException when the element was absent.
    public Boolean isChrgInclInd() {
        return chrgInclInd;
    }

    public void setChrgInclInd(Boolean value) {
        this.chrgInclInd = value;
    }

    public ChargeType3Choice getTp() {
        return tp;
    }

    public void setTp(ChargeType3Choice value) {
        this.tp = value;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal value) {
        this.rate = value;
    }

    public ChargeBearerType1Code getBr() {
        return br;
    }

    public void setBr(ChargeBearerType1Code value) {
        this.br = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getAgt() {
        return agt;
    }

    public void setAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.agt = value;
    }

    public TaxCharges2 getTax() {
        return tax;
    }

    public void setTax(TaxCharges2 value) {
        this.tax = value;
    }

}
