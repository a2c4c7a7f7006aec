package hr.obradex.xml.obrazacura;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for sRazdoblje complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRazdoblje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = { "datumOd", "datumDo" })
public class SRazdoblje {

	// Both dates use the same adapter as R3 so they are written as xs:date text; type =
	// String.class is needed for the adapter to apply.
	@XmlElement(name = "DatumOd", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")
	protected Calendar datumOd;
	@XmlElement(name = "DatumDo", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")
	protected Calendar datumDo;

	/**
	 * Gets the value of the datumOd property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getDatumOd() {
		// Nothing checks that DatumOd comes before DatumDo; any ordering is kept as set.
		return datumOd;
	}

	/**
	 * Sets the value of the datumOd property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setDatumOd(Calendar value) {
		this.datumOd = value;
	}

	/**
	 * Gets the value of the datumDo property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getDatumDo() {
		return datumDo;
	}

	/**
	 * Sets the value of the datumDo property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setDatumDo(Calendar value) {
		this.datumDo = value;
	}

}
