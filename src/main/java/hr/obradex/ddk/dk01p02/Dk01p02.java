/*
 * Shows a Swing form that collects the parameters for a processing run: the next donation date,
 * the intervals for men and women, and how many past runs to keep. It saves them as per-user
 * properties and hands them to a ProgressBean running in the background, then reports its progress
 * and result. The constructor reads the options through IniXml and opens the JDBC connection,
 * which getLastDate and Fun.getUserProp need before the fields can be filled. The bean reports
 * back through the property events records, value, inserted and greska. The working flag set by
 * those events decides whether Izlaz cancels the run or closes the window.
 */
package hr.obradex.ddk.dk01p02;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Dk01p02 extends MyJFrame implements
		java.beans.PropertyChangeListener {

	/**
	 * Serves both as the base name of the help PDF and as the program key for the stored user
	 * properties.
	 */
	String w_prghelp = "Dk01p02";

	// inicijalizacija opcija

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

	// parametri

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	// opcije

	public String username = "";

	/**
	 * Keys under which the two intervals and the kept-run count are stored per user and program.
	 */
	public static String INTMUS = "INTERVALZAMUSKARCE";
	public static String INTZEN = "INTERVALZAZENE";
	public static String OBRSPAS = "NZADNJIHOBRADA";

	/**
	 * Reference to the frame, used as the parent of error dialogs raised inside the anonymous
	 * listeners.
	 */
	Dk01p02 tf;

	static final Logger logger = Logger
			.getLogger("hr.obradex.ddk.dk01p02.Dk01p02");

	JFormattedTextField w_datum, w_intmus, w_intzen, w_obrspas;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by the records event and false by inserted or greska, so Izlaz only cancels while a
	 * run is reported as active.
	 */
	boolean working = false;

	/**
	 * Kept as a field so propertyChange can enable it again after an error.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Obradi"));

	public Dk01p02(ProgressBean progress, String[] args) throws BMException {

		super.setTitle("Kreiranje poziva");

		tf = this;

		progressBean = progress;

		// args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
		// before any window exists; p_poduzece must also parse as a long for getLastDate.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		username = System.getProperty("user.name");

		// Registered before the Obradi button can call start, so no progress event is missed.
		progressBean.addPropertyChangeListener(this);

		// A failure here is only logged, and construction goes on to read the options, where
		// dateFormat falls back to dd/MM/yyyy.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Dk01p02", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "");
		acrobatpath = IniXml.opcije.get("acrobatpath", "");
		dbDriver = IniXml.opcije.get("dbDriver", "");
		dbUrl = IniXml.opcije.get("dbUrl", "");
		dbUser = IniXml.opcije.get("dbUser", "");
		dbPassword = IniXml.opcije.get("dbPassword", "");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing the window cancels the bean and closes the connection, and any failure such as a
		// null connection is ignored.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// A driver or connection failure is rethrown as BMException, which aborts construction and
		// lands in the catch in main.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			{
				logger.throwing("Dk01p02", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
		}

		// Whole numbers with no grouping separators, so stored values such as 120 round-trip as
		// plain digits.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_intmus = new JFormattedTextField(f_sifra4);
		w_intzen = new JFormattedTextField(f_sifra4);
		w_obrspas = new JFormattedTextField(f_sifra4);

		// The proposed date is the latest donation date plus 30 days, for example a last date of
		// 15 January gives 14 February.
		GregorianCalendar dod = new GregorianCalendar();

		dod.setTime(getLastDate());

		dod.add(GregorianCalendar.DAY_OF_MONTH, 30);

		java.util.Date odset = new java.util.Date();

		odset.setTime(dod.getTimeInMillis());

		w_datum.setValue(odset);

		// An empty stored value falls back to the defaults 90, 120 and 0.
		String uprop = Fun.getUserProp(con, username, w_prghelp, INTMUS);
		if (uprop.compareTo("") == 0) {
			uprop = "90";
		}
		w_intmus.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, INTZEN);
		if (uprop.compareTo("") == 0) {
			uprop = "120";
		}
		w_intzen.setValue(new Integer(Fun.Str2Int(uprop)));

		uprop = Fun.getUserProp(con, username, w_prghelp, OBRSPAS);
		if (uprop.compareTo("") == 0) {
			uprop = "0";
		}
		w_obrspas.setValue(new Integer(Fun.Str2Int(uprop)));

		final JLabel l_datum = new JLabel("Datum davanja");
		final JLabel l_intmus = new JLabel("Interval za mu\u0161karce");
		final JLabel l_intzen = new JLabel("Interval za \u017eene");
		final JLabel l_obrspas = new JLabel("Sa\u010duvati zadnjih n obrada");

		l_datum.setLabelFor(w_datum);
		l_intmus.setLabelFor(w_intmus);
		l_intzen.setLabelFor(w_intzen);
		l_obrspas.setLabelFor(w_obrspas);

		w_datum.setToolTipText("Slijede\u0107i datum davanja");
		w_intmus.setToolTipText("Interval izme\u0111u davanja za mu\u0161karce");
		w_intzen.setToolTipText("Interval izme\u0111u davanja za \u017eene");
		w_obrspas.setToolTipText("Broj zadnjih obrada koje treba sa\u010duvati");

		w_datum.setColumns(8);
		w_intmus.setColumns(4);
		w_intzen.setColumns(4);
		w_obrspas.setColumns(4);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Five slots but only four are filled, so par[4] is passed as an empty string.
				String[] par = new String[] { "", "", "", "", "" };

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					par[0] = Fun.FormatDate((java.util.Date) w_datum
							.getValue(), dateFormat);
					par[1] = w_intmus.getText().trim();
					par[2] = w_intzen.getText().trim();
					par[3] = w_obrspas.getText().trim();
					// The values are saved before the run starts, so the next opening pre-fills
					// them even if the run later fails.
					Fun.setUserProp(con, username, w_prghelp, INTMUS, w_intmus
							.getText().trim());
					Fun.setUserProp(con, username, w_prghelp, INTZEN, w_intzen
							.getText().trim());
					Fun.setUserProp(con, username, w_prghelp, OBRSPAS,
							w_obrspas.getText().trim());
					progressBar.setValue(0);
					// The button stays disabled until a greska event; a successful inserted event
					// does not enable it again.
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// During a run Izlaz only asks the bean to cancel and leaves the window open.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					try {
						con.close();
					} catch (Exception e1) {
					}
					dispose();
				}
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent event) {

				// The help is the PDF named after w_prghelp in helpDirectory, launched through
				// Fun.run.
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
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));


		// Each constraint refers to a component by the name it is given in textControlsPane.add,
		// so names here and there must match.
		String[] constraints = {
				"l_datum.top=form.top+20",
				"l_datum.left=form.left+20",

				"w_datum.vcenter=l_datum.vcenter", "w_datum.left=w_obrspas.left",

				"l_intmus.top=l_datum.bottom+12", "l_intmus.left=l_datum.left",

				"w_intmus.vcenter=l_intmus.vcenter",
				"w_intmus.left=w_datum.left",

				"l_intzen.top=l_intmus.bottom+12", "l_intzen.left=l_datum.left",

				"w_intzen.vcenter=l_intzen.vcenter",
				"w_intzen.left=w_datum.left",

				"l_obrspas.top=l_intzen.bottom+12",
				"l_obrspas.left=l_datum.left",

				"w_obrspas.vcenter=l_obrspas.vcenter",
				"w_obrspas.left=l_obrspas.right+8",

				"progressBar.left=form.left+10",
				"progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8", };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(590, 300));

		// dodaj komponente u textControlsPane ...

		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_intmus", l_intmus);
		textControlsPane.add("w_intmus", w_intmus);
		textControlsPane.add("l_intzen", l_intzen);
		textControlsPane.add("w_intzen", w_intzen);
		textControlsPane.add("l_obrspas", l_obrspas);
		textControlsPane.add("w_obrspas", w_obrspas);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);

		setSize(640, 260);

		Fun.center(this);

	}

	/**
	 * Asserts that it runs on the event thread, because it updates Swing components for events
	 * fired by the background bean.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();

		// The total record count arrives as a Long and is narrowed to int for the bar's maximum.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// The payload is a Vector of two Integers: the processed count and how many of those met
		// the conditions.
		if ("inserted".equals(evname)) {
			Vector dva = (Vector) evt.getNewValue();
			int ins = (Integer) dva.get(0);
			int okay = (Integer) dva.get(1);

			progressBar.setValue(ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Padez(ins) + " " + Padez2(okay));
			working = false;
		}

		// An error message is shown in red and Obradi is enabled again for a new attempt.
		if ("greska".equals(evname)) {

			String opis = ((String) evt.getNewValue()).toString();

			poruka.setForeground(Color.red);
			poruka.setText(opis);

			working = false;
			wobrada.setEnabled(true);
		}

	}

	/**
	 * Returns the largest datum_dav in tdavanja for the company in p_poduzece, or the current date
	 * when the query returns no row or throws.
	 */
	public Date getLastDate() {

		Date ret = new Date();

		try {

			String sql = "select max(datum_dav) from tdavanja where "
					+ "     poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric p_poduzece throws NumberFormatException, which the catch below turns
			// into the current-date result.
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				ret = Fun.myGetDate(rs, 1);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
		}

		return ret;
	}

	/**
	 * Picks the Croatian form that agrees with the count: 1 gives "Obrađen 1 davaoc.", 3 or 22
	 * gives "Obrađena", and 11, 13 or 5 gives "Obrađeno".
	 */
	public String Padez(int sta) {

		String res = "";

		int mod = sta % 10;

		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& ((sta < 12) || (sta > 14))) {

			res = "Obra\u0111ena " + sta + " davaoca.";

		} else if (mod == 1 && sta != 11) {
			res = "Obra\u0111en " + sta + " davaoc.";
		} else {
			res = "Obra\u0111eno " + sta + " davaoca.";
		}

		return res;
	}

	/**
	 * Uses the plural verb for counts ending in 2 to 4 outside 12–14, for example 3 gives
	 * "zadovoljavaju", while 1, 5 or 13 gives "zadovoljava".
	 */
	public String Padez2(int sta) {

		String res = "";

		int mod = sta % 10;

		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& ((sta < 12) || (sta > 14))) {

			res = "Od toga " + sta + " zadovoljavaju uvjete.";

		} else {
			res = "Od toga " + sta + " zadovoljava uvjete.";
		}

		return res;
	}

	public static void main(String[] args) {

		// With ListenerSpinOver as the default evaluator, listener calls coming from the spun-off
		// bean are delivered back on the event thread, which propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Dk01p02 ppf = null;
		try {
			// The worker bean is built from the same command-line arguments as the form.
			ProgressBean progressBean = new Dk01p02_1(args);
			// Spin.off wraps the bean so that calls such as start and cancel run off the event
			// thread and do not freeze the window.
			ppf = new Dk01p02((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Dk01p02", "main", ex);
			ex.printStackTrace();
			// If the constructor failed, ppf is still null and the error dialog has no parent
			// frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}
