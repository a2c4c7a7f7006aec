/*
 * Holds the four totals of the form body, one for each amount column of the buyer rows. Nothing
 * here sums the rows; the caller sets each total. For example, I1 values of 100.00 and 50.00 in
 * two rows mean calling setI1 with 150.00. Values are stored as given, with no rounding.
 */
package hr.obradex.xml.obrazaczp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Column totals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukeUkupno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0", propOrder = {"i1", "i2", "i3", "i4"})
public class SIsporukeUkupno {

    @XmlElement(name = "I1", required = true)
    protected BigDecimal i1;
    @XmlElement(name = "I2", required = true)
    protected BigDecimal i2;
    @XmlElement(name = "I3", required = true)
    protected BigDecimal i3;
    @XmlElement(name = "I4", required = true)
    protected BigDecimal i4;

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
