/*
 * Answers FINA's B2B ERP inbox and outbox calls from the shared FinaStore rather than from FINA's
 * own records. Each request is checked only for a message ID and a party ID that matches
 * FinaStore.ID_PATTERN. The date range of a list filter goes to store.list, and the status, amount
 * and text conditions are then applied to the returned list in memory. A status change on an
 * incoming invoice is handed to store.addStatus once the invoice, channel, buyer and code pass
 * their checks.
 */
package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for FINA's e-Račun B2B ERP service
 * {http://fina.hr/eracun/b2b/ws/erp/v0.1}B2BFinaInvoiceWebService, port FinaInvoiceB2BPortType,
 * which ERacun.prihvati_FINA_B2B and StatusRacuna_FINA_B2B call at the ERACUN/ER_URL_B2BWS setting (incoming and outgoing
 * lists, get one invoice, change an incoming invoice's status, receiver list, echo). Published over
 * plain http with javax.xml.ws.Endpoint from the project's own FinaInvoiceB2BPortType. It answers
 * from the FinaStore the B2B PKI stand-in fills: an invoice a supplier sent to a buyer is that
 * buyer's incoming invoice. A request it cannot serve gets AckStatus MSG_NOT_VALID (code 20) with
 * the reason; callers read only code 10 as success. The WS-Security header is ignored.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.FinaB2BErpStub [http://127.0.0.1:8084/b2bws]
 */

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import hr.obradex.xml.eracunB2Bws.AckStatusType;
import hr.obradex.xml.eracunB2Bws.ChangeB2BIncomingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2Bws.ChangeB2BIncomingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2Bws.DateRangeType;
import hr.obradex.xml.eracunB2Bws.DecimalRangeType;
import hr.obradex.xml.eracunB2Bws.DocumentTypeType;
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
import hr.obradex.xml.eracunB2Bws.InvoiceStatusType;
import hr.obradex.xml.eracunB2Bws.MessageAckType;

@WebService(serviceName = "B2BFinaInvoiceWebService", portName = "FinaInvoiceB2BPortType",
		targetNamespace = "http://fina.hr/eracun/b2b/ws/erp/v0.1",
		endpointInterface = "hr.obradex.xml.eracunB2Bws.FinaInvoiceB2BPortType")
public class FinaB2BErpStub implements FinaInvoiceB2BPortType {

	private static final String CHANNEL = "B2B";

	private final FinaStore store;

	public FinaB2BErpStub(FinaStore store) {
		this.store = store;
	}

	public static Endpoint publish(String address, FinaStore store) {
		return SecurityHeaderHandler.publish(address, new FinaB2BErpStub(store));
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8084/b2bws";
		publish(address, new FinaStore());
		System.out.println("FINA B2B ERP stand-in at " + address + " (ERACUN/ER_URL_B2BWS)");
	}

	private static MessageAckType ack(String messageId, java.math.BigInteger type, String error) {
		MessageAckType a = new MessageAckType();
		a.setMessageID(UUID.randomUUID().toString());
		a.setMessageAckID(messageId);
		a.setMessageType(type);
		a.setAckStatus(error == null ? AckStatusType.ACCEPTED : AckStatusType.MSG_NOT_VALID);
		a.setAckStatusCode(error == null ? 10 : 20);
		a.setAckStatusText(error == null ? "Poruka zaprimljena" : error);
		return a;
	}

	private static MessageAckType ack(HeaderBuyerType h, String error) {
		return ack(h == null ? null : h.getMessageID(), h == null ? null : h.getMessageType(), error);
	}

	private static MessageAckType ack(HeaderSupplierType h, String error) {
		return ack(h == null ? null : h.getMessageID(), h == null ? null : h.getMessageType(), error);
	}

	private static String buyerError(HeaderBuyerType h) {
		if (h == null || h.getMessageID() == null || h.getMessageID().trim().length() == 0) {
			return "Nedostaje zaglavlje poruke";
		}
		if (h.getBuyerID() == null || !h.getBuyerID().matches(FinaStore.ID_PATTERN)) {
			return "Neispravan identifikator primatelja: " + h.getBuyerID();
		}
		return null;
	}

	private static String supplierError(HeaderSupplierType h) {
		if (h == null || h.getMessageID() == null || h.getMessageID().trim().length() == 0) {
			return "Nedostaje zaglavlje poruke";
		}
		if (h.getSupplierID() == null || !h.getSupplierID().matches(FinaStore.ID_PATTERN)) {
			return "Neispravan identifikator dobavljača: " + h.getSupplierID();
		}
		return null;
	}

	/** The invoices of the list that pass the filter's status, amount and text conditions. */
	private List<FinaStore.Invoice> filtered(String supplierId, String buyerId, FilterType filter) {
		XMLGregorianCalendar from = null, to = null;
		if (filter != null) {
			for (Object o : filter.getInvoiceStatusOrDateRangeOrAmountRange()) {
				if (o instanceof DateRangeType) {
					from = ((DateRangeType) o).getFrom();
					to = ((DateRangeType) o).getTo();
				}
			}
		}
		List<FinaStore.Invoice> l = store.list(CHANNEL, supplierId, buyerId, from, to);
		if (filter == null) {
			return l;
		}
		for (Object o : filter.getInvoiceStatusOrDateRangeOrAmountRange()) {
			if (o instanceof InvoiceStatusType && ((InvoiceStatusType) o).getStatusCode() != null) {
				String code = ((InvoiceStatusType) o).getStatusCode();
				l.removeIf(i -> !code.equals(i.lastStatus().code));
			} else if (o instanceof DecimalRangeType) {
				BigDecimal f = ((DecimalRangeType) o).getFrom(), t = ((DecimalRangeType) o).getTo();
				l.removeIf(i -> i.payableAmount == null || (f != null && i.payableAmount.compareTo(f) < 0)
						|| (t != null && i.payableAmount.compareTo(t) > 0));
			} else if (o instanceof hr.obradex.xml.eracunB2Bws.TextSearchType) {
				String v = ((hr.obradex.xml.eracunB2Bws.TextSearchType) o).getSearchValue();
				if (v != null && v.trim().length() > 0) {
					l.removeIf(i -> !(i.supplierInvoiceId.contains(v) || i.supplierId.contains(v) || i.buyerId.contains(v)));
				}
			}
		}
		return l;
	}

	private static DocumentTypeType documentType(FinaStore.Invoice inv) {
		DocumentTypeType d = new DocumentTypeType();
		d.setXMLStandard("UBL");
		d.setSpecificationIdentifier("urn:cen.eu:en16931:2017");
		d.setDocumentTypeCode(inv.documentTypeCode);
		d.setDocumentTypeText("381".equals(inv.documentTypeCode) ? "Odobrenje" : "Račun");
		return d;
	}

	private static InvoiceStatusType status(FinaStore.Invoice inv) {
		InvoiceStatusType s = new InvoiceStatusType();
		s.setStatusCode(inv.lastStatus().code);
		s.setNote(inv.lastStatus().note);
		s.setPartialAmount(inv.lastStatus().partialAmount);
		return s;
	}

	public EchoBuyerAckMsg echo(EchoBuyerMsg msg) {
		EchoBuyerAckMsg r = new EchoBuyerAckMsg();
		r.setMessageAck(ack(msg.getHeaderBuyer(), buyerError(msg.getHeaderBuyer())));
		EchoBuyerAckMsg.EchoData d = new EchoBuyerAckMsg.EchoData();
		d.setEcho(msg.getData() == null || msg.getData().getEchoData() == null ? null
				: msg.getData().getEchoData().getEcho());
		r.setEchoData(d);
		return r;
	}

	public ChangeB2BIncomingInvoiceStatusAckMsg changeB2BIncomingInvoiceStatus(ChangeB2BIncomingInvoiceStatusMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		ChangeB2BIncomingInvoiceStatusAckMsg r = new ChangeB2BIncomingInvoiceStatusAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		ChangeB2BIncomingInvoiceStatusMsg.Data.B2BIncomingInvoiceStatus q =
				msg.getData() == null ? null : msg.getData().getB2BIncomingInvoiceStatus();
		FinaStore.Invoice inv = q == null || q.getInvoiceID() == null ? null : store.byId(q.getInvoiceID());
		if (inv == null || !CHANNEL.equals(inv.channel) || !inv.buyerId.equals(h.getBuyerID())) {
			r.setMessageAck(ack(h, "Račun " + (q == null ? null : q.getInvoiceID()) + " nije pronađen"));
			return r;
		}
		String code = q.getInvoiceStatus() == null ? null : q.getInvoiceStatus().getStatusCode();
		String text = FinaStore.statusText(code);
		if (text == null || FinaStore.STATUS_RECEIVED_CODE.equals(code)) {
			r.setMessageAck(ack(h, "Neispravan status: " + code));
			return r;
		}
		store.addStatus(inv, code, text, q.getInvoiceStatus().getNote(), q.getInvoiceStatus().getPartialAmount());
		return r;
	}

	public GetB2BIncomingInvoiceListAckMsg getB2BIncomingInvoiceList(GetB2BIncomingInvoiceListMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		GetB2BIncomingInvoiceListAckMsg r = new GetB2BIncomingInvoiceListAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList q =
				msg.getData() == null ? null : msg.getData().getB2BIncomingInvoiceList();
		GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList l = new GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList();
		for (FinaStore.Invoice inv : filtered(null, h.getBuyerID(), q == null ? null : q.getFilter())) {
			if (q != null && q.getInvoiceIDRange() != null
					&& ((q.getInvoiceIDRange().getFrom() != null && inv.id.compareTo(q.getInvoiceIDRange().getFrom()) < 0)
					|| (q.getInvoiceIDRange().getTo() != null && inv.id.compareTo(q.getInvoiceIDRange().getTo()) > 0))) {
				continue;
			}
			GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice e =
					new GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice();
			e.setDocumentType(documentType(inv));
			e.setInvoiceStatus(status(inv));
			e.setSupplierID(inv.supplierId);
			e.setAdditionalSupplierID(inv.additionalSupplierId);
			e.setSupplierCompanyID(inv.supplierId.substring(5));
			e.setInvoiceID(inv.id);
			e.setSupplierInvoiceID(inv.supplierInvoiceId);
			e.setDataInterchangeMethod("WS");
			e.setInvoiceIssueDate(inv.issueDate);
			e.setInvoiceDate(inv.issueDate);
			e.setInvoiceTimestamp(inv.timestamp);
			e.setInvoicePayableAmount(inv.payableAmount);
			l.getB2BIncomingInvoice().add(e);
		}
		r.setB2BIncomingInvoiceList(l);
		return r;
	}

	public GetB2BIncomingInvoiceAckMsg getB2BIncomingInvoice(GetB2BIncomingInvoiceMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		GetB2BIncomingInvoiceAckMsg r = new GetB2BIncomingInvoiceAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice q = msg.getData() == null ? null : msg.getData().getB2BIncomingInvoice();
		FinaStore.Invoice inv = q == null || q.getInvoiceID() == null ? null : store.byId(q.getInvoiceID());
		if (inv == null || !CHANNEL.equals(inv.channel) || !inv.buyerId.equals(h.getBuyerID())) {
			r.setMessageAck(ack(h, "Račun " + (q == null ? null : q.getInvoiceID()) + " nije pronađen"));
			return r;
		}
		GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice e = new GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice();
		e.setInvoiceID(inv.id);
		e.setInvoiceTimestamp(inv.timestamp);
		e.setDocumentType(documentType(inv));
		e.setInvoiceStatus(status(inv));
		e.setDataInterchangeMethod("WS");
		GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope env =
				new GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope();
		if ("381".equals(inv.documentTypeCode)) {
			env.setCreditNoteEnvelope(inv.envelope);
		} else {
			env.setInvoiceEnvelope(inv.envelope);
		}
		e.setIncomingInvoiceEnvelope(env);
		r.setB2BIncomingInvoice(e);
		return r;
	}

	public GetB2BOutgoingInvoiceListAckMsg getB2BOutgoingInvoiceList(GetB2BOutgoingInvoiceListMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2BOutgoingInvoiceListAckMsg r = new GetB2BOutgoingInvoiceListAckMsg();
		String err = supplierError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2BOutgoingInvoiceListMsg.Data.B2BOutgoingInvoiceList q =
				msg.getData() == null ? null : msg.getData().getB2BOutgoingInvoiceList();
		GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList l = new GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList();
		for (FinaStore.Invoice inv : filtered(h.getSupplierID(), null, q == null ? null : q.getFilter())) {
			if (q != null && q.getInvoiceIDRange() != null
					&& ((q.getInvoiceIDRange().getFrom() != null && inv.id.compareTo(q.getInvoiceIDRange().getFrom()) < 0)
					|| (q.getInvoiceIDRange().getTo() != null && inv.id.compareTo(q.getInvoiceIDRange().getTo()) > 0))) {
				continue;
			}
			GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice e =
					new GetB2BOutgoingInvoiceListAckMsg.B2BOutgoingInvoiceList.B2BOutgoingInvoice();
			e.setDocumentType(documentType(inv));
			e.setInvoiceStatus(status(inv));
			e.setBuyerID(inv.buyerId);
			e.setAdditionalBuyerID(inv.additionalBuyerId);
			e.setBuyerCompanyID(inv.buyerId.substring(5));
			e.setInvoiceID(inv.id);
			e.setSupplierInvoiceID(inv.supplierInvoiceId);
			e.setDataInterchangeMethod("WS");
			e.setInvoiceIssueDate(inv.issueDate);
			e.setInvoiceDate(inv.issueDate);
			e.setInvoiceTimestamp(inv.timestamp);
			e.setInvoicePayableAmount(inv.payableAmount);
			l.getB2BOutgoingInvoice().add(e);
		}
		r.setB2BOutgoingInvoiceList(l);
		return r;
	}

	public GetB2BOutgoingInvoiceAckMsg getB2BOutgoingInvoice(GetB2BOutgoingInvoiceMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2BOutgoingInvoiceAckMsg r = new GetB2BOutgoingInvoiceAckMsg();
		String err = supplierError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoice q = msg.getData() == null ? null : msg.getData().getB2BOutgoingInvoice();
		FinaStore.Invoice inv = q == null || q.getInvoiceID() == null ? null : store.byId(q.getInvoiceID());
		if (inv == null || !CHANNEL.equals(inv.channel) || !inv.supplierId.equals(h.getSupplierID())) {
			r.setMessageAck(ack(h, "Račun " + (q == null ? null : q.getInvoiceID()) + " nije pronađen"));
			return r;
		}
		GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice e = new GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice();
		e.setInvoiceID(inv.id);
		e.setInvoiceTimestamp(inv.timestamp);
		e.setDocumentType(documentType(inv));
		e.setInvoiceStatus(status(inv));
		e.setDataInterchangeMethod("WS");
		GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope env =
				new GetB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoice.OutgoingInvoiceEnvelope();
		if ("381".equals(inv.documentTypeCode)) {
			env.setCreditNoteEnvelope(inv.envelope);
		} else {
			env.setInvoiceEnvelope(inv.envelope);
		}
		e.setOutgoingInvoiceEnvelope(env);
		r.setB2BOutgoingInvoice(e);
		return r;
	}

	public GetReceiverListAckMsg getReceiverList(GetReceiverListMsg msg) {
		GetReceiverListAckMsg r = new GetReceiverListAckMsg();
		String err = supplierError(msg.getHeaderSupplier());
		r.setMessageAck(ack(msg.getHeaderSupplier(), err));
		if (err != null) {
			return r;
		}
		GetReceiverListAckMsg.BusinessBranchList l = new GetReceiverListAckMsg.BusinessBranchList();
		// Every participant the store knows is listed as a receiver, with a fixed scheme, activity
		// and country, the company ID taken from the sixth character on, and the ID itself as
		// registration name, unlike FINA's register, which gives each receiver its own registered
		// name.
		for (String id : store.participants()) {
			GetReceiverListAckMsg.BusinessBranchList.BusinessBranch b = new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch();
			b.setBuyerID(id);
			b.setSchemeName("9934");
			b.setActivity(java.math.BigInteger.ONE);
			GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver rc =
					new GetReceiverListAckMsg.BusinessBranchList.BusinessBranch.Receiver();
			rc.setCompanyID(id.substring(5));
			rc.setISOCode("HR");
			rc.setRegistrationName(id);
			b.setReceiver(rc);
			l.getBusinessBranch().add(b);
		}
		r.setBusinessBranchList(l);
		return r;
	}
}
