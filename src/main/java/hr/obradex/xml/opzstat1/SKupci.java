/*
 * Holds the repeated Kupac elements as a list of SKupac. getKupacs creates the list on its first
 * call and hands back the same live list each time, so callers add buyers to it directly.
 */
package hr.obradex.xml.opzstat1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Buyers with unpaid invoices.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sKupci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"kupacs"})
public class SKupci {

    @XmlElement(name = "Kupac", required = true)
    protected List<SKupac> kupacs;

    public List<SKupac> getKupacs() {
        if (kupacs == null) {
            kupacs = new ArrayList<SKupac>();
        }
        return kupacs;
    }
}
