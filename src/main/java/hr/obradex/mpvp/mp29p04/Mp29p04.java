/*
 * Builds a Swing window that, for a date range and a range of shop codes, runs a background
 * ProgressBean task once per matching shop and shows its progress and messages. The constructor
 * reads options through IniXml, opens the JDBC connection kept in con, lays out the form and wires
 * the buttons. The OK button packs the form values into a parameter array and calls
 * prihvati_sve_butige, which queries the shops, starts the bean for each one and waits on the
 * working flag. propertyChange sets and clears that flag as the bean fires named events, moves the
 * progress bar, counts entries and appends lines to the text area, whose text is finally logged
 * and can be printed to PDF.
 */
package hr.obradex.mpvp.mp29p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself as listener on the progress bean, so every named event the bean fires arrives
 * in propertyChange.
 */
public class Mp29p04 extends MyJFrame implements PropertyChangeListener {

	String w_prghelp = "Mp29p04";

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
	Connection con;

	Connection dbfcon;

	/**
	 * These defaults are replaced by args[0] to args[6] in the constructor; p_poduzece and
	 * p_godina must hold integers because they are parsed there.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;
	JLabel linija;

	String w_nazpart = "";

	/**
	 * Reference to the frame itself, used as the parent for error dialogs inside the anonymous
	 * listeners, where this would mean the listener object.
	 */
	Mp29p04 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

	JTextArea w_opis;

	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	JRadioButton butt_test;
	JRadioButton no_trans;

	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * working is true while a bean run is going on and is what the shop loop in
	 * prihvati_sve_butige waits on; working_cancel tells that loop to stop after the current shop.
	 */
	boolean working = false;
	boolean working_cancel = false;
	/**
	 * Totals of "tocni" and "pogresni" events; they are never reset, so they add up over all shops
	 * and over repeated runs in the same window.
	 */
	public int pogresni = 0;
	public int tocni = 0;

	/**
	 * Kept as a field so the listeners, propertyChange and prihvati_sve_butige can disable or
	 * re-enable it around runs.
	 */
	final JButton wobrada = new ok_button();

	/**
	 * args must have at least seven elements, otherwise an ArrayIndexOutOfBoundsException is
	 * thrown before the window is built.
	 */
	public Mp29p04(ProgressBean progress, String[] args) {

		super.setTitle("Punjenj KP u knjigu IRA");

		tf = this;

		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// From here on every event the bean fires is delivered to propertyChange of this frame.
		progressBean.addPropertyChangeListener(this);

		// A failure to load the options is only logged and printed; construction goes on to read
		// them.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		// dateFormat drives both date fields, and the texts they show are passed on unparsed as
		// par[7] and par[8].
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// If the connection fails, the constructor throws IllegalStateException and the frame is
		// not shown.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new IllegalStateException(sqle.getMessage(), sqle);
		}

		// Closing the frame from its title bar cancels any bean run and closes the shared
		// connection.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Trgovine od-do:

		DecimalFormat f_siftrg = new DecimalFormat("###0");

