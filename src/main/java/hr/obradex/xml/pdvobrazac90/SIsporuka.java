/*
 * Pairs a line's value and tax as two BigDecimal elements, value first; each is written with the
 * scale it was given.
 */
package hr.obradex.xml.pdvobrazac90;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A form line with value and tax.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {"vrijednost", "porez"})
public class SIsporuka {

    // A null amount is omitted rather than written as zero, so a line that must read zero needs a
    // zero BigDecimal set.
    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;
    @XmlElement(name = "Porez", required = true)
    protected BigDecimal porez;

    public void setVrijednost(BigDecimal value) {
        this.vrijednost = value;
    }

    public void setPorez(BigDecimal value) {
        this.porez = value;
    }
}
