package hr.obradex.xml.eracunB2Bws;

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
 *         &lt;element ref="{}HeaderSupplier"/>
 *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}Data"/>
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
    "headerSupplier",
    "data"
})
@XmlRootElement(name = "GetReceiverListMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1")
public class GetReceiverListMsg {

    // HeaderSupplier has no namespace and binds to the empty-namespace element. Data, by contrast,
    // is in the GetReceiverList namespace; the two namespaces must not be swapped.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    // Data and its ReceiverList and Filter children are all required. Marshalling with any of them
    // null emits no element, so the request would fail schema validation.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
    protected GetReceiverListMsg.Data data;

    /**
     * Gets the value of the headerSupplier property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderSupplierType }
     *     
     */
    public HeaderSupplierType getHeaderSupplier() {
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
        // Null until set on an outgoing request, or when a parsed message lacked Data.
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
     *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1}ReceiverList"/>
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
        "receiverList"
    })
    public static class Data {

        // The only child of Data, so a request without it carries no query.
        @XmlElement(name = "ReceiverList", namespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", required = true)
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
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{}Filter"/>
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

            // Filter is bound in the empty namespace even though it sits inside a namespaced
            // element.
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
