/*
 * Binds four optional elements in order: a nested PlainCardData1, CardCtryCd text, a
 * GenericIdentification1 for CardBrnd and AddtlCardData text. JAXB uses the fields directly and
 * leaves any null one out of the output.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for PaymentCard4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentCard4", propOrder = {
    "plainCardData",
    "cardCtryCd",
    "cardBrnd",
    "addtlCardData"
})
public class PaymentCard4 {

    // This holds a nested PlainCardData1, which carries the required PAN and XpryDt elements. When
    // this field is set, those elements are marshalled as part of this element.
    @XmlElement(name = "PlainCardData")
    protected PlainCardData1 plainCardData;
    @XmlElement(name = "CardCtryCd")
    protected String cardCtryCd;
    @XmlElement(name = "CardBrnd")
    protected GenericIdentification1 cardBrnd;
    // This is free text with no format check.
    @XmlElement(name = "AddtlCardData")
    protected String addtlCardData;

    public PlainCardData1 getPlainCardData() {
        return plainCardData;
    }

    public void setPlainCardData(PlainCardData1 value) {
        this.plainCardData = value;
    }

    public String getCardCtryCd() {
        return cardCtryCd;
    }

    public void setCardCtryCd(String value) {
        this.cardCtryCd = value;
    }

    public GenericIdentification1 getCardBrnd() {
        return cardBrnd;
    }

    public void setCardBrnd(GenericIdentification1 value) {
        this.cardBrnd = value;
    }

    public String getAddtlCardData() {
        return addtlCardData;
    }

    public void setAddtlCardData(String value) {
        this.addtlCardData = value;
    }

}
