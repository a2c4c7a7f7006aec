package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sZaglavlje complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sZaglavlje">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Razdoblje" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0}sRazdoblje"/>
 *         &lt;element name="Obveznik" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0}sPorezniObveznik"/>
 *         &lt;element name="ObracunSastavio" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0}sIspunjavatelj"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = { "razdoblje",
		"obveznik", "obracunSastavio" })
public class SZaglavlje {

	// Elements are written in propOrder order: Razdoblje, Obveznik, then ObracunSastavio, as the
	// schema sequence requires.
	@XmlElement(name = "Razdoblje", required = true)
	protected SRazdoblje razdoblje;
	@XmlElement(name = "Obveznik", required = true)
	protected SPorezniObveznik obveznik;
	// The required flag does not stop a null here from marshalling; that element is just left out.
	@XmlElement(name = "ObracunSastavio", required = true)
	protected SIspunjavatelj obracunSastavio;

	/**
	 * Gets the value of the razdoblje property.
	 * 
	 * @return possible object is {@link SRazdoblje }
	 * 
	 */
	public SRazdoblje getRazdoblje() {
		return razdoblje;
	}

	/**
	 * Sets the value of the razdoblje property.
	 * 
	 * @param value allowed object is {@link SRazdoblje }
	 * 
	 */
	public void setRazdoblje(SRazdoblje value) {
		this.razdoblje = value;
	}

	/**
	 * Gets the value of the obveznik property.
	 * 
	 * @return possible object is {@link SPorezniObveznik }
	 * 
	 */
	public SPorezniObveznik getObveznik() {
		return obveznik;
	}

	/**
	 * Sets the value of the obveznik property.
	 * 
	 * @param value allowed object is {@link SPorezniObveznik }
	 * 
	 */
	public void setObveznik(SPorezniObveznik value) {
		this.obveznik = value;
	}

	/**
	 * Gets the value of the obracunSastavio property.
	 * 
	 * @return possible object is {@link SIspunjavatelj }
	 * 
	 */
	public SIspunjavatelj getObracunSastavio() {
		return obracunSastavio;
	}

	/**
	 * Sets the value of the obracunSastavio property.
	 * 
	 * @param value allowed object is {@link SIspunjavatelj }
	 * 
	 */
	public void setObracunSastavio(SIspunjavatelj value) {
		this.obracunSastavio = value;
	}

}
