/*
 * Accepts outgoing B2B invoices into the shared FinaStore and reports their status history from it
 * instead of from FINA. A send is refused only for a missing message ID, a supplier ID that does
 * not match FinaStore.ID_PATTERN, or a missing envelope, while store.send decides whether the
 * invoice itself is correct. A status query is also refused when the supplier invoice number and
 * year are not found for that supplier on the B2B channel.
 */
package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for FINA's e-Račun B2B PKI service
 * {http://fina.hr/eracun/b2b/ws/pki/v0.1}SendB2BOutgoingInvoicePKIWebService, port eRacunB2BPortType,
 * which ERacun.posalji_FINA_B2B (and testf_b2b's status query) call at the ERACUN/ER_URL_B2B setting. Published
 * over plain http with javax.xml.ws.Endpoint from the project's own ERacunB2BPortType; the client
 * fetches the WSDL from <address>?wsdl. It stores what it accepts in a FinaStore; the
 * WS-Security header is ignored.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.FinaB2BPkiStub [http://127.0.0.1:8082/b2b]
 */

import java.util.UUID;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import hr.obradex.xml.eracunB2B.AckStatusType;
import hr.obradex.xml.eracunB2B.DocumentStatusType;
import hr.obradex.xml.eracunB2B.ERacunB2BPortType;
import hr.obradex.xml.eracunB2B.EchoAckMsg;
import hr.obradex.xml.eracunB2B.EchoMsg;
import hr.obradex.xml.eracunB2B.GetB2BOutgoingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2B.GetB2BOutgoingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2B.HeaderSupplierType;
import hr.obradex.xml.eracunB2B.MessageAckType;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2B.SendB2BOutgoingInvoiceMsg;

@WebService(serviceName = "SendB2BOutgoingInvoicePKIWebService", portName = "eRacunB2BPortType",
		targetNamespace = "http://fina.hr/eracun/b2b/ws/pki/v0.1",
		endpointInterface = "hr.obradex.xml.eracunB2B.ERacunB2BPortType")
public class FinaB2BPkiStub implements ERacunB2BPortType {

	private final FinaStore store;

	public FinaB2BPkiStub(FinaStore store) {
		this.store = store;
	}

	public static Endpoint publish(String address, FinaStore store) {
		return SecurityHeaderHandler.publish(address, new FinaB2BPkiStub(store));
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8082/b2b";
		publish(address, new FinaStore());
		System.out.println("FINA B2B PKI stand-in at " + address + " (ERACUN/ER_URL_B2B)");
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

	public SendB2BOutgoingInvoiceAckMsg sendB2BOutgoingInvoice(SendB2BOutgoingInvoiceMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		SendB2BOutgoingInvoiceAckMsg r = new SendB2BOutgoingInvoiceAckMsg();
		String err = headerError(h);
		SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope env =
				msg.getData() == null ? null : msg.getData().getB2BOutgoingInvoiceEnvelope();
		if (err == null && env == null) {
			err = "Nedostaje omotnica računa";
		}
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		FinaStore.SendResult res = store.send("B2B", h.getSupplierID(), h.getAdditionalSupplierID(),
				env.getSupplierInvoiceID(), env.getBuyerID(), env.getAdditionalBuyerID(),
				env.getInvoiceEnvelope(), env.getCreditNoteEnvelope());
		SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope renv =
				new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope();
		SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing p =
				new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing();
		if (res.invoice != null) {
			SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice c =
					new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice();
			c.setSupplierInvoiceID(res.invoice.supplierInvoiceId);
			c.setInvoiceID(res.invoice.id);
			c.setInvoiceTimestamp(res.invoice.timestamp);
			p.setCorrectB2BOutgoingInvoice(c);
		} else {
			SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice i =
					new SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice();
			i.setSupplierInvoiceID(env.getSupplierInvoiceID());
			i.setErrorCode(res.errorCode);
			i.setErrorMessage(res.errorMessage);
			p.setIncorrectB2BOutgoingInvoice(i);
		}
		renv.setB2BOutgoingInvoiceProcessing(p);
		r.setB2BOutgoingInvoiceEnvelope(renv);
		return r;
	}

	public GetB2BOutgoingInvoiceStatusAckMsg getB2BOutgoingInvoiceStatus(GetB2BOutgoingInvoiceStatusMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2BOutgoingInvoiceStatusAckMsg r = new GetB2BOutgoingInvoiceStatusAckMsg();
		String err = headerError(h);
		GetB2BOutgoingInvoiceStatusMsg.Data.B2BOutgoingInvoiceStatus q =
				msg.getData() == null ? null : msg.getData().getB2BOutgoingInvoiceStatus();
		FinaStore.Invoice inv = null;
		if (err == null) {
			if (q == null || q.getSupplierInvoiceID() == null || q.getInvoiceYear() == null) {
				err = "Nedostaje broj računa ili godina";
			} else {
				inv = store.find(h.getSupplierID(), q.getSupplierInvoiceID().trim(), q.getInvoiceYear().intValue());
				if (inv == null || !"B2B".equals(inv.channel)) {
					inv = null;
					err = "Račun " + q.getSupplierInvoiceID() + " / " + q.getInvoiceYear() + " nije pronađen";
				}
			}
		}
		r.setMessageAck(ack(h, err));
		if (inv == null) {
			return r;
		}
		GetB2BOutgoingInvoiceStatusAckMsg.B2BOutgoingInvoiceStatus s =
				new GetB2BOutgoingInvoiceStatusAckMsg.B2BOutgoingInvoiceStatus();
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
		r.setB2BOutgoingInvoiceStatus(s);
		return r;
	}
}
