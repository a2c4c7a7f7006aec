/*
 * Test harness for the B2G eRacun SOAP service. Each network method reads the endpoint URL, client
 * certificate path, password and supplier ID for the company named by the system property
 * blueiis.poduzece. It then builds a new service port with a SOAPSignHandler appended to its
 * handler chain and fills a request header with a random message ID. It attaches a TLS socket
 * factory built from the client key store and treats an ack status code of 10 as success. The
 * class keeps no state, so the methods can run in any order once IniXml is initialised and the
 * property is set, as main does. main parses a stored invoice, prints it, copies it into a new
 * ERacun, overrides some fields, writes the XML and sends it.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.eracun.ubl.signer.UBLSigner;
import hr.obradex.xml.eracunB2G.DocumentStatusType;
import hr.obradex.xml.eracunB2G.ERacunB2GPortType;
import hr.obradex.xml.eracunB2G.EchoAckMsg;
import hr.obradex.xml.eracunB2G.EchoMsg;
import hr.obradex.xml.eracunB2G.FilterType;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2G.GetReceiverListAckMsg;
import hr.obradex.xml.eracunB2G.GetReceiverListMsg;
import hr.obradex.xml.eracunB2G.HeaderSupplierType;
import hr.obradex.xml.eracunB2G.ObjectFactory;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoicePKIWebService;
import hr.obradex.xml.eracunB2G.TextSearchType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

/**
 *
 * Testna klasa za pristup FINA B2G servisu za slanje eRacuna
 * (HTTPS web-servis s klijentskim certifikatom i potpisanim SOAP porukama).
 */
public class testf  
{
	/**
	 * No fields are kept; each method below reads its settings and builds its own client on every
	 * call.
	 */
	public testf()
	{
	}
// ping i test primatelj
public boolean ECHOtest()
{
	// Becomes true only when the echo is acknowledged with status 10; any exception inside the try
	// leaves it false.
	boolean pingFina = false;
	
	// Put into the header through new BigInteger, so it must stay a plain decimal string.
	String B2G_ECHO_MESSAGE_TYPE = "9999";
	String endpointAddress=null;
	String clientCertificatePath=null;
	String clientCertificatePassword=null;
	String supplierID=null;
	String pingText="ECHO test";

	// These lookups run before the try, so anything they throw is not caught by the handler below.
	// The supplier ID is the fixed prefix 9934: followed by the company OIB, e.g. OIB 12345678901
	// gives 9934:12345678901.
	endpointAddress=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL");
	clientCertificatePath=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
	clientCertificatePassword=Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
	supplierID="9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));


	try
   {
		
		// A malformed ER_URL value throws MalformedURLException here, which the catch turns into a
		// false result.
		URL endpoint_new = new URL(endpointAddress);

		QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "SendB2GOutgoingInvoicePKIWebService");

		// The configured URL is passed as the WSDL location, so the service description is read
		// from that address when the service object is built.
		SendB2GOutgoingInvoicePKIWebService erService = new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);

		ERacunB2GPortType erPort = erService.getERacunB2GPortType();
		// getHandlerChain returns a copy, so the signing handler takes effect only once the list
		// is passed back through setHandlerChain; appending puts it after any handlers already
		// present.
		Binding binding = ((BindingProvider)erPort).getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(new SOAPSignHandler());
		binding.setHandlerChain(handlerList);

		ObjectFactory objFactory = new ObjectFactory();
		EchoMsg message = new EchoMsg();

		HeaderSupplierType header = new HeaderSupplierType();

		// A new random UUID per call gives each request its own message ID.
		UUID mid = UUID.randomUUID();
		header.setMessageID(mid.toString());
		header.setSupplierID(supplierID);
		header.setMessageType(new BigInteger(B2G_ECHO_MESSAGE_TYPE));
		message.setHeaderSupplier(header);

		EchoMsg.Data data = objFactory.createEchoMsgData();
		EchoMsg.Data.EchoData echoData = objFactory.createEchoMsgDataEchoData();
		echoData.setEcho(pingText);
		data.setEchoData(echoData);
		message.setData(data);


		// The key store at ER_CERT is opened with ER_PASS, and the same password unlocks its
		// private keys for client authentication. Null trust managers leave server certificate
		// checks to the JVM default trust store.
		SSLContext sc = SSLContext.getInstance("TLS");

	      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
	      ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
	      kmf.init(ks, clientCertificatePassword.toCharArray());

