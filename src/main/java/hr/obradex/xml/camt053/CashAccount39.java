/*
 * Extends the CashAccount38 layout with an Ownr object and an Svcr object, giving seven elements
 * that JAXB writes in propOrder sequence. It does not inherit from CashAccount38, so values move
 * between the two types only by copying each field.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CashAccount39 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount39", propOrder = {
    "id",
    "tp",
    "ccy",
    "nm",
    "prxy",
    "ownr",
    "svcr"
})
public class CashAccount39 {

    // Marked required for the schema; nothing in the setter rejects null.
    @XmlElement(name = "Id", required = true)
    protected AccountIdentification4Choice id;
    @XmlElement(name = "Tp")
    protected CashAccountType2Choice tp;
    // Stored as given, with no check against a code list.
    @XmlElement(name = "Ccy")
    protected String ccy;
    @XmlElement(name = "Nm")
    protected String nm;
    @XmlElement(name = "Prxy")
    protected ProxyAccountIdentification1 prxy;
    // Nested PartyIdentification135; null when no Ownr element appears.
    @XmlElement(name = "Ownr")
    protected PartyIdentification135 ownr;
    // Reuses BranchAndFinancialInstitutionIdentification6, whose FinInstnId is itself marked
    // required.
    @XmlElement(name = "Svcr")
    protected BranchAndFinancialInstitutionIdentification6 svcr;

    public AccountIdentification4Choice getId() {
        return id;
    }

    public void setId(AccountIdentification4Choice value) {
        this.id = value;
    }

    public CashAccountType2Choice getTp() {
        return tp;
    }

    public void setTp(CashAccountType2Choice value) {
        this.tp = value;
    }

    public String getCcy() {
        return ccy;
    }

    public void setCcy(String value) {
        this.ccy = value;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String value) {
        this.nm = value;
    }

    public ProxyAccountIdentification1 getPrxy() {
        return prxy;
    }

    public void setPrxy(ProxyAccountIdentification1 value) {
        this.prxy = value;
    }

    public PartyIdentification135 getOwnr() {
        return ownr;
    }

    public void setOwnr(PartyIdentification135 value) {
        this.ownr = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getSvcr() {
        return svcr;
    }

    // Stores the reference, so later changes to the passed object are visible through getSvcr.
    public void setSvcr(BranchAndFinancialInstitutionIdentification6 value) {
        this.svcr = value;
    }

}
