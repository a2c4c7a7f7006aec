/*
 * Serves as the object registry for the invoice web-service binding: a JAXB context built from
 * this package reads it to learn how to instantiate each bound class and which top-level elements
 * wrap the shared component types. The no-argument create methods only call constructors, one per
 * bound class or nested class. Callers therefore build a message from the top down: create the
 * outer message, create each nested part, and wire them together through the parents' setters. The
 * JAXBElement methods tie a component type to a global element name through the QName constants,
 * so a bare instance of that type can be marshalled as a standalone element.
 */
package hr.obradex.xml.eracunB2G;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB only reads factory methods and element declarations from classes that carry this registry
 * annotation.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _HeaderSupplier_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "HeaderSupplier");
    private static final QName _MessageAck_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "MessageAck");
    private static final QName _Error_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "Error");
    private static final QName _HeaderBuyer_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "HeaderBuyer");
    private static final QName _DocumentStatus_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "DocumentStatus");
    private static final QName _PostalAddress_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "PostalAddress");
    private static final QName _Filter_QNAME = new QName("http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", "Filter");

    /**
     * Holds no state, so one instance can be shared. JAXB also needs this public no-argument
     * constructor to create the factory reflectively.
     */
    public ObjectFactory() {
    }

    /**
     * Each plain create method only invokes the no-argument constructor. The factory sets no
     * fields and checks nothing, so the caller must assign required elements before marshalling.
     */
    public EchoMsg createEchoMsg() {
        return new EchoMsg();
    }

    public EchoAckMsg createEchoAckMsg() {
        return new EchoAckMsg();
    }

    public SendB2GOutgoingInvoiceMsg createSendB2GOutgoingInvoiceMsg() {
        return new SendB2GOutgoingInvoiceMsg();
    }

    public SendB2GOutgoingInvoiceAckMsg createSendB2GOutgoingInvoiceAckMsg() {
        return new SendB2GOutgoingInvoiceAckMsg();
    }

    public GetB2GOutgoingInvoiceStatusAckMsg createGetB2GOutgoingInvoiceStatusAckMsg() {
        return new GetB2GOutgoingInvoiceStatusAckMsg();
    }

    public GetB2GOutgoingInvoiceStatusMsg createGetB2GOutgoingInvoiceStatusMsg() {
        return new GetB2GOutgoingInvoiceStatusMsg();
    }

    public GetReceiverListMsg createGetReceiverListMsg() {
        return new GetReceiverListMsg();
    }

    public GetReceiverListAckMsg createGetReceiverListAckMsg() {
        return new GetReceiverListAckMsg();
    }

    /**
     * Creator names join the enclosing class names, so GetReceiverListAckMsg.ReceiverList.Receiver
     * is made by the next method. The same naming holds for every nested type in this factory.
     */
    public GetReceiverListAckMsg.ReceiverList createGetReceiverListAckMsgReceiverList() {
        return new GetReceiverListAckMsg.ReceiverList();
    }

    public GetReceiverListAckMsg.ReceiverList.Receiver createGetReceiverListAckMsgReceiverListReceiver() {
        return new GetReceiverListAckMsg.ReceiverList.Receiver();
    }

    public GetReceiverListMsg.Data createGetReceiverListMsgData() {
        return new GetReceiverListMsg.Data();
    }

    public GetB2GOutgoingInvoiceStatusMsg.Data createGetB2GOutgoingInvoiceStatusMsgData() {
        return new GetB2GOutgoingInvoiceStatusMsg.Data();
    }

    public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope createSendB2GOutgoingInvoiceAckMsgB2GOutgoingInvoiceEnvelope() {
        return new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope();
    }

    public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing createSendB2GOutgoingInvoiceAckMsgB2GOutgoingInvoiceEnvelopeB2GOutgoingInvoiceProcessing() {
        return new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing();
    }

    /**
     * To build an outgoing invoice request, create the message, this Data, and a
     * Data.B2GOutgoingInvoiceEnvelope from its creator further down. Then link them with setData
     * and setB2GOutgoingInvoiceEnvelope; the factory does no linking itself.
     */
    public SendB2GOutgoingInvoiceMsg.Data createSendB2GOutgoingInvoiceMsgData() {
        return new SendB2GOutgoingInvoiceMsg.Data();
    }

    public EchoMsg.Data createEchoMsgData() {
        return new EchoMsg.Data();
    }

    /**
     * Several component types from here on also back the global elements declared at the bottom.
     * They can be used directly as field values inside messages, as SendB2GOutgoingInvoiceMsg does
     * with HeaderSupplierType.
     */
    public HeaderSupplierType createHeaderSupplierType() {
        return new HeaderSupplierType();
    }

    public MessageAckType createMessageAckType() {
        return new MessageAckType();
    }

    public EchoAckMsg.EchoData createEchoAckMsgEchoData() {
        return new EchoAckMsg.EchoData();
    }

    public HeaderBuyerType createHeaderBuyerType() {
        return new HeaderBuyerType();
    }

    public DocumentStatusType createDocumentStatusType() {
        return new DocumentStatusType();
    }

    public PostalAddressType createPostalAddressType() {
        return new PostalAddressType();
    }

    public FilterType createFilterType() {
        return new FilterType();
    }

    public ErrorType createErrorType() {
        return new ErrorType();
    }

    public DateRangeType createDateRangeType() {
        return new DateRangeType();
    }

    public DecimalRangeType createDecimalRangeType() {
        return new DecimalRangeType();
    }

    public TextSearchType createTextSearchType() {
        return new TextSearchType();
    }

    public InvoiceStatusType createInvoiceStatusType() {
        return new InvoiceStatusType();
    }

    public GetB2GOutgoingInvoiceStatusAckMsg.B2GOutgoingInvoiceStatus createGetB2GOutgoingInvoiceStatusAckMsgB2GOutgoingInvoiceStatus() {
        return new GetB2GOutgoingInvoiceStatusAckMsg.B2GOutgoingInvoiceStatus();
    }

    public GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch createGetReceiverListAckMsgReceiverListReceiverBusinessBranch() {
        return new GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch();
    }

    public GetReceiverListMsg.Data.ReceiverList createGetReceiverListMsgDataReceiverList() {
        return new GetReceiverListMsg.Data.ReceiverList();
    }

    public GetB2GOutgoingInvoiceStatusMsg.Data.B2GOutgoingInvoiceStatus createGetB2GOutgoingInvoiceStatusMsgDataB2GOutgoingInvoiceStatus() {
        return new GetB2GOutgoingInvoiceStatusMsg.Data.B2GOutgoingInvoiceStatus();
    }

    /**
     * The correct and incorrect result holders of the send acknowledgement are separate classes.
     * Each therefore needs its own creator, even though both sit under the same processing object.
     */
    public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.CorrectB2GOutgoingInvoice createSendB2GOutgoingInvoiceAckMsgB2GOutgoingInvoiceEnvelopeB2GOutgoingInvoiceProcessingCorrectB2GOutgoingInvoice() {
        return new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.CorrectB2GOutgoingInvoice();
    }

    public SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.IncorrectB2GOutgoingInvoice createSendB2GOutgoingInvoiceAckMsgB2GOutgoingInvoiceEnvelopeB2GOutgoingInvoiceProcessingIncorrectB2GOutgoingInvoice() {
        return new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.IncorrectB2GOutgoingInvoice();
    }

    public SendB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoiceEnvelope createSendB2GOutgoingInvoiceMsgDataB2GOutgoingInvoiceEnvelope() {
        return new SendB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoiceEnvelope();
    }

    public EchoMsg.Data.EchoData createEchoMsgDataEchoData() {
        return new EchoMsg.Data.EchoData();
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "HeaderSupplier")
    public JAXBElement<HeaderSupplierType> createHeaderSupplier(HeaderSupplierType value) {
        // A null scope argument makes this a global element. The declared class
        // HeaderSupplierType.class means an xsi:type attribute is written only when the value is a
        // subclass.
        return new JAXBElement<HeaderSupplierType>(_HeaderSupplier_QNAME, HeaderSupplierType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "MessageAck")
    public JAXBElement<MessageAckType> createMessageAck(MessageAckType value) {
        return new JAXBElement<MessageAckType>(_MessageAck_QNAME, MessageAckType.class, null, value);
    }

    /**
     * Declared the same way as the header above. The remaining declarations follow the identical
     * pattern, each with its own QName constant.
     */
    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "Error")
    public JAXBElement<ErrorType> createError(ErrorType value) {
        return new JAXBElement<ErrorType>(_Error_QNAME, ErrorType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "HeaderBuyer")
    public JAXBElement<HeaderBuyerType> createHeaderBuyer(HeaderBuyerType value) {
        return new JAXBElement<HeaderBuyerType>(_HeaderBuyer_QNAME, HeaderBuyerType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "DocumentStatus")
    public JAXBElement<DocumentStatusType> createDocumentStatus(DocumentStatusType value) {
        return new JAXBElement<DocumentStatusType>(_DocumentStatus_QNAME, DocumentStatusType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "PostalAddress")
    public JAXBElement<PostalAddressType> createPostalAddress(PostalAddressType value) {
        return new JAXBElement<PostalAddressType>(_PostalAddress_QNAME, PostalAddressType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", name = "Filter")
    public JAXBElement<FilterType> createFilter(FilterType value) {
        // Wrapping a FilterType here, for example, gives a JAXBElement named Filter in the shared
        // components namespace, holding the given filter as its value.
        return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class, null, value);
    }

}
