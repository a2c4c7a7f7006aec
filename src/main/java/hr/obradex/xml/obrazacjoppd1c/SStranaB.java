/*
 * Holds page B as a list of SPrimatelji entries, each marshalled as one Primatelji element in list
 * order.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Page B: the recipients.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStranaB", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"primateljis"})
public class SStranaB {

    @XmlElement(name = "Primatelji", required = true)
    protected List<SPrimatelji> primateljis;

    // Creates the list on first call and returns the live list for callers to add to. There is no
    // setter, and an empty list writes no element.
    public List<SPrimatelji> getPrimateljis() {
        if (primateljis == null) {
            primateljis = new ArrayList<SPrimatelji>();
        }
        return primateljis;
    }
}
