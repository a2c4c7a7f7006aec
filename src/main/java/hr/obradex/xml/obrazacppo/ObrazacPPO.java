/*
 * Ties a whole PPO form together for JAXB, holding the metadata block, the header, the body and
 * the schema version attribute. Callers set all four through the setters and then marshal this
 * object.
 */
package hr.obradex.xml.obrazacppo;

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
@XmlType(name = "sObrazacPPO", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"metapodaci", "zaglavlje", "tijelo"})
@XmlRootElement(name = "ObrazacPPO", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0")
public class ObrazacPPO {

    // The explicit namespace overrides the form's own, so Metapodaci is written in the metadata
    // namespace even though its type declares none.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "Zaglavlje", required = true)
    protected SZaglavlje zaglavlje;
    @XmlElement(name = "Tijelo", required = true)
    protected STijelo tijelo;
    // If left null, the version attribute is omitted. anySimpleType keeps it as untyped text.
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    public void setMetapodaci(Metapodaci value) {
        this.metapodaci = value;
    }

    public void setZaglavlje(SZaglavlje value) {
        this.zaglavlje = value;
    }

    public void setTijelo(STijelo value) {
        this.tijelo = value;
    }

    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }
}
