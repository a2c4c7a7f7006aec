/*
 * Lets a user view, edit and register the address and working hours of one business premises
 * (poslovni prostor) for a company, and send a changed record to the Croatian fiscalisation
 * service. The constructor loads settings, opens one JDBC connection and loads the FIS constants,
 * then fills the form from tprostorp or, failing that, from the partner's address. Each button
 * first checks the code with ctrl_flds and saves the form with SpremiPolja inside a manual
 * transaction. "Prijavi prostor" then runs ProvjeriProstor, which compares the form with the
 * latest tprostor row and only sends a signed SOAP request when something changed. Refresh then
 * tells the calling screen to reload.
 */
package hr.obradex.mpvp.mp50p02;

import hr.obradex.fi.FisProstor;
import hr.obradex.mpvp.mp03p01.Mp03p01;
import hr.obradex.mpvp.mp14p01.Mp14p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.FiskalizacijaService;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.GreskeType;
import hr.obradex.xml.racun.PoslovniProstorOdgovor;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Frame that owns the shared connection, the parameters from the caller and the FIS settings;
 * every handler and helper below reads and writes these instance fields, so they assume one frame
 * per premises.
 */
public class Mp50p02 extends MyJFrame {

	/* konstante */
	public String w_prghelp = "Mp50p02"; // za pomoc

	/**
	 * Set from the IniXml options in the constructor; a missing key leaves the text "undef".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Single connection opened in the constructor and shared by all reads, writes and
	 * transactions; it is closed only by the window-closing listener.
	 */
	public Connection con;

	/* Parametri */
	public String p_poduzece = "0"; // 1
	/**
	 * Values arrive as strings in the caller's array order (the trailing numbers are the array
	 * positions plus one) and are parsed with Fun.Str2Int wherever a query needs an int.
	 */
	public String p_nivo = "0"; // 2
	public String p_skladiste = "0"; // 3
	public String p_trgovina = "0"; // 4
	public String p_godina = "0"; // 5
	public String p_status = "0"; // 6
	public String p_operater = ""; // 7
	public String p_sifra = ""; // 8 sifra poslovnog prostora
	public String p_sifpart = ""; // 9 sifpart poduzeca/posp

	/* interne varijable */
	String poduzece_oib = ""; // oib poduzeca kome pripada pp
	/**
	 * Filled by get_poduzece_oib; it is set from tipira 1 or 2, or to true when no partner row is
	 * found.
	 */
	boolean poduzece_pdv = true; // da li je poduzece u sustavu PDV
	/**
	 * Integer forms of p_sifra and p_sifpart; isifpart 0 means there is no partner address to fall
	 * back on in CitajPolja.
	 */
	int isifra = 0;
	int isifpart = 0;

	/**
	 * Used only in ProvjeriProstor to record a thrown exception.
	 */
	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp50p02.Mp50p02");

	/* FISKALIZACIJA*/
	boolean FISISALIVE = false;
	/**
	 * FISISPROST holds the last result of ProvjeriProstor from the registration button.
	 */
	boolean FISTIMESTAT = false;
	boolean FISISPROST = false;
	double FISTIMEOFF = 0.0;

	String FISBROJBLAGAJNE = "";
	String FISCERTIFIKAT = "";
	String FISCONNTIMEOUT = "";
	String FISFISDATE = "";
	String FISKALIZACIJA = "";
	String FISOIBPRO = "";
	String FISOPCPOR = "";
	String FISOSLOBODJENO = "";
	String FISPROSTOR = "";
	String FISREADTIMEOUT = "";
	String FISRETRY = "";
	String FISROUTER1 = "";
	String FISROUTER2 = "";
	String FISSERVICE = "";
	String FISSERVICETEST = "";
	String FISTIMESERVER = "";
	int iFISRETRY = 0;

	/**
	 * Status line under the form; green after a save, red for validation or read errors, and the
	 * fiscal outcome text.
	 */
	JLabel poruka;
	Object parent;
	/**
	 * Reference to this frame, used by the exit handler's Runnable to hide and close it.
	 */
	Mp50p02 frame;
	String werrmsg = "";

	/* text polja */

	JFormattedTextField w_oznaka_pp;
	JFormattedTextField w_ulica;
	JFormattedTextField w_kbr;
	JFormattedTextField w_dod_kbr;
	JFormattedTextField w_posta;
	JFormattedTextField w_naselje;
	JFormattedTextField w_opcina;
	JFormattedTextField w_adr_ostali;
	JTextArea w_radnovr;

	/* Objekti za kreiranje zahtjeva */
	static JAXBContext jcu = null;
	static FiskalizacijaService fisService = null;
	static FiskalizacijaPortType fisPort = null;

