package hr.obradex.xml.eracunB2B;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>HeaderBuyerType je zaglavlje kupca. Obuhvaća:
 * <ul>
 * <li>Jedinstveni identifikator poruke</li>
 * <li>Oznaku organizacijske jedinice kupca.</li>
 * <li>Tip poruke.</li>
 * </ul>
 * </p>
 * <p>Hijerarhiju elemenata prikazuje slika ~ref(fig:XMLHeaderBuyerType)
 * <xml protected="true" id="fig:XMLHeaderBuyerType" title="Definicije tipova elemenata korijena HeaderBuyerType etalona HeaderBuyerType.xsd">
 * <!-- Definicije elemenata -->
 * <xs:complexType name="HeaderBuyerType">
 *   <xs:sequence>
 *     <xs:element ref="MessageID"/>
 *     <xs:element ref="BuyerID"/>
 *     <xs:element ref="MessageType"/>
 *     <xs:element minOccurs="0" ref="MessageAttributes"/>
 *   </xs:sequence>
 * </xs:complexType>
 * </xml>
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderBuyerType", propOrder = {
    "messageID",
    "buyerID",
    "messageType",
    "messageAttributes"
})
public class HeaderBuyerType {
    /**
     * <p>Obvezni element  MessageID jedinstveni je identifikator poruke.</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageID etalona HeaderBuyerType.xsd">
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
     */
    @XmlElement(name = "MessageID", required = true)
    protected String messageID; 
    /** 
     * <p>Obvezni element BuyerID sadrži jedinstvenu identifikaciju organizacijske jedinice kojoj je poruka namijenjena</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa BuyerID etalona HeaderBuyerType.xsd">
<xs:element name="BuyerID" type="xs:integer"/>
</xml>
</p>     * 
     */
    @XmlElement(name = "BuyerID", required = true)
    protected BigInteger buyerID;
    /**
     * <p>Obvezni element MessageType predstavlja tip poruke i može biti jedna od sljedećih vrijednosti:
     * <ul>
     * <li>6 	GetReceiverListAckMsg 	Lista poslanih računa od dobavljača</li>
     * <li>7 	AuthReplyMsg 	Korisnik sustava je odgovorio na autorizaciju poruke/računa</li>
     * <li>13 	GetSentStatusReqMsg 	Upit Korisnika sustava o statusu poslanog računa ka sustavu</li>
     * <li>15 	PretrInvoiceReplyRQ 	Korisnik sustava potvrdio ili odbio ponuđene račune ka dobavljaču</li>
     * </ul>
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageType etalona HeaderBuyerType.xsd">
<xs:element name="MessageType" type="xs:integer"/>
</xml></p>
     * 
     */
    @XmlElement(name = "MessageType", required = true)
    protected BigInteger messageType;
    /** 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageAttributes etalona HeaderBuyerType.xsd">
<xs:element minOccurs="0" name="MessageAttributes">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:length value="16"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml></p>
     * 
     */
    @XmlElement(name = "MessageAttributes")
    protected String messageAttributes;

    /**
     * <p>Obvezni element  MessageID jedinstveni je identifikator poruke.</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageID etalona HeaderBuyerType.xsd">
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
        // The schema caps this at 36 characters, but the setter does no checking, so longer values
        // only fail later under schema validation.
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
        // A canonical UUID string is 36 characters (32 hex digits plus 4 hyphens), which exactly
        // fills the schema's maxLength of 36. Longer values are stored here unchanged and are
        // rejected only when a schema validates the output. Null omits MessageID, which the schema
        // requires.
        this.messageID = value;
    }

    /**
     * <p>Obvezni element BuyerID sadrži jedinstvenu identifikaciju organizacijske jedinice kojoj je poruka namijenjena</p> 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa BuyerID etalona HeaderBuyerType.xsd">
<xs:element name="BuyerID" type="xs:integer"/>
</xml>
</p>     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBuyerID() {
        // BuyerID is an unbounded xs:integer held as BigInteger; it is null when not set.
        return buyerID;
    }

    /**
     * Sets the value of the buyerID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBuyerID(BigInteger value) {
        // BuyerID is an xs:integer, so it is held as a BigInteger rather than a long. Create it
        // with BigInteger.valueOf, or with new BigInteger(text), which throws
        // NumberFormatException on text that is not a number. JAXB reads the field directly, so a
        // null set here drops BuyerID from the marshalled header, even though the schema requires
        // it.
        this.buyerID = value;
    }

    /**
     * <p>Obvezni element MessageType predstavlja tip poruke i može biti jedna od sljedećih vrijednosti:
     * <ul>
     * <li>6 	GetReceiverListAckMsg 	Lista poslanih računa od dobavljača</li>
     * <li>7 	AuthReplyMsg 	Korisnik sustava je odgovorio na autorizaciju poruke/računa</li>
     * <li>13 	GetSentStatusReqMsg 	Upit Korisnika sustava o statusu poslanog računa ka sustavu</li>
     * <li>15 	PretrInvoiceReplyRQ 	Korisnik sustava potvrdio ili odbio ponuđene račune ka dobavljaču</li>
     * </ul>
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageType etalona HeaderBuyerType.xsd">
<xs:element name="MessageType" type="xs:integer"/>
</xml></p>
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMessageType() {
        // The codes listed above are the ones meant for buyer headers; this field accepts any
        // integer and checks nothing.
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
        // No check is made that the value is one of the listed buyer message types.
        this.messageType = value;
    }

    /** 
     * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa MessageAttributes etalona HeaderBuyerType.xsd">
<xs:element minOccurs="0" name="MessageAttributes">
 <xs:simpleType>
  <xs:restriction base="xs:string">
   <xs:length value="16"/>
  </xs:restriction>
 </xs:simpleType>
</xs:element>
</xml></p>
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageAttributes() {
        // The schema requires exactly 16 characters when this element is present; null omits it
        // from the output.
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
        // Length is not checked here; a value that is not 16 characters only fails under schema
        // validation.
        this.messageAttributes = value;
    }

}
