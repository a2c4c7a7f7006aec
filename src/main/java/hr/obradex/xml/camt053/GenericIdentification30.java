/*
 * Holds string Id, Issr and SchmeNm. Unlike the other generic identifiers, Issr is also marked
 * required and comes before SchmeNm in the written order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for GenericIdentification30 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericIdentification30", propOrder = {
    "id",
    "issr",
    "schmeNm"
})
public class GenericIdentification30 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    // Required here, unlike Issr in GenericIdentification1 and GenericIdentification3. The setter
    // still accepts null.
    @XmlElement(name = "Issr", required = true)
    protected String issr;
    // Comes last in propOrder, so it is written after Issr.
    @XmlElement(name = "SchmeNm")
    protected String schmeNm;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

    public String getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(String value) {
        this.schmeNm = value;
    }

}
