package hr.obradex.xml.eracunB2Bws;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}MessageAck"/>
 *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}BusinessBranchList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "businessBranchList"
})
@XmlRootElement(name = "GetReceiverListAckMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
public class GetReceiverListAckMsg {

    // Marked required, so the schema expects a MessageAck in every reply, yet nothing here
    // enforces it; a reader gets null when the element is absent. It has no namespace, unlike the
    // root element, so it binds to the empty-namespace MessageAck element.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Not marked required, so a reply may carry only the acknowledgement; callers must check for
    // null before reading branches. This element is bound in the GetReceiverList namespace, so a
    // BusinessBranchList in no namespace would not bind here.
    @XmlElement(name = "BusinessBranchList", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
    protected GetReceiverListAckMsg.BusinessBranchList businessBranchList;

    /**
     * Gets the value of the messageAck property.
     * 
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        // Returns null when the acknowledgement element was absent from the parsed XML.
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
     * Gets the value of the businessBranchList property.
     * 
     * @return
     *     possible object is
     *     {@link GetReceiverListAckMsg.BusinessBranchList }
     *     
     */
    public GetReceiverListAckMsg.BusinessBranchList getBusinessBranchList() {
        // Null when the reply had no branch list, which is distinct from a list present with no
        // branches.
        return businessBranchList;
    }

    /**
     * Sets the value of the businessBranchList property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetReceiverListAckMsg.BusinessBranchList }
     *     
     */
    public void setBusinessBranchList(GetReceiverListAckMsg.BusinessBranchList value) {
        this.businessBranchList = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element maxOccurs="unbounded" ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}BusinessBranch"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "businessBranch"
    })
    public static class BusinessBranchList {

        // The schema allows any number of BusinessBranch entries. The field stays null until the
        // getter is first called, so an absent list and an empty list look the same to callers.
        @XmlElement(name = "BusinessBranch", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
        protected List<GetReceiverListAckMsg.BusinessBranchList.BusinessBranch> businessBranch;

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
         * {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch }
         * 
         * 
         */
        public List<GetReceiverListAckMsg.BusinessBranchList.BusinessBranch> getBusinessBranch() {
            // Lazily creating the list lets callers add items without a setter. It also means a
            // read-only call leaves an empty list behind rather than null.
            if (businessBranch == null) {
                // Element order in the XML is kept in this list, since ArrayList preserves
                // insertion order.
                businessBranch = new ArrayList<GetReceiverListAckMsg.BusinessBranchList.BusinessBranch>();
            }
            // The live list is returned, not a copy, so changes made through it are marshalled
            // with this object.
            return this.businessBranch;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}BuyerID"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}SchemeName"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}ReceiptType" minOccurs="0"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}BusinessBranchCode"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}BusinessBranchName"/>
         *         &lt;element ref="{}PostalAddress"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}Activity"/>
         *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}Receiver" minOccurs="0"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "buyerID",
            "schemeName",
            "receiptType",
            "businessBranchCode",
            "businessBranchName",
            "postalAddress",
            "activity",
            "receiver"
        })
        public static class BusinessBranch {

            // BuyerID, SchemeName, BusinessBranchCode, BusinessBranchName, PostalAddress and
            // Activity are required by the schema. ReceiptType and Receiver may be missing, in
            // which case their fields are null.
            @XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
            protected String buyerID;
            @XmlElement(name = "SchemeName", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
            protected String schemeName;
            @XmlElement(name = "ReceiptType", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
            protected String receiptType;
            @XmlElement(name = "BusinessBranchCode", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
            protected String businessBranchCode;
            @XmlElement(name = "BusinessBranchName", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
            protected String businessBranchName;
            // PostalAddress carries no namespace and binds to the empty-namespace element, unlike
            // its sibling fields here.
            @XmlElement(name = "PostalAddress", required = true)
            protected PostalAddressType postalAddress;
            // Bound to xs:integer, so BigInteger keeps values of any size without overflow.
            @XmlElement(name = "Activity", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
            protected BigInteger activity;
            // Null when the branch has no Receiver element.
            @XmlElement(name = "Receiver", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
            protected GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver receiver;

            /**
             * Gets the value of the buyerID property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getBuyerID() {
                // Null if the element was missing, even though the schema marks it required.
                return buyerID;
            }

            /**
             * Sets the value of the buyerID property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setBuyerID(String value) {
                this.buyerID = value;
            }

            /**
             * Gets the value of the schemeName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSchemeName() {
                return schemeName;
            }

            /**
             * Sets the value of the schemeName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSchemeName(String value) {
                this.schemeName = value;
            }

            /**
             * Gets the value of the receiptType property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getReceiptType() {
                // Optional in the schema, so null is a normal result.
                return receiptType;
            }

            /**
             * Sets the value of the receiptType property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setReceiptType(String value) {
                this.receiptType = value;
            }

            /**
             * Gets the value of the businessBranchCode property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getBusinessBranchCode() {
                return businessBranchCode;
            }

            /**
             * Sets the value of the businessBranchCode property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setBusinessBranchCode(String value) {
                this.businessBranchCode = value;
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
                // Returns the branch address, not the Receiver's own address, which is held
                // separately on the nested Receiver.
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
                // The value is an xs:integer of any size, so avoid narrowing it to int or long
                // without a range check.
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
                this.activity = value;
            }

            /**
             * Gets the value of the receiver property.
             * 
             * @return
             *     possible object is
             *     {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver }
             *     
             */
            public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver getReceiver() {
                // Callers must handle null, since the element has minOccurs 0.
                return receiver;
            }

            /**
             * Sets the value of the receiver property.
             * 
             * @param value
             *     allowed object is
             *     {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver }
             *     
             */
            public void setReceiver(GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver value) {
                this.receiver = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}RegistrationName"/>
             *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}ISOCode" minOccurs="0"/>
             *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}CompanyID"/>
             *         &lt;element ref="{}PostalAddress"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "registrationName",
                "isoCode",
                "companyID",
                "postalAddress"
            })
            public static class Receiver {

                // RegistrationName, CompanyID and PostalAddress are required and ISOCode is
                // optional. The order of propOrder must match the schema sequence, or the
                // marshalled XML will not validate.
                @XmlElement(name = "RegistrationName", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
                protected String registrationName;
                @XmlElement(name = "ISOCode", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
                protected String isoCode;
                @XmlElement(name = "CompanyID", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
                protected String companyID;
                // This field has no namespace, unlike the other Receiver fields, matching the
                // empty-namespace PostalAddress reference in the schema.
                @XmlElement(name = "PostalAddress", required = true)
                protected PostalAddressType postalAddress;

                /**
                 * Gets the value of the registrationName property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getRegistrationName() {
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
                    // The accessor is spelled getISOCode while the field is isoCode. Field access
                    // binding means JAXB reads the field, not this getter.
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

            }

        }

    }

}
