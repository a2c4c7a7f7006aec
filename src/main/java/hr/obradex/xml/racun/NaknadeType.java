/*
 * Groups the fees in a list that getNaknada creates on first call; callers add NaknadaType items
 * to the returned live list, and each item becomes one Naknada element in list order.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fees charged with the invoice.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadeType", propOrder = {"naknada"})
public class NaknadeType {

    @XmlElement(name = "Naknada", required = true)
    protected List<NaknadaType> naknada;

    public List<NaknadaType> getNaknada() {
        if (naknada == null) {
            naknada = new ArrayList<NaknadaType>();
        }
        return naknada;
    }
}
