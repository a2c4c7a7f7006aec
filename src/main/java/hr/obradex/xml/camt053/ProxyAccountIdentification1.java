/*
 * JAXB pair of an optional proxy type choice and a required identifier string. They are written as
 * Tp then Id, so Tp comes before Id whenever it is set.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProxyAccountIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProxyAccountIdentification1", propOrder = {
    "tp",
    "id"
})
public class ProxyAccountIdentification1 {

    // Optional. Leaving it null drops the Tp element, and the identifier is written alone.
    @XmlElement(name = "Tp")
    protected ProxyAccountType1Choice tp;
    @XmlElement(name = "Id", required = true)
    protected String id;

    public ProxyAccountType1Choice getTp() {
        return tp;
    }

    public void setTp(ProxyAccountType1Choice value) {
        this.tp = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
