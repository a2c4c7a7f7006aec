/*
 * Builds a backup archive by running a configured script, can mail the archive through an SMTP
 * server, and records each run in the tarhiva_log table. The constructor reads options from IniXml
 * and opens the JDBC connection that all later database methods share. start drives Obradi, which
 * loads archive settings with donesi_varijable, picks a free file name with donesi_naziv_arhive,
 * runs run_arh, sends the mail with sendMail and writes the log row with insert_tarhiva_log.
 * Progress reaches the single listener as property change events named "list", "records", "value",
 * "front", "greska" and "greska-stop", while prg_log collects the same text for the mail body and
 * the log row. start closes the connection afterwards, so an instance serves one run.
 */
package hr.obradex.arhiva;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JLabel;

/**
 * 
 * Izrada arhive u 3 koraka: <br>
 * 1) pokrece bat datoteku koja kreira arhivu <br>
 * 2) salje arhivu na mail (ako je podesen SMTP server) <br>
 * 3) zapisuje log arhiviranja u tabelu tarhiva_log
 * 
 */
public class Arh001_1 implements ProgressBean {

	/**
	 * Only one listener is kept; wherever the code checks for null, events are skipped when none
	 * is set.
	 */
	private PropertyChangeListener listener;

	/**
	 * Set by cancel and reset by start; Obradi reads it once, after the archive steps have
	 * finished.
	 */
	private boolean cancelled; // If true the operation has been cancelled

	/**
	 * Reset to 0.0 by start and returned by getStatus.
	 */
	private double status; // The status of the operation

	// varijable procitane iz ini file-a !!!!
	String w_prghelp = "Arhiva";

	String helpDirectory = ""; // help direktorij

	String databaseDirectory = "";

	String sNameOfPdf = "";

	String acrobatpath = "";

	String pdfDirectory = "";

	String dbDriver = "";

	String dbUrl = "";

	String dbUser = "";

	String dbPassword = "";

	String dateFormat = "";

	String tprepPath = "";

	/**
	 * An empty or blank value turns mailing off: Obradi then sets send_mail_flag to 0 before any
	 * setting is read.
	 */
	String smtpMailSrv = "";

	/**
	 * Opened in the constructor and used by donesi_varijable, insert_tarhiva_log and get_brzina;
	 * start closes it after Obradi returns.
	 */
	Connection con;

	/**
	 * Copied from args[0]; used as the company key when Fun.GetCheck reads the ARHIVA settings.
	 */
	String p_poduzece = "0";

	String p_nivo = "0";

	String p_skladiste = "0";

	String p_trgovina = "0";

	String p_godina = "0";

	String p_status = "0";

	String p_operater = "";

	JLabel poruka;

	static final Logger logger = Logger.getLogger("hr.obradex.update.Update003_1");

	public String arh_dir = "";

	public String arh_name = "";

	public String arh_bat = "";

	public String arh_mail = "";

	public String ime_arhive = "";

	/**
	 * Cleared before donesi_varijable runs when no SMTP server is set, so a missing arh_mail is
	 * then not treated as an error.
	 */
	public int send_mail_flag = 1; // 0 = ne salji arhivu na mail

	/**
	 * Grows with every message sent to the listener; it becomes the mail body and the opis column
	 * of the log row.
	 */
	public String prg_log = "";

	public Arh001 prnt;

	/**
	 * The archive date as the digits of yyyyMMdd parsed into an int, taken from the same instant
	 * as the file name.
	 */
	public int tarh_log_datum = 0;

	public int tarh_log_vrijeme = 0;

	/**
	 * The sequence number n chosen by donesi_naziv_arhive, starting at 1.
	 */
	public int tarh_log_redni = 0;

	/**
	 * Written to the tip column; get_brzina reads only rows with tip 1, so this value decides
	 * whether this run's speed is used for later estimates.
	 */
	public int tarh_log_tip = 1;

