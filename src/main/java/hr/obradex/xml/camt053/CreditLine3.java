/*
 * Describes a credit line by an inclusion flag and an optional type, amount and date, written in
 * Incl, Tp, Amt, Dt order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CreditLine3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditLine3", propOrder = {
    "incl",
    "tp",
    "amt",
    "dt"
})
public class CreditLine3 {

    // A primitive boolean, so it is never null. A new object reads false until setIncl is called,
    // and the Incl element always has a value to write.
    @XmlElement(name = "Incl")
    protected boolean incl;
    @XmlElement(name = "Tp")
    protected CreditLineType1Choice tp;
    // Unlike the amount in CashBalance8, this Amt is optional, so a null value simply leaves the
    // element out.
    @XmlElement(name = "Amt")
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "Dt")
    protected DateAndDateTime2Choice dt;

    public boolean isIncl() {
        return incl;
    }

    public void setIncl(boolean value) {
        this.incl = value;
    }

    public CreditLineType1Choice getTp() {
        return tp;
    }

    public void setTp(CreditLineType1Choice value) {
        this.tp = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

    public DateAndDateTime2Choice getDt() {
        return dt;
    }

    public void setDt(DateAndDateTime2Choice value) {
        this.dt = value;
    }

}