		// The pattern has no grouping, so the fields show plain integers such as 9999 that
		// Integer.parseInt accepts later; the defaults 0 and 9999 cover shop codes 0 through 9999.
		w_trgod = new JFormattedTextField(f_siftrg);
		w_trgod.setValue(new Double(0));
		final JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		// Each combo is bound to its text field and to the company in p_poduzece, which must parse
		// as an integer.
		final Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));

		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));
		final JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);
		final Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));

		// Datum od-do:
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		final JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		final JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);

		// datum od = 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Takes today's date from the field, keeps its time of day, and moves it to day 1 of month
		// 0 (January) of the year in p_godina, so the default range starts at the beginning of
		// that year.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Both options start selected, so a first click on OK is a test pass; they are not
		// grouped, so each toggles on its own.
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		no_trans = new JRadioButton("Bez transakcijskih računa", true);
		no_trans.setToolTipText(Fun.Convert("Knjiži maloprodaju ali bez transakcijskih računa  !!!"));

		// -------- Label u koju se ispisuju  poruke

		poruka = new JLabel("         ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		// Scroll panel sa opisom zapisa
		JPanel textControlsPane = new JPanel();

		// Collects every line the bean sends; it is cleared only here, and its whole text is later
		// logged and can be printed.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// -------- Buttoni
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);

		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		final JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);

		final JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

		// ----- osluskivaci

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// 33 slots; the handler fills 0 to 12, and prihvati_sve_butige later writes the
				// shop code into slot 3 and the ira value into slot 13 for each shop.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				try {

					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// ctrl_simbol shows the working message in red and returns true.
					if (ctrl_simbol()) {

						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp25p01_2";
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_trgod.getText();
						par[10] = w_trgdo.getText();
						// Flags are passed as text: "1" when the box is selected, "0" otherwise.
						par[11] = "0";
						if (butt_test.isSelected()) {
							par[11] = "1";
						} // test prolaz
						par[12] = "0";
						if (no_trans.isSelected()) {
							par[12] = "1";
						} // bez tr. rač.

						String txt = "Potvrdite punjenje IRE za obračun poreza po trgovinama";
						// A real run needs confirmation from the dialog, which gets the connection
						// and par, and disables OK before starting; a test pass starts at once and
						// leaves OK enabled.
						if (!butt_test.isSelected()) {
							if (FunDialog.DaNe_Kontrola_DialogS(null, txt, con, par)) {
								wobrada.setEnabled(false);
								prihvati_sve_butige(par);
							}
						} else {
							prihvati_sve_butige(par);
						}

					} else {
						return;
					}

				} catch (Exception ex) {

					// Failures from the dialog or from building par show the message and re-enable
					// OK so the user can retry.
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			} // END obrada
		});

		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };

				try {

					poruka.setForeground(Color.green.darker());
					poruka.setText(" "); // ------------------ očisti poruke

					// string_to_pdf receives the whole message text and its returned string goes
					// to Fun.run, the same call the help button uses to open a PDF path.
					String[] ppp = {

					FunPDF.string_to_pdf(w_opis.getText())

					};
					Fun.run(ppp);

				} catch (Exception ex) {

					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			} // END ispis
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// During a run the exit button only cancels the bean; a click once working is
				// false closes the window.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Opens the PDF named after w_prghelp inside helpDirectory through Fun.run;
				// failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);// centriranje
		por.setPreferredSize(new Dimension(590, 20));

		// Each rule ties a named component to the form or to another component; the names must
		// match the strings used in textControlsPane.add below.
		String[] constraints = {

				"l_datumod.top=form.top+30",
				"l_datumod.left=form.left+10",

				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",

				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",

				"l_trgod.top=l_datumod.bottom+35",
				"l_trgod.left=form.left+10",
				"w_trgod.top=l_trgod.top",
				"w_trgod.left=form.left+120",
				"Ctrgod.top=l_trgod.top",
				"Ctrgod.left=w_trgod.right+20",
				"Ctrgod.right=form.right-30",

				"l_trgdo.top=l_trgod.bottom+15",
				"l_trgdo.left=form.left+10",
				"w_trgdo.top=l_trgdo.top",
				"w_trgdo.left=form.left+120",
				"Ctrgdo.top=l_trgdo.top",
				"Ctrgdo.left=w_trgdo.right+20",
				"Ctrgdo.right=form.right-30",

				"butt_test.top=l_trgdo.bottom+15",
				"butt_test.left=form.left+10",

				"no_trans.top=l_trgdo.bottom+15",
				"no_trans.left=butt_test.right+100",

				"opis_pane.top=form.top+220",
				"opis_pane.left=form.left+20",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",

				"progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter-60",

				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",

				"wstampa.bottom=whelp.bottom",
				"wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_trgod", l_trgod);
		textControlsPane.add("w_trgod", w_trgod);
		textControlsPane.add("Ctrgod", Ctrgod);
		textControlsPane.add("l_trgdo", l_trgdo);
		textControlsPane.add("w_trgdo", w_trgdo);
		textControlsPane.add("Ctrgdo", Ctrgdo);
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("no_trans", no_trans);

		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);

	} // kraj Mp29p04(ProgressBean progress, String[] args)

		// ___________________________________________ METODE
		// ______________________________________________________________________

	public void propertyChange(final PropertyChangeEvent evt) {
		// Checked with Assert.isEDT, since every branch below touches Swing components.
		Assert.isEDT();
		// The event names tested below are all different, so at most one branch runs for each
		// event.
		String evname = evt.getPropertyName();

		/**
		 * kreće punjenje IR-a - tablica tijekom prebrojavanja i ukupan broj slogova.
		 */
		if ("records".equals(evname)) {
			// The long count is cast to int, so counts above Integer.MAX_VALUE would wrap; setting
			// working here is what makes the shop loop wait.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		/**
		 * progres tijekom punjenja IR-a
		 */
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		/**
		 * kraju punjenja IR-a - tablica inserted.
		 */
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			// Also marks the run as working, so a run that reports only "inserted" is waited on
			// too.
			progressBar.setValue((int) ins);
			working = true;
		}

		/**
		 * Broj točnih unosa u IR-u
		 */
		if ("tocni".equals(evname)) {
			// The event value is ignored; each event adds one.
			tocni++;
		}

		/**
		 * Broj pogrešnih unosa u IR-u
		 */
		if ("pogresni".equals(evname)) {
			pogresni++;
		}

		/**
		 * tijekom punjenja IL je stiglo je novi redak za ispis u listu
		 */
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		/**
		 * greška kod unosa - punjenje IL prekinuto
		 */
		if ("greska-500".equals(evname)) {
			// The message is appended to the list and shown in red, then a dialog gets the
			// connection and a 22-slot par with the first seven slots filled.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
			String opis = ((String) evt.getNewValue()).toString();

			poruka.setForeground(Color.red);
			poruka.setText(opis);

			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" }; // DIALOG
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";

			FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
			// OK stays disabled and working_cancel makes the shop loop stop once working is
			// cleared; working itself is not changed here.
			wobrada.setEnabled(false);
			working_cancel = true;

		}

		/**
		 * greška kod punjenja IR-a - pregledati stanje
		 */
		if ("greska".equals(evname)) {
			// Unlike "greska-500", this leaves working_cancel alone, so after working is cleared
			// the shop loop goes on to the next shop.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			Fun.MyDebug("-------------------" + opis);
			working = false;
			wobrada.setEnabled(true);
		}

		/**
		 * Prekid puljenja IL od strane korisnika
		 */
		if ("cancelled".equals(evname)) {
			// Both flags together end the wait and stop the remaining shops.
			working = false;
			working_cancel = true;
		}

		/**
		 * Kraj puljenja IL
		 */
		if ("kraj".equals(evname)) {
			// Normal end of one shop's run: ends the wait so the loop moves to the next shop.
			working = false;
		}
	}

	// --------------------------------------------------------- KONTROLA
	// SIMBOL-A ------------------

	private boolean ctrl_simbol() {

		// The returned value decides whether the OK handler goes on to build par and start the
		// run.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Working so hard !!!"));
		return true;
	}

	/**
	 * args is the 33-slot par from the OK handler and is changed in place. Returns true after the
	 * selected shops ran, false after any exception, which is shown in a dialog and re-enables OK.
	 */
	public boolean prihvati_sve_butige(String[] args) {

		PreparedStatement stmt_read;
		ResultSet rs;
		try {

			String filter;
			String where;
			String sql;

			filter = " and t1.siftrg between ? and ? ";
			where = " order by siftrg asc";


			// Selects shops of the company with fiskal = 1 whose siftrg lies in the range, lowest
			// code first; e.g. range 0 to 9999 with shops 3 and 7 matching gives two runs, first
			// with args[3] = "3", then "7".
			sql = "select t1.siftrg ,t1.ira "
					+ "   from ttrgovin t1 " + "  where t1.poduzece = ?" + "   and fiskal = 1 " + filter + where;

			Fun.MyDebug("--upit-->" + sql);

			stmt_read = con.prepareStatement(sql);
			// Parameters bind in order: company, then from and to shop; a non-integer text throws
			// NumberFormatException, which the catch below reports.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			rs = stmt_read.executeQuery();
			working_cancel = false;

			// za svaku trgovinu pokreni punjenje i čekaj njegov kraj
			while (rs.next()) {

				// Resetiraj progress bar:
				progressBar.setValue(0);

				// Each shop overwrites slots 3 and 13 of the same array before starting the bean,
				// so the bean sees this shop's code and its ira value.
				args[3] = "" + Fun.myGetInt(rs, "siftrg");
				args[13] = "" + Fun.myGetInt(rs, "ira");

				progressBean.start(args); // START TASK PUNJENJE IR-a

				// Spins until propertyChange clears working on "greska", "cancelled" or "kraj"; if
				// working is still false at this point the loop does not wait at all.
				while (working) {

					long kraj = System.currentTimeMillis();

					Fun.MyDebug("----->" + kraj);

				}

				// A cancel or a "greska-500" stops the remaining shops. working_cancel is cleared
				// before the shop loop starts.
				if (working_cancel) {
					break;
				}

			}

			// Closing the statement also closes rs under JDBC rules.
			stmt_read.close();

			// -- ispis logova, poruka

			String red = "--------------------------------------------------------" + "\n" + " TOČNI    = " + tocni + "\n" + " POGREŠNI = " + pogresni + "\n";

			// The summary carries the totals counted in propertyChange, e.g. TOČNI 5 and POGREŠNI
			// 0 give just the two count lines; a test pass adds the TEST line and any wrong entry
			// adds the warning block.
			if (butt_test.isSelected()) {
				red += " TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! " + "\n";
			}

			if (pogresni > 0) {
				red += "--------------------------------------------------------" + "\n" + "-------  POSTOJE GREŠKE PROVJERI OBRADU !!!!   ---------" + "\n" + "--------------------------------------------------------" + "\n";
			}

			w_opis.append(red);
			// Writes the run to the program log through the shared connection: the OS user name
			// followed by the whole text area, including the summary just appended.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, System.getProperty("user.name") + "  " + w_opis.getText().trim());

			poruka.setText(Fun.Convert("Proces završen !!!"));

		} catch (Exception sqle) {
			// Any SQL, parse or bean failure ends the whole pass: it is shown in a dialog, OK is
			// re-enabled and false returned, and the remaining shops are not run.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(tf, sqle.getMessage());
			wobrada.setEnabled(true);
			return false;
		}

		return true;

	}

	// ------------------------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------
	// m a i n
	// ------------------------------------------------------------------------------------------------------------------
	// ------------------------------------------------------------------------------------------------------------------

	public static void main(String[] args) {

		// Set before any Spin.off call so the wrapped bean uses ListenerSpinOver as its off
		// evaluator.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Mp29p04 ppf = null;
		try {

			/** pokretanje BACKGROUND TASKA - i MyProgressBeana ZA PUNJENJE IR-a-a **/

			ProgressBean progressBean = new Mp29p04_1(args);

			// The frame receives the bean through Spin.off rather than directly, and both get the
			// same args.
			ppf = new Mp29p04((ProgressBean) Spin.off(progressBean), args);

			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Mp29p04", "main", ex);
			ex.printStackTrace();
			// ppf is still null when the constructor itself threw, for example on a failed
			// connection, so the dialog then has no parent.
			Fun.ErrDialog(ppf, ex.getMessage());

		}

	}
}
