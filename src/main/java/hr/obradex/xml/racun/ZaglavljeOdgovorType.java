/*
 * Header read from an answer. The unmarshaller fills the fields, and callers read them only
 * through the getters.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer header: the id of the request answered and the answer time.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZaglavljeOdgovorType", propOrder = {"idPoruke", "datumVrijeme"})
public class ZaglavljeOdgovorType {

    // Lets the caller match an answer to the IdPoruke of the ZaglavljeType request it sent.
    @XmlElement(name = "IdPoruke", required = true)
    protected String idPoruke;
    // Kept as text exactly as received; nothing here parses it into a date.
    @XmlElement(name = "DatumVrijeme", required = true)
    protected String datumVrijeme;

    public String getIdPoruke() {
        return idPoruke;
    }

    public String getDatumVrijeme() {
        return datumVrijeme;
    }
}
