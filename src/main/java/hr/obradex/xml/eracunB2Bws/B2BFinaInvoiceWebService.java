/*
 * Builds the JAX-WS client for the B2B invoice service. A static block resolves the WSDL URL once
 * from configuration, and the constructors pass that URL, or a caller's own, with the service
 * QName to Service. getFinaInvoiceB2BPortType then returns a proxy for the SOAP operations. A
 * configured URL that fails to parse only shows up when a constructor that relies on it runs.
 */
package hr.obradex.xml.eracunB2Bws;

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

@WebServiceClient(name = "B2BFinaInvoiceWebService",
  targetNamespace = "http://fina.hr/eracun/b2b/ws/erp/v0.1",
  wsdlLocation = "file:c:/racun/B2BFinaInvoiceWebService.wsdl")
public class B2BFinaInvoiceWebService
    extends Service
{

    private final static URL B2BFINAINVOICEWEBSERVICE_WSDL_LOCATION;
    /**
     * Keeps the parse failure so it is rethrown at construction rather than breaking class
     * loading.
     */
    private final static WebServiceException B2BFINAINVOICEWEBSERVICE_EXCEPTION;
    private final static QName B2BFINAINVOICEWEBSERVICE_QNAME = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
    private final static Logger logger = Logger.getLogger(hr.obradex.xml.eracunB2Bws.B2BFinaInvoiceWebService.class.getName());

    static {
        URL url = null;
        WebServiceException e = null;
        // The WSDL location is read from the company's ERACUN configuration
        try {
            // The URL text comes from Fun.GetCheck, given the IniXml connection, the
            // blueiis.poduzece system property and the ERACUN / ER_URL_B2BWS keys.
            String surl = Fun.GetCheck( IniXml.getConnection(), System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
            URL baseUrl = null;
            // With a null base the text must be absolute, such as
            // file:c:/racun/B2BFinaInvoiceWebService.wsdl, and a value with no scheme throws
            // MalformedURLException.
            url = new URL(baseUrl,surl);
        } catch (MalformedURLException ex) {
            logger.warning(("Failed to create URL for the wsdl Location: 'file:c:/racun/B2BFinaInvoiceWebService.wsdl', retrying as a local file"));
            logger.warning(ex.getMessage());
            e = new WebServiceException(ex);
        }
        B2BFINAINVOICEWEBSERVICE_WSDL_LOCATION = url;
        B2BFINAINVOICEWEBSERVICE_EXCEPTION = e;
    } 

    public B2BFinaInvoiceWebService() {
        // Relies on the configured URL, so it throws the stored exception if parsing failed.
        super(__getWsdlLocation(), B2BFINAINVOICEWEBSERVICE_QNAME);
    }

    public B2BFinaInvoiceWebService(WebServiceFeature... features) {
        super(__getWsdlLocation(), B2BFINAINVOICEWEBSERVICE_QNAME, features);
    }

    /**
     * Constructors that take an explicit URL bypass the configured location and its stored error.
     */
    public B2BFinaInvoiceWebService(URL wsdlLocation) {
        super(wsdlLocation, B2BFINAINVOICEWEBSERVICE_QNAME);
    }

    public B2BFinaInvoiceWebService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, B2BFINAINVOICEWEBSERVICE_QNAME, features);
    }

    public B2BFinaInvoiceWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public B2BFinaInvoiceWebService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns FinaInvoiceB2BPortType
     */
    @WebEndpoint(name = "FinaInvoiceB2BPortType")
    public FinaInvoiceB2BPortType getFinaInvoiceB2BPortType() {
        // The QName must match the port in the WSDL, and the returned proxy implements
        // FinaInvoiceB2BPortType.
        return super.getPort(new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "FinaInvoiceB2BPortType"), FinaInvoiceB2BPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FinaInvoiceB2BPortType
     */
    @WebEndpoint(name = "FinaInvoiceB2BPortType")
    public FinaInvoiceB2BPortType getFinaInvoiceB2BPortType(WebServiceFeature... features) {
        return super.getPort(new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "FinaInvoiceB2BPortType"), FinaInvoiceB2BPortType.class, features);
    }

    /**
     * Rethrows the same stored exception instance on every call, which keeps the original cause.
     */
    private static URL __getWsdlLocation() {
        if (B2BFINAINVOICEWEBSERVICE_EXCEPTION!= null) {
            throw B2BFINAINVOICEWEBSERVICE_EXCEPTION;
        }
        return B2BFINAINVOICEWEBSERVICE_WSDL_LOCATION;
    }

}
