package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Financial institution servicing an account for the debtor.
 * 
 * <p>
 * Java class for BranchAndFinancialInstitutionIdentification6DbtrAgt complex
 * type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="BranchAndFinancialInstitutionIdentification6DbtrAgt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FinInstnId" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}FinancialInstitutionIdentification18DbtrAgt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchAndFinancialInstitutionIdentification6DbtrAgt", propOrder = { "finInstnId" })
public class BranchAndFinancialInstitutionIdentification6DbtrAgt {

	// Required child; when it is null the agent element is written without an identification.
	@XmlElement(name = "FinInstnId", required = true)
	protected FinancialInstitutionIdentification18DbtrAgt finInstnId;

	/**
	 * Unique and unambiguous identification of a financial institution or a
	 * branch of a financial institution.
	 * 
	 * Gets the value of the finInstnId property.
	 * 
	 * @return possible object is
	 *         {@link FinancialInstitutionIdentification18DbtrAgt }
	 * 
	 */
	public FinancialInstitutionIdentification18DbtrAgt getFinInstnId() {
		return finInstnId;
	}

	/**
	 * Sets the value of the finInstnId property.
	 * 
	 * @param value allowed object is
	 *            {@link FinancialInstitutionIdentification18DbtrAgt }
	 * 
	 */
	public void setFinInstnId(FinancialInstitutionIdentification18DbtrAgt value) {
		this.finInstnId = value;
		
	}

}
