/*
 * Groups four optional nested objects, written by JAXB as Card, POI, Tx and PrePdAcct in that
 * order. It has the same layout as CardEntry4 except that the third element is a
 * CardTransaction3Choice instead of a CardAggregated2.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CardTransaction17 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardTransaction17", propOrder = {
    "card",
    "poi",
    "tx",
    "prePdAcct"
})
public class CardTransaction17 {

    @XmlElement(name = "Card")
    protected PaymentCard4 card;
    @XmlElement(name = "POI")
    protected PointOfInteraction1 poi;
    // Nested choice object; null when no Tx element is present.
    @XmlElement(name = "Tx")
    protected CardTransaction3Choice tx;
    @XmlElement(name = "PrePdAcct")
    protected CashAccount38 prePdAcct;

    public PaymentCard4 getCard() {
        return card;
    }

    public void setCard(PaymentCard4 value) {
        this.card = value;
    }

    // Named getPOI to match the element, not the lower-case field.
    public PointOfInteraction1 getPOI() {
        return poi;
    }

    public void setPOI(PointOfInteraction1 value) {
        this.poi = value;
    }

    public CardTransaction3Choice getTx() {
        return tx;
    }

    public void setTx(CardTransaction3Choice value) {
        this.tx = value;
    }

    public CashAccount38 getPrePdAcct() {
        return prePdAcct;
    }

    public void setPrePdAcct(CashAccount38 value) {
        this.prePdAcct = value;
    }

}
