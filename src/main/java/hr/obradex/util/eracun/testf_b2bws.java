/*
 * Runs requests against a SOAP e-invoice B2B web service and prints the replies. Each of the six
 * service methods does the same steps: read the endpoint, keystore path, password and company ID
 * from the settings reached through IniXml.getConnection() for the company named by the
 * blueiis.poduzece system property; build a fresh port; append SOAPSignHandler to its handler
 * chain; install an SSL socket factory backed by the keystore; send one request with a random UUID
 * message ID. Each then returns whether the acknowledgement code matched. ispisi prints an ERacun
 * to the console, Fina2T copies one ERacun into another field by field, and main only runs IniXml
 * initialisation.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3.OutgoingInvoicesData;
import hr.obradex.xml.eracunB2Bws.B2BFinaInvoiceWebService;
import hr.obradex.xml.eracunB2Bws.EchoBuyerAckMsg;
import hr.obradex.xml.eracunB2Bws.EchoBuyerMsg;
import hr.obradex.xml.eracunB2Bws.FilterType;
import hr.obradex.xml.eracunB2Bws.FinaInvoiceB2BPortType;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceListMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BIncomingInvoiceMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceListMsg;
import hr.obradex.xml.eracunB2Bws.GetB2BOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2Bws.GetReceiverListAckMsg;
import hr.obradex.xml.eracunB2Bws.GetReceiverListMsg;
import hr.obradex.xml.eracunB2Bws.HeaderBuyerType;
import hr.obradex.xml.eracunB2Bws.HeaderSupplierType;
import hr.obradex.xml.eracunB2Bws.ObjectFactory;
import hr.obradex.xml.eracunB2Bws.TextSearchType;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.namespace.QName;
import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

/**
 * Declares no fields, so nothing carries over between calls: each method builds its own port,
 * handler chain and SSL context, and the methods can run in any order or repeatedly on one
 * instance.
 */
public class testf_b2bws {
	
