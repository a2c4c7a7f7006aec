/*
 * JAXB holder for a referred document. It holds an optional type, a number, a related date and any
 * number of line-detail entries, marshalled in that order. The scalar fields use plain getters and
 * setters, while the line details are reached only through a lazily created live list.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for ReferredDocumentInformation7 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferredDocumentInformation7", propOrder = {
    "tp",
    "nb",
    "rltdDt",
    "lineDtls"
})
public class ReferredDocumentInformation7 {

    @XmlElement(name = "Tp")
    protected ReferredDocumentType4 tp;
    @XmlElement(name = "Nb")
    protected String nb;
    // The Calendar is converted to and from its XML text through Adapter2, with date as the schema
    // type. The adapter, not this class, decides the text form.
    @XmlElement(name = "RltdDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar rltdDt;
    @XmlElement(name = "LineDtls")
    protected List<DocumentLineInformation1> lineDtls;

    public ReferredDocumentType4 getTp() {
        return tp;
    }

    public void setTp(ReferredDocumentType4 value) {
        this.tp = value;
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String value) {
        this.nb = value;
    }

    public Calendar getRltdDt() {
        return rltdDt;
    }

    public void setRltdDt(Calendar value) {
        this.rltdDt = value;
    }

    // Never returns null. The first call creates an empty ArrayList, and every later call returns
    // that same list. There is no setter, so callers add, remove or clear entries on the returned
    // list, and those changes are what JAXB marshals.
    public List<DocumentLineInformation1> getLineDtls() {
        if (lineDtls == null) {
            lineDtls = new ArrayList<DocumentLineInformation1>();
        }
        return this.lineDtls;
    }

}
