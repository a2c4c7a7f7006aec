/*
 * Holds just a required Id and an optional Issr, both strings written in that order, with no
 * scheme name field.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for GenericIdentification3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericIdentification3", propOrder = {
    "id",
    "issr"
})
public class GenericIdentification3 {

    // Marked required, but null is accepted by the setter and left out on marshal.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "Issr")
    protected String issr;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
