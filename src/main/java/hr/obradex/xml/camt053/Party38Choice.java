/*
 * Holds one identification of a party, as either a person identification or an organisation
 * identification. JAXB reads and writes both fields directly through field access. When both
 * fields are set, both are written, with PrvtId first.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party38Choice", propOrder = {"prvtId","orgId"})
public class Party38Choice {

    @XmlElement(name = "PrvtId")
    protected PersonIdentification13 prvtId;
    @XmlElement(name = "OrgId")
    protected OrganisationIdentification29 orgId;

    public PersonIdentification13 getPrvtId() {
        return prvtId;
    }

    public void setPrvtId(PersonIdentification13 value) {
        this.prvtId = value;
    }

    public OrganisationIdentification29 getOrgId() {
        return orgId;
    }

    public void setOrgId(OrganisationIdentification29 value) {
        this.orgId = value;
    }

}
