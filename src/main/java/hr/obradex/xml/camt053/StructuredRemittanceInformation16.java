/*
 * JAXB holder for structured remittance details. It holds repeating referred-document entries;
 * optional single objects for amount, creditor reference, invoicer, invoicee, tax and garnishment;
 * and repeating free-text lines, all marshalled in propOrder. The two repeating elements have no
 * setters: both are created on first access and filled through the returned list. Every other
 * field is a plain reference that is set and read as is.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for StructuredRemittanceInformation16 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StructuredRemittanceInformation16", propOrder = {
    "rfrdDocInves",
    "rfrdDocAmt",
    "cdtrRefInf",
    "invcr",
    "invcee",
    "taxRmt",
    "grnshmtRmt",
    "addtlRmtInves"
})
public class StructuredRemittanceInformation16 {

    // Each entry becomes a separate RfrdDocInf element. The plural field name is not what appears
    // in the XML.
    @XmlElement(name = "RfrdDocInf")
    protected List<ReferredDocumentInformation7> rfrdDocInves;
    @XmlElement(name = "RfrdDocAmt")
    protected RemittanceAmount2 rfrdDocAmt;
    @XmlElement(name = "CdtrRefInf")
    protected CreditorReferenceInformation2 cdtrRefInf;
    // Invoicer and invoicee share the PartyIdentification135 type but are separate fields. Passing
    // one object to both setters makes them share it, so editing one edits the other.
    @XmlElement(name = "Invcr")
    protected PartyIdentification135 invcr;
    @XmlElement(name = "Invcee")
    protected PartyIdentification135 invcee;
    @XmlElement(name = "TaxRmt")
    protected TaxInformation7 taxRmt;
    @XmlElement(name = "GrnshmtRmt")
    protected Garnishment3 grnshmtRmt;
    // Each string in the list is written as its own AddtlRmtInf element, in list order. An empty
    // list writes none.
    @XmlElement(name = "AddtlRmtInf")
    protected List<String> addtlRmtInves;

    // Returns the live list, creating an empty one first if none exists. It is never null, and
    // entries are added or removed through it.
    public List<ReferredDocumentInformation7> getRfrdDocInves() {
        if (rfrdDocInves == null) {
            rfrdDocInves = new ArrayList<ReferredDocumentInformation7>();
        }
        return this.rfrdDocInves;
    }

    public RemittanceAmount2 getRfrdDocAmt() {
        return rfrdDocAmt;
    }

    public void setRfrdDocAmt(RemittanceAmount2 value) {
        this.rfrdDocAmt = value;
    }

    public CreditorReferenceInformation2 getCdtrRefInf() {
        return cdtrRefInf;
    }

    public void setCdtrRefInf(CreditorReferenceInformation2 value) {
        this.cdtrRefInf = value;
    }

    public PartyIdentification135 getInvcr() {
        return invcr;
    }

    public void setInvcr(PartyIdentification135 value) {
        this.invcr = value;
    }

    public PartyIdentification135 getInvcee() {
        return invcee;
    }

    public void setInvcee(PartyIdentification135 value) {
        this.invcee = value;
    }

    public TaxInformation7 getTaxRmt() {
        return taxRmt;
    }

    public void setTaxRmt(TaxInformation7 value) {
        this.taxRmt = value;
    }

    public Garnishment3 getGrnshmtRmt() {
        return grnshmtRmt;
    }

    public void setGrnshmtRmt(Garnishment3 value) {
        this.grnshmtRmt = value;
    }

    // Same lazy creation as getRfrdDocInves. The result is never null and is the list JAXB
    // marshals.
    public List<String> getAddtlRmtInves() {
        if (addtlRmtInves == null) {
            addtlRmtInves = new ArrayList<String>();
        }
        return this.addtlRmtInves;
    }

}
