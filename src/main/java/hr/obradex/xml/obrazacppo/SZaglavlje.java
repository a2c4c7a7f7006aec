/*
 * JAXB binding for the form header: period, taxpayer, compiler and office, all required and
 * written in that order. The three nested objects are built separately and attached by reference
 * through the setters.
 */
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Header of the form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"razdoblje", "obveznik", "obracunSastavio", "ispostava"})
public class SZaglavlje {

    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "Obveznik", required = true)
    protected SPoslovniSubjektProsireno obveznik;
    @XmlElement(name = "ObracunSastavio", required = true)
    protected SObracunSastavio obracunSastavio;
    // CollapsedStringAdapter trims and collapses whitespace when reading, so "  12   34 "
    // unmarshals as "12 34". Marshalling passes the string through unchanged.
    @XmlElement(name = "Ispostava", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String ispostava;

    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    public void setObveznik(SPoslovniSubjektProsireno value) {
        this.obveznik = value;
    }

    public void setObracunSastavio(SObracunSastavio value) {
        this.obracunSastavio = value;
    }

    // The value is stored raw; token collapsing applies only on unmarshal.
    public void setIspostava(String value) {
        this.ispostava = value;
    }
}
