/*
 * Gives the period the form covers as a start date and an end date, both required and written in
 * that order. Each Calendar passes through Adapter2, which hands the conversion to DateAdapter,
 * and is declared as text of schema type date.
 */
package hr.obradex.xml.di;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {
        "datumOd", "datumDo"})
public class SRazdoblje {

    // type = String.class tells JAXB that the adapted value is text; nothing checks that DatumOd
    // comes before DatumDo.
    @XmlElement(name = "DatumOd", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumOd;
    @XmlElement(name = "DatumDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumDo;

    public Calendar getDatumOd() {
        return datumOd;
    }

    public void setDatumOd(Calendar value) {
        this.datumOd = value;
    }

    public Calendar getDatumDo() {
        return datumDo;
    }

    public void setDatumDo(Calendar value) {
        this.datumDo = value;
    }
}
