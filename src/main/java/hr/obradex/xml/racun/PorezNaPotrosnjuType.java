/*
 * Has the same shape as PdvType under its own type name: a lazily created live list of PorezType
 * rows that getPorez never returns as null and that JAXB writes as Porez elements in order.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Consumption tax rows.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezNaPotrosnjuType", propOrder = {"porez"})
public class PorezNaPotrosnjuType {

    @XmlElement(name = "Porez", required = true)
    protected List<PorezType> porez;

    public List<PorezType> getPorez() {
        if (porez == null) {
            porez = new ArrayList<PorezType>();
        }
        return porez;
    }
}
