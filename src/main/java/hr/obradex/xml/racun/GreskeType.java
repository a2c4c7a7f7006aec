/*
 * Collects the errors of a service answer in a list that JAXB fills when unmarshalling.
 */
package hr.obradex.xml.racun;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Errors the service reports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskeType", propOrder = {"greska"})
public class GreskeType {

    @XmlElement(name = "Greska", required = true)
    protected List<GreskaType> greska;

    // Creates the list on the first call, so callers never get null, even for an answer with no
    // errors; the same live list is returned each time.
    public List<GreskaType> getGreska() {
        if (greska == null) {
            greska = new ArrayList<GreskaType>();
        }
        return greska;
    }
}
