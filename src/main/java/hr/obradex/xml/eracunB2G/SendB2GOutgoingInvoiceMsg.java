/*
 * Models the request that submits an outgoing document: a required supplier header followed by a
 * Data element holding a single envelope. The envelope carries XMLStandard and
 * SpecificationIdentifier strings, the supplier invoice and buyer IDs, an optional additional
 * buyer ID, and the document itself as raw bytes in one of two optional fields. Callers build the
 * tree from the top down, creating each nested class and attaching it with its parent's setter,
 * then marshal the root.
 */
package hr.obradex.xml.eracunB2G;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound to the root element named below; propOrder writes HeaderSupplier before
 * Data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "headerSupplier",
    "data"
})
@XmlRootElement(name = "SendB2GOutgoingInvoiceMsg", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
public class SendB2GOutgoingInvoiceMsg {

    // Required in the schema, but the marshaller does not refuse a null header on its own. Leaving
    // this field unset simply omits the element from the output.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
    protected SendB2GOutgoingInvoiceMsg.Data data;

    public HeaderSupplierType getHeaderSupplier() {
        return headerSupplier;
    }

    public void setHeaderSupplier(HeaderSupplierType value) {
        this.headerSupplier = value;
    }

    public SendB2GOutgoingInvoiceMsg.Data getData() {
        return data;
    }

    public void setData(SendB2GOutgoingInvoiceMsg.Data value) {
        this.data = value;
    }

    // Anonymous wrapper with a single envelope field, so one message carries one envelope.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "b2GOutgoingInvoiceEnvelope"
    })
    public static class Data {

        @XmlElement(name = "B2GOutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
        protected B2GOutgoingInvoiceEnvelope b2GOutgoingInvoiceEnvelope;

        public B2GOutgoingInvoiceEnvelope getB2GOutgoingInvoiceEnvelope() {
            return b2GOutgoingInvoiceEnvelope;
        }

        public void setB2GOutgoingInvoiceEnvelope(B2GOutgoingInvoiceEnvelope value) {
            this.b2GOutgoingInvoiceEnvelope = value;
        }

        // Elements are written in this order, so the two byte fields always follow the
        // identifiers.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "xmlStandard",
            "specificationIdentifier",
            "supplierInvoiceID",
            "buyerID",
            "additionalBuyerID",
            "invoiceEnvelope",
            "creditNoteEnvelope"
        })
        public static class B2GOutgoingInvoiceEnvelope {

            @XmlElement(name = "XMLStandard", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
            protected String xmlStandard;
            @XmlElement(name = "SpecificationIdentifier", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
            protected String specificationIdentifier;
            @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
            protected String supplierInvoiceID;
            @XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
            protected String buyerID;
            @XmlElement(name = "AdditionalBuyerID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
            protected String additionalBuyerID;
            // Byte arrays bind to base64 text in the XML. The caller supplies the raw document
            // bytes, and encoding happens during marshalling.
            @XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
            protected byte[] invoiceEnvelope;
            // Both document fields are optional and independent. Nothing here prevents setting
            // both or neither, so the caller decides which one to fill.
            @XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
            protected byte[] creditNoteEnvelope;

            public String getXMLStandard() {
                return xmlStandard;
            }

            public void setXMLStandard(String value) {
                this.xmlStandard = value;
            }

            public String getSpecificationIdentifier() {
                return specificationIdentifier;
            }

            public void setSpecificationIdentifier(String value) {
                this.specificationIdentifier = value;
            }

            public String getSupplierInvoiceID() {
                return supplierInvoiceID;
            }

            public void setSupplierInvoiceID(String value) {
                this.supplierInvoiceID = value;
            }

            public String getBuyerID() {
                return buyerID;
            }

            public void setBuyerID(String value) {
                this.buyerID = value;
            }

            public String getAdditionalBuyerID() {
                return additionalBuyerID;
            }

            public void setAdditionalBuyerID(String value) {
                this.additionalBuyerID = value;
            }

            public byte[] getInvoiceEnvelope() {
                return invoiceEnvelope;
            }

            // Stores the array reference as given, and the getter returns that same array.
            // Changing the array after setting it therefore changes what gets marshalled.
            public void setInvoiceEnvelope(byte[] value) {
                this.invoiceEnvelope = value;
            }

            public byte[] getCreditNoteEnvelope() {
                return creditNoteEnvelope;
            }

            public void setCreditNoteEnvelope(byte[] value) {
                this.creditNoteEnvelope = value;
            }

        }

    }

}
