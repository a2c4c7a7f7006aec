/*
 * Binds a required PgNb string and a LastPgInd flag for XML through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for Pagination1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pagination1", propOrder = {
    "pgNb",
    "lastPgInd"
})
public class Pagination1 {

    @XmlElement(name = "PgNb", required = true)
    protected String pgNb;
    // This is a primitive boolean, so a missing LastPgInd element reads as false and a false value
    // cannot be told apart from an absent one. The flag is written on every marshal because it can
    // never be null.
    @XmlElement(name = "LastPgInd")
    protected boolean lastPgInd;

    public String getPgNb() {
        return pgNb;
    }

    public void setPgNb(String value) {
        this.pgNb = value;
    }

    public boolean isLastPgInd() {
        return lastPgInd;
    }

    public void setLastPgInd(boolean value) {
        this.lastPgInd = value;
    }

}
