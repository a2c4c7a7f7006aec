/*
 * Maps the outgoing-invoices XML message to Java objects through JAXB field access: one root with
 * a Header, any number of OutgoingInvoice entries and an optional trailing element of any kind.
 * Each OutgoingInvoice carries the supplier's and buyer's identifiers, an optional electronic ID,
 * envelopes that wrap UBL documents and a list of signatures. Callers fill the objects through
 * setters and through the live lists that the list getters return, then hand the root to a
 * Marshaller; the unmarshaller fills the same fields directly. Element order on output follows
 * each propOrder, not the order of the fields or of the setter calls.
 */
package hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3;

import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.attacheddocument_2.AttachedDocumentType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.commonaggregatecomponents_2.SignatureType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.creditnote_2.CreditNoteType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.invoice_2.InvoiceType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.reminder_2.ReminderType;
import hr.obradex.xml.eracun.oasis.names.specification.ubl.schema.xsd.utilitystatement_2.UtilityStatementType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Field access means JAXB reads and writes the protected fields directly, so no getter or setter
 * runs during marshalling or unmarshalling; the empty type name makes this an anonymous type of
 * the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "header",
    "outgoingInvoice",
    "any"
})
@XmlRootElement(name = "OutgoingInvoicesData")
public class OutgoingInvoicesData
{

    // First in propOrder, so the header is written once per message, ahead of every
    // OutgoingInvoice element.
    @XmlElement(name = "Header",
    		   required = true
             )
    protected OutgoingInvoicesData.Header header;
    // Each list entry becomes one repeated OutgoingInvoice element, in list order, between the
    // header and the trailing element.
    @XmlElement(name = "OutgoingInvoice",
    		   required = true
             )
    protected List<OutgoingInvoicesData.OutgoingInvoice> outgoingInvoice;
    // With lax set, an element whose name matches a class known to the JAXBContext is unmarshalled
    // into that class, and any other element is kept as a DOM Element; this single field holds at
    // most one such element.
    @XmlAnyElement(
    			   lax = true
             )
    protected Object any;

    public OutgoingInvoicesData.Header getHeader()
    {
        return header;
    }

    public void setHeader(OutgoingInvoicesData.Header value)
    {
        header = value;
    }

    // Creates the list on the first call and returns the same live list afterwards; there is no
    // setter, so invoices are added through getOutgoingInvoice().add(...), and a message without
    // invoices yields an empty list rather than null.
    public List<OutgoingInvoicesData.OutgoingInvoice> getOutgoingInvoice()
    {
        if(outgoingInvoice == null)
            outgoingInvoice = new ArrayList<OutgoingInvoicesData.OutgoingInvoice>();
        return outgoingInvoice;
    }

    public Object getAny()
    {
        return any;
    }

    public void setAny(Object value)
    {
        any = value;
    }

