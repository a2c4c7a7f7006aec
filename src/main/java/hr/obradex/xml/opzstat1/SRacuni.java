/*
 * Wraps the repeated Racun elements of one buyer as a list of SRacun, created lazily by getRacuns.
 * Items are added through that returned list, and its order is the output order.
 */
package hr.obradex.xml.opzstat1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoices of one buyer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRacuni", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"racuns"})
public class SRacuni {

    @XmlElement(name = "Racun", required = true)
    protected List<SRacun> racuns;

    public List<SRacun> getRacuns() {
        if (racuns == null) {
            racuns = new ArrayList<SRacun>();
        }
        return racuns;
    }
}