	/**
	 * Returns true only when the echo acknowledgement code is 100. Any exception thrown inside the
	 * try block, from URL parsing, keystore loading, the network call or reading the reply, is
	 * printed and leaves the result false.
	 */
	public boolean ECHOtest() {
		boolean   pingFina = false;
		// Parsed with new BigInteger when the header is filled, so it must stay a plain decimal
		// string or the constructor throws NumberFormatException inside the try.
		String    B2B_ECHO_MESSAGE_TYPE = "9999";
		
		// These settings lookups sit outside the try block, so anything they throw reaches the
		// caller rather than becoming a false result.
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		// The same password later unlocks both the keystore file and the private key entries
		// inside it.
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		// The prefix is joined directly to whatever GetOIB returns, so a result X yields the ID
		// "9934:X". Here it is written into the BuyerID field, while the supplier-side methods put
		// the same value into SupplierID.
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		String    pingText = "ECHO test";
		
		try {
			// A malformed setting throws MalformedURLException here, which the catch block turns
			// into a false result.
			URL endpoint_new = new URL(endpointAddress);
			// The generated service class takes the URL as its WSDL location and this QName as the
			// service name, so namespace and local part must match the service declared in that
			// WSDL or port creation fails.
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    // Under JAX-WS getHandlerChain hands back a copy, so adding to it has no effect until
		    // the list is passed back through setHandlerChain below.
		    List<Handler> handlerList = binding.getHandlerChain();
		    // Appended after any handlers already on the binding, so for outbound messages it runs
		    // after them and sees the message they produced.
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
			ObjectFactory  objFactory = new ObjectFactory();
		    EchoBuyerMsg message = new EchoBuyerMsg();
			HeaderBuyerType header    = new HeaderBuyerType();
			// A new random UUID per call gives every request its own message ID, so repeated pings
			// never reuse an ID.
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setBuyerID(supplierID);
			header.setMessageType(new BigInteger(B2B_ECHO_MESSAGE_TYPE));
			message.setHeaderBuyer(header);
			// The nested Data and EchoData objects come from ObjectFactory and are linked inside
			// out: text into EchoData, EchoData into Data, Data into the message.
			EchoBuyerMsg.Data     data      = objFactory.createEchoBuyerMsgData();
			EchoBuyerMsg.Data.EchoData echoData  = objFactory.createEchoBuyerMsgDataEchoData();
			echoData.setEcho(pingText);
			data.setEchoData(echoData);
			message.setData(data);
			// The SSL context must be fully initialised and placed in the request context before
			// erPort.echo is called, because the transport reads the socket factory when it opens
			// the connection.
			SSLContext sc = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// Uses the JDK's default keystore type, so the file at ER_CERT must be in that format
			// or load fails with an IOException and the method returns false.
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			// Initialising with the store password means each key entry must be protected by that
			// same password, otherwise init throws UnrecoverableKeyException.
			kmf.init(ks, clientCertificatePassword.toCharArray());
			// Null trust managers and null randomness make JSSE fall back to its default trust
			// store and SecureRandom, so the server certificate is checked against the JVM's
			// default trusted roots.
			sc.init(kmf.getKeyManagers(), null, null);
			// below set protocol used in socket factory : TLS
			((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			// Blocking call; the outbound message passes through the handler chain, including
			// SOAPSignHandler, before it is sent, and the typed reply is returned once the
			// response is parsed.
			EchoBuyerAckMsg  ackMessage =  erPort.echo(message);
			// Reads the echoed text before the status check, so a reply without echo data throws
			// here and the method returns false.
			System.out.println("Echo je: "+ackMessage.getEchoData().getEcho());			
			System.out.println("Echo ack status: "+ackMessage.getMessageAck().getAckStatusCode());
			System.out.println("Echo ack text  : "+ackMessage.getMessageAck().getAckStatusText());
			// The echo reply counts as success on code 100, whereas the list and fetch methods
			// below compare against 10.
			if (ackMessage.getMessageAck().getAckStatusCode()==100)
				pingFina = true;
		} catch (Exception e) {
			System.out.println("ECHO Greska: "+e.getMessage());
			e.printStackTrace();
		}
		return pingFina;
	}

	
	/**
	 * Asks for the receiver list with a supplier-side header and returns true when the
	 * acknowledgement code is 10. When branches come back, it writes them to a text file rather
	 * than to the console.
	 */
	public boolean ListaPrimatelja() {
		boolean   pingFina = false;
		// Sent as the supplier header's message type; like the other type strings it must parse as
		// a decimal BigInteger.
		String    B2B_GET_RECEIVER_LIST_MESSAGE_TYPE = "50041";
		
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    List<Handler> handlerList = binding.getHandlerChain();
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
		    ObjectFactory  objFactory = new ObjectFactory();
		    GetReceiverListMsg message = new GetReceiverListMsg();
			// Supplier-side header: the prefixed company ID goes into SupplierID, unlike the
			// BuyerID used by the echo request.
			HeaderSupplierType header    = new HeaderSupplierType();
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2B_GET_RECEIVER_LIST_MESSAGE_TYPE));
			message.setHeaderSupplier(header);
			GetReceiverListMsg.Data     data      = objFactory.createGetReceiverListMsgData();
			GetReceiverListMsg.Data.ReceiverList receiverList  = objFactory.createGetReceiverListMsgDataReceiverList();
			FilterType   filter = objFactory.createFilterType();
			TextSearchType   textSearch = objFactory.createTextSearchType();
			// The filter holds a single TextSearchType with field and value both set to ALL; it is
			// the only element added to the filter's choice list.
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("ALL");
			// The JAXB list getter returns the live list backing the filter, so adding to it is
			// how the search entry becomes part of the request.
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);
			receiverList.setFilter(filter);
			data.setReceiverList(receiverList);
			message.setData(data);
			SSLContext sc = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			GetReceiverListAckMsg  ackMessage =  erPort.getReceiverList(message);
			System.out.println("ReceiverList ack status: "+ackMessage.getMessageAck().getAckStatusCode());			
			System.out.println("ReceiverList ack text  : "+ackMessage.getMessageAck().getAckStatusText());			
			// The flag is set before the branch list is examined, so an empty reply or a later
			// failure while writing the file still returns true.
			if (ackMessage.getMessageAck().getAckStatusCode()==10) {
				pingFina = true;
				if (null != ackMessage.getBusinessBranchList())  {
					// PrintStream(String) creates the file or truncates an existing one. If the
					// directory is missing, FileNotFoundException goes to the catch block with the
					// flag already true.
					PrintStream  lpb2b = new PrintStream("c:/cdr/fina/lp_b2b_prod.txt");
					System.out.println("Pisem listu primatelja u c:/cdr/fina/lp_b2b_prod.txt");
					// The bound is re-read from the reply on each pass; the reply is not changed
					// in the loop, so it visits every branch once in reply order.
					for (int i=0;i<ackMessage.getBusinessBranchList().getBusinessBranch().size();i++) {
						GetReceiverListAckMsg.BusinessBranchList.BusinessBranch  receiver = ackMessage.getBusinessBranchList().getBusinessBranch().get(i);						
						// print rather than println keeps the name and code on one line, for
						// example "BB Name: \tX\tBB code: \tY", before the indented address lines.
						lpb2b.print("BB Name: \t"+receiver.getBusinessBranchName());
						lpb2b.println("\tBB code: \t"+receiver.getBusinessBranchCode());
						lpb2b.println("\tBuyerID: \t"+receiver.getBuyerID());
						// Assumes every branch has a postal address and a receiver with its own
						// address; a missing one throws NullPointerException, which ends the loop
						// in the catch block while the result stays true.
						lpb2b.println("\tAdresa: \t"+receiver.getPostalAddress().getAddressLine());						
						lpb2b.println("\t\tUlica: \t"+receiver.getPostalAddress().getStreetName());						
						lpb2b.println("\t\tBroj zgrade: \t"+receiver.getPostalAddress().getBuildingNumber());						
						lpb2b.println("\t\tMjesto: \t"+receiver.getPostalAddress().getPostalCode()+" "+receiver.getPostalAddress().getCityName());					
						lpb2b.println("\t\tDrzava: \t"+receiver.getPostalAddress().getCountry());						
						lpb2b.println("\t\t\tPrimatelj: \t"+receiver.getReceiver().getRegistrationName());						
						lpb2b.println("\t\t\tISO/CID: \t"+receiver.getReceiver().getISOCode()+" "+receiver.getReceiver().getCompanyID());						
						lpb2b.println("\t\t\tP-Adresa: \t"+receiver.getReceiver().getPostalAddress().getAddressLine());						
						// Each branch record ends with this separator line, so records in the file
						// can be split on it.
						lpb2b.println("**********************************");
					}
					lpb2b.close();
				}				
			}			
		} catch (Exception e) {
			System.out.println("ListaPrimatelja Greska: "+e.getMessage());
			e.printStackTrace();
		}		
		return pingFina;	
	}
	
	/**
	 * Fetches the incoming invoice list with a buyer-side header and the same ALL/ALL text filter,
	 * printing each returned invoice to the console. It returns true on acknowledgement code 10.
	 */
	public boolean ListaUlaznihRacuna() {
		boolean   pingFina = false;
		String    B2B_FINA_INVOICE_GET_INVOICE_LIST = "9101";
		
		// Same settings lookups as ECHOtest, also outside the try, so they reach the caller if
		// they throw.
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    List<Handler> handlerList = binding.getHandlerChain();
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
		    ObjectFactory  objFactory = new ObjectFactory();
		    // Message and header are made through ObjectFactory here instead of with new; both
		    // give empty JAXB objects that are then filled in.
		    GetB2BIncomingInvoiceListMsg message = objFactory.createGetB2BIncomingInvoiceListMsg();
			HeaderBuyerType header    = objFactory.createHeaderBuyerType();
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			// The company's prefixed ID fills BuyerID because this request uses the buyer header
			// type.
			header.setBuyerID(supplierID);
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_INVOICE_LIST));
			message.setHeaderBuyer(header);
			GetB2BIncomingInvoiceListMsg.Data     data      = objFactory.createGetB2BIncomingInvoiceListMsgData();
			GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList receiverList  = objFactory.createGetB2BIncomingInvoiceListMsgDataB2BIncomingInvoiceList();
			FilterType   filter = objFactory.createFilterType();
			TextSearchType   textSearch = objFactory.createTextSearchType();
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("ALL");
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);
			receiverList.setFilter(filter);
			data.setB2BIncomingInvoiceList(receiverList);
			message.setData(data);
			// Protocol name fixed to TLS here; only ListaIzlaznihRacuna takes it from settings.
			SSLContext sc = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			( (BindingProvider) erPort ).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			GetB2BIncomingInvoiceListAckMsg  ackMessage =  erPort.getB2BIncomingInvoiceList(message);
			System.out.println("IncomingInvoiceList ack status: "+ackMessage.getMessageAck().getAckStatusCode());			
			System.out.println("IncomingInvoiceList ack text  : "+ackMessage.getMessageAck().getAckStatusText());			
			// Success requires code 10; a reply with no invoice list still counts as success and
			// simply prints nothing after the status lines.
			if (ackMessage.getMessageAck().getAckStatusCode()==10) {
				pingFina = true;
				if (null != ackMessage.getB2BIncomingInvoiceList())  {
					// Each invoice becomes one console block: document type, status with note and
					// partial amount, identifiers, dates, amount, supplier data and exchange
					// method, then a separator.
					for (int i=0;i<ackMessage.getB2BIncomingInvoiceList().getB2BIncomingInvoice().size();i++) {
						GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice  receiver = ackMessage.getB2BIncomingInvoiceList().getB2BIncomingInvoice().get(i);						
						System.out.print("Tip racuna:");
						// Document type and invoice status are dereferenced without checks; if
						// either is absent the NullPointerException stops the listing, but the
						// method still returns true.
						System.out.println("\tKod tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeCode());
						System.out.println("\tNaziv tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeText());
						System.out.print("Status racuna:");
						System.out.println("\tKod: \t"+receiver.getInvoiceStatus().getStatusCode());
						System.out.println("\tNapomena: \t"+receiver.getInvoiceStatus().getNote());
						System.out.println("\tDjelomicno placanje: \t"+receiver.getInvoiceStatus().getPartialAmount());
						System.out.println("ID racuna: \t"+receiver.getInvoiceID());
						System.out.println("Datum izdavanja racuna: \t"+receiver.getInvoiceIssueDate());
						System.out.println("Datum racuna: \t"+receiver.getInvoiceDate());
						System.out.println("Timestamp: \t"+receiver.getInvoiceTimestamp());
						System.out.println("Iznos racuna: \t"+receiver.getInvoicePayableAmount());
						System.out.println("ID dobavljaca: \t"+receiver.getSupplierID());
						System.out.println("Naziv dobavljaca: \t"+receiver.getSupplierRegistrationName());
						System.out.println("MB dobavljaca: \t"+receiver.getSupplierCompanyID());
						System.out.println("Broj racuna dobavljaca: \t"+receiver.getSupplierInvoiceID());	
						System.out.println("Metoda slanja racuna: \t"+receiver.getDataInterchangeMethod());
						System.out.println("**********************************");
					}// end for display all messages				
				}				
			}			
		} catch (Exception e) { 
			System.out.println("ListaUlaznihRacuna Greska: "+e.getMessage());
			e.printStackTrace();
		}		
		return pingFina;	
	}

	/**
	 * Fetches the outgoing invoice list with a supplier-side header and the ALL/ALL filter. Unlike
	 * the other service methods, the SSL protocol name comes from configuration.
	 */
	public boolean ListaIzlaznihRacuna() {
		boolean   pingFina = false;
		String    B2B_FINA_INVOICE_GET_OUTGOING_INVOICE_LIST = "9105";
		
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		// Reads ER_SSLVERSION with TLS passed as an extra argument. The string returned goes
		// straight to SSLContext.getInstance, so an unsupported name raises
		// NoSuchAlgorithmException and the method returns false.
		String    sslVersion = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_SSLVERSION","TLS");
		
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    List<Handler> handlerList = binding.getHandlerChain();
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
		    ObjectFactory  objFactory = new ObjectFactory();
		    GetB2BOutgoingInvoiceListMsg message = objFactory.createGetB2BOutgoingInvoiceListMsg();
			// Supplier header, matching that the list concerns invoices this company sent.
			HeaderSupplierType header    = objFactory.createHeaderSupplierType();
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_OUTGOING_INVOICE_LIST));
			message.setHeaderSupplier(header);
			GetB2BOutgoingInvoiceListMsg.Data     data      = objFactory.createGetB2BOutgoingInvoiceListMsgData();
			GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList receiverList  = objFactory.createGetB2BOutgoingInvoiceListMsgDataB2BOutgoingInvoiceList();
			FilterType   filter = objFactory.createFilterType();
			TextSearchType   textSearch = objFactory.createTextSearchType();
			textSearch.setSearchField("ALL");
			textSearch.setSearchValue("ALL");
			filter.getInvoiceStatusOrDateRangeOrAmountRange().add(textSearch);
			receiverList.setFilter(filter);
			data.setB2BOutgoingInvoiceList(receiverList);
			message.setData(data);
			// Receives the configured protocol name rather than a fixed one; the rest of the key
			// setup matches the other methods.
			SSLContext sc = SSLContext.getInstance(sslVersion);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			( (BindingProvider) erPort ).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			GetB2BOutgoingInvoiceListAckMsg  ackMessage =  erPort.getB2BOutgoingInvoiceList(message);
			System.out.println("OutgoingInvoiceList ack status: "+ackMessage.getMessageAck().getAckStatusCode());			
			System.out.println("OutgoingInvoiceList ack text  : "+ackMessage.getMessageAck().getAckStatusText());			
			// Same success rule as the other list calls: code 10 sets the flag before any invoice
			// is printed.
			if (ackMessage.getMessageAck().getAckStatusCode()==10) {
				pingFina = true;
				if (null != ackMessage.getB2BOutgoingInvoiceList())  {
					for (int i=0;i<ackMessage.getB2BOutgoingInvoiceList().getB2BOutgoingInvoice().size();i++) {
						GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice  receiver = ackMessage.getB2BOutgoingInvoiceList().getB2BOutgoingInvoice().get(i);						
						System.out.print("Tip racuna:");
						System.out.println("\tKod tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeCode());
						System.out.println("\tNaziv tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeText());
						System.out.print("Status racuna:");
						System.out.println("\tKod: \t"+receiver.getInvoiceStatus().getStatusCode());
						System.out.println("\tNapomena: \t"+receiver.getInvoiceStatus().getNote());
						System.out.println("\tDjelomicno placanje: \t"+receiver.getInvoiceStatus().getPartialAmount());
						System.out.println("ID racuna: \t"+receiver.getInvoiceID());
						System.out.println("Datum izdavanja racuna: \t"+receiver.getInvoiceIssueDate());
						System.out.println("Datum racuna: \t"+receiver.getInvoiceDate());
						System.out.println("Timestamp: \t"+receiver.getInvoiceTimestamp());
						System.out.println("Iznos racuna: \t"+receiver.getInvoicePayableAmount());
						// The counterpart printed for outgoing invoices is the buyer, where the
						// incoming list prints supplier fields.
						System.out.println("ID kupca: \t"+receiver.getBuyerID());
						System.out.println("Naziv kupca: \t"+receiver.getBuyerRegistrationName());
						System.out.println("MB kupca: \t"+receiver.getBuyerCompanyID());
						System.out.println("Broj racuna prodavaca: \t"+receiver.getSupplierInvoiceID());				
						System.out.println("Metoda slanja racuna: \t"+receiver.getDataInterchangeMethod());
						System.out.println("**********************************");
					}// end for display all messages
				}				
			}			
		} catch (Exception e) { 
			System.out.println("ListaIzlaznihRacuna Greska: "+e.getMessage());
			e.printStackTrace();
		}		
		return pingFina;
	}
	
	/**
	 * Fetches one incoming invoice by ID with a buyer header, prints its metadata, decodes the
	 * envelope and unmarshals it. The result is true when the acknowledgement code is 10, even if
	 * decoding or unmarshalling later fails.
	 */
	public boolean DohvatiUlazniRacun(String invoiceID) {
		boolean   pingFina = false;
		// Message type for the single-invoice request, parsed into the header like the other type
		// strings.
		String    B2B_FINA_INVOICE_GET_INVOICE = "9103";
		
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    List<Handler> handlerList = binding.getHandlerChain();
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
		    ObjectFactory  objFactory = new ObjectFactory();
		    GetB2BIncomingInvoiceMsg message = objFactory.createGetB2BIncomingInvoiceMsg();
			HeaderBuyerType header    = objFactory.createHeaderBuyerType();
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setBuyerID(supplierID);
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_INVOICE));
			message.setHeaderBuyer(header);
			GetB2BIncomingInvoiceMsg.Data     data      = objFactory.createGetB2BIncomingInvoiceMsgData();
			GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice receiverList  = objFactory.createGetB2BIncomingInvoiceMsgDataB2BIncomingInvoice();
			// invoiceID must be a decimal integer string. A null or non-numeric argument makes
			// BigInteger throw, the catch block prints it, and the method returns false without
			// contacting the service.
			receiverList.setInvoiceID(new BigInteger(invoiceID));
			data.setB2BIncomingInvoice(receiverList);
			message.setData(data);
			SSLContext sc = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			GetB2BIncomingInvoiceAckMsg  ackMessage =  erPort.getB2BIncomingInvoice(message);
			System.out.println("IncomingInvoice ack status: "+ackMessage.getMessageAck().getAckStatusCode());			
			System.out.println("IncomingInvoice ack text  : "+ackMessage.getMessageAck().getAckStatusText());			
			// The flag is set before the envelope is touched, so failures in decoding or
			// unmarshalling below are printed but do not change the true result.
			if (ackMessage.getMessageAck().getAckStatusCode()==10) {
				pingFina = true;
				if (null != ackMessage.getB2BIncomingInvoice())  {
					GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice  receiver = ackMessage.getB2BIncomingInvoice();
					System.out.println("ID racuna: \t"+receiver.getInvoiceID());
					System.out.println("Timestamp: \t"+receiver.getInvoiceTimestamp());
					System.out.print("Tip racuna:");
					System.out.println("\tKod tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeCode());
					System.out.println("\tNaziv tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeText());
					System.out.print("Status racuna:");
					System.out.println("\tKod: \t"+receiver.getInvoiceStatus().getStatusCode());
					System.out.println("\tNapomena: \t"+receiver.getInvoiceStatus().getNote());
					System.out.println("\tDjelomicno placanje: \t"+receiver.getInvoiceStatus().getPartialAmount());
					System.out.println("Metoda slanja racuna: \t"+receiver.getDataInterchangeMethod());	
					// The envelope is read without a null check; a reply lacking it throws
					// NullPointerException into the catch block after the metadata has been
					// printed.
					GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope  invoice_lop =  receiver.getIncomingInvoiceEnvelope();
					byte[] envb = invoice_lop.getInvoiceEnvelope();
					// The envelope bytes are treated as Base64 text. The MIME decoder skips line
					// breaks and other characters outside the Base64 alphabet, so wrapped content
					// decodes the same as a single line.
					byte[] inves = Base64.getMimeDecoder().decode(new String(envb));
					// Prints the decoded document using the platform default charset, so non-ASCII
					// characters may display differently across machines.
					System.out.println(new String(inves));
					ByteArrayInputStream input = new ByteArrayInputStream(inves);
					// A context path context needs an ObjectFactory or jaxb.index in that package;
					// it is rebuilt on every call rather than cached.
					JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.eracunB2Bws");
					Unmarshaller u = jcu.createUnmarshaller();
					// The unmarshalled root is cast to the envelope class; a different root
					// element raises ClassCastException, which lands in the catch block with the
					// result already true.
					OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope envelope = (OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope) u.unmarshal(input);
					System.out.println("**********************************");
				}
			}			
		} catch (Exception e) { 
			System.out.println("DohvatiUlazniRacun Greska: "+e.getMessage());
			e.printStackTrace();
		}		
		return pingFina;	
	}
	
	/**
	 * Mirror of DohvatiUlazniRacun for invoices this company sent: supplier header,
	 * outgoing-invoice request and reply, and the same decode and unmarshal steps.
	 */
	public boolean DohvatiIzlazniRacun(String invoiceID) {
		boolean   pingFina = false;
		// Message type for fetching one outgoing invoice, sent in the supplier header.
		String    B2B_FINA_INVOICE_GET_OUTGOING_INVOICE = "9107";
		
		String    endpointAddress = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_URL_B2BWS");
		String    clientCertificatePath = Fun.GetCheck(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_CERT");
		String    clientCertificatePassword = Fun.GetCheckPassword(IniXml.getConnection(),System.getProperty("blueiis.poduzece"),"ERACUN","ER_PASS");
		String    supplierID = "9934:"+Fun.GetOIB(IniXml.getConnection(),System.getProperty("blueiis.poduzece"));
		
		try {
			URL endpoint_new = new URL(endpointAddress);
			QName qname = new QName("http://fina.hr/eracun/b2b/ws/erp/v0.1", "B2BFinaInvoiceWebService");
			B2BFinaInvoiceWebService erService = new B2BFinaInvoiceWebService(endpoint_new, qname);
			FinaInvoiceB2BPortType erPort = erService.getFinaInvoiceB2BPortType();		
		    Binding  binding  = ((BindingProvider)erPort).getBinding();
		    List<Handler> handlerList = binding.getHandlerChain();
		    handlerList.add(new SOAPSignHandler());
		    binding.setHandlerChain( handlerList );
		    ObjectFactory  objFactory = new ObjectFactory();
		    GetB2BOutgoingInvoiceMsg message = objFactory.createGetB2BOutgoingInvoiceMsg();
			HeaderSupplierType header    = objFactory.createHeaderSupplierType();
			UUID      mid       = UUID.randomUUID();
			header.setMessageID(mid.toString());
			header.setSupplierID(supplierID);
			header.setMessageType(new BigInteger(B2B_FINA_INVOICE_GET_OUTGOING_INVOICE));
			message.setHeaderSupplier(header);
			GetB2BOutgoingInvoiceMsg.Data     data      = objFactory.createGetB2BOutgoingInvoiceMsgData();
			GetB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoice receiverList  = objFactory.createGetB2BOutgoingInvoiceMsgDataB2BOutgoingInvoice();
			// Same precondition as the incoming fetch: the ID string must parse as a decimal
			// BigInteger or the method returns false before any network call.
			receiverList.setInvoiceID(new BigInteger(invoiceID));
			data.setB2BOutgoingInvoice(receiverList);
			message.setData(data);
			SSLContext sc = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());
			kmf.init(ks, clientCertificatePassword.toCharArray());
			sc.init(kmf.getKeyManagers(), null, null);
			( (BindingProvider) erPort ).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
			GetB2BOutgoingInvoiceAckMsg  ackMessage =  erPort.getB2BOutgoingInvoice(message);
			System.out.println("OutgoingInvoice ack status: "+ackMessage.getMessageAck().getAckStatusCode());			
			System.out.println("OutgoingInvoice ack text  : "+ackMessage.getMessageAck().getAckStatusText());			
			// Code 10 marks success here too, set before the envelope is read, so an envelope
			// problem still returns true.
			if (ackMessage.getMessageAck().getAckStatusCode()==10) {
				pingFina = true;
				if (null != ackMessage.getB2BOutgoingInvoice())  {
					GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice  receiver = ackMessage.getB2BOutgoingInvoice();
					System.out.println("ID racuna: \t"+receiver.getInvoiceID());
					System.out.println("Timestamp: \t"+receiver.getInvoiceTimestamp());
					System.out.print("Tip racuna:");
					System.out.println("\tKod tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeCode());
					System.out.println("\tNaziv tipa racuna: \t"+receiver.getDocumentType().getDocumentTypeText());
					System.out.print("Status racuna:");
					System.out.println("\tKod: \t"+receiver.getInvoiceStatus().getStatusCode());
					System.out.println("\tNapomena: \t"+receiver.getInvoiceStatus().getNote());
					System.out.println("\tDjelomicno placanje: \t"+receiver.getInvoiceStatus().getPartialAmount());
					System.out.println("Metoda slanja racuna: \t"+receiver.getDataInterchangeMethod());	
					GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope  invoice_lop =  receiver.getOutgoingInvoiceEnvelope();
					byte[] envb = invoice_lop.getInvoiceEnvelope();
					// Decoded with the MIME Base64 decoder after turning the bytes into a String
					// with the platform charset, just as for incoming invoices.
					byte[] inves = Base64.getMimeDecoder().decode(new String(envb));
					System.out.println(new String(inves));
					ByteArrayInputStream input = new ByteArrayInputStream(inves);
					JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.eracunB2Bws");
					Unmarshaller u = jcu.createUnmarshaller();
					// Uses the same context path and target class as the incoming fetch, so both
					// directions expect the same envelope root element.
					OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope envelope = (OutgoingInvoicesData.OutgoingInvoice.InvoiceEnvelope) u.unmarshal(input);
					System.out.println("**********************************");
				}
			}
		} catch (Exception e) { 
			System.out.println("DohvatiIzlazniRacun Greska: "+e.getMessage());
			e.printStackTrace();
		}	
			
		return pingFina;	
	}
	
/**
 * Prikaz e-racuna na konzolu.
 */
	public 	void ispisi(ERacun e) {
		
		
		// The source code maps 1 and 2 to fixed labels and anything else to "Nepoznat" followed
		// directly by the number, so source 3 prints "Nepoznat3" with no space.
		System.out.println("Izvor racuna : "+ 
				(e.getIzvor() == 1 ? "FINA" : 
				   e.getIzvor() == 2 ? "Moj-Eracun" : "Nepoznat"+e.getIzvor())
			);
			System.out.println("Vrsta racuna (moj-eracun): "+e.getVrstaRacuna());
			System.out.println("Profil racuna (Fina): "+e.getProfil());
			System.out.println("Tip racuna : "+e.getTipRacuna());
			System.out.println("");
			System.out.println("Izdavatelj racuna : "+e.getIzdavateljRacuna());
			System.out.println("Mjesto izdavanja racuna : "+e.getRacunMjesto());
			// logo
			byte[] logo = e.getIzdavateljLogo();
			// The logo array is read without a null check; an empty array prints nothing, and a
			// non-empty one prints only its size in bytes, never its contents.
			if (logo.length > 0) {
				System.out.println("Ima logo size = "+logo.length+" bytes");
			}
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
			
			// Date and time come from separate getters, each formatted by Fun.FormatDate and
			// joined by one space.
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
			
			// Declared outside the try so the variable exists for the whole block; it is only read
			// inside.
			IERacun.Porez p = null;
			try {
				System.out.println("--- Rekapitulacija poreza ---");
				// Any exception while reading the tax summary, such as a null result or null entry
				// list, skips the remaining tax lines, prints one note and lets the totals still
				// print.
				p = e.getRekapitulacijaPDV();
				System.out.println("Ukupno: "+p.ukpdv);
				// Each tax entry prints base, amount, rate, sequence, name, code, reason, scheme
				// and type, followed by a blank line.
				for (int i=0; i<p.stavke.size();i++) {
					IERacun.StavkaPoreza sp = p.stavke.get(i);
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
			} catch (Exception ex) {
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

			// attachment info - prvi attachment
			System.out.println("Attachment : "+e.getAttachmentFilename(0));
			System.out.println("");
						
			// The item count drives the loop below, whose per-item getters take a zero-based index
			// from 0 to count minus one.
			System.out.println("Broj stavaka racuna: "+e.getBrojStavaka());
			System.out.println("");
			
			for (int i=0; i<e.getBrojStavaka();i++) {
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
				// Each item's tax is read in its own try, so a failure prints the item index and
				// message and the loop continues with the next item.
				try {
					IERacun.Porez ps = e.getStavkaPDV(i);
					System.out.println("          PDV za stavku: "+ps.ukpdv);
					for (int j=0; j<ps.stavke.size();j++) {
						IERacun.StavkaPoreza sp = ps.stavke.get(j);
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
				} catch (Exception ex) {
					System.out.println("              Greška pri čitanju poreza za stavku br "+i);
					System.out.println("              "+ex.getMessage());
				}				
				System.out.println("");
			}
			try {
				// Prints the output of Fun.encrypt as hex via Fun.toHexString. A failure only
				// prints a stack trace, after the whole invoice has already been shown.
				System.out.println("Lozinka za demo: "+Fun.toHexString(Fun.encrypt("DEMO_PASSWORD_PLACEHOLDER")));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		/**
		 * Kopira podatke racuna iz es u ed.
		 */
		public void Fina2T(ERacun es, ERacun ed) throws DatatypeConfigurationException {
			// Each value goes from a getter on es to the matching setter on ed with no conversion
			// or checks here, so ed ends up with whatever es reports.
			ed.setProfil(es.getProfil());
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
			// The date setters share one try, so a DatatypeConfigurationException in one skips the
			// later date copies while the rest of the method continues.
			try {
				ed.setDatumNarudzbe(es.getDatumNarudzbe());
				ed.setDatumRacuna(es.getDatumRacuna());
				ed.setVrijemeRacuna(es.getVrijemeRacuna());
				ed.setDatumDVO(es.getDatumDVO());
				ed.setDatumIsporuke(es.getDatumIsporuke());
			} catch (DatatypeConfigurationException e) {
				e.printStackTrace();
			}
			// Comment and payment fields follow the dates and are copied even if a date copy
			// failed above.
			ed.setKomentar(es.getKomentar());
			ed.setPlacanjeIBAN(es.getPlacanjeIBAN());
			ed.setPlacanjeModel(es.getPlacanjeModel());
			ed.setPlacanjePNB(es.getPlacanjePNB());
			ed.setPlacanjeOpis(es.getPlacanjeOpis());
			ed.setPlacanjeVrsta(es.getPlacanjeVrsta());
			// The tax summary object is passed across as returned by es, not rebuilt field by
			// field.
			ed.setRekapitulacijaPDV(es.getRekapitulacijaPDV());
			ed.setTotalNeto(es.getTotalNeto());
			ed.setTotalBezPDV(es.getTotalBezPDV());
			ed.setTotalSaPDV(es.getTotalSaPDV());
			ed.setTotalPopust(es.getTotalPopust());
			ed.setTotalZaPlatiti(es.getTotalZaPlatiti());
			// Only attachment index 0 is copied. A BMException from the filename or the data copy
			// prints a stack trace and copying moves on to the items.
			try {
				ed.setAttachmentFilename(0, es.getAttachmentFilename(0));
				ed.setAttachmentData(0, es.getAttachmentData(0));
			} catch (BMException e1) {
				e1.printStackTrace();
			}
			// Items are copied to the same index in ed, with the count taken from es, so ed
			// receives indices 0 to es.getBrojStavaka() minus one.
			for (int i=0; i<es.getBrojStavaka();i++) {
				// Each item has its own try: if a setter throws, the fields already set for that
				// item stay in ed, the rest of that item is skipped, and the next item is
				// attempted.
				try {
					ed.setStavkaRb(i, es.getStavkaRb(i));
					ed.setStavkaSifra(i, es.getStavkaSifra(i));
					ed.setStavkaBarcod(i, es.getStavkaBarcod(i));
					ed.setStavkaNaziv(i, es.getStavkaNaziv(i));
					ed.setStavkaOpis(i, es.getStavkaOpis(i));
					ed.setStavkaJM(i, es.getStavkaJM(i));
					ed.setStavkaKolicina(i, es.getStavkaKolicina(i));
					ed.setStavkaPopust(i, es.getStavkaPopust(i));
					ed.setStavkaPopustOsnovica(i, es.getStavkaPopustOsnovica(i));
					ed.setStavkaPopustFaktor(i, es.getStavkaPopustFaktor(i));
					ed.setStavkaPopustOpis(i, es.getStavkaPopustOpis(i));
					ed.setStavkaPopustOznaka(i, es.getStavkaPopustOznaka(i));
					ed.setStavkaIznosNeto(i, es.getStavkaIznosNeto(i));
					ed.setStavkaJedinicnaCijena(i, es.getStavkaJedinicnaCijena(i));
					ed.setStavkaJedinicnaKolicina(i, es.getStavkaJedinicnaKolicina(i));
					ed.setStavkaJedinicnaKolicinaJM(i, es.getStavkaJedinicnaKolicinaJM(i));
					// The per-item tax object is passed through as returned, like the summary
					// above.
					ed.setStavkaPDV(i, es.getStavkaPDV(i));
				} catch (Exception ex) {
					System.out.println("              Greška pri čitanju poreza za stavku br "+i);
					System.out.println("              "+ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
		
		/**
		 * Entry point that runs IniXml initialisation; none of the methods above are invoked from
		 * here.
		 */
		public static void main(String[] args) {
			
			try {
				// Any exception from configuration setup is printed with its stack trace instead
				// of ending the JVM with an uncaught error.
				IniXml.IniXml();
		    } catch (Exception e) {
			System.out.println("Greska u main: "+e.getMessage());
			e.printStackTrace();
		    }
	}
}
