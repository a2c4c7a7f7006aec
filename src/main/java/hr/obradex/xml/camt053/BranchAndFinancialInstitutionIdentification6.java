/*
 * Identifies an institution through a required FinInstnId object and an optional BrnchId object,
 * each bound by JAXB in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BranchAndFinancialInstitutionIdentification6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification6", propOrder = {
    "finInstnId",
    "brnchId"
})
public class BranchAndFinancialInstitutionIdentification6 {

    // The binding marks it required, but a freshly built instance leaves it null until set or
    // unmarshalled.
    @XmlElement(name = "FinInstnId", required = true)
    protected FinancialInstitutionIdentification18 finInstnId;
    // Optional nested BranchData3; null when the XML has no BrnchId.
    @XmlElement(name = "BrnchId")
    protected BranchData3 brnchId;

    public FinancialInstitutionIdentification18 getFinInstnId() {
        return finInstnId;
    }

    public void setFinInstnId(FinancialInstitutionIdentification18 value) {
        this.finInstnId = value;
    }

    public BranchData3 getBrnchId() {
        return brnchId;
    }

    public void setBrnchId(BranchData3 value) {
        this.brnchId = value;
    }

}
