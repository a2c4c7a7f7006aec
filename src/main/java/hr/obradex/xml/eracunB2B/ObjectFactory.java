package hr.obradex.xml.eracunB2B;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hr.obradex.xml.eracunB2B package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName pairs the shared components namespace with a local element name, and the matching
	 * factory method below must use exactly the same pair so that JAXB can map the element back to
	 * its type.
	 */
	private final static QName _HeaderSupplier_QNAME = new QName("http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", "HeaderSupplier");
	/**
	 * This name is used by the MessageAck factory method; the ack message class refers to the
	 * MessageAck element by this name without setting its own namespace.
	 */
	private final static QName _MessageAck_QNAME = new QName("http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"MessageAck");
	/**
	 * The Error element is bound to ErrorType through createError, which is the only place this
	 * name is used.
	 */
	private final static QName _Error_QNAME = new QName("http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", "Error");
	/**
	 * This name is used by createHeaderBuyer, the buyer-side header element in the shared
	 * components namespace.
	 */
	private final static QName _HeaderBuyer_QNAME = new QName("http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", "HeaderBuyer");
	/**
	 * This name is used by createDocumentStatus; a change here alone would unmarshal
	 * DocumentStatus elements as unknown content.
	 */
	private final static QName _DocumentStatus_QNAME = new QName("http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"DocumentStatus");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: hr.obradex.xml.eracunB2B
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link EchoMsg }
	 * 
	 */
	public EchoMsg createEchoMsg() {
		// The message classes are anonymous types with @XmlRootElement, so an instance from here
		// can be marshalled directly without a JAXBElement wrapper.
		return new EchoMsg();
	}

	/**
	 * Create an instance of {@link EchoAckMsg }
	 * 
	 */
	public EchoAckMsg createEchoAckMsg() {
		return new EchoAckMsg();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceMsg }
	 * 
	 */
	public SendB2BOutgoingInvoiceMsg createSendB2BOutgoingInvoiceMsg() {
		return new SendB2BOutgoingInvoiceMsg();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceAckMsg }
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg createSendB2BOutgoingInvoiceAckMsg() {
		return new SendB2BOutgoingInvoiceAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceStatusMsg }
	 * 
	 */
	public GetB2BOutgoingInvoiceStatusMsg createGetB2BOutgoingInvoiceStatusMsg() {
		return new GetB2BOutgoingInvoiceStatusMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceStatusAckMsg }
	 * 
	 */
	public GetB2BOutgoingInvoiceStatusAckMsg createGetB2BOutgoingInvoiceStatusAckMsg() {
		return new GetB2BOutgoingInvoiceStatusAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceStatusMsg.Data }
	 * 
	 */
	public GetB2BOutgoingInvoiceStatusMsg.Data createGetB2BOutgoingInvoiceStatusMsgData() {
		// Nested Data classes come from anonymous schema types, and each one gets its own factory
		// method named after its full nesting path.
		return new GetB2BOutgoingInvoiceStatusMsg.Data();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope}
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope createSendB2BOutgoingInvoiceAckMsgB2BOutgoingInvoiceEnvelope() {
		return new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing }
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing createSendB2BOutgoingInvoiceAckMsgB2BOutgoingInvoiceEnvelopeB2BOutgoingInvoiceProcessing() {
		// The processing element holds a choice, so a fresh instance has neither the correct nor
		// the incorrect branch set.
		return new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceMsg.Data }
	 * 
	 */
	public SendB2BOutgoingInvoiceMsg.Data createSendB2BOutgoingInvoiceMsgData() {
		return new SendB2BOutgoingInvoiceMsg.Data();
	}

	/**
	 * Create an instance of {@link EchoMsg.Data }
	 * 
	 */
	public EchoMsg.Data createEchoMsgData() {
		return new EchoMsg.Data();
	}

	/**
	 * Create an instance of {@link HeaderSupplierType }
	 * 
	 */
	public HeaderSupplierType createHeaderSupplierType() {
		// Named header types have no @XmlRootElement, so they must be wrapped through
		// createHeaderSupplier before they can be marshalled on their own.
		return new HeaderSupplierType();
	}

	/**
	 * Create an instance of {@link MessageAckType }
	 * 
	 */
	public MessageAckType createMessageAckType() {
		return new MessageAckType();
	}

	/**
	 * Create an instance of {@link EchoAckMsg.EchoData }
	 * 
	 */
	public EchoAckMsg.EchoData createEchoAckMsgEchoData() {
		return new EchoAckMsg.EchoData();
	}

	/**
	 * Create an instance of {@link HeaderBuyerType }
	 * 
	 */
	public HeaderBuyerType createHeaderBuyerType() {
		return new HeaderBuyerType();
	}

	/**
	 * Create an instance of {@link DocumentStatusType }
	 * 
	 */
	public DocumentStatusType createDocumentStatusType() {
		return new DocumentStatusType();
	}

	/**
	 * Create an instance of {@link ErrorType }
	 * 
	 */
	public ErrorType createErrorType() {
		return new ErrorType();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceStatusAckMsg.B2BOutgoingInvoiceStatus }
	 * 
	 */
	public GetB2BOutgoingInvoiceStatusAckMsg.B2BOutgoingInvoiceStatus createGetB2BOutgoingInvoiceStatusAckMsgB2BOutgoingInvoiceStatus() {
		return new GetB2BOutgoingInvoiceStatusAckMsg.B2BOutgoingInvoiceStatus();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceStatusMsg.Data.B2BOutgoingInvoiceStatus }
	 * 
	 */
	public GetB2BOutgoingInvoiceStatusMsg.Data.B2BOutgoingInvoiceStatus createGetB2BOutgoingInvoiceStatusMsgDataB2BOutgoingInvoiceStatus() {
		return new GetB2BOutgoingInvoiceStatusMsg.Data.B2BOutgoingInvoiceStatus();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice }
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice createSendB2BOutgoingInvoiceAckMsgB2BOutgoingInvoiceEnvelopeB2BOutgoingInvoiceProcessingCorrectB2BOutgoingInvoice() {
		return new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice }
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice createSendB2BOutgoingInvoiceAckMsgB2BOutgoingInvoiceEnvelopeB2BOutgoingInvoiceProcessingIncorrectB2BOutgoingInvoice() {
		return new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice();
	}

	/**
	 * Create an instance of {@link SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope }
	 * 
	 */
	public SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope createSendB2BOutgoingInvoiceMsgDataB2BOutgoingInvoiceEnvelope() {
		return new SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope();
	}

	/**
	 * Create an instance of {@link EchoMsg.Data.EchoData }
	 * 
	 */
	public EchoMsg.Data.EchoData createEchoMsgDataEchoData() {
		return new EchoMsg.Data.EchoData();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link HeaderSupplierType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "HeaderSupplier")
	public JAXBElement<HeaderSupplierType> createHeaderSupplier(HeaderSupplierType value) {
		// The scope argument is null, which makes this a global element declaration and not one
		// local to an enclosing class.
		return new JAXBElement<HeaderSupplierType>(_HeaderSupplier_QNAME, HeaderSupplierType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MessageAckType }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "MessageAck")
	public JAXBElement<MessageAckType> createMessageAck(MessageAckType value) {
		// The value is not copied, so later changes to the MessageAckType show in the wrapped
		// element.
		return new JAXBElement<MessageAckType>(_MessageAck_QNAME, MessageAckType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ErrorType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "Error")
	public JAXBElement<ErrorType> createError(ErrorType value) {
		// The element name comes from _Error_QNAME and must stay in step with the @XmlElementDecl
		// above.
		return new JAXBElement<ErrorType>(_Error_QNAME, ErrorType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link HeaderBuyerType }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "HeaderBuyer")
	public JAXBElement<HeaderBuyerType> createHeaderBuyer(HeaderBuyerType value) {
		return new JAXBElement<HeaderBuyerType>(_HeaderBuyer_QNAME, HeaderBuyerType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DocumentStatusType }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "DocumentStatus")
	public JAXBElement<DocumentStatusType> createDocumentStatus(DocumentStatusType value) {
		return new JAXBElement<DocumentStatusType>(_DocumentStatus_QNAME, DocumentStatusType.class, null, value);
	}

}
