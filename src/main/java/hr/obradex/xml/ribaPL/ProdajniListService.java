package hr.obradex.xml.ribaPL;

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
 * The wsdlLocation in this annotation is metadata only; the no-argument constructors load the WSDL
 * from the URL built in the static block below.
 */
@WebServiceClient(name = "ProdajniListService", targetNamespace = "http://tempuri.org/", wsdlLocation = "file:/home/user/workspace/project/ProdajniList.wsdl")
public class ProdajniListService
    extends Service
{

    /**
     * Set exactly once in the static block; stays null when the URL could not be built.
     */
    private final static URL PRODAJNILISTSERVICE_WSDL_LOCATION;
    /**
     * Holds the URL failure so it is rethrown on construction rather than during class loading.
     */
    private final static WebServiceException PRODAJNILISTSERVICE_EXCEPTION;
    /**
     * Must match the service name declared in the WSDL, or the parent Service cannot resolve the
     * service.
     */
    private final static QName PRODAJNILISTSERVICE_QNAME = new QName("http://tempuri.org/", "ProdajniListService");
    private final static Logger logger = Logger.getLogger(hr.obradex.xml.ribaPL.ProdajniListService.class.getName());

    static {
        // Locals let both final fields be assigned exactly once, whichever way the try ends.
        URL url = null;
        WebServiceException e = null;
        try {
            // A null context means the spec string alone must form a complete URL. The location is
            // the RIBA/PL_URL setting of the company named by the system property blueiis.poduzece.
            url = new URL(null, Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "RIBA", "PL_URL", "file:c:/racun/ProdajniList.wsdl").trim());
        } catch (MalformedURLException ex) {
            // Wrapped rather than thrown, so a bad location only fails when a no-argument or
            // features-only constructor is used.
            e = new WebServiceException(ex);
        }
        PRODAJNILISTSERVICE_WSDL_LOCATION = url;
        PRODAJNILISTSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the static WSDL location and the default service name.
     */
    public ProdajniListService() {
        super(__getWsdlLocation(), PRODAJNILISTSERVICE_QNAME);
    }

    public ProdajniListService(WebServiceFeature... features) {
        super(__getWsdlLocation(), PRODAJNILISTSERVICE_QNAME, features);
    }

    /**
     * A caller-supplied WSDL location bypasses the static one and its stored exception.
     */
    public ProdajniListService(URL wsdlLocation) {
        super(wsdlLocation, PRODAJNILISTSERVICE_QNAME);
    }

    public ProdajniListService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, PRODAJNILISTSERVICE_QNAME, features);
    }

    /**
     * Both location and service name come from the caller; the name must still exist in that WSDL.
     */
    public ProdajniListService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProdajniListService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ProdajniListServiceSoap
     */
    @WebEndpoint(name = "ProdajniListServiceSoap")
    public ProdajniListServiceSoap getProdajniListServiceSoap() {
        // The port name must match a port in the WSDL; this one is the SOAP 1.1 binding.
        return super.getPort(new QName("http://tempuri.org/", "ProdajniListServiceSoap"), ProdajniListServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProdajniListServiceSoap
     */
    @WebEndpoint(name = "ProdajniListServiceSoap")
    public ProdajniListServiceSoap getProdajniListServiceSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "ProdajniListServiceSoap"), ProdajniListServiceSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns ProdajniListServiceSoap
     */
    @WebEndpoint(name = "ProdajniListServiceSoap12")
    public ProdajniListServiceSoap getProdajniListServiceSoap12() {
        // Same Java interface as the SOAP 1.1 port, but bound through the WSDL port named
        // ProdajniListServiceSoap12.
        return super.getPort(new QName("http://tempuri.org/", "ProdajniListServiceSoap12"), ProdajniListServiceSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProdajniListServiceSoap
     */
    @WebEndpoint(name = "ProdajniListServiceSoap12")
    public ProdajniListServiceSoap getProdajniListServiceSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "ProdajniListServiceSoap12"), ProdajniListServiceSoap.class, features);
    }

    /**
     * Throws the stored exception on every call when the static URL failed; otherwise returns the
     * URL.
     */
    private static URL __getWsdlLocation() {
        if (PRODAJNILISTSERVICE_EXCEPTION!= null) {
            throw PRODAJNILISTSERVICE_EXCEPTION;
        }
        return PRODAJNILISTSERVICE_WSDL_LOCATION;
    }

}
