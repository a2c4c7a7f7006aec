/*
 * Runs one request/response exchange with a payment terminal on its own thread. A request method
 * (purchase, refund, reversal, readTotals, getTerminalInfo, keepAlive) fills the shared request
 * message, sets the state to send-request and starts the session clock. run() then polls the
 * connector, collects bytes in recbuf and moves through these steps: send the request, wait for
 * the echoed transaction ID, wait for a response ending in ETX, and send the ID back. The response
 * is parsed into res. Progress, the countdown and errors go to the one listener as property change
 * events, and each pass starts by checking the shutdown flag, which ends the thread after firing
 * "completed".
 */
package hr.obradex.util.eftpos;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * One instance owns one connector and one request/response pair, and a thread can only be started
 * once, so an instance serves transactions until its first shutdown.
 */
public class EftPosW extends Thread {
	public static final byte TRM_COMMTYPE_TCPIP = 0;
	public static final byte TRM_COMMTYPE_SERIAL = 1;

	public static final String TRM_MESSAGE_TYPE_REQUEST = "REQ";
	public static final String TRM_MESSAGE_TYPE_RESPONSE = "RSP";

	public static final byte TRM_MESSAGE_ACK = 0x06;
	public static final byte TRM_MESSAGE_NAK = 0x15;

	/**
	 * ETX ends a whole message, FS comes before each one-character field id, and RS comes before
	 * each one-character subfield id inside a field.
	 */
	public static final byte TRM_SEPARATOR_ETX         = 0x03;
	public static final byte TRM_SEPARATOR_FIELD       = 0x1c;
	public static final byte TRM_SEPARATOR_RECORD      = 0x1e;
	public static final byte TRM_SEPARATOR_UNIT        = 0x1f;

	// minimalna velicina headera poruke
	public static final int TRM_HEADER_SIZEMIN = 35;

	/**
	 * Transaction type codes, written into the two-digit header slot by marshallb.
	 */
	public static final int TRM_TT_PURCHASE      =  0;
	public static final int TRM_TT_PREAUTH       =  1;
	public static final int TRM_TT_PREAUTH_COMP  =  3;
	public static final int TRM_TT_CASH_ADV      =  4;
	public static final int TRM_TT_PUR_CASHBACK  =  5;
	public static final int TRM_TT_REFUND        =  6;
	public static final int TRM_TT_REVERSAL      =  7;
	public static final int TRM_TT_READ_TOTALS   = 20;
	public static final int TRM_TT_GET_INFO      = 23;
	public static final int TRM_TT_INITIALIZE    = 24;
	public static final int TRM_TT_KEEP_ALIVE    = 30;

	/**
	 * Pairs of three-digit status code and text, copied into trm_status once so that getStatusText
	 * can look them up by code.
	 */
	public static final String TRM_STATUS[][] = { 
		{"000", "Processing OK"},
		{"100", "No paper"},
		{"110", "No communication"},
		{"120", "Invalid message format"},
		{"200", "Transaction not supported"},
		{"210", "Card not supported"},
		{"211", "Invalid card"},
		{"212", "Expired card"},
		{"220", "Invalid Invoice number"},
		{"230", "Invalid Currency code"},
		{"231", "Preauth Expired"},
		{"232", "Preauth Not Found"},
		{"233", "Preauth Already Completed"},
		{"300", "No crypto key"},
		{"400", "Batch full"},
		{"401", "Batch empty"},
		{"410", "Memory Error"},
		{"500", "User canceled"},
		{"510", "Timeout (prior to authorization)"},
		{"600", "Busy"},
		{"601", "Busy \u2013 download in progress"},
		{"602", "Busy \u2013 settlement in progress"},
		{"700", "Last transaction not available"},
		{"900", "General error" } 
	};

	/**
	 * Shared by all instances and null until the first constructor call fills it, so getStatusText
	 * returns "" before any instance exists.
	 */
	public static HashMap<String,String> trm_status = null;

	/**
	 * Taken from the connector; only the TCP/IP value lets run leave the WAITACK and WAITRSP
	 * states.
	 */
	private byte trm_commtype;
	private String trm_name;
	private int trm_ecrid;
	// konektor - ovisi o tipu komunikacije - seriski ili tcpip
	private EftConnector conn;

