/*
 * Builds the fiscal business-premises request from form strings and signs it with an enveloped XML
 * signature using a PKCS#12 key named in the configuration. The caller first calls
 * kreiraj_PoslovniProstorZahtjev, then marshals the result into a DOM Document, and then calls
 * potpisi_zahtijev with that document and the same request. The document must hold that request,
 * because ulazni_doc marks its root's Id attribute and reads the root back as a
 * PoslovniProstorZahtjev. The static fields are filled lazily on the first call and then shared by
 * every later call: the object factory, the loaded key store with its password, and the JAXB
 * unmarshaller.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.racun.AdresaType;
import hr.obradex.xml.racun.AdresniPodatakType;
import hr.obradex.xml.racun.ObjectFactory;
import hr.obradex.xml.racun.OznakaZatvaranjaType;
import hr.obradex.xml.racun.PoslovniProstorType;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.FileInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509IssuerSerial;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds and signs the business premises request (PoslovniProstorZahtjev), the same way FisRacun
 * does for invoices.
 */
public class FisProstor {

	/**
	 * Created on the first request and reused afterwards.
	 */
	static ObjectFactory objFactory = null;
	/**
	 * Loaded once by potpisi_zahtijev. After that, a change of the configured certificate file is
	 * not picked up until the class is reloaded.
	 */
	static KeyStore keyStore = null;
	/**
	 * Built on the first signature for the whole hr.obradex.xml.racun package, together with the
	 * unmarshaller u below.
	 */
	static JAXBContext jcu = null;
	static Unmarshaller u = null;
	/**
	 * One password serves both for opening the PKCS#12 file and for reading its private-key entry
	 * in ulazni_doc.
	 */
	static String certpass = null;

	public static PoslovniProstorZahtjev kreiraj_PoslovniProstorZahtjev(String p_datum, String p_vrijeme, String p_poduzece_oib,
			String p_ozn_pp, String p_ulica, String p_kbr, String p_dod_kbr, String p_posta, String p_naselje, String p_opcina,
			String p_ostali, String p_radno_vrijeme, String p_datum_primjene, String p_ozn_zatv, String p_oib_prog) {

		if (objFactory == null) objFactory = new ObjectFactory();
		PoslovniProstorZahtjev zahtjev = objFactory.createPoslovniProstorZahtjev();
		// Referenced as "#signXmlId" by the signature, as in FisRacun.
		zahtjev.setId("signXmlId");
		// A fresh UUID for each call gives every message a distinct IdPoruke.
		UUID uuid = new UUID();
		ZaglavljeType zaglavlje = objFactory.createZaglavljeType();
		zaglavlje.setIdPoruke(uuid.toString());
		// Date and time are joined with "T" and no check. For example, date d and time v become
		// "dTv", so the caller must pass both already in the form the message needs.
		zaglavlje.setDatumVrijeme(p_datum + "T" + p_vrijeme);
		zahtjev.setZaglavlje(zaglavlje);

		PoslovniProstorType prostor = objFactory.createPoslovniProstorType();
		// Every p_ argument is trimmed, so passing null for any of them throws a
		// NullPointerException.
		prostor.setOib(p_poduzece_oib.trim());
		prostor.setOznPoslProstora(p_ozn_pp.trim());
		// The schema takes either a street address or the text for other premises kinds
		// (internet shop, mobile unit ...); a filled-in "other" text wins.
		AdresniPodatakType adresni = objFactory.createAdresniPodatakType();
		if (p_ostali.trim().compareTo("") != 0) {
			adresni.setOstaliTipoviPP(p_ostali.trim());
		} else {
			AdresaType adresa = objFactory.createAdresaType();
			// Each address part is set only when it is not blank, so an empty field stays null
			// instead of becoming an empty value.
			if (p_ulica.trim().compareTo("") != 0) adresa.setUlica(p_ulica.trim());
			if (p_kbr.trim().compareTo("") != 0) adresa.setKucniBroj(p_kbr.trim());
			if (p_dod_kbr.trim().compareTo("") != 0) adresa.setKucniBrojDodatak(p_dod_kbr.trim());
			if (p_posta.trim().compareTo("") != 0) adresa.setBrojPoste(p_posta.trim());
			if (p_naselje.trim().compareTo("") != 0) adresa.setNaselje(p_naselje.trim());
			if (p_opcina.trim().compareTo("") != 0) adresa.setOpcina(p_opcina.trim());
			adresni.setAdresa(adresa);
		}
		prostor.setAdresniPodatak(adresni);
		// Unlike the address parts, working hours and start date are always set, even when they
		// are empty.
		prostor.setRadnoVrijeme(p_radno_vrijeme.trim());
		prostor.setDatumPocetkaPrimjene(p_datum_primjene.trim());
		// Only "Z" (closing) exists; an empty mark leaves the premises open.
		if (p_ozn_zatv.trim().compareTo("") != 0)
			prostor.setOznakaZatvaranja(OznakaZatvaranjaType.fromValue(p_ozn_zatv.trim()));
		prostor.setSpecNamj(p_oib_prog.trim());
		zahtjev.setPoslovniProstor(prostor);
		return zahtjev;
	}

