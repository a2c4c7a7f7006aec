/*
 * Shows a Swing window where the user starts a download of installation files through a
 * ProgressBean, and tracks that bean's progress through property change events. main copies its
 * arguments into the static p_ fields, wraps an Install8_002 bean with Spin.off and builds the
 * frame. The constructor then loads settings from IniXml and version data from UpdateXml, opens a
 * JDBC connection and lays out the form. Pressing wobrada builds a parameter array from the static
 * fields and hands it to progressBean.start and then Tim001.main. The bean reports back through
 * propertyChange, which updates the progress bar, the message label poruka and the working flag.
 * That flag decides whether wcancel cancels the bean or closes the window.
 */
package hr.obradex.update;

import hr.obradex.test.tim.Tim001;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.UpdateXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Install8_001 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF that whelp looks for in helpDirectory.
	 */
	String w_prghelp = "Install8_001";
	/**
	 * These settings are filled from IniXml.opcije in the constructor. A missing key gives "N/A"
	 * for most of them, null for tprepPath and a pattern default for dateFormat.
	 */
	String helpDirectory = "";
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
	 * An empty value turns off the notification mail that wobrada sends before the job continues.
	 */
	String debugMailTo = "";
	/**
	 * Default only; the constructor overwrites it with the fileAddress setting, which falls back
	 * to the same string.
	 */
	String fileAddress = "http://www.vendor-update.example/update/";
	String localFileName = "";
	String destinationDir = "";
	/**
	 * Opened in the constructor from the dbUrl settings and closed when the window closes. It
	 * stays null if loading the driver or connecting fails.
	 */
	Connection con;
	Connection dbfcon;
	/**
	 * Static so main can set them before the frame exists; wobrada copies them into par[0] to
	 * par[5].
	 */
	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	/**
	 * Set by main from the optional eighth argument; the trimmed value "AUTOM" makes the
	 * constructor press wobrada itself.
	 */
	static String p_autom = "";

	String infilename = null;

	JLabel p0, p1, p2, p3;
	JLabel c1, c2, c3;
	JLabel n1, n2, n3, n4;
	JLabel poruka;

	String w_nazpart = "";
	/**
	 * Self reference used inside the anonymous listeners, where this would mean the listener.
	 */
	Install8_001 tf;
	/**
	 * Frame to show again when this one closes; it is null when setParent was never called.
	 */
	JFrame parent = null;
	static final Logger logger = Logger.getLogger("hr.obradex.update.Install8_001");
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True while wcancel should cancel the running bean rather than close the window; it is
	 * changed only in propertyChange.
	 */
	boolean working = false;
	public String tupdate_redbr = "1";
	public String tupdate_datum = "0";
	public String tupdate_verzija = "0";
	public String tupdate_komentar = "";

	/**
	 * Date, version, flag and comment lines read after the first UpdateXml load.
	 */
	public String u_datum = "";
	public String u_verzija = "";
	public String u_critical = "";
	public String u_komentar1 = "";
	public String u_komentar2 = "";
	public String u_komentar3 = "";

	/**
	 * The same keys, read again after UpdateXmlNew, so these hold whatever that second load left
	 * in opcije.
	 */
	public String n_datum = "";
	public String n_verzija = "";
	public String n_critical = "";
	public String n_komentar1 = "";
	public String n_komentar2 = "";
	public String n_komentar3 = "";

	static JScrollPane komentar_pane;
	static JTextArea w_komentar;

	static JScrollPane history_pane;
	static JTextArea w_history;

	public final JButton wobrada = new JButton(Fun.Convert("Obradi"));
	public final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
	public final JButton wkontrola = new JButton(Fun.Convert("Kontrola instalacije"));
	public ImageIcon logo;
	private JLabel photographLabel = new JLabel();

	/**
	 * Zero until the first focus gain, which sets it to 1.
	 */
	public int Prvi_prolaz = 0;

	public Install8_001(ProgressBean progress) {
		super.setTitle("Preuzimanje instalacijskih datoteka za prelazak na JAVU-8");

		// here you configure the UI components from your JFrame extension
		this.setSize(640, 600);
		tf = this;
		tf.toFront();

		// Registering here means each event the bean fires reaches propertyChange.
		this.progressBean = progress;
		progressBean.addPropertyChangeListener(this);
		try {
			// Must run before the opcije reads below, which take their values from it; a failure
			// is only logged and the defaults apply.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Update001", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		fileAddress = IniXml.opcije.get("fileAddress", "http://www.vendor-update.example/update/");
		destinationDir = IniXml.opcije.get("destinationDir", System.getProperty("user.dir"));
		debugMailTo = IniXml.opcije.get("debugMailTo", "");

		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);

			// Loads and registers the JDBC driver named in the settings before connecting. Any
			// failure is only printed, leaving con null.
			Class.forName(databaseDriverName)
					.newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,
				loweredbevel);
		photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
		photographLabel
				.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Looked up on the classpath; when the resource is absent, the label shows text instead of
		// an icon.
		java.net.URL url = this.getClass().getResource("/hr/obradex/update/update.gif");
		if (url != null) {
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			photographLabel.setText("Primjer Soft d.o.o.");
		}

		this.addWindowFocusListener(new WindowFocusListener() {

			@Override
			public void windowLostFocus(WindowEvent ev) {
			}

			@Override
			public void windowGainedFocus(WindowEvent e) {
				Fun.MyDebug("dobio fokusss main window-" + Prvi_prolaz + "-" + tf.isVisible());
				// poruka is assigned later in the constructor; this works because focus arrives
				// only after construction, once main shows the frame.
				poruka.setForeground(Color.green.darker());

				if (Prvi_prolaz == 0) {
					// Paints the window immediately and then blocks the event thread for one
					// second. Prvi_prolaz is set here, so this happens only on the first focus
					// gain.
					Prvi_prolaz = 1;
					tf.paint(tf.getGraphics());
					try {
						Thread.sleep(1000);
					} catch (Exception ep) {
					}
					;
				}
			}
		});

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Mirrors wcancel's idle path, but also cancels the bean unconditionally. A null
				// con throws inside the try, and that exception is ignored.
				if (parent != null) {
					parent.setVisible(true);
					parent.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception ep) {
				}
				tf.setVisible(false);
				tf.dispose();
			}
		});

		try {
			// Loads the current version data. Its keys must be read before UpdateXmlNew runs,
			// because both loads fill the same opcije.
			UpdateXml.UpdateXml();
		} catch (Exception ep) {
			logger.throwing("Update001", "UpdateXml()", ep);
			ep.printStackTrace();
		}

		u_datum = UpdateXml.opcije.get("u_datum", "");
		u_verzija = UpdateXml.opcije.get("u_verzija", "");
		u_critical = UpdateXml.opcije.get("u_critical", "");
		u_komentar1 = UpdateXml.opcije.get("u_komentar1", "");
		u_komentar2 = UpdateXml.opcije.get("u_komentar2", "");
		u_komentar3 = UpdateXml.opcije.get("u_komentar3", "");
		System.out.println("1. Update xml-" + u_datum);
		System.out.println("1. Update xml-" + u_verzija);
		System.out.println("1. Update xml-" + u_critical);
		System.out.println("1. Update xml-" + u_komentar1 + u_komentar2 + u_komentar3);

		try {
			// Second load; reading the identical keys afterwards is what separates the n_ values
			// from the u_ values.
			UpdateXml.UpdateXmlNew();
		} catch (Exception ep) {
			logger.throwing("Update001", "UpdateXml()", ep);
			ep.printStackTrace();
		}

		n_datum = UpdateXml.opcije.get("u_datum", "");
		n_verzija = UpdateXml.opcije.get("u_verzija", "");
		n_critical = UpdateXml.opcije.get("u_critical", "");
		n_komentar1 = UpdateXml.opcije.get("u_komentar1", "");
		n_komentar2 = UpdateXml.opcije.get("u_komentar2", "");
		n_komentar3 = UpdateXml.opcije.get("u_komentar3", "");
		System.out.println("   ");
		System.out.println("1. Update xmlNew-" + n_datum);
		System.out.println("1. Update xmlNew-" + n_verzija);
		System.out.println("1. Update xmlNew-" + n_critical);
		System.out.println("1. Update xmlNew-" + n_komentar1 + n_komentar2 + n_komentar3);

		c1 = new JLabel("Instalirana verzija programa (na serveru) : ");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.green.darker());

		w_komentar = new JTextArea(3, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(
				"\nOVAJ ĆE PROGRAM NA VAŠE RAČUNALO PREUZETI INSTALACIJSKE DATOTEKE\n"
				+ "ZA PRELAZAK NA JAVU 8 , NAKON PREUZIMANJA NAZOVITE PRIMJER SOFT ZA \n"
				+ "INSTALACIJU ! ( OVA OPERACIJA JE BEZOPASNA ! )");
		w_komentar.setForeground(Color.RED);
		w_komentar.setEditable(false); // set textArea non-editable
		w_komentar.setAutoscrolls(true);
		w_komentar.setFont(new Font("Monospaced", Font.PLAIN, 12));
		komentar_pane = new JScrollPane(w_komentar);
		komentar_pane.setBackground(new Color(255, 255, 255));
		komentar_pane.setBorder(compound);

		w_history = new JTextArea(10, 50);
		w_history.setLineWrap(false);
		w_history.setText(
				"\n Ove promjene su neophodne zbog izmjena kod fiskalizacije \n koje će stupiti na snagu 09.01.2017. \n OVA OPCIJA JE TRENUTNO NEAKTIVNA \n  ");

		w_history.setEditable(false); // set textArea non-editable
		w_history.setAutoscrolls(true);
		w_history.setFont(new Font("Monospaced", Font.PLAIN, 12));
		history_pane = new JScrollPane(w_history);
		history_pane.setBackground(new Color(255, 255, 255));
		history_pane.setBorder(compound);

		JPanel textControlsPane = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Fourteen slots; only 0 to 8 are set here, and the rest stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// par[6] carries this fixed tag instead of p_operater, unlike the array main
				// builds.
				par[6] = "Update001";
				par[7] = u_datum;
				par[8] = u_verzija;
				try {
					poruka.setText("");
					if (poruka.getText().length() == 0) {
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						System.out.println("Poceo ----------");
						// Starts the bean with these parameters; its progress comes back through
						// propertyChange.
						progressBean.start(par);

						// The mail goes out before Tim001 runs; mail errors are swallowed, so they
						// never stop the job.
						if (debugMailTo.compareTo("") != 0) {
							String smtpMailSrv;
							try {
								smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.vendor-update.example");
								sendMail(smtpMailSrv, debugMailTo);
							} catch (Exception ep) {

							}
						}

						// Reinstalls the evaluator that main also sets, so listeners handed to
						// Spin proxies are called back on the event thread.
						Spin.setDefaultOffEvaluator(new ListenerSpinOver());

						try {
							// Runs Tim001 with the same parameter array once start returns;
							// exceptions are only printed.
							Tim001.main(par);
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						;
					} else {
						poruka.setForeground(Color.red);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} // public void actionPerformed(ActionEvent e) {
		});

		wcancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The "002", "records" and "Kontroliram" events set working to true, so during
				// those phases this button cancels instead of closing.
				if (working) {
					progressBean.cancel();
				} else {
					tf.setVisible(false);
					if (parent != null) {
						parent.setVisible(true);
						parent.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
					tf.dispose();
				}

			}
		});

		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {
				// Example: helpDirectory "/help" gives "/help/Install8_001.pdf", which is passed
				// to Fun.run as its only argument.
				String helpName = helpDirectory + "/" + w_prghelp + ".pdf";
				String[] ppp = { helpName };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		por.setBackground(new java.awt.Color(255, 255, 234));

		// Names on the left must match the names used in textControlsPane.add below. The column is
		// built upward from wcancel, which sits 8 above the form bottom: por is 15 above it and
		// progressBar 15 above por. history_pane runs from 10 below komentar_pane down to 15 above
		// the progress bar. komentar_pane's bottom is form.top+210, so history_pane starts at
		// form.top+220. The buttons start at x 200 with 8-pixel gaps.
		String[] constraints = { "photographLabel.left=form.left-5", "photographLabel.top=form.top-5",
				"komentar_pane.left=form.left+20", "komentar_pane.top=form.top+120",
				"komentar_pane.bottom=komentar_pane.top+90", "komentar_pane.right=form.right-20",
				"history_pane.left=form.left+20", "history_pane.top=komentar_pane.bottom+10",
				"history_pane.bottom=progressBar.top-15",
				"history_pane.right=form.right-20",
				"progressBar.left=form.left+20", "progressBar.right=form.right-20", "progressBar.bottom=por.top-15",
				"por.bottom=wcancel.top-15", "por.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top", "wobrada.left=form.left+200", "wcancel.bottom=form.bottom-8",
				"wcancel.left=wobrada.right+8", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color(255, 255, 234));
		textControlsPane.add("photographLabel", photographLabel);
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("history_pane", history_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		Fun.center(this);
		// Runs after all listeners and components exist, so the automatic click sees a complete
		// form.
		if (p_autom.trim().compareTo("AUTOM") == 0) {
			wobrada.doClick();
		}
	}

	public void setParent(JFrame par) {
		parent = par;
	}

	@Override
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// The handlers below change Swing components, so events must arrive on the event thread.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// Each branch casts getNewValue to Long, or to String for "greska"; a value of another
		// type throws ClassCastException. The ifs are independent, but the names all differ, so
		// one event runs at most one branch.
		if ("001".equals(evname)) { // poziva se  na pocetku 
			long ins = (Long) evt.getNewValue();
			wobrada.setEnabled(false);
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(" Download in progres..... !"));
			working = false;
		}
		// The only event that disables wcancel, so the window cannot be closed with that button
		// while working stays true.
		if ("002".equals(evname)) { // zavrsio download
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			wobrada.setEnabled(false);
			wcancel.setEnabled(false);
			poruka.setForeground(Color.green.darker());
			progressBar.setIndeterminate(true);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Preuzimanje završeno , pokrećem TeamViewer , sad nazovite Primjer Soft 555 0100 ili 555 0101 !"));
			working = true;
		}
		
		if ("001ERROR".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Greška kod  parametra obrade - ili je nema ili je već zaključena !"));
			working = false;
		}
		if ("002ERROR".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Greška kod  skidanja nova verzije programa - provjeri internet!"));
			working = false;
		}
	
		if ("run_N/A_run".equals(evname)) {
			Fun.MyDebug("N/A 001");
			progressBar.setIndeterminate(true);
			Fun.MyDebug("N/A 002");
		}
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);

		}

		// Shows the final count with wording that agrees with it; for example, 1, 22 and 12 give
		// the three forms traced in Padez.
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));

			working = false;
		}

		if ("Kontroliram".equals(evname)) {
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("kontroliram-------!"));
			Fun.MyDebug("kontrolirammmmmmmmm");
			working = true;
		}
		if ("files".equals(evname)) {
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(" Proces je završen - ponovo pokrenite program - izlazim za 10 s !"));
			Fun.MyDebug("gotovooooo");
			working = false;
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		}

	}

	/**
	 * Picks one of three noun forms from the last digit of the count, with 11 to 14 handled apart.
	 * 1, 21 and 111 give "slog"; 2, 4, 22 and 112 give "sloga"; 0, 5, 11, 12, 14 and 20 give
	 * "slogova". A negative count has a negative remainder, so it also gets "slogova".
	 */
	private String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& (!((sta >= 12) && (sta <= 14)))) {
			res = "Obra|eno " + sta + " sloga.";
		} else {
			if ((mod == 1) && (sta != 11)) {
				res = "Obra|en " + sta + " slog.";
			} else {
				res = "Obra|eno " + sta + " slogova.";
			}
		}
		return res;
	}

	/**
	 * Builds a two-part message: a short text body and a file attached from a path relative to the
	 * working directory. The sender is "update@" plus the server name. Any failure, including a
	 * missing attachment or an unreachable host, is printed and swallowed.
	 */
	private static void sendMail(String smtpMailSrv, String debugMailTo) {
		try {
			java.util.Date now = new java.util.Date();
			java.util.Properties fMailServerConfig = new java.util.Properties();
			// The session has no authenticator; mail.host names the SMTP server that
			// Transport.send uses.
			fMailServerConfig.put("mail.host", smtpMailSrv);
			fMailServerConfig.put("mail.from", "update@" + smtpMailSrv);
			javax.mail.Session session = javax.mail.Session.getInstance(fMailServerConfig, null);

			// Define a new mail message
			javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(session);
			message.setFrom(new javax.mail.internet.InternetAddress((String) fMailServerConfig.get("mail.from")));
			
			message.addRecipient(javax.mail.Message.RecipientType.TO,
					new javax.mail.internet.InternetAddress(debugMailTo));
			// The subject carries the send time and the local user.name system property.
			message.setSubject("Downoad Install 8  " + Fun.FormatDate(now, "dd.MM.yyyy  kk:mm:ss")
					+ " from " + System.getProperty("user.name"));

			// create the message part 
			MimeBodyPart mbp1 = new MimeBodyPart();

			//fill message
			mbp1.setText("Update notification ");

			MimeBodyPart attachment = new MimeBodyPart();
			FileDataSource fds = new FileDataSource("resources/logo.jpg");
			attachment.setDataHandler(new DataHandler(fds));
			attachment.setFileName("resources/logo.jpg");

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);
			mp.addBodyPart(attachment);

			//add parts to the message
			message.setContent(mp);

			javax.mail.Transport.send(message);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Joins a text file's lines into one string with a newline after each line, starting with one
	 * space and ending with an end marker. Example: lines "a" and "b" give " a\nb\n< --- kraj ---
	 * >". If the file cannot be opened, the result is just " ".
	 */
	private String Citaj_file(String inf) {
		String result = " ";
		BufferedReader rdr = null;
		String slog = "";
		;
		try {
			Fun.MyDebug("citam file  changelog");
			rdr = new BufferedReader(new InputStreamReader(
					new FileInputStream(inf)));

			// readLine returns null at end of file; the break stops before null would be appended.
			while (slog != null) {
				slog = rdr.readLine();
				if (slog == null)
					break;
				result = result + slog + "\n";
			}
			result = result + "< --- kraj --- >";
			try {
				rdr.close();
			} catch (Exception ee) {
				Fun.MyDebug("Greska kod zatvaranja changelog");
			}

		} catch (Exception ee) {
			ee.printStackTrace();
			System.out.println(ee.getMessage());
			Fun.MyDebug("Greska kod citanja sadrzaja changelog");
		}
		return result;
	}

	/**
	 * Needs at least seven arguments, since fewer throw before the try below; an eighth is
	 * optional.
	 */
	public static void main(String args[]) {

		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A missing eighth argument throws ArrayIndexOutOfBoundsException, which is caught to
			// mean the run is not automatic.
			p_autom = args[7]; // p_automatski  AUTOM 
		} catch (Exception ep) {
			p_autom = "";
		}
		// Set before Spin.off below, so the proxy it creates uses this evaluator.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());


		Install8_001 ppf = null;
		try {

			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
			par[7] = "http://www.vendor-update.example/update/N/A.doc";
			par[8] = "d:/update/N/A.jpg";
			par[9] = "";

			// The bean gets its own par, with a URL and a local path in slots 7 and 8, separate
			// from the array wobrada later passes to start.
			ProgressBean progressBean = new Install8_002(par);
			// The frame receives the Spin proxy, not the raw bean, so its start, cancel and
			// listener calls go through Spin.
			ppf = new Install8_001((ProgressBean) Spin.off(progressBean));
			ppf.setVisible(true);
			ppf.progressBar.setIndeterminate(true);
			ppf.poruka.setForeground(Color.green.darker());
			ppf.poruka.setText("Potvrdi preuzimanje nove verzije " );
			// wobrada is disabled during the forced paint and enabled again right after, so it is
			// usable once main finishes.
			ppf.wobrada.setEnabled(false);
			ppf.progressBar.setIndeterminate(true);
			// Forces an immediate paint of the visible frame so the prompt text shows at once.
			ppf.tf.paint(ppf.tf.getGraphics());

			ppf.wobrada.setEnabled(true);
			Fun.MyDebug("----main gotov-----");

		} catch (Exception ex) {
			logger.throwing("Install8_001", "main", ex);
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
	
	}

}
