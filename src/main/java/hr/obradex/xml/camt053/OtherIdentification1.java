/*
 * Binds three elements in order: required Id text, optional Sfx text and a required Tp holding an
 * IdentificationSource3Choice. JAXB accesses all three through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for OtherIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherIdentification1", propOrder = {
    "id",
    "sfx",
    "tp"
})
public class OtherIdentification1 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "Sfx")
    protected String sfx;
    // This is a nested object. A null Tp is omitted on marshal even though the schema marks it
    // required, so the output then does not match the schema.
    @XmlElement(name = "Tp", required = true)
    protected IdentificationSource3Choice tp;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getSfx() {
        return sfx;
    }

    public void setSfx(String value) {
        this.sfx = value;
    }

    public IdentificationSource3Choice getTp() {
        return tp;
    }

    public void setTp(IdentificationSource3Choice value) {
        this.tp = value;
    }

}
