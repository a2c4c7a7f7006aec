/*
 * Maps the agents involved in a transaction: eleven optional single agents of one identification
 * type plus a repeatable proprietary agent list. JAXB binds the fields directly and writes them in
 * propOrder order, so reordering that list changes the XML element order. Each single-agent setter
 * replaces only its own reference, while proprietary agents are added through the list getter.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TransactionAgents5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionAgents5", propOrder = {
    "instgAgt",
    "instdAgt",
    "dbtrAgt",
    "cdtrAgt",
    "intrmyAgt1",
    "intrmyAgt2",
    "intrmyAgt3",
    "rcvgAgt",
    "dlvrgAgt",
    "issgAgt",
    "sttlmPlc",
    "prtries"
})
public class TransactionAgents5 {

    // All eleven single-agent fields share one type and are optional. Each stays null when its
    // element is absent.
    @XmlElement(name = "InstgAgt")
    protected BranchAndFinancialInstitutionIdentification6 instgAgt;
    @XmlElement(name = "InstdAgt")
    protected BranchAndFinancialInstitutionIdentification6 instdAgt;
    @XmlElement(name = "DbtrAgt")
    protected BranchAndFinancialInstitutionIdentification6 dbtrAgt;
    @XmlElement(name = "CdtrAgt")
    protected BranchAndFinancialInstitutionIdentification6 cdtrAgt;
    // The three intermediary agents are separate fields, not a list, so a fourth intermediary
    // cannot be represented here.
    @XmlElement(name = "IntrmyAgt1")
    protected BranchAndFinancialInstitutionIdentification6 intrmyAgt1;
    @XmlElement(name = "IntrmyAgt2")
    protected BranchAndFinancialInstitutionIdentification6 intrmyAgt2;
    @XmlElement(name = "IntrmyAgt3")
    protected BranchAndFinancialInstitutionIdentification6 intrmyAgt3;
    @XmlElement(name = "RcvgAgt")
    protected BranchAndFinancialInstitutionIdentification6 rcvgAgt;
    @XmlElement(name = "DlvrgAgt")
    protected BranchAndFinancialInstitutionIdentification6 dlvrgAgt;
    @XmlElement(name = "IssgAgt")
    protected BranchAndFinancialInstitutionIdentification6 issgAgt;
    // The settlement place uses the same identification type as the agents.
    @XmlElement(name = "SttlmPlc")
    protected BranchAndFinancialInstitutionIdentification6 sttlmPlc;
    // Each repeated Prtry element becomes one ProprietaryAgent4 entry, in document order.
    @XmlElement(name = "Prtry")
    protected List<ProprietaryAgent4> prtries;

    public BranchAndFinancialInstitutionIdentification6 getInstgAgt() {
        return instgAgt;
    }

    // Stores the given reference without copying, so later changes to that object show up here.
    // The other agent setters behave the same way.
    public void setInstgAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.instgAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getInstdAgt() {
        return instdAgt;
    }

    public void setInstdAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.instdAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getDbtrAgt() {
        return dbtrAgt;
    }

    public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.dbtrAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getCdtrAgt() {
        return cdtrAgt;
    }

    public void setCdtrAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.cdtrAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt1() {
        return intrmyAgt1;
    }

    public void setIntrmyAgt1(BranchAndFinancialInstitutionIdentification6 value) {
        this.intrmyAgt1 = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt2() {
        return intrmyAgt2;
    }

    public void setIntrmyAgt2(BranchAndFinancialInstitutionIdentification6 value) {
        this.intrmyAgt2 = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getIntrmyAgt3() {
        return intrmyAgt3;
    }

    public void setIntrmyAgt3(BranchAndFinancialInstitutionIdentification6 value) {
        this.intrmyAgt3 = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getRcvgAgt() {
        return rcvgAgt;
    }

    public void setRcvgAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.rcvgAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getDlvrgAgt() {
        return dlvrgAgt;
    }

    public void setDlvrgAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.dlvrgAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getIssgAgt() {
        return issgAgt;
    }

    public void setIssgAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.issgAgt = value;
    }

    public BranchAndFinancialInstitutionIdentification6 getSttlmPlc() {
        return sttlmPlc;
    }

    public void setSttlmPlc(BranchAndFinancialInstitutionIdentification6 value) {
        this.sttlmPlc = value;
    }

    // Creates an empty ArrayList when the field is null and returns that same live list on later
    // calls. Adding to it is the only way to supply proprietary agents, since no setter exists,
    // and an empty list writes no Prtry elements.
    public List<ProprietaryAgent4> getPrtries() {
        if (prtries == null) {
            prtries = new ArrayList<ProprietaryAgent4>();
        }
        return this.prtries;
    }

}
