package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Set of elements providing specific information on the credit transfer
 * transactions.
 * 
 * <p>
 * Java class for CreditTransferTransaction34 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CreditTransferTransaction34">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PmtId" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}PaymentIdentification6"/>
 *         &lt;element name="PmtTpInf" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}PaymentTypeInformation26CdtTrfTxInf" minOccurs="0"/>
 *         &lt;element name="Amt" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}AmountType4Choice"/>
 *         &lt;element name="ChrgBr" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}ChargeBearerType1Code" minOccurs="0"/>
 *         &lt;element name="UltmtDbtr" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}PartyIdentification1352" minOccurs="0"/>
 *         &lt;element name="CdtrAgt" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}BranchAndFinancialInstitutionIdentification6CdtrAgt" minOccurs="0"/>
 *         &lt;element name="Cdtr" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}PartyIdentification1351"/>
 *         &lt;element name="CdtrAcct" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}CashAccount38Cdtr"/>
 *         &lt;element name="UltmtCdtr" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}PartyIdentification1352" minOccurs="0"/>
 *         &lt;element name="Purp" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}Purpose2Choice" minOccurs="0"/>
 *         &lt;element name="RmtInf" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}RemittanceInformation16" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditTransferTransaction34", propOrder = { "pmtId",
	"pmtTpInf",
	"amt",
	"chrgBr",
	"ultmtDbtr",
	"cdtrAgt",
	"cdtr",
	"cdtrAcct",
	"ultmtCdtr",
	"purp",
	"rmtInf" })
public class CreditTransferTransaction34 {

	// The propOrder above must follow the schema sequence; reordering the fields alone does not
	// change the output order.
	@XmlElement(name = "PmtId", required = true)
	protected PaymentIdentification6 pmtId;
	@XmlElement(name = "PmtTpInf")
	protected PaymentTypeInformation26CdtTrfTxInf pmtTpInf;
	// Required by the schema; a null value is omitted, and any schema validation then fails.
	@XmlElement(name = "Amt", required = true)
	protected AmountType4Choice amt;
	// Enum written as its XML string value; null omits ChrgBr.
	@XmlElement(name = "ChrgBr")
	@XmlSchemaType(name = "string")
	protected ChargeBearerType1Code chrgBr;
	// UltmtDbtr and UltmtCdtr share the type PartyIdentification1352, while Cdtr uses
	// PartyIdentification1351.
	@XmlElement(name = "UltmtDbtr")
	protected PartyIdentification1352 ultmtDbtr;
	// Optional; when it is null the creditor agent is left out.
	@XmlElement(name = "CdtrAgt")
	protected BranchAndFinancialInstitutionIdentification6CdtrAgt cdtrAgt;
	// Required party.
	@XmlElement(name = "Cdtr", required = true)
	protected PartyIdentification1351 cdtr;
	// Required; holds the creditor account id choice.
	@XmlElement(name = "CdtrAcct", required = true)
	protected CashAccount38Cdtr cdtrAcct;
	@XmlElement(name = "UltmtCdtr")
	protected PartyIdentification1352 ultmtCdtr;
	// Optional purpose; null omits Purp.
	@XmlElement(name = "Purp")
	protected Purpose2Choice purp;
	// Optional remittance information; null omits RmtInf.
	@XmlElement(name = "RmtInf")
	protected RemittanceInformation16 rmtInf;

	/**
	 * Unique identification, as assigned by a sending party, to unambiguously
	 * identify the transaction. This identification is passed on, unchanged,
	 * throughout the entire end-to-end chain.
	 * 
	 * Gets the value of the pmtId property.
	 * 
	 * @return possible object is {@link PaymentIdentification6 }
	 * 
	 */
	public PaymentIdentification6 getPmtId() {
		return pmtId;
	}

	/**
	 * Sets the value of the pmtId property.
	 * 
	 * @param value allowed object is {@link PaymentIdentification6 }
	 * 
	 */
	public void setPmtId(PaymentIdentification6 value) {
		this.pmtId = value;
	}

	/**
	 * Set of elements used to provide further details on the type of payment.
	 * 
	 * Gets the value of the pmtTpInf property.
	 * 
	 * @return possible object is {@link PaymentTypeInformation26CdtTrfTxInf }
	 * 
	 */
	public PaymentTypeInformation26CdtTrfTxInf getPmtTpInf() {
		return pmtTpInf;
	}

	/**
	 * Sets the value of the pmtTpInf property.
	 * 
	 * @param value allowed object is
	 *            {@link PaymentTypeInformation26CdtTrfTxInf }
	 * 
	 */
	public void setPmtTpInf(PaymentTypeInformation26CdtTrfTxInf value) {
		this.pmtTpInf = value;
	}

	/**
	 * Amount of money to be moved between the debtor and creditor.
	 * 
	 * Gets the value of the amt property.
	 * 
	 * @return possible object is {@link AmountType4Choice }
	 * 
	 */
	public AmountType4Choice getAmt() {
		return amt;
	}