	      // The resulting socket factory goes into this port's request context under the JAX-WS
	      // reference implementation key, so only this port uses the client certificate. It must
	      // be set before the call is made.
	      sc.init(kmf.getKeyManagers(), null, null);

	      ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());

		// The echo text is printed before the status check, so a reply without echo data throws
		// here and the method returns false even if the ack was positive.
		EchoAckMsg ackMessage = (EchoAckMsg)erPort.echo(message);
		System.out.println("Echo je: "+ackMessage.getEchoData().getEcho());
		
		if (ackMessage.getMessageAck().getAckStatusCode()==10)
		{
			pingFina = true;
		}

   }
    catch (Exception e)
   {
        System.out.println("ECHO Greska: "+e.getMessage());
        e.printStackTrace();
    }
		
		// False covers both a rejected echo and any exception; the printed message is the only way
		// to tell them apart.
		return pingFina;
}

//lista primatelja
public boolean ListaPrimatelja()
{
	// This flag reports whether the receiver list request was acknowledged with status 10; the
	// list itself is only printed, never returned.
	boolean pingFina = false;
	
	// Uses the same settings and client setup as ECHOtest; only the message type and the body
	// differ.
	String B2G_GET_RECEIVER_LIST_MESSAGE_TYPE = "50041";
	String endpointAddress=null;
	String clientCertificatePath=null;
	String clientCertificatePassword=null;
	String supplierID=null;

	endpointAddress=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL");
	clientCertificatePath=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
	clientCertificatePassword=Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
	supplierID="9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));


	try
   {
		
		URL endpoint_new = new URL(endpointAddress);

		QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "SendB2GOutgoingInvoicePKIWebService");

		SendB2GOutgoingInvoicePKIWebService erService = new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);

		ERacunB2GPortType erPort = erService.getERacunB2GPortType();
		Binding binding = ((BindingProvider)erPort).getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(new SOAPSignHandler());
		binding.setHandlerChain(handlerList);

		ObjectFactory objFactory = new ObjectFactory();

		GetReceiverListMsg message = new GetReceiverListMsg();

		HeaderSupplierType header = new HeaderSupplierType();

		UUID mid = UUID.randomUUID();
		header.setMessageID(mid.toString());
		header.setSupplierID(supplierID);
		header.setMessageType(new BigInteger(B2G_GET_RECEIVER_LIST_MESSAGE_TYPE));
		message.setHeaderSupplier(header);

		GetReceiverListMsg.Data data = objFactory.createGetReceiverListMsgData();

		GetReceiverListMsg.Data.ReceiverList receiverList = objFactory.createGetReceiverListMsgDataReceiverList();


		// A single TextSearchType with ALL as both field and value is the only criterion added to
		// the filter.
		FilterType filter = objFactory.createFilterType();

		TextSearchType textSearch = objFactory.createTextSearchType();
		textSearch.setSearchField("ALL");
		textSearch.setSearchValue("ALL");
		filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);

		receiverList.setFilter(filter);
		data.setReceiverList(receiverList);
		message.setData(data);

		
		
		// StatusRacuna reads the protocol name from configuration; this method and the others use
		// TLS directly.
		SSLContext sc = SSLContext.getInstance("TLS"); 

	      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
	      ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
	      kmf.init(ks, clientCertificatePassword.toCharArray());

	      sc.init(kmf.getKeyManagers(), null, null);

	      ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());

		GetReceiverListAckMsg ackMessage = erPort.getReceiverList(message);
		
		// The ack status and text are printed for every reply, before the success check.
		System.out.println("ReceiverList ack status: "+ackMessage.getMessageAck().getAckStatusCode());
		System.out.println("ReceiverList ack text  : "+ackMessage.getMessageAck().getAckStatusText());
		
		// Receivers are printed only on status 10 and a non-null list. Each receiver line joins
		// ISO code and company ID with no separator.
		if (ackMessage.getMessageAck().getAckStatusCode()==10)
		{
			pingFina = true;

		if (ackMessage.getReceiverList()!=null)
		   {
            // The receiver list getter is called again on every pass and for every element; each
            // receiver is followed by its business branches and a separator line.
            for (int i = 0; i < ackMessage.getReceiverList().getReceiver().size(); i++)
               {
                GetReceiverListAckMsg.ReceiverList.Receiver receiver = ackMessage.getReceiverList().getReceiver().get(i);

					System.out.print("Naziv: \t"+receiver.getRegistrationName());
					System.out.println("\tOIB: \t"+receiver.getISOCode()+receiver.getCompanyID());

                for (int j = 0; j < receiver.getBusinessBranch().size(); j++)
							{
								// The banner line for each branch shows the party identification
								// scheme ID, which is printed again further down with the branch's
								// endpoint fields and activity flag.
								GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch pretinac= receiver.getBusinessBranch().get(j);

								System.out.println("\t*****Pretinac******"+pretinac.getPartyIdentificationIDSchemeID());
	                       
								System.out.println("\tNaziv pretinca: \t"+pretinac.getBusinessBranchName());
	                        
	                        System.out.println("\tEndpointID: \t"+pretinac.getEndpointID());
	                        System.out.println("\tEndpointID scheme: \t"+pretinac.getEndpointIDSchemeID());						

	                        System.out.println("\tPartyIdentificationID: \t"+pretinac.getPartyIdentificationID());
	                        System.out.println("\tPartyIdentificationID scheme: \t"+pretinac.getPartyIdentificationIDSchemeID());						
	                        System.out.println("\tAktivan: \t"+pretinac.getActivity());
							}
					 System.out.println("**********************************");
               }

		   }			
		}		
		

   }
    catch (Exception e)
   {
        System.out.println("ListaPrimatelja Greska: "+e.getMessage());
        e.printStackTrace();
    }
		
		return pingFina;
}


