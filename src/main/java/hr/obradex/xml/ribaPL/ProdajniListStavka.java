package hr.obradex.xml.ribaPL;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ProdajniListStavka complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ProdajniListStavka">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://tempuri.org/}VrstamorgID"/>
 *         &lt;element ref="{http://tempuri.org/}StanjeRibe"/>
 *         &lt;element ref="{http://tempuri.org/}KolicinaKg"/>
 *         &lt;element ref="{http://tempuri.org/}JedinicnaCijena"/>
 *         &lt;element ref="{http://tempuri.org/}Velicina"/>
 *         &lt;element ref="{http://tempuri.org/}Prezentacija"/>
 *         &lt;element ref="{http://tempuri.org/}Prezervacija"/>
 *         &lt;element ref="{http://tempuri.org/}Svjezina"/>
 *         &lt;element ref="{http://tempuri.org/}Odrediste"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProdajniListStavka", propOrder = {
		"vrstamorgID",
		"stanjeRibe",
		"kolicinaKg",
		"jedinicnaCijena",
		"velicina",
		"prezentacija",
		"prezervacija",
		"svjezina",
		"odrediste" })
public class ProdajniListStavka {

	// Primitive int fields are always written, so a value never set is sent as 0 and cannot be
	// left out.
	@XmlElement(name = "VrstamorgID")
	protected int vrstamorgID;
	@XmlElement(name = "StanjeRibe")
	protected int stanjeRibe;
	// Marked required, yet a null here is still marshalled by omitting the element.
	@XmlElement(name = "KolicinaKg", required = true)
	protected BigDecimal kolicinaKg;
	// BigDecimal keeps the exact decimal scale on the wire, unlike double.
	@XmlElement(name = "JedinicnaCijena", required = true)
	protected BigDecimal jedinicnaCijena;
	// Strings left null are omitted from the output XML.
	@XmlElement(name = "Velicina")
	protected String velicina;
	@XmlElement(name = "Prezentacija")
	protected String prezentacija;
	@XmlElement(name = "Prezervacija")
	protected String prezervacija;
	@XmlElement(name = "Svjezina")
	protected String svjezina;
	// Like the other int fields, defaults to 0 when never set.
	@XmlElement(name = "Odrediste")
	protected int odrediste;

	/**
	 * Gets the value of the vrstamorgID property.
	 * 
	 */
	public int getVrstamorgID() {
		return vrstamorgID;
	}

	/**
	 * Sets the value of the vrstamorgID property.
	 * 
	 */
	public void setVrstamorgID(int value) {
		this.vrstamorgID = value;
	}

	/**
	 * Gets the value of the stanjeRibe property.
	 * 
	 */
	public int getStanjeRibe() {
		return stanjeRibe;
	}

	/**
	 * Sets the value of the stanjeRibe property.
	 * 
	 */
	public void setStanjeRibe(int value) {
		this.stanjeRibe = value;
	}

	/**
	 * Gets the value of the kolicinaKg property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getKolicinaKg() {
		return kolicinaKg;
	}

	/**
	 * Sets the value of the kolicinaKg property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setKolicinaKg(BigDecimal value) {
		this.kolicinaKg = value;
	}

	/**
	 * Gets the value of the jedinicnaCijena property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getJedinicnaCijena() {
		return jedinicnaCijena;
	}

	/**
	 * Sets the value of the jedinicnaCijena property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setJedinicnaCijena(BigDecimal value) {
		this.jedinicnaCijena = value;
	}

	/**
	 * Gets the value of the velicina property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVelicina() {
		return velicina;
	}

	/**
	 * Sets the value of the velicina property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setVelicina(String value) {
		this.velicina = value;
	}

	/**
	 * Gets the value of the prezentacija property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrezentacija() {
		return prezentacija;
	}

	/**
	 * Sets the value of the prezentacija property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPrezentacija(String value) {
		this.prezentacija = value;
	}

	/**
	 * Gets the value of the prezervacija property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrezervacija() {
		return prezervacija;
	}

	/**
	 * Sets the value of the prezervacija property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPrezervacija(String value) {
		this.prezervacija = value;
	}

	/**
	 * Gets the value of the svjezina property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSvjezina() {
		return svjezina;
	}

	/**
	 * Sets the value of the svjezina property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSvjezina(String value) {
		this.svjezina = value;
	}

	/**
	 * Gets the value of the odrediste property.
	 * 
	 */
	public int getOdrediste() {
		return odrediste;
	}

	/**
	 * Sets the value of the odrediste property.
	 * 
	 */
	public void setOdrediste(int value) {
		this.odrediste = value;
	}

}
