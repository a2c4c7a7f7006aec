/*
 * Sends requests to the e-invoice B2B web service over client-certificate TLS, and also runs a
 * local invoice test. ECHOtest, StatusRacuna and posalji_FINA follow one pattern. Each reads the
 * endpoint, keystore path and password for the company in system property blueiis.poduzece, builds
 * the service port and appends SOAPSignHandler to its handler chain. Each then fills a header with
 * a random message ID and a fixed message type, attaches an SSL socket factory built from the
 * keystore, calls the operation, and treats only ack code 10 as success. ispisi prints an ERacun,
 * Fina2T copies one ERacun into another, and main runs parse, print, copy, edit, marshal, save and
 * send in that order.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.eracun.ubl.signer.UBLSigner;
import hr.obradex.xml.eracunB2B.DocumentStatusType;
import hr.obradex.xml.eracunB2B.ERacunB2BPortType;
import hr.obradex.xml.eracunB2B.EchoAckMsg;
import hr.obradex.xml.eracunB2B.EchoMsg;
import hr.obradex.xml.eracunB2B.GetB2BOutgoingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2B.GetB2BOutgoingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2B.HeaderSupplierType;
import hr.obradex.xml.eracunB2B.ObjectFactory;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoicePKIWebService;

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
 * The class has no fields, so each method builds its own port, handler chain and SSL context on
 * every call; the only state the calls share is the blueiis.poduzece system property and the
 * connection that IniXml provides.
 */
public class testf_b2b {

