/*
 * Postal address made of a country text and repeated AdrLine elements, filled through setCtry and
 * the list returned by getAdrLines.
 */
package hr.obradex.xml.sepa119;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Postal address; the HR set allows country and up to two address lines.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddress24", propOrder = {"ctry", "adrLines"})
public class PostalAddress24 {

    @XmlElement(name = "Ctry")
    protected String ctry;
    // Each entry becomes one AdrLine element, in list order.
    @XmlElement(name = "AdrLine")
    protected List<String> adrLines;

    public void setCtry(String value) {
        this.ctry = value;
    }

    // Creates the list on first use and returns the field itself. Nothing here limits how many
    // lines are added.
    public List<String> getAdrLines() {
        if (adrLines == null) {
            adrLines = new ArrayList<String>();
        }
        return adrLines;
    }
}
