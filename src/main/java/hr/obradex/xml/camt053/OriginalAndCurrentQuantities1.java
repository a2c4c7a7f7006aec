/*
 * Pairs two required decimal amounts, FaceAmt then AmtsdVal, as XML elements bound through the
 * fields.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for OriginalAndCurrentQuantities1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalAndCurrentQuantities1", propOrder = {
    "faceAmt",
    "amtsdVal"
})
public class OriginalAndCurrentQuantities1 {

    // The required flag shapes only the schema, so unmarshalling without schema validation leaves
    // a missing element null. BigDecimal keeps the decimal text exact, with no floating-point
    // rounding.
    @XmlElement(name = "FaceAmt", required = true)
    protected BigDecimal faceAmt;
    @XmlElement(name = "AmtsdVal", required = true)
    protected BigDecimal amtsdVal;

    public BigDecimal getFaceAmt() {
        return faceAmt;
    }

    public void setFaceAmt(BigDecimal value) {
        this.faceAmt = value;
    }

    public BigDecimal getAmtsdVal() {
        return amtsdVal;
    }

    public void setAmtsdVal(BigDecimal value) {
        this.amtsdVal = value;
    }

}