	/**
	 * Sets the value of the amt property.
	 * 
	 * @param value allowed object is {@link AmountType4Choice }
	 * 
	 */
	public void setAmt(AmountType4Choice value) {
		this.amt = value;
	}

	/**
	 * Specifies which party will bear the charges associated with the
	 * processing of the payment transaction.
	 * 
	 * Gets the value of the chrgBr property.
	 * 
	 * @return possible object is {@link ChargeBearerType1Code }
	 * 
	 */
	public ChargeBearerType1Code getChrgBr() {
		return chrgBr;
	}

	/**
	 * Sets the value of the chrgBr property.
	 * 
	 * @param value allowed object is {@link ChargeBearerType1Code }
	 * 
	 */
	public void setChrgBr(ChargeBearerType1Code value) {
		this.chrgBr = value;
	}

	/**
	 * Ultimate party that owes an amount of money to the (ultimate) creditor.
	 * 
	 * Gets the value of the ultmtDbtr property.
	 * 
	 * @return possible object is {@link PartyIdentification1352 }
	 * 
	 */
	public PartyIdentification1352 getUltmtDbtr() {
		return ultmtDbtr;
	}

	/**
	 * Sets the value of the ultmtDbtr property.
	 * 
	 * @param value allowed object is {@link PartyIdentification1352 }
	 * 
	 */
	public void setUltmtDbtr(PartyIdentification1352 value) {
		this.ultmtDbtr = value;
	}

	/**
	 * Financial institution servicing an account for the creditor.
	 * 
	 * Gets the value of the cdtrAgt property.
	 * 
	 * @return possible object is
	 *         {@link BranchAndFinancialInstitutionIdentification6CdtrAgt }
	 * 
	 */
	public BranchAndFinancialInstitutionIdentification6CdtrAgt getCdtrAgt() {
		return cdtrAgt;
	}

	/**
	 * Sets the value of the cdtrAgt property.
	 * 
	 * @param value allowed object is
	 *            {@link BranchAndFinancialInstitutionIdentification6CdtrAgt }
	 * 
	 */
	public void setCdtrAgt(
		BranchAndFinancialInstitutionIdentification6CdtrAgt value) {
		this.cdtrAgt = value;
	}

	/**
	 * Party to which an amount of money is due.
	 * 
	 * Gets the value of the cdtr property.
	 * 
	 * @return possible object is {@link PartyIdentification1351 }
	 * 
	 */
	public PartyIdentification1351 getCdtr() {
		return cdtr;
	}

	/**
	 * Sets the value of the cdtr property.
	 * 
	 * @param value allowed object is {@link PartyIdentification1351 }
	 * 
	 */
	public void setCdtr(PartyIdentification1351 value) {
		this.cdtr = value;
	}

	/**
	 * Identification of the creditor's account.
	 * 
	 * Gets the value of the cdtrAcct property.
	 * 
	 * @return possible object is {@link CashAccount38Cdtr }
	 * 
	 */
	public CashAccount38Cdtr getCdtrAcct() {
		return cdtrAcct;
	}

	/**
	 * Sets the value of the cdtrAcct property.
	 * 
	 * @param value allowed object is {@link CashAccount38Cdtr }
	 * 
	 */
	public void setCdtrAcct(CashAccount38Cdtr value) {
		this.cdtrAcct = value;
	}

	/**
	 * Ultimate party to which an amount of money is due.
	 * 
	 * Gets the value of the ultmtCdtr property.
	 * 
	 * @return possible object is {@link PartyIdentification1352 }
	 * 
	 */
	public PartyIdentification1352 getUltmtCdtr() {
		return ultmtCdtr;
	}

	/**
	 * Sets the value of the ultmtCdtr property.
	 * 
	 * @param value allowed object is {@link PartyIdentification1352 }
	 * 
	 */
	public void setUltmtCdtr(PartyIdentification1352 value) {
		this.ultmtCdtr = value;
	}

	/**
	 * Underlying reason for the payment transaction.
	 * 
	 * Gets the value of the purp property.
	 * 
	 * @return possible object is {@link Purpose2Choice }
	 * 
	 */
	public Purpose2Choice getPurp() {
		return purp;
	}

	/**
	 * Sets the value of the purp property.
	 * 
	 * @param value allowed object is {@link Purpose2Choice }
	 * 
	 */
	public void setPurp(Purpose2Choice value) {
		this.purp = value;
	}

	/**
	 * Information supplied to enable the matching/reconciliation of an entry
	 * with the items that the payment is intended to settle.
	 * 
	 * Gets the value of the rmtInf property.
	 * 
	 * @return possible object is {@link RemittanceInformation16 }
	 * 
	 */
	public RemittanceInformation16 getRmtInf() {
		return rmtInf;
	}

	/**
	 * Sets the value of the rmtInf property.
	 * 
	 * @param value allowed object is {@link RemittanceInformation16 }
	 * 
	 */
	public void setRmtInf(RemittanceInformation16 value) {
		this.rmtInf = value;
	}

}
