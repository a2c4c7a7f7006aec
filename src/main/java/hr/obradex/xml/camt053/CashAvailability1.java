/*
 * Holds one dated cash amount with its credit or debit sign. JAXB reads and writes the three
 * fields directly, and emits them in the order Dt, Amt, CdtDbtInd given by propOrder. The getters
 * and setters only read and assign, with no checks, so a null set here stays null when the object
 * is marshalled.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CashAvailability1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAvailability1", propOrder = {
    "dt",
    "amt",
    "cdtDbtInd"
})
public class CashAvailability1 {

    @XmlElement(name = "Dt", required = true)
    protected CashAvailabilityDate1Choice dt;
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    // The enum is mapped as a schema string, so the XML text is the constant's name, for example
    // CRDT or DBIT.
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;

    public CashAvailabilityDate1Choice getDt() {
        return dt;
    }

    public void setDt(CashAvailabilityDate1Choice value) {
        this.dt = value;
    }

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

}
