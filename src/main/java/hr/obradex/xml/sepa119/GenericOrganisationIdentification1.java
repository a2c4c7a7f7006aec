/*
 * Identifies an organisation by an Id with an optional scheme name and issuer. Only the Id has a
 * setter, so on an object built in code SchmeNm and Issr stay null and are left out.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Other identification of an organisation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericOrganisationIdentification1", propOrder = {"id", "schmeNm", "issr"})
public class GenericOrganisationIdentification1 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    // Its content type is OrganisationIdentificationSchemeName1Choice.
    @XmlElement(name = "SchmeNm")
    protected OrganisationIdentificationSchemeName1Choice schmeNm;
    @XmlElement(name = "Issr")
    protected String issr;

    public void setId(String value) {
        this.id = value;
    }
}
