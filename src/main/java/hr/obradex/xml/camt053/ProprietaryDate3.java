/*
 * Pairs a free-text date type with its date value, both as JAXB-bound fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryDate3", propOrder = {"tp","dt"})
public class ProprietaryDate3 {

    // Both elements are marked required in the schema mapping. The setters themselves accept any
    // value, including null.
    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Dt", required = true)
    protected DateAndDateTime2Choice dt;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    public DateAndDateTime2Choice getDt() {
        return dt;
    }

    public void setDt(DateAndDateTime2Choice value) {
        this.dt = value;
    }

}