	// request i response struktura - dupli tipovi, ali stalno postoje/recikliraju se
	private EftMessage req;
	// prijamni buffer - tu ide append s cijelom porukom
	byte recbuf[] = new byte[0];

	private EftMessage res;

	// izlazni interface koji salje rezultat sto se TCP komunikacije tice
	private PropertyChangeListener listener;

	/**
	 * Written by the request methods on the caller's thread and read by run on this thread;
	 * volatile makes the change visible to run.
	 */
	volatile int t_state;

	/**
	 * Set by run on a read or write error, on timeout or on completion, or by cancel from another
	 * thread; run checks it at the top of every pass.
	 */
	volatile boolean shutdown = false;

	// session info
	public static final int TS_IDLE              = 0;
	public static final int TS1_SNDREQ           = 1;
	public static final int TS1_WAITACK          = 2;
	public static final int TS1_WAITRSP          = 3;
	public static final int TS1_SNDACK           = 4;

	/**
	 * startsession is set by startSession, seslen is the budget in seconds, and sestimer holds the
	 * last remaining-seconds value sent to the listener.
	 */
	long startsession, nowsession, seslen, sestimer;
	{
		seslen = 120;  // 2 minute
	}


	// constructor
	public EftPosW(String tname, int ecrid, String ipaddr, String port, int speed, int parity, int databits, int stopbits) {
		t_state = TS_IDLE;
		trm_name = tname;
		trm_ecrid = ecrid;
		// komunikacije
		conn = new EftConnector(ipaddr, port, speed, parity, databits, stopbits);
		// The connector decides the type from the constructor arguments.
		trm_commtype = conn.getCommType();
		// poruke
		req = new EftMessage();
		res = new EftMessage();
		// Fills the shared status map only on first construction.
		napuniStatuse();
	}

