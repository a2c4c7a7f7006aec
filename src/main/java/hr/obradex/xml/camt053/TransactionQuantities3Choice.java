/*
 * Gives a transaction quantity in one of three forms: a proprietary quantity, original and current
 * face amounts, or a financial instrument quantity choice. JAXB reads and writes the three fields
 * directly. Any non-null fields are emitted in the order Prtry, OrgnlAndCurFaceAmt, Qty, and null
 * ones are left out.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionQuantities3Choice", propOrder = {"prtry","orgnlAndCurFaceAmt","qty"})
public class TransactionQuantities3Choice {

    @XmlElement(name = "Prtry")
    protected ProprietaryQuantity1 prtry;
    @XmlElement(name = "OrgnlAndCurFaceAmt")
    protected OriginalAndCurrentQuantities1 orgnlAndCurFaceAmt;
    @XmlElement(name = "Qty")
    protected FinancialInstrumentQuantity1Choice qty;

    public ProprietaryQuantity1 getPrtry() {
        return prtry;
    }

    public void setPrtry(ProprietaryQuantity1 value) {
        this.prtry = value;
    }

    public OriginalAndCurrentQuantities1 getOrgnlAndCurFaceAmt() {
        return orgnlAndCurFaceAmt;
    }

    public void setOrgnlAndCurFaceAmt(OriginalAndCurrentQuantities1 value) {
        this.orgnlAndCurFaceAmt = value;
    }

    public FinancialInstrumentQuantity1Choice getQty() {
        return qty;
    }

    public void setQty(FinancialInstrumentQuantity1Choice value) {
        this.qty = value;
    }

}
