/*
 * Forms the root of the form document, holding its metadata, header and body in that order, plus a
 * required schema-version attribute. The root, header and body sit in the form's own namespace,
 * while the metadata element is declared in a separate metadata namespace, so the two namespaces
 * must not be swapped. Binding is by field, so marshalling writes the fields directly and ignores
 * the getters.
 */
package hr.obradex.xml.di;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacDI", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {
        "metapodaci", "zaglavlje", "tijelo"})
@XmlRootElement(name = "ObrazacDI", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0")
public class ObrazacDI {

    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    public Metapodaci getMetapodaci() {
        return metapodaci;
    }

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

    // While the field is null this getter reports "2.0", but marshalling reads the field, so the
    // attribute appears in the output only after setVerzijaSheme is called.
    public String getVerzijaSheme() {
        if (verzijaSheme == null) {
            return "2.0";
        } else {
            return verzijaSheme;
        }
    }

    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }
}
