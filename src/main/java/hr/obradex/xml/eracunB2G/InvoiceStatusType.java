package hr.obradex.xml.eracunB2G;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Hijerarhiju elemenata prikazuje slika ~ref(fig:XMLInvoiceStatusType)
 * 
 * <xml protected="true" id="fig:XMLInvoiceStatusType" title="Definicije tipova elemenata korijena InvoiceStatusType etalona InvoiceStatusType.xsd">
 * <!-- Definicije elemenata -->
 * <xs:complexType name="InvoiceStatusType">
 *   <xs:sequence>
 *     <xs:element ref="StatusCode"/>
 *     <xs:element minOccurs="0" ref="Note"/>
 *     <xs:element minOccurs="0" ref="PartialAmount"/>
 *   </xs:sequence>
 * </xs:complexType>
 * </xml>
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceStatusType", propOrder = {
    "statusCode",
    "note",
    "partialAmount"
})
public class InvoiceStatusType {

    // The schema allows at most 4 characters; the setter does not check this.
    @XmlElement(name = "StatusCode", required = true)
    protected String statusCode;
    @XmlElement(name = "Note")
    protected String note;
    // The schema allows 2 fraction digits and 20 total digits, but BigDecimal keeps whatever scale
    // it is given, so round before setting.
    @XmlElement(name = "PartialAmount")
    protected BigDecimal partialAmount;

    /**
     * <p>Obvezni element StatusCode predstavlja šifru statusa pretplatnika na račun</p>  
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa StatusCode etalona InvoiceStatusType.xsd">
<xs:element name="StatusCode">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:maxLength value="4"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml>
</p>
     * 
     */
    public String getStatusCode() {
        // Null if StatusCode was missing from the input, despite being required.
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
        this.statusCode = value;
    }

    /**
     * <p>Note pretplatnikov ili pružateljev komentar statusa poslanog računa</p>  
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa Note etalona InvoiceStatusType.xsd">
<xs:element minOccurs="0" name="Note">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:maxLength value="2000"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml>
</p>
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
        // The schema limit is 2000 characters; longer text is stored and only fails under schema
        // validation.
        this.note = value;
    }

    /**
     * <p>Element PartialAmount sadrži iznos ako je pretplatnik naveo da plaća samo parcijalno ovaj iznos (ili se pružatelj može tako ugovorno dogovoriti sa pretplatnikom)</p>  
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa PartialAmount etalona InvoiceStatusType.xsd">
<xs:element minOccurs="0" name="PartialAmount">
 <xs:simpleType>
  <xs:restriction base="xs:decimal">
   <xs:fractionDigits value="2"/>
   <xs:totalDigits value="20"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml>
</p>
     * 
     */
	public BigDecimal getPartialAmount() {
        // Null when no partial amount was given; this is different from an amount of zero.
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
        // A value such as 10.005 keeps three decimals here, which breaks the schema's limit of
        // two.
        this.partialAmount = value;
    }
    

}
