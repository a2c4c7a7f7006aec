/*
 * Models the acknowledgement returned for an outgoing invoice submission as a tree of nested
 * classes that JAXB fills when the reply is unmarshalled. The root carries a required MessageAck
 * and an optional envelope. The envelope wraps a required processing element. That element may
 * hold a CorrectB2GOutgoingInvoice with a numeric InvoiceID and a timestamp, an
 * IncorrectB2GOutgoingInvoice with an error code and message, or both, because neither is required
 * and nothing here enforces a choice. Both result classes carry a SupplierInvoiceID, the same
 * element name the outgoing request envelope uses.
 */
package hr.obradex.xml.eracunB2G;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The empty type name makes this an anonymous type. It exists only as the content of the
 * SendB2GOutgoingInvoiceAckMsg root element named below, not as a reusable schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "b2GOutgoingInvoiceEnvelope"
})
@XmlRootElement(name = "SendB2GOutgoingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
public class SendB2GOutgoingInvoiceAckMsg {

    // Required in the schema, but JAXB does not validate unless a schema is attached to the
    // unmarshaller. A reply that lacks the element leaves this field null, so check for null
    // before reading the ack.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Optional, so a reply may carry only the MessageAck. Callers must handle a null envelope
    // before drilling down to the processing result.
    @XmlElement(name = "B2GOutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
    protected SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope b2GOutgoingInvoiceEnvelope;

    public MessageAckType getMessageAck() {
        return messageAck;
    }

    public void setMessageAck(MessageAckType value) {
        this.messageAck = value;
    }

    public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope getB2GOutgoingInvoiceEnvelope() {
        return b2GOutgoingInvoiceEnvelope;
    }

    public void setB2GOutgoingInvoiceEnvelope(SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope value) {
        this.b2GOutgoingInvoiceEnvelope = value;
    }

    // Anonymous nested type whose only content is the processing element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "b2GOutgoingInvoiceProcessing"
    })
    public static class B2GOutgoingInvoiceEnvelope {

        // Required by the schema, yet null after unmarshalling if the element is missing, as with
        // the MessageAck above.
        @XmlElement(name = "B2GOutgoingInvoiceProcessing", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
        protected SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing b2GOutgoingInvoiceProcessing;

        public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing getB2GOutgoingInvoiceProcessing() {
            return b2GOutgoingInvoiceProcessing;
        }

        public void setB2GOutgoingInvoiceProcessing(SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing value) {
            this.b2GOutgoingInvoiceProcessing = value;
        }

        // Both children are optional, independent fields. A consumer should test each for null
        // rather than assume exactly one is present.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "correctB2GOutgoingInvoice",
            "incorrectB2GOutgoingInvoice"
        })
        public static class B2GOutgoingInvoiceProcessing {

            @XmlElement(name = "CorrectB2GOutgoingInvoice", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
            protected CorrectB2GOutgoingInvoice correctB2GOutgoingInvoice;
            @XmlElement(name = "IncorrectB2GOutgoingInvoice", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
            protected IncorrectB2GOutgoingInvoice incorrectB2GOutgoingInvoice;

            public CorrectB2GOutgoingInvoice getCorrectB2GOutgoingInvoice() {
                return correctB2GOutgoingInvoice;
            }

            public void setCorrectB2GOutgoingInvoice(CorrectB2GOutgoingInvoice value) {
                this.correctB2GOutgoingInvoice = value;
            }

            public IncorrectB2GOutgoingInvoice getIncorrectB2GOutgoingInvoice() {
                return incorrectB2GOutgoingInvoice;
            }

            public void setIncorrectB2GOutgoingInvoice(IncorrectB2GOutgoingInvoice value) {
                this.incorrectB2GOutgoingInvoice = value;
            }

            // On output, propOrder writes SupplierInvoiceID, InvoiceID and InvoiceTimestamp in
            // that order; all three are required in the schema.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "supplierInvoiceID",
                "invoiceID",
                "invoiceTimestamp"
            })
            public static class CorrectB2GOutgoingInvoice {

                @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
                protected String supplierInvoiceID;
                // Bound as an arbitrary-precision integer, so values wider than a long are kept
                // exactly. Converting with longValueExact throws ArithmeticException when the
                // value does not fit.
                @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
                protected BigInteger invoiceID;
                // The dateTime schema type keeps any timezone offset from the XML. When the offset
                // is absent, the calendar's timezone stays undefined rather than defaulting to the
                // local zone.
                @XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
                @XmlSchemaType(name = "dateTime")
                protected XMLGregorianCalendar invoiceTimestamp;

                public String getSupplierInvoiceID() {
                    return supplierInvoiceID;
                }

                public void setSupplierInvoiceID(String value) {
                    this.supplierInvoiceID = value;
                }

                public BigInteger getInvoiceID() {
                    return invoiceID;
                }

                public void setInvoiceID(BigInteger value) {
                    this.invoiceID = value;
                }

                public XMLGregorianCalendar getInvoiceTimestamp() {
                    return invoiceTimestamp;
                }

                public void setInvoiceTimestamp(XMLGregorianCalendar value) {
                    this.invoiceTimestamp = value;
                }

            }

            // On output the order is SupplierInvoiceID, ErrorCode, ErrorMessage. The code is
            // required, while the message may be absent and then reads as null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "supplierInvoiceID",
                "errorCode",
                "errorMessage"
            })
            public static class IncorrectB2GOutgoingInvoice {

                @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
                protected String supplierInvoiceID;
                // A plain string rather than an enumeration, so any code text is carried through
                // unchanged.
                @XmlElement(name = "ErrorCode", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", required = true)
                protected String errorCode;
                @XmlElement(name = "ErrorMessage", namespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
                protected String errorMessage;

                public String getSupplierInvoiceID() {
                    return supplierInvoiceID;
                }

                public void setSupplierInvoiceID(String value) {
                    this.supplierInvoiceID = value;
                }

                public String getErrorCode() {
                    return errorCode;
                }

                public void setErrorCode(String value) {
                    this.errorCode = value;
                }

                public String getErrorMessage() {
                    return errorMessage;
                }

                public void setErrorMessage(String value) {
                    this.errorMessage = value;
                }

            }

        }

    }

}
