/*
 * Groups four required contribution blocks, written in the order GeneracijskaSolidarnost,
 * KapitaliziranaStednja, ZdravstvenoOsiguranje, Zaposljavanje. Each block is a separate object
 * stored by reference. The class has no getters, so a caller keeps its own references and can
 * still fill in a block after attaching it.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contribution totals, grouped by insurance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDoprinosi", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"generacijskaSolidarnost", "kapitaliziranaStednja", "zdravstvenoOsiguranje", "zaposljavanje"})
public class SDoprinosi {

    // propOrder lists field names, not element names, so renaming a field also means changing
    // propOrder, or JAXB rejects the class.
    @XmlElement(name = "GeneracijskaSolidarnost", required = true)
    protected SGeneracijskaSolidarnost generacijskaSolidarnost;
    @XmlElement(name = "KapitaliziranaStednja", required = true)
    protected SKapitaliziranaStednja kapitaliziranaStednja;
    @XmlElement(name = "ZdravstvenoOsiguranje", required = true)
    protected SZdravstvenoOsiguranje zdravstvenoOsiguranje;
    @XmlElement(name = "Zaposljavanje", required = true)
    protected SZaposljavanje zaposljavanje;

    public void setGeneracijskaSolidarnost(SGeneracijskaSolidarnost value) {
        this.generacijskaSolidarnost = value;
    }

    public void setKapitaliziranaStednja(SKapitaliziranaStednja value) {
        this.kapitaliziranaStednja = value;
    }

    public void setZdravstvenoOsiguranje(SZdravstvenoOsiguranje value) {
        this.zdravstvenoOsiguranje = value;
    }

    public void setZaposljavanje(SZaposljavanje value) {
        this.zaposljavanje = value;
    }
}
