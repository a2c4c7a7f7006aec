/*
 * Signs UBL XML documents with an enveloped XML digital signature, using the private key and
 * certificate of the first entry in a PKCS12 key store. Either constructor loads that entry and
 * builds a namespace-aware parser, an identity transformer and a DOM XMLSignatureFactory.
 * signUBLDocument then runs processSignUBLDocument: it parses the input, lets executeDoc add an
 * empty sac:SignatureInformation slot, re-parses the result and lets execute build and apply the
 * signature. The fields iDom and iTagName carry the working document and root tag between these
 * steps, so calls on one instance must not overlap. The signed DOM is written out without an XML
 * declaration.
 */
package hr.obradex.util.eracun.ubl.signer;

import hr.obradex.util.eracun.ubl.signer.exception.UBLSignerException;
import hr.obradex.util.eracun.ubl.signer.utils.DOMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignatureProperties;
import javax.xml.crypto.dsig.SignatureProperty;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.XPathFilter2ParameterSpec;
import javax.xml.crypto.dsig.spec.XPathType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * UBLSigner se koristi za potpisivanje UBL dokumenata.<br/>
 * Certifikat i privatni kljuc ucitavaju se iz PKCS12 {@link KeyStore}-a.
 */
public class UBLSigner {

	/**
	 * Naziv properties datoteke.
	 */
	private static final String PROPERTIES_FILE = "configFinaUBL.properties";

	private Properties iProps;

	/**
	 * Logger.
	 * */
	private Logger iLogger;

	/**
	 * Verzija.
	 */
	private static final String VERSION = "v1.0.0_Java";

	/**
	 * iKeyEntry.
	 * */
	private final KeyStore.PrivateKeyEntry iKeyEntry;

	/**
	 * iCertificatePassword.
	 * */
	private final String iCertificatePassword;

	/**
	 * Certificate of the same first alias as iKeyEntry; its subject CN becomes the Name signature
	 * property and it is the only certificate placed in KeyInfo.
	 */
	private final X509Certificate iCert;

	/**
	 * DOM-mechanism signature factory bound to the provider chosen in the constructor; every
	 * SignedInfo, Reference, Transform and KeyInfo is built from it.
	 */
	private final XMLSignatureFactory iFac;

	/**
	 * One namespace-aware parser, reused for both parses in every processSignUBLDocument call;
	 * DocumentBuilder instances are not thread-safe, so concurrent signing on one UBLSigner is not
	 * supported.
	 */
	private final DocumentBuilder iDocBuilder;

	/**
	 * Identity transformer reused for every output serialization; its OMIT_XML_DECLARATION
	 * property is set again on each call.
	 */
	private final Transformer iTrans;

	/** The dom. */
	Document iDom = null;

	/**
	 * Tag potpisa.
	 */
	String iTagName;

