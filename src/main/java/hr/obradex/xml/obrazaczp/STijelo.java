/*
 * Holds the form body: a wrapper of buyer rows, then their totals. Rows are added through
 * getIsporukas() and the totals are set separately, so keeping the two consistent is up to the
 * caller.
 */
package hr.obradex.xml.obrazaczp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body: the deliveries to other EU states and their totals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", propOrder = {"isporuke", "isporukeUkupno"})
public class STijelo {

    @XmlElement(name = "Isporuke", required = true)
    protected STijelo.Isporuke isporuke;
    @XmlElement(name = "IsporukeUkupno", required = true)
    protected SIsporukeUkupno isporukeUkupno;

    public void setIsporuke(STijelo.Isporuke value) {
        this.isporuke = value;
    }

    public void setIsporukeUkupno(SIsporukeUkupno value) {
        this.isporukeUkupno = value;
    }

    /**
     * The delivery rows.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"isporukas"})
    public static class Isporuke {

        // Isporuke's own type falls into the package's metadata namespace, so the form namespace
        // is named here. Each list item becomes one Isporuka element, in list order.
        @XmlElement(name = "Isporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", required = true)
        protected List<SIsporuka> isporukas;

        // Creates the list on first call and returns the live list, not a copy. An empty list
        // writes no Isporuka element.
        public List<SIsporuka> getIsporukas() {
            if (isporukas == null) {
                isporukas = new ArrayList<SIsporuka>();
            }
            return isporukas;
        }
    }
}
