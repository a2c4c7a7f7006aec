/*
 * Wraps one optional Cd text holding the purpose code; a null code leaves Cd out.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Purpose of the payment as an external code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Purpose2Choice", propOrder = {"cd"})
public class Purpose2Choice {

    @XmlElement(name = "Cd")
    protected String cd;

    // The code is written as given; nothing here checks it against the external code list.
    public void setCd(String value) {
        this.cd = value;
    }
}