	/**
	 * Konstruktor UBLSigner klase.
	 * 
	 * @param pPathToCertificate
	 *            putanja certifikata.
	 * @param pCertificatePassword
	 *            lozinka certifikata.
	 * @param pTagName
	 *            tag dokumenta.
	 * @throws UBLSignerException
	 *             UBL signer exception.
	 */
	public UBLSigner(final String pPathToCertificate,
			final String pCertificatePassword, final String pTagName)
			throws UBLSignerException {

		// Every failure in this constructor is logged at SEVERE and then rethrown as
		// UBLSignerException with the cause attached, so callers only need to handle one checked
		// exception type.
		try {

			iLogger = Logger
					.getLogger("hr.obradex.util.eracun.ubl.signer");

		} catch (Throwable tThr) {
			throw new UBLSignerException(
					"Nespecificirana greska u konstruktoru. Pogledati InnerException.",
					tThr);
		}

		iLogger.info("Potpisni modul za UBL, verzija " + VERSION
				+ " Pocetak potpisivanja (M1)...");

		// The key store is read from a file path; the stream stays open until loading finishes.
		FileInputStream tCertificate = null;
		try {
			tCertificate = new FileInputStream(pPathToCertificate);
		} catch (Exception pExc) {
			// The two missing-path cases are told apart only by matching text in the exception
			// message, so a platform or locale that words the message differently falls through to
			// the generic branch.
			if (pExc.getMessage().contains(
					"(The system cannot find the path specified.)")) {
				iLogger.log(
						Level.SEVERE,
						"Komponenta ne moze pronaci lokaciju '"
								+ pPathToCertificate + "'.", pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Komponenta ne moze pronaci lokaciju '"
								+ pPathToCertificate + "'.", pExc);
			} else if (pExc.getMessage().contains(
					"(The system cannot find the file specified.)")) {
				iLogger.log(
						Level.SEVERE,
						"Komponenta ne moze pronaci certifikat na lokaciji '"
								+ pPathToCertificate + "'.", pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Komponenta ne moze pronaci certifikat na lokaciji '"
								+ pPathToCertificate + "'.", pExc);
			} else {
				iLogger.log(
						Level.SEVERE,
						"Nespecificirana greska u metodi signXmlDocument. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Nespecificirana greska u metodi signXmlDocument. Pogledati InnerException.",
						pExc);
			}
		}

		// On failure here the certificate stream was already opened, so it is closed before
		// rethrowing; a close failure is only printed and the original cause is still reported.
		KeyStore tKs = null;
		try {
			tKs = KeyStore.getInstance("PKCS12");
		} catch (Exception pExc) {
			iLogger.log(Level.SEVERE,
					"Neuspjesno instanciranje PKCS12 key store-a. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");

			try {
				tCertificate.close();
			} catch (IOException pExc2) {
				pExc2.printStackTrace();
			}

			throw new UBLSignerException(
					"Neuspjesno instanciranje PKCS12 key store-a. Pogledati InnerException.",
					pExc);
		}

		// The same password unlocks both the key store integrity check and the private-key entry.
		iCertificatePassword = pCertificatePassword;

		try {
			// If the password is wrong, PKCS12 loading normally fails its integrity check; the
			// message test below maps that case to a clearer wrong-password error.
			tKs.load(tCertificate, iCertificatePassword.toCharArray());
		} catch (Exception pExc) {
			// Only a message containing this exact text is reported as a probable wrong password;
			// every other load failure gets the generic message.
			if (pExc.getMessage().contains("Unable to verify MAC.")) {
				iLogger.log(
						Level.SEVERE,
						"Password certifikata '"
								+ pPathToCertificate
								+ "' je vjerojatno pogresan. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Password certifikata '"
								+ pPathToCertificate
								+ "' je vjerojatno pogresan. Pogledati InnerException.",
						pExc);
			} else {
				iLogger.log(
						Level.SEVERE,
						"Problem prilikom ucitavanja certifikata i lozinke. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Problem prilikom ucitavanja certifikata i lozinke. Pogledati InnerException.",
						pExc);
			}
		}

		try {
			// Only the first alias returned by aliases() is used. If the store is empty,
			// nextElement throws; if that entry holds no private key, the cast fails. Both are
			// caught below and reported as a key-loading problem.
			iKeyEntry = (KeyStore.PrivateKeyEntry) tKs.getEntry(
					tKs.aliases().nextElement(),
					new KeyStore.PasswordProtection(pCertificatePassword
							.toCharArray()));
		} catch (Exception pExc) {
			iLogger.log(Level.SEVERE,
					"Problem prilikom ucitavanja privatnog kljuca. Pogledati InnerException.",
					pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Problem prilikom ucitavanja privatnog kljuca. Pogledati InnerException.",
					pExc);
		}

		try {
			// The certificate is taken from the same first alias, so key and certificate belong
			// together as long as the store's alias order stays stable between the two calls.
			iCert = (X509Certificate) tKs.getCertificate(tKs.aliases()
					.nextElement());
		} catch (KeyStoreException pExc) {
			iLogger.log(Level.SEVERE,
					"Problem prilikom kreiranja javnog kljuca. Pogledati InnerException.",
					pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Problem prilikom kreiranja javnog kljuca. Pogledati InnerException.",
					pExc);
		}

		final DocumentBuilderFactory tDocumentBuilderFactory = DocumentBuilderFactory
				.newInstance();

		// Namespace awareness is required so that getElementsByTagNameNS can find ds:Signature
		// elements and the XPath filter can resolve prefixed names.
		tDocumentBuilderFactory.setNamespaceAware(true);

		try {
			// ulazni dokumenti ne smiju ucitavati vanjske entitete
			tDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			tDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			tDocumentBuilderFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			tDocumentBuilderFactory.setExpandEntityReferences(false);
			// The features are applied to the factory before the builder is created; a parser that
			// rejects any of these features throws ParserConfigurationException, which aborts
			// construction.
			iDocBuilder = tDocumentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja DOM dokumenta. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja DOM dokumenta. Pogledati InnerException.",
					pExc);
		}

		final TransformerFactory tTransformerFactory = TransformerFactory
				.newInstance();

