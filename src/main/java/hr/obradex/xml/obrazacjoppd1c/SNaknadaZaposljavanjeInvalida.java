/*
 * Holds two optional values, an Integer P1 and a BigDecimal P2. Both are boxed types, so leaving
 * either one null leaves its element out of the output.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Disabled-person employment fee: number of persons and amount, both optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaknadaZaposljavanjeInvalida", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"p1", "p2"})
public class SNaknadaZaposljavanjeInvalida {

    // Using Integer rather than int is what allows P1 to be left out. A primitive int would be
    // written every time, as 0 when unset.
    @XmlElement(name = "P1")
    protected Integer p1;
    @XmlElement(name = "P2")
    protected BigDecimal p2;

    public void setP1(Integer value) {
        this.p1 = value;
    }

    public void setP2(BigDecimal value) {
        this.p2 = value;
    }
}
