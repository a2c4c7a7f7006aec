/*
 * Holds a party given either as an agent (a branch and financial institution identification) or as
 * a party identification. JAXB binds both fields directly. A null field is left out of the output,
 * and Agt is written before Pty.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party40Choice", propOrder = {"agt","pty"})
public class Party40Choice {

    @XmlElement(name = "Agt")
    protected BranchAndFinancialInstitutionIdentification6 agt;
    @XmlElement(name = "Pty")
    protected PartyIdentification135 pty;

    public BranchAndFinancialInstitutionIdentification6 getAgt() {
        return agt;
    }

    public void setAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.agt = value;
    }

    public PartyIdentification135 getPty() {
        return pty;
    }

    public void setPty(PartyIdentification135 value) {
        this.pty = value;
    }

}
