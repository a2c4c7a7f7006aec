package hr.obradex.xml.eracunB2G;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>GetReceiverListMsg poruka se koristi za dohvat liste Korisnika sustava E-Račun Supplier3
 * a u XML obliku je prikazana slike ~ref(fig:XMLGetReceiverListMsg)
 * <xml protected="true" id="fig:XMLGetReceiverListMsg" title="Definicije tipova elemenata korijena GetReceiverListMsg etalona GetReceiverListMsg.xsd">
 * <!-- Definicije elemenata -->
 * <xs:element name="GetReceiverListMsg">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element ref="HeaderSupplier"/>
 *       <xs:element ref="Data"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * <xs:element name="Data">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element ref="ReceiverList"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * <xs:element name="ReceiverList">
 *   <xs:complexType>
 *     <xs:sequence>
 *       <xs:element name="Filter" type="FilterType"/>
 *     </xs:sequence>
 *   </xs:complexType>
 * </xs:element>
 * </xml>
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "headerSupplier",
    "data"
})
@XmlRootElement(name = "GetReceiverListMsg", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
public class GetReceiverListMsg {

    // HeaderSupplier has no namespace attribute and so takes the package default namespace, while
    // Data uses the GetReceiverList namespace.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    // Data is marked required, yet JAXB still leaves this null if the element is absent on input.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
    protected GetReceiverListMsg.Data data;

    /**
     * Obvezni element HeaderSupplier koji predstavlja glavno zaglavlje Supplier-a.
     * 
     * @return
     *     possible object is
     *     {@link HeaderSupplierType }
     *     
     */
    public HeaderSupplierType getHeaderSupplier() {
        // Null when the incoming message carried no header; required is not checked on unmarshal.
        return headerSupplier;
    }

    /**
     * Sets the value of the headerSupplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderSupplierType }
     *     
     */
    public void setHeaderSupplier(HeaderSupplierType value) {
        this.headerSupplier = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link GetReceiverListMsg.Data }
     *     
     */
    public GetReceiverListMsg.Data getData() {
        // Callers must check for null before reading the nested ReceiverList and Filter.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetReceiverListMsg.Data }
     *     
     */
    public void setData(GetReceiverListMsg.Data value) {
        this.data = value;
    }


    // A wrapper with exactly one child, ReceiverList, matching the schema's Data element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "receiverList"
    })
    public static class Data {

        // Must be set before marshalling for the request to match the schema; a null value makes
        // JAXB omit the element.
        @XmlElement(name = "ReceiverList", namespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", required = true)
        protected GetReceiverListMsg.Data.ReceiverList receiverList;

        /**
         * Gets the value of the receiverList property.
         * 
         * @return
         *     possible object is
         *     {@link GetReceiverListMsg.Data.ReceiverList }
         *     
         */
        public GetReceiverListMsg.Data.ReceiverList getReceiverList() {
            // Returns the nested holder itself, so changes to it change this request.
            return receiverList;
        }

        /**
         * Sets the value of the receiverList property.
         * 
         * @param value
         *     allowed object is
         *     {@link GetReceiverListMsg.Data.ReceiverList }
         *     
         */
        public void setReceiverList(GetReceiverListMsg.Data.ReceiverList value) {
            this.receiverList = value;
        }


        /**
         * <p>Obvezni element  ReceiverList koji sadrži filter.</p>
         * <p><b>XML Schema:</b> <xml protected="true" title="Opis elementa ReceiverList etalona GetReceiverListMsg.xsd">
<xs:element name="ReceiverList">
 <xs:complexType>
  <xs:sequence>
   <xs:element name="Filter" type="FilterType"/>
  </xs:sequence>
 </xs:complexType>
</xs:element>
</xml></p>
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element name="Filter" type="{http://fina.hr/eracun/b2g/datatypes}FilterType"/>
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
            "filter"
        })
        public static class ReceiverList {

            // Filter has no namespace attribute, which puts it in the package default namespace,
            // not the GetReceiverList one.
            @XmlElement(name = "Filter", required = true)
            protected FilterType filter;

            /**
             * Gets the value of the filter property.
             * 
             * @return
             *     possible object is
             *     {@link FilterType }
             *     
             */
            public FilterType getFilter() {
                // Null when Filter was missing from the input.
                return filter;
            }

            /**
             * Sets the value of the filter property.
             * 
             * @param value
             *     allowed object is
             *     {@link FilterType }
             *     
             */
            public void setFilter(FilterType value) {
                this.filter = value;
            }

        }

    }

}
