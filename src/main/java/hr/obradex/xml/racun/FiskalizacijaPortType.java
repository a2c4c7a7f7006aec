/*
 * Declares the SOAP operations exposed by a port proxy from FiskalizacijaService. In bare style
 * each call sends one element, the parameter object itself, and gets one element back:
 * RacunZahtjev yields RacunOdgovor, PoslovniProstorZahtjev yields PoslovniProstorOdgovor, and echo
 * sends text and returns text. Each operation's action value is put into the request's SOAP
 * action.
 */
package hr.obradex.xml.racun;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * CIS fiscalization port: document-literal, bare, the request and answer elements are the
 * f73 types.
 */
@WebService(name = "FiskalizacijaPortType", targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService")
@XmlSeeAlso({
    // Pulling in ObjectFactory makes the runtime's JAXB context include every type the factory
    // creates, including AdresaType, which is reached only through nested fields.
    ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface FiskalizacijaPortType {

    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/racuni")
    @WebResult(name = "RacunOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    RacunOdgovor racuni(
        @WebParam(name = "RacunZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
        RacunZahtjev request);

    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/poslovniProstor")
    @WebResult(name = "PoslovniProstorOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    PoslovniProstorOdgovor poslovniProstor(
        @WebParam(name = "PoslovniProstorZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
        PoslovniProstorZahtjev request);

    // The string travels as the text of EchoRequest, and the method returns the text of
    // EchoResponse with no typed wrapper.
    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/echo")
    @WebResult(name = "EchoResponse", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    String echo(
        @WebParam(name = "EchoRequest", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "request")
        String request);

}
