/*
 * Defines a JAX-WS SOAP service interface with seven operations: an echo call, invoice list and
 * single-invoice fetches for incoming and outgoing invoices, an incoming-invoice status change,
 * and a receiver list. Each method takes one request message object and returns one
 * acknowledgement message object. A client proxy or server implementation built from this
 * interface turns each call into one SOAP exchange, tagged with that method's action URI. The
 * interface itself holds no state and requires no particular call order. ObjectFactory is listed
 * so the JAXB context also registers the generated message classes.
 */
package hr.obradex.xml.eracunB2Gws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * With BARE parameter style, each method's single parameter is the whole SOAP body element, named
 * by its WebParam name and namespace. The reply is likewise read from the WebResult element. If a
 * name or targetNamespace here is changed, the XML no longer matches what the peer sends or
 * expects. The echo and status-change operations use namespaces without the "/sync/" segment; the
 * other five include it. The port type namespace itself is separate from every message namespace.
 */
@WebService(targetNamespace = "http://fina.hr/eracun/b2g/ws/erp/v0.1", name = "FinaInvoiceB2GPortType")
@XmlSeeAlso({ ObjectFactory.class })
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface FinaInvoiceB2GPortType {

    /**
     *
     * @param echoBuyerMsg
     * @return returns hr.obradex.xml.eracunB2Gws.EchoBuyerAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/EchoBuyer")
    @WebResult(name = "EchoBuyerAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1", partName = "bodyAck")
    public EchoBuyerAckMsg echo(
        @WebParam(partName = "body", name = "EchoBuyerMsg", targetNamespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1")
        EchoBuyerMsg echoBuyerMsg
    );

    /**
     *
     * @param changeB2GIncomingInvoiceStatusMsg
     * @return returns hr.obradex.xml.eracunB2Gws.ChangeB2GIncomingInvoiceStatusAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus")
    @WebResult(name = "ChangeB2GIncomingInvoiceStatusAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1", partName = "bodyAck")
    public ChangeB2GIncomingInvoiceStatusAckMsg changeB2GIncomingInvoiceStatus(
        @WebParam(partName = "body", name = "ChangeB2GIncomingInvoiceStatusMsg", targetNamespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1")
        ChangeB2GIncomingInvoiceStatusMsg changeB2GIncomingInvoiceStatusMsg
    );

    /**
     *
     * @param getB2GIncomingInvoiceListMsg
     * @return returns hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceListAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetB2GIncomingInvoiceList")
    @WebResult(name = "GetB2GIncomingInvoiceListAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", partName = "bodyAck")
    public GetB2GIncomingInvoiceListAckMsg getB2GIncomingInvoiceList(
        @WebParam(partName = "body", name = "GetB2GIncomingInvoiceListMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
        GetB2GIncomingInvoiceListMsg getB2GIncomingInvoiceListMsg
    );

    /**
     *
     * @param getB2GIncomingInvoiceMsg
     * @return returns hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetB2GIncomingInvoice")
    @WebResult(name = "GetB2GIncomingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", partName = "bodyAck")
    public GetB2GIncomingInvoiceAckMsg getB2GIncomingInvoice(
        @WebParam(partName = "body", name = "GetB2GIncomingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
        GetB2GIncomingInvoiceMsg getB2GIncomingInvoiceMsg
    );

    /**
     *
     * @param getB2GOutgoingInvoiceListMsg
     * @return returns hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceListAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetB2GOutgoingInvoiceList")
    @WebResult(name = "GetB2GOutgoingInvoiceListAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", partName = "bodyAck")
    public GetB2GOutgoingInvoiceListAckMsg getB2GOutgoingInvoiceList(
        @WebParam(partName = "body", name = "GetB2GOutgoingInvoiceListMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
        GetB2GOutgoingInvoiceListMsg getB2GOutgoingInvoiceListMsg
    );

    /**
     *
     * @param getB2GOutgoingInvoice
     * @return returns hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetB2GOutgoingInvoice")
    @WebResult(name = "GetB2GOutgoingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", partName = "bodyAck")
    public GetB2GOutgoingInvoiceAckMsg getB2GOutgoingInvoice(
        @WebParam(partName = "body", name = "GetB2GOutgoingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
        GetB2GOutgoingInvoiceMsg getB2GOutgoingInvoice
    );

    /**
     *
     * @param getReceiverListMsg
     * @return returns hr.obradex.xml.eracunB2Gws.GetReceiverListAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetReceiverList")
    @WebResult(name = "GetReceiverListAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1", partName = "bodyAck")
    public GetReceiverListAckMsg getReceiverList(
        @WebParam(partName = "body", name = "GetReceiverListMsg", targetNamespace = "http://fina.hr/eracun/b2g/sync/GetReceiverList/v0.1")
        GetReceiverListMsg getReceiverListMsg
    );

}
