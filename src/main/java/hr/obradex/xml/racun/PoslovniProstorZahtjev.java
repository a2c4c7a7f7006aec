/*
 * Root of the premises registration request. The caller sets the header, the premises and the Id,
 * then stores the signer's element through setSignature before marshalling. Signature is last in
 * propOrder, so it is written after PoslovniProstor.
 */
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
 * Business premises registration request; signed like the invoice request, over its Id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"zaglavlje", "poslovniProstor", "signature"})
@XmlRootElement(name = "PoslovniProstorZahtjev")
public class PoslovniProstorZahtjev {

    @XmlElement(name = "Zaglavlje", required = true)
    protected ZaglavljeType zaglavlje;
    @XmlElement(name = "PoslovniProstor", required = true)
    protected PoslovniProstorType poslovniProstor;
    // Kept as the signer's DOM element, as in RacunZahtjev.
    @XmlAnyElement
    protected Element signature;
    // Written as an attribute of the root element, not a child. The signature refers to the
    // request by this value, so it must be final before setSignature is called.
    @XmlAttribute(name = "Id")
    protected String id;

    public void setZaglavlje(ZaglavljeType value) {
        this.zaglavlje = value;
    }

    public void setPoslovniProstor(PoslovniProstorType value) {
        this.poslovniProstor = value;
    }

    // Null until setSignature runs, or until unmarshalling finds an element that matches no other
    // field.
    public Element getSignature() {
        return signature;
    }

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
