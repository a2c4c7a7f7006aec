package hr.obradex.xml.obrazacura;

import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for sRacun complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sRacun">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="R1" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="R2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="R3" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="R4" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="R5" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="R6" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="R7" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="R19" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R8" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R9" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R10" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R11" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R12" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R13" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R14" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R15" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R16" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R17" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="R18" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sRacun", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = { "r1", "r2", "r3", "r4", "r5", "r6", "r7", "r19", "r8",
		"r9", "r10", "r11", "r12", "r13", "r14", "r15", "r16", "r17", "r18" })
public class SRacun {

	// The propOrder places R19 between R7 and R8, so the element is written in that position;
	// reordering the list or fields by number would emit XML that no longer follows the schema
	// sequence.
	@XmlElement(name = "R1")
	protected int r1;
	// Being an int, R1 can never be null and is always written, as 0 when never set.
	@XmlElement(name = "R2", required = true)
	protected String r2;
	// The adapter turns the Calendar into the xs:date string, and type = String.class makes JAXB
	// treat the element as text; removing either would break the date format.
	@XmlElement(name = "R3", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")
	protected Calendar r3;
	@XmlElement(name = "R4", required = true)
	protected String r4;
	@XmlElement(name = "R5", required = true)
	protected String r5;
	// Like R1, R6 is a primitive, so an unset value is written as 0 rather than left out.
	@XmlElement(name = "R6")
	protected int r6;
	@XmlElement(name = "R7", required = true)
	protected String r7;
	// The required flag only shapes schema generation and validation; a null here is simply not
	// written, so callers must set every decimal before marshalling.
	@XmlElement(name = "R19", required = true)
	protected BigDecimal r19;
	@XmlElement(name = "R8", required = true)
	protected BigDecimal r8;
	@XmlElement(name = "R9", required = true)
	protected BigDecimal r9;
	@XmlElement(name = "R10", required = true)
	protected BigDecimal r10;
	@XmlElement(name = "R11", required = true)
	protected BigDecimal r11;
	@XmlElement(name = "R12", required = true)
	protected BigDecimal r12;
	@XmlElement(name = "R13", required = true)
	protected BigDecimal r13;
	@XmlElement(name = "R14", required = true)
	protected BigDecimal r14;
	@XmlElement(name = "R15", required = true)
	protected BigDecimal r15;
	@XmlElement(name = "R16", required = true)
	protected BigDecimal r16;
	@XmlElement(name = "R17", required = true)
	protected BigDecimal r17;
	@XmlElement(name = "R18", required = true)
	protected BigDecimal r18;

	/**
	 * Gets the value of the r1 property.
	 * 
	 */
	public int getR1() {
		// Returns 0 when unmarshalled XML lacked R1, because the int has no null state.
		return r1;
	}

	/**
	 * Sets the value of the r1 property.
	 * 
	 */
	public void setR1(int value) {
		this.r1 = value;
	}

	/**
	 * Gets the value of the r2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getR2() {
		return r2;
	}

	/**
	 * Sets the value of the r2 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setR2(String value) {
		this.r2 = value;
	}

	/**
	 * Gets the value of the r3 property.
	 * 
	 * @return possible object is {@link Calendar }
	 * 
	 */
	public Calendar getR3() {
		// May return null when R3 was never set; the instance is returned as is, not copied.
		return r3;
	}

	/**
	 * Sets the value of the r3 property.
	 * 
	 * @param value allowed object is {@link Calendar }
	 * 
	 */
	public void setR3(Calendar value) {
		// The setter stores the given Calendar itself, so later changes to that object appear in
		// the output.
		this.r3 = value;
	}

	/**
	 * Gets the value of the r4 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getR4() {
		return r4;
	}

	/**
	 * Sets the value of the r4 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setR4(String value) {
		this.r4 = value;
	}

	/**
	 * Gets the value of the r5 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getR5() {
		return r5;
	}

	/**
	 * Sets the value of the r5 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setR5(String value) {
		this.r5 = value;
	}

	/**
	 * Gets the value of the r6 property.
	 * 
	 */
	public int getR6() {
		return r6;
	}

	/**
	 * Sets the value of the r6 property.
	 * 
	 */
	public void setR6(int value) {
		this.r6 = value;
	}

	/**
	 * Gets the value of the r7 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getR7() {
		return r7;
	}

	/**
	 * Sets the value of the r7 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setR7(String value) {
		this.r7 = value;
	}

	/**
	 * Gets the value of the r19 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR19() {
		return r19;
	}

	/**
	 * Sets the value of the r19 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR19(BigDecimal value) {
		this.r19 = value;
	}

	/**
	 * Gets the value of the r8 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR8() {
		return r8;
	}

	/**
	 * Sets the value of the r8 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR8(BigDecimal value) {
		this.r8 = value;
	}

	/**
	 * Gets the value of the r9 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR9() {
		return r9;
	}

	/**
	 * Sets the value of the r9 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR9(BigDecimal value) {
		this.r9 = value;
	}

	/**
	 * Gets the value of the r10 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR10() {
		return r10;
	}

	/**
	 * Sets the value of the r10 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR10(BigDecimal value) {
		this.r10 = value;
	}

	/**
	 * Gets the value of the r11 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR11() {
		return r11;
	}

	/**
	 * Sets the value of the r11 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR11(BigDecimal value) {
		this.r11 = value;
	}

	/**
	 * Gets the value of the r12 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR12() {
		return r12;
	}

	/**
	 * Sets the value of the r12 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR12(BigDecimal value) {
		this.r12 = value;
	}

	/**
	 * Gets the value of the r13 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR13() {
		return r13;
	}

	/**
	 * Sets the value of the r13 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR13(BigDecimal value) {
		this.r13 = value;
	}

	/**
	 * Gets the value of the r14 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR14() {
		return r14;
	}

	/**
	 * Sets the value of the r14 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR14(BigDecimal value) {
		this.r14 = value;
	}

	/**
	 * Gets the value of the r15 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR15() {
		return r15;
	}

	/**
	 * Sets the value of the r15 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR15(BigDecimal value) {
		this.r15 = value;
	}

	/**
	 * Gets the value of the r16 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR16() {
		return r16;
	}

	/**
	 * Sets the value of the r16 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR16(BigDecimal value) {
		this.r16 = value;
	}

	/**
	 * Gets the value of the r17 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR17() {
		return r17;
	}

	/**
	 * Sets the value of the r17 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR17(BigDecimal value) {
		this.r17 = value;
	}

	/**
	 * Gets the value of the r18 property.
	 * 
	 * @return possible object is {@link BigDecimal }
	 * 
	 */
	public BigDecimal getR18() {
		return r18;
	}

	/**
	 * Sets the value of the r18 property.
	 * 
	 * @param value allowed object is {@link BigDecimal }
	 * 
	 */
	public void setR18(BigDecimal value) {
		this.r18 = value;
	}

}
