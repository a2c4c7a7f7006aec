/*
 * Records one garnishment as fields bound directly by JAXB in propOrder sequence. Tp is the only
 * element marked required. The date passes through Adapter2 between its XML text and a Calendar,
 * and the two indicators are wrapper Booleans, so absence stays distinguishable from false.
 */
package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for Garnishment3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Garnishment3", propOrder = {
    "tp",
    "grnshee",
    "grnshmtAdmstr",
    "refNb",
    "dt",
    "rmtdAmt",
    "fmlyMdclInsrncInd",
    "mplyeeTermntnInd"
})
public class Garnishment3 {

    // Marked required for the schema only. setTp accepts null, and then Tp is left out.
    @XmlElement(name = "Tp", required = true)
    protected GarnishmentType1 tp;
    // Grnshee and GrnshmtAdmstr share the type PartyIdentification135 but are separate elements,
    // so swapping them changes meaning without any type error.
    @XmlElement(name = "Grnshee")
    protected PartyIdentification135 grnshee;
    @XmlElement(name = "GrnshmtAdmstr")
    protected PartyIdentification135 grnshmtAdmstr;
    @XmlElement(name = "RefNb")
    protected String refNb;
    // The element is declared as String for JAXB and converted by Adapter2 into the Calendar kept
    // here, with schema type date.
    @XmlElement(name = "Dt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar dt;
    @XmlElement(name = "RmtdAmt")
    protected ActiveOrHistoricCurrencyAndAmount rmtdAmt;
    // Boolean rather than boolean, so null means the element was absent.
    @XmlElement(name = "FmlyMdclInsrncInd")
    protected Boolean fmlyMdclInsrncInd;
    @XmlElement(name = "MplyeeTermntnInd")
    protected Boolean mplyeeTermntnInd;

    public GarnishmentType1 getTp() {
        return tp;
    }

    public void setTp(GarnishmentType1 value) {
        this.tp = value;
    }

    public PartyIdentification135 getGrnshee() {
        return grnshee;
    }

    public void setGrnshee(PartyIdentification135 value) {
        this.grnshee = value;
    }

    public PartyIdentification135 getGrnshmtAdmstr() {
        return grnshmtAdmstr;
    }

    public void setGrnshmtAdmstr(PartyIdentification135 value) {
        this.grnshmtAdmstr = value;
    }

    public String getRefNb() {
        return refNb;
    }

    public void setRefNb(String value) {
        this.refNb = value;
    }

    // Returns the stored Calendar itself, so changing it after the call changes this object.
    public Calendar getDt() {
        return dt;
    }

    public void setDt(Calendar value) {
        this.dt = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
        return rmtdAmt;
    }

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.rmtdAmt = value;
    }

    // Returns the wrapper Boolean, which is null when the element was absent. Unboxing it into a
    // boolean without a null check throws NullPointerException.
    public Boolean isFmlyMdclInsrncInd() {
        return fmlyMdclInsrncInd;
    }

    public void setFmlyMdclInsrncInd(Boolean value) {
        this.fmlyMdclInsrncInd = value;
    }

    // Has the same null case as isFmlyMdclInsrncInd.
    public Boolean isMplyeeTermntnInd() {
        return mplyeeTermntnInd;
    }

    public void setMplyeeTermntnInd(Boolean value) {
        this.mplyeeTermntnInd = value;
    }

}
