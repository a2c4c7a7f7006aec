/*
 * Holds the delivery periods, each written as an Isporuka element in list order. The list is
 * created lazily by its getter.
 */
package hr.obradex.xml.obrazacppo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Deliveries, one entry per period.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuke", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"isporukas"})
public class SIsporuke {

    @XmlElement(name = "Isporuka", required = true)
    protected List<SIsporukaPodatak> isporukas;

    // There is no setter, so entries are added to the list this returns. A fresh empty list is
    // made on the first call, so the result is never null.
    public List<SIsporukaPodatak> getIsporukas() {
        if (isporukas == null) {
            isporukas = new ArrayList<SIsporukaPodatak>();
        }
        return isporukas;
    }
}
