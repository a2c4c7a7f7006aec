/*
 * Maps the InvoiceStatusType schema type: a required status code with an optional numeric reason,
 * a note and a partial amount. JAXB reads and writes the fields directly, in propOrder order.
 */
package hr.obradex.xml.eracunB2Gws;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceStatusType", propOrder = { "statusCode", "codeReason", "note", "partialAmount" })
public class InvoiceStatusType {

	@XmlElement(name = "StatusCode", required = true)
	protected String statusCode;

	// Boxed Integer, so a missing CodeReason stays null rather than becoming 0.
	@XmlElement(name = "CodeReason")
	protected Integer codeReason;

	@XmlElement(name = "Note")
	protected String note;

	// BigDecimal keeps the exact decimal text. For example, 12.50 is held with scale 2 and is
	// written back as 12.50, with no rounding through a binary double.
	@XmlElement(name = "PartialAmount")
	protected BigDecimal partialAmount;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String value) {
		this.statusCode = value;
	}

	public Integer getCodeReason() {
		return codeReason;
	}

	public void setCodeReason(Integer value) {
		this.codeReason = value;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String value) {
		this.note = value;
	}

	public BigDecimal getPartialAmount() {
		return partialAmount;
	}

	public void setPartialAmount(BigDecimal value) {
		this.partialAmount = value;
	}

}
