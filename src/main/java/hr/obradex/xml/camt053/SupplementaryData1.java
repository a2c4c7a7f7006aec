/*
 * Maps one supplementary-data element to Java: JAXB reads and writes the two fields directly,
 * emitting PlcAndNm before Envlp. The getters and setters only return or replace these references.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for SupplementaryData1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplementaryData1", propOrder = {
    "plcAndNm",
    "envlp"
})
public class SupplementaryData1 {

    @XmlElement(name = "PlcAndNm")
    protected String plcAndNm;
    // The mapping marks Envlp as required, but nothing in this class checks it, so the field stays
    // null when the element is missing.
    @XmlElement(name = "Envlp", required = true)
    protected SupplementaryDataEnvelope1 envlp;

    public String getPlcAndNm() {
        return plcAndNm;
    }

    public void setPlcAndNm(String value) {
        this.plcAndNm = value;
    }

    public SupplementaryDataEnvelope1 getEnvlp() {
        return envlp;
    }

    public void setEnvlp(SupplementaryDataEnvelope1 value) {
        this.envlp = value;
    }

}
