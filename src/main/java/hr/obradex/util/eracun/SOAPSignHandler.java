/*
 * Signs each outbound SOAP message in a JAX-WS handler chain. For every message, sign reloads the
 * keystore whose path and password are read for the firm named by the system property
 * blueiis.poduzece, and it takes the first alias that holds a key. It then appends to the header,
 * in this order, the certificate token, a five-minute timestamp and the signature. It gives the
 * body a wsu:Id, so the signature can reference both the timestamp and the body. Any failure ends
 * the call with a WebServiceException.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Adds the WS-Security header to every outbound message: a timestamp, the client certificate as a
 * binary security token, and an XML signature over the body and the timestamp made with the
 * ERACUN/ER_CERT key (password ER_PASS). Inbound messages pass through unchanged.
 */
public class SOAPSignHandler implements SOAPHandler<SOAPMessageContext> {

	private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	private static final String X509_TOKEN = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
	private static final String BASE64 = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";

	public boolean handleMessage(SOAPMessageContext context) {
		// If the property is absent, the message is treated as inbound and left unsigned.
		Boolean outbound = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		if (outbound != null && outbound.booleanValue()) {
			try {
				sign(context.getMessage());
			} catch (Exception e) {
				// An unsigned request would only be rejected by the service, so the call fails here.
				throw new WebServiceException("SOAPSignHandler: " + e.getMessage(), e);
			}
		}
		// Returning true lets the chain carry on in both directions.
		return true;
	}

	private void sign(SOAPMessage message) throws Exception {
		// Path and password are read on each message, so a changed setting applies from the next
		// call.
		String certPath = Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_CERT");
		String certPass = Fun.GetCheckPassword(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_PASS");
		// The file must be in the JVM's default keystore type.
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		FileInputStream fis = new FileInputStream(certPath);
		try {
			ks.load(fis, certPass.toCharArray());
		} finally {
			// The stream is closed even when loading fails, for example because of a wrong
			// password.
			fis.close();
		}
		String alias = null;
		for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
			String a = e.nextElement();
			// Certificate-only entries are skipped. Which key entry comes first depends on the
			// keystore's alias order.
			if (ks.isKeyEntry(a)) {
				alias = a;
				break;
			}
		}
		if (alias == null) throw new IllegalStateException("no private key in " + certPath);
		// The key entry is opened with the same password as the store.
		PrivateKey key = (PrivateKey) ks.getKey(alias, certPass.toCharArray());
		X509Certificate cert = (X509Certificate) ks.getCertificate(alias);

		SOAPEnvelope env = message.getSOAPPart().getEnvelope();
		SOAPHeader header = env.getHeader();
		if (header == null) header = env.addHeader();
		SOAPBody body = env.getBody();
		// New elements come from the body's own document, so they can be appended into this tree.
		Document doc = body.getOwnerDocument();

		Element security = doc.createElementNS(WSSE_NS, "wsse:Security");
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsse", WSSE_NS);
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu", WSU_NS);
		// The envelope's own namespace and prefix are used, so the attribute fits whichever SOAP
		// version the envelope is. With prefix S it becomes S:mustUnderstand="1".
		security.setAttributeNS(env.getNamespaceURI(), env.getPrefix() + ":mustUnderstand", "1");
		header.appendChild(security);

		// Random ids keep the references unique within and across messages.
		String tokenId = "X509-" + UUID.randomUUID();
		Element token = doc.createElementNS(WSSE_NS, "wsse:BinarySecurityToken");
		token.setAttribute("EncodingType", BASE64);
		token.setAttribute("ValueType", X509_TOKEN);
		token.setAttributeNS(WSU_NS, "wsu:Id", tokenId);
		// The certificate is stored as its DER encoding in Base64.
		token.setTextContent(Base64.getEncoder().encodeToString(cert.getEncoded()));
		security.appendChild(token);

		// The format gives UTC time with milliseconds and a literal Z.
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date now = new Date();
		String tsId = "TS-" + UUID.randomUUID();
		Element timestamp = doc.createElementNS(WSU_NS, "wsu:Timestamp");
		timestamp.setAttributeNS(WSU_NS, "wsu:Id", tsId);
		Element created = doc.createElementNS(WSU_NS, "wsu:Created");
		created.setTextContent(utc.format(now));
		Element expires = doc.createElementNS(WSU_NS, "wsu:Expires");
		// 5 * 60 * 1000 = 300000 ms, so Expires is five minutes after Created.
		expires.setTextContent(utc.format(new Date(now.getTime() + 5 * 60 * 1000L)));
		timestamp.appendChild(created);
		timestamp.appendChild(expires);
		security.appendChild(timestamp);

		String bodyId = "id-" + UUID.randomUUID();
		// The wsu declaration must be on the Body itself, or the canonical form signed here would
		// lack it while the serialised message carries it.
		body.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu", WSU_NS);
		body.setAttributeNS(WSU_NS, "wsu:Id", bodyId);

		XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
		List<Transform> transforms = Collections.singletonList(
				fac.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#", (TransformParameterSpec) null));
		List<Reference> refs = new ArrayList<Reference>();
		// The timestamp is referenced first, then the body. Each reference is canonicalised with
		// exclusive C14N and digested with SHA-1.
		refs.add(fac.newReference("#" + tsId, fac.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null), transforms, null, null));
		refs.add(fac.newReference("#" + bodyId, fac.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null), transforms, null, null));
		SignedInfo si = fac.newSignedInfo(
				fac.newCanonicalizationMethod("http://www.w3.org/2001/10/xml-exc-c14n#", (C14NMethodParameterSpec) null),
				fac.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null), refs);

		// KeyInfo points at the token above (wsse:SecurityTokenReference).
		Element str = doc.createElementNS(WSSE_NS, "wsse:SecurityTokenReference");
		Element ref = doc.createElementNS(WSSE_NS, "wsse:Reference");
		// The URI points at the token's wsu:Id, so the verifier takes the key from that token.
		ref.setAttribute("URI", "#" + tokenId);
		ref.setAttribute("ValueType", X509_TOKEN);
		str.appendChild(ref);
		KeyInfoFactory kif = fac.getKeyInfoFactory();
		KeyInfo ki = kif.newKeyInfo(Collections.<XMLStructure>singletonList(new DOMStructure(str)));

		// With security as the parent, the signature becomes its last child, after the token and
		// the timestamp.
		DOMSignContext dsc = new DOMSignContext(key, security);
		dsc.putNamespacePrefix(XMLSignature.XMLNS, "ds");
		dsc.setIdAttributeNS(timestamp, WSU_NS, "Id");
		// wsu:Id is registered as an ID on both elements, so the "#..." URIs resolve. Without
		// this, dereferencing the references fails when signing.
		dsc.setIdAttributeNS(body, WSU_NS, "Id");
		fac.newXMLSignature(si, ki).sign(dsc);
		// This writes the changed DOM back into the outgoing message.
		message.saveChanges();
	}

	public boolean handleFault(SOAPMessageContext context) {
		return true;
	}

	public void close(MessageContext context) {
	}

	/**
	 * The Security header is declared as understood, so a mustUnderstand Security header on an
	 * inbound message is not rejected as unknown.
	 */
	public Set<QName> getHeaders() {
		Set<QName> headers = new HashSet<QName>();
		headers.add(new QName(WSSE_NS, "Security"));
		return headers;
	}
}
