package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for the EftPOS card terminal that util/eftpos/EftPosW
 * talks to over TCP at the address and port of the company's teftpos row (ipadresa, port; a row
 * without them gives 127.0.0.1:1500). It speaks EftPosW's exchange, one request a connection:
 *   ECR -> request frame: ID(8) ECR ID(6) "REQ" type(2) date yyMMdd(6) time HHmmss(6) status(3),
 *          then FS(0x1c) + field id + value for each field, then ETX(0x03);
 *   terminal -> the 8-digit ID as its acknowledgement, then the answer frame with the same header
 *          ("RSP", its status code from EftPosW.TRM_STATUS), its fields and field "1" whose
 *          subfields (RS(0x1e) + id + value) carry "b", the text shown to the cashier, and ETX;
 *   ECR -> the 8-digit ID: only an acknowledged answer is booked in the terminal's batch.
 * Amounts (field "A") are in cents. A purchase (0) or refund (6) goes into the batch under a new
 * invoice number (field "G") with an authorisation code ("H"); a reversal (7) takes the invoice
 * number "G" out of the batch (220 when it is not there); read totals (20) answers the count and
 * sum of the batch (401 when it is empty); terminal info (23) and keep alive (30) answer 000; any
 * other type 200, a frame that is not a request 120. A purchase of an amount marked with
 * odbij(...) is declined as a refused card (211).
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.EftPosStub [port, default 1500]
 *          then the teftpos row of the payment type's sifpos: ipadresa 127.0.0.1, port <port>
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import hr.obradex.util.eftpos.EftPosW;

public class EftPosStub {

	static final byte ETX = EftPosW.TRM_SEPARATOR_ETX, FS = EftPosW.TRM_SEPARATOR_FIELD, RS = EftPosW.TRM_SEPARATOR_RECORD;

	private final ServerSocket server;
	private final String terminal;
	/** The batch: invoice number to signed amount in cents (refunds negative). */
	private final Map<Integer, Long> batch = new LinkedHashMap<>();
	private final Set<Long> odbijeni = new HashSet<>();
	private int invoice = 0;

	/** Listens on 127.0.0.1 at this port (0: a free one). */
	public EftPosStub(int port, String terminal) throws IOException {
		this.terminal = terminal;
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "EftPosStub");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	/** Purchases of this amount are refused from now on. */
	public synchronized void odbij(double iznos) {
		odbijeni.add(Math.round(iznos * 100));
	}

	/** A copy of the booked batch. */
	public synchronized Map<Integer, Long> batch() {
		return new LinkedHashMap<>(batch);
	}

	public void close() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				new Thread(() -> session(s), "EftPosStub-session").start();
			} catch (IOException e) {
				if (!server.isClosed()) System.out.println("EftPosStub: " + e.getMessage());
			}
		}
	}

	private void session(Socket s) {
		try (Socket sock = s) {
			sock.setSoTimeout(150000);
			InputStream in = sock.getInputStream();
			OutputStream out = sock.getOutputStream();
			ByteArrayOutputStream req = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != ETX) req.write(b);
			if (b == -1) return;
			String msg = new String(req.toByteArray(), StandardCharsets.US_ASCII);
			String id = msg.length() >= 8 ? msg.substring(0, 8) : "00000000";
			out.write(id.getBytes(StandardCharsets.US_ASCII));
			Map<String, String> rsp = new LinkedHashMap<>();
			long[] booking = new long[1];
			String status = answer(msg, rsp, booking);
			String head = msg.length() >= 34 ? msg.substring(0, 14) + "RSP" + msg.substring(17, 31) : id + "000000RSP00000000000000";
			StringBuilder sb = new StringBuilder(head).append(status);
			String text = rsp.remove("b");
			for (Map.Entry<String, String> f : rsp.entrySet())
				sb.append((char) FS).append(f.getKey()).append(f.getValue());
			sb.append((char) FS).append('1').append((char) RS).append('b').append(text).append((char) ETX);
			out.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
			out.flush();
			byte[] ack = in.readNBytes(8);
			if (id.equals(new String(ack, StandardCharsets.US_ASCII)) && rsp.containsKey("G") && status.equals("000"))
				book(Integer.parseInt(rsp.get("G")), booking[0]);
		} catch (IOException e) {
			System.out.println("EftPosStub: " + e.getMessage());
		}
	}

	private synchronized void book(int g, long cents) {
		if (cents == 0) batch.remove(g);
		else batch.put(g, cents);
	}

	/** Fills the answer's fields ("b": the cashier's text) and returns its status code. */
	private synchronized String answer(String msg, Map<String, String> rsp, long[] booking) {
		if (msg.length() < 34 || !msg.startsWith("REQ", 14)) {
			rsp.put("b", "NEISPRAVNA PORUKA");
			return "120";
		}
		Map<String, String> f = new LinkedHashMap<>();
		for (String p : msg.substring(34).split(String.valueOf((char) FS)))
			if (p.length() > 0) f.put(p.substring(0, 1), p.substring(1));
		long cents = f.containsKey("A") ? Long.parseLong(f.get("A").trim()) : 0;
		switch (Integer.parseInt(msg.substring(17, 19))) {
		case EftPosW.TRM_TT_PURCHASE:
		case EftPosW.TRM_TT_REFUND:
			if (msg.startsWith("00", 17) && odbijeni.contains(cents)) {
				rsp.put("b", "ODBIJENO");
				return "211";
			}
			invoice++;
			rsp.put("A", String.valueOf(cents));
			rsp.put("F", terminal);
			rsp.put("G", String.format("%06d", invoice));
			rsp.put("H", String.format("%06d", (msg.hashCode() & 0x7fffffff) % 1000000));
			booking[0] = msg.startsWith("06", 17) ? -cents : cents;
			rsp.put("b", "ODOBRENO");
			return "000";
		case EftPosW.TRM_TT_REVERSAL:
			int g = f.containsKey("G") ? Integer.parseInt(f.get("G").trim()) : 0;
			if (!batch.containsKey(g)) {
				rsp.put("b", "NEPOSTOJECI RACUN");
				return "220";
			}
			rsp.put("G", String.format("%06d", g));
			rsp.put("b", "PONISTENO");
			return "000";
		case EftPosW.TRM_TT_READ_TOTALS:
			if (batch.isEmpty()) {
				rsp.put("b", "NEMA TRANSAKCIJA");
				return "401";
			}
			rsp.put("A", String.valueOf(batch.values().stream().mapToLong(Long::longValue).sum()));
			rsp.put("b", "BROJ TRANSAKCIJA " + batch.size());
			return "000";
		case EftPosW.TRM_TT_GET_INFO:
			rsp.put("F", terminal);
			rsp.put("b", "TERMINAL " + terminal);
			return "000";
		case EftPosW.TRM_TT_KEEP_ALIVE:
			rsp.put("b", "OK");
			return "000";
		default:
			rsp.put("b", "NEPODRZANA TRANSAKCIJA");
			return "200";
		}
	}

	public static void main(String[] args) throws Exception {
		EftPosStub s = new EftPosStub(args.length > 0 ? Integer.parseInt(args[0]) : 1500, "STUB0001");
		System.out.println("EftPosStub listening on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}
}
