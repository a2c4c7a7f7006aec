package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * hr.obradex.xml.eracunB2Gws package.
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

	private final static QName _HeaderSupplier_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"HeaderSupplier");
	private final static QName _MessageAck_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"MessageAck");
	/**
	 * Used only by createError. The local part "Error" must match the declared element name
	 * exactly, since XML names are case sensitive.
	 */
	private final static QName _Error_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"Error");
	/**
	 * Element "DocumentType" wraps the class DocumentTypeType. The doubled suffix follows the
	 * pattern of element name plus "Type" used by every other global element here.
	 */
	private final static QName _DocumentType_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"DocumentType");
	/**
	 * Used only by createInvoiceStatus. Renaming the local part changes the element name on the
	 * wire.
	 */
	private final static QName _InvoiceStatus_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"InvoiceStatus");
	/**
	 * Used only by createHeaderBuyer. It pairs with _HeaderSupplier_QNAME; each party header is
	 * its own global element.
	 */
	private final static QName _HeaderBuyer_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"HeaderBuyer");
	/**
	 * Used only by createPostalAddress. The same PostalAddressType class may also appear nested
	 * under other names, but it takes this QName only when wrapped here.
	 */
	private final static QName _PostalAddress_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"PostalAddress");
	/**
	 * Used only by createFilter. FilterType instances appear as a root or global element under
	 * this name only through that factory method.
	 */
	private final static QName _Filter_QNAME = new QName(
			"http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1",
			"Filter");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: hr.obradex.xml.eracunB2Gws
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link EchoBuyerAckMsg }
	 * 
	 */
	public EchoBuyerAckMsg createEchoBuyerAckMsg() {
		// Each plain create method returns a fresh, empty instance with every field null. JAXB
		// calls these methods when it unmarshals, so they must keep working with no arguments.
		return new EchoBuyerAckMsg();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg }
	 * 
	 */
	public EchoBuyerMsg createEchoBuyerMsg() {
		return new EchoBuyerMsg();
	}

	/**
	 * Create an instance of {@link ChangeB2GIncomingInvoiceStatusMsg }
	 * 
	 */
	public ChangeB2GIncomingInvoiceStatusMsg createChangeB2GIncomingInvoiceStatusMsg() {
		return new ChangeB2GIncomingInvoiceStatusMsg();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceListAckMsg }
	 * 
	 */
	public GetB2GIncomingInvoiceListAckMsg createGetB2GIncomingInvoiceListAckMsg() {
		return new GetB2GIncomingInvoiceListAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceListMsg }
	 * 
	 */
	public GetB2GIncomingInvoiceListMsg createGetB2GIncomingInvoiceListMsg() {
		return new GetB2GIncomingInvoiceListMsg();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceMsg }
	 * 
	 */
	public GetB2GIncomingInvoiceMsg createGetB2GIncomingInvoiceMsg() {
		return new GetB2GIncomingInvoiceMsg();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceAckMsg }
	 * 
	 */
	public GetB2GIncomingInvoiceAckMsg createGetB2GIncomingInvoiceAckMsg() {
		return new GetB2GIncomingInvoiceAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceListMsg }
	 * 
	 */
	public GetB2GOutgoingInvoiceListMsg createGetB2GOutgoingInvoiceListMsg() {
		return new GetB2GOutgoingInvoiceListMsg();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceListAckMsg }
	 * 
	 */
	public GetB2GOutgoingInvoiceListAckMsg createGetB2GOutgoingInvoiceListAckMsg() {
		return new GetB2GOutgoingInvoiceListAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceAckMsg }
	 * 
	 */
	public GetB2GOutgoingInvoiceAckMsg createGetB2GOutgoingInvoiceAckMsg() {
		return new GetB2GOutgoingInvoiceAckMsg();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceMsg }
	 * 
	 */
	public GetB2GOutgoingInvoiceMsg createGetB2GOutgoingInvoiceMsg() {
		return new GetB2GOutgoingInvoiceMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListMsg }
	 * 
	 */
	public GetReceiverListMsg createGetReceiverListMsg() {
		return new GetReceiverListMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListAckMsg }
	 * 
	 */
	public GetReceiverListAckMsg createGetReceiverListAckMsg() {
		return new GetReceiverListAckMsg();
	}

	/**
	 * Create an instance of {@link GetReceiverListAckMsg.BusinessBranchList }
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList createGetReceiverListAckMsgBusinessBranchList() {
		// Nested static classes get their own factory methods. The method name joins the enclosing
		// class names, for example GetReceiverListAckMsg + BusinessBranchList.
		return new GetReceiverListAckMsg.BusinessBranchList();
	}

	/**
	 * Create an instance of
	 * {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch }
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch createGetReceiverListAckMsgBusinessBranchListBusinessBranch() {
		// This is the second level of nesting: the message, then the list, then the branch. The
		// Receiver factory further down goes one level deeper again.
		return new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch();
	}

	/**
	 * Create an instance of {@link GetReceiverListMsg.Data }
	 * 
	 */
	public GetReceiverListMsg.Data createGetReceiverListMsgData() {
		return new GetReceiverListMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceMsg.Data }
	 * 
	 */
	public GetB2GOutgoingInvoiceMsg.Data createGetB2GOutgoingInvoiceMsgData() {
		return new GetB2GOutgoingInvoiceMsg.Data();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice }
	 * 
	 */
	public GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice createGetB2GOutgoingInvoiceAckMsgB2GOutgoingInvoice() {
		return new GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList }
	 * 
	 */
	public GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList createGetB2GOutgoingInvoiceListAckMsgB2GOutgoingInvoiceList() {
		return new GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList();
	}

	/**
	 * Create an instance of {@link GetB2GOutgoingInvoiceListMsg.Data }
	 * 
	 */
	public GetB2GOutgoingInvoiceListMsg.Data createGetB2GOutgoingInvoiceListMsgData() {
		return new GetB2GOutgoingInvoiceListMsg.Data();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList }
	 * 
	 */
	public GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList createGetB2GOutgoingInvoiceListMsgDataB2GOutgoingInvoiceList() {
		// This nested B2GOutgoingInvoiceList under the request Data is a different class from
		// GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList created above, even though the
		// simple names are the same.
		return new GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice }
	 * 
	 */
	public GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice createGetB2GIncomingInvoiceAckMsgB2GIncomingInvoice() {
		return new GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceMsg.Data }
	 * 
	 */
	public GetB2GIncomingInvoiceMsg.Data createGetB2GIncomingInvoiceMsgData() {
		return new GetB2GIncomingInvoiceMsg.Data();
	}

	/**
	 * Create an instance of {@link GetB2GIncomingInvoiceListMsg.Data }
	 * 
	 */
	public GetB2GIncomingInvoiceListMsg.Data createGetB2GIncomingInvoiceListMsgData() {
		return new GetB2GIncomingInvoiceListMsg.Data();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList }
	 * 
	 */
	public GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList createGetB2GIncomingInvoiceListMsgDataB2GIncomingInvoiceList() {
		// This B2GIncomingInvoiceList under the request Data is a different class from the one in
		// GetB2GIncomingInvoiceListAckMsg. Check the enclosing type before picking a factory.
		return new GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList }
	 * 
	 */
	public GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList createGetB2GIncomingInvoiceListAckMsgB2GIncomingInvoiceList() {
		return new GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList();
	}

	/**
	 * Create an instance of
	 * {@link ChangeB2GIncomingInvoiceStatusMsg.Data }
	 * 
	 */
	public ChangeB2GIncomingInvoiceStatusMsg.Data createChangeB2GIncomingInvoiceStatusMsgData() {
		return new ChangeB2GIncomingInvoiceStatusMsg.Data();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg.Data }
	 * 
	 */
	public EchoBuyerMsg.Data createEchoBuyerMsgData() {
		return new EchoBuyerMsg.Data();
	}

	/**
	 * Create an instance of {@link MessageAckType }
	 * 
	 */
	public MessageAckType createMessageAckType() {
		// MessageAckType backs both direct construction and the MessageAck element wrapper below.
		// An instance made here is marshalled as a root only after it is wrapped by
		// createMessageAck.
		return new MessageAckType();
	}

	/**
	 * Create an instance of {@link EchoBuyerAckMsg.EchoData }
	 * 
	 */
	public EchoBuyerAckMsg.EchoData createEchoBuyerAckMsgEchoData() {
		// EchoBuyerAckMsg.EchoData is distinct from EchoBuyerMsg.Data.EchoData. The two differ in
		// nesting depth even though they share a simple name.
		return new EchoBuyerAckMsg.EchoData();
	}

	/**
	 * Create an instance of {@link HeaderBuyerType }
	 * 
	 */
	public HeaderBuyerType createHeaderBuyerType() {
		return new HeaderBuyerType();
	}

	/**
	 * Create an instance of {@link PostalAddressType }
	 * 
	 */
	public PostalAddressType createPostalAddressType() {
		return new PostalAddressType();
	}

	/**
	 * Create an instance of {@link FilterType }
	 * 
	 */
	public FilterType createFilterType() {
		return new FilterType();
	}

	/**
	 * Create an instance of {@link HeaderSupplierType }
	 * 
	 */
	public HeaderSupplierType createHeaderSupplierType() {
		return new HeaderSupplierType();
	}

	/**
	 * Create an instance of {@link ErrorType }
	 * 
	 */
	public ErrorType createErrorType() {
		return new ErrorType();
	}

	/**
	 * Create an instance of {@link DocumentTypeType }
	 * 
	 */
	public DocumentTypeType createDocumentTypeType() {
		return new DocumentTypeType();
	}

	/**
	 * Create an instance of {@link InvoiceStatusType }
	 * 
	 */
	public InvoiceStatusType createInvoiceStatusType() {
		return new InvoiceStatusType();
	}

	/**
	 * Create an instance of {@link DateRangeType }
	 * 
	 */
	public DateRangeType createDateRangeType() {
		return new DateRangeType();
	}

	/**
	 * Create an instance of {@link DecimalRangeType }
	 * 
	 */
	public DecimalRangeType createDecimalRangeType() {
		return new DecimalRangeType();
	}

	/**
	 * Create an instance of {@link TextSearchType }
	 * 
	 */
	public TextSearchType createTextSearchType() {
		return new TextSearchType();
	}

	/**
	 * Create an instance of {@link ChangeB2GIncomingInvoiceStatusAckMsg }
	 * 
	 */
	public ChangeB2GIncomingInvoiceStatusAckMsg createChangeB2GIncomingInvoiceStatusAckMsg() {
		return new ChangeB2GIncomingInvoiceStatusAckMsg();
	}

	/**
	 * Create an instance of
	 * {@link GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver }
	 * 
	 */
	public GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver createGetReceiverListAckMsgBusinessBranchListBusinessBranchReceiver() {
		return new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver();
	}

	/**
	 * Create an instance of
	 * {@link GetReceiverListMsg.Data.ReceiverList }
	 * 
	 */
	public GetReceiverListMsg.Data.ReceiverList createGetReceiverListMsgDataReceiverList() {
		return new GetReceiverListMsg.Data.ReceiverList();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice }
	 * 
	 */
	public GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice createGetB2GOutgoingInvoiceMsgDataB2GOutgoingInvoice() {
		return new GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope }
	 * 
	 */
	public GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope createGetB2GOutgoingInvoiceAckMsgB2GOutgoingInvoiceOutgoingInvoiceEnvelope() {
		return new GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice }
	 * 
	 */
	public GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice createGetB2GOutgoingInvoiceListAckMsgB2GOutgoingInvoiceListB2GOutgoingInvoice() {
		return new GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange }
	 * 
	 */
	public GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange createGetB2GOutgoingInvoiceListMsgDataB2GOutgoingInvoiceListInvoiceIDRange() {
		return new GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope }
	 * 
	 */
	public GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope createGetB2GIncomingInvoiceAckMsgB2GIncomingInvoiceIncomingInvoiceEnvelope() {
		return new GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice }
	 * 
	 */
	public GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice createGetB2GIncomingInvoiceMsgDataB2GIncomingInvoice() {
		return new GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange }
	 * 
	 */
	public GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange createGetB2GIncomingInvoiceListMsgDataB2GIncomingInvoiceListInvoiceIDRange() {
		return new GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange();
	}

	/**
	 * Create an instance of
	 * {@link GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice }
	 * 
	 */
	public GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice createGetB2GIncomingInvoiceListAckMsgB2GIncomingInvoiceListB2GIncomingInvoice() {
		return new GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice();
	}

	/**
	 * Create an instance of
	 * {@link ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus }
	 * 
	 */
	public ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus createChangeB2GIncomingInvoiceStatusMsgDataB2GIncomingInvoiceStatus() {
		return new ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus();
	}

	/**
	 * Create an instance of {@link EchoBuyerMsg.Data.EchoData }
	 * 
	 */
	public EchoBuyerMsg.Data.EchoData createEchoBuyerMsgDataEchoData() {
		return new EchoBuyerMsg.Data.EchoData();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link HeaderSupplierType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "HeaderSupplier")
	public JAXBElement<HeaderSupplierType> createHeaderSupplier(
			HeaderSupplierType value) {
		// The third argument is the declared scope. Passing null makes the element global rather
		// than local to an enclosing type.
		return new JAXBElement<HeaderSupplierType>(_HeaderSupplier_QNAME,
				HeaderSupplierType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link MessageAckType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "MessageAck")
	public JAXBElement<MessageAckType> createMessageAck(MessageAckType value) {
		// Wrapping is needed when MessageAckType is marshalled as a root. The class itself carries
		// no @XmlRootElement visible here, so the QName has to come from the JAXBElement.
		return new JAXBElement<MessageAckType>(_MessageAck_QNAME,
				MessageAckType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ErrorType }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "Error")
	public JAXBElement<ErrorType> createError(ErrorType value) {
		// The value is stored as given. A null value produces a JAXBElement whose content is nil.
		return new JAXBElement<ErrorType>(_Error_QNAME, ErrorType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link DocumentTypeType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "DocumentType")
	public JAXBElement<DocumentTypeType> createDocumentType(
			DocumentTypeType value) {
		// Passing DocumentTypeType.class fixes the declared type. A subclass instance would then
		// be written with an xsi:type attribute.
		return new JAXBElement<DocumentTypeType>(_DocumentType_QNAME,
				DocumentTypeType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link InvoiceStatusType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "InvoiceStatus")
	public JAXBElement<InvoiceStatusType> createInvoiceStatus(
			InvoiceStatusType value) {
		return new JAXBElement<InvoiceStatusType>(_InvoiceStatus_QNAME,
				InvoiceStatusType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link HeaderBuyerType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "HeaderBuyer")
	public JAXBElement<HeaderBuyerType> createHeaderBuyer(HeaderBuyerType value) {
		return new JAXBElement<HeaderBuyerType>(_HeaderBuyer_QNAME,
				HeaderBuyerType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link PostalAddressType }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "PostalAddress")
	public JAXBElement<PostalAddressType> createPostalAddress(
			PostalAddressType value) {
		return new JAXBElement<PostalAddressType>(_PostalAddress_QNAME,
				PostalAddressType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link FilterType }
	 * {@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "Filter")
	public JAXBElement<FilterType> createFilter(FilterType value) {
		// Same pattern as the other element factories: the QName constant, the declared class,
		// global scope, and the caller's value.
		return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class,
				null, value);
	}

}
