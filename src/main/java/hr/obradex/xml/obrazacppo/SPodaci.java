/*
 * Wraps the buyer rows of one period. Each SPodatak in the list becomes a Podatak element, in list
 * order.
 */
package hr.obradex.xml.obrazacppo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Buyer rows of a period.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"podataks"})
public class SPodaci {

    @XmlElement(name = "Podatak")
    protected List<SPodatak> podataks;

    // Lazily creates and returns the live list. Podatak has no required flag, so an empty list
    // writes no Podatak elements.
    public List<SPodatak> getPodataks() {
        if (podataks == null) {
            podataks = new ArrayList<SPodatak>();
        }
        return podataks;
    }
}
