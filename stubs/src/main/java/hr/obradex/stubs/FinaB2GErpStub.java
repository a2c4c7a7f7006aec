/*
 * Answers FINA's B2G ERP inbox and outbox calls from the shared FinaStore rather than from FINA's
 * own records. Each request is checked only for a message ID and a party ID that matches
 * FinaStore.ID_PATTERN. The date range of a list filter goes to store.list, and the status, amount
 * and text conditions are then applied to the returned list in memory. A status change on an
 * incoming invoice is handed to store.addStatus once the invoice, channel, buyer and code pass
 * their checks.
 */
package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for FINA's e-Račun B2G ERP service
 * {http://fina.hr/eracun/b2g/ws/erp/v0.1}B2GFinaInvoiceWebService, port FinaInvoiceB2GPortType,
 * which ERacun.prihvati_FINA_B2G calls at the ERACUN/ER_URL_B2GWS setting (incoming and outgoing
 * lists, get one invoice, change an incoming invoice's status, receiver list, echo). Published over
 * plain http with javax.xml.ws.Endpoint from the project's own FinaInvoiceB2GPortType. It answers
 * from the FinaStore the B2G PKI stand-in fills: an invoice a supplier sent to a buyer is that
 * buyer's incoming invoice. A request it cannot serve gets AckStatus MSG_NOT_VALID (code 20) with
 * the reason; callers read only code 10 as success. The WS-Security header is ignored.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.FinaB2GErpStub [http://127.0.0.1:8083/b2gws]
 */

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import hr.obradex.xml.eracunB2Gws.AckStatusType;
import hr.obradex.xml.eracunB2Gws.ChangeB2GIncomingInvoiceStatusAckMsg;
import hr.obradex.xml.eracunB2Gws.ChangeB2GIncomingInvoiceStatusMsg;
import hr.obradex.xml.eracunB2Gws.DateRangeType;
import hr.obradex.xml.eracunB2Gws.DecimalRangeType;
import hr.obradex.xml.eracunB2Gws.DocumentTypeType;
import hr.obradex.xml.eracunB2Gws.EchoBuyerAckMsg;
import hr.obradex.xml.eracunB2Gws.EchoBuyerMsg;
import hr.obradex.xml.eracunB2Gws.FilterType;
import hr.obradex.xml.eracunB2Gws.FinaInvoiceB2GPortType;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceListMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GIncomingInvoiceMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceListAckMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceListMsg;
import hr.obradex.xml.eracunB2Gws.GetB2GOutgoingInvoiceMsg;
import hr.obradex.xml.eracunB2Gws.GetReceiverListAckMsg;
import hr.obradex.xml.eracunB2Gws.GetReceiverListMsg;
import hr.obradex.xml.eracunB2Gws.HeaderBuyerType;
import hr.obradex.xml.eracunB2Gws.HeaderSupplierType;
import hr.obradex.xml.eracunB2Gws.InvoiceStatusType;
import hr.obradex.xml.eracunB2Gws.MessageAckType;

@WebService(serviceName = "B2GFinaInvoiceWebService", portName = "FinaInvoiceB2GPortType",
		targetNamespace = "http://fina.hr/eracun/b2g/ws/erp/v0.1",
		endpointInterface = "hr.obradex.xml.eracunB2Gws.FinaInvoiceB2GPortType")
public class FinaB2GErpStub implements FinaInvoiceB2GPortType {

	private static final String CHANNEL = "B2G";

	private final FinaStore store;

	public FinaB2GErpStub(FinaStore store) {
		this.store = store;
	}

	public static Endpoint publish(String address, FinaStore store) {
		return SecurityHeaderHandler.publish(address, new FinaB2GErpStub(store));
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8083/b2gws";
		publish(address, new FinaStore());
		System.out.println("FINA B2G ERP stand-in at " + address + " (ERACUN/ER_URL_B2GWS)");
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
			} else if (o instanceof hr.obradex.xml.eracunB2Gws.TextSearchType) {
				String v = ((hr.obradex.xml.eracunB2Gws.TextSearchType) o).getSearchValue();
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

	public ChangeB2GIncomingInvoiceStatusAckMsg changeB2GIncomingInvoiceStatus(ChangeB2GIncomingInvoiceStatusMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		ChangeB2GIncomingInvoiceStatusAckMsg r = new ChangeB2GIncomingInvoiceStatusAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus q =
				msg.getData() == null ? null : msg.getData().getB2GIncomingInvoiceStatus();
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

	public GetB2GIncomingInvoiceListAckMsg getB2GIncomingInvoiceList(GetB2GIncomingInvoiceListMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		GetB2GIncomingInvoiceListAckMsg r = new GetB2GIncomingInvoiceListAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList q =
				msg.getData() == null ? null : msg.getData().getB2GIncomingInvoiceList();
		GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList l = new GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList();
		for (FinaStore.Invoice inv : filtered(null, h.getBuyerID(), q == null ? null : q.getFilter())) {
			if (q != null && q.getInvoiceIDRange() != null
					&& ((q.getInvoiceIDRange().getFrom() != null && inv.id.compareTo(q.getInvoiceIDRange().getFrom()) < 0)
					|| (q.getInvoiceIDRange().getTo() != null && inv.id.compareTo(q.getInvoiceIDRange().getTo()) > 0))) {
				continue;
			}
			GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice e =
					new GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice();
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
			l.getB2GIncomingInvoice().add(e);
		}
		r.setB2GIncomingInvoiceList(l);
		return r;
	}

	public GetB2GIncomingInvoiceAckMsg getB2GIncomingInvoice(GetB2GIncomingInvoiceMsg msg) {
		HeaderBuyerType h = msg.getHeaderBuyer();
		GetB2GIncomingInvoiceAckMsg r = new GetB2GIncomingInvoiceAckMsg();
		String err = buyerError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice q = msg.getData() == null ? null : msg.getData().getB2GIncomingInvoice();
		FinaStore.Invoice inv = q == null || q.getInvoiceID() == null ? null : store.byId(q.getInvoiceID());
		if (inv == null || !CHANNEL.equals(inv.channel) || !inv.buyerId.equals(h.getBuyerID())) {
			r.setMessageAck(ack(h, "Račun " + (q == null ? null : q.getInvoiceID()) + " nije pronađen"));
			return r;
		}
		GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice e = new GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice();
		e.setInvoiceID(inv.id);
		e.setInvoiceTimestamp(inv.timestamp);
		e.setDocumentType(documentType(inv));
		e.setInvoiceStatus(status(inv));
		e.setDataInterchangeMethod("WS");
		GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope env =
				new GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope();
		if ("381".equals(inv.documentTypeCode)) {
			env.setCreditNoteEnvelope(inv.envelope);
		} else {
			env.setInvoiceEnvelope(inv.envelope);
		}
		e.setIncomingInvoiceEnvelope(env);
		r.setB2GIncomingInvoice(e);
		return r;
	}

	public GetB2GOutgoingInvoiceListAckMsg getB2GOutgoingInvoiceList(GetB2GOutgoingInvoiceListMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2GOutgoingInvoiceListAckMsg r = new GetB2GOutgoingInvoiceListAckMsg();
		String err = supplierError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList q =
				msg.getData() == null ? null : msg.getData().getB2GOutgoingInvoiceList();
		GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList l = new GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList();
		for (FinaStore.Invoice inv : filtered(h.getSupplierID(), null, q == null ? null : q.getFilter())) {
			if (q != null && q.getInvoiceIDRange() != null
					&& ((q.getInvoiceIDRange().getFrom() != null && inv.id.compareTo(q.getInvoiceIDRange().getFrom()) < 0)
					|| (q.getInvoiceIDRange().getTo() != null && inv.id.compareTo(q.getInvoiceIDRange().getTo()) > 0))) {
				continue;
			}
			GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice e =
					new GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice();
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
			l.getB2GOutgoingInvoice().add(e);
		}
		r.setB2GOutgoingInvoiceList(l);
		return r;
	}

	public GetB2GOutgoingInvoiceAckMsg getB2GOutgoingInvoice(GetB2GOutgoingInvoiceMsg msg) {
		HeaderSupplierType h = msg.getHeaderSupplier();
		GetB2GOutgoingInvoiceAckMsg r = new GetB2GOutgoingInvoiceAckMsg();
		String err = supplierError(h);
		r.setMessageAck(ack(h, err));
		if (err != null) {
			return r;
		}
		GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice q = msg.getData() == null ? null : msg.getData().getB2GOutgoingInvoice();
		FinaStore.Invoice inv = q == null || q.getInvoiceID() == null ? null : store.byId(q.getInvoiceID());
		if (inv == null || !CHANNEL.equals(inv.channel) || !inv.supplierId.equals(h.getSupplierID())) {
			r.setMessageAck(ack(h, "Račun " + (q == null ? null : q.getInvoiceID()) + " nije pronađen"));
			return r;
		}
		GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice e = new GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice();
		e.setInvoiceID(inv.id);
		e.setInvoiceTimestamp(inv.timestamp);
		e.setDocumentType(documentType(inv));
		e.setInvoiceStatus(status(inv));
		e.setDataInterchangeMethod("WS");
		GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope env =
				new GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope();
		if ("381".equals(inv.documentTypeCode)) {
			env.setCreditNoteEnvelope(inv.envelope);
		} else {
			env.setInvoiceEnvelope(inv.envelope);
		}
		e.setOutgoingInvoiceEnvelope(env);
		r.setB2GOutgoingInvoice(e);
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
