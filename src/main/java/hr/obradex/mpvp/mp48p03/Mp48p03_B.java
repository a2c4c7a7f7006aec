/*
 * Sends one e-mail to each partner on a named mailing list and reports progress to a single
 * PropertyChangeListener. start opens a connection and runs posalji, which reads all recipients
 * into memory and then mails them one by one through mail, retrying a failed send. status holds
 * the number of mails sent so far and is the value getStatus returns. cancel sets a flag that the
 * send loop checks before each partner. Each public method asserts it is not on the Swing event
 * thread, and events are delivered on the thread that calls start.
 */
package hr.obradex.mpvp.mp48p03;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Slanje e-mail-ova: the sending behind Mp48p03. start reads the partners of the mailing list
 * params[7] (TLISTA, with their e-mail in TPARTNER) and sends each one the message: from params[8],
 * text params[9], subject params[10], up to three attachments params[11..13], each send tried up to
 * params[14] times. It reports "records" (the number of partners), "value" and "list" for each mail
 * sent, "greska" for a partner without an address or a failed send, and "inserted" (mails sent) at
 * the end; cancel stops after the current mail.
 */
public class Mp48p03_B implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	String p_poduzece = "0";
	String p_operater = "";
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp48p03_B");

	public Mp48p03_B(String[] args) {
		p_poduzece = args[0];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp48p03_B", "IniXml()", ep);
			ep.printStackTrace();
		}
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	public void start(String[] params) {
		Assert.isNotEDT();
		// Reset on every start, so a cancel from an earlier run does not stop this one.
		cancelled = false;
		status = 0;
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			posalji(params);
		} catch (Exception e) {
			logger.throwing("Mp48p03_B", "start", e);
			// On a connection or query failure, the listener still receives inserted with the
			// count sent before the failure.
			javi("greska", e.getMessage());
			javi("inserted", Long.valueOf((long) status));
		}
		try {
			// The connection is closed even after a failure; if it was never opened, con is null
			// and the exception is ignored.
			con.close();
		} catch (Exception ex) {
		}
	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void javi(String ime, Object vrijednost) {
		// Nothing is reported while no listener is set.
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, ime, null, vrijednost));
	}

	private void posalji(String[] params) throws Exception {
		PreparedStatement st = con.prepareStatement("select t1.sifpart, t2.nazpart1, t2.email from tlista t1, tpartner t2"
				+ " where t1.poduzece = ? and t1.naziv = ? and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart order by 1");
		st.setInt(1, Integer.parseInt(p_poduzece.trim()));
		st.setString(2, params[7].trim());
		ResultSet rs = st.executeQuery();
		java.util.Vector<String[]> primatelji = new java.util.Vector<String[]>();
		// All rows are read and the result set is closed before any mail is sent, which lets
		// records be reported first.
		while (rs.next())
			primatelji.add(new String[] { "" + Fun.myGetInt(rs, "sifpart"), Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "email").trim() });
		rs.close();
		st.close();
		javi("records", Long.valueOf(primatelji.size()));
		// Each partner gets at least one try: a slot value of 0 or less gives 1, and 3 gives up to
		// 3 tries.
		int pokusaja = Math.max(1, Fun.Str2Int(params[14]));
		long poslano = 0;
		// The cancel flag is checked before each partner, so a mail already being sent finishes
		// first.
		for (int i = 0; i < primatelji.size() && !cancelled; i++) {
			String[] p = primatelji.get(i);
			String opis = p[0] + " " + p[1] + " <" + p[2] + ">";
			if (p[2].length() == 0) {
				javi("greska", opis + " - nema e-mail adrese");
			} else {
				String greska = null;
				// The loop stops at the first successful send; if every try fails, greska holds
				// the message of the last failure.
				for (int k = 0; k < pokusaja; k++) {
					try {
						mail(p[2], params);
						greska = null;
						break;
					} catch (Exception e) {
						greska = e.getMessage();
					}
				}
				if (greska == null) {
					poslano++;
					status = poslano;
					javi("list", opis);
				} else {
					javi("greska", opis + " - " + greska);
				}
			}
			// value counts the partners handled, including those skipped or failed, so it equals
			// records when the loop runs to the end.
			javi("value", Long.valueOf(i + 1));
		}
		if (cancelled) javi("greska", "Operacija poništena");
		javi("inserted", Long.valueOf(poslano));
	}

	/** One mail to the address, with the text and the attachments that are files. */
	private void mail(String to, String[] params) throws Exception {
		MimeMessage message = new MimeMessage(Fun.mailSession());
		message.setFrom(new InternetAddress(params[8].trim()));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
		// Subject and text are both encoded as UTF-8.
		message.setSubject(params[10], "UTF-8");
		MimeBodyPart tekst = new MimeBodyPart();
		tekst.setText(params[9], "UTF-8");
		Multipart mp = new MimeMultipart();
		mp.addBodyPart(tekst);
		for (int j = 11; j <= 13; j++) {
			// Empty attachment slots are skipped. A slot that names something other than an
			// existing file throws, which counts as a failed try and is retried like a send error.
			if (params[j] == null || params[j].trim().length() == 0) continue;
			File f = new File(params[j].trim());
			if (!f.isFile()) throw new BMException("Ne postoji prilog " + params[j].trim());
			MimeBodyPart prilog = new MimeBodyPart();
			prilog.setDataHandler(new DataHandler(new FileDataSource(f)));
			prilog.setFileName(f.getName());
			mp.addBodyPart(prilog);
		}
		message.setContent(mp);
		Transport.send(message);
	}
}