//status racuna:

public String StatusRacuna(String broj_racuna,String godina)
{
	// Set on success but never returned; the String result is the only output of this method.
	boolean pingFina = false;
	// The method returns the status code of one document status, or an empty string when the call
	// fails, the ack status is not 10 or the reply has no status block. Callers cannot tell these
	// cases apart.
	String result="";
	
	String B2G_GET_OUTGOING_STATUS_MESSAGE_TYPE = "9011";
	String endpointAddress=null;
	String clientCertificatePath=null;
	String clientCertificatePassword=null;
	String protocol = null;
	String supplierID=null;

	endpointAddress=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL");
	clientCertificatePath=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
	clientCertificatePassword=Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
	// Only this method takes the SSL protocol name from configuration (ER_SSLVERSION). A missing
	// or unknown value makes SSLContext.getInstance throw, which ends in the empty result.
	protocol = Fun.GetCheck(IniXml.getConnection(), System.getProperty("blueiis.poduzece"),"ERACUN","ER_SSLVERSION");
	supplierID="9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));


	try
   {
		
		URL endpoint_new = new URL(endpointAddress);

		QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "SendB2GOutgoingInvoicePKIWebService");

		SendB2GOutgoingInvoicePKIWebService erService = new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);

		ERacunB2GPortType erPort = erService.getERacunB2GPortType();
		Binding binding = ((BindingProvider)erPort).getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(new SOAPSignHandler());
		binding.setHandlerChain(handlerList);

		ObjectFactory objFactory = new ObjectFactory();

		GetB2GOutgoingInvoiceStatusMsg message = new GetB2GOutgoingInvoiceStatusMsg();
		
		HeaderSupplierType header = new HeaderSupplierType();

		UUID mid = UUID.randomUUID();
		header.setMessageID(mid.toString());
		header.setSupplierID(supplierID);

		header.setMessageType(new BigInteger(B2G_GET_OUTGOING_STATUS_MESSAGE_TYPE));
		message.setHeaderSupplier(header);

		GetB2GOutgoingInvoiceStatusMsg.Data data = objFactory.createGetB2GOutgoingInvoiceStatusMsgData();

		GetB2GOutgoingInvoiceStatusMsg.Data.B2GOutgoingInvoiceStatus statusq = objFactory.createGetB2GOutgoingInvoiceStatusMsgDataB2GOutgoingInvoiceStatus();
		// broj_racuna is sent as the supplier invoice ID. godina must be a decimal integer string,
		// otherwise new BigInteger throws NumberFormatException and the method returns an empty
		// string.
		statusq.setSupplierInvoiceID(broj_racuna);
		statusq.setInvoiceYear(new BigInteger(godina));

		data.setB2GOutgoingInvoiceStatus(statusq);
		message.setData(data);

	   SSLContext sc = SSLContext.getInstance(protocol);

	      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
	      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
	      ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
	      kmf.init(ks, clientCertificatePassword.toCharArray());

	      sc.init(kmf.getKeyManagers(), null, null);

	      ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
	
		GetB2GOutgoingInvoiceStatusAckMsg ackMessage = erPort.getB2GOutgoingInvoiceStatus(message);

		// A status 10 ack whose status block is null falls through to the final return with the
		// empty string.
		if (ackMessage.getMessageAck().getAckStatusCode()==10)
		{
			if (ackMessage.getB2GOutgoingInvoiceStatus()!=null)
			{
				pingFina = true;

				List<DocumentStatusType> documentStatuses = ackMessage.getB2GOutgoingInvoiceStatus().getDocumentStatus();

				for (int i = 0; i < documentStatuses.size(); i++)
				{	//TODO -- PROVJERITI KAKO JE REDOSLIJED
					DocumentStatusType documentStatus= documentStatuses.get(i);
					// The element at index 1 is read, or the only element when the list holds a
					// single status; the loop goes over the whole list but keeps just that one
					// status code. With no statuses, the result stays "", the same value returned
					// on any failure.
					if(i==1 || documentStatuses.size()==1)
					{
						result= documentStatus.getStatusCode();
					}
				}
				// Returning here gives the same value as the final return; it only skips the
				// remaining checks.
				return result;
			}
		}
	   
   }
    catch (Exception e)
   {
        System.out.println("StatusRacuna Greska: "+e.getMessage());
        e.printStackTrace();
    }
		
		return result;
}