	/**
	 * par must hold at least nine entries (indexes 0 to 8) or the unpacking throws. prnt is kept
	 * for Refresh and may be null.
	 */
	public Mp50p02(String[] par, Object prnt) {

		/* sets main window title */
		super.setTitle("Unos podataka o poslovnom prostoru");

		frame = this;
		parent = prnt;

		p_poduzece = par[0];
		p_nivo = par[1];
		p_skladiste = par[2];
		p_trgovina = par[3];
		p_godina = par[4];
		p_status = par[5];
		p_operater = par[6];
		p_sifra = par[7];
		p_sifpart = par[8];

		// A non-numeric p_sifra or p_sifpart becomes whatever Fun.Str2Int returns for it; the
		// queries use these ints, while w_oznaka_pp shows the raw p_sifra text.
		isifra = Fun.Str2Int(p_sifra);
		isifpart = Fun.Str2Int(p_sifpart);

		/* ucitava postavke */
		try {
			// A settings load failure is only printed, so the option lookups below still run and
			// fall back to "undef".
			hr.obradex.util.IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "undef");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "undef");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "undef");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "undef");

		/* Load DB driver */
		try {
			String databaseDriverName = dbDriver;
			// The driver class is named by the dbDriver option and loaded reflectively before
			// DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();

			// A failed connection is only printed; con then stays null and every later database
			// call ends in its own catch block.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection before dispose; the exit button reaches
		// this path by dispatching WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				dispose();
			}
		});

		// Must run after the connection is opened, because each constant is read through con, and
		// before any save, because SpremiPolja writes FISOIBPRO.
		citaj_konstante();

		setSize(780, 460);
		hr.obradex.util.Fun.center(this);

		/* formatted text fields */

		w_oznaka_pp = new JFormattedTextField();
		w_ulica = new JFormattedTextField();
		w_kbr = new JFormattedTextField();
		w_dod_kbr = new JFormattedTextField();
		w_posta = new JFormattedTextField();
		w_naselje = new JFormattedTextField();
		w_opcina = new JFormattedTextField();
		w_adr_ostali = new JFormattedTextField();
		w_radnovr = new JTextArea(3, 50);
		// Wrapped free text for working hours; it sits inside radnovr_pane so longer text scrolls.
		w_radnovr.setLineWrap(true);

		/* inicijalizacija polja */

		w_oznaka_pp.setValue(p_sifra);
		// The premises code comes from the caller and cannot be edited here, yet ctrl_flds still
		// validates it before every save.
		w_oznaka_pp.setEnabled(false);
		// Called only after every text field exists, because it writes into them.
		CitajPolja();

		JScrollPane radnovr_pane = new JScrollPane(w_radnovr);

		/* labels and hints */

		JLabel l_oznaka_pp = new JLabel("Oznaka poslovnog prostora");
		JLabel l_ulica = new JLabel("Ulica");
		JLabel l_kbr = new JLabel("Kućni broj");
		JLabel l_dod_kbr = new JLabel("Dodatak kućnom broju");
		JLabel l_posta = new JLabel("Poštanski broj");
		JLabel l_naselje = new JLabel("Naselje");
		JLabel l_opcina = new JLabel("Općina");
		JLabel l_adr_ostali = new JLabel("Ostali tipovi pp");
		JLabel l_radnovr = new JLabel("Radno vrijeme");

		l_oznaka_pp.setLabelFor(w_oznaka_pp);
		l_ulica.setLabelFor(w_ulica);
		l_kbr.setLabelFor(w_kbr);
		l_dod_kbr.setLabelFor(w_dod_kbr);
		l_posta.setLabelFor(w_posta);
		l_naselje.setLabelFor(w_naselje);
		l_opcina.setLabelFor(w_opcina);
		l_adr_ostali.setLabelFor(w_adr_ostali);
		l_radnovr.setLabelFor(w_radnovr);

		w_oznaka_pp.setToolTipText("<html><center>Može sadržavati samo znamenke i slova 0-9, a-z, A-Z.<br>Oznaka mora biti ista kao ona koja se navodi na računima.<br>Mora biti jedinstvena na razini OIB-a obveznika</center></html>");
		w_ulica.setToolTipText("Ulica");
		w_kbr.setToolTipText("Kućni broj");
		w_dod_kbr.setToolTipText("Dodatak kućnom broju");
		w_posta.setToolTipText("Broj pošte");
		w_naselje.setToolTipText("Naselje");
		w_opcina.setToolTipText("Općina");
		w_adr_ostali.setToolTipText("<html><center>Predviđen je slobodan unos za specifične slučajeve<br>kada ne postoji adresa poslovnog prostora<br>(Internet trgovina, pokretna trgovina i sl).</center></html>");
		w_radnovr.setToolTipText("<html><center>Radno vrijeme poslovnog prostora.<br>Predviđen je slobodan unos.</center></html>");

		// Asks for focus on the street field before the frame is shown.
		w_ulica.requestFocusInWindow();

		poruka = new JLabel(" "); // poruka
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// One panel holds every label, field and button, placed by the named constraints further
		// down.
		JPanel textControlsPane = new JPanel();
		/* gumbovi */
		final JButton wprijava = new JButton("Prijavi prostor"); // pritiskom na ovaj gumb zapisuju se podaci u bazu i prostor se prijavljuje u 
		// Fiskalizaciju
		JButton wok = new JButton("OK"); // pritiskom na ovaj gumb zapisuju se podaci u bazu
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		final JButton wzatvori = new JButton("Zatvori prostor"); // pritiskom na ovaj
		// gumb
		// zapisuju
		// se
		// podaci
		// u
		// bazu i
		// prostor
		// se
		// zatvara
		// u
		// Fiskalizaciji

		wprijava.setMnemonic(KeyEvent.VK_P);
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wzatvori.setMnemonic(KeyEvent.VK_Z);

		// Saves the form only, with no fiscal call. Autocommit is switched off so the
		// select-for-update and the insert or update in SpremiPolja run as one transaction.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				// An invalid premises code stops the save; ctrl_flds has already shown the red
				// message.
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);

						SpremiPolja();

						// Commit comes before Refresh so the parent reloads data that is already
						// stored.
						con.commit();
						Refresh();
					} catch (Exception sqle) {
						try {
							// SpremiPolja wraps any SQL error in a BMException, so a failed write
							// lands here, is undone and shown in a dialog.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}
					}
					// Restores autocommit on both paths; the catch above already did it once on
					// failure.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});

		// Hides the frame, then sends WINDOW_CLOSING so the listener added above closes the
		// connection and disposes the frame.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Close this window from inside the event
				// thread
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Both steps are queued with invokeLater so they run on the event thread
						// after the click has been handled.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Execute when button is pressed
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				};
			}
		});

		// Saves the form and registers the premises. ProvjeriProstor shares the same connection
		// and transaction, commits by itself on success and rolls back on error, so a failed
		// fiscal step also discards the SpremiPolja write.
		wprijava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (ctrl_flds()) {
					try {
						// ProvjeriProstor catches its own exceptions and returns false, so the
						// catch block below mainly sees SpremiPolja failures.
						con.setAutoCommit(false);

						SpremiPolja();
						
						// prilikom spremanja zapisa u bazu također ih prijavljujemo u Fiskalizaciju i rezultate također zapisujemo u bazu
						FISISPROST=ProvjeriProstor(); // lovi exceptione .. sve vraca u false
						
						// Second commit; when ProvjeriProstor has already committed or rolled
						// back, nothing is left pending.
						con.commit();
						// Success text only when ProvjeriProstor returned true; false leaves
						// whatever message ProvjeriProstor set.
						if (FISISPROST) {
							poruka.setText("Prostor uspješno prijavljen.");
						};
						Refresh();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});

		// Saves and commits the form first, then opens the Mp50p02_1 window with the same company
		// parameters and the premises code.
		wzatvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				
				String[] wparm = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				poruka.setText(" ");

				// Same guard as the other buttons: no save and no second window for an invalid
				// code.
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);

						SpremiPolja(); // spremimo sve što je upisano

						// The data is committed before the second window opens, so that window
						// reads the saved state.
						con.commit();
						
				        // otvaram jedan novi prozor - UNOS ZATVARANJA PROSTORA iz Mp50p02_1.java
				        
					/* parametri */
					wparm[0] = p_poduzece;
					wparm[1] = p_nivo; // 2
					wparm[2] = p_skladiste; // 3
					wparm[3] = p_trgovina; // 4
					wparm[4] = p_godina; // 5
					wparm[5] = p_status;  // 6
					wparm[6] = p_operater; // 7
					// Only slots 0 to 7 of the 17-slot array are filled; the rest stay empty
					// strings.
					wparm[7] = w_oznaka_pp.getText().trim(); // 8 
					
					// Refresh runs right after Mp50p02_1.main returns.
					Mp50p02_1.main(wparm);
						Refresh();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());

						} catch (Exception e1) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});

		/* Jpanel origanizacija */

		JPanel por = new JPanel();
		// Single-cell grid so the status label spans its fixed 760x20 area.
		por.setLayout(new GridLayout()); /* za poruku */
		por.add(poruka);
		por.setPreferredSize(new Dimension(760, 20));

		/* popunjava gornji panel - constraints */
		String[] constraints = {
				/* ref komponentama */
				"l_oznaka_pp.top=form.top+20",
				"l_oznaka_pp.left=form.left+20",

				"w_oznaka_pp.vcenter=l_oznaka_pp.vcenter",
				"w_oznaka_pp.left=l_oznaka_pp.right+8",
				"w_oznaka_pp.right=form.right-20",

				"l_ulica.top=l_oznaka_pp.bottom+12",
				"l_ulica.left=l_oznaka_pp.left",

				"w_ulica.vcenter=l_ulica.vcenter",
				"w_ulica.left=w_oznaka_pp.left",
				"w_ulica.right=w_oznaka_pp.right",

				"l_kbr.top=l_ulica.bottom+12",
				"l_kbr.left=l_oznaka_pp.left",

				"w_kbr.vcenter=l_kbr.vcenter",
				"w_kbr.left=w_oznaka_pp.left",
				"w_kbr.right=w_oznaka_pp.right",

				"l_dod_kbr.top=l_kbr.bottom+12",
				"l_dod_kbr.left=l_oznaka_pp.left",

				"w_dod_kbr.vcenter=l_dod_kbr.vcenter",
				"w_dod_kbr.left=w_oznaka_pp.left",
				"w_dod_kbr.right=w_oznaka_pp.right",

				"l_posta.top=l_dod_kbr.bottom+12",
				"l_posta.left=l_oznaka_pp.left",

				"w_posta.vcenter=l_posta.vcenter",
				"w_posta.left=w_oznaka_pp.left",
				"w_posta.right=w_oznaka_pp.right",

				"l_naselje.top=l_posta.bottom+12",
				"l_naselje.left=l_oznaka_pp.left",

				"w_naselje.vcenter=l_naselje.vcenter",
				"w_naselje.left=w_oznaka_pp.left",
				"w_naselje.right=w_oznaka_pp.right",

				"l_opcina.top=l_naselje.bottom+12",
				"l_opcina.left=l_oznaka_pp.left",

				"w_opcina.vcenter=l_opcina.vcenter",
				"w_opcina.left=w_oznaka_pp.left",
				"w_opcina.right=w_oznaka_pp.right",

				"l_adr_ostali.top=l_opcina.bottom+12",
				"l_adr_ostali.left=l_oznaka_pp.left",

				"w_adr_ostali.vcenter=l_adr_ostali.vcenter",
				"w_adr_ostali.left=w_oznaka_pp.left",
				"w_adr_ostali.right=w_oznaka_pp.right",

				"l_radnovr.top=l_adr_ostali.bottom+12",
				"l_radnovr.left=l_oznaka_pp.left",

				"radnovr_pane.top=l_radnovr.bottom+10",
				"radnovr_pane.left=l_radnovr.left",
				"radnovr_pane.right=form.right-20",
				"radnovr_pane.bottom=por.top-20",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				"wprijava.bottom=wok.bottom", "wprijava.top=wok.top",
				"wprijava.right=wok.left-4",

				"wok.bottom=form.bottom-8", "wok.hcenter=form.hcenter",

				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",

				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",

				"wzatvori.bottom=wok.bottom", "wzatvori.top=wok.top",
				"wzatvori.left=whelp.right+4" };

		// Each constraint names a component by the key it is added under below, so renaming a
		// component means changing both its add key and every constraint that refers to it. OK is
		// centred at the bottom, "Prijavi prostor" sits to its left, and Izlaz, Pomoć and "Zatvori
		// prostor" follow to its right.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		/* popunjava panel - labels, text fiels and buttons */

		textControlsPane.setLayout(mfm);
		// Matches the 780x460 frame size set earlier.
		textControlsPane.setPreferredSize(new Dimension(780, 460));

		// These keys are the names used in the constraints array; a key missing here leaves its
		// constraints without a component.
		textControlsPane.add("l_oznaka_pp", l_oznaka_pp);
		textControlsPane.add("l_ulica", l_ulica);
		textControlsPane.add("l_kbr", l_kbr);
		textControlsPane.add("l_dod_kbr", l_dod_kbr);
		textControlsPane.add("l_posta", l_posta);
		textControlsPane.add("l_naselje", l_naselje);
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("l_adr_ostali", l_adr_ostali);
		textControlsPane.add("l_radnovr", l_radnovr);

		textControlsPane.add("w_oznaka_pp", w_oznaka_pp);
		textControlsPane.add("w_ulica", w_ulica);
		textControlsPane.add("w_kbr", w_kbr);
		textControlsPane.add("w_dod_kbr", w_dod_kbr);
		textControlsPane.add("w_posta", w_posta);
		textControlsPane.add("w_naselje", w_naselje);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("w_adr_ostali", w_adr_ostali);

		textControlsPane.add("radnovr_pane", radnovr_pane);
		textControlsPane.add("por", por);

		// w_radnovr is added through radnovr_pane, not directly, so the layout places the scroll
		// pane.
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wprijava", wprijava);
		textControlsPane.add("wzatvori", wzatvori);

		// The panel replaces the content pane, so everything shown comes from it.
		setContentPane(textControlsPane);
	}

	/**
	 * Accepts a non-empty trimmed code made only of ASCII letters and digits. For example "PP1"
	 * passes, while "PP-1" fails on the hyphen and "" fails on length; on failure the message
	 * turns red and focus returns to the field.
	 */
	private boolean ctrl_flds() {
		String oznpp = w_oznaka_pp.getText().trim();
		if (oznpp.length() == 0 || oznpp.matches("^.*[^a-zA-Z0-9].*$")) {
			poruka.setForeground(Color.red);
			poruka.setText("Oznaka PP - dozvoljeni unos 0-9 a-z A-Z");
			w_oznaka_pp.requestFocusInWindow();

			return false;
		}
		return true;
	}

	/**
	 * Tells the parent screen to reload after a save. Only Mp03p01 and Mp14p01 parents are
	 * handled; any other parent, or null, gets nothing.
	 */
	public void Refresh() {

		try {
			/*
			 * osvjezi ovisno o parentu - od parenta mora dobiti identifikaciju i
			 * cast-type te mora imati public parametre za refresh..
			 */
			if (parent != null) {
				// For Mp03p01 the refresh runs on the parent instance; it is queued on the event
				// thread so it runs after the current handler finishes.
				if (parent instanceof Mp03p01) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							((Mp03p01) parent).pomrefresh();

						}
					});
				}
				// For Mp14p01 pomrefresh is called on the class, not on the cast instance.
				if (parent instanceof Mp14p01) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							Mp14p01 loc = (Mp14p01) parent;
							Mp14p01.pomrefresh();
						}
					});
				}

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Loads the stored premises address into the form. If tprostorp has no row for this company
	 * and code, it falls back to the partner's street and place, but only when a partner code was
	 * passed. Errors go to the red status line.
	 */
	public void CitajPolja() {
		try {

			String sql = "";

			// Key is the company plus the numeric premises code, the same pair that SpremiPolja
			// locks and writes.
			sql = "select " +
					"   ulica, " +
					"   kbr, " +
					"   dod_kbr, " +
					"   posta, " +
					"   naselje, " +
					"   opcina, " +
					"   adr_ostali, " +
					"   radnovr " +
					"    from tprostorp " +
					" where poduzece = ? and sifpro    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, isifra);
			ResultSet rs = stmt_read.executeQuery();
			// All fields are trimmed so the comparison in ProvjeriProstor is not upset by padded
			// database values.
			if (rs.next()) {
				w_ulica.setValue(hr.obradex.util.Fun.myGetString(rs, "ulica").trim());
				w_kbr.setValue(hr.obradex.util.Fun.myGetString(rs, "kbr").trim());
				w_dod_kbr.setValue(hr.obradex.util.Fun.myGetString(rs, "dod_kbr").trim());
				w_posta.setValue(hr.obradex.util.Fun.myGetString(rs, "posta").trim());
				w_naselje.setValue(hr.obradex.util.Fun.myGetString(rs, "naselje").trim());
				w_opcina.setValue(hr.obradex.util.Fun.myGetString(rs, "opcina").trim());
				w_adr_ostali.setValue(hr.obradex.util.Fun.myGetString(rs, "adr_ostali").trim());
				w_radnovr.setText(hr.obradex.util.Fun.myGetString(rs, "radnovr").trim());

			} else {
				// The first statement and result set are closed before the variables are reused;
				// the closes at the end then act on the second pair.
				if (isifpart != 0) { // pokusam pronaci adresu (odabranog poduzeca)
					stmt_read.close();
					rs.close();

					sql = "select " +
							"   t1.ulpart, " +
							"   t1.sifmje, " +
							"   t2.nazmje " +
							"   from tpartner t1 " +
							"   left join tmjesto t2 on " +
							"      t2.sifmje=t1.sifmje " +
							" where t1.poduzece   = ? and t1.sifpart= ?";

					stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
					stmt_read.setInt(2, isifpart);
					rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_ulica.setValue(hr.obradex.util.Fun.myGetString(rs, "ulpart").trim());
						// The place code from tpartner is used as the postal number, so a partner
						// with sifmje 10000 fills "10000".
						w_posta.setValue((new String("" + hr.obradex.util.Fun.myGetInt(rs, "sifmje"))));
						w_naselje.setValue(hr.obradex.util.Fun.myGetString(rs, "nazmje").trim());
						// nazmje from the left-joined tmjesto fills both settlement and
						// municipality; a partner without a matching place gets whatever
						// myGetString returns for a null column.
						w_opcina.setValue(hr.obradex.util.Fun.myGetString(rs, "nazmje").trim());
					}
				}
			}
			stmt_read.close();
			rs.close();

		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Inserts or updates the tprostorp row for this company and premises code. The caller must
	 * have switched autocommit off so the row lock from the select holds until its commit. Any
	 * failure is rethrown as BMException so the button handler rolls back.
	 */
	public void SpremiPolja() throws hr.obradex.util.BMException {
		String sopis = "";
		String svrijednost = "";

		try {
			// "for update" locks an existing row for the rest of the transaction, so another
			// session cannot change it between this check and the write below.
			String sql = "select sifpro from tprostorp where " +
					" poduzece = ? and sifpro   = ? for update";

			// Insert and update bind their parameters in the same order, with poduzece and sifpro
			// last, so the single block of setters further down fills whichever statement is
			// chosen.
			PreparedStatement stmt = con.prepareStatement("insert into tprostorp ( ulica, kbr, dod_kbr, posta, naselje, opcina, adr_ostali, radnovr, spec_nam, poduzece , sifpro) values ( ?,?,?,?,?,?,?,?,?,?,?)");

			PreparedStatement stmtu = con.prepareStatement("update tprostorp set  ulica      = ?, "
					+ " kbr        = ?, "
					+ " dod_kbr    = ?, "
					+ " posta      = ?, "
					+ " naselje    = ?, "
					+ " opcina     = ?, "
					+ " adr_ostali = ?, "
					+ " radnovr    = ?, "
					+ " spec_nam   = ? " + " where " + " poduzece = ? "
					+ " and sifpro   = ?");

			// The same company and premises key as CitajPolja.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, isifra);
			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());

			// An existing row swaps stmt to the update statement; otherwise the unused update
			// statement is closed and the insert stays.
			if (rs.next()) {
				stmt.close();
				stmt = stmtu;
			} else {
				stmtu.close();
			}

			// The number after each value is a size given to Fun.safeSetString per column: 100 for
			// street, 4 for house number and its suffix, 12 for postal number, 35 for place names,
			// 1000 for working hours.
			hr.obradex.util.Fun.safeSetString(stmt, 1, w_ulica.getText().trim(), 100);
			hr.obradex.util.Fun.safeSetString(stmt, 2, w_kbr.getText().trim(), 4);
			hr.obradex.util.Fun.safeSetString(stmt, 3, w_dod_kbr.getText().trim(), 4);
			hr.obradex.util.Fun.safeSetString(stmt, 4, w_posta.getText().trim(), 12);
			hr.obradex.util.Fun.safeSetString(stmt, 5, w_naselje.getText().trim(), 35);
			hr.obradex.util.Fun.safeSetString(stmt, 6, w_opcina.getText().trim(), 35);
			hr.obradex.util.Fun.safeSetString(stmt, 7, w_adr_ostali.getText().trim(), 100);
			hr.obradex.util.Fun.safeSetString(stmt, 8, w_radnovr.getText().trim(), 1000);
			// spec_nam is filled from the FISOIBPRO constant, not from the form.
			hr.obradex.util.Fun.safeSetString(stmt, 9, FISOIBPRO, 1000);
			stmt.setInt(10, hr.obradex.util.Fun.Str2Int(p_poduzece));
			stmt.setInt(11, isifra);

			// Exactly one write runs: an update of the locked row or an insert of a new one.
			stmt.executeUpdate();
			stmt.close();
			rs.close();
			stmt_read.close();
			poruka.setText("Podaci ažurirani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Wrapping the error keeps only its message; the stack trace is printed just above.
			throw new hr.obradex.util.BMException(sqle.getMessage());
		}
	}

	/**
	 * Sets poduzece_oib and poduzece_pdv from tpartner. Both query parameters are bound to
	 * p_poduzece, and both paths return false; ProvjeriProstor ignores the result and reads the
	 * fields.
	 */
	private boolean get_poduzece_oib() {

		try {
			String sql = "select   " +
					"      t1.oib    ,   " +
					"      t1.tipira " +
					"    from tpartner t1   " +
					" where t1.sifpart  = ? and t1.poduzece = ?";

			hr.obradex.util.Fun.MyDebug("oib" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
			stmt_read.setInt(2, hr.obradex.util.Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poduzece_oib = hr.obradex.util.Fun.myGetString(rs, "oib");
				// tipira 1 or 2 marks the company as in the VAT system; any other value, or a null
				// read as 0, sets it to false.
				poduzece_pdv = (hr.obradex.util.Fun.myGetInt(rs, "tipira") == 1 || hr.obradex.util.Fun.myGetInt(rs, "tipira") == 2);
			} else {
				// With no partner row the OIB becomes the literal text "Nema poduzeca", and that
				// text is what goes into the request.
				poduzece_oib = "Nema poduzeca";
				poduzece_pdv = true;
			}
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Registers the premises with the fiscal service when the form differs from the latest
	 * tprostor row, and records a successful registration as a new tprostor row. It returns true
	 * when nothing changed or the service accepted the request. It returns false on a closed
	 * premises, a service error or any exception, which it rolls back, logs and shows.
	 */
	private boolean ProvjeriProstor() {
		
		PreparedStatement stmtu = null; // priprema novi zapisi za prijave za trgovinu ili PP
		
		// objekti za Fiskalizaciju
		Marshaller m = null;
		PoslovniProstorOdgovor odgovor = null;
		Date datnow = null;
		long fisstart = 0, fisend = 0;
		
		// Stays false on every path except an unchanged record or a successful insert.
		boolean prijav = false; // ako je sve u redu i prostor je prijavljen ili je već bio prijavljen sa istim vrijednostima  returna TRUE
		
		// provjera "promjene" zapisa

		String p_ulica = "";
		String p_kbr = "";
		String p_dodkbr = "";
		String p_posta = "";
		String p_naselje = "";
		String p_opcina = "";
		String p_adrost = "";
		String p_radnovr = "";
		
		Date f_datpri = null;
		String f_ulica = "";
		String f_kbr = "";
		String f_dodkbr = "";
		String f_posta = "";
		String f_naselje = "";
		String f_opcina = "";
		String f_adrost = "";
		String f_radnovr = "";
		String f_zatvor = "";
		
		int ired = 0;
		String svri = "";
		
		try {

			// FISPROSTOR loaded in citaj_konstante is replaced here by the code on the form; later
			// calls in this frame use the form value.
			FISPROSTOR = w_oznaka_pp.getText().trim();

			// 1: Provjera da li za poduzeće i posl prostor postoji zapis

			String sql = "select * from " +
					"    tprostor " +
					" where  poduzece = ?" +
					" and " + "oznaka_pp = ?" +
					" order by datum_primjene desc limit 1";

			// Takes only the newest row for this company and code by datum_primjene; older rows
			// record earlier registrations.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
			stmt_read.setString(2, FISPROSTOR);
			ResultSet rs = stmt_read.executeQuery();

			// With no history row all f_ values stay "", so the form counts as changed unless
			// every field is empty too; an all-empty form with no history returns true without
			// sending anything.
			if (rs.next()) {

				f_datpri = rs.getTimestamp("datum_primjene");

				f_ulica = hr.obradex.util.Fun.myGetString(rs, "ulica").trim();
				f_kbr = hr.obradex.util.Fun.myGetString(rs, "kbr").trim();
				f_dodkbr = hr.obradex.util.Fun.myGetString(rs, "dod_kbr").trim();
				f_posta = hr.obradex.util.Fun.myGetString(rs, "posta").trim();
				f_naselje = hr.obradex.util.Fun.myGetString(rs, "naselje").trim();
				f_opcina = hr.obradex.util.Fun.myGetString(rs, "opcina").trim();
				f_adrost = hr.obradex.util.Fun.myGetString(rs, "adr_ostali").trim();
				f_radnovr = hr.obradex.util.Fun.myGetString(rs, "radnovr").trim();
				// ozn_zat "1" on the newest row marks the premises as closed; the insert below
				// writes "0".
				f_zatvor = hr.obradex.util.Fun.myGetString(rs, "ozn_zat").trim();
					
					
			}
			stmt_read.close();
			rs.close();
			
			// ima li zapisa za pp za poduzeće i koji je zadnji datum primjene u tablici, tj. jel baš ovo ažuriranje ili promjena polja
					// usporedi polja
			
			p_ulica = w_ulica.getText().trim();
			p_kbr = w_kbr.getText().trim();
			p_dodkbr = w_dod_kbr.getText().trim();
			p_posta = w_posta.getText().trim();
			p_naselje = w_naselje.getText().trim();
			p_opcina = w_opcina.getText().trim();
			p_adrost =  w_adr_ostali.getText().trim();
			p_radnovr =  w_radnovr.getText().trim();


				// A closed premises is only reported; prijav stays false and the service is not
				// called.
				if(f_zatvor.compareTo("1")==0) {
					
					// TREBALO BI KREIRATI NOVU OZNAKU PP I KAŽE DA JOJ JE NAZIV ZATVOREN PROSTOR 
					// ALI ZA SADA SAMO KAŽEMO DA JE ZATVOREN PROSTOR

					poruka.setText("Prostor " + FISPROSTOR + " je ZATVOREN !!?");

				} else { // prostor nije zatvoren 
					
					// Exact trimmed string comparison of all eight fields; any single difference,
					// even letter case, triggers a new registration.
					if (p_ulica.compareTo(f_ulica) == 0
							&& p_kbr.compareTo(f_kbr) == 0
							&& p_dodkbr.compareTo(f_dodkbr) == 0
							&& p_posta.compareTo(f_posta) == 0
							&& p_naselje.compareTo(f_naselje) == 0
							&& p_opcina.compareTo(f_opcina) == 0
							&& p_adrost.compareTo(f_adrost) == 0
							&& p_radnovr.compareTo(f_radnovr) == 0) {
						// polja jednaka - nema promjene prostora
						prijav = true;
						
						} else { 
						// polja promijenjena - prostor se prijavljuje u Fiskalizaciju

						get_poduzece_oib();

						// The JAXB context is static and built once for the hr.obradex.xml.racun
						// package, then reused by every frame.
						if (jcu == null)
							jcu = JAXBContext.newInstance("hr.obradex.xml.racun");

						// One timestamp supplies the date and time strings of the request, the
						// endpoint choice and the value kept in f_datpri.
						datnow = new Date();

						// The request takes the date as dd.MM.yyyy and the time as HH:mm:ss, built
						// from the same datnow.
						String p_datum = hr.obradex.util.Fun.FormatDate(datnow,  "dd.MM.yyyy");
						String p_vrijeme = hr.obradex.util.Fun.FormatDate(datnow, "HH:mm:ss");

						// The request carries the company OIB from get_poduzece_oib, the form code
						// and fields, the current date a second time, an empty string and
						// FISOIBPRO.
						PoslovniProstorZahtjev poslpros_zahtjev = FisProstor
								.kreiraj_PoslovniProstorZahtjev(
										p_datum,
										p_vrijeme,
										poduzece_oib,
										FISPROSTOR,
										p_ulica,
										p_kbr,
										p_dodkbr,
										p_posta,
										p_naselje,
										p_opcina,
										p_adrost,
										p_radnovr,
										p_datum, "", FISOIBPRO);
						
						// POČETAK - SLANJE PROSTORA - azuriranje posl prostora...
						
						m = jcu.createMarshaller();
						// Unformatted output, so the marshalled XML has no added whitespace.
						m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
						
				// The DOM must be namespace aware because the request is marshalled into it with
				// its namespaces and then passed to FisProstor.potpisi_zahtijev.
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);

				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document_za_potpis = db.newDocument();
				// The request is marshalled into the empty DOM before potpisi_zahtijev is called
				// with both the DOM and the request object.
				m.marshal(poslpros_zahtjev, document_za_potpis);

				FisProstor
						.potpisi_zahtijev(
								document_za_potpis,
								poslpros_zahtjev);	
				
				// FISKALIZACIJA tu počinje SOAP

				String nowd = hr.obradex.util.Fun.FormatDate(datnow, "yyyy-MM-dd");

				URL endpoint_new = null;
				// Plain string comparison of yyyy-MM-dd text; it follows date order only when
				// FISFISDATE uses the same form. From that date on the production FISSERVICE
				// endpoint is used, before it FISSERVICETEST.
				if (nowd.compareTo(FISFISDATE) >= 0) {
					endpoint_new = new URL(FISSERVICE);
				} else {
					endpoint_new = new URL(FISSERVICETEST);
				}

				QName qname = new QName(
						"http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
						"FiskalizacijaService");

				// A new service client is built on every call against the chosen endpoint; the
				// static fisService and fisPort fields play no part here.
				FiskalizacijaService helloService = new FiskalizacijaService(
						endpoint_new, qname);

				FiskalizacijaPortType hello = helloService
						.getFiskalizacijaPortType();

				// Wall-clock times around the SOAP call; their difference is stored as fistime.
				fisstart = System.currentTimeMillis();
				
				// Timeouts for this call come from the JVM-wide properties set in citaj_konstante,
				// when fiscalisation is on.
				odgovor = hello.poslovniProstor(poslpros_zahtjev);
				
				fisend = System.currentTimeMillis();
				
				// A non-null error list means the service rejected the request; nothing is written
				// to tprostor in that case.
				GreskeType oerr = odgovor.getGreske();

				if (oerr != null) { // nije OK

					List<GreskaType> odg_greska = odgovor.getGreske()
							.getGreska();

					// Only the first error's code and message are logged, together with the
					// response header's message ID and time.
					hr.obradex.util.Fun.progLog(
							con,p_poduzece, "0", "0", "0", p_godina, "0", "0",
							"FisServer", "FIS: PrijaviProstor() OznakaPP:"
									+ FISPROSTOR + ", Sifra:"
									+ odg_greska.get(0).getSifraGreske()
											.toString() + ", Poruka:"
									+ odg_greska.get(0).getPorukaGreske()
											.toString() + ", ID:"
									+ odgovor.getZaglavlje().getIdPoruke()
									+ ", Vrijeme:"
									+ odgovor.getZaglavlje().getDatumVrijeme());
					
					poruka.setText("Greška kod prijave : " + odg_greska.get(0).getPorukaGreske().toString());
					
				} else { // FiS odgovorio je OK za promjenu prostora.. treba to zapisati i u tablicu tprostor
			
					//  stmtu se još nije koristio u ovoj funkciji pa mogu zapisati novi zapis u tprostor
			
					stmtu = con.prepareStatement("insert into tprostor (" +
						" poduzece," +
						" oznaka_pp ," +
						" datum_primjene ," +
						" ulica, " +
						" kbr, " +
						" dod_kbr, " +
						" posta, " +
						" naselje, " +
						" opcina, " +
						" adr_ostali , " +
						" radnovr , " +
						" ozn_zat , " +
						" spec_nam, " +
						" retry_num, " +
						" greska , " +
						" zahtjev, " +
						" odgovor, " +
						" fistime ) " +
						
						" VALUES (" +
						"?," + // poduzece
						"?,"+ // ozn pp			
						"now(),"+ // datum primjene
						"?,"+ // ulica			
						"?,"+ // kbr			
						"?,"+ // dod kbr			
						"?,"+ // posta			
						"?,"+ // naselje			
						"?," + // opcina			
						"?,"+ // adr ostali			
						"?,"+ // radn vr			
						"?,"+ // zatvor			
						"?,"+ // spec nam			
						"?,"+ // retry_num			
						"?,"+ // greska			
						"?,"+ // zahtjev			
						"?,"+ // odgovor
						"?)");  // fis time 
						
					// poduzece
					stmtu.setInt(1, hr.obradex.util.Fun.Str2Int(p_poduzece));
					
					// oznpp
					hr.obradex.util.Fun.safeSetString(stmtu, 2, FISPROSTOR, 20);
					
					// ulica
					hr.obradex.util.Fun.safeSetString(stmtu, 3, p_ulica, 100);
					
					// kbr
					hr.obradex.util.Fun.safeSetString(stmtu, 4, p_kbr, 4);
					
					// dod kbr
					hr.obradex.util.Fun.safeSetString(stmtu, 5, p_dodkbr, 4);

					// posta
					hr.obradex.util.Fun.safeSetString(stmtu, 6, p_posta, 12);

					// naselje
					hr.obradex.util.Fun.safeSetString(stmtu, 7, p_naselje, 35);

					// opcina
					hr.obradex.util.Fun.safeSetString(stmtu, 8, p_opcina, 35);

					// adr ostali
					hr.obradex.util.Fun.safeSetString(stmtu, 9, p_adrost, 100);

					// radnovr
					hr.obradex.util.Fun.safeSetString(stmtu, 10, p_radnovr, 1000);

					// ozn zat .. nije zatvoren nego je otvoren
					hr.obradex.util.Fun.safeSetString(stmtu, 11, "0", 1);

					// fisoibpro..
					hr.obradex.util.Fun.safeSetString(stmtu, 12, FISOIBPRO, 1000);

					// Retry count is always 1 here, since the request is sent once per call.
					stmtu.setInt(13, 1); // retry count

					// On success the greska column holds the response ID text, for example "ID: "
					// followed by odgovor.getId().
					hr.obradex.util.Fun.safeSetString(stmtu, 14, "ID: " + odgovor.getId(), 5000);

					// The request and the response are marshalled again into strings with the same
					// unformatted marshaller and stored as the zahtjev and odgovor columns.
					StringWriter st = new StringWriter();
					m.marshal(poslpros_zahtjev, st);
					String string_xml = st.toString();

					hr.obradex.util.Fun.safeSetString(stmtu, 15, string_xml, 1000000);

					st = new StringWriter();
					m.marshal(odgovor, st);
					string_xml = st.toString();

					hr.obradex.util.Fun.safeSetString(stmtu, 16, string_xml, 1000000);
					// Elapsed milliseconds, for example start 1000 and end 1250 give 250; the
					// modulus only matters for values of 999999999 ms or more.
					stmtu.setLong(17,Math.abs(fisstart - fisend) % 999999999L);
					
					// datum_primjene comes from the database now(), so this row becomes the newest
					// one the next call compares against.
					stmtu.executeUpdate();
					prijav=true;
					f_datpri = datnow;
					
				} // else - FiS OK
			 } // else - polja promijenjena
			} // else - prostor nije zatvoren
		
		// Commits on every path that reaches this point, including the unchanged and closed cases;
		// this also commits the SpremiPolja write that the caller left pending.
		con.commit();
			
		} catch (Exception sqle) {
			// The rollback undoes everything pending on the shared connection, including the
			// caller's SpremiPolja write.
			try {
				con.rollback();
			} catch (Exception e) {
			}
			;

			logger.throwing(w_prghelp, "ProvjeriProstor()", sqle);
			
			// The full stack trace is captured as text so it can go into the program log entry.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			sqle.printStackTrace(pw);

			try {
				// A failure while logging is only printed, so the red message below is still
				// shown.
				hr.obradex.util.Fun.progLog(
						con,p_poduzece, "0", "0", "0", p_godina, "0", "0",
						"FisServer", "FIS: PrijaviProstor(" + FISPROSTOR
								+ ") exception: " + sqle.getMessage() + "\n"
								+ sw.toString());

			} catch (Exception lg) {
				lg.printStackTrace();
				System.out.println(lg.getMessage());
			}
			;

			poruka.setText("Greška kod prijave prostora [ " + sqle.getMessage() + " ]");

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		
		// The caller reads false both for a rejection and for an exception; the status line shows
		// which one it was.
		return (prijav);
	}

	/**
	 * Reads each FIS setting for the current company under the "FIS" group through Fun.GetCheck
	 * and trims it. When FISKALIZACIJA is anything but "0" it also sets the connect and read
	 * timeouts. Any error is printed and the remaining fields keep their earlier values.
	 */
	private void citaj_konstante() {
		/* Ucitava FIS konstante */

		try {

			// Each GetCheck result is trimmed, so every setting must come back non-null or the
			// rest are skipped by the catch.
			FISBROJBLAGAJNE = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISBROJBLAGAJNE").trim();
			FISCERTIFIKAT = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISCERTIFIKAT").trim();
			FISCONNTIMEOUT = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISCONNTIMEOUT").trim();
			FISFISDATE = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISFISDATE").trim();
			FISKALIZACIJA = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISKALIZACIJA").trim();
			FISOIBPRO = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISOIBPRO").trim();
			FISOPCPOR = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISOPCPOR").trim();
			FISOSLOBODJENO = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISOSLOBODJENO").trim();
			FISPROSTOR = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISPROSTOR").trim();
			FISREADTIMEOUT = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISREADTIMEOUT").trim();
			FISRETRY = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISRETRY").trim();
			FISROUTER1 = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS",	"FISROUTER1").trim();
			FISROUTER2 = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS",	"FISROUTER2").trim();
			FISSERVICE = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS",	"FISSERVICE").trim();
			FISSERVICETEST = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS", "FISSERVICETEST").trim();
			FISTIMESERVER = hr.obradex.util.Fun.GetCheck(con,p_poduzece, "FIS",	"FISTIMESERVER").trim();

			// Numeric copy of the retry setting, parsed with the same Str2Int helper as the
			// parameters.
			iFISRETRY = hr.obradex.util.Fun.Str2Int(FISRETRY);

			// "0" switches fiscalisation off and leaves the JVM timeout properties untouched.
			if (FISKALIZACIJA.compareTo("0") == 0) {

			} else { // FISKALIZACIJA (1 je fiskalizacija)

				// These sun.net.client properties are JVM-wide defaults for URL connections, so
				// they affect every such connection in the process, not just this frame's SOAP
				// call.
				System.setProperty("sun.net.client.defaultConnectTimeout",
						FISCONNTIMEOUT);
				System.setProperty("sun.net.client.defaultReadTimeout",
						FISREADTIMEOUT);

			}
			;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	};
	
	/* MAIN */
	public static void main(String[] args, Object prnt) {
		// The two-argument signature means the JVM cannot start this class directly; a caller
		// passes the nine parameters and the parent screen, and the frame is shown at once.
		Mp50p02 frm = new Mp50p02(args, prnt);
		frm.setVisible(true);
	}
}
