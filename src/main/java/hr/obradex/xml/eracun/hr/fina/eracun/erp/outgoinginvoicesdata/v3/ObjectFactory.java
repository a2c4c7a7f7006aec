/*
 * Supplies JAXB with a no-argument factory method for each bound class of the package: the root
 * message, its header, one outgoing-invoice entry and the six envelope types. Each method only
 * constructs an empty instance, and the caller or the unmarshaller fills its fields afterwards.
 */
package hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext.newInstance with a package name, as the test program calls it, looks up this
 * ObjectFactory to discover the bound classes that its factory methods return.
 */
@XmlRegistry
public class ObjectFactory {

	 public ObjectFactory() {
	  }

	 public OutgoingInvoicesData createOutgoingInvoicesData() {
	        return new OutgoingInvoicesData();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice createOutgoingInvoicesDataOutgoingInvoice() {
	        return new OutgoingInvoicesData.OutgoingInvoice();
	    }

	    public OutgoingInvoicesData.Header createOutgoingInvoicesDataHeader() {
	        return new OutgoingInvoicesData.Header();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope createOutgoingInvoicesDataOutgoingInvoiceInvoiceEnvelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope createOutgoingInvoicesDataOutgoingInvoiceCreditNoteEnvelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.CreditNoteEnvelope();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.DebitNoteEnvelope createOutgoingInvoicesDataOutgoingInvoiceDebitNoteEnvelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.DebitNoteEnvelope();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.ReminderEnvelope createOutgoingInvoicesDataOutgoingInvoiceReminderEnvelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.ReminderEnvelope();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.UtilityStatementEnevelope createOutgoingInvoicesDataOutgoingInvoiceUtilityStatementEnevelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.UtilityStatementEnevelope();
	    }

	    public OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope createOutgoingInvoicesDataOutgoingInvoiceAttachedDocumentEnvelope() {
	        return new OutgoingInvoicesData.OutgoingInvoice.AttachedDocumentEnvelope();
	    }

}