	public String tarh_log_datoteka = "";

	/**
	 * args[0] to args[6] are copied in order into the p_ fields; a shorter array throws
	 * ArrayIndexOutOfBoundsException before anything else happens.
	 */
	public Arh001_1(String[] args, Arh001 parent) throws BMException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		prnt = parent;
		try {
			// citaj inicijalnu xml datoteku
			IniXml.IniXml();
		} catch (Exception ep) {
			// A failed IniXml load is only logged and printed, so construction goes on to the
			// option lookups below.
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Missing options fall back to the given defaults; smtpMailSrv defaults to an empty
		// string, which later disables mailing.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "");

		// Loads the JDBC driver class by name and connects; any failure is rethrown as BMException
		// carrying the cause's message, so construction fails without a connection.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// getConnection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Update003_1", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Replaces any earlier listener rather than adding another.
		Assert.isNotEDT(); // Should not be invoked on the Event Dispatching
		// Thread
		this.listener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(String[] params) {
		 // Runs the whole job on the calling thread and returns only when it ends; closing the
		 // connection afterwards ignores SQLException, and a BMException from Obradi reaches the
		 // listener as a "greska" event.
		 Assert.isNotEDT(); // Should not be invoked on the Event Dispatching
		// Thread
		cancelled = false;
		status = 0.0;
		try {
			Obradi(params, prnt);
			try {
				con.close();
			} catch (SQLException e) {
			}
		} catch (BMException e) {
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void cancel() {
		// Only sets the flag; a script or mail send already running is not interrupted.
		Assert.isNotEDT(); // Should not be invoked on the Event Dispatching
		// Thread
		cancelled = true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public double getStatus() {
		Assert.isNotEDT(); // Should not be invoked on the Event Dispatching
		// Thread
		return status;
	}

	/**
	 * kreira arhivu, salje je na mail i zapisuje log arhiviranja
	 */
	private void Obradi(String[] args, Arh001 parent) throws BMException {
		// recnum is the step count announced to the listener; inserted is the current step, sent
		// in "value" events as the pair (inserted - 1, inserted).
		long recnum = 0;
		long inserted = 0;
		// Stays 0 unless the mail is sent and timed, so a run without mail logs speed 0, and the
		// next run's estimate then finds 0 in its newest log row.
		double brzina = 0d; // brzina slanja arhive u bytes/sec

		String area = "";

		ime_arhive = "";

		try {

			area = "\n Inicijaliziram arhivu !! ";
			area = area + "\n\n";
			prg_log = prg_log + area;

			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

			// pogledaj da li je podeseno slanje maila
			if (smtpMailSrv.trim().compareTo("") == 0)
				send_mail_flag = 0;

			// Must run before the name is built, because donesi_naziv_arhive uses the arh_dir and
			// arh_name loaded here, and the arh_mail check relies on send_mail_flag already being
			// set above.
			try {
				donesi_varijable();
			} catch (Exception sqle) {
				// TERMINATE
				area = sqle.getMessage();
				area = area + "\n";
				prg_log = prg_log + area;

				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

				// The message is also shown in a dialog; the "greska-stop" event then tells the
				// listener the job ended before any archive was made.
				Fun.ErrDialog(null, sqle.getMessage());

				listener.propertyChange(new PropertyChangeEvent(this, "greska-stop", "", area));
				return;
			}

			// Also fills the tarh_log_ fields that insert_tarhiva_log writes at the end.
			ime_arhive = donesi_naziv_arhive();
			Fun.MyDebug("ime arhive=" + ime_arhive);

			// broj koraka obrade
			recnum = 4;

			// The listener is told there are 4 steps; "value" events then advance through 1, 2, 3
			// and 4 as inserted changes.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", 0l, (long) recnum));

			if (recnum == 0) {
				throw new BMException (Fun.Convert("Nema podataka za zadane uvjete"));			
			}

			String filesep = System.getProperty("file.separator", "\\");

			try {

				Fun.MyDebug("ušo u kontrolu");

				inserted = 1;

				area = "1/3 Korak ! - kreiram arhivu  " + ime_arhive;
				area = area + "\n";
				prg_log = prg_log + area;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "value", inserted - 1, inserted));

				// A false result from run_arh is reported, but mailing and logging still follow.
				if (!run_arh(null)) {

					area = "ERROR - greška kod kreiranja arhive!! " + ime_arhive;
					area = area + "\n";
					prg_log = prg_log + area;

					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

					// obrada se nastavlja i kad arhiva nije kreirana

				} else {

					area = "1/3 Korak ! - arhiva kreirana  " + ime_arhive;
					area = area + "\n\n";
					prg_log = prg_log + area;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

				}

				inserted = 2;

				// nije podesen SMTP server
				if (smtpMailSrv.trim().compareTo("") == 0) {
					send_mail_flag = 0;

					// Jumping to 3 lets the last "value" event go from 3 to 4, so progress still
					// reaches the final step when the send step is skipped.
					inserted = 3; // job ce biti gotov bez posla slanja !

					area = "SISTEM NIJE KONFIGURIRAN ZA SLANJE ARHIVE NA INTERNET !! ";
					area = area + "\n";
					prg_log = prg_log + area;

					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));

				}

				if (send_mail_flag == 1) {

					// File.length returns 0 when the file does not exist, so a missing archive
					// shows size 0.
					File arhFile = new File(ime_arhive);
					long duzina = arhFile.length();
					
					double longmb = (double) duzina;
					
					// procjena vremena slanja prema brzini zadnjeg slanja
					double brz = get_brzina();

					// The estimate in seconds is size divided by the last logged bytes per second,
					// for example 5,000,000 bytes at 250,000 bytes/sec gives 20 s; with no earlier
					// speed a general warning is shown instead.
					double est_time = 0d;
					if (brz > 0d)
						est_time = Fun.round(duzina / brz, 0);

					area = "2/3 Korak ! - šaljem arhivu " + ime_arhive + " na mail : " + arh_mail + "\n";
					// MB here means 1,000,000 bytes, so 2,345,678 bytes becomes 2.345678 before
					// Fun.round with 3.
					area = area + "Veličina arhive = " + duzina + " bytes ( " + Fun.round(longmb / (double) 1000000, 3)
							+ " MB)" + " \n";
					if (brz > 0d)
						area = area + "Procijenjeno vrijeme slanja arhive = " + est_time + "s " + " \n";
					else
						area = area + "PROCES MOŽE MALO POTRAJATI OVISNO O VELIČINI ARHIVE " + " \n";
					area = area + "..................ŠALJEM PODATKE................... " + " \n";
					prg_log = prg_log + area;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "value", inserted - 1, inserted));
					
					//izmjeri vrijeme
					GregorianCalendar gc = new GregorianCalendar();
					// Start time for the speed measurement; only the sendMail call lies between
					// this reading and the end reading.
					long poc = gc.getTimeInMillis();
					
					// Sender and recipient are both arh_mail, the body is the log text gathered so
					// far, and the archive is the only attachment.
					if (!sendMail(smtpMailSrv, arh_mail, arh_mail, "arhiva - " + ime_arhive, " Arhiviranje Blue IIS \n "
							+ prg_log, ime_arhive, "", "")) {
						
						area = "  \n";
						area = area + "------------------------------------- " + " \n";
						area = area + "GREŠKA KOD SLANJA ARHIVE NA MAIL !!!! " + " \n";
						area = area + "------------------------------------- " + " \n";
						area = area + "\n";
						// 9 marks the failed send; no "value" event is sent for it, and step 3
						// later resets inserted to 4.
						inserted = 9L;

						prg_log = prg_log + area;

						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					} else {
					//uspjesno poslano
						//izmjeri vrijeme ponovo
						gc = new GregorianCalendar();
						long kraj = gc.getTimeInMillis();
						System.out.println("Trajanje = " + (kraj - poc));

						//brzina slanja u bytes/sec
						brzina = (double)duzina/ (double) (Fun.round((double)(kraj-poc)/1000d,2));
						
						inserted = 3;
						
						
						// If building this message throws, brzina is reset to 0 so the log row
						// records speed 0.
						try
		                {
		                   area = "Vrijeme slanje = "+ Fun.round((kraj-poc)/1000d,2) + "s " +" prosječno " + Fun.round(brzina,0)+" bytes/sec" + " \n";
		                }
		                catch( Exception sqle )
		                {
		                   area = "Vrijeme slanje =  exeption   bytes/sec " + " \n";
		                   brzina=0d;
		                }
		                
						
						area = area + "2/3 Korak ! - Arhiva " + ime_arhive + " poslana na mail : " + arh_mail;
						area = area + "\n\n";
						prg_log = prg_log + area;
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
						if (listener != null)
							listener.propertyChange(new PropertyChangeEvent(this, "value", inserted - 1, inserted));
					}
				}

				area = "3/3 Korak ! - Zaključak arhiviranja ";
				area = area + "\n";
				prg_log = prg_log + area;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				
				// One row is written whatever happened in the archive and mail steps; a failed
				// insert is only printed and the job goes on.
				insert_tarhiva_log(prg_log,brzina);

				inserted = 4;
				area = "3/3 Korak ! - Arhiva zaključena ";
				area = area + "\n\n";
				prg_log = prg_log + area;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "value", inserted - 1, inserted));
				// The "front" event carries the closing message as the last event of the run.
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "front", "", area));

				Fun.MyDebug("izašao iz kontrole");
			} catch (Exception e) {
				// Any other exception from the steps is printed here, and control goes on to the
				// cancel check.
				e.printStackTrace();
			}

			
			// Check if operation has been cancelled
			if (cancelled) {
				// Cancellation is checked only once, after every step has run; this exception goes
				// to the enclosing catch.
				throw new BMException("Operacija poništena");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when Transport.send finishes without throwing; any exception while building or
	 * sending is printed and gives false. Attachment arguments that are blank after trimming are
	 * skipped, and a null one throws inside the try and so also gives false.
	 */
	private static boolean sendMail(String smtpMailSrv, String debugMailTo, String mailFrom, String mailSubjekt,
			String mailTekst, String mailAttach1, String mailAttach2, String mailAttach3) {
		boolean rc = true;
		try {

			Date datum = new Date();

			// Kreiranje Mail Session objekta
			Properties fMailServerConfig = new Properties();

			// mail.host names the SMTP server; mail.from is read back below as the sender address.
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", mailFrom);

			Session session = Session.getInstance(fMailServerConfig, null);

			// Kreiranje MimeMessage objekta
			MimeMessage message = new MimeMessage(session);

			message.setFrom(new InternetAddress((String) fMailServerConfig.get("mail.from")));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
			message.setSubject(mailSubjekt);

			// 1. tekst maila
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(mailTekst);

			// 2..N privitci
			Multipart mp = new MimeMultipart();
			// The body text is always the first part; attachments follow in argument order.
			mp.addBodyPart(mbp1);
			if (mailAttach1.trim().compareTo("") != 0) {

				MimeBodyPart attachment = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach1);

				attachment.setDataHandler(new DataHandler(fds));
				// The name is set to the path exactly as passed in.
				attachment.setFileName(mailAttach1);
				mp.addBodyPart(attachment);
			}

			if (mailAttach2.trim().compareTo("") != 0) {

				MimeBodyPart attachment1 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach2);

				attachment1.setDataHandler(new DataHandler(fds));
				attachment1.setFileName(mailAttach2);
				mp.addBodyPart(attachment1);
			}

			if (mailAttach3.trim().compareTo("") != 0) {

				MimeBodyPart attachment2 = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(mailAttach3);

				attachment2.setDataHandler(new DataHandler(fds));
				attachment2.setFileName(mailAttach3);
				mp.addBodyPart(attachment2);
			}

			message.setContent(mp);
			Transport.send(message);

		} catch (Exception e) {
			Fun.MyDebug("----errorrrrrr-----");
			e.printStackTrace();
			rc = false;
		}
		return rc;
	}

	/**
	 * poziv arhivatora
	 */
	public boolean run_arh(String[] a) {

		// Runs CMD /C with the script path and the archive name as its argument, merging stderr
		// into stdout and echoing each output line to the console.
		try {

			Fun.MyDebug("----arhiva---->" + ime_arhive);

			// The archive file name is passed to the bat file as its argument. CMD runs it and
			// returns when it has finished.
			String[] command = { "CMD", "/C", arh_bat, ime_arhive };
			ProcessBuilder probuilder = new ProcessBuilder(command);
			probuilder.redirectErrorStream(true);

			// now start the process from the assigned ProcessBuilder
			Process process = probuilder.start();

			// Read output.
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			System.out.printf("Output of running %s is:\n", Arrays.toString(command));
			// Output is read to its end before waitFor, so the script cannot stall on a full
			// output pipe.
			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}

			// wait
			try {

				
				// The exit code is only printed: a script that ends with a non-zero code still
				// lets run_arh return true, and so does an interrupted wait.
				int exitValue = process.waitFor();
				System.out.println("\n\nExit Value is " + exitValue);
				

			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}
		catch (IOException e)
		{
			// Only an IOException while starting the process or reading its output gives false.
			e.printStackTrace();
			System.out.println("--greska kod run_arh ");
			return false;
		}

		return true;

	}

	/**
	 * Builds arh_dir, separator, arh_name, "_", yyyyMMdd, "_", n and ".backup", with n the
	 * smallest number from 1 upward whose file does not exist yet. For example, with arh_dir "."
	 * and arh_name "ARH", if today's files _1 and _2 exist, n is 3. It also stores the date, time,
	 * n and full name in the tarh_log_ fields.
	 */
	public String donesi_naziv_arhive() {

		String result = "";
		String filesep = System.getProperty("file.separator", "\\");

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat f_datum = new SimpleDateFormat("yyyyMMdd");
		String osnova = "";
		osnova = arh_dir + filesep + arh_name + "_" + f_datum.format(calendar.getTime());

		int brojac = 0;
		String temp_ime = "";
		do {

			brojac++;
			// prvi redni broj za koji datoteka jos ne postoji
			temp_ime = osnova + "_" + brojac + ".backup";
			File fromFile = new File(temp_ime);

			if (!fromFile.exists()) {
				break;
			}

		} while (true);

		result = temp_ime; // kreirao sam naziv arhive

		// The same Calendar instant feeds the file name and the datum column, so both show the
		// same day.
		tarh_log_datum = Integer.parseInt(f_datum.format(calendar.getTime()));
		tarh_log_vrijeme = Fun.MyTime();
		tarh_log_redni = brojac;
		tarh_log_datoteka = result;

		return result;

	}

	//////////// donesi varijable iz baze arhive
	public boolean donesi_varijable() throws Exception {

		// Each setting is read per company from the ARHIVA group through Fun.GetCheck; a read
		// error is replaced by an Exception with a fixed message, which Obradi shows before it
		// stops.
		try {
			arh_dir = Fun.GetCheck(con, p_poduzece, "ARHIVA", "arh_dir"); // ODREDISNI DIR ZA ARHIVU
			arh_dir = arh_dir.trim();
		} catch (Exception sqle) {
			throw new Exception(" Exeption - Greska kod čitanja direktorija arhive !! - ");
		}

		// An empty directory means the current working directory, which is not checked.
		if (arh_dir.compareTo("") == 0)
			arh_dir = ".";

		// Any other directory must exist and be a directory, otherwise the job stops here.
		if (arh_dir.compareTo(".") != 0) {
			File fromFile = new File(arh_dir);

			if (!fromFile.exists() || !fromFile.isDirectory()) {

				throw new Exception(" Greška - Ne postoji direkdorij za arhiviranje !! - " + arh_dir);

			}
		}

		try {
			arh_name = Fun.GetCheck(con, p_poduzece, "ARHIVA", "arh_name"); // OSNOVA IMENA ARHIVE
			arh_name = arh_name.trim();
		} catch (Exception sqle) {
			throw new Exception(" Exeption - Greska kod čitanja imena arhiva !! - ");
		}

		// An empty name base falls back to ARH.
		if (arh_name.compareTo("") == 0)
			arh_name = "ARH";

		try {
			arh_bat = Fun.GetCheck(con, p_poduzece, "ARHIVA", "arh_bat"); // ZVANI BAT FILE KOJI OBAVLJA ARHIVIRANJE
			arh_bat = arh_bat.trim();
		} catch (Exception sqle) {
			throw new Exception(" Exeption - Greska kod čitanja bat file-a arhiva !! - ");
		}
		// An empty setting falls back to a fixed script path; either way the file must exist, or
		// the job stops.
		if (arh_bat.compareTo("") == 0)
			arh_bat = "C:/Blue/arhiva.bat";

		File fromFile = new File(arh_bat);

		if (!fromFile.exists()) {

			throw new Exception(" Greška - Ne postoji rutina za arhiviranje !! - " + arh_bat);

		}

		try {
			arh_mail = Fun.GetCheck(con, p_poduzece, "ARHIVA", "arh_mail"); // MAIL KOME
			arh_mail = arh_mail.trim();
		} catch (Exception sqle) {
			throw new Exception(" Exeption - Greska kod čitanja mail-a za arhivu !! - ");
		}

		// The address is required only while mailing is on; send_mail_flag was already cleared
		// when no SMTP server is configured.
		if (send_mail_flag == 1 && arh_mail.trim().compareTo("") == 0)
			throw new Exception(" Exeption - Nema mail-a za arhivu !! - ");

		return true;
	}

	// TABELA ZA LOG ARHIVIRANJA
	private boolean insert_tarhiva_log(String prg_log,double brzina) {

		// Inserts one row from the tarh_log_ fields, the full log text as opis, the fixed comment
		// "autom" and the measured speed; any error is printed and gives false.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tarhiva_log(datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina    )"
							+ "values(?,?,?,?,?,?,?,?)");

			stmt.setInt(1, tarh_log_datum);
			stmt.setInt(2, tarh_log_vrijeme);
			stmt.setInt(3, tarh_log_redni);
			stmt.setInt(4, tarh_log_tip);
			stmt.setString(5, tarh_log_datoteka);
			stmt.setString(6, prg_log);
			stmt.setString(7, "autom");
			stmt.setDouble(8,brzina);
			stmt.executeUpdate();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// brzina slanja zadnje arhive iz loga
	private double get_brzina() {
		
		double result=0d;
		
		try {
			String sql = "";
			// The newest tip 1 row is found by sorting on datum, vrijeme and redni in descending
			// order; only that first row is read.
			sql = "select datum   , vrijeme , redni   , tip     , datoteka, opis    , komentar, brzina     "
					+ " from tarhiva_log where  tip = 1  order by datum desc ,vrijeme desc, redni  desc";

			Statement stmt_read = null;

			stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			// An empty table or any SQL error leaves the result at 0, which Obradi treats as no
			// earlier speed.
			if (rs.next()) 	result = Fun.myGetDouble(rs,"brzina");
			else result=0d;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
		}
		
		return result;

	}

}
