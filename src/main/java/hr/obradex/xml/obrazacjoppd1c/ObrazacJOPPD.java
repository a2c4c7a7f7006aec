/*
 * Forms the top element of the form. JAXB writes the metadata, then StranaA, then StranaB, and
 * puts verzijaSheme on the root element as an attribute. The class has only setters, so a caller
 * fills it in piece by piece and passes it to a marshaller.
 */
package hr.obradex.xml.obrazacjoppd1c;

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
@XmlType(name = "sObrazacJOPPD", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"metapodaci", "stranaA", "stranaB"})
@XmlRootElement(name = "ObrazacJOPPD", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1")
public class ObrazacJOPPD {

    // This is the only child whose annotation names a namespace; the StranaA and StranaB
    // annotations name none.
    @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
    protected Metapodaci metapodaci;
    @XmlElement(name = "StranaA", required = true)
    protected SStranaA stranaA;
    @XmlElement(name = "StranaB", required = true)
    protected SStranaB stranaB;
    // The schema type anySimpleType puts no format rule on the string, so whatever is set is
    // written exactly as it is.
    @XmlAttribute(name = "verzijaSheme", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String verzijaSheme;

    public void setMetapodaci(Metapodaci value) {
        this.metapodaci = value;
    }

    public void setStranaA(SStranaA value) {
        this.stranaA = value;
    }

    public void setStranaB(SStranaB value) {
        this.stranaB = value;
    }

    public void setVerzijaSheme(String value) {
        this.verzijaSheme = value;
    }
}
