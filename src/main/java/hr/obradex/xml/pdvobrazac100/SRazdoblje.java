package hr.obradex.xml.pdvobrazac100;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sRazdoblje complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sRazdoblje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DatumOd" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="DatumDo" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * <p>
 * <pre>
 * 
 * 
 * Razdoblje za koje se PDV obracunava.
 * 
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
    "datumOd",
    "datumDo"
})
public class SRazdoblje {

    // The XML side is a String that Adapter2 produces and parses, so the Calendar never reaches
    // the marshaller directly. Any formatting rule for the date lives in that adapter.
    @XmlElement(name = "DatumOd", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar datumOd;
    // propOrder writes DatumDo after DatumOd. Nothing here checks that it is not earlier than
    // datumOd.
    @XmlElement(name = "DatumDo", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar datumDo;

    /**
     * Prvi datum razdoblja.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getDatumOd() {
		// Returns the stored Calendar itself, so changing it alters this period.
		return datumOd;
	}

	/**
     * Sets the value of the datumOd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
	public void setDatumOd(Calendar datumOd) {
		// Keeps the reference passed in, so later changes the caller makes to that Calendar show
		// up here too.
		this.datumOd = datumOd;
	}

	/**
     * Posljednji datum razdoblja.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getDatumDo() {
		return datumDo;
	}

	/**
     * Sets the value of the datumDo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
	public void setDatumDo(Calendar datumDo) {
		this.datumDo = datumDo;
	}

}
