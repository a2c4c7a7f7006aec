/*
 * Models the header for JAXB: a period, two dates converted by Adapter2, the taxpayer and the
 * compiler, written in the propOrder sequence Razdoblje, NaDan, NisuNaplaceniDo, PorezniObveznik,
 * IzvjesceSastavio. ObrazacOPZ holds one header, and the setters store the nested objects by
 * reference, so later changes to those objects show in the output.
 */
package hr.obradex.xml.opzstat1;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Header: period, the day of the balance, the due-date limit, taxpayer and compiler.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"razdoblje", "naDan", "nisuNaplaceniDo", "porezniObveznik", "izvjesceSastavio"})
public class SZaglavlje {

    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    // Both dates use type = String.class with Adapter2, so each Calendar is written as the
    // adapter's string and typed xs:date in the schema. The class does not check how the dates
    // relate to the period.
    @XmlElement(name = "NaDan", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar naDan;
    @XmlElement(name = "NisuNaplaceniDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar nisuNaplaceniDo;
    // Required, but if it is left null the element is omitted and getPorezniObveznik() returns
    // null.
    @XmlElement(name = "PorezniObveznik", required = true)
    protected SPorezniObveznik porezniObveznik;
    @XmlElement(name = "IzvjesceSastavio", required = true)
    protected SIzvjesceSastavio izvjesceSastavio;

    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    public Calendar getNaDan() {
        return naDan;
    }

    public void setNaDan(Calendar value) {
        this.naDan = value;
    }

    public Calendar getNisuNaplaceniDo() {
        return nisuNaplaceniDo;
    }

    public void setNisuNaplaceniDo(Calendar value) {
        this.nisuNaplaceniDo = value;
    }

    public SPorezniObveznik getPorezniObveznik() {
        return porezniObveznik;
    }

    public void setPorezniObveznik(SPorezniObveznik value) {
        this.porezniObveznik = value;
    }

    public SIzvjesceSastavio getIzvjesceSastavio() {
        return izvjesceSastavio;
    }

    public void setIzvjesceSastavio(SIzvjesceSastavio value) {
        this.izvjesceSastavio = value;
    }
}
