/*
 * Shows a Swing form that gathers a worker code, a vehicle code and a reset checkbox, and starts a
 * ProgressBean job with them. main builds the job bean, wraps it with Spin so its work runs off
 * the event thread, and passes it to the constructor, which reads settings from IniXml, opens a
 * JDBC connection and lays out the form. Clicking Obradi builds the parameter array in GetParams
 * and calls start. The bean reports back through propertyChange events named records, value,
 * inserted, list and greska, which drive the progress bar, log area, message label and working
 * flag.
 */
package hr.obradex.pn.pn04p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvozilo_Combo;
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
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Preracunavanje putnih naloga (po radniku i vozilu, uz opcionalni reset
 * medjurazmaka).
 */

public class Pn04p01 extends MyJFrame implements PropertyChangeListener {

	// obavezne varijable u svakom programu
	String w_prghelp = "Pn04p01"; // ime HELP pdf vezanog uz ovaj program
	String helpDirectory = ""; // direktorij za help (iz IniXml)
	String databaseDirectory = ""; // ucitava se iz IniXml
	String sNameOfPdf = ""; // naziv HELP pdf vezanog uz ovaj program
	String acrobatpath = ""; // path na Acrobat izvrsni modul

	String pdfDirectory = ""; // direktorij za pdf
	String dbDriver = ""; // driver za spajanje na bazu
	String dbUrl = ""; // url za spajanje na bazu
	String dbUser = ""; // user za spajanje na bazu
	String dbPassword = ""; // password za spajanje na bazu
	String dateFormat = ""; // format za datum

	Connection con; // connection za spajanje na bazu
	Pn04p01 frame; // ova forma
	/**
	 * In this class only main uses the logger, to record an exception thrown during startup.
	 */
	final static Logger logger = Logger.getLogger("hr.obradex.pn.pn04p01"); // zbog

																				// logger-a

	// parametri ovog programa (dobivaju se preko args)
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka; // da se ispisu poruka ili greska

	JFormattedTextField w_sifrad; // sifra radnika
	JFormattedTextField w_sifvoz; // sifra vozila
	JCheckBox b_reset; // da li resetiramo me\u0111ustojanje
	JFormattedTextField w_potvrda; // potvrda reseta
	/**
	 * Random six-digit number the user must type to confirm a reset; it is drawn once per form, so
	 * it stays the same for every run started from this window.
	 */
	long i_potvrda; // broj za potvrdu reseta

	Tradniko_Combo Csifrad; // combo za tablicu radnika
	Tvozilo_Combo Csifvoz; // combo za tablicu vozila

	JTextArea w_opis; // za ispis logg-a

	// For progress bar
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by the records event and false by inserted or greska; Izlaz reads it to choose
	 * between cancelling the job and closing the window.
	 */
	boolean working = false;

	/**
	 * Kept as a field rather than a local so the action listeners and propertyChange can disable
	 * and re-enable it.
	 */
	final JButton wobrada = new JButton("Obradi");