    /**
     * Sends an echo message and returns true only when the ack status code is 10; an exception
     * thrown inside the try block is printed and leaves the result false.
     */
    public boolean ECHOtest() {
        boolean pingFina = false;
        final String B2B_ECHO_MESSAGE_TYPE = "9999";
        // The settings and the OIB are read for the company named by system property
        // blueiis.poduzece, so that property must be set before this runs; these reads sit outside
        // the try block, so any exception they throw is not caught here.
        String endpointAddress = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_URL_B2B");
        String clientCertificatePath = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_CERT");
        String clientCertificatePassword = Fun.GetCheckPassword(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_PASS");
        
        // Supplier ID is the OIB with the fixed prefix "9934:"; posalji_FINA builds the buyer ID
        // the same way from the buyer OIB.
        String supplierID = "9934:" + Fun.GetOIB(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"));
        String pingText = "ECHO test";

        try {
            URL endpoint_new = new URL(endpointAddress);
            // The namespace and local name must match the service the generated service class
            // looks up at the given URL, otherwise the constructor fails and the catch below
            // returns false.
            QName qname = new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1", "SendB2BOutgoingInvoicePKIWebService");
            SendB2BOutgoingInvoicePKIWebService erService = new SendB2BOutgoingInvoicePKIWebService(endpoint_new, qname);
            ERacunB2BPortType erPort = erService.getERacunB2BPortType();
            Binding binding = ((BindingProvider)erPort).getBinding();            
            // JAX-WS hands out a copy of the handler chain, so adding SOAPSignHandler to this list
            // only takes effect once the list is passed back to setHandlerChain.
            List<Handler> handlerList = binding.getHandlerChain();
            handlerList.add(new SOAPSignHandler());
        
            binding.setHandlerChain(handlerList);     

            ObjectFactory objFactory = new ObjectFactory();
            EchoMsg message = new EchoMsg();

            HeaderSupplierType header = new HeaderSupplierType();
            // A fresh random UUID on each call gives every request its own message ID.
            UUID mid = UUID.randomUUID();
            header.setMessageID(mid.toString());
            header.setSupplierID(supplierID);
            // The message type constant is parsed into a BigInteger because the header field takes
            // that type.
            header.setMessageType(new BigInteger(B2B_ECHO_MESSAGE_TYPE));
            message.setHeaderSupplier(header);

            // The nested JAXB holders come from ObjectFactory and are linked bottom-up: the echo
            // text goes into EchoData, EchoData into Data, and Data into the message.
            EchoMsg.Data data = objFactory.createEchoMsgData();

            EchoMsg.Data.EchoData echoData = objFactory.createEchoMsgDataEchoData();

            echoData.setEcho(pingText);

            data.setEchoData(echoData);
            message.setData(data);
            
            

            // For client authentication, the keystore at ER_CERT is opened with ER_PASS, and the
            // same password then unlocks the private key in KeyManagerFactory.init, so the store
            // and key passwords must be equal; the file must also be in the format
            // KeyStore.getDefaultType names.
            SSLContext sc = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());

            kmf.init(ks, clientCertificatePassword.toCharArray());
            // Null trust managers and a null SecureRandom make SSLContext use the platform
            // defaults, so the server certificate is checked against the default trust store. The
            // resulting socket factory is then put into the request context under the JAX-WS RI
            // property, which must happen before the port is called.
            sc.init(kmf.getKeyManagers(), null, null);
            ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
            

            EchoAckMsg ackMessage;
            // The handler added to the chain runs on this outbound message before it is sent; a
            // transport or SOAP fault surfaces as an exception caught below.
            ackMessage = erPort.echo(message);

            System.out.println("Echo je: " + ackMessage.getEchoData().getEcho());
            System.out.println("Echo ack status: " + ackMessage.getMessageAck().getAckStatusCode());
            System.out.println("Echo ack text  : " + ackMessage.getMessageAck().getAckStatusText());
            // Only status code 10 counts as success; any other code is printed and false is
            // returned. A null MessageAck or EchoData throws during the printing above, which also
            // ends as false.
            if(ackMessage.getMessageAck().getAckStatusCode()==10)
                pingFina = true;
        } catch (Exception e) {
            System.out.println("ECHO Greska: " + e.getMessage());
            e.printStackTrace();
        }
        return pingFina;
    }
    
    /**
     * Asks for the status of an outgoing invoice, given by the supplier's own invoice number and
     * the year, and prints the invoice data and each document status entry. Returns true only when
     * the ack code is 10 and the response carries a status block.
     */
    public boolean StatusRacuna(String broj_racuna, String godina) {
        boolean pingFina = false;
        
        final String B2B_GET_OUTGOING_STATUS_MESSAGE_TYPE = "9011";
        // Unlike the other two calls, this one takes the endpoint from ER_URL instead of
        // ER_URL_B2B, and the TLS protocol name from ER_SSLVERSION, with "TLS" passed as the last
        // argument.
        String endpointAddress = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_URL");
        String clientCertificatePath = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_CERT");
        String clientCertificatePassword = Fun.GetCheckPassword(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_PASS");
        
        String supplierID = "9934:" + Fun.GetOIB(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"));
        String sslVersion = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_SSLVERSION", "TLS");

        try {
            URL endpoint_new = new URL(endpointAddress);
            QName qname = new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1", "SendB2BOutgoingInvoicePKIWebService");
            SendB2BOutgoingInvoicePKIWebService erService = new SendB2BOutgoingInvoicePKIWebService(endpoint_new, qname);
            ERacunB2BPortType erPort = erService.getERacunB2BPortType();
            Binding binding = ((BindingProvider)erPort).getBinding();            
            List<Handler> handlerList = binding.getHandlerChain();
            handlerList.add(new SOAPSignHandler());
        
            binding.setHandlerChain(handlerList);     

            ObjectFactory objFactory = new ObjectFactory();
            GetB2BOutgoingInvoiceStatusMsg message = new GetB2BOutgoingInvoiceStatusMsg();

            HeaderSupplierType header = new HeaderSupplierType();
            UUID mid = UUID.randomUUID();
            header.setMessageID(mid.toString());
            header.setSupplierID(supplierID);
            header.setMessageType(new BigInteger(B2B_GET_OUTGOING_STATUS_MESSAGE_TYPE));
            message.setHeaderSupplier(header);

            GetB2BOutgoingInvoiceStatusMsg.Data data = objFactory.createGetB2BOutgoingInvoiceStatusMsgData();

            GetB2BOutgoingInvoiceStatusMsg.Data.B2BOutgoingInvoiceStatus statusq = objFactory.createGetB2BOutgoingInvoiceStatusMsgDataB2BOutgoingInvoiceStatus();
            statusq.setSupplierInvoiceID(broj_racuna);
            // godina must be a decimal integer string; anything else makes new BigInteger throw
            // NumberFormatException, which the catch turns into a false result.
            statusq.setInvoiceYear(new BigInteger(godina));

            data.setB2BOutgoingInvoiceStatus(statusq);
            
            message.setData(data);
            
            
            
            // The protocol name comes from ER_SSLVERSION; an unknown name makes getInstance throw
            // NoSuchAlgorithmException, which is caught below.
            SSLContext sc = SSLContext.getInstance(sslVersion);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());

            kmf.init(ks, clientCertificatePassword.toCharArray());
            sc.init(kmf.getKeyManagers(), null, null);
            ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
            
            
            GetB2BOutgoingInvoiceStatusAckMsg ackMessage;
            ackMessage = erPort.getB2BOutgoingInvoiceStatus(message);
            System.out.println("ReceiverList ack status: " + ackMessage.getMessageAck().getAckStatusCode());
            System.out.println("ReceiverList ack text  : " + ackMessage.getMessageAck().getAckStatusText());
            // The null check guards the printing below: a response with code 10 but no status
            // block returns false and prints no invoice fields.
            if(ackMessage.getMessageAck().getAckStatusCode()==10 && ackMessage.getB2BOutgoingInvoiceStatus()!=null){
                   pingFina = true;
   		  	System.out.println("SupplierID: \t"+ackMessage.getB2BOutgoingInvoiceStatus().getSupplierID());
   		  	System.out.println("AdditionalSupplierID: \t"+ackMessage.getB2BOutgoingInvoiceStatus().getAdditionalSupplierID());
   		  	System.out.println("InvoiceID: \t"+ackMessage.getB2BOutgoingInvoiceStatus().getInvoiceID());
   		  	System.out.println("SupplierInvoiceID: \t"+ackMessage.getB2BOutgoingInvoiceStatus().getSupplierInvoiceID());
   		  	System.out.println("InvoiceTimestamp: \t"+ackMessage.getB2BOutgoingInvoiceStatus().getInvoiceTimestamp());
   		  	
   		    // Each DocumentStatusType is printed with a 1-based number, so the entry at index 0
   		    // prints as "Status: 1."; an empty list prints no entries and the result is still
   		    // true.
   		    List<DocumentStatusType> documentStatuses = ackMessage.getB2BOutgoingInvoiceStatus().getDocumentStatus();
   		    for (int i = 0; i < documentStatuses.size(); i++) {
   		    	DocumentStatusType documentStatus = documentStatuses.get(i);
   		    	System.out.println("\tStatus: "+(i+1)+".");
   		    	System.out.println("\tStatusText: \t"+documentStatus.getStatusText());
   		    	System.out.println("\tStatusTimestamp: \t"+documentStatus.getStatusTimestamp());
   		    	System.out.println("\tNote: \t"+documentStatus.getNote());
   		    	System.out.println("\tPartialAmount: \t"+documentStatus.getPartialAmount());
   		    	System.out.println("**********************************");
   		    }
            }
        } catch (Exception e) {
            System.out.println("StatusRacuna Greska: " + e.getMessage());
            e.printStackTrace();
        }
        return pingFina;
    }

    /**
     * Signs the ERacun's UBL XML, wraps it in a B2B outgoing invoice envelope and sends it,
     * returning Boolean true only for ack code 10. Exceptions in the try body are caught and
     * printed, so false covers both a rejected send and a failed one.
     */
    public Boolean posalji_FINA(ERacun eracun) throws BMException {
        Boolean sndstat = false;
        final String B2G_SEND_INVOICE_MESSAGE_TYPE = "9001";
        String endpointAddress = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_URL_B2B");
        String clientCertificatePath = Fun.GetCheck(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_CERT");
        String clientCertificatePassword = Fun.GetCheckPassword(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"), "ERACUN", "ER_PASS");
        
        String supplierID = "9934:" + Fun.GetOIB(hr.obradex.util.IniXml.getConnection(), System.getProperty("blueiis.poduzece"));

        try {
            URL endpoint_new = new URL(endpointAddress);
            QName qname = new QName("http://fina.hr/eracun/b2b/ws/pki/v0.1", "SendB2BOutgoingInvoicePKIWebService");
            SendB2BOutgoingInvoicePKIWebService erService = new SendB2BOutgoingInvoicePKIWebService(endpoint_new, qname);
            ERacunB2BPortType erPort = erService.getERacunB2BPortType();
            Binding binding = ((BindingProvider)erPort).getBinding();            
            List<Handler> handlerList = binding.getHandlerChain();
            handlerList.add(new SOAPSignHandler());
        
            binding.setHandlerChain(handlerList); 
            ObjectFactory objFactory = new ObjectFactory();
            SendB2BOutgoingInvoiceMsg message = new SendB2BOutgoingInvoiceMsg();

            HeaderSupplierType header = new HeaderSupplierType();
            UUID mid = UUID.randomUUID();
            header.setMessageID(mid.toString());
            header.setSupplierID(supplierID);
            header.setMessageType(new BigInteger(B2G_SEND_INVOICE_MESSAGE_TYPE));
            message.setHeaderSupplier(header);

            SendB2BOutgoingInvoiceMsg.Data data = objFactory.createSendB2BOutgoingInvoiceMsgData();

            SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope env = objFactory.createSendB2BOutgoingInvoiceMsgDataB2BOutgoingInvoiceEnvelope();
            // The envelope declares the payload as UBL with specification identifier
            // urn:cen.eu:en16931:2017, and identifies it by the invoice number and by the buyer
            // OIB with the same prefix as the supplier.
            env.setXMLStandard("UBL");
            env.setSpecificationIdentifier("urn:cen.eu:en16931:2017");
            env.setSupplierInvoiceID(eracun.getBrojRacuna());
            env.setBuyerID("9934:" + eracun.getKupacOIB());
            // Signing invoice
            UBLSigner usig = new UBLSigner(clientCertificatePath, clientCertificatePassword);
            // The invoice is marshalled and encoded as UTF-8, then signed as an "Invoice" document
            // with the same keystore and password used for TLS. The signed output is decoded back
            // with UTF-8, so the string and the bytes later set on the envelope use one encoding.
            String xnosig = eracun.marshall();
            ByteArrayInputStream xstream = new ByteArrayInputStream(xnosig.getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream xoutstream = usig.signUBLDocument(xstream, "Invoice");
            String xsig = xoutstream.toString("utf-8");
            // A copy of the signed XML is written to a fixed local file before sending; if that
            // write fails, the exception skips the send and the method returns false.
            FileOutputStream fis = new FileOutputStream("c:/cdr/fina/fina683_siggen.xml");
            fis.write(xsig.getBytes("utf-8"));
            fis.close();
            // The envelope carries the signed XML as raw UTF-8 bytes, not as a string.
            env.setInvoiceEnvelope(xsig.getBytes("utf-8"));
            data.setB2BOutgoingInvoiceEnvelope(env);

            message.setData(data);
            
            
            // This TLS client setup is the same as in ECHOtest, with the protocol fixed at "TLS".
            SSLContext sc = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(new FileInputStream(clientCertificatePath), clientCertificatePassword.toCharArray());

            kmf.init(ks, clientCertificatePassword.toCharArray());
            sc.init(kmf.getKeyManagers(), null, null);
            ((BindingProvider)erPort).getRequestContext().put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sc.getSocketFactory());
            
            
            SendB2BOutgoingInvoiceAckMsg ackMessage;
            ackMessage = erPort.sendB2BOutgoingInvoice(message);
            System.out.println("Eracun ack status: " + ackMessage.getMessageAck().getAckStatusCode());
            System.out.println("Eracun ack text: " + ackMessage.getMessageAck().getAckStatusText());
            // Success depends only on the ack code; no other field of the response is read here.
            if(ackMessage.getMessageAck().getAckStatusCode()==10)
                sndstat = true;
        } catch (Exception e) {
            System.out.println("Greska: " + e.getMessage());
            e.printStackTrace();
        }
        return sndstat;
    }
    
    
    /**
     * Prints the fields of an ERacun to standard output, including the tax summary and the line
     * items. The tax blocks are read inside try blocks, so a missing summary or a failing item tax
     * does not stop the rest of the printout.
     */
    public void ispisi(ERacun e){
    	IERacun.Porez p;
    	// Sources 1 and 2 get fixed labels; any other value prints "Nepoznat" joined to the
    	// number, so 3 prints "Nepoznat3".
    	System.out.println("Izvor racuna : "+ (e.getIzvor()==1?"FINA":(e.getIzvor()==2?"Moj-Eracun":"Nepoznat"+e.getIzvor())));
    	System.out.println("Vrsta racuna (moj-eracun): "+e.getVrstaRacuna());
    	System.out.println("Profil racuna (Fina): "+e.getProfil());
    	System.out.println("Tip racuna : "+e.getTipRacuna());
    	System.out.println("");
    	System.out.println("Izdavatelj racuna : "+e.getIzdavateljRacuna());
    	System.out.println("Mjesto izdavanja racuna : "+e.getRacunMjesto());
    	byte[] logo = e.getIzdavateljLogo();
    	// Only a non-empty logo is reported, by its byte length, and its bytes are not printed;
    	// getIzdavateljLogo must return a non-null array here, since this line is outside any try.
    	if(logo.length>0) System.out.println("Ima logo size = "+logo.length+" bytes");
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
    	System.out.println("Datum racuna: "+Fun.FormatDate(e.getDatumRacuna()) + " " + Fun.FormatDate(e.getVrijemeRacuna()));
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
    	// PDV
        p = null;
        try{
        	System.out.println("--- Rekapitulacija poreza ---");
        	// If the summary cannot be read, the getter or a null p throws, and the catch prints
        	// one note; entries printed before the throw stay printed and the rest of the summary
        	// is skipped.
        	p = e.getRekapitulacijaPDV();
        	System.out.println("Ukupno: "+p.ukpdv);
        	// Each StavkaPoreza in stavke prints its base, tax, rate and classification fields,
        	// followed by a blank line.
        	for(int i=0; i<p.stavke.size(); i++){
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
        } catch (Exception ex) { System.out.println(" e.getRekapitulacijaPDV() - nije napunjena - exeption"); }
    	System.out.println("");
    	System.out.println("--- Totali ---");
    	System.out.println("Iznos bez poreza i popusta: "+e.getTotalNeto());
    	System.out.println("Iznos bez poreza: "+e.getTotalBezPDV());
    	System.out.println("Iznos sa porezom: "+e.getTotalSaPDV());
    	System.out.println("Iznos popusta: "+e.getTotalPopust());
    	System.out.println("Iznos za platiti: "+e.getTotalZaPlatiti());
    	System.out.println("");
    	
    	// Only attachment index 0 is printed; an exception here is not caught inside ispisi and
    	// goes to the caller.
    	System.out.println("Attachment : "+e.getAttachmentFilename(0));
    	System.out.println("");
    	
    	System.out.println("Broj stavaka racuna: "+e.getBrojStavaka());
    	System.out.println("");

    	// getBrojStavaka is read again on each loop test, and items are addressed by their 0-based
    	// index i.
    	for(int i=0; i<e.getBrojStavaka(); i++){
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
	        // Each item's tax is read inside its own try, so a failing item prints its 0-based
	        // index and the message, and the loop goes on with the next item.
	        try{
	        	IERacun.Porez ps = e.getStavkaPDV(i);
	            System.out.println("          PDV za stavku: "+ps.ukpdv);
	        	for(int j=0; j<ps.stavke.size(); j++){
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
	        } catch (Exception ex) { System.out.println("              Greška pri čitanju poreza za stavku br "+i);
	        	System.out.println("              "+ex.getMessage());	}
        	System.out.println("");
    	}
    	
	   try{	
		   // Prints the hex form of Fun.encrypt applied to a fixed string; any failure only prints
		   // a stack trace.
		   System.out.println("Lozinka za demo: "+Fun.toHexString(Fun.encrypt("<demo-password>")));
	   } catch (Exception ex) { ex.printStackTrace();  }
     
    }

    
	/**
	 * Copies the header, parties, dates, payment data, tax summary, totals, first attachment and
	 * line items from es to ed, field by field, through getters and setters. The dates, the
	 * attachment and each line item are copied inside their own try blocks, so a failure there is
	 * printed and the copy continues.
	 */
	public void Fina2T(ERacun es, ERacun ed) throws DatatypeConfigurationException {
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
		// The five date copies share one try: if one throws DatatypeConfigurationException, the
		// ones after it are skipped, but the rest of the method still runs.
		try {
			ed.setDatumNarudzbe(es.getDatumNarudzbe());
			ed.setDatumRacuna(es.getDatumRacuna());
			ed.setVrijemeRacuna(es.getVrijemeRacuna());
			ed.setDatumDVO(es.getDatumDVO());
			ed.setDatumIsporuke(es.getDatumIsporuke());
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		ed.setKomentar(es.getKomentar());
		ed.setPlacanjeIBAN(es.getPlacanjeIBAN());
		ed.setPlacanjeModel(es.getPlacanjeModel());
		ed.setPlacanjePNB(es.getPlacanjePNB());
		ed.setPlacanjeOpis(es.getPlacanjeOpis());
		ed.setPlacanjeVrsta(es.getPlacanjeVrsta());
		// The tax summary is passed over as one object, not entry by entry.
		ed.setRekapitulacijaPDV(es.getRekapitulacijaPDV());
		ed.setTotalNeto(es.getTotalNeto());
		ed.setTotalBezPDV(es.getTotalBezPDV());
		ed.setTotalSaPDV(es.getTotalSaPDV());
		ed.setTotalPopust(es.getTotalPopust());
		ed.setTotalZaPlatiti(es.getTotalZaPlatiti());
		// add attachment
		try {
			ed.setAttachmentFilename(0,es.getAttachmentFilename(0));
			ed.setAttachmentData(0,es.getAttachmentData(0));
		} catch (BMException e) {
			e.printStackTrace();
		}
		// Each item is written at the same index it has in es. An exception skips the remaining
		// fields of that item only, prints the index and the message, and the loop moves on to the
		// next item.
		for(int i=0; i<es.getBrojStavaka(); i++){
			try {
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
				ed.setStavkaPDV(i,es.getStavkaPDV(i));
			} catch (Exception ex) {
				System.out.println("              Greška pri čitanju poreza za stavku br "+i);
				System.out.println("              "+ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Test run: load the connection settings, select company 10, parse a stored invoice, print it
	 * and save its logo. Then copy it into a new ERacun with sample seller and buyer data, strip
	 * the extensions and document references, marshal and save the result, and send it.
	 */
	public static void main(String[] args) {
        try {
        	hr.obradex.util.IniXml.IniXml(); // Ucitaj parametre konekcije 
        	// The company property must be set before posalji_FINA runs, because every
        	// configuration read there passes it.
        	System.setProperty("blueiis.poduzece",  "10");

            testf_b2b tf = new testf_b2b();

            // Timings are nanoTime differences divided by 1,000,000 with integer division, so
            // 2,499,999 ns is logged as 2 ms.
            long debstart = System.nanoTime();
            ERacun er = new ERacun();
            Fun.MyDebug("PROF: create ERacun "+((System.nanoTime()-debstart)/1000000)+" ms");
            debstart = System.nanoTime();
            er.parse("c:/cdr/fina/fina683.xml");
            Fun.MyDebug("PROF: parse ERacun "+((System.nanoTime()-debstart)/1000000)+" ms");
            // A non-empty getGreska after parsing is only logged; the run continues with whatever
            // was parsed.
            if(er.getGreska().length()>0)
            	Fun.MyDebug("Parse error: "+er.getGreska());
            tf.ispisi(er);
            byte[] logo = er.getIzdavateljLogo();
            // The logo is saved only when it is non-empty, as raw bytes, to a .gif file.
            if(logo.length>0) {
    	    	Fun.MyDebug("Snimam logo ...");
                FileOutputStream fisl = new FileOutputStream("c:/cdr/fina/fina683_logo.gif");
                fisl.write(logo);
                fisl.close();
            }
            // The result is discarded; an exception from this call still ends the run in the catch
            // below.
            er.getAttachmentData(0);
            
            ERacun et = new ERacun(1);
            //copy invoice content to new document
            tf.Fina2T(er,et);
            // parameters that can be changed
            et.setVerzijaUBLa("2.1");           
            // Seller and buyer fields are overwritten after the copy, so the outgoing document
            // carries the sample parties instead of those from the parsed file.
            et.setProdavacNaziv("Primjer d.o.o.");
            et.setProdavacMjesto("Primjerovo");
            et.setProdavacPosta("10000");
            et.setProdavacAdresa("Ulica Primjera");
            et.setProdavacKbr("1");
            et.setProdavacOIB("00000000001");
            //some other settings
            et.setProfil("P3");
            // customers data
            et.setKupacNaziv("KUPAC PRIMJER");
            et.setKupacMjesto("KUPCEVO");
            et.setKupacPosta("20000");
            et.setKupacAdresa("ULICA KUPCA");
            et.setKupacKbr("2");
            // posalji_FINA puts this OIB after the prefix as the BuyerID, giving
            // "9934:00000000002".
            et.setKupacOIB("00000000002");
            //invoice number
            et.setBrojRacuna("1 687/P05/1");
            // remove the extensions block
            ((ERacun_Fina)et.eRacun).eracun.setUBLExtensions(null);
            ((ERacun_Fina)et.eRacun).eracun.getAdditionalDocumentReference().clear();// remove additional document references

            
            debstart = System.nanoTime();
            // Marshalling runs after the extensions and document references were removed through
            // the ERacun_Fina cast, so both the saved and the sent XML leave them out. If
            // et.eRacun were not an ERacun_Fina, the cast would throw ClassCastException into the
            // catch below.
            String xout = et.marshall();
            Fun.MyDebug("PROF: marshall ERacun "+((System.nanoTime()-debstart)/1000000)+" ms");
        	// The unsigned marshalled XML is saved here, apart from the signed copy that
        	// posalji_FINA writes.
        	FileOutputStream fis = new FileOutputStream("c:/cdr/fina/fina683t_gen.xml");
            fis.write(xout.getBytes("UTF-8"));
            fis.close();
            
            Fun.MyDebug("Saljem test racun ...");
	        // posalji_FINA marshals et again on its own, and et is not changed in between, so the
	        // sent XML is built from the same state as the file just written.
	        if(tf.posalji_FINA(et)){
		    	Fun.MyDebug("Poslao racun ...");
		        // Both branches only log; main returns nothing and sets no exit code to report the
		        // outcome.
		        Fun.MyDebug("InvoiceID : "+et.getOdgovorId());
		        Fun.MyDebug("InvoiceTimestamp : "+et.getOdgovorTimestamp());
	        } else {
		        Fun.MyDebug("NIJE poslao racun ...");
		        Fun.MyDebug("Error code : "+et.getKodGreske());
		        Fun.MyDebug("Error text : "+et.getGreska());
	        }
        } catch (Exception e) {
            // Any exception the called methods do not catch themselves, such as from parsing or a
            // file write, ends the run here with its message and stack trace.
            System.out.println("Greska u main: " + e.getMessage());
            e.printStackTrace();
        } 
    }
}
