package hr.obradex.xml.eracunB2B;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Hijerarhiju elemenata prikazuje slika ~ref(fig:XMLHeaderSupplierType)
 * <xml protected="true" id="fig:XMLHeaderSupplierType" title="Definicije tipova elemenata korijena HeaderSupplierType etalona HeaderSupplierType.xsd">
 * <!-- Definicije elemenata -->
 * <xs:complexType name="HeaderSupplierType">
 *   <xs:sequence>
 *     <xs:element ref="MessageID"/>
 *     <xs:element ref="SupplierID"/>
 *     <xs:element minOccurs="0" ref="AdditionalSupplierID"/>
 *     <xs:element ref="MessageType"/>
 *     <xs:element minOccurs="0" ref="MessageAttributes"/>
 *   </xs:sequence>
 * </xs:complexType>
 * </xml>
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderSupplierType", propOrder = {
    "messageID",
    "supplierID",
    "additionalSupplierID",
    "messageType",
    "messageAttributes"
})
public class HeaderSupplierType {

    // Plain string with no length limit enforced here, although the schema allows at most 36
    // characters.
    @XmlElement(name = "MessageID", required = true)
    protected String messageID;
    // Required in the schema, but null is not refused here. A null SupplierID is left out of the
    // marshalled header.
    @XmlElement(name = "SupplierID", required = true)
    protected String supplierID;
    // Optional element: it is omitted when null and read as null when absent.
    @XmlElement(name = "AdditionalSupplierID")
    protected String additionalSupplierID;
    // The supplier message codes are listed on getMessageType(); codes 6, 7, 13 and 15 are listed
    // as buyer messages in HeaderBuyerType instead.
    @XmlElement(name = "MessageType", required = true)
    protected BigInteger messageType;
    // The schema requires exactly 16 characters when present; nothing here checks it.
    @XmlElement(name = "MessageAttributes")
    protected String messageAttributes;

    /**
     * <p>Obvezni element  MessageID jedinstveni je identifikator poruke.</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageID etalona HeaderSupplierType.xsd">
<xs:element name="MessageID">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:maxLength value="36"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml>
</p>
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageID() {
        return messageID;
    }

    /**
     * Sets the value of the messageID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageID(String value) {
        // A canonical 36-character UUID string fits the limit exactly. Longer values are accepted
        // here and fail only under schema validation.
        this.messageID = value;
    }

    /**
     * <p>Obvezni element SupplierID sadrži jedinstveni identifikator pružatelja usluge koji šalje poruku</p>
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa SupplierID etalona HeaderSupplierType.xsd">
<xs:element name="SupplierID" type="xs:string"/>
</xml></p>
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupplierID() {
        // SupplierID is a plain xs:string with no length restriction in the schema.
        return supplierID;
    }

    /**
     * Sets the value of the supplierID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupplierID(String value) {
        // Whitespace is not trimmed, so the value is sent exactly as passed in.
        this.supplierID = value;
    }

    /**
     * <p>Opcionalan element  AdditionalSupplierID sadrži dodatni jedinstveni identifikator pružatelja usluge koji šalje poruku.</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa AdditionalSupplierID etalona HeaderSupplierType.xsd">
<xs:element minOccurs="0" name="AdditionalSupplierID" type="xs:string"/>
</xml>
</p>
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAdditionalSupplierID() {
        // Null when the header had no AdditionalSupplierID.
        return additionalSupplierID;
    }

    /**
     * Sets the value of the additionalSupplierID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAdditionalSupplierID(String value) {
        // Pass null to omit the element. When it is present, propOrder places it between
        // SupplierID and MessageType in the output.
        this.additionalSupplierID = value;
    }

    /**
     * <p>Obvezni element MessageType predstavlja tip poruke i može biti jedna od sljedećih vrijednosti:
     * <ul>
     * <li>> 1 	InvConfReqMsg 	Pozivanje od strane e-Račun Supplier3 rješenja predstavnika Korisnika sustava za slanje računa</li>
     * <li>> 2 	FwdInvoiceRQ 	Slanje računa od strane e-Račun Supplier3 rješenja Korisniku sustava</li>
     * <li>> 3 	FwdInvoiceStatusRQ 	Slanje statusa prethodno poslanog računa od strane Korisnika sustava ka e-Račun rješenju</li>
     * <li>> 4 	FwdUserlInfoRQ 	Slanje računa od strane e-Račun Supplier3 rješenja Korisniku sustava</li>
     * <li>> 5 	GetReceiverListMsg 	Zahtjev za dobavljanje liste Korisnika sustava od strane e-Račun Supplier3 rješenja</li>
     * <li>> 8 	AuthStartReqMsg 	Zahtjev za autorizaciju poruke od strane e-Račun Supplier3 rješenja Korisniku sustava</li>
     * <li>> 9 	InvoiceErrorReq</li>
     * <li>> 10 	StatusRQ 	Zahtjev za slanje statusa računa od strane dobavljača</li>
     * <li>> 11 	StatusAckRQ</li>
     * <li>> 12 	GetSentStatusReplyMsg 	Odgovor s dobavljačevog sustava o statusu poslanog računa (trenutni status)</li>
     * <li>> 14 	PretrInvoiceRQ 	Pretraživanje računa koje je pružatelj pripremio za Korisnika sustava</li>
     * </ul>
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageType etalona HeaderSupplierType.xsd">
<xs:element name="MessageType" type="xs:integer"/>
</xml>
</p>
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMessageType() {
        // Compare with equals or compareTo, not ==. BigInteger.valueOf(10) and a value read from a
        // message may be distinct objects, so == can be false even when both hold 10.
        return messageType;
    }

    /**
     * Sets the value of the messageType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMessageType(BigInteger value) {
        // Any integer is accepted; no check is made that it is a supplier message code.
        this.messageType = value;
    }

    /**
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageAttributes etalona HeaderSupplierType.xsd">
<xs:element minOccurs="0" name="MessageAttributes">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:length value="16"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml></p>
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageAttributes() {
        // Null whenever the optional element was absent.
        return messageAttributes;
    }

    /**
     * Sets the value of the messageAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageAttributes(String value) {
        // A 15- or 17-character value, for example, is stored here and written out unchanged. Only
        // schema validation rejects it.
        this.messageAttributes = value;
    }

}
