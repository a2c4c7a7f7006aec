/*
 * Builds the SOAP client for the fiscalization port from a WSDL location that is looked up when
 * the class loads. The static block reads the location, turns it into a URL and keeps either the
 * URL or the parse failure; the no-argument constructor then uses that outcome.
 * getFiskalizacijaPortType hands out a typed proxy bound to the service's port name.
 */
package hr.obradex.xml.racun;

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

/**
 * CIS fiscalization service. The no-argument constructor takes the WSDL location from the FIS
 * section, key FISSERVICE, read once in the static block below.
 */
@WebServiceClient(name = "FiskalizacijaService", targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService")
public class FiskalizacijaService
    extends Service
{

    private final static URL FISKALIZACIJASERVICE_WSDL_LOCATION;
    private final static WebServiceException FISKALIZACIJASERVICE_EXCEPTION;
    private final static QName FISKALIZACIJASERVICE_QNAME = new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaService");
    private final static Logger logger = Logger.getLogger(FiskalizacijaService.class.getName());

    static {
        URL url = null;
        WebServiceException e = null;
        String surl = null;
        try {
            // The lookup uses the connection from IniXml and a value read from a system property,
            // so both must be in place before the class is first used.
            surl = Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "FIS", "FISSERVICE");
            URL baseUrl = null;
            // With a null base the text must be a full absolute URL; a relative one fails here.
            url = new URL(baseUrl, surl);
        } catch (MalformedURLException ex) {
            logger.warning("Failed to create URL for the wsdl Location: '" + surl + "'");
            logger.warning(ex.getMessage());
            // The failure is stored rather than thrown, so class loading succeeds and the error
            // surfaces each time the no-argument constructor runs.
            e = new WebServiceException(ex);
        }
        FISKALIZACIJASERVICE_WSDL_LOCATION = url;
        FISKALIZACIJASERVICE_EXCEPTION = e;
    }

    public FiskalizacijaService() {
        super(__getWsdlLocation(), FISKALIZACIJASERVICE_QNAME);
    }

    /**
     * Takes the WSDL location from the caller and bypasses the stored result of the static setup.
     */
    public FiskalizacijaService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "FiskalizacijaPortType")
    public FiskalizacijaPortType getFiskalizacijaPortType() {
        return super.getPort(new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaPortType"), FiskalizacijaPortType.class);
    }

    private static URL __getWsdlLocation() {
        if (FISKALIZACIJASERVICE_EXCEPTION != null) {
            throw FISKALIZACIJASERVICE_EXCEPTION;
        }
        return FISKALIZACIJASERVICE_WSDL_LOCATION;
    }

}
