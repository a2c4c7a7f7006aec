/*
 * Each operation checks the supplier header with headerError and turns the result into a
 * MessageAckType through ack. Only when the header is valid does it read or write the shared
 * FinaStore. sendB2GOutgoingInvoice wraps the store's SendResult as a correct or an incorrect
 * processing element. The status query returns only invoices the store holds on the B2G channel.
 */
package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for FINA's e-Račun B2G PKI service
 * {http://fina.hr/eracun/b2g/ws/pki/v0.1}SendB2GOutgoingInvoicePKIWebService, port eRacunB2GPortType,
 * which ERacun.posalji_FINA_B2G and StatusRacuna_FINA call at the ERACUN/ER_URL setting. Published
 * over plain http with javax.xml.ws.Endpoint from the project's own ERacunB2GPortType; the client
 * fetches the WSDL from <address>?wsdl. It stores what it accepts in a FinaStore; the
 * WS-Security header is ignored.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.FinaB2GPkiStub [http://127.0.0.1:8081/b2g]
 */

import java.math.BigInteger;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import hr.obradex.xml.eracunB2G.AckStatusType;
import hr.obradex.xml.eracunB2G.DocumentStatusType;
import hr.obradex.xml.eracunB2G.ERacunB2GPortType;
import hr.obradex.xml.eracunB2G.EchoAckMsg;
import hr.obradex.xml.eracunB2G.EchoMsg;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2G.GetB2GOutgoingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2G.GetReceiverListAckMsg;
import hr.obradex.xml.eracunB2G.GetReceiverListMsg;
import hr.obradex.xml.eracunB2G.HeaderSupplierType;
import hr.obradex.xml.eracunB2G.MessageAckType;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2G.SendB2GOutgoingInvoiceMsg;

@WebService(serviceName = "SendB2GOutgoingInvoicePKIWebService", portName = "eRacunB2GPortType",
		targetNamespace = "http://fina.hr/eracun/b2g/ws/pki/v0.1",
		endpointInterface = "hr.obradex.xml.eracunB2G.ERacunB2GPortType")
public class FinaB2GPkiStub implements ERacunB2GPortType {

	private final FinaStore store;

	public FinaB2GPkiStub(FinaStore store) {
		this.store = store;
	}

	public static Endpoint publish(String address, FinaStore store) {
		return SecurityHeaderHandler.publish(address, new FinaB2GPkiStub(store));
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8081/b2g";
		publish(address, new FinaStore());
		System.out.println("FINA B2G PKI stand-in at " + address + " (ERACUN/ER_URL)");
	}

	/** 10 ACCEPTED, or 20 MSG_NOT_VALID with the reason. */
	private static MessageAckType ack(HeaderSupplierType h, String error) {
		MessageAckType a = new MessageAckType();
		a.setMessageID(UUID.randomUUID().toString());
		a.setMessageAckID(h == null ? null : h.getMessageID());
		a.setMessageType(h == null ? null : h.getMessageType());
		a.setAckStatus(error == null ? AckStatusType.ACCEPTED : AckStatusType.MSG_NOT_VALID);
		a.setAckStatusCode(error == null ? 10 : 20);
		a.setAckStatusText(error == null ? "Poruka zaprimljena" : error);
		return a;
	}

	private static String headerError(HeaderSupplierType h) {
		if (h == null || h.getMessageID() == null || h.getMessageID().trim().length() == 0) {
			return "Nedostaje zaglavlje poruke";
		}
		if (h.getSupplierID() == null || !h.getSupplierID().matches(FinaStore.ID_PATTERN)) {
			return "Neispravan identifikator dobavljača: " + h.getSupplierID();
		}
		return null;
	}

	public EchoAckMsg echo(EchoMsg msg) {
		EchoAckMsg r = new EchoAckMsg();
		r.setMessageAck(ack(msg.getHeaderSupplier(), headerError(msg.getHeaderSupplier())));
		EchoAckMsg.EchoData d = new EchoAckMsg.EchoData();
		d.setEcho(msg.getData() == null || msg.getData().getEchoData() == null ? null
				: msg.getData().getEchoData().getEcho());
		r.setEchoData(d);
		return r;
	}

	public SendB2GOutgoingInvoiceAckMsg sendB2GOutgoingInvoice(SendB2GOutgoingInvoiceMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		SendB2GOutgoingInvoiceAckMsg r = new SendB2GOutgoingInvoiceAckMsg();
		String err = headerError(h);
		SendB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoiceEnvelope env =
				msg.getData() == null ? null : msg.getData().getB2GOutgoingInvoiceEnvelope();
		if (err == null && env == null) {
			err = "Nedostaje omotnica računa";
		}
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		FinaStore.SendResult res = store.send("B2G", h.getSupplierID(), h.getAdditionalSupplierID(),
				env.getSupplierInvoiceID(), env.getBuyerID(), env.getAdditionalBuyerID(),
				env.getInvoiceEnvelope(), env.getCreditNoteEnvelope());
		SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope renv =
				new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope();
		SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing p =
				new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing();
		if (res.invoice != null) {
			SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.CorrectB2GOutgoingInvoice c =
					new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.CorrectB2GOutgoingInvoice();
			c.setSupplierInvoiceID(res.invoice.supplierInvoiceId);
			c.setInvoiceID(res.invoice.id);
			c.setInvoiceTimestamp(res.invoice.timestamp);
			p.setCorrectB2GOutgoingInvoice(c);
		} else {
			SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.IncorrectB2GOutgoingInvoice i =
					new SendB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoiceEnvelope.B2GOutgoingInvoiceProcessing.IncorrectB2GOutgoingInvoice();
			i.setSupplierInvoiceID(env.getSupplierInvoiceID());
			i.setErrorCode(res.errorCode);
			i.setErrorMessage(res.errorMessage);
			p.setIncorrectB2GOutgoingInvoice(i);
		}
		renv.setB2GOutgoingInvoiceProcessing(p);
		r.setB2GOutgoingInvoiceEnvelope(renv);
		return r;
	}

	public GetB2GOutgoingInvoiceStatusAckMsg getB2GOutgoingInvoiceStatus(GetB2GOutgoingInvoiceStatusMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2GOutgoingInvoiceStatusAckMsg r = new GetB2GOutgoingInvoiceStatusAckMsg();
		String err = headerError(h);
		GetB2GOutgoingInvoiceStatusMsg.Data.B2GOutgoingInvoiceStatus q =
				msg.getData() == null ? null : msg.getData().getB2GOutgoingInvoiceStatus();
		FinaStore.Invoice inv = null;
		if (err == null) {
			if (q == null || q.getSupplierInvoiceID() == null || q.getInvoiceYear() == null) {
				err = "Nedostaje broj računa ili godina";
			} else {
				inv = store.find(h.getSupplierID(), q.getSupplierInvoiceID().trim(), q.getInvoiceYear().intValue());
				if (inv == null || !"B2G".equals(inv.channel)) {
					inv = null;
					err = "Račun " + q.getSupplierInvoiceID() + " / " + q.getInvoiceYear() + " nije pronađen";
				}
			}
		}
		r.setMessageAck(ack(h, err));
		if (inv == null) {
			return r;
		}
		GetB2GOutgoingInvoiceStatusAckMsg.B2GOutgoingInvoiceStatus s =
				new GetB2GOutgoingInvoiceStatusAckMsg.B2GOutgoingInvoiceStatus();
		s.setSupplierID(inv.supplierId);
		s.setAdditionalSupplierID(inv.additionalSupplierId);
		s.setInvoiceID(inv.id);
		s.setSupplierInvoiceID(inv.supplierInvoiceId);
		s.setInvoiceTimestamp(inv.timestamp);
		for (FinaStore.Status st : inv.statuses) {
			DocumentStatusType d = new DocumentStatusType();
			d.setStatusCode(st.code);
			d.setStatusText(st.text);
			d.setStatusTimestamp(st.timestamp);
			d.setNote(st.note);
			d.setPartialAmount(st.partialAmount);
			s.getDocumentStatus().add(d);
		}
		r.setB2GOutgoingInvoiceStatus(s);
		return r;
	}

	public GetReceiverListAckMsg getReceiverList(GetReceiverListMsg msg) {
		GetReceiverListAckMsg r = new GetReceiverListAckMsg();
		String err = headerError(msg.getHeaderSupplier());
		r.setMessageAck(ack(msg.getHeaderSupplier(), err));
		if (err != null) {
			return r;
		}
		GetReceiverListAckMsg.ReceiverList l = new GetReceiverListAckMsg.ReceiverList();
		// The receivers are built from the ids seen in stored invoices, with a fixed HR code,
		// scheme 9934, activity 1 and the id itself as the registration name. FINA's service
		// instead answers from its register of receivers and gives their registered names.
		for (String id : store.participants()) {
			GetReceiverListAckMsg.ReceiverList.Receiver rc = new GetReceiverListAckMsg.ReceiverList.Receiver();
			rc.setCompanyID(id.substring(5));
			rc.setISOCode("HR");
			rc.setRegistrationName(id);
			GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch b =
					new GetReceiverListAckMsg.ReceiverList.Receiver.BusinessBranch();
			b.setEndpointID(id.substring(5));
			b.setEndpointIDSchemeID("9934");
			b.setActivity(BigInteger.ONE);
			rc.getBusinessBranch().add(b);
			l.getReceiver().add(rc);
		}
		r.setReceiverList(l);
		return r;
	}
}