	/**
	 * Returns the signed document, or null when loading the key store or signing throws. The error
	 * is only printed.
	 */
	public static DOMSource potpisi_zahtijev(Document document, PoslovniProstorZahtjev zahtjev) {
		DOMSource potpisani_rezultat = null;
		try {
			if (keyStore == null) {
				// The certificate path comes from the FIS/FISCERTIFIKAT setting of the company
				// given by the system property blueiis.poduzece.
				FileInputStream fis = new FileInputStream(Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "FIS", "FISCERTIFIKAT"));
				keyStore = KeyStore.getInstance("PKCS12");
				certpass = Fun.GetCheckPassword(IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "FIS", "FISPASSWORD");
				// The password is stored before load so that ulazni_doc can reuse it for the key
				// entry.
				keyStore.load(fis, certpass.toCharArray());
			}
			potpisani_rezultat = ulazni_doc(keyStore, certpass, document, zahtjev);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in potpisi_zahtijev");
		}
		return potpisani_rezultat;
	}

	public static DOMSource ulazni_doc(KeyStore keystore, String pass, Document document, PoslovniProstorZahtjev zahtjev) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, UnrecoverableEntryException, KeyStoreException, MarshalException, XMLSignatureException {
		XMLSignatureFactory signatureFactory = XMLSignatureFactory.getInstance("DOM");
		// An Id of "signXmlId" gives the reference "#signXmlId". An empty Id stays "", which
		// refers to the whole document.
		String referenceUri = zahtjev.getId();
		if (!referenceUri.equals("")) {
			referenceUri = "#" + referenceUri;
		}
		ArrayList transforms = new ArrayList();
		// The enveloped-signature transform leaves the Signature element out of the digest, so
		// adding it afterwards does not break the digest. Exclusive canonicalization then fixes
		// the byte form.
		transforms.add(signatureFactory.newTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature", (XMLStructure) null));
		transforms.add(signatureFactory.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#", (XMLStructure) null));
		// Digest is SHA-1, and the signature method below is RSA with SHA-1.
		Reference reference = signatureFactory.newReference(referenceUri, signatureFactory.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null), transforms, null, null);
		SignedInfo signedInfo = signatureFactory.newSignedInfo(signatureFactory.newCanonicalizationMethod("http://www.w3.org/2001/10/xml-exc-c14n#", (C14NMethodParameterSpec) null), signatureFactory.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null), Collections.singletonList(reference));
		// Takes the first alias in the store, so the PKCS#12 file must hold its private key first.
		// Otherwise the cast fails with a ClassCastException.
		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keystore.getEntry((String) keystore.aliases().nextElement(),
				new KeyStore.PasswordProtection(pass.toCharArray()));
		KeyInfoFactory keyInfoFactory = signatureFactory.getKeyInfoFactory();
		ArrayList certificates = new ArrayList();
		// X509Data carries both the certificate itself and its issuer name with serial number.
		certificates.add(privateKeyEntry.getCertificate());
		X509Certificate certificate = (X509Certificate) keystore.getCertificate((String) keystore.aliases().nextElement());
		X509IssuerSerial issuerSerial = keyInfoFactory.newX509IssuerSerial(certificate.getIssuerX500Principal().getName(), certificate.getSerialNumber());
		certificates.add(issuerSerial);
		KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(certificates)));
		Element el = document.getDocumentElement();
		// Registers Id as an XML ID so the "#..." reference can be resolved. The root must already
		// have an Id attribute, or DOM throws NOT_FOUND_ERR.
		el.setIdAttribute("Id", true);
		el.getAttributeNode("Id").setTextContent(zahtjev.getId().replace("#", ""));
		// The root is the parent, so the Signature element is appended inside the signed element,
		// which is what makes it enveloped.
		DOMSignContext signContext = new DOMSignContext(privateKeyEntry.getPrivateKey(), el);
		// A null default prefix writes the signature elements without a "ds:" prefix.
		signContext.setDefaultNamespacePrefix(null);
		XMLSignature xmlSignature = signatureFactory.newXMLSignature(signedInfo, keyInfo);
		xmlSignature.sign(signContext);
		// Wraps the document, which now contains the Signature, for both the read-back below and
		// the caller.
		DOMSource domsource = new DOMSource(document);
		try {
			if (jcu == null) {
				jcu = JAXBContext.newInstance("hr.obradex.xml.racun");
				u = jcu.createUnmarshaller();
			}
			// The request object is what gets sent, so the signature is copied back into it.
			PoslovniProstorZahtjev o = (PoslovniProstorZahtjev) u.unmarshal(domsource);
			zahtjev.setSignature(o.getSignature());
		} catch (Exception ep) {
			// If the read-back fails, the signed DOMSource is still returned, but zahtjev then
			// carries no signature.
			ep.printStackTrace();
		}
		return domsource;
	}

}
