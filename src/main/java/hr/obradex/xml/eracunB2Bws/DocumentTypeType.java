package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All four elements are required and must appear in the propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentTypeType", propOrder = {
    "xmlStandard",
    "specificationIdentifier",
    "documentTypeCode",
    "documentTypeText"
})
public class DocumentTypeType {

    // The Java property is named XMLStandard, so the accessors are getXMLStandard and
    // setXMLStandard, not getXmlStandard.
    @XmlElement(name = "XMLStandard", required = true)
    protected String xmlStandard;
    @XmlElement(name = "SpecificationIdentifier", required = true)
    protected String specificationIdentifier;
    // The code and text are separate elements; neither is derived from the other here.
    @XmlElement(name = "DocumentTypeCode", required = true)
    protected String documentTypeCode;
    @XmlElement(name = "DocumentTypeText", required = true)
    protected String documentTypeText;

    /**
     * Gets the value of the xmlStandard property.
    * 
     * @return
     *     possible object is
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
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
     *     {@link String}
     *     
     */
    public void setDocumentTypeText(String value) {
        this.documentTypeText = value;
    }

}
