package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only): server-side handler for the FINA stand-ins. The client's
 * SOAPSignHandler puts a wsse:Security header with mustUnderstand="1" on every request; the real
 * service checks that signature, the stand-ins only mark the header as understood and ignore it.
 */

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class SecurityHeaderHandler implements SOAPHandler<SOAPMessageContext> {

	private static final QName SECURITY = new QName(
			"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");

	/** Publishes a FINA stand-in at the address with this handler in its chain. */
	public static Endpoint publish(String address, Object implementor) {
		Endpoint ep = Endpoint.create(implementor);
		List<Handler> chain = ep.getBinding().getHandlerChain();
		chain.add(new SecurityHeaderHandler());
		ep.getBinding().setHandlerChain(chain);
		ep.publish(address);
		return ep;
	}

	public Set<QName> getHeaders() {
		return Collections.singleton(SECURITY);
	}

	/**
	 * Lets every request through unread, where the real service checks the signature.
	 */
	public boolean handleMessage(SOAPMessageContext context) {
		return true;
	}

	public boolean handleFault(SOAPMessageContext context) {
		return true;
	}

	public void close(MessageContext context) {
	}
}
