/*
 * Holds the single required Id text of an account. There are no accessors, so only JAXB field
 * access reads or fills it.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Account identified other than by IBAN.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericAccountIdentification1", propOrder = {"id"})
public class GenericAccountIdentification1 {

    @XmlElement(name = "Id", required = true)
    protected String id;
}
