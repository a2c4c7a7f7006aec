package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentTypeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="DocumentTypeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="XMLStandard" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SpecificationIdentifier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DocumentTypeCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DocumentTypeText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentTypeType", propOrder = {
    "xmlStandard",
    "specificationIdentifier",
    "documentTypeCode",
    "documentTypeText"
})
public class DocumentTypeType {

    // All four elements are required and are written in propOrder order. Element names are mapped
    // explicitly, so the XMLStandard casing is kept on the wire.
    @XmlElement(name = "XMLStandard", required = true)
    protected String xmlStandard;
    @XmlElement(name = "SpecificationIdentifier", required = true)
    protected String specificationIdentifier;
    @XmlElement(name = "DocumentTypeCode", required = true)
    protected String documentTypeCode;
    @XmlElement(name = "DocumentTypeText", required = true)
    protected String documentTypeText;

    /**
     * Gets the value of the xmlStandard property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXMLStandard() {
        return xmlStandard;
    }

    /**
     * Sets the value of the xmlStandard property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXMLStandard(String value) {
        this.xmlStandard = value;
    }

    /**
     * Gets the value of the specificationIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSpecificationIdentifier() {
        return specificationIdentifier;
    }

    /**
     * Sets the value of the specificationIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSpecificationIdentifier(String value) {
        this.specificationIdentifier = value;
    }

    /**
     * Gets the value of the documentTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    /**
     * Sets the value of the documentTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentTypeCode(String value) {
        this.documentTypeCode = value;
    }

    /**
     * Gets the value of the documentTypeText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocumentTypeText() {
        return documentTypeText;
    }

    /**
     * Sets the value of the documentTypeText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocumentTypeText(String value) {
        this.documentTypeText = value;
    }

}
