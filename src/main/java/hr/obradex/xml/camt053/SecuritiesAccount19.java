/*
 * JAXB holder for a securities account: a required identifier string, an optional type held as a
 * generic identification object, and an optional name. They are marshalled as Id, Tp, Nm.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for SecuritiesAccount19 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecuritiesAccount19", propOrder = {
    "id",
    "tp",
    "nm"
})
public class SecuritiesAccount19 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    // Optional. A null type drops the Tp element, so Id is followed directly by Nm when a name is
    // set.
    @XmlElement(name = "Tp")
    protected GenericIdentification30 tp;
    @XmlElement(name = "Nm")
    protected String nm;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public GenericIdentification30 getTp() {
        return tp;
    }

    public void setTp(GenericIdentification30 value) {
        this.tp = value;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String value) {
        this.nm = value;
    }

}