	/**
	 * Only one listener is kept, and a later call replaces it. run and the request methods call it
	 * with no null check, so it must be set before start() or any request.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Sleeps about 10 ms per pass while a transaction is active and 200 ms while idle. Each pass
	 * checks shutdown, reads any available bytes, reports the state name, updates the countdown
	 * and then runs the current state's step.
	 */
	public void run() {
		// brojilo za ovo sto je dobio u read-u
		int numberReceived = 0;

		// za NOP timer
		long nowtm;
		long rcvtm;
		long reqtm;

		String stname = "";

		// prolaz po consumeru
		byte buffer[] = new byte[2050];
		
		nowtm = System.currentTimeMillis();
		rcvtm = nowtm;
		reqtm = nowtm;		

		while (true) {
			// Close errors are ignored so that "completed" is still fired, with res as both old
			// and new value, before the thread ends.
			if (shutdown) {
				try { 
					conn.close(); 
				} catch (Exception e) {
				}
				listener.propertyChange( new PropertyChangeEvent(this, "completed", res, res));
				return;
			}

			if (t_state == TS_IDLE) {
				synchronized(this){
					try {
						// Inside run the current thread is this object, so this waits on the
						// monitor taken just above. Waiting releases that monitor, so the
						// synchronized request methods can enter during the pause.
						Thread.currentThread().wait(200);
					} catch (Exception ioe) {
						Fun.MyDebug("EftPosW: idle wait: "+ioe.getMessage());
					}
				}
			} else {
				// na potrosnji spavaj samo minimalno
				if (conn.available()>0) {
					try {
						// A read failure ends the session with status 900.
						numberReceived = conn.read(buffer, buffer.length);
					} catch (IOException e) {
						res.setStatusCode(900);
						res.setStatusError(e.getMessage());
						shutdown = true;
						Fun.MyDebug("EftPosW.read():"+e.getMessage());
						continue;
					}
					// Only the numberReceived bytes actually read are appended, so a message split
					// over several reads builds up in recbuf.
					recbuf = appendBytes(recbuf, buffer, numberReceived);
				}

				synchronized(this){
					try {
						Thread.currentThread().wait(10);
					} catch (Exception ioe) {
						Fun.MyDebug("EftPosW: rcv wait: "+ioe.getMessage());
					}
				}
			}

			// The state name is sent as a "greska" event on every pass, not only when the state
			// changes.
			stname = "";
			if (t_state==0) stname = "IDLE";
			if (t_state==1) stname = "SND REQ";
			if (t_state==2) stname = "WAIT ACK";
			if (t_state==3) stname = "WAIT RSP";
			if (t_state==4) stname = "SND ACK";
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", stname ));

			// timer
			nowsession = System.currentTimeMillis();
			// Remaining seconds, clamped at zero. With seslen 120 and 45000 ms elapsed, this gives
			// 120 - 45 = 75. Before any session, startsession is 0, so sst clamps to 0 and equals
			// the initial sestimer of 0; no event or timeout fires.
			long sst = seslen - ((nowsession - startsession)/1000);
			if (sst<0) sst = 0;
			// Firing only on change limits timer events to about one per second.
			if (sestimer != sst) {
				sestimer = sst;
				listener.propertyChange( new PropertyChangeEvent(this, "timer", new Long(0), new Long(sestimer)));
				// At zero the session fails with status 900, and the one-second wait runs before
				// the next pass sees shutdown.
				if (sestimer==0) {
					res.setStatusCode(900);
					res.setStatusError("Sesija je istekla - transakcija prekinuta!");
					shutdown = true;
					listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Sesija je istekla - transakcija prekinuta!" ));
					synchronized(this){
						try {
							Thread.currentThread().wait(1000);
						} catch (Exception ioe) {
							Fun.MyDebug("EftPosW: session timeout wait: "+ioe.getMessage());
						}
					}
				}
			}

			switch(t_state) {
			case TS_IDLE:
				continue;
			case TS1_SNDREQ:
				reqtm = rcvtm = System.currentTimeMillis();
				// The request frame is the marshalled header and fields with ETX appended.
				byte wm[] = appendByte(marshallb(req), TRM_SEPARATOR_ETX);
				try {
					conn.write(wm);
				} catch (IOException e) {
					res.setStatusCode(900);
					res.setStatusError(e.getMessage());
					Fun.MyDebug("EftPosW:SNDREQ.write():"+e.getMessage());
					shutdown = true;
				}
				// The state advances even if the write failed; the shutdown flag then ends the
				// loop on the next pass.
				t_state = TS1_WAITACK;
				continue;
			case TS1_WAITACK:
				// Over TCP/IP the acknowledgement is the request's 8-digit transaction ID,
				// compared as a number. On a match those 8 bytes are removed, and any bytes after
				// them may already be the start of the response. On a mismatch the buffer is left
				// as is and the state stays until the session times out.
				if (recbuf.length>0) {
					rcvtm = System.currentTimeMillis();
					if (trm_commtype == TRM_COMMTYPE_TCPIP) {
						// ACK je ID transakcije (8 znakova) - skini ga s pocetka buffera
						if (recbuf.length >= 8) {
							if (req.getTransactionID() == Fun.Str2Int(new String(Arrays.copyOfRange(recbuf, 0, 8), StandardCharsets.US_ASCII))) {
								// ostatak ponovno stavi u buffer
								recbuf = Arrays.copyOfRange(recbuf, 8, recbuf.length);
								t_state = TS1_WAITRSP;
							}
						}
					}
				}
				continue;
			case TS1_WAITRSP:
				if (trm_commtype == TRM_COMMTYPE_TCPIP) { 
					// The response counts as complete once an ETX appears anywhere in the buffer,
					// and then the whole buffer is parsed into res.
					if (arrayIndex(recbuf, TRM_SEPARATOR_ETX)>=0) {
						nowtm = System.currentTimeMillis();
						parse(recbuf, res);
						t_state = TS1_SNDACK;
					}
				}
				continue;
			case TS1_SNDACK:
				byte puk[];
				try {
					// The reply is the same zero-padded transaction ID; for example, ID 1234 is
					// sent as "00001234".
					puk = RFormat.FormatInteger(req.getTransactionID(), "00000000").getBytes(StandardCharsets.US_ASCII);
					conn.write(puk);
				} catch (IOException e) {
					res.setStatusCode(900);
					res.setStatusError(e.getMessage());
					Fun.MyDebug("EftPosW:SNDACK.write():"+e.getMessage());
					shutdown = true;
				}
				String odgovor = "";
				try {
					// tekst odgovora terminala
					Object err = res.getField("1", "b");
					if (err!=null) odgovor = err.toString();
				} catch (Exception e) {
					Fun.MyDebug("EftPosW:SNDACK.getresponsetext:"+e.getMessage());
				}
				listener.propertyChange( new PropertyChangeEvent(this, "greska", "", odgovor ));
				
				try {
					// After a one-second pause the state returns to idle and shutdown is set, so
					// the thread ends after this one transaction.
					Thread.currentThread().sleep(1000);
				} catch (Exception e) {}

				t_state = TS_IDLE;
				shutdown = true;
				continue;
			default:
				res.setStatusCode(900);
				res.setStatusError("EftPosW: invalid state: "+t_state);
				Fun.MyDebug("EftPosW: invalid state: "+t_state);
				shutdown = true;
				continue;
			}
		}
	}

