package hr.obradex.xml.eracunB2G;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>GetReceiverListAckMsg je inverzna poruka poruci GetReceiverListMsg, a u XML obliku je prikazana slike ~ref(fig:XMLGetReceiverListAckMsg)
 * <xml protected="true" id="fig:XMLGetReceiverListAckMsg" title="Definicije tipova elemenata korijena GetReceiverListAckMssg etalona GetReceiverListAckMsg.xsd">
 * <!-- Definicije elemenata -->
 * <xs:element name="GetReceiverListAckMsg">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element name="MessageAck" type="MessageAckType"/>
 *       <xs:element ref="ReceiverList"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * <xs:element name="ReceiverList">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element minOccurs="0" maxOccurs="unbounded" ref="Receiver"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * <xs:element name="Receiver">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element ref="RegistrationName"/>
 *       <xs:element ref="ISOCode"/>
 *       <xs:element ref="CompanyID"/>
 *       <xs:element name="PostalAddress" type="PostalAddressType"/>
 *       <xs:element maxOccurs="unbounded" ref="BusinessBranch"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * <xs:element name="BusinessBranch">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element ref="EndpointID"/>
 *       <xs:element ref="EndpointIDSchemeID"/>
 *       <xs:element ref="PartyIdentificationID"/>
 *       <xs:element minOccurs="0" ref="PartyIdentificationIDSchemeID"/>
 *       <xs:element ref="BusinessBranchName"/>
 *       <xs:element name="PostalAddress" type="PostalAddressType"/>
 *       <xs:element ref="Activity"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * </xml>
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "receiverList"
})
@XmlRootElement(name = "GetReceiverListAckMsg", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
public class GetReceiverListAckMsg {

    // Required is only marked for schema generation and marshalling; JAXB does not reject a
    // document that omits MessageAck, so after unmarshalling this field can be null.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Unlike the other elements here, ReceiverList is not marked required, so a reply without it
    // unmarshals with this field left null rather than as an empty list.
    @XmlElement(name = "ReceiverList", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
    protected GetReceiverListAckMsg.ReceiverList receiverList;

    /**
     * Obvezni element MessageAck koji sadrzi potvrdu primitka poruke.
     *  
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        // Returns the stored reference; changes made to the returned object show up in this
        // message.
        return messageAck;
    }

    /**
     * Sets the value of the messageAck property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageAckType }
     *     
     */
    public void setMessageAck(MessageAckType value) {
        this.messageAck = value;
    }

    /**
     * Gets the value of the receiverList property.
     * 
     * @return
     *     possible object is
     *     {@link GetReceiverListAckMsg.ReceiverList }
     *     
     */
    public GetReceiverListAckMsg.ReceiverList getReceiverList() {
        // Can be null when the reply had no ReceiverList element; callers must check before
        // walking the receivers.
        return receiverList;
    }

    /**
     * Sets the value of the receiverList property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetReceiverListAckMsg.ReceiverList }
     *     
     */
    public void setReceiverList(GetReceiverListAckMsg.ReceiverList value) {
        this.receiverList = value;
    }


    // Holds zero or more Receiver entries; an empty ReceiverList element unmarshals to an instance
    // whose list is empty.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receiver"
    })
    public static class ReceiverList {

        // Field access means JAXB fills this list directly. With no Receiver elements it stays
        // null until getReceiver() first creates it.
        @XmlElement(name = "Receiver", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
        protected List<GetReceiverListAckMsg.ReceiverList.Receiver> receiver;

        /**
         * Gets the value of the receiver property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the receiver property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getReceiver().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link GetReceiverListAckMsg.ReceiverList.Receiver }
         * 
         * 
         * @return
         *     The value of the receiver property.
         */
        public List<GetReceiverListAckMsg.ReceiverList.Receiver> getReceiver() {
            // Lazy creation means callers never see null here, even after unmarshalling a list
            // with no receivers.
            if (receiver == null) {
                receiver = new ArrayList<GetReceiverListAckMsg.ReceiverList.Receiver>();
            }
            // This is the live list held by the object, so adding or removing items here changes
            // what is marshalled.
            return this.receiver;
        }


        // propOrder fixes the element order on output to match the schema sequence; reordering
        // these names changes the XML produced.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "registrationName",
            "isoCode",
            "companyID",
            "postalAddress",
            "businessBranch"
        })
        public static class Receiver {

            // All three identifying strings are marked required but are plain String fields, so no
            // length or format check happens in this class.
            @XmlElement(name = "RegistrationName", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
            protected String registrationName;
            @XmlElement(name = "ISOCode", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
            protected String isoCode;
            @XmlElement(name = "CompanyID", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
            protected String companyID;
            // PostalAddress has no namespace attribute, so it binds to the package default
            // namespace rather than the GetReceiverList namespace used by its siblings.
            @XmlElement(name = "PostalAddress", required = true)
            protected PostalAddressType postalAddress;
            // The schema requires at least one BusinessBranch, but nothing here enforces that; an
            // empty list marshals to no BusinessBranch elements.
            @XmlElement(name = "BusinessBranch", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
            protected List<GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch> businessBranch;

            /**
             * Gets the value of the registrationName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getRegistrationName() {
                // Can be null after unmarshalling if the element was missing, since required is
                // not enforced on input.
                return registrationName;
            }

            /**
             * Sets the value of the registrationName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setRegistrationName(String value) {
                this.registrationName = value;
            }

            /**
             * Gets the value of the isoCode property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getISOCode() {
                // Accessor names keep the schema's ISOCode spelling, while the field itself is
                // isoCode.
                return isoCode;
            }

            /**
             * Sets the value of the isoCode property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setISOCode(String value) {
                this.isoCode = value;
            }

            /**
             * Gets the value of the companyID property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getCompanyID() {
                // Returned as the raw string from the XML, with no trimming or normalisation.
                return companyID;
            }

            /**
             * Sets the value of the companyID property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setCompanyID(String value) {
                this.companyID = value;
            }

            /**
             * Gets the value of the postalAddress property.
             * 
             * @return
             *     possible object is
             *     {@link PostalAddressType }
             *     
             */
            public PostalAddressType getPostalAddress() {
                // Returns the same object held by this Receiver, not a copy.
                return postalAddress;
            }

            /**
             * Sets the value of the postalAddress property.
             * 
             * @param value
             *     allowed object is
             *     {@link PostalAddressType }
             *     
             */
            public void setPostalAddress(PostalAddressType value) {
                this.postalAddress = value;
            }

            /**
             * Gets the value of the businessBranch property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the businessBranch property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getBusinessBranch().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch }
             * 
             * 
             * @return
             *     The value of the businessBranch property.
             */
            public List<GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch> getBusinessBranch() {
                // Same lazy pattern as getReceiver(): a branch list is created on first access, so
                // the result is never null.
                if (businessBranch == null) {
                    businessBranch = new ArrayList<GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch>();
                }
                // Mutations through this reference go straight into the Receiver that gets
                // marshalled.
                return this.businessBranch;
            }


            // Element order is fixed by propOrder to follow the schema sequence; the optional
            // scheme id stays in its slot and is simply left out when null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "endpointID",
                "endpointIDSchemeID",
                "partyIdentificationID",
                "partyIdentificationIDSchemeID",
                "businessBranchName",
                "postalAddress",
                "activity"
            })
            public static class BusinessBranch {

                // The endpoint id and its scheme id are separate strings; nothing here checks that
                // they are consistent with each other.
                @XmlElement(name = "EndpointID", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
                protected String endpointID;
                @XmlElement(name = "EndpointIDSchemeID", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
                protected String endpointIDSchemeID;
                @XmlElement(name = "PartyIdentificationID", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
                protected String partyIdentificationID;
                // This is the only optional field in a branch: a null value omits the element on
                // output, and a missing element unmarshals as null.
                @XmlElement(name = "PartyIdentificationIDSchemeID", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
                protected String partyIdentificationIDSchemeID;
                @XmlElement(name = "BusinessBranchName", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
                protected String businessBranchName;
                // Like Receiver's address, this element has no namespace attribute and so binds to
                // the package default namespace.
                @XmlElement(name = "PostalAddress", required = true)
                protected PostalAddressType postalAddress;
                // Activity is an unbounded integer (BigInteger), so a value of any size is kept
                // exactly; it is null if the element is missing.
                @XmlElement(name = "Activity", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
                protected BigInteger activity;

                /**
                 * Gets the value of the endpointID property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getEndpointID() {
                    // Null when the incoming XML left out EndpointID.
                    return endpointID;
                }

                /**
                 * Sets the value of the endpointID property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setEndpointID(String value) {
                    this.endpointID = value;
                }

                /**
                 * Gets the value of the endpointIDSchemeID property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getEndpointIDSchemeID() {
                    return endpointIDSchemeID;
                }

                /**
                 * Sets the value of the endpointIDSchemeID property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setEndpointIDSchemeID(String value) {
                    this.endpointIDSchemeID = value;
                }

                /**
                 * Gets the value of the partyIdentificationID property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getPartyIdentificationID() {
                    return partyIdentificationID;
                }

                /**
                 * Sets the value of the partyIdentificationID property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setPartyIdentificationID(String value) {
                    this.partyIdentificationID = value;
                }

                /**
                 * Gets the value of the partyIdentificationIDSchemeID property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getPartyIdentificationIDSchemeID() {
                    // Expect null regularly here, since the schema makes this element optional.
                    return partyIdentificationIDSchemeID;
                }

                /**
                 * Sets the value of the partyIdentificationIDSchemeID property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setPartyIdentificationIDSchemeID(String value) {
                    this.partyIdentificationIDSchemeID = value;
                }

                /**
                 * Gets the value of the businessBranchName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getBusinessBranchName() {
                    return businessBranchName;
                }

                /**
                 * Sets the value of the businessBranchName property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setBusinessBranchName(String value) {
                    this.businessBranchName = value;
                }

                /**
                 * Gets the value of the postalAddress property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link PostalAddressType }
                 *     
                 */
                public PostalAddressType getPostalAddress() {
                    return postalAddress;
                }

                /**
                 * Sets the value of the postalAddress property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link PostalAddressType }
                 *     
                 */
                public void setPostalAddress(PostalAddressType value) {
                    this.postalAddress = value;
                }

                /**
                 * Gets the value of the activity property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 *     
                 */
                public BigInteger getActivity() {
                    // The value is kept as BigInteger; converting it with intValue() silently
                    // truncates numbers outside the int range.
                    return activity;
                }

                /**
                 * Sets the value of the activity property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 *     
                 */
                public void setActivity(BigInteger value) {
                    // Passing null drops the Activity element on output even though the schema
                    // requires it.
                    this.activity = value;
                }

            }

        }

    }

}
