/*
 * Bundles four optional nested objects, PaymentCard4, PointOfInteraction1, CardAggregated2 and
 * CashAccount38, written by JAXB as Card, POI, AggtdNtry and PrePdAcct in that order. It shares
 * the Card, POI and PrePdAcct layout with CardTransaction17, differing only in the third element.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CardEntry4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardEntry4", propOrder = {
    "card",
    "poi",
    "aggtdNtry",
    "prePdAcct"
})
public class CardEntry4 {

    @XmlElement(name = "Card")
    protected PaymentCard4 card;
    // Accessors are getPOI and setPOI, following the element name rather than the lower-case
    // field.
    @XmlElement(name = "POI")
    protected PointOfInteraction1 poi;
    @XmlElement(name = "AggtdNtry")
    protected CardAggregated2 aggtdNtry;
    @XmlElement(name = "PrePdAcct")
    protected CashAccount38 prePdAcct;

    public PaymentCard4 getCard() {
        return card;
    }

    public void setCard(PaymentCard4 value) {
        this.card = value;
    }

    public PointOfInteraction1 getPOI() {
        return poi;
    }

    public void setPOI(PointOfInteraction1 value) {
        this.poi = value;
    }

    public CardAggregated2 getAggtdNtry() {
        return aggtdNtry;
    }

    public void setAggtdNtry(CardAggregated2 value) {
        this.aggtdNtry = value;
    }

    public CashAccount38 getPrePdAcct() {
        return prePdAcct;
    }

    public void setPrePdAcct(CashAccount38 value) {
        this.prePdAcct = value;
    }

}