	/**
	 * True from the moment a request method accepts a request until the SNDACK step finishes; if a
	 * session ends another way, t_state keeps its last non-idle value.
	 */
	public boolean working() {
		if (t_state != TS_IDLE) return true;
		return false;
	}

	/**
	 * Not synchronized, so it can be called from any thread; run notices the flag on its next
	 * pass, closes the connection and fires "completed" with this status.
	 */
	public void cancel() {
		res.setStatusCode(900);
		res.setStatusError("Transakcija je prekinuta");
		shutdown = true;
	}
	/**
	 * sestimer starts equal to seslen, so the first timer event comes when the remaining time
	 * drops to 119.
	 */
	public void startSession() {
		nowsession = System.currentTimeMillis();
		startsession = nowsession;
		sestimer = seslen;
	}

	/**
	 * Builds the static map only once; later instances see it non-null and return at once.
	 */
	private void napuniStatuse() {
		if (trm_status != null) return;
		trm_status = new HashMap<String,String>();
		for (int i = 0 ; i < TRM_STATUS.length ; i++ ) {
			trm_status.put(TRM_STATUS[i][0], TRM_STATUS[i][1]);
		}
	}

	/**
	 * The lookup key comes from RFormat.RFormat(code, 0, 3) and must match the three-character
	 * codes of TRM_STATUS; an unknown code gives "".
	 */
	public static String getStatusText(int code) {
		if (trm_status == null) return "";
		Object ost = trm_status.get(RFormat.RFormat(code, 0, 3));
		if (ost == null) return "";
		return ost.toString();
	}
	
	/**
	 * Folds the characters of a random UUID string into an int. Each step XORs in a byte and
	 * shifts left, and if bit 31 is set, XOR with 0xFFFFFFFF flips all 32 bits and clears it. The
	 * value therefore stays non-negative, and 1 + (tid % 99999999) lands in 1..99999999, which
	 * fits the 8-digit header slot.
	 */
	public int UUID2TID() {
		int tid = -1412567125; // 0xABCDEFAB
		
		try {
			UUID id = UUID.randomUUID();
			String sid = id.toString();
			byte bid[] = sid.getBytes();
			for(int i=0;i<bid.length;i++) {
				tid ^= bid[i];
				tid <<= 1;
				if( ( tid & (1L<<31) ) != 0) {
					tid ^= 4294967295L;
				}
			}
			tid = 1+(tid%99999999);
		} catch(Exception e) {
			System.out.println("UUID2TID error: "+e.getMessage());
			e.printStackTrace(); 
		}
		
		return tid;
	}

	/**
	 * Returns the same response object that run keeps filling until "completed" fires.
	 */
	public synchronized EftMessage getResult() {
		return res;
	}

