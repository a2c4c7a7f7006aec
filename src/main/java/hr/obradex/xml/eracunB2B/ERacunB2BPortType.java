/*
 * Declares a JAX-WS service interface with three operations: echo, sending an outgoing invoice,
 * and querying an outgoing invoice's status. Each method takes one request message object and
 * returns its acknowledgement object. With BARE parameter style, that object is itself the SOAP
 * body element, named and namespaced by the WebParam and WebResult annotations, and each operation
 * uses its own namespace. The action value of each WebMethod is sent as the SOAPAction identifying
 * the operation.
 */
package hr.obradex.xml.eracunB2B;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * <p>Fina e-Računi B2B servisi</p>
 */
@WebService(targetNamespace = "http://fina.hr/eracun/b2b/ws/pki/v0.1", name = "eRacunB2BPortType")
@XmlSeeAlso({
    // Makes JAXB load ObjectFactory along with this interface, so types reachable only through the
    // factory are known when the binding context is built.
    ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface ERacunB2BPortType {


    /**
     * 
     * @param echoMsg
     * @return
     *     returns hr.obradex.xml.eracunB2B.EchoAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/Echo")
    @WebResult(name = "EchoAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1", partName = "bodyAck")
    EchoAckMsg echo(
        @WebParam(partName = "body", name = "EchoMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1")
        EchoMsg echoMsg);

    /**
     * 
     * @param sendB2BOutgoingInvoiceMsg
     * @return
     *     returns hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/SendB2BOutgoingInvoice")
    @WebResult(name = "SendB2BOutgoingInvoiceAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", partName = "bodyAck")
    SendB2BOutgoingInvoiceAckMsg sendB2BOutgoingInvoice(
        @WebParam(partName = "body", name = "SendB2BOutgoingInvoiceMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
        SendB2BOutgoingInvoiceMsg sendB2BOutgoingInvoiceMsg);

    /**
     * 
     * @param getB2BOutgoingInvoiceStatusMsg
     * @return
     *     returns hr.obradex.xml.eracunB2B.GetB2BOutgoingInvoiceStatusAckMsg
     */
    @WebMethod(action = "http://fina.hr/eracun/b2b/GetB2BOutgoingInvoiceStatus")
    @WebResult(name = "GetB2BOutgoingInvoiceStatusAckMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", partName = "bodyAck")
    GetB2BOutgoingInvoiceStatusAckMsg getB2BOutgoingInvoiceStatus(
        @WebParam(partName = "body", name = "GetB2BOutgoingInvoiceStatusMsg", targetNamespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1")
        GetB2BOutgoingInvoiceStatusMsg getB2BOutgoingInvoiceStatusMsg);

}
