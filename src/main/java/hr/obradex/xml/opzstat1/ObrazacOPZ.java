/*
 * Models the root element of the OPZ form for JAXB: an instance carries metadata, header and body
 * objects plus a required verzijaSheme attribute, and marshalling walks down from here into
 * SZaglavlje and STijelo. Field access means JAXB reads and writes these fields directly, so the
 * accessors serve Java callers only. propOrder fixes the element order as metadata, header, body.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the form: metadata (in the metadata namespace), header and body, then the verzijaSheme attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacOPZ", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"metapodaci", "zaglavlje", "tijelo"})
@XmlRootElement(name = "ObrazacOPZ", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0")
public class ObrazacOPZ {

    // This element is named with an explicit metadata namespace, unlike the other two elements,
    // which take the annotation's default.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    // Written as an attribute on the root element; a null value leaves it out.
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    public void setMetapodaci(Metapodaci value) {
        this.metapodaci = value;
    }

    public SZaglavlje getZaglavlje() {
        return zaglavlje;
    }

    public void setZaglavlje(SZaglavlje value) {
        this.zaglavlje = value;
    }

    public STijelo getTijelo() {
        return tijelo;
    }

    public void setTijelo(STijelo value) {
        this.tijelo = value;
    }

    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }
}