	/**
	 * All request methods follow this pattern. If a transaction is still running, they report it
	 * and return. Otherwise they reset req, give it a fresh ID, the ECR id, type REQ, the
	 * transaction type, and the date and time as ints; setting t_state then hands the request to
	 * run. A time of 09:05:30 becomes "090530", then 90530, and marshallb pads it back to six
	 * digits.
	 */
	public synchronized void readTotals() {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_READ_TOTALS);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Same as readTotals but asks for terminal information; it carries no fields.
	 */
	public synchronized void getTerminalInfo() {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_GET_INFO);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Purchase request with the amount in field "A", passed to setField with 12 and 2.
	 */
	public synchronized void purchase(double iznos) throws BMException {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_PURCHASE);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		// iznos
		req.setField("A", iznos, 12, 2);
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Same as purchase, with the refund transaction type.
	 */
	public synchronized void refund(double iznos) throws BMException {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_REFUND);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		// iznos
		req.setField("A", iznos, 12, 2);
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Reversal request with brrac in field "G", passed to setField with 6 and 0.
	 */
	public synchronized void reversal(int brrac) throws BMException {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_REVERSAL);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		req.setField("G", brrac, 6, 0);
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Keep-alive request with header only.
	 */
	public synchronized void keepAlive() throws BMException {
		if (working()) {
			listener.propertyChange( new PropertyChangeEvent(this, "greska", "", "Prethodna transakcija ("+req.getTransactionType()+") jo\u0161 nije zavr\u0161ila ???" ));
			return;
		}
		req.reset();
		Date td = new Date();
		req.setTransactionID(UUID2TID());
		req.setECRID(trm_ecrid);
		req.setMessageType(TRM_MESSAGE_TYPE_REQUEST);
		req.setTransactionType(TRM_TT_KEEP_ALIVE);
		req.setTransactionDate(Fun.Str2Int(Fun.FormatDate(td, "yyMMdd")));
		req.setTransactionTime(Fun.Str2Int(Fun.FormatDate(td, "HHmmss")));
		// puni request
		t_state = TS1_SNDREQ;
		startSession();
	}

	/**
	 * Returns the first index of b, or -1 if it is absent.
	 */
	int arrayIndex(byte a[], byte b) {
		for( int i = 0 ; i < a.length ; i++ ) {
			if (a[i] == b) return i;
		}
		return -1;
	}

	/**
	 * Allocates and copies a new array on each call, so building a message byte by byte costs a
	 * copy per append.
	 */
	byte[] appendByte(byte a[], byte b) {
		byte result[] = new byte[a.length+1];
		System.arraycopy(a, 0, result, 0, a.length);
		result[a.length] = b;
		return result;
	}

	byte[] appendBytes(byte a[], byte b[]) {
		return appendBytes(a, b, b.length);
	}

