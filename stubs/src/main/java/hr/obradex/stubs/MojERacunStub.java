/*
 * Every request goes through handle, which checks the method, the JSON body, the credential fields
 * and an 11-digit CompanyId. It then dispatches under the instance lock to send, inbox, receive or
 * status, which all read and write the shared documents list. Any Refused becomes the 400 error
 * object.
 */
package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for the moj-eRačun JSON service that util/eracun/ERacun
 * (posalji_MOJ, prihvati_MOJ, StatusRacuna_MOJ; ERACUN/ER_SERVIS = 2) calls at the ERACUN/ER_URL
 * setting: POST <ER_URL>send, queryInbox, receive and queryDocumentProcessStatusOutbox. Runs on the
 * JDK's com.sun.net.httpserver.HttpServer over plain http. The send File is what ERacun_Moj.marshall()
 * writes: the FINA OutgoingInvoicesData v3.2 envelope with the UBL Invoice (or CreditNote) in its
 * InvoiceEnvelope (a bare UBL document is taken too). It keeps every document it accepts in
 * memory, gives it an ElectronicId and a Created time, puts it in the receiver's inbox (the OIB of
 * the UBL AccountingCustomerParty) and answers status, inbox and receive queries from that. A
 * request lacking a field or carrying a document that is not a UBL invoice gets HTTP 400 with the
 * error object the client reads ({"": {"Value": code, "Messages": [...]}}).
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.MojERacunStub [port]
 *          then ERACUN/ER_URL = http://127.0.0.1:<port>/apis/v2/
 */

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MojERacunStub {

	public static final String BASE = "/apis/v2/";

	/** One stored document. */
	public static class Document {
		public int electronicId;
		public Date created;
		public String senderOib;
		public String receiverOib;
		public String documentNr;
		public int year;
		public String xml;
		/**
		 * A stored document keeps status 30 Poslan and process status 0 Zaprimljen, because
		 * nothing in this stub changes them. On moj-eRačun these statuses move on as the receiver
		 * handles the document.
		 */
		public int statusId = 30;
		public String statusName = "Poslan";
		public int processStatusId = 0;
		public String processStatusName = "Zaprimljen";
		public String rejectReason = "";
	}

	public final List<Document> documents = new ArrayList<Document>();
	private int nextId = 5000001;
	private HttpServer server;

	/** Starts the server on 127.0.0.1 (port 0 = any free one); getUrl() gives the ER_URL value. */
	public MojERacunStub start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(BASE + "send", ex -> handle(ex, "send"));
		server.createContext(BASE + "queryInbox", ex -> handle(ex, "queryInbox"));
		server.createContext(BASE + "receive", ex -> handle(ex, "receive"));
		server.createContext(BASE + "queryDocumentProcessStatusOutbox", ex -> handle(ex, "status"));
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
	}

	public static void main(String[] args) throws IOException {
		MojERacunStub s = new MojERacunStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
		System.out.println("moj-eRacun stand-in at " + s.getUrl() + " (ERACUN/ER_URL)");
	}

	private static class Refused extends Exception {
		final String code;

		Refused(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void handle(HttpExchange ex, String op) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		String body;
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				throw new Refused("405", "Dozvoljen je samo POST");
			}
			JsonObject req;
			try (InputStream in = ex.getRequestBody()) {
				req = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
			} catch (RuntimeException e) {
				throw new Refused("400", "Zahtjev nije ispravan JSON");
			}
			if (req == null) {
				throw new Refused("400", "Prazan zahtjev");
			}
			// This stub checks only that Username, Password and SoftwareId are present, while
			// moj-eRačun itself checks the credentials against the account.
			for (String f : new String[] { "Username", "Password", "SoftwareId" }) {
				if (text(req, f).length() == 0) {
					throw new Refused("400", "Nedostaje " + f);
				}
			}
			String company = text(req, "CompanyId");
			if (!company.matches("\\d{11}")) {
				throw new Refused("400", "Neispravan CompanyId: " + company);
			}
			synchronized (this) {
				if (op.equals("send")) {
					body = send(company, text(req, "File"));
				} else if (op.equals("queryInbox")) {
					body = inbox(company, text(req, "From"), text(req, "To"));
				} else if (op.equals("receive")) {
					body = receive(company, text(req, "ElectronicId"));
					type = "application/xml; charset=utf-8";
				} else {
					body = status(company, text(req, "InvoiceNumber"), text(req, "InvoiceYear"));
				}
			}
		} catch (Refused r) {
			status = 400;
			JsonObject err = new JsonObject();
			err.addProperty("Value", r.code);
			JsonArray msgs = new JsonArray();
			msgs.add(r.getMessage());
			err.add("Messages", msgs);
			JsonObject o = new JsonObject();
			o.add("", err);
			body = o.toString();
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static String text(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private String send(String company, String file) throws Refused {
		if (file.length() == 0) {
			throw new Refused("400", "Nedostaje File");
		}
		Element root;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			root = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8)))
					.getDocumentElement();
		} catch (Exception e) {
			throw new Refused("400", "File nije ispravan XML: " + e.getMessage());
		}
		if ("OutgoingInvoicesData".equals(root.getLocalName())) {
			root = envelopeDocument(root);
		}
		if (root == null || !"Invoice".equals(root.getLocalName()) && !"CreditNote".equals(root.getLocalName())) {
			throw new Refused("400", "File nije UBL račun");
		}
		String nr = child(root, "ID");
		String issue = child(root, "IssueDate");
		if (nr == null || nr.length() == 0) {
			throw new Refused("400", "Račun nema broj (cbc:ID)");
		}
		if (issue == null || !issue.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			throw new Refused("400", "Račun nema datum izdavanja (cbc:IssueDate)");
		}
		String receiver = oib(root, "AccountingCustomerParty");
		if (receiver == null) {
			throw new Refused("400", "Račun nema OIB kupca");
		}
		int year = Integer.parseInt(issue.substring(0, 4));
		for (Document d : documents) {
			if (d.senderOib.equals(company) && d.documentNr.equals(nr) && d.year == year) {
				throw new Refused("400", "Račun " + nr + " za " + year + ". već je poslan");
			}
		}
		Document d = new Document();
		d.electronicId = nextId++;
		d.created = new Date();
		d.senderOib = company;
		d.receiverOib = receiver;
		d.documentNr = nr;
		d.year = year;
		d.xml = file;
		documents.add(d);
		JsonObject o = new JsonObject();
		o.addProperty("ElectronicId", d.electronicId);
		o.addProperty("DocumentNr", d.documentNr);
		o.addProperty("DocumentTypeId", 1);
		o.addProperty("DocumentTypeName", "Račun");
		o.addProperty("StatusId", d.statusId);
		o.addProperty("StatusName", d.statusName);
		o.addProperty("RecipientBusinessNumber", d.receiverOib);
		o.addProperty("Created", iso(d.created));
		o.addProperty("Sent", iso(d.created));
		return o.toString();
	}

	private String inbox(String company, String from, String to) throws Refused {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		JsonArray a = new JsonArray();
		for (Document d : documents) {
			String day = f.format(d.created);
			if (!d.receiverOib.equals(company)) continue;
			if (from.length() > 0 && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
			if (to.length() > 0 && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
			JsonObject o = new JsonObject();
			o.addProperty("ElectronicId", d.electronicId);
			o.addProperty("DocumentNr", d.documentNr);
			o.addProperty("DocumentTypeId", 1);
			o.addProperty("DocumentTypeName", "Račun");
			o.addProperty("StatusId", d.statusId);
			o.addProperty("StatusName", d.statusName);
			o.addProperty("SenderBusinessNumber", d.senderOib);
			o.addProperty("Sent", iso(d.created));
			a.add(o);
		}
		return a.toString();
	}

	private String receive(String company, String id) throws Refused {
		String clean = id.replace("\"", "");
		for (Document d : documents) {
			if (String.valueOf(d.electronicId).equals(clean) && d.receiverOib.equals(company)) {
				return d.xml;
			}
		}
		throw new Refused("404", "Dokument " + id + " nije pronađen");
	}

	private String status(String company, String number, String year) {
		JsonArray a = new JsonArray();
		for (Document d : documents) {
			if (d.senderOib.equals(company) && d.documentNr.equals(number) && String.valueOf(d.year).equals(year)) {
				JsonObject o = new JsonObject();
				o.addProperty("ElectronicId", d.electronicId);
				o.addProperty("DocumentNr", d.documentNr);
				o.addProperty("StatusId", d.statusId);
				o.addProperty("StatusName", d.statusName);
				o.addProperty("DocumentProcessStatusId", d.processStatusId);
				o.addProperty("DocumentProcessStatusName", d.processStatusName);
				o.addProperty("RejectReason", d.rejectReason);
				a.add(o);
			}
		}
		return a.toString();
	}

	private static String iso(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(d);
	}

	private static String child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())) {
				return n.getTextContent().trim();
			}
		}
		return null;
	}

	/** The UBL Invoice or CreditNote inside the envelope's InvoiceEnvelope, or null. */
	private static Element envelopeDocument(Element envelope) {
		for (String n : new String[] { "Invoice", "CreditNote" }) {
			NodeList l = envelope.getElementsByTagNameNS("urn:oasis:names:specification:ubl:schema:xsd:" + n + "-2", n);
			if (l.getLength() > 0) {
				return (Element) l.item(0);
			}
		}
		return null;
	}

	/** The 11-digit OIB under the party element (EndpointID, PartyIdentification or tax CompanyID). */
	private static String oib(Element root, String party) {
		NodeList l = root.getElementsByTagNameNS("*", party);
		if (l.getLength() == 0) {
			return null;
		}
		NodeList all = ((Element) l.item(0)).getElementsByTagNameNS("*", "*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			String n = e.getLocalName();
			if (n.equals("EndpointID") || n.equals("ID") || n.equals("CompanyID")) {
				String v = e.getTextContent().trim().replaceFirst("^(HR|9934:)", "");
				if (v.matches("\\d{11}")) {
					return v;
				}
			}
		}
		return null;
	}
}
