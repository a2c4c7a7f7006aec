/*
 * Holds the three parts of an invoice number as strings, written in the order BrOznRac, OznPosPr,
 * OznNapUr. The required flags mark each part in the schema JAXB derives, but the setters check
 * nothing, so the caller must set all three; values are sent as given, with no padding or parsing.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice number: sequence number, business premises mark and register mark.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BrojRacunaType", propOrder = {"brOznRac", "oznPosPr", "oznNapUr"})
public class BrojRacunaType {

    @XmlElement(name = "BrOznRac", required = true)
    protected String brOznRac;
    @XmlElement(name = "OznPosPr", required = true)
    protected String oznPosPr;
    @XmlElement(name = "OznNapUr", required = true)
    protected String oznNapUr;

    public void setBrOznRac(String value) {
        this.brOznRac = value;
    }

    public void setOznPosPr(String value) {
        this.oznPosPr = value;
    }

    public void setOznNapUr(String value) {
        this.oznNapUr = value;
    }
}
