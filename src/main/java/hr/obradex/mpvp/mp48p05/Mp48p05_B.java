package hr.obradex.mpvp.mp48p05;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The sending job of the E-mail screen Mp48p05: sends the message of the form to every address
 * in the "to" field, with up to three attachments, retrying each send as often as the form says.
 * Progress goes to the listener as "records", "value", "list" (one line per sent mail), "greska"
 * (one line per failed mail) and at the end "inserted" with the number of mails sent.
 */
public class Mp48p05_B implements ProgressBean {

	private PropertyChangeListener listener;
	private boolean cancelled;
	private double status;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp48p05");

	String w_poduzece = "0";
	String w_from = "";
	String w_tekst = "";
	String w_subject = "";

	String smtpMailSrv = "";
	String smtpDebug = "";
	String smtpPort = "";
	String smtpClass = "";
	String smtpAuth = "";
	String smtpFallback = "";
	String smtpStarttls = "";
	String smtpLogin = "";
	String smtpPass = "";
	String username = "";

	/**
	 * Only args[0] is read here; everything else arrives through start.
	 */
	public Mp48p05_B(String[] args) {
		w_poduzece = args[0];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Start operation.
	 * 
	 * @param par[0..6] - poduzece, nivo, skladiste, trgovina, godina, status, operater
	 * @param par[7]  - primaoci (one or more addresses, separated by ; , or blanks)
	 * @param par[8]  - posiljaoc
	 * @param par[9]  - tekst
	 * @param par[10] - subjekt
	 * @param par[11..13] - attachments (file names, empty = none)
	 * @param par[14] - koliko puta ponoviti slanje
	 * @param par[15] - sifra partnera
	 **/
	@Override
	public void start(String[] par) {
		Assert.isNotEDT();

		cancelled = false;
		status = 0;
		long poslano = 0;

		// Per-user SMTP settings override the ini defaults, as in the other mail jobs.
		Connection con = IniXml.getConnection();
		// The trimmed login name is the key for the per-user EMAIL settings read below.
		username = System.getProperty("user.name").trim();
		smtpMailSrv   = Fun.getUserProp(con, username, "EMAIL", "SMTPMAILSRV" , IniXml.opcije.get("smtpMailSrv","")  );
		smtpDebug     = Fun.getUserProp(con, username, "EMAIL", "SMTPDEBUG"   , IniXml.opcije.get("smtpDebug","false"));
		smtpPort      = Fun.getUserProp(con, username, "EMAIL", "SMTPPORT"    , IniXml.opcije.get("smtpPort","25")      );
		smtpClass     = Fun.getUserProp(con, username, "EMAIL", "SMTPCLASS"   , IniXml.opcije.get("smtpClass","javax.net.ssl.SSLSocketFactory"));
		smtpAuth      = Fun.getUserProp(con, username, "EMAIL", "SMTPAUTH"    , IniXml.opcije.get("smtpAuth","true")    );
		smtpFallback  = Fun.getUserProp(con, username, "EMAIL", "SMTPFALLBACK", IniXml.opcije.get("smtpFallback","false"));
		smtpStarttls  = Fun.getUserProp(con, username, "EMAIL", "SMTPSTARTTLS", IniXml.opcije.get("smtpStarttls","false"));
		smtpLogin     = Fun.getUserProp(con, username, "EMAIL", "SMTPLOGIN"   , IniXml.opcije.get("smtpLogin","") ).trim();
		smtpPass      = Fun.getUserProp(con, username, "EMAIL", "SMTPPASS"    , IniXml.opcije.get("smtpPass","") ).trim();
		// A password that cannot be decoded becomes empty instead of stopping the job.
		try {
			// The password is stored as the hex text of the encrypted bytes.
			smtpPass = Fun.decrypt(Fun.toByteArray(smtpPass));
		} catch (Exception sqle) {
			smtpPass = "";
		}

		try {
			w_from = par[8].trim();
			w_tekst = par[9];
			w_subject = par[10].trim();
			// par must hold at least 15 entries, and entries 7 to 14 must not be null. A null one
			// throws here and ends the whole job in the outer catch.
			String[] atts = { par[11].trim(), par[12].trim(), par[13].trim() };
			int retry = Fun.Str2Int(par[14].trim());
			if (retry < 1) retry = 1;

			String[] primaoci = par[7].trim().split("[;,\\s]+");
			// The check is needed because splitting an empty string still gives one empty element.
			if (par[7].trim().length() == 0) {
				throw new BMException(Fun.Convert("Nije upisan primaoc mail-a."));
			}

			// "records" is the number of addresses after splitting.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(primaoci.length)));

			for (int i = 0; i < primaoci.length && !cancelled; i++) {
				String mailto = primaoci[i].trim();
				String greska = "";
				boolean poslan = false;
				// Each address is tried up to retry times; the last error is reported.
				for (int k = 0; k < retry && !poslan && !cancelled; k++) {
					try {
						PosaljiMail(mailto, atts);
						poslan = true;
					} catch (BMException e) {
						// PosaljiMail wraps every failure in BMException, so any send error is
						// retried.
						greska = e.getMessage();
					}
				}
				if (poslan) {
					poslano++;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", mailto + "  " + w_subject));
				} else if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", mailto + ": " + greska));
				}
				// status counts addresses handled, sent or not.
				status = i + 1;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(i), new Long(i + 1)));
			}
		} catch (Exception e) {
			// Errors outside the per-address loop, such as an empty recipient field, end the job.
			// "inserted" is still reported below with the mails sent so far.
			logger.throwing("Mp48p05_B", "start", e);
			e.printStackTrace();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(poslano)));
		// This is set after "inserted", whatever the outcome.
		status = 9000000;
	}

	@Override
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	@Override
	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void PosaljiMail(String mailto, String[] atts) throws BMException {
		try {
			// A new session is built for every attempt, so the settings read in start apply to
			// each one.
			Properties fMailServerConfig = new Properties();
			fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
			fMailServerConfig.put("mail.smtp.socketFactory.port", smtpPort);
			fMailServerConfig.put("mail.smtp.socketFactory.class", smtpClass);
			// The check is "> 0", so an "ssl" that is not at the start of the class name turns SSL
			// on. The default javax.net.ssl.SSLSocketFactory matches.
			if (smtpClass.indexOf("ssl") > 0)
				fMailServerConfig.put("mail.smtp.ssl.enable", "true");
			fMailServerConfig.put("mail.smtp.auth", smtpAuth);
			fMailServerConfig.put("mail.smtp.port", smtpPort);
			fMailServerConfig.put("mail.smtp.socketFactory.fallback", smtpFallback);
			fMailServerConfig.put("mail.smtp.starttls.enable", smtpStarttls);
			Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(smtpLogin, smtpPass));
			// Debug output is turned on only by the exact text "true".
			session.setDebug(smtpDebug.compareTo("true") == 0);

			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(w_from));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(mailto));
			message.setSubject(w_subject);

			MimeBodyPart mbp1 = new MimeBodyPart();
			// A newline is always appended to the body text.
			mbp1.setText(w_tekst + "\n");
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);

			// Only the attachments that were filled in are added; the part gets the bare file name.
			for (int i = 0; i < atts.length; i++) {
				// Slots are compared after the trim in start, so a slot holding only blanks is
				// skipped.
				if (atts[i].compareTo("") == 0) continue;
				MimeBodyPart attachment = new MimeBodyPart();
				attachment.setDataHandler(new DataHandler(new FileDataSource(atts[i])));
				String fnamestr = atts[i];
				// The platform separator is tried first and "/" second. Example: "C:\docs\a.pdf"
				// on Windows gives "a.pdf".
				if (fnamestr.indexOf(System.getProperty("file.separator")) != -1) {
					fnamestr = fnamestr.substring(1 + fnamestr.lastIndexOf(System.getProperty("file.separator"))).trim();
				} else if (fnamestr.indexOf("/") != -1) {
					fnamestr = fnamestr.substring(1 + fnamestr.lastIndexOf("/")).trim();
				}
				attachment.setFileName(fnamestr);
				mp.addBodyPart(attachment);
			}
			message.setContent(mp);

			Transport.send(message);

		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is carried over. The original exception type is lost to the caller.
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Hands the configured SMTP credentials to JavaMail when the server asks for them.
	 */
	public class MyAuthenticator extends Authenticator {
		String user = null;
		String pass = null;

		public MyAuthenticator(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		/**
		 * The same login and password go back on every request, even when they are empty.
		 */
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pass);
		}
	}
}
