/*
 * Binds a required ChanlTp string and an optional Id string, in that order, and JAXB reads and
 * writes both through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for OtherContact1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherContact1", propOrder = {
    "chanlTp",
    "id"
})
public class OtherContact1 {

    // This is required only in the schema sense, so an unvalidated document without ChanlTp leaves
    // the field null.
    @XmlElement(name = "ChanlTp", required = true)
    protected String chanlTp;
    @XmlElement(name = "Id")
    protected String id;

    public String getChanlTp() {
        return chanlTp;
    }

    public void setChanlTp(String value) {
        this.chanlTp = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
