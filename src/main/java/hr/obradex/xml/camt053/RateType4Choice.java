/*
 * JAXB choice between a decimal percentage and free text, marshalled as Pctg then Othr. Both
 * fields are optional and independent, so setting one does not clear the other.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for RateType4Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType4Choice", propOrder = {
    "pctg",
    "othr"
})
public class RateType4Choice {

    // The number is stored exactly as given. Nothing in this class scales or rounds it.
    @XmlElement(name = "Pctg")
    protected BigDecimal pctg;
    @XmlElement(name = "Othr")
    protected String othr;

    public BigDecimal getPctg() {
        return pctg;
    }

    public void setPctg(BigDecimal value) {
        this.pctg = value;
    }

    public String getOthr() {
        return othr;
    }

    public void setOthr(String value) {
        this.othr = value;
    }

}
