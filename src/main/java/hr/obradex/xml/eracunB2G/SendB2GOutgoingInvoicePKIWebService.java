/*
 * Builds JAX-WS client proxies for the eRacunB2GPortType endpoint. The static block resolves the
 * WSDL URL once, from the ERACUN/ER_URL setting that Fun.GetCheck reads for the company named by
 * the blueiis.poduzece system property. Constructors without a URL argument go through
 * __getWsdlLocation, which rethrows any stored parse failure. Constructors that take a URL skip
 * the setting entirely.
 */
package hr.obradex.xml.eracunB2G;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * The no-URL constructors do not use this wsdlLocation. They pass Service the URL built from
 * configuration in the static block.
 */
@WebServiceClient(name = "SendB2GOutgoingInvoicePKIWebService", targetNamespace = "http://fina.hr/eracun/b2g/ws/pki/v0.1", wsdlLocation = "file:c:/racun/SendB2GOutgoingInvoicePKIWebService.wsdl")
public class SendB2GOutgoingInvoicePKIWebService
    extends Service
{

    private final static URL SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION;
    private final static WebServiceException SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION;
    private final static QName SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_QNAME = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "SendB2GOutgoingInvoicePKIWebService");
    private final static Logger logger = Logger.getLogger(SendB2GOutgoingInvoicePKIWebService.class.getName());

    static {
        URL url = null;
        WebServiceException e = null;
        

        
        
        
            String surl = null;
            try {             
                // This runs at class load. An unchecked exception from the lookup is not caught
                // here, so it makes class initialisation fail.
                surl =  Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece") ,"ERACUN", "ER_URL");
                URL baseUrl = null;
                // With a null base the setting is parsed on its own, so it must carry its own
                // protocol, such as file: or https:. A value without one throws
                // MalformedURLException.
                url = new URL(baseUrl, surl);
            } catch (MalformedURLException ex) {
                logger.warning("Failed to create URL for the wsdl Location: 'file:c:/racun/SendB2GOutgoingInvoicePKIWebService.wsdl', retrying as a local file");
                logger.warning(ex.getMessage());
                // The failure is stored rather than thrown, so the class still loads. Only the
                // no-URL constructors report it, and constructors given a URL keep working.
                e = new WebServiceException(ex);
            }
        
        SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION = url;
        SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException when the configured URL could not be parsed.
     */
    public SendB2GOutgoingInvoicePKIWebService() {
        super(__getWsdlLocation(), SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_QNAME);
    }

    public SendB2GOutgoingInvoicePKIWebService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_QNAME, features);
    }

    public SendB2GOutgoingInvoicePKIWebService(URL wsdlLocation) {
        super(wsdlLocation, SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_QNAME);
    }

    public SendB2GOutgoingInvoicePKIWebService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_QNAME, features);
    }

    public SendB2GOutgoingInvoicePKIWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SendB2GOutgoingInvoicePKIWebService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ERacunB2GPortType
     */
    @WebEndpoint(name = "eRacunB2GPortType")
    public ERacunB2GPortType getERacunB2GPortType() {
        // The port QName must match a port in the WSDL loaded by the constructor, or no proxy for
        // ERacunB2GPortType can be made.
        return super.getPort(new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "eRacunB2GPortType"), ERacunB2GPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ERacunB2GPortType
     */
    @WebEndpoint(name = "eRacunB2GPortType")
    public ERacunB2GPortType getERacunB2GPortType(WebServiceFeature... features) {
        return super.getPort(new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "eRacunB2GPortType"), ERacunB2GPortType.class, features);
    }

    private static URL __getWsdlLocation() {
        if (SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION!= null) {
            throw SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION;
        }
        return SENDB2GOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION;
    }

}
