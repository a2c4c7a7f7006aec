package hr.obradex.xml.eracunB2B;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for DocumentStatusType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DocumentStatusType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StatusCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="StatusText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="StatusTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="Note" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="PartialAmount" type="{http://www.w3.org/2001/XMLSchema}decimal" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusType", propOrder = {
    "statusCode",
    "statusText",
    "statusTimestamp",
    "note",
    "partialAmount"
})
public class DocumentStatusType {

    // StatusCode is the only required element, so a status that has just a code and no text, time
    // or amount is valid.
    @XmlElement(name = "StatusCode", required = true)
    protected String statusCode;
    // The optional fields below stay null when the element is absent, and callers must check for
    // null before use.
    @XmlElement(name = "StatusText")
    protected String statusText;
    // Carried as an xs:dateTime, so a timezone is kept only if the sender gave one.
    @XmlElement(name = "StatusTimestamp")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar statusTimestamp;
    // The propOrder above, not field order, decides that Note is written after StatusTimestamp and
    // before PartialAmount.
    @XmlElement(name = "Note")
    protected String note;
    // Kept as BigDecimal so the decimal value is not rounded; it is null when the element is
    // absent.
    @XmlElement(name = "PartialAmount")
    protected BigDecimal partialAmount;

    /**
     * Gets the value of the statusCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatusCode(String value) {
        // The value is stored with no check, so a null leaves the required StatusCode unset on an
        // object built in code.
        this.statusCode = value;
    }

    /**
     * Gets the value of the statusText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * Sets the value of the statusText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatusText(String value) {
        this.statusText = value;
    }

    /**
     * Gets the value of the statusTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStatusTimestamp() {
        // This returns the stored calendar itself, so a caller that changes it also changes this
        // status.
        return statusTimestamp;
    }

    /**
     * Sets the value of the statusTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStatusTimestamp(XMLGregorianCalendar value) {
        // The calendar is kept by reference, not copied. Later changes to the passed object show
        // up here.
        this.statusTimestamp = value;
    }

    /**
     * Gets the value of the note property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNote() {
        return note;
    }

    /**
     * Sets the value of the note property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNote(String value) {
        this.note = value;
    }

    /**
     * Gets the value of the partialAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPartialAmount() {
        // A null means the element was absent, not zero. BigDecimal.equals also compares scale, so
        // 1.0 and 1.00 are not equal; use compareTo for amounts.
        return partialAmount;
    }

    /**
     * Sets the value of the partialAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPartialAmount(BigDecimal value) {
        // The amount is stored as given, with no scale or sign check, so zero or negative amounts
        // are kept.
        this.partialAmount = value;
    }

}
