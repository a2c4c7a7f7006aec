/*
 * Wraps an address either as a structured AdresaType or as plain text; the class does not check
 * this choice, so the caller sets one field, and a null field is left out of the output.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Either a street address or a text for other premises kinds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresniPodatakType", propOrder = {"adresa", "ostaliTipoviPP"})
public class AdresniPodatakType {

    @XmlElement(name = "Adresa")
    protected AdresaType adresa;
    @XmlElement(name = "OstaliTipoviPP")
    protected String ostaliTipoviPP;

    public void setAdresa(AdresaType value) {
        this.adresa = value;
    }

    public void setOstaliTipoviPP(String value) {
        this.ostaliTipoviPP = value;
    }
}
