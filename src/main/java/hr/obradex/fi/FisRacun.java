/*
 * Builds a fiscal invoice request as a JAXB object tree from raw invoice values and computes its
 * protective code (ZKI). The code is made by RSA-SHA1 signing a string of chosen invoice fields
 * and taking the MD5 hex of that signature. kreiraj_RacunZahtjev fills the tree and calls
 * donesi_zki. potpisi_zahtijev then takes a DOM Document of the same request and passes it to
 * ulazni_doc. ulazni_doc adds an enveloped XML signature to the root element and copies that
 * signature back into the object. Static fields cache the factory, keystore, key, Signature and
 * unmarshaller across calls, and every caller shares them.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.UUID;
import hr.obradex.xml.racun.BrojRacunaType;
import hr.obradex.xml.racun.NacinPlacanjaType;
import hr.obradex.xml.racun.NaknadaType;
import hr.obradex.xml.racun.NaknadeType;
import hr.obradex.xml.racun.ObjectFactory;
import hr.obradex.xml.racun.OznakaSlijednostiType;
import hr.obradex.xml.racun.PdvType;
import hr.obradex.xml.racun.PorezNaPotrosnjuType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.RacunType;
import hr.obradex.xml.racun.RacunZahtjev;
import hr.obradex.xml.racun.ZaglavljeType;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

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
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FisRacun {
	
	/**
	 * Created lazily on the first kreiraj_RacunZahtjev call and reused afterwards.
	 */
	static ObjectFactory objFactory=null;
	/**
	 * Filled only by potpisi_zahtijev. donesi_zki loads its keystore into a local variable of the
	 * same name, so this field stays null until the first request is signed.
	 */
	static KeyStore keyStore = null; 
	/**
	 * Set together with biljeznik in donesi_zki while biljeznik is null, so the key file is read
	 * once per process.
	 */
	static Key privatni = null;
	static Signature biljeznik =null;
	/**
	 * Created together with u on the first ulazni_doc call and kept for later unmarshalling.
	 */
	static JAXBContext jcu = null;
	static Unmarshaller u = null;
	/**
	 * Overwritten by whichever of the two keystore loaders runs. Both read it from the same
	 * FIS/FISPASSWORD setting.
	 */
	static String certpass=null ;
	
	/**
	 * p_porezi and p_potrosnja_obr are Vectors of Vectors holding Double rate, base and amount at
	 * indexes 0, 1 and 2. p_lista_naknada must hold at least one row of a String name and a Double
	 * amount. p_datum and p_vrijeme are joined unchanged, so they must already be in the required
	 * format.
	 */
	public static RacunZahtjev kreiraj_RacunZahtjev(String p_datum, String p_vrijeme, String p_poduzece_oib, boolean p_poduzece_pdv, 
			String p_OznakaSlijednosti, String p_broj_racuna, String p_ozn_pp, String p_napl_ur, Vector p_porezi, Vector p_potrosnja_obr, 
			Vector p_ost_por_obr, double p_IznosOslobPdv,double p_IznosMarza, double p_IznosNePodlOpor, 
			Vector p_lista_naknada, double p_IznosUkupno, String p_NacinPlac, String p_izd_oib,
			boolean p_NakDost, String p_ParagonBrRac, String p_SpecNamj) {

		if (objFactory==null) objFactory = new ObjectFactory();
			RacunZahtjev racun_zahtjev = objFactory.createRacunZahtjev();
			// ulazni_doc turns this fixed Id into the reference "#signXmlId" and writes it into
			// the root element's Id attribute.
			racun_zahtjev.setId("signXmlId");
			UUID uuid = new UUID(); 
			ZaglavljeType zaglavlje = objFactory.createZaglavljeType();
			zaglavlje.setIdPoruke(uuid.toString());
			// The header time is the current clock, not p_datum. The space at index 10 is replaced
			// by "T", giving dd.MM.yyyyTHH:mm:ss.
			String datVrije= new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
			datVrije=datVrije.substring(0,10)+"T"+datVrije.substring(11);
		zaglavlje.setDatumVrijeme(datVrije);
			racun_zahtjev.setZaglavlje(zaglavlje); 
			RacunType racun = objFactory.createRacunType();
			//potpisivanje
			String zki_parametar= p_poduzece_oib.trim();
			racun.setOib(p_poduzece_oib.trim()); 
			racun.setUSustPdv(p_poduzece_pdv);
			String datRac= p_datum+"T"+p_vrijeme;
			racun.setDatVrijeme(datRac);
				zki_parametar= zki_parametar+datRac;
			racun.setOznSlijed(OznakaSlijednostiType.fromValue(p_OznakaSlijednosti.trim()));
		    //potpisivanje dio
			BrojRacunaType broj_racuna = objFactory.createBrojRacunaType();
			broj_racuna.setBrOznRac(p_broj_racuna.trim());
				zki_parametar=zki_parametar+p_broj_racuna.trim();
			broj_racuna.setOznPosPr(p_ozn_pp.trim());
				zki_parametar=zki_parametar+p_ozn_pp.trim();
			broj_racuna.setOznNapUr(p_napl_ur.trim());
				zki_parametar=zki_parametar+p_napl_ur.trim();
			//kraj potpisivanje dio
				racun.setBrRac(broj_racuna);
			//PDV se postavlja samo ako je porezni obveznik u sustavu pdv-a
			PdvType pdv_obracun = objFactory.createPdvType();
			PorezType pdv_obracun25;
			PorezNaPotrosnjuType potrosnja;
			PorezType potrosnja_obr;
			double stopa,osnovica, porez;
			int elemenata=0;
			// Each row is rounded to two decimals with Fun.round, and rows whose base is zero are
			// skipped. The VAT block is attached only when the company is in the VAT system and at
			// least one row survived.
			for (int i=0;i<p_porezi.size();i++)
			{
             Vector ppp =(Vector)p_porezi.get(i);	
			 stopa=Fun.round( (Double)ppp.get(0),2);
			 osnovica=Fun.round( (Double)ppp.get(1),2);
			 porez=Fun.round( (Double)ppp.get(2),2);
			  
			 if (osnovica!=0)
			 {
				 pdv_obracun25 = objFactory.createPorezType();
				 // new BigDecimal(double) keeps the full binary expansion. For example 0.1 becomes
				 // 0.1000000000000000055..., and setScale(2, HALF_DOWN) cuts it to 0.10 before it
				 // is written as plain digits.
				 pdv_obracun25.setStopa(FisBigDecimal(new BigDecimal(stopa).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
				 pdv_obracun25.setOsnovica(FisBigDecimal(new BigDecimal(osnovica).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
				 pdv_obracun25.setIznos(FisBigDecimal(new BigDecimal(porez).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
				 pdv_obracun.getPorez().add(pdv_obracun25);
				 elemenata++;
			 }	
			}
			if (p_poduzece_pdv && elemenata >0)
			{
				 racun.setPdv(pdv_obracun);
			}
			
			potrosnja = objFactory.createPorezNaPotrosnjuType();
			  // The counter is reset so the consumption-tax block depends only on its own rows.
			  // Unlike VAT, it is attached whatever the company's VAT status.
			  elemenata=0;
			for (int i=0;i<p_potrosnja_obr.size();i++)
				{
	             Vector ppp =(Vector)p_potrosnja_obr.get(i);	
				 stopa=Fun.round( (Double)ppp.get(0),2);
				 osnovica=Fun.round( (Double)ppp.get(1),2);
				 porez=Fun.round( (Double)ppp.get(2),2);
				 
				 if (osnovica!=0)
				 {
					 potrosnja_obr = objFactory.createPorezType();
					 potrosnja_obr.setStopa(FisBigDecimal(new BigDecimal(stopa).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
					 potrosnja_obr.setOsnovica(FisBigDecimal(new BigDecimal(osnovica).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
					 potrosnja_obr.setIznos(FisBigDecimal(new BigDecimal(porez).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
					 potrosnja.getPorez().add(potrosnja_obr);
					 elemenata++;
				 }	
			 }	
			if (elemenata>0)	racun.setPnp(potrosnja);		
			// Zero amounts are left out of the request entirely rather than sent as 0.00.
			if (p_IznosOslobPdv!=0)
				racun.setIznosOslobPdv(FisBigDecimal(new BigDecimal(p_IznosOslobPdv).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
			if (p_IznosMarza!=0)
				racun.setIznosMarza(FisBigDecimal(new BigDecimal(p_IznosMarza).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
			if (p_IznosNePodlOpor!=0)
				racun.setIznosNePodlOpor(FisBigDecimal(new BigDecimal(p_IznosNePodlOpor).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
			
			//naknade 
			NaknadeType lista_naknada = objFactory.createNaknadeType();
			NaknadaType naknada;
			String naziv;
			double iznos_nak;
				naknada= objFactory.createNaknadaType();
			// Only the first fee row is read, and an empty vector makes get(0) throw. The fee list
			// always holds that one entry but is attached only if its rounded amount is nonzero.
			Vector pppn =(Vector)p_lista_naknada.get(0);
				naziv=(String) pppn.get(0);
				iznos_nak=Fun.round(  (Double)pppn.get(1),2);
				naknada.setNazivN(naziv);
				naknada.setIznosN(FisBigDecimal(new BigDecimal(iznos_nak).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
				lista_naknada.getNaknada().add(naknada);
			if (iznos_nak!=0)		
				racun.setNaknade(lista_naknada);
			 
			racun.setIznosUkupno(FisBigDecimal(new BigDecimal(p_IznosUkupno).setScale(2,BigDecimal.ROUND_HALF_DOWN)));
				// The total is appended with two decimals through BigDecimal.toString, so 125.5
				// adds "125.50" to the ZKI input.
				zki_parametar=zki_parametar+new BigDecimal(p_IznosUkupno).setScale(2,BigDecimal.ROUND_HALF_DOWN);
			racun.setNacinPlac(NacinPlacanjaType.fromValue(p_NacinPlac.trim()));
			racun.setOibOper(p_izd_oib.trim());
			//zki
			Fun.MyDebug("--parametar zki iz fukcija-"+zki_parametar+"==");
			
			// The code is computed only after every ZKI field has been appended. If donesi_zki
			// fails it returns its initial empty string, which is then set as the code.
			racun.setZastKod(donesi_zki(zki_parametar));
			// A nonblank paragon number forces NakDost to true. Otherwise the caller's flag is
			// used, and the paragon number itself is set only when nonblank.
			if (p_ParagonBrRac.trim().compareTo("")==0)
			{
				if (p_NakDost) racun.setNakDost(true);
			    else racun.setNakDost(false);	
			}
			else racun.setNakDost(true);
			if (p_ParagonBrRac.trim().compareTo("")!=0)
				racun.setParagonBrRac(p_ParagonBrRac.trim());
			racun_zahtjev.setRacun(racun);
			return racun_zahtjev;
	}
	
	/**
	 * Used for every amount so values are written as plain digits without exponent notation.
	 */
	public static String FisBigDecimal(BigDecimal bd) 
	{
		return bd.toPlainString();
	}


	/**
	 * Signs the bytes of podaci (platform default charset) with SHA1withRSA and returns the MD5 of
	 * the signature as 32 hex characters. The certificate path and password are looked up through
	 * Fun using the blueiis.poduzece system property.
	 */
	public static String donesi_zki(String podaci)
	{
		String rezultatIspis="";
		byte[] potpisano =null;
		try { 
			//s potpisom
			String pk=null; 
			try {
				  if(biljeznik==null)
                  {
					  FileInputStream fis = new FileInputStream(Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"FIS","FISCERTIFIKAT"));
					  KeyStore keyStore = KeyStore.getInstance("PKCS12");
					  certpass= Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"FIS","FISPASSWORD");
					  keyStore.load(fis, certpass.toCharArray());
					  privatni = citaj_privatni(keyStore, certpass);
					  biljeznik = Signature.getInstance("SHA1withRSA");
                  }
					// initSign runs on every call, which resets the shared Signature so each
					// update and sign starts from a clean state.
					biljeznik.initSign((PrivateKey) privatni);
					biljeznik.update(podaci.getBytes());
					potpisano = biljeznik.sign();
			} 
			catch(Exception e)
			{
				System.out.println("nije uspjelo  čitanje privatnog ključa");
				e.printStackTrace();
			}
			// Runs even when the inner catch fired; the outer catch then keeps the empty result.
			rezultatIspis=DigestUtils.md5Hex(potpisano);
			Fun.MyDebug("Dobiveni 32-znamenkasti zaštitni kod je--"+rezultatIspis+"=="+podaci+"==");	
			//kraj potpis
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in donesi_zki");
		}
		return rezultatIspis;
	}
		
	
	
	/**
	 * Returns the private key stored under the keystore's first alias. If that first entry is not
	 * a private-key entry, the cast throws ClassCastException.
	 */
	public static PrivateKey citaj_privatni(KeyStore keystore,String pass)throws NoSuchAlgorithmException, InvalidAlgorithmParameterException,UnrecoverableEntryException, KeyStoreException, MarshalException, XMLSignatureException 
	{
		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keystore.getEntry((String) keystore.aliases().nextElement(),
				 													new KeyStore.PasswordProtection(pass.toCharArray()));
		ArrayList certificates = new ArrayList();
		certificates.add(privateKeyEntry.getCertificate());
	    X509Certificate certificate = null;
		certificate = (X509Certificate) keystore.getCertificate((String) keystore.aliases().nextElement());
		return privateKeyEntry.getPrivateKey();
	}
	
 	/**
 	 * Loads the PKCS12 keystore once into the static field and delegates the signing to
 	 * ulazni_doc. Returns null if anything throws before ulazni_doc returns.
 	 */
 	public static DOMSource potpisi_zahtijev(Document document, RacunZahtjev racun_zahtjev)
	{
	 	DOMSource potpisani_rezultat =null;
 		try { 
 			if (keyStore==null)
 			{
				FileInputStream fis = new FileInputStream(Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"FIS","FISCERTIFIKAT"));
 				keyStore = KeyStore.getInstance("PKCS12");	 			
 				certpass=Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"FIS","FISPASSWORD");
	 			keyStore.load(fis,certpass.toCharArray());
 			}
 			Transformer transformer=null;
 	  		// The transformer exists only when the debug option is "true". The second debug block
 	  		// relies on it to write the signed document to a file.
 	  		if(IniXml.opcije.get("debug", "false").compareTo("true")==0)
 	 		{
	 	  		TransformerFactory transformerFactory = TransformerFactory.newInstance();
	  			try {
	  			    transformer = transformerFactory.newTransformer();
	  			    Fun.MyDebug(" Kreiran transformer");
	  			  }catch (Exception ex) {
	  				Fun.MyDebug(" greška kod potpisivanjaaaaaa 001");
	  			  }
 	 		}
			potpisani_rezultat=ulazni_doc(keyStore,certpass,document,racun_zahtjev);
			
 	  		if(IniXml.opcije.get("debug", "false").compareTo("true")==0)
 	  		{
 	  			StreamResult streamResult = new StreamResult("c:/racun/RacunZahtjev_SIGN.xml");
 	  			try {
 	  				transformer.transform(potpisani_rezultat,streamResult);
 	  			}
 	  			catch (Exception ex) {
 	  			Fun.MyDebug(" greška kod potpisivanjaaaaaa 002");
 	  			}
 	  		}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in potpisi_zahtijev");
		}
		return potpisani_rezultat;
	}
	
	/**
	 * Signs the document's root element with an enveloped signature. The reference points at the
	 * request Id and uses the enveloped-signature and exclusive c14n transforms, a SHA1 digest and
	 * RSA-SHA1. KeyInfo carries the first alias's certificate and its issuer-serial pair.
	 */
	public static DOMSource ulazni_doc(KeyStore keystore,String pass,Document document, RacunZahtjev racun_zahtjev)throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, UnrecoverableEntryException, KeyStoreException, MarshalException, XMLSignatureException 
	{
		XMLSignatureFactory signatureFactory = XMLSignatureFactory.getInstance("DOM");
		document.getChildNodes();
		String referenceUri = "";
		referenceUri = racun_zahtjev.getId();
		// With an empty Id the reference URI stays "", which covers the whole document.
		if(!referenceUri.equals("")){referenceUri = "#" + referenceUri;}
		ArrayList transforms = new ArrayList();
		transforms.add(signatureFactory.newTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature",(XMLStructure) null));
		transforms.add(signatureFactory.newTransform("http://www.w3.org/2001/10/xml-exc-c14n#",(XMLStructure) null));
		Reference reference = signatureFactory.newReference(referenceUri,signatureFactory.newDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1", null),transforms, null, null);
		SignedInfo signedInfo = signatureFactory.newSignedInfo(signatureFactory.newCanonicalizationMethod("http://www.w3.org/2001/10/xml-exc-c14n#", (C14NMethodParameterSpec) null),signatureFactory.newSignatureMethod("http://www.w3.org/2000/09/xmldsig#rsa-sha1", null),Collections.singletonList(reference));
		KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keystore.getEntry((String) keystore.aliases().nextElement(),
																								 new KeyStore.PasswordProtection(pass.toCharArray()));
		KeyInfoFactory keyInfoFactory = signatureFactory.getKeyInfoFactory();
		ArrayList certificates = new ArrayList();
		certificates.add(privateKeyEntry.getCertificate());
	    X509Certificate certificate = null;
		certificate = (X509Certificate) keystore.getCertificate((String) keystore.aliases().nextElement());
		X509IssuerSerial issuerSerial = keyInfoFactory.newX509IssuerSerial(certificate.getIssuerX500Principal().getName(),
			    certificate.getSerialNumber());
		certificates.add(issuerSerial);
		KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(certificates)));
		Element el = document.getDocumentElement();
		// Marking Id as an ID attribute lets the "#signXmlId" reference resolve during signing.
		// The root element must already carry an Id attribute for the next line to find it.
		el.setIdAttribute("Id", true);
		el.getAttributeNode("Id").setTextContent(racun_zahtjev.getId().replace("#", ""));
		// With the root as parent, the Signature element is appended as the root's last child,
		// which the enveloped-signature transform excludes from the digest.
		DOMSignContext signContext = new DOMSignContext(privateKeyEntry.getPrivateKey(), el);
		signContext.setDefaultNamespacePrefix(null);
		XMLSignature xmlSignature = signatureFactory.newXMLSignature(signedInfo,keyInfo);
		xmlSignature.sign(signContext);
		DOMSource domsource = new DOMSource( document);
		try {
				if (jcu==null)
					{
					jcu=JAXBContext.newInstance("hr.obradex.xml.racun");
					u = jcu.createUnmarshaller();
					}
	            // Unmarshalling the signed DOM lets the generated Signature be copied into
	            // racun_zahtjev. A failure here is only printed, and the signed source is still
	            // returned.
	            RacunZahtjev o = (RacunZahtjev) u.unmarshal(domsource);
	            racun_zahtjev.setSignature(o.getSignature());
	        } catch (Exception ep) {
	        	ep.printStackTrace();
	        }
		return domsource;
	}
	
	

}
