/*
 * Names a tax amount type either by a proprietary string or by a code string, each a JAXB-bound
 * field. When both are set, Prtry precedes Cd in the output.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxAmountType1Choice", propOrder = {"prtry","cd"})
public class TaxAmountType1Choice {

    @XmlElement(name = "Prtry")
    protected String prtry;
    @XmlElement(name = "Cd")
    protected String cd;

    public String getPrtry() {
        return prtry;
    }

    public void setPrtry(String value) {
        this.prtry = value;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String value) {
        this.cd = value;
    }

}
