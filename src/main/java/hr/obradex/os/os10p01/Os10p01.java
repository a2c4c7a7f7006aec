/*
 * A Swing window that collects the parameters for a depreciation run on fixed assets, checks them
 * and hands them to a ProgressBean. The run covers all assets, one depreciation group or one
 * asset, for a year and a range of months. main wraps the bean with Spin.off, so start and cancel
 * go through that proxy while the bean reports back by property change events. propertyChange
 * turns those events into progress bar updates, coloured listing lines and a final message in the
 * status label. The shared working flag decides whether Izlaz cancels a run or closes the window,
 * and whether choosing a type re-enables Obradi.
 */
package hr.obradex.os.os10p01;

import hr.obradex.util.Assert;
import hr.obradex.util.ColorPane;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tamog_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Program:           Os10p01.java<br>
 * Namjena :          Amortizacija osnovnih sredstava<br>
 */

public class Os10p01 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Os10p01";       // Naziv programa
	String helpDirectory = "";          // Lokacija help direktorija
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";            // Lokacija Acrobata
	String pdfDirectory = "";           // Lokacija za pdf dokumente
	String dbDriver = "";               // Driver za pristup bazi
	String dbUrl = "";                  // Dijelovi url-a za pristup bazi
	String dbUser = "";                 // Username baze
	String dbPassword = "";             // Password baze
	String dateFormat = "";             // Format datuma

	String tprepPath = "";

	// =========================================
	// Ovo su parametri koje dobivamo preko argumenata komandne linije
	// =========================================
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	/**
	 * Overwritten from args[4]; it seeds the year field through Integer.parseInt and is passed to
	 * Tamog_Combo, so a non-numeric value makes the constructor throw.
	 */
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	/**
	 * Status line; the Obradi handler treats empty text as "no error found yet", so only the first
	 * failed check is shown.
	 */
	JLabel poruka;

	String w_nazpart = "";

	/**
	 * Self reference so the anonymous listeners can use the frame as a dialog parent and dispose
	 * it.
	 */
	Os10p01 tf;
	/**
	 * The same object main wraps as the ProgressBean; Izlaz calls its close() when no run is
	 * active.
	 */
	Os10p01_1 rf;
	static final Logger logger = Logger.getLogger("hr.obradex.sk.os10p01");   // Logger za logiranje

	// ----------------------------------------------------------------
	JFormattedTextField w_stipam;                // Vrsta amortizacije
	JFormattedTextField w_agodina;               // Godina
	JFormattedTextField w_aodmm, w_adomm;        // Od mjeseca, do mjeseca
	JFormattedTextField w_sifgrup;               // Amortizacijska grupa
	JFormattedTextField w_sifosa;                // Osnovno sredstvo

	/**
	 * Choosing an item writes its leading digit into w_stipam and enables the matching lookup
	 * combo.
	 */
	JComboBox w_tipam;                    // Opis vrste obrade

	/**
	 * Bound to w_sifgrup and enabled only for type 2.
	 */
	Tamog_Combo Camog;
	/**
	 * Bound to w_sifosa and enabled only for type 3.
	 */
	Tosa_Combo Cosa;

	ColorPane w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set on "records" and cleared on "inserted" or "greska"; while true, Izlaz cancels instead of
	 * closing and a type change leaves Obradi disabled.
	 */
	boolean working = false;
	/**
	 * A field rather than a local so the combo listener and propertyChange can toggle it.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Obradi"));

	// ========================================================================
	public Os10p01(ProgressBean progress, String[] args, Os10p01_1 rnr) {
		// Expects at least seven args (company, level, warehouse, store, year, status, operator);
		// fewer throws ArrayIndexOutOfBoundsException before the window is built.
		super.setTitle("Amortizacija osnovnih sredstava");  // Title glavnog prozora
		tf = this;
		rf = rnr;
		progressBean = progress;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any start, so every event from a run reaches propertyChange.
		progressBean.addPropertyChangeListener(this);
		try {  // Ucitaj konfiguracione podatke
			// A failed load is only logged and printed; the two lookups below then fall back to
			// the defaults they pass.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Os10p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Ako kliknemo na X iz naslovne trake,znaci da smo prekinuli sesiju
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The title bar X only cancels the bean; unlike Izlaz it neither calls rf.close()
				// nor disposes the frame here.
				progressBean.cancel();
			}
		});
		// ----------------------------------------------------------
		// Maske za formatiranje
		DecimalFormat ftipam = new DecimalFormat("0");
		// The patterns have no grouping separator, so codes show as plain digits; visible width
		// comes from setColumns below.
		DecimalFormat fmm = new DecimalFormat("#0");
		DecimalFormat fgg = new DecimalFormat("###0");
		DecimalFormat fgrup = new DecimalFormat("#####0");
		DecimalFormat fosa = new DecimalFormat("########0");

		w_stipam = new JFormattedTextField(ftipam);
		w_tipam = new JComboBox();
		w_tipam.addItem("1 - Za sva sredstva");
		w_tipam.addItem("2 - Za odre\u0111enu amortizacijsku grupu");
		w_tipam.addItem("3 - Za pojedino sredstvo");

		w_agodina = new JFormattedTextField(fgg);
		w_aodmm = new JFormattedTextField(fmm);
		w_adomm = new JFormattedTextField(fmm);

		w_sifgrup = new JFormattedTextField(fgrup);
		w_sifosa = new JFormattedTextField(fosa);

		Camog = new Tamog_Combo(w_sifgrup, 15, p_poduzece, p_godina);
		Cosa = new Tosa_Combo(w_sifosa, 15, p_poduzece);

		// Initial vrijednosti polja
		w_stipam.setValue(new Integer(1));
		// The year is trimmed and parsed from p_godina, e.g. " 2020" gives 2020.
		w_agodina.setValue(new Integer(Integer.parseInt(p_godina.trim())));
		w_aodmm.setValue(new Integer(0));
		w_adomm.setValue(new Integer(0));
		w_sifgrup.setValue(new Integer(0));
		// Long rather than Integer, matching the Str2Long parse of the asset code in the Obradi
		// handler.
		w_sifosa.setValue(new Long(0));

		JLabel l_stipam = new JLabel(Fun.Convert("Tip"));
		JLabel l_agodina = new JLabel(Fun.Convert("Godina"));
		JLabel l_aodmm = new JLabel(Fun.Convert("Od mjeseca"));
		JLabel l_adomm = new JLabel(Fun.Convert("Do mjeseca"));
		JLabel l_sifgrup = new JLabel(Fun.Convert("Grupa"));
		JLabel l_sifosa = new JLabel(Fun.Convert("Osa"));
		JLabel l_opis = new JLabel(Fun.Convert("Amortizirana sredstva:"));

		l_stipam.setLabelFor(w_stipam);
		l_agodina.setLabelFor(w_agodina);
		l_aodmm.setLabelFor(w_aodmm);
		l_adomm.setLabelFor(w_adomm);
		l_sifgrup.setLabelFor(w_sifgrup);
		l_sifosa.setLabelFor(w_sifosa);
		l_opis.setLabelFor(w_opis);

		w_stipam.setToolTipText(Fun.Convert("Vrsta amortizacije"));
		w_agodina.setToolTipText(Fun.Convert("Godina za koju se radi amortizacija"));
		w_aodmm.setToolTipText(Fun.Convert("Po~etni mjesec"));
		w_adomm.setToolTipText(Fun.Convert("Zavr{ni mjesec"));
		w_sifgrup.setToolTipText(Fun.Convert("Amortizacijska grupa"));
		w_sifosa.setToolTipText(Fun.Convert("[ifra osnovnog sredstva"));

		w_stipam.setColumns(1);
		w_agodina.setColumns(4);
		w_aodmm.setColumns(2);
		w_adomm.setColumns(2);
		w_sifgrup.setColumns(4);
		w_sifosa.setColumns(6);

		// With the field disabled, the year sent to the run is always the one from the command
		// line.
		w_agodina.setEnabled(false);  // Godinu ne bi trebalo mijenjati

		// Both start disabled to match the initial type 1.
		Camog.setEnabled(false);
		Cosa.setEnabled(false);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		w_opis = new ColorPane();
		// Monospaced so columns in the listing lines stay aligned.
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// ----------------------------------------------------------
		w_tipam.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String sel = ((JComboBox) e.getSource()).getSelectedItem().toString();

				// The first character of the item text is the type, e.g. "2 - Za određenu
				// amortizacijsku grupu" gives "2".
				w_stipam.setText(sel.trim().substring(0, 1));
				// Obradi is re-enabled on every selection, unless a run is in progress.
				if (!working)
					wobrada.setEnabled(true);  // Mora pri bilo kakvom ActionEvent-u

				// Each type zeroes the code it does not use, so a code left from an earlier choice
				// is not sent with the run.
				if (sel.trim().substring(0, 1).compareTo("1") == 0) {
					Camog.setEnabled(false);
					Cosa.setEnabled(false);
					w_sifgrup.setValue(new Integer(0));
					w_sifosa.setValue(new Long(0));
				} else if (sel.trim().substring(0, 1).compareTo("2") == 0) {
					Camog.setEnabled(true);
					Cosa.setEnabled(false);
					w_sifosa.setValue(new Long(0));
				} else if (sel.trim().substring(0, 1).compareTo("3") == 0) {
					Camog.setEnabled(false);
					Cosa.setEnabled(true);
					w_sifgrup.setValue(new Integer(0));
				}
			}
		});

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 5 are filled from the fields below; slot 6 stays "0".
				String[] par = {"", "", "", "", "", "", "0"};
				try {  // Zbog parsiranja
					int iz = 0;
					poruka.setText("");
					try {
						// A value outside 1 to 3, or text that does not parse, sets a message and
						// sends focus to the combo.
						iz = Integer.parseInt(w_stipam.getText().trim());
						if (iz != 1 && iz != 2 && iz != 3) {
							poruka.setText(Fun.Convert("Vrsta obrade mo`e biti 1, 2 ili 3!"));
							w_tipam.requestFocus();
						}
					}
					catch (Exception e1) {  // parseInt bacilo izuzetak
						// Sets a message only if none is set yet, keeping the first error.
						if (poruka.getText().length() == 0) {
							poruka.setText(Fun.Convert("Unesi vrstu obrade ili odaberi iz combo box-a"));
							w_tipam.requestFocus();
						}
					}

					// Parameters come from the displayed text of each field.
					par[0] = w_stipam.getText().trim();
					par[1] = w_agodina.getText().trim();
					par[2] = w_aodmm.getText().trim();
					par[3] = w_adomm.getText().trim();
					par[4] = w_sifgrup.getText().trim();
					par[5] = w_sifosa.getText().trim();

					// Month checks run in order and the first failure wins: from=0 gives the
					// start-month message; from=5, to=3 gives "start after end"; from=13, to=12 is
					// caught by the same check; from=1, to=13 gives the twelve-month message.
					int odm = Fun.Str2Int(par[2]);
					int dom = Fun.Str2Int(par[3]);
					if (odm == 0 && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("Unesi po~etni mjesec!"));
						w_aodmm.requestFocus();
					}
					if (dom == 0 && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("Unesi zavr{ni mjesec!"));
						w_adomm.requestFocus();
					}
					if (odm > dom && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("Po~etni mjesec ne mo`e biti ve}i od zavr{nog!"));
						w_aodmm.requestFocus();
					}
					if (dom > 12 && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("U godini ima 12 mjeseci ;)"));
						w_adomm.requestFocus();
					}
					// A group code is required only for type 2 and an asset code only for type 3;
					// zero counts as missing.
					int grp = Fun.Str2Int(par[4]);
					long osa = Fun.Str2Long(par[5]);
					if (par[0].compareTo("2") == 0 && grp == 0 && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("Unesi amortizacijsku grupu."));
						w_sifgrup.requestFocus();
					}
					if (par[0].compareTo("3") == 0 && osa == 0 && poruka.getText().length() == 0) {
						poruka.setText(Fun.Convert("Unesi {ifru OS-a."));
						w_sifosa.requestFocus();
					}

					// With no message, the listing is cleared and Obradi is disabled so a second
					// run cannot start until "inserted" or "greska" re-enables it.
					if (poruka.getText().length() == 0) {
						w_opis.setText("");
						wobrada.setEnabled(false);
						progressBar.setValue(0);
						progressBean.start(par);
					} else {
						// The message is set in red here; propertyChange turns it green again on
						// "inserted".
						poruka.setForeground(Color.red);
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a run is active, Izlaz only cancels it and the window stays open.
				if (working == true)
					// prekini obradu
					progressBean.cancel();
				else {
					// Closes the bean object before hiding and disposing the window.
					rf.close();
					tf.setVisible(false);
					tf.dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run takes a String array, so the path is wrapped in a one-element array.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};  // String array potreban za Fun(run)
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
		// Fixed height keeps one text line of status between the progress bar and the buttons.
		por.setPreferredSize(new Dimension(590, 20));

		// -------------------------------------------------------------------------------------------------------
		/* XmFormLayout */
		String constraints[] = {

				"l_stipam.top=form.top+20",
				"l_stipam.left=form.left+20",

				"w_stipam.vcenter=l_stipam.vcenter",
				"w_stipam.left=l_stipam.right+8",

				"w_tipam.vcenter=l_stipam.vcenter",
				"w_tipam.left=w_stipam.right+8",
				"w_tipam.right=form.right-20",

				"l_agodina.top=l_stipam.bottom+12",
				"l_agodina.left=l_stipam.left",
				"w_agodina.vcenter=l_agodina.vcenter",
				"w_agodina.left=w_tipam.left",

				"l_aodmm.top=l_agodina.bottom+12",
				"l_aodmm.left=l_stipam.left",
				"w_aodmm.vcenter=l_aodmm.vcenter",
				"w_aodmm.right=w_agodina.right",

				"l_adomm.top=l_aodmm.bottom+12",
				"l_adomm.left=l_stipam.left",
				"w_adomm.vcenter=l_adomm.vcenter",
				"w_adomm.right=w_agodina.right",

				"l_sifgrup.top=l_adomm.bottom+12",
				"l_sifgrup.left=l_stipam.left",
				"w_sifgrup.vcenter=l_sifgrup.vcenter",
				"w_sifgrup.left=w_agodina.left",

				"Camog.vcenter=l_sifgrup.vcenter",
				"Camog.left=w_agodina.right+8",
				"Camog.right=w_tipam.right",

				"l_sifosa.top=l_sifgrup.bottom+12",
				"l_sifosa.left=l_stipam.left",
				"w_sifosa.vcenter=l_sifosa.vcenter",
				"w_sifosa.right=w_agodina.right",

				"Cosa.vcenter=l_sifosa.vcenter",
				"Cosa.left=Camog.left",
				"Cosa.right=Camog.right",

				"l_opis.top=l_sifosa.bottom+12",
				"l_opis.left=l_stipam.left",
				"opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",

				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"
		};
		// The constraints chain upward from the button row: wcancel to the form bottom, por above
		// it, progressBar above por. opis_pane stretches between l_opis and progressBar, so extra
		// height goes to the listing.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 400));

		// Each name passed to add matches the key used for that component in the constraints.
		textControlsPane.add("l_stipam", l_stipam);
		textControlsPane.add("w_stipam", w_stipam);

		textControlsPane.add("w_tipam", w_tipam);

		textControlsPane.add("l_agodina", l_agodina);
		textControlsPane.add("w_agodina", w_agodina);

		textControlsPane.add("l_aodmm", l_aodmm);
		textControlsPane.add("w_aodmm", w_aodmm);

		textControlsPane.add("l_adomm", l_adomm);
		textControlsPane.add("w_adomm", w_adomm);

		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);

		textControlsPane.add("Camog", Camog);

		textControlsPane.add("l_sifosa", l_sifosa);
		textControlsPane.add("w_sifosa", w_sifosa);

		textControlsPane.add("Cosa", Cosa);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// -----------------------------------------------------------------------
		setSize(780, 550);
		Fun.center(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// main installs ListenerSpinOver, so listener callbacks from the spun-off bean arrive here
		// on the event dispatch thread.
		Assert.isEDT();                              // Samo event dispatch thread
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The total record count becomes the bar maximum, cast to int; the event also marks
			// the run as active.
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			// Current position of the run, cast to int for the bar.
			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
			// Final count; it fills the bar, shows the count in a Padez sentence and re-enables
			// Obradi.
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
			wobrada.setEnabled(true);
		}
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			// "[R]" lines are shown red and "[G]" lines green, with the three-character prefix
			// removed; any other line is shown black as is.
			if (line.startsWith("[R]")) {
				w_opis.append(Color.red, line.substring(3) + "\n");
			} else if (line.startsWith("[G]")) {
				w_opis.append(Color.green.darker(), line.substring(3) + "\n");
			} else {
				w_opis.append(Color.black, line + "\n");
			}
		}
		if ("greska".equals(evname)) {
			// Error text from the bean is shown in red; it ends the run and re-enables Obradi.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	// ============
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;

		if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14))
			res = "Amortizirana " + sta + " osnovna sredstva.";
		else if (mod == 1 && sta != 11)
			res = "Amortizirano " + sta + " osnovno sredstvo.";
		else
			res = "Amortizirano " + sta + " osnovnih sredstava.";
		return res;
	}

	// ================
	public static void main(String[] args) {

		// Must run before the frame is built, so listener calls from the bean are delivered on the
		// event dispatch thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Os10p01 ppf = null;
		try {

			// ----------
			Os10p01_1 rnr = new Os10p01_1(args);
			ProgressBean progressBean = (ProgressBean) rnr;
			// The frame receives the Spin.off proxy for start and cancel, and the raw object as
			// rnr for close.
			ppf = new Os10p01((ProgressBean) Spin.off(progressBean), args, rnr);

			ppf.setVisible(true);
		}
		catch (Exception ex) {
			logger.throwing("Os10p01", "main", ex);
			ex.printStackTrace();
			// If the constructor threw, ppf is still null and the dialog has no parent frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}//  ---------------------------------------------------------------