		try {
			// newTransformer with no stylesheet gives an identity copy, used only to turn the
			// signed DOM into bytes.
			iTrans = tTransformerFactory.newTransformer();
		} catch (TransformerConfigurationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja transformacija. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja transformacija. Pogledati InnerException.",
					pExc);
		}

		final String tProvProp = "jsr105Provider";
		final String tProvClass = "org.jcp.xml.dsig.internal.dom.XMLDSigRI";

		// The XML signature provider class can be overridden with the jsr105Provider system
		// property; if the property is unset, the default class name is used.
		final String tProvName = System.getProperty(tProvProp, tProvClass);

		Provider tProv = null;
		try {
			// The provider is loaded reflectively and needs a public no-argument constructor; a
			// missing or inaccessible class aborts construction with a provider-setup error.
			tProv = (Provider) Class.forName(tProvName).newInstance();
		} catch (InstantiationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		} catch (IllegalAccessException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		} catch (ClassNotFoundException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		}

		iFac = XMLSignatureFactory.getInstance("DOM", tProv);

		// The tag is the local root element name, for example Invoice; it also selects the
		// document namespace and the XPath ancestor step used later.
		iTagName = pTagName;

		// Builds an empty placeholder document in iDom. processSignUBLDocument replaces it with
		// the parsed input, so this only ensures iDom is non-null from the start.
		createDocument(iTagName);
	}

	/**
	 * Konstruktor UBLSigner klase.
	 * 
	 * @param pPathToCertificate
	 *            putanja certifikata.
	 * @param pCertificatePassword
	 *            lozinka certifikata.
	 * @throws UBLSignerException
	 *             UBL signer exception.
	 */
	public UBLSigner(final String pPathToCertificate,
			final String pCertificatePassword) throws UBLSignerException {

		// Same setup sequence as the three-argument constructor, except that no tag name is stored
		// and no placeholder document is built. The tag must be supplied through the
		// signUBLDocument overload that accepts one.
		try {
			iLogger = Logger
					.getLogger("hr.obradex.util.eracun.ubl.signer");
		} catch (Throwable pThr) {
			throw new UBLSignerException(
					"Nespecificirana greska u konstruktoru. Pogledati InnerException.",
					pThr);
		}

		iLogger.info("Potpisni modul za UBL, verzija " + VERSION
				+ " Pocetak potpisivanja (M1)...");

		FileInputStream tCertificate = null;
		try {
			tCertificate = new FileInputStream(pPathToCertificate);
		} catch (Exception pExc) {
			if (pExc.getMessage().contains(
					"(The system cannot find the path specified.)")) {
				iLogger.log(
						Level.SEVERE,
						"Komponenta ne moze pronaci lokaciju '"
								+ pPathToCertificate + "'.", pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Komponenta ne moze pronaci lokaciju '"
								+ pPathToCertificate + "'.", pExc);
			} else if (pExc.getMessage().contains(
					"(The system cannot find the file specified.)")) {
				iLogger.log(
						Level.SEVERE,
						"Komponenta ne moze pronaci certifikat na lokaciji '"
								+ pPathToCertificate + "'.", pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Komponenta ne moze pronaci certifikat na lokaciji '"
								+ pPathToCertificate + "'.", pExc);
			} else {
				iLogger.log(
						Level.SEVERE,
						"Nespecificirana greska u metodi signXmlDocument. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				// Unlike the three-argument constructor, this branch also appends the cause's
				// message to the exception text.
				throw new UBLSignerException(
						"Nespecificirana greska u metodi signXmlDocument. Pogledati InnerException.\n "
								+ pExc.getMessage(), pExc);
			}
		}

		KeyStore tKs = null;
		try {
			tKs = KeyStore.getInstance("PKCS12");
		} catch (Exception pExc) {
			iLogger.log(Level.SEVERE,
					"Neuspjesno instanciranje PKCS12 key store-a. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");

			try {
				tCertificate.close();
			} catch (IOException pExc2) {
				pExc2.printStackTrace();
			}

			throw new UBLSignerException(
					"Neuspjesno instanciranje PKCS12 key store-a. Pogledati InnerException.",
					pExc);
		}

		iCertificatePassword = pCertificatePassword;

		try {
			tKs.load(tCertificate, iCertificatePassword.toCharArray());
		} catch (Exception pExc) {
			if (pExc.getMessage().contains("Unable to verify MAC.")) {
				iLogger.log(
						Level.SEVERE,
						"Password certifikata '"
								+ pPathToCertificate
								+ "' je vjerojatno pogresan. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Password certifikata '"
								+ pPathToCertificate
								+ "' je vjerojatno pogresan. Pogledati InnerException.",
						pExc);
			} else {
				iLogger.log(
						Level.SEVERE,
						"Problem prilikom ucitavanja certifikata i lozinke. Pogledati InnerException.",
						pExc);
				iLogger.info("Neuspjesni zavrsetak potpisivanja.");
				throw new UBLSignerException(
						"Problem prilikom ucitavanja certifikata i lozinke. Pogledati InnerException.",
						pExc);
			}
		}

		try {
			iKeyEntry = (KeyStore.PrivateKeyEntry) tKs.getEntry(
					tKs.aliases().nextElement(),
					new KeyStore.PasswordProtection(pCertificatePassword
							.toCharArray()));
		} catch (Exception pExc) {
			iLogger.log(Level.SEVERE,
					"Problem prilikom ucitavanja privatnog kljuca. Pogledati InnerException.",
					pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Problem prilikom ucitavanja privatnog kljuca. Pogledati InnerException.",
					pExc);
		}

		try {
			iCert = (X509Certificate) tKs.getCertificate(tKs.aliases()
					.nextElement());
		} catch (KeyStoreException pExc) {
			iLogger.log(Level.SEVERE,
					"Problem prilikom kreiranja javnog kljuca. Pogledati InnerException.",
					pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Problem prilikom kreiranja javnog kljuca. Pogledati InnerException.",
					pExc);
		}

		final DocumentBuilderFactory tDocumentBuilderFactory = DocumentBuilderFactory
				.newInstance();

		tDocumentBuilderFactory.setNamespaceAware(true);

		try {
			// ulazni dokumenti ne smiju ucitavati vanjske entitete
			tDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			tDocumentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
			tDocumentBuilderFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			tDocumentBuilderFactory.setExpandEntityReferences(false);
			iDocBuilder = tDocumentBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja DOM dokumenta. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja DOM dokumenta. Pogledati InnerException.",
					pExc);
		}

		final TransformerFactory tTransformerFactory = TransformerFactory
				.newInstance();

		try {
			iTrans = tTransformerFactory.newTransformer();
		} catch (TransformerConfigurationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja transformacija. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja transformacija. Pogledati InnerException.",
					pExc);
		}

		final String tProvProp = "jsr105Provider";
		final String tProvClass = "org.jcp.xml.dsig.internal.dom.XMLDSigRI";

		final String tProvName = System.getProperty(tProvProp, tProvClass);

		Provider tProv = null;
		try {
			tProv = (Provider) Class.forName(tProvName).newInstance();
		} catch (InstantiationException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		} catch (IllegalAccessException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		} catch (ClassNotFoundException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom postavljanja providera. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom postavljanja providera. Pogledati InnerException.",
					pExc);
		}

		// Construction ends here with iTagName and iDom still at their initial values.
		iFac = XMLSignatureFactory.getInstance("DOM", tProv);

	}

	/**
	 * Potpisuje UBL dokument.
	 * 
	 * @param pInputStreamXml
	 *            ulazni tok xml dokumenta.
	 * @return {@link ByteArrayOutputStream}.
	 * @throws UBLSignerException
	 *             UBL signer exception.
	 */
	public ByteArrayOutputStream signUBLDocument(
			final ByteArrayInputStream pInputStreamXml)
			throws UBLSignerException {
		// Signs using the tag name already stored in iTagName, taken from the three-argument
		// constructor or from an earlier call to the two-argument signUBLDocument.
		return processSignUBLDocument(pInputStreamXml);
	}

	/**
	 * Potpisuje UBL dokument.
	 * 
	 * @param pInputStreamXml
	 *            ulazni tok xml dokumenta.
	 * @param pTagName
	 *            tag xml dokumenta.
	 * @return {@link ByteArrayOutputStream}.
	 * @throws UBLSignerException
	 *             UBL signer exception.
	 */
	public ByteArrayOutputStream signUBLDocument(
			final ByteArrayInputStream pInputStreamXml, final String pTagName)
			throws UBLSignerException {
		// The new tag replaces the stored one and stays in effect for later calls to the
		// one-argument overload.
		iTagName = pTagName;
		createDocument(iTagName);
		return processSignUBLDocument(pInputStreamXml);
	}

	/**
	 * Metoda potpisivanja UBL dokumenta.
	 * 
	 * @param pInputStreamXml
	 *            ulazni tok xml dokumenta.
	 * @return {@link ByteArrayOutputStream}.
	 * @throws UBLSignerException
	 *             UBL signer exception.
	 */
	private ByteArrayOutputStream processSignUBLDocument(
			final ByteArrayInputStream pInputStreamXml)
			throws UBLSignerException {
		try {
			// The input stream is read in full; the builder's entity settings from the constructor
			// apply here.
			final Document tDocIn = iDocBuilder.parse(pInputStreamXml);

			// The result of DOMUtils.removeWhiteSpacesFromXML becomes the working document that
			// executeDoc edits in place.
			iDom = DOMUtils.removeWhiteSpacesFromXML(tDocIn);
			// Rejects a missing root tag or an already present ds:Signature, then inserts the
			// empty sac:SignatureInformation slot that the signature will go into.
			executeDoc(iDom, iTagName);

			// Elements added by executeDoc were made with createElement, which gives them no
			// namespace URI. Writing the document out and parsing it again lets the
			// namespace-aware parser bind the ext, sig and sac prefixes from the xmlns attributes.
			// The namespace-based XPath filter and getElementsByTagNameNS depend on that binding.
			final String tDocumentString = DOMUtils.convertNodeToString(iDom);

			// The text is encoded as UTF-8 bytes and parsed again, and iDom is replaced by the
			// fresh document.
			iDom = iDocBuilder.parse(new InputSource(new ByteArrayInputStream(
					tDocumentString.getBytes("utf-8"))));

			// Signs the re-parsed document; the signature node is placed under the first
			// sac:SignatureInformation element.
			execute(iDom, iTagName);

		} catch (final SAXException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.",
					e);
		} catch (final IOException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.",
					e);
		} catch (final TransformerException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom parsiranja xml-a. Pogledati InnerException.",
					e);
		} catch (final NoSuchAlgorithmException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.",
					e);
		} catch (final InvalidAlgorithmParameterException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.",
					e);
		} catch (final MarshalException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.",
					e);
		} catch (final XMLSignatureException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.",
					e);
		} catch (final ParserConfigurationException e) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.", e);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom potpisivanja xml-a. Pogledati InnerException.",
					e);
		}

		// After signing, exactly one ds:Signature must be present, the one just added, because
		// executeDoc already refused documents that were signed.
		final NodeList tNodeList = iDom.getElementsByTagNameNS(
				XMLSignature.XMLNS, "Signature");
		if (tNodeList.getLength() != 1) {
			// This unchecked exception is not logged or wrapped, unlike the other failures in this
			// method.
			throw new IllegalStateException("invalid signature!");
		}

		final DOMSource tDOMSource = new DOMSource(iDom);

		// The output starts directly with the root element. The property is set on the shared
		// transformer, so it also applies to later calls.
		iTrans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		final ByteArrayOutputStream tOutStream = new ByteArrayOutputStream();
		final StreamResult tStRes = new StreamResult(tOutStream);

		try {
			iTrans.transform(tDOMSource, tStRes);
		} catch (TransformerException pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom transformacije. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom transformacije. Pogledati InnerException.",
					pExc);
		} catch (Exception pExc) {
			iLogger.log(Level.SEVERE,
					"Greska prilikom kreiranja potpisa. Pogledati InnerException.", pExc);
			iLogger.info("Neuspjesni zavrsetak potpisivanja.");
			throw new UBLSignerException(
					"Greska prilikom kreiranja potpisa. Pogledati InnerException.",
					pExc);
		}
		iLogger.info("Ulazni XML-dokument je uspjesno potpisan.");
		iLogger.info("Uspjesni zavrsetak potpisivanja.");
		return tOutStream;
	}

	private byte[] execute(final Document doc, final String pTagName)
			throws NoSuchAlgorithmException,
			InvalidAlgorithmParameterException, MarshalException,
			XMLSignatureException {

		// The signature's Id. Both signature properties name it as their Target, so the properties
		// point back to this signature.
		final String tSignId = "datasignature_1";

		// A fresh UUID per signature: createXmlObject uses it for the SignatureProperties Id ("id"
		// plus the UUID) and createRefToSignProps references it as "#id" plus the UUID, so the two
		// must use the same value.
		final UUID tUid = UUID.randomUUID();

		final List tObject = new ArrayList();

		tObject.add(createXmlObject(tSignId, tUid, iFac, iCert, doc));

		// A null data hash means the digest of the document data is computed during sign instead
		// of being supplied.
		final SignedInfo tSignInfo = createSignInfo(tUid, iFac, null, pTagName);

		final KeyInfo tKeyInfo = createKeyInfo(iFac, iCert);

		// Signature Id is datasignature_1 and the object list holds the single properties object;
		// the last argument leaves SignatureValue without an Id.
		final XMLSignature tSign = iFac.newXMLSignature(tSignInfo, tKeyInfo,
				tObject, tSignId, null);

		// potpis se umece u prvi sac:SignatureInformation element
		final Node tSignElem = doc.getElementsByTagName(
				"sac:SignatureInformation").item(0);

		// The signature is generated with the loaded private key and appended as a child of the
		// SignatureInformation node. If no such element exists, item(0) returns null.
		final DOMSignContext tDsc = new DOMSignContext(
				iKeyEntry.getPrivateKey(), tSignElem);

		// Digests both references (the properties object and the filtered document), canonicalizes
		// SignedInfo and computes the RSA signature value.
		tSign.sign(tDsc);

		return tSign.getSignatureValue().getValue();
	}

	/**
	 * Kreira novi prazni dokument s korijenskim elementom zadanog taga.
	 * 
	 * @param pTagName
	 *            xml tag.
	 * @throws UBLSignerException
	 *             exception.
	 */
	private void createDocument(final String pTagName)
			throws UBLSignerException {
		// A separate builder with default settings is used here; only namespace awareness is set,
		// and this document is never parsed from input.
		final DocumentBuilderFactory tDbf = DocumentBuilderFactory.newInstance();
		tDbf.setNamespaceAware(true);

		final DocumentBuilder tDb;
		try {
			tDb = tDbf.newDocumentBuilder();

			iDom = tDb.newDocument();

			// createElement makes a root without a namespace URI. The namespace comes only from
			// the xmlns attributes, which matter once the document is serialized and parsed again.
			final Element tNS = iDom.createElement(pTagName);
			// For a tag of Invoice the default namespace becomes
			// urn:oasis:names:specification:ubl:schema:xsd:Invoice-2, the same URI createRefToData
			// binds to the inv prefix.
			tNS.setAttribute("xmlns",
					"urn:oasis:names:specification:ubl:schema:xsd:" + pTagName
							+ "-2");
			tNS.setAttribute("xmlns:cbc",
					"urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2");
			tNS.setAttribute("xmlns:cac",
					"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");
			tNS.setAttribute("xmlns:ext",
					"urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2");
			iDom.appendChild(tNS);

		} catch (final ParserConfigurationException pPce) {
			throw new UBLSignerException(new Exception(
					"Pogreška kod instanciranja DocumentBuilder-a " + pPce));
		}
	}

	/**
	 * Priprema dokument za potpis: provjerava da element postoji i da
	 * dokument nije vec potpisan te dodaje UBL ekstenziju za potpis.
	 * 
	 * @param pNode
	 *            xml Node.
	 * @param pTagName
	 *            xml tag.
	 * @return xml doc.
	 * @throws UBLSignerException
	 *             exception.
	 */
	private Document executeDoc(Node pNode, final String pTagName)
			throws UBLSignerException {
		// A null node falls back to a fresh placeholder document, which contains only the root
		// element, so the lookup below still succeeds.
		if (pNode == null) {
			createDocument(pTagName);
		} else if (pNode.getNodeType() == Node.DOCUMENT_NODE) {
			iDom = (Document) pNode;
		} else {
			iDom = pNode.getOwnerDocument();
		}

		Node tInvoiceNode = null;

		NodeList tNl = null;

		// Matches by qualified name, so the tag must be written exactly as in the input. Invoice
		// does not match a root written as inv:Invoice.
		tNl = iDom.getElementsByTagName(pTagName);
		if (tNl.getLength() == 0) {
			throw new UBLSignerException(new Exception(
					"Dokument ne sadrži element '" + pTagName + "' za potpis!"));
		}
		// Only the first matching element is used; a missing ext:UBLExtensions container is
		// created under it.
		tInvoiceNode = tNl.item(0);

		// This is namespace-based, so any ds:Signature anywhere in the input counts, whatever
		// prefix it uses.
		tNl = iDom.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (tNl.getLength() > 0) {
			throw new UBLSignerException(new Exception(
					"Dokument je već potpisan."));
		}

		// Created before the branch. It is only inserted when no sig:UBLDocumentSignatures element
		// exists; otherwise it is discarded.
		final Node tUBLSigExtElem = generateUBLSignatureExtensionElement();

		// When a UBLDocumentSignatures container already exists, a new SignatureInformation is
		// placed in front of its children, so execute's item(0) lookup finds it before any older
		// one inside that container.
		tNl = iDom.getElementsByTagName(UBL_SIGNATURE_PREFIX
				+ ":UBLDocumentSignatures");
		if (tNl.getLength() > 0) {
			final Node tUBLDocSigs = tNl.item(0);
			final Element tSI = iDom
					.createElement(UBL_SIGNATURE_AGGREGATE_PREFIX
							+ ":SignatureInformation");
			if (tUBLDocSigs.getFirstChild() != null) {
				tUBLDocSigs.insertBefore(tSI, tUBLDocSigs.getFirstChild());
			} else {
				tUBLDocSigs.appendChild(tSI);
			}
		} else {
			Node tExts = null;
			// The literal ext prefix here, like the one in the XPath filter, must match
			// UBL_EXTENSION_PREFIX and the ext namespace declared in the input, or the filter will
			// not subtract the new extension.
			tNl = iDom.getElementsByTagName("ext:UBLExtensions");
			if (tNl.getLength() == 0) {
				// UBLExtensions is inserted as the first child of the root element, or appended if
				// the root is empty.
				final Node tFirst = tInvoiceNode.getFirstChild();
				if (tFirst != null) {
					tExts = tInvoiceNode.insertBefore(
							iDom.createElement("ext:UBLExtensions"), tFirst);
				} else {
					tExts = tInvoiceNode.appendChild(iDom
							.createElement("ext:UBLExtensions"));
				}
			} else {
				tExts = tNl.item(0);
			}
			// Appended last, so the XPath subtract expression using ext:UBLExtension[last()]
			// removes exactly this signature extension from the signed data.
			tExts.appendChild(tUBLSigExtElem);
		}
		return iDom;
	}

	/**
	 * Kreira ext:UBLExtension element s praznim sac:SignatureInformation.
	 */
	private Node generateUBLSignatureExtensionElement() {
		// Creates ext:UBLExtension / ext:ExtensionContent / sig:UBLDocumentSignatures /
		// sac:SignatureInformation using prefixed createElement names without namespace URIs.
		final Element tRoot = iDom.createElement(UBL_EXTENSION_PREFIX
				+ ":UBLExtension");

		// The sig and sac namespaces are declared on this extension element, so after re-parsing
		// the nested prefixed elements resolve even if the input document never declared them.
		tRoot.setAttribute("xmlns:sig",
				"urn:oasis:names:specification:ubl:schema:xsd:CommonSignatureComponents-2");
		tRoot.setAttribute("xmlns:sac",
				"urn:oasis:names:specification:ubl:schema:xsd:SignatureAggregateComponents-2");

		final Element tItem1 = iDom.createElement(UBL_EXTENSION_PREFIX
				+ ":ExtensionContent");

		final Element tItem11 = iDom.createElement(UBL_SIGNATURE_PREFIX
				+ ":UBLDocumentSignatures");
		final Element tItem111 = iDom
				.createElement(UBL_SIGNATURE_AGGREGATE_PREFIX
						+ ":SignatureInformation");

		// appendChild returns the appended child, so the chain nests each element inside the
		// previous one.
		tRoot.appendChild(tItem1).appendChild(tItem11).appendChild(tItem111);

		return tRoot;
	}

	/**
	 * Wraps two signature properties, the signer name and a timestamp, in one SignatureProperties
	 * whose Id is "id" plus the UUID, inside one ds:Object without Id, MIME type or encoding.
	 */
	private static XMLObject createXmlObject(final String pId,
			final UUID pUuid, final XMLSignatureFactory tFac,
			final X509Certificate cert, final Document doc) {

		final List tProp1 = new ArrayList();
		final List tProp2 = new ArrayList();
		final List tProps = new ArrayList();

		final String tUidStr = "id" + pUuid.toString();
		tProp1.add(createSigProp1(cert, doc));
		// Target is the signature Id and the property Id is null; the two properties are told
		// apart only by their content.
		final SignatureProperty tSigProp1 = tFac.newSignatureProperty(tProp1,
				pId, null);

		tProp2.add(createSigProp2(doc));
		SignatureProperty tSigProp2 = tFac.newSignatureProperty(tProp2, pId,
				null);

		tProps.add(tSigProp1);
		tProps.add(tSigProp2);

		final SignatureProperties tSigProps = tFac
				.newSignatureProperties(tProps, tUidStr);

		// The object holds only the properties element; createRefToSignProps refers to it through
		// its Id.
		final List tObjectContent = Collections.singletonList(tSigProps);

		return tFac.newXMLObject(tObjectContent, null, null, null);
	}

	private static DOMStructure createSigProp1(final X509Certificate pCert,
			final Document pDoc) {

		// The element is created in the signed document and given its own default namespace with
		// an xmlns attribute.
		final Element tEl = pDoc.createElement("Name");
		tEl.setAttribute("xmlns", "http://www.eracun-vendor.example/eracun");
		final String tName = pCert.getSubjectX500Principal().getName(
				X500Principal.RFC2253);
		// RFC 2253 output lists RDNs in reverse of their encoded order, and the split ignores
		// commas escaped with a backslash. For CN=Example\, Ltd,O=Org,C=HR the first part is
		// CN=Example\, Ltd.
		final String[] tSplit = tName.split("(?<!\\\\),");
		if (tSplit.length == 0) {
			throw new IllegalArgumentException("subject dn invalid: " + tName);
		}
		final String tCn = tSplit[0];
		// The subject's leading RFC 2253 RDN must be the CN, or signing stops with
		// IllegalArgumentException.
		if (!tCn.startsWith("CN=")) {
			throw new IllegalArgumentException("CN= missing: " + tCn);
		}

		// The substring drops the CN= prefix and Rdn.unescapeValue removes escaping, so the
		// earlier example gives Example, Ltd.
		tEl.setTextContent(Rdn.unescapeValue(tCn.substring(3)).toString());

		return new DOMStructure(tEl);
	}

	private static DOMStructure createSigProp2(final Document doc) {
		final Element tEl = doc.createElement("TS");
		tEl.setAttribute("xmlns", "http://www.eracun-vendor.example/eracun");
		final Date tDate = new Date();
		// The formatter and the offset both use the JVM default time zone, so the written local
		// time and the written offset agree.
		final TimeZone tZone = TimeZone.getDefault();
		final SimpleDateFormat tFmt = new SimpleDateFormat("yyyyMMddHHmmss");
		tFmt.setTimeZone(tZone);

		final TimeZone tZoneDef = TimeZone.getDefault();
		// getOffset at this instant includes daylight saving time; the offset is reduced to
		// minutes and then split into hours and minutes of its absolute value.
		final int tOffsetMin = tZoneDef.getOffset(tDate.getTime()) / 60000;
		final int tOffH = Math.abs(tOffsetMin) / 60;
		final int tOffM = Math.abs(tOffsetMin) % 60;
		// The value looks like D:yyyyMMddHHmmss+01'00'. For an offset of -330 minutes, tOffH is 5
		// and tOffM is 30, giving -05'30'. Both parts are padded to two digits.
		final String tStr = "D:" + tFmt.format(tDate)
				+ (tOffsetMin < 0 ? "-" : "+") + (tOffH < 10 ? "0" : "")
				+ tOffH + "'" + (tOffM < 10 ? "0" : "") + tOffM + "'";

		tEl.setTextContent(tStr);

		return new DOMStructure(tEl);
	}

	/**
	 * Kreira SignedInfo s referencama na svojstva potpisa i na podatke.
	 * 
	 * @param tUid
	 *            uid.
	 * @param tFac
	 *            xml factory.
	 * @param pDataHash
	 *            data hash.
	 * @param pTagName
	 *            tag name.
	 * @return sign info.
	 * @throws NoSuchAlgorithmException
	 *             no such algorithm exception.
	 * @throws InvalidAlgorithmParameterException
	 *             invalid algoritham parametar exception.
	 */
	private static SignedInfo createSignInfo(final UUID tUid,
			final XMLSignatureFactory tFac, final byte[] pDataHash,
			final String pTagName) throws NoSuchAlgorithmException,
			InvalidAlgorithmParameterException {

		// A null parameter spec means no InclusiveNamespaces list for the exclusive
		// canonicalization of SignedInfo.
		final C14NMethodParameterSpec tCanonSpec = null;

		// Reference order is fixed: the signature-properties object first, then the filtered
		// document data.
		final Reference tRef1 = createRefToSignProps(tUid, tFac);
		final Reference tRef2 = createRefToData(tFac, pDataHash, pTagName);

		final String tMethodName = CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS;
		final CanonicalizationMethod tCanonMethod = tFac
				.newCanonicalizationMethod(tMethodName, tCanonSpec);

		// RSA with SHA-1 matches the RSA private key taken from the key store; a key of another
		// algorithm fails when sign is called.
		final SignatureMethod tSignMethod = tFac.newSignatureMethod(
				"http://www.w3.org/2000/09/xmldsig#rsa-sha1", null);

		final List tColl3 = new ArrayList();
		tColl3.add(tRef1);
		tColl3.add(tRef2);

		final SignedInfo si = tFac.newSignedInfo(tCanonMethod, tSignMethod,
				tColl3);

		return si;
	}

	/**
	 * Kreira referencu na svojstva potpisa.
	 * 
	 * @param pUid
	 *            pUid.
	 * @param pFactory
	 *            pFactory.
	 * @return reference to sign props.
	 * @throws NoSuchAlgorithmException
	 *             no such algoritham exception.
	 * @throws InvalidAlgorithmParameterException
	 *             invalid algoritham parametar exception.
	 */
	private static Reference createRefToSignProps(final UUID pUid,
			final XMLSignatureFactory pFactory)
			throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {

		// Same-document reference to the SignatureProperties Id built in createXmlObject from the
		// same UUID.
		final String tRefUri = "#id" + pUid.toString();
		final DigestMethod tDigestMethod = pFactory.newDigestMethod(
				"http://www.w3.org/2000/09/xmldsig#sha1", null);

		// Exclusive canonicalization with comments is applied to the referenced properties before
		// the SHA-1 digest.
		final Transform tTransform = pFactory.newTransform(
				CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS,
				(XMLStructure) null);

		// The Type attribute marks the target as SignatureProperties; the reference itself gets no
		// Id.
		return pFactory.newReference(tRefUri, tDigestMethod,
				Collections.singletonList(tTransform),
				"http://www.w3.org/2000/09/xmldsig#SignatureProperties", null);
	}

	/**
	 * Kreira referencu na podatke dokumenta bez zadnje UBL ekstenzije.
	 * 
	 * @param pFactory
	 *            pFactory.
	 * @param pDataHash
	 *            pDataHash.
	 * @param pTagName
	 *            pTagName.
	 * @return reference to data.
	 * @throws NoSuchAlgorithmException
	 *             no such algoritham exception.
	 * @throws InvalidAlgorithmParameterException
	 *             invalid algoritham parametar exception.
	 */
	private static Reference createRefToData(
			final XMLSignatureFactory pFactory, final byte[] pDataHash,
			final String pTagName) throws NoSuchAlgorithmException,
			InvalidAlgorithmParameterException {

		// An empty URI selects the whole containing document, which the XPath Filter 2.0 transform
		// then narrows.
		final String tReferenceURI = "";
		// Prefixes used inside the XPath expressions: ext and cac map to the UBL common
		// components, and inv to the document namespace derived from the tag.
		final HashMap tNsMap = new HashMap(3);
		tNsMap.put("ext",
				"urn:oasis:names:specification:ubl:schema:xsd:CommonExtensionComponents-2");
		tNsMap.put("inv", "urn:oasis:names:specification:ubl:schema:xsd:"
				+ pTagName + "-2");
		tNsMap.put("cac",
				"urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2");

		final List tXPathTypes = new ArrayList(1);

		// here() is the transform's XPath node inside the signature. For Invoice the expression is
		// here()/ancestor::inv:Invoice[1], the nearest ancestor Invoice root in the Invoice-2
		// namespace.
		final String tXPathIntersect = "here()/ancestor::inv:" + pTagName
				+ "[1]";
		final XPathType tXPathTypeIntersect = new XPathType(tXPathIntersect,
				XPathType.Filter.INTERSECT, tNsMap);

		// The subtract filter removes the last UBLExtension of the UBLExtensions that contains the
		// signature, so the signature's own extension is left out of the digested data.
		final XPathType tXPathTypeSubtractUblExt = new XPathType(
				XPATH_SUBTRACT_UBL_EXT, XPathType.Filter.SUBTRACT, tNsMap);

		tXPathTypes.add(tXPathTypeIntersect);
		tXPathTypes.add(tXPathTypeSubtractUblExt);

		/*
		 * TRANSFORMS
		 */
		final Transform tTransf1 = pFactory.newTransform(
				"http://www.w3.org/2002/06/xmldsig-filter2",
				new XPathFilter2ParameterSpec(tXPathTypes));

		// After filtering, the remaining node-set is canonicalized with exclusive c14n, comments
		// kept, before the SHA-1 digest.
		final Transform tTransf2 = pFactory
				.newTransform(
						"http://www.w3.org/2001/10/xml-exc-c14n#WithComments",
						(XMLStructure) null);
		// An anonymous ArrayList subclass used only to fill the list; the serialVersionUID exists
		// because ArrayList is Serializable.
		final List tTransforms = new ArrayList() {
			private static final long serialVersionUID = 2725279829735975398L;

			{
				add(tTransf1);
				add(tTransf2);
			}
		};
		/*
		 * DIGEST
		 */
		return (pDataHash == null) ? pFactory.newReference(tReferenceURI,
				pFactory.newDigestMethod(
						"http://www.w3.org/2000/09/xmldsig#sha1", null),
				tTransforms, null, null) : pFactory.newReference(tReferenceURI,
				pFactory.newDigestMethod(
						"http://www.w3.org/2000/09/xmldsig#sha1", null),
				tTransforms, null, null, pDataHash);
	}

	/**
	 * Kreira KeyInfo s X509 certifikatom.
	 * 
	 * @param pFac
	 *            pFac.
	 * @param pCert
	 *            pCert.
	 * @return key info.
	 */
	private static KeyInfo createKeyInfo(final XMLSignatureFactory pFac,
			final X509Certificate pCert) {
		// KeyInfo carries only the signing certificate inside one X509Data element; no chain
		// certificates are added.
		final KeyInfoFactory tKif = pFac.getKeyInfoFactory();
		final List tX509Content = new ArrayList();

		tX509Content.add(pCert);
		final X509Data tX509Data = tKif.newX509Data(tX509Content);
		return tKif.newKeyInfo(Collections.singletonList(tX509Data));
	}

	/**
	 * These prefixes build qualified element names in executeDoc and
	 * generateUBLSignatureExtensionElement. They must match the xmlns declarations added there and
	 * the literal ext used in executeDoc and XPATH_SUBTRACT_UBL_EXT, so changing one alone breaks
	 * the lookups.
	 */
	private static String UBL_EXTENSION_PREFIX = "ext";
	private static String UBL_SIGNATURE_PREFIX = "sig";
	private static String UBL_SIGNATURE_AGGREGATE_PREFIX = "sac";
	/**
	 * Resolved with the namespace map from createRefToData, where ext is bound to the
	 * CommonExtensionComponents-2 namespace.
	 */
	private static final String XPATH_SUBTRACT_UBL_EXT = "here()/ancestor::ext:UBLExtensions/ext:UBLExtension[last()]";

}
