/*
 * JAXB pair that binds a free-text type label to an agent identification, written as Tp then Agt
 * in propOrder. Both elements are declared required, though the setters accept null.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryAgent4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryAgent4", propOrder = {
    "tp",
    "agt"
})
public class ProprietaryAgent4 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Agt", required = true)
    protected BranchAndFinancialInstitutionIdentification6 agt;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    // Returns the stored reference itself, so changes made through it appear in this object's
    // marshalled output.
    public BranchAndFinancialInstitutionIdentification6 getAgt() {
        return agt;
    }

    public void setAgt(BranchAndFinancialInstitutionIdentification6 value) {
        this.agt = value;
    }

}
