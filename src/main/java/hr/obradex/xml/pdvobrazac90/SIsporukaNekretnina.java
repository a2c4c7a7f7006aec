/*
 * Pairs a real-estate line's value with an integer count, value first.
 */
package hr.obradex.xml.pdvobrazac90;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A real-estate line: value and count.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaNekretnina", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v9-0", propOrder = {"vrijednost", "broj"})
public class SIsporukaNekretnina {

    @XmlElement(name = "Vrijednost", required = true)
    protected BigDecimal vrijednost;
    // As a primitive int the count is never null and always written; if setBroj is never called it
    // prints 0, and nothing above 2147483647 can be held.
    @XmlElement(name = "Broj")
    protected int broj;

    public void setVrijednost(BigDecimal value) {
        this.vrijednost = value;
    }

    public void setBroj(int value) {
        this.broj = value;
    }
}
