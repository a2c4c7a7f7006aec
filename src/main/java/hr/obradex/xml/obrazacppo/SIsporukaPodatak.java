/*
 * JAXB binding for one delivery period: two dates, the buyer rows, then the amount, written in
 * that order because of propOrder. Its fields are filled only through setters, and JAXB reads them
 * directly because access is by field.
 */
package hr.obradex.xml.obrazacppo;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Deliveries of one period: the buyers and the period total.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaPodatak", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"datumOd", "datumDo", "podaci", "iznos"})
public class SIsporukaPodatak {

    // type = String.class makes the XML side a string. Adapter2 converts between that string and
    // the Calendar, and the schema type is xs:date.
    @XmlElement(name = "DatumOd", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumOd;
    @XmlElement(name = "DatumDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumDo;
    @XmlElement(name = "Podaci", required = true)
    protected SPodaci podaci;
    // Exact decimal for the period amount. BigDecimal keeps the scale it was given, so 10.5 and
    // 10.50 can be written differently.
    @XmlElement(name = "Iznos", required = true)
    protected BigDecimal iznos;

    public void setDatumOd(Calendar value) {
        this.datumOd = value;
    }

    public void setDatumDo(Calendar value) {
        this.datumDo = value;
    }

    public void setPodaci(SPodaci value) {
        this.podaci = value;
    }

    public void setIznos(BigDecimal value) {
        this.iznos = value;
    }
}
