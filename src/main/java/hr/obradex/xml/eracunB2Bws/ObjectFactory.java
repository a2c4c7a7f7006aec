package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the hr.obradex.xml.eracunB2Bws package.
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
	 * All eight element names share this one namespace, which must equal the namespace in the
	 * matching XmlElementDecl annotation and in package-info, or JAXB will not pair the element
	 * with its factory method.
	 */
	private final static QName _InvoiceStatus_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"InvoiceStatus");
	/**
	 * Used only by createHeaderSupplier; renaming the local part changes the element name written
	 * on the wire.
	 */
	private final static QName _HeaderSupplier_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"HeaderSupplier");
	/**
	 * Used only by createMessageAck, the acknowledgement element returned by the service.
	 */
	private final static QName _MessageAck_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"MessageAck");
	/**
	 * Used only by createError; the local part must match the schema element name exactly,
	 * including case.
	 */
	private final static QName _Error_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"Error");
	/**
	 * Used only by createDocumentType, whose value class is DocumentTypeType, the type suffix
	 * added to the element name.
	 */
	private final static QName _DocumentType_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"DocumentType");
	/**
	 * Used only by createFilter; FilterType is the content built by createFilterType.
	 */
	private final static QName _Filter_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"Filter");
	/**
	 * Used only by createHeaderBuyer, the buyer counterpart of HeaderSupplier.
	 */
	private final static QName _HeaderBuyer_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"HeaderBuyer");
	/**
	 * Used only by createPostalAddress; PostalAddressType is also usable as nested content without
	 * this wrapper.
	 */
	private final static QName _PostalAddress_QNAME = new QName(
			"http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1",
			"PostalAddress");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * hr.obradex.xml.eracunB2Bws
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link EchoBuyerAckMsg }.
	 * 
	 */
	public EchoBuyerAckMsg createEchoBuyerAckMsg() {
		// Each create method returns a fresh, empty instance with every field null; nothing is
		// shared between calls.
		return new EchoBuyerAckMsg();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg }.
	 * 
	 */
	public EchoBuyerMsg createEchoBuyerMsg() {
		return new EchoBuyerMsg();
	}

	/**
	 * Create an instance of {@link ChangeB2BIncomingInvoiceStatusMsg }.
	 * 
	 */
	public ChangeB2BIncomingInvoiceStatusMsg createChangeB2BIncomingInvoiceStatusMsg() {
		return new ChangeB2BIncomingInvoiceStatusMsg();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListMsg }.
	 * 
	 */
	public GetB2BIncomingInvoiceListMsg createGetB2BIncomingInvoiceListMsg() {
		return new GetB2BIncomingInvoiceListMsg();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListAckMsg }.
	 * 
	 */
	public GetB2BIncomingInvoiceListAckMsg createGetB2BIncomingInvoiceListAckMsg() {
		return new GetB2BIncomingInvoiceListAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceAckMsg }.
	 * 
	 */
	public GetB2BIncomingInvoiceAckMsg createGetB2BIncomingInvoiceAckMsg() {
		return new GetB2BIncomingInvoiceAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceMsg }.
	 * 
	 */
	public GetB2BIncomingInvoiceMsg createGetB2BIncomingInvoiceMsg() {
		return new GetB2BIncomingInvoiceMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListMsg }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListMsg createGetB2BOutgoingInvoiceListMsg() {
		return new GetB2BOutgoingInvoiceListMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListAckMsg }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListAckMsg createGetB2BOutgoingInvoiceListAckMsg() {
		return new GetB2BOutgoingInvoiceListAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceAckMsg }.
	 * 
	 */
	public GetB2BOutgoingInvoiceAckMsg createGetB2BOutgoingInvoiceAckMsg() {
		return new GetB2BOutgoingInvoiceAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceMsg }.
	 * 
	 */
	public GetB2BOutgoingInvoiceMsg createGetB2BOutgoingInvoiceMsg() {
		return new GetB2BOutgoingInvoiceMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListMsg }.
	 * 
	 */
	public GetReceiverListMsg createGetReceiverListMsg() {
		return new GetReceiverListMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListAckMsg }.
	 * 
	 */
	public GetReceiverListAckMsg createGetReceiverListAckMsg() {
		return new GetReceiverListAckMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListAckMsg.BusinessBranchList }.
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList createGetReceiverListAckMsgBusinessBranchList() {
		// Nested classes get their own factory methods because JAXB looks them up through this
		// registry too, not only the top-level types.
		return new GetReceiverListAckMsg.BusinessBranchList();
	}

	/**
	 * Create an instance of
	 * {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch }.
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch createGetReceiverListAckMsgBusinessBranchListBusinessBranch() {
		// The method name concatenates every enclosing class name so that same-named nested
		// classes in different messages, such as B2BOutgoingInvoiceList, do not collide.
		return new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch();
	}

	/**
	 * Create an instance of {@link GetReceiverListMsg.Data }.
	 * 
	 */
	public GetReceiverListMsg.Data createGetReceiverListMsgData() {
		return new GetReceiverListMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceMsg.Data }.
	 * 
	 */
	public GetB2BOutgoingInvoiceMsg.Data createGetB2BOutgoingInvoiceMsgData() {
		return new GetB2BOutgoingInvoiceMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice }.
	 * 
	 */
	public GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice createGetB2BOutgoingInvoiceAckMsgB2BOutgoingInvoice() {
		return new GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList createGetB2BOutgoingInvoiceListAckMsgB2BOutgoingInvoiceList() {
		// This list class is nested in the acknowledgement and differs from the request-side list
		// created by createGetB2BOutgoingInvoiceListMsgDataB2BOutgoingInvoiceList.
		return new GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListMsg.Data }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListMsg.Data createGetB2BOutgoingInvoiceListMsgData() {
		return new GetB2BOutgoingInvoiceListMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList createGetB2BOutgoingInvoiceListMsgDataB2BOutgoingInvoiceList() {
		// This is the request-side list, nested under Data, distinct from the acknowledgement list
		// of the same simple name.
		return new GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceMsg.Data }.
	 * 
	 */
	public GetB2BIncomingInvoiceMsg.Data createGetB2BIncomingInvoiceMsgData() {
		return new GetB2BIncomingInvoiceMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice }.
	 * 
	 */
	public GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice createGetB2BIncomingInvoiceAckMsgB2BIncomingInvoice() {
		return new GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList }.
	 * 
	 */
	public GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList createGetB2BIncomingInvoiceListAckMsgB2BIncomingInvoiceList() {
		return new GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListMsg.Data }.
	 * 
	 */
	public GetB2BIncomingInvoiceListMsg.Data createGetB2BIncomingInvoiceListMsgData() {
		return new GetB2BIncomingInvoiceListMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList }.
	 * 
	 */
	public GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList createGetB2BIncomingInvoiceListMsgDataB2BIncomingInvoiceList() {
		return new GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList();
	}

	/**
	 * Create an instance of {@link ChangeB2BIncomingInvoiceStatusMsg.Data }.
	 * 
	 */
	public ChangeB2BIncomingInvoiceStatusMsg.Data createChangeB2BIncomingInvoiceStatusMsgData() {
		return new ChangeB2BIncomingInvoiceStatusMsg.Data();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg.Data }.
	 * 
	 */
	public EchoBuyerMsg.Data createEchoBuyerMsgData() {
		return new EchoBuyerMsg.Data();
	}

	/**
	 * Create an instance of {@link MessageAckType }.
	 * 
	 */
	public MessageAckType createMessageAckType() {
		// MessageAckType is the content type; wrap it with createMessageAck to get a root element
		// that can be marshalled on its own.
		return new MessageAckType();
	}

	/**
	 * Create an instance of {@link EchoBuyerAckMsg.EchoData }.
	 * 
	 */
	public EchoBuyerAckMsg.EchoData createEchoBuyerAckMsgEchoData() {
		return new EchoBuyerAckMsg.EchoData();
	}

	/**
	 * Create an instance of {@link HeaderBuyerType }.
	 * 
	 */
	public HeaderBuyerType createHeaderBuyerType() {
		return new HeaderBuyerType();
	}

	/**
	 * Create an instance of {@link PostalAddressType }.
	 * 
	 */
	public PostalAddressType createPostalAddressType() {
		return new PostalAddressType();
	}

	/**
	 * Create an instance of {@link FilterType }.
	 * 
	 */
	public FilterType createFilterType() {
		return new FilterType();
	}

	/**
	 * Create an instance of {@link HeaderSupplierType }.
	 * 
	 */
	public HeaderSupplierType createHeaderSupplierType() {
		return new HeaderSupplierType();
	}

	/**
	 * Create an instance of {@link ErrorType }.
	 * 
	 */
	public ErrorType createErrorType() {
		return new ErrorType();
	}

	/**
	 * Create an instance of {@link DocumentTypeType }.
	 * 
	 */
	public DocumentTypeType createDocumentTypeType() {
		return new DocumentTypeType();
	}

	/**
	 * Create an instance of {@link InvoiceStatusType }.
	 * 
	 */
	public InvoiceStatusType createInvoiceStatusType() {
		return new InvoiceStatusType();
	}

	/**
	 * Create an instance of {@link DateRangeType }.
	 * 
	 */
	public DateRangeType createDateRangeType() {
		return new DateRangeType();
	}

	/**
	 * Create an instance of {@link DecimalRangeType }.
	 * 
	 */
	public DecimalRangeType createDecimalRangeType() {
		return new DecimalRangeType();
	}

	/**
	 * Create an instance of {@link TextSearchType }.
	 * 
	 */
	public TextSearchType createTextSearchType() {
		return new TextSearchType();
	}

	/**
	 * Create an instance of {@link ChangeB2BIncomingInvoiceStatusAckMsg }.
	 * 
	 */
	public ChangeB2BIncomingInvoiceStatusAckMsg createChangeB2BIncomingInvoiceStatusAckMsg() {
		return new ChangeB2BIncomingInvoiceStatusAckMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver }.
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver createGetReceiverListAckMsgBusinessBranchListBusinessBranchReceiver() {
		return new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver();
	}

	/**
	 * Create an instance of {@link GetReceiverListMsg.Data.ReceiverList }.
	 * 
	 */
	public GetReceiverListMsg.Data.ReceiverList createGetReceiverListMsgDataReceiverList() {
		return new GetReceiverListMsg.Data.ReceiverList();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoice }.
	 * 
	 */
	public GetB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoice createGetB2BOutgoingInvoiceMsgDataB2BOutgoingInvoice() {
		return new GetB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope }.
	 * 
	 */
	public GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope createGetB2BOutgoingInvoiceAckMsgB2BOutgoingInvoiceOutgoingInvoiceEnvelope() {
		return new GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice createGetB2BOutgoingInvoiceListAckMsgB2BOutgoingInvoiceListB2BOutgoingInvoice() {
		return new GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList.InvoiceIDRange }.
	 * 
	 */
	public GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList.InvoiceIDRange createGetB2BOutgoingInvoiceListMsgDataB2BOutgoingInvoiceListInvoiceIDRange() {
		return new GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList.InvoiceIDRange();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice }.
	 * 
	 */
	public GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice createGetB2BIncomingInvoiceMsgDataB2BIncomingInvoice() {
		return new GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope }.
	 * 
	 */
	public GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope createGetB2BIncomingInvoiceAckMsgB2BIncomingInvoiceIncomingInvoiceEnvelope() {
		return new GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice }.
	 * 
	 */
	public GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice createGetB2BIncomingInvoiceListAckMsgB2BIncomingInvoiceListB2BIncomingInvoice() {
		return new GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList.InvoiceIDRange }.
	 * 
	 */
	public GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList.InvoiceIDRange createGetB2BIncomingInvoiceListMsgDataB2BIncomingInvoiceListInvoiceIDRange() {
		return new GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList.InvoiceIDRange();
	}

	/**
	 * Create an instance of {@link ChangeB2BIncomingInvoiceStatusMsg.Data.B2BIncomingInvoiceStatus }.
	 * 
	 */
	public ChangeB2BIncomingInvoiceStatusMsg.Data.B2BIncomingInvoiceStatus createChangeB2BIncomingInvoiceStatusMsgDataB2BIncomingInvoiceStatus() {
		return new ChangeB2BIncomingInvoiceStatusMsg.Data.B2BIncomingInvoiceStatus();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg.Data.EchoData }.
	 * 
	 */
	public EchoBuyerMsg.Data.EchoData createEchoBuyerMsgDataEchoData() {
		return new EchoBuyerMsg.Data.EchoData();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceStatusType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "InvoiceStatus")
	public JAXBElement<InvoiceStatusType> createInvoiceStatus(
			InvoiceStatusType value) {
		// The third argument, scope, is null, so the element is global rather than local to one
		// class. A null value is accepted here and marshals as an element with no content.
		return new JAXBElement<InvoiceStatusType>(_InvoiceStatus_QNAME,
				InvoiceStatusType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link HeaderSupplierType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "HeaderSupplier")
	public JAXBElement<HeaderSupplierType> createHeaderSupplier(
			HeaderSupplierType value) {
		// Wrapping is needed only where the element is marshalled directly; fields typed
		// HeaderSupplierType inside other classes are written without it.
		return new JAXBElement<HeaderSupplierType>(_HeaderSupplier_QNAME,
				HeaderSupplierType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link MessageAckType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "MessageAck")
	public JAXBElement<MessageAckType> createMessageAck(MessageAckType value) {
		return new JAXBElement<MessageAckType>(_MessageAck_QNAME,
				MessageAckType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ErrorType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "Error")
	public JAXBElement<ErrorType> createError(ErrorType value) {
		// The declared type ErrorType.class must match the generic parameter, or unmarshalling
		// yields a value of the wrong class.
		return new JAXBElement<ErrorType>(_Error_QNAME, ErrorType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentTypeType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "DocumentType")
	public JAXBElement<DocumentTypeType> createDocumentType(
			DocumentTypeType value) {
		return new JAXBElement<DocumentTypeType>(_DocumentType_QNAME,
				DocumentTypeType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FilterType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "Filter")
	public JAXBElement<FilterType> createFilter(FilterType value) {
		return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link HeaderBuyerType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "HeaderBuyer")
	public JAXBElement<HeaderBuyerType> createHeaderBuyer(HeaderBuyerType value) {
		return new JAXBElement<HeaderBuyerType>(_HeaderBuyer_QNAME,
				HeaderBuyerType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PostalAddressType }{@code >}}.
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", name = "PostalAddress")
	public JAXBElement<PostalAddressType> createPostalAddress(
			PostalAddressType value) {
		// The last wrapper; every global element declared in this namespace has one such method,
		// and adding a schema element means adding both a QName constant and a method.
		return new JAXBElement<PostalAddressType>(_PostalAddress_QNAME,
				PostalAddressType.class, null, value);
	}

}
