package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Invoice fiscalization request. The Id attribute is what the enveloped signature references.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"zaglavlje", "racun", "signature"})
@XmlRootElement(name = "RacunZahtjev")
public class RacunZahtjev {

    @XmlElement(name = "Zaglavlje", required = true)
    protected ZaglavljeType zaglavlje;
    @XmlElement(name = "Racun", required = true)
    protected RacunType racun;
    // The ds:Signature stays the DOM element the signer produced, so its namespace declarations
    // and content are written back unchanged.
    @XmlAnyElement
    protected Element signature;
    // The signature references this Id, so set it before signing and do not change it afterwards.
    @XmlAttribute(name = "Id")
    protected String id;

    public void setZaglavlje(ZaglavljeType value) {
        this.zaglavlje = value;
    }

    public RacunType getRacun() {
        return racun;
    }

    // The invoice lies under the signed element; changing it after signing no longer matches the
    // signature.
    public void setRacun(RacunType value) {
        this.racun = value;
    }

    public Element getSignature() {
        return signature;
    }

    // Set after signing; propOrder writes it after Racun, as the last child.
    public void setSignature(Element value) {
        this.signature = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
