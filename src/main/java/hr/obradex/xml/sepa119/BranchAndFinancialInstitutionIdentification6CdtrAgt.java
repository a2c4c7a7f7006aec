package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Financial institution servicing an account for the creditor.
 * 
 * <p>
 * Java class for BranchAndFinancialInstitutionIdentification6CdtrAgt complex
 * type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BranchAndFinancialInstitutionIdentification6CdtrAgt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FinInstnId" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}FinancialInstitutionIdentification18CdtrAgt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification6CdtrAgt", propOrder = { "finInstnId" })
public class BranchAndFinancialInstitutionIdentification6CdtrAgt {

	// Required child; when it is null the whole agent element is emitted empty.
	@XmlElement(name = "FinInstnId", required = true)
	protected FinancialInstitutionIdentification18CdtrAgt finInstnId;

	/**
	 * Unique and unambiguous identification of a financial institution or a
	 * branch of a financial institution.
	 * 
	 * Gets the value of the finInstnId property.
	 * 
	 * @return possible object is
	 *         {@link FinancialInstitutionIdentification18CdtrAgt }
	 * 
	 */
	public FinancialInstitutionIdentification18CdtrAgt getFinInstnId() {
		return finInstnId;
	}

	/**
	 * Sets the value of the finInstnId property.
	 * 
	 * @param value allowed object is
	 *            {@link FinancialInstitutionIdentification18CdtrAgt }
	 * 
	 */
	public void setFinInstnId(FinancialInstitutionIdentification18CdtrAgt value) {
		this.finInstnId = value;
	}

}