    // Both fields are primitives, so each is written on every marshal, as 0 if never set, and a
    // missing element on unmarshal also leaves 0.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "supplierID",
        "invoiceType"
    })
    public static class Header
    {

        @XmlElement(name = "SupplierID")
        protected long supplierID;
        @XmlElement(name = "InvoiceType")
        protected int invoiceType;

        public long getSupplierID()
        {
            return supplierID;
        }

        public void setSupplierID(long value)
        {
            supplierID = value;
        }

        public int getInvoiceType()
        {
            return invoiceType;
        }

        public void setInvoiceType(int value)
        {
            invoiceType = value;
        }
    }


    // Describes one outgoing document. Each envelope field is independent, so the class does not
    // limit how many are set; every non-null envelope is written in the order InvoiceEnvelope,
    // CreditNoteEnvelope, DebitNoteEnvelope, ReminderEnvelope, UtilityStatementEnevelope,
    // AttachedDocumentEnvelope, followed by the signatures.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "supplierInvoiceID",
        "buyerID",
        "additionalBuyerID",
        "electronicID",
        "invoiceEnvelope",
        "creditNoteEnvelope",
        "debitNoteEnvelope",
        "reminderEnvelope",
        "utilityStatementEnevelope",
        "attachedDocumentEnvelope",
        "signature"
    })
    public static class OutgoingInvoice
    {

        // SupplierInvoiceID and BuyerID are declared required; AdditionalBuyerID and the envelopes
        // are optional and are left out of the output when null.
        @XmlElement(name = "SupplierInvoiceID", required = true)
        protected String supplierInvoiceID;
        @XmlElement(name = "BuyerID", required = true)
        protected String buyerID;
        @XmlElement(name = "AdditionalBuyerID")
        protected String additionalBuyerID;
        // Boxed Integer so the ElectronicID element can be absent: null is not written, whereas an
        // int field would always emit a value.
        @XmlElement(name = "ElectronicID")
        protected Integer electronicID;
        @XmlElement(name = "InvoiceEnvelope")
        protected OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope invoiceEnvelope;
        @XmlElement(name = "CreditNoteEnvelope")
        protected OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope creditNoteEnvelope;
        @XmlElement(name = "DebitNoteEnvelope")
        protected OutgoingInvoicesData.OutgoingInvoice.DebitNoteEnvelope debitNoteEnvelope;
        @XmlElement(name = "ReminderEnvelope")
        protected OutgoingInvoicesData.OutgoingInvoice.ReminderEnvelope reminderEnvelope;
        @XmlElement(name = "UtilityStatementEnevelope")
        protected OutgoingInvoicesData.OutgoingInvoice.UtilityStatementEnevelope utilityStatementEnevelope;
        @XmlElement(name = "AttachedDocumentEnvelope")
        protected OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope attachedDocumentEnvelope;
        // Repeated Signature elements, each bound to the UBL signature aggregate type and written
        // after all envelopes.
        @XmlElement(name = "Signature")
        protected List<SignatureType> signature;

        public String getSupplierInvoiceID()
        {
            return supplierInvoiceID;
        }

        public void setSupplierInvoiceID(String value)
        {
            supplierInvoiceID = value;
        }

        public String getBuyerID()
        {
            return buyerID;
        }

        public void setBuyerID(String value)
        {
            buyerID = value;
        }

        public String getAdditionalBuyerID()
        {
            return additionalBuyerID;
        }

        public void setAdditionalBuyerID(String value)
        {
            additionalBuyerID = value;
        }

        public Integer getElectronicID()
        {
            return electronicID;
        }

        public void setElectronicID(Integer value)
        {
            electronicID = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope getInvoiceEnvelope()
        {
            return invoiceEnvelope;
        }

        public void setInvoiceEnvelope(OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope value)
        {
            invoiceEnvelope = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope getCreditNoteEnvelope()
        {
            return creditNoteEnvelope;
        }

        public void setCreditNoteEnvelope(OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope value)
        {
            creditNoteEnvelope = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.DebitNoteEnvelope getDebitNoteEnvelope()
        {
            return debitNoteEnvelope;
        }

        public void setDebitNoteEnvelope(OutgoingInvoicesData.OutgoingInvoice.DebitNoteEnvelope value)
        {
            debitNoteEnvelope = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.ReminderEnvelope getReminderEnvelope()
        {
            return reminderEnvelope;
        }

        public void setReminderEnvelope(OutgoingInvoicesData.OutgoingInvoice.ReminderEnvelope value)
        {
            reminderEnvelope = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.UtilityStatementEnevelope getUtilityStatementEnevelope()
        {
            return utilityStatementEnevelope;
        }

        public void setUtilityStatementEnevelope(OutgoingInvoicesData.OutgoingInvoice.UtilityStatementEnevelope value)
        {
            utilityStatementEnevelope = value;
        }

        public OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope getAttachedDocumentEnvelope()
        {
            return attachedDocumentEnvelope;
        }

        public void setAttachedDocumentEnvelope(OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope value)
        {
            attachedDocumentEnvelope = value;
        }

        // Same lazy pattern as getOutgoingInvoice: the list is created once and returned live, so
        // signatures are added to it directly.
        public List<SignatureType> getSignature()
        {
            if(signature == null)
                signature = new ArrayList<SignatureType>();
            return signature;
        }


        // Unlike the other envelopes, this one wraps a list: each entry becomes one
        // AttachedDocument element in the UBL attached-document namespace, so one envelope can
        // carry several attached documents.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "AttachedDocumentEnvelope", propOrder = {
            "any"
        })
        public static class AttachedDocumentEnvelope
        {

            @XmlElement(name = "AttachedDocument", namespace = "urn:oasis:names:specification:ubl:schema:xsd:AttachedDocument-2")
            protected List<AttachedDocumentType> any;

            // Lazily created live list; an envelope object whose list stays empty is written as an
            // AttachedDocumentEnvelope element with no children.
            public List<AttachedDocumentType> getAny()
            {
                if(any == null)
                    any = new ArrayList<AttachedDocumentType>();
                return any;
            }
        }


        // Holds a single CreditNote element, qualified with the UBL credit-note namespace rather
        // than this package's namespace and bound to CreditNoteType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "CreditNoteEnvelope", propOrder = {
            "any"
        })
        public static class CreditNoteEnvelope
        {

            @XmlElement(name = "CreditNote", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CreditNote-2")
            protected CreditNoteType any;

            public CreditNoteType getAny()
            {
                return any;
            }

            public void setAny(CreditNoteType value)
            {
                any = value;
            }
        }


        // This is the only envelope without a bound document type: its content stays a raw DOM
        // Element, so the caller must build or read that Element itself.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "any"
        })
        public static class DebitNoteEnvelope
        {

            // Without lax, JAXB keeps the child element as DOM even when its name matches a known
            // class.
            @XmlAnyElement
            protected Element any;

            public Element getAny()
            {
                return any;
            }

            public void setAny(Element value)
            {
                any = value;
            }
        }


        // Wraps a single Invoice element in the UBL invoice namespace, bound to InvoiceType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "InvoiceEnvelope", propOrder = {
            "any"
        })
        public static class InvoiceEnvelope
        {

            @XmlElement(name = "Invoice",
            		   namespace = "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2"
                 )
            protected InvoiceType any;

            public InvoiceType getAny()
            {
                return any;
            }

            public void setAny(InvoiceType value)
            {
                any = value;
            }
        }


        // Wraps a single Reminder element in the UBL reminder namespace, bound to ReminderType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "ReminderEnvelope", propOrder = {
            "any"
        })
        public static class ReminderEnvelope
        {

            @XmlElement(name = "Reminder",
            		   namespace = "urn:oasis:names:specification:ubl:schema:xsd:Reminder-2"
            		 )
            protected ReminderType any;

            public ReminderType getAny()
            {
                return any;
            }

            public void setAny(ReminderType value)
            {
                any = value;
            }
        }


        // Wraps a single UtilityStatement element in the UBL utility-statement namespace, bound to
        // UtilityStatementType.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "UtilityStatementEnevelope", propOrder = {
            "any"
        })
        public static class UtilityStatementEnevelope
        {

            @XmlElement(name = "UtilityStatement",
        		   namespace = "urn:oasis:names:specification:ubl:schema:xsd:UtilityStatement-2"
        		 )
            protected UtilityStatementType any;

            public UtilityStatementType getAny()
            {
                return any;
            }

            public void setAny(UtilityStatementType value)
            {
                any = value;
            }
        }
    }

}
