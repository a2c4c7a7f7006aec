/*
 * Request header shared by both request roots. Callers set the two values; nothing here generates
 * the id or formats the time.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request header: message id (UUID) and send time as dd.MM.yyyyTHH:mm:ss.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZaglavljeType", propOrder = {"idPoruke", "datumVrijeme"})
public class ZaglavljeType {

    @XmlElement(name = "IdPoruke", required = true)
    protected String idPoruke;
    // A plain String, so a value that is not in the dd.MM.yyyyTHH:mm:ss form reaches the XML
    // unchanged.
    @XmlElement(name = "DatumVrijeme", required = true)
    protected String datumVrijeme;

    // Supplied by the caller; the answer's IdPoruke echoes it back.
    public void setIdPoruke(String value) {
        this.idPoruke = value;
    }

    public void setDatumVrijeme(String value) {
        this.datumVrijeme = value;
    }
}
