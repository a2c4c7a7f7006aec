/*
 * Holds a postal address as three text elements, always written in the order place, street,
 * number. Each setter only stores its argument, with no check of format or emptiness. A field left
 * null is simply omitted when marshalling, because JAXB does not enforce required without schema
 * validation.
 */
package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Address: place, street and house number, all required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", propOrder = {"mjesto", "ulica", "broj"})
public class SAdresa {

    @XmlElement(name = "Mjesto", required = true)
    protected String mjesto;
    @XmlElement(name = "Ulica", required = true)
    protected String ulica;
    @XmlElement(name = "Broj", required = true)
    protected String broj;

    public void setMjesto(String value) {
        this.mjesto = value;
    }

    public void setUlica(String value) {
        this.ulica = value;
    }

    public void setBroj(String value) {
        this.broj = value;
    }
}
