/*
 * JAX-WS service client whose WSDL location comes from a configuration lookup made once at class
 * load, not from the annotation's wsdlLocation. The static block stores either the parsed URL or a
 * WebServiceException wrapping the parse failure. __getWsdlLocation rethrows that stored exception
 * whenever a constructor without a URL argument runs. Constructors that take a URL skip the stored
 * value entirely. getERacunB2BPortType then asks the Service for a proxy of the eRacunB2BPortType
 * port.
 */
package hr.obradex.xml.eracunB2B;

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
 * Client for the web service that sends outgoing B2B e-invoices. The WSDL
 * location is read from the ERACUN / ER_URL_B2B configuration setting.
 * 
 */
@WebServiceClient(name = "SendB2BOutgoingInvoicePKIWebService", targetNamespace = "http://fina.hr/eracun/b2b/ws/pki/v0.1", wsdlLocation = "file:c:/racun/SendB2BOutgoingInvoicePKIWebService.wsdl")
public class SendB2BOutgoingInvoicePKIWebService extends Service {

	private static final java.net.URL SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION;
	private static final WebServiceException SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION;
	private final static QName SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_QNAME = new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1",
			"SendB2BOutgoingInvoicePKIWebService");
	private static Logger logger = Logger.getLogger(SendB2BOutgoingInvoicePKIWebService.class.getName());

	static {
		java.net.URL url = null;
		WebServiceException e = null;
		try {
			// The value is looked up under section ERACUN, key ER_URL_B2B, for the company named
			// by the blueiis.poduzece system property.
			String surl = Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_URL_B2B");
			// With a null context the string must be an absolute URL; a missing or unknown scheme
			// raises MalformedURLException.
			url = new URL(null, surl);
		} catch (MalformedURLException ex) {
			logger.warning("Failed to create URL for the wsdl Location: 'file:c:/racun/SendB2BOutgoingInvoicePKIWebService.wsdl', retrying as a local file");
			logger.warning(ex.getMessage());
			e = new WebServiceException(ex);
		}
		// Exactly one of the pair is meaningful: on success the URL is set and the exception is
		// null; on a malformed URL the URL is null and the exception is set.
		SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION = url;
		SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION = e;
	}

	/**
	 * Fails with the stored WebServiceException if the configured URL could not be parsed.
	 */
	public SendB2BOutgoingInvoicePKIWebService() {
		super(__getWsdlLocation(), SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_QNAME);
	}

	public SendB2BOutgoingInvoicePKIWebService(WebServiceFeature... features) {
		super(__getWsdlLocation(), SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_QNAME, features);
	}

	/**
	 * The given URL bypasses the configured one and its stored failure.
	 */
	public SendB2BOutgoingInvoicePKIWebService(java.net.URL wsdlLocation) {
		super(wsdlLocation, SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_QNAME);
	}

	public SendB2BOutgoingInvoicePKIWebService(java.net.URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_QNAME, features);
	}

	public SendB2BOutgoingInvoicePKIWebService(java.net.URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public SendB2BOutgoingInvoicePKIWebService(java.net.URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns ERacunB2BPortType
	 */
	@WebEndpoint(name = "eRacunB2BPortType")
	public ERacunB2BPortType getERacunB2BPortType() {
		// The port QName must match a port declared in the loaded WSDL.
		return super.getPort(new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1", "eRacunB2BPortType"), ERacunB2BPortType.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default
	 *            values.
	 * @return returns ERacunB2BPortType
	 */
	@WebEndpoint(name = "eRacunB2BPortType")
	public ERacunB2BPortType getERacunB2BPortType(WebServiceFeature... features) {
		return super.getPort(new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1", "eRacunB2BPortType"), ERacunB2BPortType.class, features);
	}

	private static java.net.URL __getWsdlLocation() {
		// The same exception instance is thrown on every call, so each later construction fails
		// the same way.
		if (SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION != null) {
			throw SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_EXCEPTION;
		}
		return SENDB2BOUTGOINGINVOICEPKIWEBSERVICE_WSDL_LOCATION;
	}

}
