/*
 * Describes a cash deposit by note denomination, number of notes and total amount, each a required
 * element written in NoteDnmtn, NbOfNotes, Amt order. The class only stores these values and does
 * not check that the count times the denomination equals the amount.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CashDeposit1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashDeposit1", propOrder = {
    "noteDnmtn",
    "nbOfNotes",
    "amt"
})
public class CashDeposit1 {

    @XmlElement(name = "NoteDnmtn", required = true)
    protected ActiveCurrencyAndAmount noteDnmtn;
    // Kept as text rather than a number, so a caller doing arithmetic must parse it; for example,
    // Integer.parseInt on "20" gives 20.
    @XmlElement(name = "NbOfNotes", required = true)
    protected String nbOfNotes;
    @XmlElement(name = "Amt", required = true)
    protected ActiveCurrencyAndAmount amt;

    public ActiveCurrencyAndAmount getNoteDnmtn() {
        return noteDnmtn;
    }

    public void setNoteDnmtn(ActiveCurrencyAndAmount value) {
        this.noteDnmtn = value;
    }

    public String getNbOfNotes() {
        return nbOfNotes;
    }

    public void setNbOfNotes(String value) {
        this.nbOfNotes = value;
    }

    public ActiveCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveCurrencyAndAmount value) {
        this.amt = value;
    }

}
