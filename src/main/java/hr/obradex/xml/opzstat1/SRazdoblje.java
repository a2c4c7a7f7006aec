/*
 * Holds two Calendar dates, written as DatumOd then DatumDo through Adapter2. The class only
 * stores them, offering setters for Java code while JAXB reads the fields directly.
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
 * Reporting period; both dates are written through Adapter2 (xs:date).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"datumOd", "datumDo"})
public class SRazdoblje {

    // type = String.class tells JAXB the adapter's output is a string, and XmlSchemaType marks it
    // as xs:date in any generated schema. Nothing compares this date with DatumDo.
    @XmlElement(name = "DatumOd", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumOd;
    @XmlElement(name = "DatumDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumDo;

    public void setDatumOd(Calendar value) {
        this.datumOd = value;
    }

    public void setDatumDo(Calendar value) {
        this.datumDo = value;
    }
}
