/*
 * Declares a JAX-WS SOAP service interface with four operations: echo, sending an outgoing
 * invoice, querying that invoice's status, and fetching a receiver list. Each operation takes one
 * request message and returns one acknowledgement message. With the BARE parameter style, the
 * request root element itself is the "body" part and the response root element is the "bodyAck"
 * part, with no wrapper element. The element names and namespaces in each WebParam and WebResult
 * must match the XmlRootElement of the message class, as EchoMsg and EchoAckMsg do in the Echo
 * namespace. The receiver-list namespace has no pki segment, unlike the other three operations.
 */
package hr.obradex.xml.eracunB2G;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * <p>Fina e-Računi B2G servisi</p>
 */
@WebService(targetNamespace = "http://fina.hr/eracun/b2g/ws/pki/v0.1", name = "eRacunB2GPortType")
@XmlSeeAlso({
    // Listing the factory makes JAXB add the classes and element declarations it registers to the
    // same binding context. Types reached only through the factory can then still be bound when
    // the service marshals or unmarshals messages.
    ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ERacunB2GPortType {


    /**
     * 
     * @param echoMsg
     * @return
     *     returns hr.obradex.xml.eracunB2G.EchoAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/Echo")
    @WebResult(name = "EchoAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/Echo/v0.1", partName = "bodyAck")
    EchoAckMsg echo(
        @WebParam(partName = "body", name = "EchoMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/Echo/v0.1")
        EchoMsg echoMsg);

    /**
     * 
     * @param sendB2GOutgoingInvoiceMsg
     * @return
     *     returns hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/SendB2GOutgoingInvoice")
    @WebResult(name = "SendB2GOutgoingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1", partName = "bodyAck")
    SendB2GOutgoingInvoiceAckMsg sendB2GOutgoingInvoice(
        @WebParam(partName = "body", name = "SendB2GOutgoingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/SendB2GOutgoingInvoice/v0.1")
        SendB2GOutgoingInvoiceMsg sendB2GOutgoingInvoiceMsg);

    /**
     * 
     * @param getB2GOutgoingInvoiceStatusMsg
     * @return
     *     returns hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetB2GOutgoingInvoiceStatus")
    @WebResult(name = "GetB2GOutgoingInvoiceStatusAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/GetB2GOutgoingInvoiceStatus/v0.1", partName = "bodyAck")
    GetB2GOutgoingInvoiceStatusAckMsg getB2GOutgoingInvoiceStatus(
        @WebParam(partName = "body", name = "GetB2GOutgoingInvoiceStatusMsg", targetNamespace = "http://fina.hr/eracun/b2g/pki/GetB2GOutgoingInvoiceStatus/v0.1")
        GetB2GOutgoingInvoiceStatusMsg getB2GOutgoingInvoiceStatusMsg);

    /**
     * 
     * @param getReceiverListMsg
     * @return
     *     returns hr.obradex.xml.eracunB2G.GetReceiverListAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2g/GetReceiverList")
    @WebResult(name = "GetReceiverListAckMsg", targetNamespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1", partName = "bodyAck")
    GetReceiverListAckMsg getReceiverList(
        @WebParam(partName = "body", name = "GetReceiverListMsg", targetNamespace = "http://fina.hr/eracun/b2g/GetReceiverList/v0.1")
        GetReceiverListMsg getReceiverListMsg);

}