// slanje poruke:
public Boolean posalji_FINA(ERacun eracun) throws BMException
{
	// True only when the send is acknowledged with status 10. Every failure inside the try is
	// printed and yields false, so a BMException reaching the caller can only come from the
	// lookups above the try.
	Boolean sndstat=false;
	
	String B2G_SEND_INVOICE_MESSAGE_TYPE = "9001";
	String endpointAddress=null;
	String clientCertificatePath=null;
	String clientCertificatePassword=null;
	String supplierID=null;

	endpointAddress=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL");
	clientCertificatePath=Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
	clientCertificatePassword=Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
	supplierID="9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));


	try
   {
		
		URL endpoint_new = new URL(endpointAddress);

		QName qname = new QName("http://fina.hr/eracun/b2g/ws/pki/v0.1", "SendB2GOutgoingInvoicePKIWebService");

		SendB2GOutgoingInvoicePKIWebService erService = new SendB2GOutgoingInvoicePKIWebService(endpoint_new, qname);

		ERacunB2GPortType erPort = erService.getERacunB2GPortType();
		Binding binding = ((BindingProvider)erPort).getBinding();
		List<Handler> handlerList = binding.getHandlerChain();
		handlerList.add(new SOAPSignHandler());
		binding.setHandlerChain(handlerList);

		ObjectFactory objFactory = new ObjectFactory();

		SendB2GOutgoingInvoiceMsg message = new SendB2GOutgoingInvoiceMsg();
		HeaderSupplierType header = new HeaderSupplierType();

		UUID mid = UUID.randomUUID();
		header.setMessageID(mid.toString());
		header.setSupplierID(supplierID);
		header.setMessageType(new BigInteger(B2G_SEND_INVOICE_MESSAGE_TYPE));
		message.setHeaderSupplier(header);

		SendB2GOutgoingInvoiceMsg.Data data = objFactory.createSendB2GOutgoingInvoiceMsgData();
		SendB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoiceEnvelope env = objFactory.createSendB2GOutgoingInvoiceMsgDataB2GOutgoingInvoiceEnvelope();


		// The envelope declares a UBL document with the EN 16931 specification identifier and uses
		// the invoice number as supplier invoice ID. The buyer ID uses the same 9934: prefix as
		// the supplier, e.g. buyer OIB 98765432109 becomes 9934:98765432109.
		env.setXMLStandard("UBL");
		env.setSpecificationIdentifier("urn:cen.eu:en16931:2017");
		env.setSupplierInvoiceID(eracun.getBrojRacuna());

		env.setBuyerID("9934:"+eracun.getKupacOIB());

		// The signer uses the same key store and password as the TLS client, so one certificate
		// both signs the invoice and authenticates the connection.
		UBLSigner usig = new UBLSigner(clientCertificatePath, clientCertificatePassword);
		//Sig - source stream
		String xnosig=eracun.marshall();
		// The marshalled invoice is encoded as UTF-8 before signing, so the signature covers those
		// exact bytes.
		ByteArrayInputStream xstream = new ByteArrayInputStream(xnosig .getBytes(StandardCharsets.UTF_8));

		ByteArrayOutputStream xoutstream = usig.signUBLDocument(xstream,"Invoice");
		// The signed output is decoded and re-encoded as UTF-8, so the envelope bytes match the
		// copy written to disk.
		String xsig = xoutstream.toString("utf-8");

		// A copy of the signed XML is written to a fixed local path before sending. If that write
		// fails, the catch returns false and nothing is sent.
		FileOutputStream fis2 = new FileOutputStream("c:/cdr/fina/fina683_siggen.xml");
		fis2.write(xsig.getBytes("utf-8"));
		fis2.close();

					// The envelope carries the signed XML as raw bytes rather than as a string.
					env.setInvoiceEnvelope(xsig.getBytes("utf-8"));
					
					
					data.setB2GOutgoingInvoiceEnvelope(env);
					message.setData(data);


			      SSLContext sc = SSLContext.getInstance("TLS");
			      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			      KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			      ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			      kmf.init(ks, clientCertificatePassword.toCharArray());

			      sc.init(kmf.getKeyManagers(), null, null);

			      ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());

					// The signing handler added to the chain runs on this outgoing SOAP message,
					// separately from the invoice signature made above.
					SendB2GOutgoingInvoiceAckMsg ackMessage = erPort.sendB2GOutgoingInvoice(message);
					System.out.println("Eracun ack status: "+ackMessage.getMessageAck().getAckStatusCode());
					System.out.println("Eracun ack text: "+ackMessage.getMessageAck().getAckStatusText());	

					if (ackMessage.getMessageAck().getAckStatusCode()==10)
					{
						sndstat=true;
					}
			    
			   } catch (Exception e)
			   {
			        System.out.println("Greska: "+e.getMessage());
			        e.printStackTrace();
			    }
				
				return sndstat;
		}
    
		

   
	//helper ispis racuna
	public void ispisi(ERacun e)
	{
		// Source code 1 prints FINA and 2 prints Moj-Eracun. Any other value prints Nepoznat
		// followed by the value, e.g. 3 gives Nepoznat3.
		System.out.println("Izvor racuna : "+(e.getIzvor()==1?"FINA":(e.getIzvor()==2?"Moj-Eracun":("Nepoznat"+e.getIzvor()))));
		System.out.println("Vrsta racuna (moj-eracun): "+e.getVrstaRacuna());
		System.out.println("Profil racuna (Fina): "+e.getProfil());
		System.out.println("Tip racuna : "+e.getTipRacuna());
		System.out.println("");
		
		System.out.println("Izdavatelj racuna : "+e.getIzdavateljRacuna());
		System.out.println("Mjesto izdavanja racuna : "+e.getRacunMjesto());
        // The logo is read outside any try, so this line needs getIzdavateljLogo to return an
        // array. An empty array just skips the size line.
        byte[] logo = e.getIzdavateljLogo();
        if (logo.length>0)
		    System.out.println("Ima logo size = "+logo.length+" bytes");
		System.out.println("Oznaka računovodstvene isprave : "+e.getIzdavateljOznakaRx());
		System.out.println("");
		
		System.out.println("Prodavac : "+e.getProdavacNaziv());
		System.out.println("Adresa: "+e.getProdavacAdresa()+" "+e.getProdavacKbr());
		System.out.println("Mjesto: "+e.getProdavacPosta()+" "+e.getProdavacMjesto());
		System.out.println("OIB   : "+e.getProdavacOIB());
		System.out.println("Drzava: "+e.getProdavacDrzava());
		System.out.println("");
		
		System.out.println("Kupac : "+e.getKupacNaziv());
		System.out.println("Adresa: "+e.getKupacAdresa()+" "+e.getKupacKbr());
		System.out.println("Mjesto: "+e.getKupacPosta()+" "+e.getKupacMjesto());
		System.out.println("OIB   : "+e.getKupacOIB());
		System.out.println("Drzava: "+e.getKupacDrzava());
		System.out.println("");

		System.out.println("Broj racuna: "+e.getBrojRacuna());
		System.out.println("");

		System.out.println("Datum racuna: "+Fun.FormatDate(e.getDatumRacuna())+" "+Fun.FormatDate(e.getVrijemeRacuna()));
		System.out.println("Datum DVO: "+Fun.FormatDate(e.getDatumDVO()));
		System.out.println("Datum isporuke: "+Fun.FormatDate(e.getDatumIsporuke()));
		System.out.println("Broj narudžbe : "+e.getBrojNarudzbe());
		System.out.println("Komentar: "+e.getKomentar());
		System.out.println("Kratica valute: "+e.getValuta());
		System.out.println("");

		System.out.println("--- Podaci o placanju ---");
		System.out.println("IBAN: "+e.getPlacanjeIBAN());
		System.out.println("Model: "+e.getPlacanjeModel());
		System.out.println("Poziv: "+e.getPlacanjePNB());
		System.out.println("Opis: "+e.getPlacanjeOpis());
		System.out.println("Vrsta placanja: "+e.getPlacanjeVrsta());
		System.out.println("");
		
		// The VAT recap is read inside a try, so a missing or unfilled recap prints one message
		// and the totals and items are still printed. Entries printed before the failure stay on
		// screen.
		IERacun.Porez p = null; 
		try
		{
			System.out.println("--- Rekapitulacija poreza ---");
			p = e.getRekapitulacijaPDV();
			System.out.println("Ukupno: "+p.ukpdv);
			for (int i=0;i<p.stavke.size();i++)
			{
				IERacun.StavkaPoreza sp =p.stavke.get(i);
				System.out.println("Osnovica: "+sp.osnovica);
				System.out.println("PDV: "+sp.pdv);
				System.out.println("Stopa: "+sp.stopa);
				System.out.println("Redbr: "+sp.redbr);	
				System.out.println("Naziv: "+sp.naziv);	
				System.out.println("Oznaka: "+sp.oznaka);	
				System.out.println("Razlog: "+sp.razlog);	
				System.out.println("Shema: "+sp.shema);	
				System.out.println("Tip: "+sp.tip);	
				System.out.println("");
			}
		}
		catch (Exception ex)
		{
			System.out.println(" e.getRekapitulacijaPDV() - nije napunjena - exeption");
		}	
		
		System.out.println("");
		System.out.println("--- Totali ---");
		System.out.println("Iznos bez poreza i popusta: "+e.getTotalNeto());
		System.out.println("Iznos bez poreza: "+e.getTotalBezPDV());
		System.out.println("Iznos sa porezom: "+e.getTotalSaPDV());
		System.out.println("Iznos popusta: "+e.getTotalPopust());
		System.out.println("Iznos za platiti: "+e.getTotalZaPlatiti());
		System.out.println("");

		// Only the first attachment, index 0, is shown.
		System.out.println("Attachment : "+e.getAttachmentFilename(0));
		System.out.println("");

		System.out.println("Broj stavaka racuna: "+e.getBrojStavaka());
		System.out.println("");

		// Items are printed from index 0 up to getBrojStavaka()-1; zero items prints none.
		for (int i=0;i<e.getBrojStavaka();i++)
		{
			System.out.println("          Rb: "+e.getStavkaRb(i));
			System.out.println("          Šifra: "+e.getStavkaSifra(i));
			System.out.println("          Barcod: "+e.getStavkaBarcod(i));
			System.out.println("          Naziv: "+e.getStavkaNaziv(i));
			System.out.println("          Opis: "+e.getStavkaOpis(i));
			System.out.println("          JM: "+e.getStavkaJM(i));
			System.out.println("          Količina: "+e.getStavkaKolicina(i));
			System.out.println("          Popust: "+e.getStavkaPopust(i));
			System.out.println("              Osnovica: "+e.getStavkaPopustOsnovica(i));
			System.out.println("              Faktor: "+e.getStavkaPopustFaktor(i));
			System.out.println("              Opis: "+e.getStavkaPopustOpis(i));
			System.out.println("              Oznaka: "+e.getStavkaPopustOznaka(i));
			System.out.println("          Neto: "+e.getStavkaIznosNeto(i));
			System.out.println("          Jedinična cijena: "+e.getStavkaJedinicnaCijena(i));
			System.out.println("          Jedinična količina: "+e.getStavkaJedinicnaKolicina(i));
			System.out.println("          Jedinična količina JM: "+e.getStavkaJedinicnaKolicinaJM(i));
			// Each item's tax block has its own try, so a failure prints the item index and
			// message and the loop goes on with the next item.
			try
			{
				IERacun.Porez ps = e.getStavkaPDV(i);
				System.out.println("          PDV za stavku: "+ps.ukpdv);
				for (int j=0;j<ps.stavke.size();j++)
				{
					IERacun.StavkaPoreza sp =ps.stavke.get(j);

					System.out.println("              Osnovica: "+sp.osnovica);
					System.out.println("              PDV: "+sp.pdv);
					System.out.println("              Stopa: "+sp.stopa);
					System.out.println("              Redbr: "+sp.redbr);	
					System.out.println("              Naziv: "+sp.naziv);	
					System.out.println("              Oznaka: "+sp.oznaka);	
					System.out.println("              Razlog: "+sp.razlog);	
					System.out.println("              Shema: "+sp.shema);	
					System.out.println("              Tip: "+sp.tip);	
					System.out.println("");
				}
				
			}
			catch (Exception ex)
			{
				System.out.println("              Greška pri čitanju poreza za stavku br "+i);
				System.out.println("              "+ex.getMessage());
			}
			System.out.println("");
		}
		

		// LOZINKA
		try
		{
			// Prints the hex form of Fun.encrypt applied to a fixed string; any exception is only
			// printed and ends the method normally.
			System.out.println("Lozinka za demo: "+Fun.toHexString(Fun.encrypt("<DEMO_PASSWORD>")));
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}


	}
	//helper FINA2T
	public void Fina2T(ERacun es, ERacun ed) throws DatatypeConfigurationException
	{
		//GLAVA
		ed.setProfil(es.getProfil());	
		// Copies an invoice field by field, reading through es getters and writing through ed
		// setters; main uses it to move a parsed invoice into a new ERacun(1). ed must already be
		// constructed.
		ed.setVerzijaUBLa(es.getVerzijaUBLa());
		ed.setKastomizacija(es.getKastomizacija());
		ed.setTipRacuna(es.getTipRacuna());

		ed.setValuta(es.getValuta());

		ed.setIzdavateljRacuna(es.getIzdavateljRacuna());
		ed.setIzdavateljLogo(es.getIzdavateljLogo());
		ed.setIzdavateljOznakaRx(es.getIzdavateljOznakaRx());
		ed.setBrojNarudzbe(es.getBrojNarudzbe());
		ed.setKopijaRacuna(es.getKopijaRacuna());
	
		ed.setProdavacNaziv(es.getProdavacNaziv());
		ed.setProdavacAdresa(es.getProdavacAdresa());
		ed.setProdavacKbr(es.getProdavacKbr());
		ed.setProdavacPosta(es.getProdavacPosta());
		ed.setProdavacMjesto(es.getProdavacMjesto());
		ed.setProdavacOIB(es.getProdavacOIB());
		ed.setProdavacDrzava(es.getProdavacDrzava());
	
		ed.setKupacNaziv(es.getKupacNaziv());
		ed.setKupacAdresa(es.getKupacAdresa());
		ed.setKupacKbr(es.getKupacKbr());
		ed.setKupacPosta(es.getKupacPosta());
		ed.setKupacMjesto(es.getKupacMjesto());
		ed.setKupacOIB(es.getKupacOIB());
		ed.setKupacDrzava(es.getKupacDrzava());
		
		ed.setBrojRacuna(es.getBrojRacuna());
		ed.setRacunMjesto(es.getRacunMjesto());
		
		// The five date setters share one try. If one throws DatatypeConfigurationException, the
		// dates after it are skipped and copying continues with the comment.
		try
		{
			ed.setDatumNarudzbe(es.getDatumNarudzbe());
			ed.setDatumRacuna(es.getDatumRacuna());
			ed.setVrijemeRacuna(es.getVrijemeRacuna());
			ed.setDatumDVO(es.getDatumDVO());
			ed.setDatumIsporuke(es.getDatumIsporuke());
		}
		catch (DatatypeConfigurationException e)
		{
			e.printStackTrace();
		}

		ed.setKomentar(es.getKomentar());

		ed.setPlacanjeIBAN(es.getPlacanjeIBAN());
		ed.setPlacanjeModel(es.getPlacanjeModel());
		ed.setPlacanjePNB(es.getPlacanjePNB());
		ed.setPlacanjeOpis(es.getPlacanjeOpis());
		ed.setPlacanjeVrsta(es.getPlacanjeVrsta());
		
		// The recap object is passed as es returns it; whether ed then shares it with es depends
		// on setRekapitulacijaPDV.
		ed.setRekapitulacijaPDV(es.getRekapitulacijaPDV());
		ed.setTotalNeto(es.getTotalNeto());
		ed.setTotalBezPDV(es.getTotalBezPDV());
		ed.setTotalSaPDV(es.getTotalSaPDV());
		ed.setTotalPopust(es.getTotalPopust());
		ed.setTotalZaPlatiti(es.getTotalZaPlatiti());
		
		try
		{
			// Only attachment 0 is copied. A BMException is printed and the items are still
			// copied.
			ed.setAttachmentFilename(0, es.getAttachmentFilename(0));
			ed.setAttachmentData(0, es.getAttachmentData(0));
		}
		catch (BMException e)
		{
			e.printStackTrace();
		}

		// Items are copied by index from 0 to getBrojStavaka()-1. Each has its own try, so a
		// failure leaves the later fields of that item unset and moves on to the next.
		for (int i=0;i<es.getBrojStavaka();i++)
		{
			try
			{
				ed.setStavkaRb(i,es.getStavkaRb(i));
				ed.setStavkaSifra(i,es.getStavkaSifra(i));
				ed.setStavkaBarcod(i,es.getStavkaBarcod(i));
				ed.setStavkaNaziv(i,es.getStavkaNaziv(i));
				ed.setStavkaOpis(i,es.getStavkaOpis(i));
				ed.setStavkaJM(i,es.getStavkaJM(i));
				ed.setStavkaKolicina(i,es.getStavkaKolicina(i));
				ed.setStavkaPopust(i,es.getStavkaPopust(i));
				ed.setStavkaPopustOsnovica(i,es.getStavkaPopustOsnovica(i));
				ed.setStavkaPopustFaktor(i,es.getStavkaPopustFaktor(i));
				ed.setStavkaPopustOpis(i,es.getStavkaPopustOpis(i));
				ed.setStavkaPopustOznaka(i,es.getStavkaPopustOznaka(i));
				ed.setStavkaIznosNeto(i,es.getStavkaIznosNeto(i));
				ed.setStavkaJedinicnaCijena(i,es.getStavkaJedinicnaCijena(i));
				ed.setStavkaJedinicnaKolicina(i,es.getStavkaJedinicnaKolicina(i));
				ed.setStavkaJedinicnaKolicinaJM(i,es.getStavkaJedinicnaKolicinaJM(i));

				// The item tax block is copied last, so a failure here leaves every other field of
				// the item already set.
				ed.setStavkaPDV(i,es.getStavkaPDV(i));
			}
			catch (Exception ex)
			{
				System.out.println("              Greška pri čitanju poreza za stavku br "+i);
				System.out.println("              "+ex.getMessage());
				ex.printStackTrace();
			}
				
		}
		
	}
   
    public static void main(String[] args)
   {
		try
		{ 
			// Configuration must be loaded before any lookup through IniXml.getConnection.
			IniXml.IniXml();

	    	// These properties make the JAX-WS reference implementation dump HTTP SOAP traffic to
	    	// the console, under both its standalone and its JDK-internal package names. The
	    	// threshold raises the size up to which a message is dumped.
	    	System.setProperty("com.sun.xml.ws.transport.http.client.HttpTransportPipe.dump", "true");
	    	System.setProperty("com.sun.xml.internal.ws.transport.http.client.HttpTransportPipe.dump", "true");
	    	System.setProperty("com.sun.xml.ws.transport.http.HttpAdapter.dump", "true");
	    	System.setProperty("com.sun.xml.internal.ws.transport.http.HttpAdapter.dump", "true");
	    	System.setProperty("com.sun.xml.ws.transport.http.HttpAdapter.dumpTreshold", "999999");
	    	System.setProperty("com.sun.xml.internal.ws.transport.http.HttpAdapter.dumpTreshold", "999999");

			// Selects company 10, the key that every configuration lookup in this class reads.
			System.setProperty("blueiis.poduzece", "10");

			testf tf = new testf();
			String xout;
			ERacun er,et;
			// Timings divide the nanosecond difference by 1,000,000 with integer division, e.g.
			// 2,750,000 ns prints as 2 ms.
			long debstart = System.nanoTime();

				er = new ERacun();
   			Fun.MyDebug("PROF: create ERacun "+(((System.nanoTime()-debstart))/(1000*1000))+" ms");
   			debstart = System.nanoTime();
   				er.parse("c:/cdr/fina/fina683.xml");
				Fun.MyDebug("PROF: parse ERacun "+(((System.nanoTime()-debstart))/(1000*1000))+" ms");
				// A parse error is only logged; printing and sending still go ahead with whatever
				// was parsed.
				if (er.getGreska().length()>0)
				{
					Fun.MyDebug("Parse error: "+er.getGreska());
				}
		
			tf.ispisi(er);		

		
		// The logo and the first attachment are saved only when non-empty; each file is opened,
		// written and closed in turn.
		byte logo[] = er.getIzdavateljLogo() ;
		if (logo.length>0)
		{
			Fun.MyDebug("Snimam logo ...");
			FileOutputStream fisl = new FileOutputStream("c:/cdr/fina/fina683_logo.gif");
			fisl.write(logo);
			fisl.close();
		}

		byte pdfatt[] = er.getAttachmentData(0);
		if (pdfatt.length>0)
		{
			Fun.MyDebug("Snimam pdf ...");
			FileOutputStream fisp = new FileOutputStream("c:/cdr/fina/fina683.pdf");
			fisp.write(pdfatt);
			fisp.close();
		}

		
		// ERacun(1) is the target that Fina2T fills. The values set after the copy replace the
		// copied UBL version, seller, buyer, profile and invoice number.
		et = new ERacun(1);
		tf.Fina2T(er,et);
		// nadopunjamo s novim podatcima
				et.setVerzijaUBLa("2.1");
				et.setProdavacNaziv("Primjer Prodavac d.o.o.");
				et.setProdavacMjesto("Primjerovo");
				et.setProdavacPosta("10000");
				et.setProdavacAdresa("Ulica Primjera");
				et.setProdavacKbr("1");
				et.setProdavacOIB("00000000001");
				
				et.setProfil("P3");
				et.setKupacNaziv("Testni Kupac");
				et.setKupacMjesto("Testgrad");
				et.setKupacPosta("20000");
				et.setKupacAdresa("Testna ulica");
				et.setKupacKbr("2");
				et.setKupacOIB("00000000002");
				
				// The invoice number is a fixed string, so each run sends the same number.
				et.setBrojRacuna("1 687/P05/1");

				((ERacun_Fina) et.eRacun).eracun.setUBLExtensions(null);

				// The marshalled XML is timed and saved as UTF-8 for inspection before sending.
				debstart = System.nanoTime();
                xout=et.marshall();     
				Fun.MyDebug("PROF: marshall ERacun "+(((System.nanoTime()-debstart))/(1000*1000))+" ms");
		        FileOutputStream fis = new FileOutputStream("c:/cdr/fina/fina683t_gen.xml");
		        fis.write(xout.getBytes("UTF-8"));
		        fis.close();

			Fun.MyDebug("Saljem test racun ...");
			// Sending goes through ERacun.posalji, not through this class's posalji_FINA. On
			// success the reply ID and timestamp are logged, otherwise the error code and text.
			if (et.posalji())
			{
				Fun.MyDebug("Poslao racun ...");
				Fun.MyDebug("InvoiceID : "+et.getOdgovorId());
				Fun.MyDebug("InvoiceTimestamp : "+et.getOdgovorTimestamp());
			}
			else
			{
				Fun.MyDebug("NIJE poslao racun ...");
				Fun.MyDebug("Error code : "+et.getKodGreske());
				Fun.MyDebug("Error text : "+et.getGreska());
			}

		}
		catch (Exception e)
		{
	        // Any exception from parsing, file writing, copying or sending ends the test here with
	        // a printed message and stack trace.
	        System.out.println("Greska u main: "+e.getMessage());
	        e.printStackTrace();
		}
		
	}
}
