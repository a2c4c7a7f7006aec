/*
 * Models one buyer row of the form: a row number, the buyer's country code and VAT id, and four
 * amounts, written in that fixed order. The setters only store values; nothing here checks ranges
 * or numbering, or that the amounts add up.
 */
package hr.obradex.xml.obrazaczp;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One buyer: row number, country, VAT id and the four amount columns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", propOrder = {"redBr", "kodDrzave", "pdvid", "i1", "i2", "i3", "i4"})
public class SIsporuka {

    // BigInteger has no overflow limit, and the caller chooses the numbering, such as 1, 2, 3 for
    // successive rows.
    @XmlElement(name = "RedBr", required = true)
    protected BigInteger redBr;
    @XmlElement(name = "KodDrzave", required = true)
    protected TKodDrzave kodDrzave;
    @XmlElement(name = "PDVID", required = true)
    protected String pdvid;
    // No rounding or scale is applied here, so each amount is written with whatever scale the
    // caller's BigDecimal carries.
    @XmlElement(name = "I1", required = true)
    protected BigDecimal i1;
    @XmlElement(name = "I2", required = true)
    protected BigDecimal i2;
    @XmlElement(name = "I3", required = true)
    protected BigDecimal i3;
    @XmlElement(name = "I4", required = true)
    protected BigDecimal i4;

    public void setRedBr(BigInteger value) {
        this.redBr = value;
    }

    public void setKodDrzave(TKodDrzave value) {
        this.kodDrzave = value;
    }

    public void setPDVID(String value) {
        this.pdvid = value;
    }

    public void setI1(BigDecimal value) {
        this.i1 = value;
    }

    public void setI2(BigDecimal value) {
        this.i2 = value;
    }

    public void setI3(BigDecimal value) {
        this.i3 = value;
    }

    public void setI4(BigDecimal value) {
        this.i4 = value;
    }
}
