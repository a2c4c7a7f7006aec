package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sTijelo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTijelo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Racuni" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0}sRacuniList"/>
 *         &lt;element name="Ukupno" type="{http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0}sRacuniUkupno"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = { "racuni",
		"ukupno" })
public class STijelo {

	// Both children are required by the schema, but a null reference is simply omitted on
	// marshalling.
	@XmlElement(name = "Racuni", required = true)
	protected SRacuniList racuni;
	@XmlElement(name = "Ukupno", required = true)
	protected SRacuniUkupno ukupno;

	/**
	 * Gets the value of the racuni property.
	 * 
	 * @return possible object is {@link SRacuniList }
	 * 
	 */
	public SRacuniList getRacuni() {
		// Returns null until set; unlike SRacuniList.getRS, no object is created on demand.
		return racuni;
	}

	/**
	 * Sets the value of the racuni property.
	 * 
	 * @param value allowed object is {@link SRacuniList }
	 * 
	 */
	public void setRacuni(SRacuniList value) {
		this.racuni = value;
	}

	/**
	 * Gets the value of the ukupno property.
	 * 
	 * @return possible object is {@link SRacuniUkupno }
	 * 
	 */
	public SRacuniUkupno getUkupno() {
		return ukupno;
	}

	/**
	 * Sets the value of the ukupno property.
	 * 
	 * @param value allowed object is {@link SRacuniUkupno }
	 * 
	 */
	public void setUkupno(SRacuniUkupno value) {
		this.ukupno = value;
	}

}
