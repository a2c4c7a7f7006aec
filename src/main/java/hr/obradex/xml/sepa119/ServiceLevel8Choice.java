/*
 * Holds one optional Cd text for the service level. With no setter, it can only be filled through
 * JAXB field access.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service level as an external code (SEPA).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceLevel8Choice", propOrder = {"cd"})
public class ServiceLevel8Choice {

    @XmlElement(name = "Cd")
    protected String cd;
}
