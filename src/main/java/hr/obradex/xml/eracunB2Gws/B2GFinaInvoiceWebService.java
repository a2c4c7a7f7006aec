/*
 * Builds JAX-WS client proxies for the FinaInvoiceB2GPortType endpoint. It follows the same
 * pattern as SendB2GOutgoingInvoicePKIWebService but reads the ERACUN/ER_URL_B2GWS setting. The
 * static block resolves that setting once, into either a URL or a stored WebServiceException.
 * Constructors without a URL argument go through __getWsdlLocation and fail with that exception.
 * Those given a URL ignore the setting.
 */
package hr.obradex.xml.eracunB2Gws;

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
 * This wsdlLocation is a fixed path. The no-URL constructors use the configured URL instead.
 */
@WebServiceClient(name = "B2GFinaInvoiceWebService", targetNamespace = "http://fina.hr/eracun/b2g/ws/erp/v0.1", wsdlLocation = "file:/home/user/Documents/work/eracun/fina/wsimport_Gws/B2GFinaInvoiceWebService_produkcija.wsdl")
public class B2GFinaInvoiceWebService
    extends Service
{

    private final static URL B2GFINAINVOICEWEBSERVICE_WSDL_LOCATION;
    private final static WebServiceException B2GFINAINVOICEWEBSERVICE_EXCEPTION;
    private final static QName B2GFINAINVOICEWEBSERVICE_QNAME = new QName("http://fina.hr/eracun/b2g/ws/erp/v0.1", "B2GFinaInvoiceWebService");
    private final static Logger logger = Logger.getLogger(B2GFinaInvoiceWebService.class.getName());

    static {
        URL url = null;
        WebServiceException e = null;
        
        
            String surl = null;
            try {               
                 // This uses the same company property as the PKI client but a separate key, so
                 // the two services can point at different WSDL documents. Unchecked exceptions
                 // from the lookup are not caught and make class initialisation fail.
                 surl =  Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece") ,"ERACUN", "ER_URL_B2GWS");
                 URL baseUrl = null;
                 // The setting is parsed with a null base, so it needs its own protocol. Without
                 // one, MalformedURLException is caught below.
                 url = new URL(baseUrl, surl);
            } catch (MalformedURLException ex) {
                logger.warning("Failed to create URL for the wsdl Location: 'file:c:/racun/B2GFinaInvoiceWebService.wsdl', retrying as a local file");
                logger.warning(ex.getMessage());
                // The exception is kept instead of thrown, so the class loads and the URL-taking
                // constructors still work. The ex.getMessage() logged above carries the actual
                // parse error.
                e = new WebServiceException(ex);
            }
        
        B2GFINAINVOICEWEBSERVICE_WSDL_LOCATION = url;
        B2GFINAINVOICEWEBSERVICE_EXCEPTION = e;
    }

    public B2GFinaInvoiceWebService() {
        super(__getWsdlLocation(), B2GFINAINVOICEWEBSERVICE_QNAME);
    }

    public B2GFinaInvoiceWebService(WebServiceFeature... features) {
        super(__getWsdlLocation(), B2GFINAINVOICEWEBSERVICE_QNAME, features);
    }

    public B2GFinaInvoiceWebService(URL wsdlLocation) {
        super(wsdlLocation, B2GFINAINVOICEWEBSERVICE_QNAME);
    }

    public B2GFinaInvoiceWebService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, B2GFINAINVOICEWEBSERVICE_QNAME, features);
    }

    public B2GFinaInvoiceWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public B2GFinaInvoiceWebService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns FinaInvoiceB2GPortType
     */
    @WebEndpoint(name = "FinaInvoiceB2GPortType")
    public FinaInvoiceB2GPortType getFinaInvoiceB2GPortType() {
        // The port QName must match a port in the WSDL loaded by the constructor.
        return super.getPort(new QName("http://fina.hr/eracun/b2g/ws/erp/v0.1", "FinaInvoiceB2GPortType"), FinaInvoiceB2GPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FinaInvoiceB2GPortType
     */
    @WebEndpoint(name = "FinaInvoiceB2GPortType")
    public FinaInvoiceB2GPortType getFinaInvoiceB2GPortType(WebServiceFeature... features) {
        return super.getPort(new QName("http://fina.hr/eracun/b2g/ws/erp/v0.1", "FinaInvoiceB2GPortType"), FinaInvoiceB2GPortType.class, features);
    }

    /**
     * Rethrows the same stored exception instance on every call, so each no-URL construction fails
     * the same way. The setting is not read again after class load.
     */
    private static URL __getWsdlLocation() {
        if (B2GFINAINVOICEWEBSERVICE_EXCEPTION!= null) {
            throw B2GFINAINVOICEWEBSERVICE_EXCEPTION;
        }
        return B2GFINAINVOICEWEBSERVICE_WSDL_LOCATION;
    }

}