	/**
	 * blength lets run append only the filled part of its read buffer; it must not exceed
	 * b.length.
	 */
	byte[] appendBytes(byte a[], byte b[], int blength) {
		byte result[] = new byte[a.length+blength];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, blength);
		return result;
	}

	/**
	 * Same bytes as marshallb, read as an ASCII string.
	 */
	public String marshall(EftMessage mh) {
		return new String(marshallb(mh), StandardCharsets.US_ASCII);
	}

	/**
	 * The header is 34 ASCII bytes: ID (8 digits), ECR id (6), message type (3), transaction type
	 * (2), date (6), time (6) and status (3), at the same offsets parse reads. For each field it
	 * writes FS, the key and the value; a HashMap value instead gives RS, subkey and value for
	 * each entry. Field order follows HashMap iteration, and on an exception the bytes built so
	 * far are returned. ETX is not added here.
	 */
	public byte[] marshallb(EftMessage mh) {
		byte mb[] = new byte[0];

		try {
			mb = appendBytes(mb, RFormat.FormatInteger(mh.getTransactionID(), "00000000").getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, RFormat.FormatInteger(mh.getECRID(), "000000").getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, mh.getMessageType().getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, RFormat.FormatInteger(mh.getTransactionType(), "00").getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, RFormat.FormatInteger(mh.getTransactionDate(), "000000").getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, RFormat.FormatInteger(mh.getTransactionTime(), "000000").getBytes(StandardCharsets.US_ASCII));
			mb = appendBytes(mb, RFormat.FormatInteger( mh.getStatusCode(), "000").getBytes(StandardCharsets.US_ASCII));
			// fieldovi gore su obvezni...
			HashMap fm = mh.getFieldsMap();
			Set keyset = fm.keySet();
			Iterator oKi = keyset.iterator();
			Object key = null;
			// next() throws when there are no more keys, and the catch turns that into null, which
			// ends the loop.
			try { key = oKi.next(); } catch(Exception e1) { key=null; };
			while (key != null) {
				String sKey = key.toString();
				Object oS = fm.get(sKey);
				// u sKey je id polja, a u oS vrijednost ili HashMap podpolja
				mb = appendByte(mb, TRM_SEPARATOR_FIELD);
				mb = appendBytes(mb, sKey.getBytes(StandardCharsets.US_ASCII));
				if (oS instanceof HashMap) {
					HashMap subfm = (HashMap) oS;
					// podpolje
					Set subkeyset = subfm.keySet();
					Iterator suboKi = subkeyset.iterator();
					Object subkey = null;
					try { subkey = suboKi.next(); } catch(Exception e1) { subkey=null; };
					while (subkey != null) {
						String subsKey = subkey.toString();
						Object suboS = subfm.get(subsKey);
						mb = appendByte(mb, TRM_SEPARATOR_RECORD);
						mb = appendBytes(mb, subsKey.getBytes(StandardCharsets.US_ASCII));
						mb = appendBytes(mb, suboS.toString().getBytes(StandardCharsets.US_ASCII));
						try { subkey = suboKi.next(); } catch(Exception e1) { subkey=null; };
					}
				} else {
					mb = appendBytes(mb, oS.toString().getBytes(StandardCharsets.US_ASCII));
				}
				try { key = oKi.next(); } catch(Exception e1) { key=null; };
			}
			// gotovo - vrati
			return mb;
		} catch (Exception e) {
			System.out.println("EftPosW.marshallb(): "+e.getMessage());
			e.printStackTrace();
		}
		return mb;
	}

	/**
	 * Scans from just after the field id "1". Each RS starts a subfield whose id is the next byte,
	 * and its value runs to the next RS, FS or ETX. For FS '1' RS 'a' "OK" RS 'b' "Approved" ETX,
	 * it stores ("1","a","OK") and ("1","b","Approved"). It returns the index just before the
	 * terminator, or 0 after setting status 120 (no terminator) or 900 (exception).
	 */
	public int parseSubFields(String fid, byte[] msg, int mp, EftMessage rsp) {
		int pfi = mp;
		try {
			String subfid = "";
			int fidbeg = 0;
			while(mp < msg.length) {
				if( (msg[mp]==TRM_SEPARATOR_ETX) || (msg[mp]==TRM_SEPARATOR_FIELD) ) {
					// kraj podpolja
					if (subfid.length() > 0) { 
						rsp.setField(fid, subfid, new String(msg, fidbeg, mp-fidbeg, StandardCharsets.US_ASCII));
					}
					// kraj podpolja+polja+poruke
					return (mp - 1);
				}
				if( msg[mp]==TRM_SEPARATOR_RECORD ) {
					mp++;
					if(mp >= msg.length) break;
					// prethodni opet upisi - ako postoji
					if (subfid.length() > 0) { 
						// mp is already one past the RS, so the extra -1 keeps the separator out
						// of the previous value.
						rsp.setField(fid, subfid, new String(msg, fidbeg, mp-fidbeg-1, StandardCharsets.US_ASCII));
					}
					// ubuduce je ovo subfid
					subfid = new String(msg, mp, 1, StandardCharsets.US_ASCII);
					mp++;
					fidbeg = mp;
					continue;
				}
				mp++;
			}
			// Reached when the bytes run out, or RS is the last byte, with no FS or ETX found.
			if (pfi > 0) { 
				pfi = 0; 
				rsp.setStatusError("Nedostaje ETX na kraju poruke (originalni status je "+rsp.getStatusCode()+")");
				rsp.setStatusCode(120);
			}
		} catch (Exception e) {
			pfi = 0;
			rsp.setStatusCode(900);
			rsp.setStatusError(e.getMessage());
		}
		return pfi;
	}

	/**
	 * Reads the fixed header, then requires byte 34 to be FS or ETX. Each FS is followed by a
	 * one-character field id, and the value runs to the next FS or ETX; field "1" is handed to
	 * parseSubFields. A missing ETX gives status 120 with the original status kept in the error
	 * text, and any exception gives 900.
	 */
	public void parse(byte msg[], EftMessage rsp) {
		try {
			// The header fields take 8+6+3+2+6+6+3 = 34 bytes, so a minimum of 35 requires at
			// least one byte after the header.
			if (msg.length < TRM_HEADER_SIZEMIN) {
				rsp.setStatusCode(120);
				rsp.setStatusError("Response too short ("+msg.length+" bytes)");
				return;
			}
			//  prvo header
			rsp.setTransactionID(Fun.Str2Int(new String(msg, 0, 8, StandardCharsets.US_ASCII)));
			rsp.setECRID(Fun.Str2Int(new String(msg, 8, 6, StandardCharsets.US_ASCII)));
			rsp.setMessageType(new String(msg, 14, 3, StandardCharsets.US_ASCII));
			rsp.setTransactionType(Fun.Str2Int(new String(msg, 17, 2, StandardCharsets.US_ASCII)));
			rsp.setTransactionDate(Fun.Str2Int(new String(msg, 19, 6, StandardCharsets.US_ASCII)));
			rsp.setTransactionTime(Fun.Str2Int(new String(msg, 25, 6, StandardCharsets.US_ASCII)));
			rsp.setStatusCode(Fun.Str2Int(new String(msg, 31, 3, StandardCharsets.US_ASCII)));
			// sada se prolazi po porukama
			int mp = 34;
			int pfi = mp;
			String fid = "";
			int fidbeg = 0;
			if((mp < msg.length) && (msg[mp] != TRM_SEPARATOR_FIELD) && (msg[mp] != TRM_SEPARATOR_ETX)) {
				// greska
				pfi = 0;
				rsp.setStatusError("Nedostaje FS na poziciji "+mp+" (originalni status je "+rsp.getStatusCode()+")");
				rsp.setStatusCode(120);
				return;
			}
			while(mp < msg.length) {
				if(msg[mp] == TRM_SEPARATOR_ETX) {
					if (fid.length() > 0) {
						rsp.setField(fid, new String(msg, fidbeg, mp-fidbeg, StandardCharsets.US_ASCII));
					}
					return;
				}
				if(msg[mp] == TRM_SEPARATOR_FIELD) {
					mp++;
					// An FS as the last byte leaves pfi positive, so this ends as a missing-ETX
					// error.
					if(mp >= msg.length) break;
					// prethodni opet upisi - ako postoji
					if (fid.length() > 0) { 
						rsp.setField(fid, new String(msg, fidbeg, mp-fidbeg-1, StandardCharsets.US_ASCII));
					}
					// ubuduce je ovo fid
					fid = new String(msg, mp, 1, StandardCharsets.US_ASCII);
					mp++;
					// polje "1" ima podpolja
					if(fid.compareTo("1")==0) {
						pfi = parseSubFields(fid, msg, mp, rsp);
						// A result of 0 means parseSubFields has already set the error status, and
						// leaving here skips the missing-ETX check so that status is kept.
						if (pfi <= 0) { break; }
						fid = "";
						// pfi points just before the terminator, so the mp++ below lands on it and
						// the next pass handles the FS or ETX.
						mp = pfi;
					}
					fidbeg = mp;
					// For an ordinary field this skips the mp++ so mp stays on the first value
					// byte; for field "1" fid is empty, so it falls through.
					if (fid.length() > 0) continue;
				}
				mp++;
			}
			if (pfi > 0) { 
				rsp.setStatusError("Nedostaje ETX na kraju poruke (originalni status je "+rsp.getStatusCode()+")");
				rsp.setStatusCode(120);
			}
		} catch (Exception e) {
			rsp.setStatusCode(900);
			rsp.setStatusError(e.getMessage());
		}
	}
	
	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			EftPosW trm = new EftPosW("Test", 1, IniXml.opcije.get("eftposAddress", "127.0.0.1"), "1500", 0, 0, 0, 0);
			trm.start();
		} catch(Exception e) {
			System.out.println("Greska u main: "+e.getMessage());
			e.printStackTrace();
		}
	}
	
}