	// konstruktor - main program
	public Pn04p01(String[] args, ProgressBean progress) {

		super.setTitle("Preračunavanje putnih naloga");

		frame = this;
		progressBean = progress;

		// parametri koji su dobiveni preko args

		p_poduzece = args[0];
		// args must hold at least seven entries; positions 0 to 6 are copied as they stand and
		// later passed unchanged as the first seven job parameters.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// prijava za obavijesti o napretku obrade
		progressBean.addPropertyChangeListener(this);

		// IniFile - niz parametara za rad
		try {
			// If loading the settings fails, the exception is only printed, and every lookup below
			// falls back to its default: "undef", or dd/MM/yyyy for the date format.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// citanje parametara
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Spajanje na bazu - connection
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it for getConnection; on
			// any failure the trace is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// da se prekine obrada ako se zatvori prozor
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window cancels any running job through the bean.
				progressBean.cancel();
			}
		});

		// formiranje GUI-a

		// formatter za cijele brojeve do 6 znamenki
		DecimalFormat f_n6 = new DecimalFormat("#####0");

		// definicija komponenti
		w_sifrad = new JFormattedTextField(f_n6);
		w_sifvoz = new JFormattedTextField(f_n6);
		b_reset = new JCheckBox();
		w_potvrda = new JFormattedTextField(f_n6);

		Csifrad = new Tradniko_Combo(w_sifrad, 20, p_poduzece);
		Csifvoz = new Tvozilo_Combo(w_sifvoz, 20, p_poduzece);

		// Zero is the starting value; the tooltips below describe it as meaning all workers and
		// all vehicles.
		w_sifrad.setValue(new Integer(0));
		w_sifvoz.setValue(new Integer(0));
		b_reset.setSelected(false);
		w_potvrda.setValue(new Integer(0));

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");

		// Math.random is in [0,1), so the cast yields 0..899998 and the number lands in
		// 100000..999998, always six digits and within the confirmation field's format.
		i_potvrda = 100000 + (int) (Math.random() * 899999.0);

		// definicija labela
		JLabel l_sifrad = new JLabel("Šifra radnika");
		JLabel l_sifvoz = new JLabel("Šifra vozila");
		JLabel l_reset = new JLabel("Reset međusuma");
		JLabel l_potvrda = new JLabel("Za potvrdu reseta upišite u polje slijedeći broj: " + i_potvrda);
		JLabel l_opis = new JLabel("Log");

		l_potvrda.setForeground(Color.red.darker());

		l_sifrad.setLabelFor(w_sifrad);
		l_sifvoz.setLabelFor(w_sifvoz);
		l_reset.setLabelFor(b_reset);
		l_potvrda.setLabelFor(w_potvrda);
		l_opis.setLabelFor(w_opis);

		// tooltips
		w_sifrad.setToolTipText("Šifra radnika (0 za sve radnike)");
		w_sifvoz.setToolTipText("Šifra vozila (0 za sva vozila)");
		b_reset.setToolTipText("Dali da resetiramo međurazmake između putnih naloga?");
		w_potvrda.setToolTipText("Potvrda reseta");

		// defining column size
		w_sifrad.setColumns(6);
		w_sifvoz.setColumns(6);
		w_potvrda.setColumns(6);

		// labela za ispis poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(800, 20));

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_T);

		// panel s kontrolama
		JPanel textControlsPane = new JPanel();

		// Create a scroll pane and add the text area to it.
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// The rows are chained down from the top edge and the buttons up from the bottom edge. The
		// log pane stretches between its label and the progress bar, whose top is tied to its own
		// bottom minus 18, which keeps the bar 18 pixels tall.
		String constraints[] = {

				"l_sifrad.top=form.top+20", "l_sifrad.left=form.left+20", "w_sifrad.vcenter=l_sifrad.vcenter",
				"w_sifrad.left=l_sifrad.right+8", "Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifrad.right+12",
				"Csifrad.right=form.right-20",

				"l_sifvoz.top=l_sifrad.bottom+12", "l_sifvoz.left=l_sifrad.left",
				"w_sifvoz.vcenter=l_sifvoz.vcenter", "w_sifvoz.left=w_sifrad.left",
				"Csifvoz.vcenter=l_sifvoz.vcenter", "Csifvoz.left=Csifrad.left", "Csifvoz.right=Csifrad.right",

				"l_reset.top=l_sifvoz.bottom+12", "l_reset.left=l_sifrad.left", "b_reset.vcenter=l_reset.vcenter",
				"b_reset.left=l_reset.right+8",

				"l_potvrda.top=l_reset.bottom+12", "l_potvrda.left=l_sifrad.left",
				"w_potvrda.vcenter=l_potvrda.vcenter", "w_potvrda.left=l_potvrda.right+8",

				"l_opis.top=l_potvrda.bottom+12", "l_opis.left=l_sifrad.left",

				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", "opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",

				"progressBar.top=progressBar.bottom-18", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wobrada.bottom=wizlaz.bottom",
				"wobrada.top=wizlaz.top", "wobrada.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Each component is added under the same name its constraints use.
		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Csifrad", Csifrad);

		textControlsPane.add("l_sifvoz", l_sifvoz);
		textControlsPane.add("w_sifvoz", w_sifvoz);
		textControlsPane.add("Csifvoz", Csifvoz);

		textControlsPane.add("l_reset", l_reset);
		textControlsPane.add("b_reset", b_reset);

		textControlsPane.add("l_potvrda", l_potvrda);
		textControlsPane.add("w_potvrda", w_potvrda);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);

		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);

		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// definicija actions
		wobrada.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String[] par;

				try {

					// array parametara
					wobrada.setEnabled(false);
					// The button is disabled first so that a second click cannot start another job
					// while this one runs; both catch branches re-enable it.
					progressBar.setIndeterminate(true);
					poruka.setText("");
					w_opis.setText("");
					// The parameters are read before the reset check, but start is reached only if
					// that check passes.
					par = GetParams();

					if (b_reset.isSelected()) {							// ako je reset selektiran
						// With reset ticked, the typed number must equal i_potvrda; a mismatch
						// moves focus to the field and aborts through BMException before anything
						// is started.
						if (i_potvrda != Fun.Str2Long(w_potvrda.getText().trim())) { // i potvrda nije dobra
							w_potvrda.requestFocusInWindow();
							throw new BMException("Potvrdi reset međurazmaka!");
						}
					}

					// start goes through the Spin proxy, so the job runs off the event thread
					// while this handler returns.
					progressBean.start(par);

				} catch (BMException ep) {

					wobrada.setEnabled(true);
					// BMException carries a user-facing message shown in a dialog; any other
					// exception only prints a trace.
					Fun.ErrDialog(frame, ep.getMessage());

				} catch (Exception ex) {

					wobrada.setEnabled(true);
					ex.printStackTrace();

				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// working becomes true only once the records event has arrived, so a click before
				// that closes the window even if start was already called.
				if (working) {
					progressBean.cancel();
					wobrada.setEnabled(true);
				} else {
					frame.setVisible(false);
					frame.dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// otvara pdf help datotekju
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					// The path is helpDirectory plus /Pn04p01.pdf; with no configured directory it
					// becomes undef/Pn04p01.pdf.
					Fun.run(ppp);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		});

		setContentPane(textControlsPane);
		setSize(800, 600);
		Fun.center(this);

		setVisible(true);

	} // end of Pn04p01 constructor

	// -----

	// --------------------------------------------------------------------------------------------------//
	// GetParams - array parametara za Pn04p01 module //
	// --------------------------------------------------------------------------------------------------//

	public String[] GetParams() throws Exception {

	// args* array parametara za Pn04p01 program
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "" };

		// parametri s constructora
			par[0] = p_poduzece;
			// Positions 0 to 6 repeat the constructor arguments in the same order.
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;

			// Positions 7 and 8 hold the worker and vehicle codes as typed text, position 9 holds
			// the reset flag as "1" or "0", and the remaining positions keep their empty defaults.
			par[7] = w_sifrad.getText().trim();
			par[8] = w_sifvoz.getText().trim();

			if (b_reset.isSelected()) {
				par[9] = "1";
			} else {
				par[9] = "0";
			}

		return par;
	}

	// property change
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Spin's ListenerSpinOver delivers the bean's events on the event thread, and this
		// assertion checks that before any Swing component is touched.
		Assert.isEDT();

		String evname = evt.getPropertyName();

		// records carries the total as a Long and sets the bar's maximum; value then moves the bar
		// within that range.
		if ("records".equals(evname)) {
			Long rec = (Long) evt.getNewValue();
			progressBar.setMaximum(rec.intValue());
			working = true;
		}

		// The bar stays indeterminate while values arrive, because only inserted and greska clear
		// that mode.
		if ("value".equals(evname)) {
			Long status = (Long) evt.getNewValue();
			progressBar.setValue(status.intValue());
		}

		// inserted ends a successful run. It carries the processed count, which Padez turns into
		// the message text, and it clears the working flag.
		if ("inserted".equals(evname)) {
			Long ins = (Long) evt.getNewValue();
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez(ins.intValue())));
			working = false;
			// Re-enabling is queued with invokeLater, so it runs after the current event has been
			// handled.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}

		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			// Each list value is appended exactly as received, so any line breaks must come from
			// the bean.
			w_opis.append(line);
		}

		if ("greska".equals(evname)) {
			// greska ends a failed run: its text is shown in red, and the same state is reset as
			// for inserted.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			progressBar.setIndeterminate(false);
			working = false;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					wobrada.setEnabled(true);
				}
			});
		}

	}

	// -----

	// poruka o broju obradjenih naloga s pravilnim padezom
	public String Padez(int sta) {
		String res = "";
		// The message form is chosen from the last digit and the last two digits. For 22, mod is 2
		// and mod100 is 22, so the first branch applies; 12 has mod 2 but mod100 12, so it falls
		// to the last branch; 21 takes the second; 11 and 25 fall to the last.
		int mod = sta % 10;
		int mod100 = sta % 100;
		if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
			res = "Obra|ena " + sta + " naloga.";
		} else if (mod == 1 && mod100 != 11) {
			res = "Obra|en " + sta + " nalog.";
		} else {
			res = "Obra|eno " + sta + " naloga.";
		}
		return res;
	}

	public static void main(String[] args) {
		// The default evaluator is set before Spin.off, so the wrapped bean's listener calls come
		// back on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Pn04p01 m = null;
		try {
			ProgressBean progressBean = new Pn04p01_1(args);
			// The constructor receives the Spin proxy, not the bean itself, so start and cancel
			// called from the form do not block the event thread.
			m = new Pn04p01(args, (ProgressBean) Spin.off(progressBean));
			m.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Pn04p01", "main", ex);
			ex.printStackTrace();
			// If the constructor itself throws, m is still null when the dialog is shown.
			Fun.ErrDialog(m, ex.getMessage());
		}
	}

}

// end of class
