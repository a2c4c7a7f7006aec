package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only): the state behind the FINA e-invoice stand-ins
 * (FinaB2GPkiStub, FinaB2BPkiStub, FinaB2GErpStub, FinaB2BErpStub). It keeps every invoice a
 * supplier sent, gives it an id and a timestamp, checks a send the way the callers expect a
 * refusal (IncorrectB2xOutgoingInvoice with ErrorCode/ErrorMessage), and answers status, list and
 * get queries from what it holds. In memory only; nothing is written to disk.
 *
 * Try-out (all four services on one store): java -cp <classes>:<deps> hr.obradex.stubs.FinaStore [port]
 * then ERACUN/ER_URL = http://127.0.0.1:<port>/b2g, ER_URL_B2B = .../b2b, ER_URL_B2GWS = .../b2gws,
 * ER_URL_B2BWS = .../b2bws.
 */

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FinaStore {

	/** Participant ids are "9934:" followed by an 11-digit OIB. */
	public static final String ID_PATTERN = "9934:\\d{11}";

	/** Status the service gives a stored invoice (FINA's "received"). */
	public static final String STATUS_RECEIVED_CODE = "0";
	public static final String STATUS_RECEIVED_TEXT = "Zaprimljen";

	public static class Status {
		public String code;
		public String text;
		public XMLGregorianCalendar timestamp;
		public String note;
		public BigDecimal partialAmount;
	}

	public static class Invoice {
		public BigInteger id;
		public XMLGregorianCalendar timestamp;
		public String channel;             // B2G or B2B
		public String supplierId;
		public String additionalSupplierId;
		public String supplierInvoiceId;
		public String buyerId;
		public String additionalBuyerId;
		public int year;
		public XMLGregorianCalendar issueDate;
		public BigDecimal payableAmount;
		public String documentTypeCode;    // 380 invoice, 381 credit note
		public byte[] envelope;
		public final List<Status> statuses = new ArrayList<Status>();

		public Status lastStatus() {
			return statuses.get(statuses.size() - 1);
		}
	}

	/** The outcome of a send: the stored invoice, or an error code and message. */
	public static class SendResult {
		public Invoice invoice;
		public String errorCode;
		public String errorMessage;
	}

	/** Publishes the four FINA stand-ins on one store under http://127.0.0.1:port/{b2g,b2b,b2gws,b2bws}. */
	public static FinaStore publishAll(int port) {
		FinaStore store = new FinaStore();
		String base = "http://127.0.0.1:" + port + "/";
		store.endpoints.add(FinaB2GPkiStub.publish(base + "b2g", store));
		store.endpoints.add(FinaB2BPkiStub.publish(base + "b2b", store));
		store.endpoints.add(FinaB2GErpStub.publish(base + "b2gws", store));
		store.endpoints.add(FinaB2BErpStub.publish(base + "b2bws", store));
		return store;
	}

	/** Stops the endpoints publishAll started. */
	public void stop() {
		for (Endpoint e : endpoints) {
			e.stop();
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		publishAll(port);
		System.out.println("FINA stand-ins at http://127.0.0.1:" + port + "/{b2g,b2b,b2gws,b2bws}");
	}

	private final List<Endpoint> endpoints = new ArrayList<Endpoint>();
	private final List<Invoice> invoices = new ArrayList<Invoice>();
	private final AtomicLong nextId = new AtomicLong(1000001);

	/**
	 * Checks and stores one outgoing invoice. A refusal names the first fault found; an accepted
	 * invoice gets the next id, the current time and the status "received".
	 */
	public synchronized SendResult send(String channel, String supplierId, String additionalSupplierId,
			String supplierInvoiceId, String buyerId, String additionalBuyerId, byte[] invoiceEnvelope,
			byte[] creditNoteEnvelope) {
		SendResult r = new SendResult();
		byte[] env = invoiceEnvelope != null ? invoiceEnvelope : creditNoteEnvelope;
		String rootName = invoiceEnvelope != null ? "Invoice" : "CreditNote";
		if (supplierId == null || !supplierId.matches(ID_PATTERN)) {
			return refuse(r, "E001", "Neispravan identifikator dobavljača: " + supplierId);
		}
		if (buyerId == null || !buyerId.matches(ID_PATTERN)) {
			return refuse(r, "E002", "Neispravan identifikator primatelja: " + buyerId);
		}
		if (supplierInvoiceId == null || supplierInvoiceId.trim().length() == 0) {
			return refuse(r, "E003", "Nedostaje broj računa dobavljača");
		}
		if (env == null || env.length == 0) {
			return refuse(r, "E004", "Nedostaje dokument računa");
		}
		Element root;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			root = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(env)).getDocumentElement();
		} catch (Exception e) {
			return refuse(r, "E005", "Dokument nije ispravan XML: " + e.getMessage());
		}
		if (!rootName.equals(root.getLocalName())) {
			return refuse(r, "E006", "Dokument nije UBL " + rootName + " nego " + root.getLocalName());
		}
		String docId = child(root, "ID");
		if (!supplierInvoiceId.trim().equals(docId)) {
			return refuse(r, "E007", "Broj računa u dokumentu (" + docId + ") ne odgovara broju u omotnici ("
					+ supplierInvoiceId + ")");
		}
		String issue = child(root, "IssueDate");
		XMLGregorianCalendar issueDate;
		try {
			issueDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(issue);
		} catch (Exception e) {
			return refuse(r, "E008", "Nedostaje ili je neispravan datum izdavanja: " + issue);
		}
		if (find(supplierId, supplierInvoiceId.trim(), issueDate.getYear()) != null) {
			return refuse(r, "E009", "Račun " + supplierInvoiceId + " za " + issueDate.getYear() + ". već je zaprimljen");
		}
		Invoice inv = new Invoice();
		inv.id = BigInteger.valueOf(nextId.getAndIncrement());
		inv.timestamp = now();
		inv.channel = channel;
		inv.supplierId = supplierId;
		inv.additionalSupplierId = additionalSupplierId;
		inv.supplierInvoiceId = supplierInvoiceId.trim();
		inv.buyerId = buyerId;
		inv.additionalBuyerId = additionalBuyerId;
		inv.issueDate = issueDate;
		inv.year = issueDate.getYear();
		inv.documentTypeCode = invoiceEnvelope != null ? "380" : "381";
		inv.envelope = env;
		Element total = descendant(root, "PayableAmount");
		if (total != null) {
			try {
				inv.payableAmount = new BigDecimal(total.getTextContent().trim());
			} catch (NumberFormatException e) {
				inv.payableAmount = null;
			}
		}
		// On sending, this stub sets only the "received" status and never adds another on its own;
		// further statuses come only from callers of addStatus. The real service records the
		// buyer's answers as they arrive.
		addStatus(inv, STATUS_RECEIVED_CODE, STATUS_RECEIVED_TEXT, null, null);
		invoices.add(inv);
		r.invoice = inv;
		return r;
	}

	private static SendResult refuse(SendResult r, String code, String message) {
		r.errorCode = code;
		r.errorMessage = message;
		return r;
	}

	public synchronized Invoice find(String supplierId, String supplierInvoiceId, int year) {
		for (Invoice i : invoices) {
			if (i.supplierId.equals(supplierId) && i.supplierInvoiceId.equals(supplierInvoiceId) && i.year == year) {
				return i;
			}
		}
		return null;
	}

	public synchronized Invoice byId(BigInteger id) {
		for (Invoice i : invoices) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	/** Invoices of the channel sent by the supplier (outgoing) or to the buyer (incoming), in order. */
	public synchronized List<Invoice> list(String channel, String supplierId, String buyerId,
			XMLGregorianCalendar from, XMLGregorianCalendar to) {
		List<Invoice> l = new ArrayList<Invoice>();
		for (Invoice i : invoices) {
			if (!i.channel.equals(channel)) continue;
			if (supplierId != null && !i.supplierId.equals(supplierId)) continue;
			if (buyerId != null && !i.buyerId.equals(buyerId)) continue;
			if (from != null && i.timestamp.compare(dayStart(from)) < 0) continue;
			if (to != null && i.timestamp.compare(dayEnd(to)) > 0) continue;
			l.add(i);
		}
		return l;
	}

	/** Every participant id the service has seen, as supplier or buyer. */
	public synchronized Set<String> participants() {
		Set<String> s = new LinkedHashSet<String>();
		for (Invoice i : invoices) {
			s.add(i.supplierId);
			s.add(i.buyerId);
		}
		return s;
	}

	public synchronized void addStatus(Invoice inv, String code, String text, String note, BigDecimal partialAmount) {
		Status s = new Status();
		s.code = code;
		s.text = text;
		s.timestamp = now();
		s.note = note;
		s.partialAmount = partialAmount;
		inv.statuses.add(s);
	}

	/** Text of a buyer's status code (FINA's codes for the buyer's answer). */
	public static String statusText(String code) {
		if ("1".equals(code)) return "Preuzet";
		if ("2".equals(code)) return "Prihvaćen";
		if ("3".equals(code)) return "Odbijen";
		if ("4".equals(code)) return "Plaćen u potpunosti";
		if ("5".equals(code)) return "Djelomično plaćen";
		if (STATUS_RECEIVED_CODE.equals(code)) return STATUS_RECEIVED_TEXT;
		return null;
	}

	public static XMLGregorianCalendar now() {
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static XMLGregorianCalendar dayStart(XMLGregorianCalendar c) {
		XMLGregorianCalendar d = (XMLGregorianCalendar) c.clone();
		d.setTime(0, 0, 0, 0);
		return d;
	}

	private static XMLGregorianCalendar dayEnd(XMLGregorianCalendar c) {
		XMLGregorianCalendar d = (XMLGregorianCalendar) c.clone();
		d.setTime(23, 59, 59, 999);
		return d;
	}

	private static String child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
				return n.getTextContent().trim();
			}
		}
		return null;
	}

	private static Element descendant(Element parent, String localName) {
		org.w3c.dom.NodeList l = parent.getElementsByTagNameNS("*", localName);
		return l.getLength() > 0 ? (Element) l.item(0) : null;
	}
}
