/*
 * Declares the SOAP operations of the B2B invoice service as a JAX-WS service endpoint interface,
 * which B2BFinaInvoiceWebService.getFinaInvoiceB2BPortType turns into a proxy. Each of the seven
 * methods takes one request message object and returns its matching Ack message; for example, echo
 * sends an EchoBuyerMsg and gets back an EchoBuyerAckMsg. The action of each @WebMethod is sent as
 * the SOAPAction. The element names and namespaces in @WebParam and @WebResult decide how the
 * bodies are written and read. The operations cover the echo check, changing an incoming invoice's
 * status, fetching incoming and outgoing invoices or their lists, and the receiver list.
 */
package hr.obradex.xml.eracunB2Bws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "FinaInvoiceB2BPortType", targetNamespace = "http://fina.hr/eracun/b2b/ws/erp/v0.1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context built for this interface, so classes reached only
    // through it can still be bound when messages are marshalled or unmarshalled.
    ObjectFactory.class
})
public interface FinaInvoiceB2BPortType {


    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/EchoBuyer")
    @WebResult(name = "EchoBuyerAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1", partName = "bodyAck")
    public EchoBuyerAckMsg echo(
        @WebParam(name = "EchoBuyerMsg", targetNamespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1", partName = "body")
        EchoBuyerMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus")
    @WebResult(name = "ChangeB2BIncomingInvoiceStatusAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1", partName = "bodyAck")
    public ChangeB2BIncomingInvoiceStatusAckMsg changeB2BIncomingInvoiceStatus(
        @WebParam(name = "ChangeB2BIncomingInvoiceStatusMsg", targetNamespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1", partName = "body")
        ChangeB2BIncomingInvoiceStatusMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetB2BIncomingInvoiceList")
    @WebResult(name = "GetB2BIncomingInvoiceListAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", partName = "bodyAck")
    public GetB2BIncomingInvoiceListAckMsg getB2BIncomingInvoiceList(
        @WebParam(name = "GetB2BIncomingInvoiceListMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", partName = "body")
        GetB2BIncomingInvoiceListMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetB2BIncomingInvoice")
    @WebResult(name = "GetB2BIncomingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", partName = "bodyAck")
    public GetB2BIncomingInvoiceAckMsg getB2BIncomingInvoice(
        @WebParam(name = "GetB2BIncomingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", partName = "body")
        GetB2BIncomingInvoiceMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetB2BOutgoingInvoiceList")
    @WebResult(name = "GetB2BOutgoingInvoiceListAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", partName = "bodyAck")
    public GetB2BOutgoingInvoiceListAckMsg getB2BOutgoingInvoiceList(
        @WebParam(name = "GetB2BOutgoingInvoiceListMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", partName = "body")
        GetB2BOutgoingInvoiceListMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetB2BOutgoingInvoice")
    @WebResult(name = "GetB2BOutgoingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", partName = "bodyAck")
    public GetB2BOutgoingInvoiceAckMsg getB2BOutgoingInvoice(
        @WebParam(name = "GetB2BOutgoingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", partName = "body")
        GetB2BOutgoingInvoiceMsg body);

    /**
     * 
     * @param body
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetReceiverList")
    @WebResult(name = "GetReceiverListAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", partName = "bodyAck")
    public GetReceiverListAckMsg getReceiverList(
        @WebParam(name = "GetReceiverListMsg", targetNamespace = "http://fina.hr/eracun/b2b/sync/GetReceiverList/v0.1", partName = "body")
        GetReceiverListMsg body);

}
