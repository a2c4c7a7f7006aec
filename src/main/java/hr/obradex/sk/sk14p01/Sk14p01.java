/*
 * Swing frame that takes a cut-off date and three date-basis flags, then hands them to a
 * background ProgressBean job and shows how the job is doing. The constructor reads settings
 * through IniXml, opens a JDBC connection, reads the stored state date for the title, builds the
 * controls and wires their listeners. Pressing wobrada packs the launch arguments and the form
 * values into a string array for progressBean.start. The job reports back through property-change
 * events on the event thread, which drive the progress bar, the status label, the log area and the
 * shared working flag that the exit button checks.
 */
package hr.obradex.sk.sk14p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Sk14p01 extends MyJFrame implements PropertyChangeListener {
	/*
	 * --------------- PREDEFINES ----------------------
	 */
	String w_prghelp = "Sk14p01", helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "", pdfDirectory = "";
	/**
	 * Connection settings come from IniXml options and default to "N/A" when a key is absent.
	 */
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Pattern for the date field; it defaults to dd/MM/yyyy when the option is not set.
	 */
	String dateFormat = "";
	Connection con; // ostale baze
	Connection dbfcon; // dBase baza

	/*
	 * ------------------- GLOBALNE PROMJENJIVE ---------------
	 */
	String p_poduzece = "0";
	/**
	 * The p_ values are copied from command-line positions 0 to 6 in the constructor and forwarded
	 * unchanged as the first seven job parameters.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;
	JLabel poruka;
	JLabel linija;
	String w_nazpart = ""; // naziv partnera iz pretrage

	/**
	 * Holds this frame so anonymous listeners can pass it as the parent of error dialogs.
	 */
	Sk14p01 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.sk.sk14p01");

	/*
	 * -------------------- CONTROLI ------------------------
	 */
	JFormattedTextField w_datumdo;
	JTextArea w_opis;
	public JCheckBox b_datumd, b_datumk, b_datumf;

	
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * True from the "records" event until an "inserted" or "greska" event; while it is true, the
	 * exit button cancels the job instead of closing the frame.
	 */
	boolean working = false;
	int w_dalibroj = 0;
	final JButton wobrada = new JButton(Fun.Convert("Obradi"));

	public Sk14p01(ProgressBean progress, String[] args) {
		super.setTitle(Fun.Convert("Kreiranje stanja na dan ! "));
		tf = this;
		progressBean = progress;

		// args needs at least seven elements, otherwise this block throws
		// ArrayIndexOutOfBoundsException before the frame is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registering before the job can start ensures no progress event is missed.
		progressBean.addPropertyChangeListener(this);

		/*
		 * -------------- DATABASE -----------------------
		 */
		try {
			// A failure here is only logged, so the lookups below fall back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Sk14p01", "IniXml()", ep);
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

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection; if
			// anything fails, con stays null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The title shows the date currently stored under the "DATUM_NA" key for this company.
		String trenutno_stanje = Fun.GetCheck(con, p_poduzece, "Sk14p01", "DATUM_NA").trim();
		setTitle(Fun.Convert("Kreiranje stanja na dan ! ( sadašnje stanje je na dan  " + trenutno_stanje + " ) "));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window cancels any running job first; if con is null, close throws a
				// NullPointerException, which the catch below absorbs.
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		/*
		 * -------------------------- CONTROLS ------------------------------------
		 */

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Starts at today's date, shown through the configured pattern.
		w_datumdo.setValue(new java.util.Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Pripremiti stanje na dan"));
		w_datumdo.setToolTipText("Do datuma uplatnice");
		w_datumdo.setColumns(6);

		JLabel l_opis = new JLabel(Fun.Convert("Status :"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		
		b_datumd = new JCheckBox();
		b_datumd.setSelected(true);
		JLabel l_datumd = new JLabel("Po datumu dospijeća ");
		b_datumd.setToolTipText("Listati po datumu dospijeća");
		
		b_datumk = new JCheckBox();
		b_datumk.setSelected(true);
		JLabel l_datumk = new JLabel("Po datumu knjiženja ");
		b_datumk.setToolTipText("Listati po datumu knjiženja");

		b_datumf = new JCheckBox();
		b_datumf.setSelected(false);
		JLabel l_datumf = new JLabel("Po datumu fakture ");
		b_datumf.setToolTipText("Listati po datumu fakture");
		

		// JPanel laid out with XmFormLayout constraints below.
		JPanel textControlsPane = new JPanel();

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

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);

		/*
		 * ---------------- ACTIONS ----------------------
		 */
		
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots are allocated, but only indexes 0 to 10 are filled below; the
				// rest stay empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					if (ctrl_simbol()) {
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;

						try {
							par[6] = p_operater;
							// The date goes to the job as the raw field text, in the configured
							// pattern, not as a parsed Date.
							par[7] = w_datumdo.getText();
							// zastavice iz check-boxeva ("1" = odabrano)
							par[8] = "0";
							par[9] = "0";
							par[10] = "0";

							if (b_datumd.isSelected()) {
								par[8] = "1";
							}
							if (b_datumk.isSelected()) {
								par[9] = "1";
							}
							if (b_datumf.isSelected()) {
								par[10] = "1";
							}
	
							progressBar.setValue(0);
							// The button stays disabled while the job runs, and only a "greska"
							// event re-enables it.
							wobrada.setEnabled(false);
							// Through the Spin proxy, this call runs off the event thread, so the
							// UI keeps processing events.
							progressBean.start(par);

						} catch (Exception ex) {
							ex.printStackTrace();
							Fun.ErrDialog(tf, ex.getMessage());
							wobrada.setEnabled(false);
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					// Re-enables the button so the user can try again after an unexpected error.
					wobrada.setEnabled(true);
				}

			}

		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					if (ctrl_simbol()) {

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With no job running, exit disposes the frame; the window-closing handler is not
				// run on this path.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The help document is helpDirectory plus "/Sk14p01.pdf", handed to Fun.run as its
				// single argument.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/*
		 * --------------------------- LAYOUT -----------------------------
		 */
		String[] constraints = {

		"l_datumdo.top=form.top+20", "l_datumdo.left=form.left+20",
				"w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+20",

				"l_datumd.top=l_datumdo.bottom+10", "l_datumd.left=form.left+20", "b_datumd.vcenter=l_datumd.vcenter",
				"b_datumd.left=w_datumdo.left",

				"l_datumk.top=l_datumd.bottom+10", "l_datumk.left=form.left+20", "b_datumk.vcenter=l_datumk.vcenter",
				"b_datumk.left=b_datumd.left",

				"l_datumf.top=l_datumk.bottom+10", "l_datumf.left=form.left+20", "b_datumf.vcenter=l_datumf.vcenter",
				"b_datumf.left=b_datumk.left",

				"l_opis.top=l_datumf.bottom+17",
				"l_opis.left=l_datumf.left",

				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", "opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",

				"progressBar.left=l_opis.left", "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",

				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };

		// Each name in the constraints must match a key passed to add() below, or XmFormLayout
		// cannot place that component.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		/*
		 * -------------------------- ADD --------------------------------------
		 */

		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_datumdo", l_datumdo);

		textControlsPane.add("b_datumd", b_datumd);
		textControlsPane.add("l_datumd", l_datumd);

		textControlsPane.add("b_datumk", b_datumk);
		textControlsPane.add("l_datumk", l_datumk);

		textControlsPane.add("b_datumf", b_datumf);
		textControlsPane.add("l_datumf", l_datumf);

		textControlsPane.add("l_opis", l_opis);

		textControlsPane.add("opis_pane", opis_pane);

		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);

		// The fixed 800x600 size replaces the 590x300 preferred size of the content pane.
		setSize(800, 600);
		Fun.center(this);

	}

	/**
	 * Dispatches on the property name; each event type expects a specific value type, and a
	 * mismatch throws ClassCastException.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Checks that events arrive on the Swing event thread, which the Spin evaluator set in
		// main is expected to provide.
		Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals( evname ) ) {
			// The record count becomes the bar maximum; the cast to int truncates counts above
			// Integer.MAX_VALUE.
			long rec =  (Long)evt.getNewValue();
			progressBar.setMaximum((int)rec);
			working = true;
		}
			
		if( "value".equals( evname ) ) {
			long status = (Long)evt.getNewValue();
			progressBar.setValue((int)status);
		}
			
		if( "inserted".equals(evname)){
			// The value is a Vector of the processed count (Long) followed by debit, credit and
			// balance totals (Double).
			Vector dva = (Vector) evt.getNewValue();
			long ins = (Long) dva.get(0);
			double iznosd = (Double) dva.get(1);
			double iznosp = (Double) dva.get(2);
			double iznoss = (Double) dva.get(3);

			progressBar.setValue((int)ins);
			
			poruka.setForeground(Color.green.darker());
			// The message combines the count phrase from Padez with the three totals, each
			// formatted by RFormat with arguments 0 and 18.
			poruka.setText(Fun.Convert(Padez((int)ins) + " Dug = " + RFormat.RFormat(iznosd,0,18) + " Pot = " + RFormat.RFormat(iznosp,0,18) + " Saldo = " + RFormat.RFormat(iznoss,0,18)));

			working = false;
		}
			
		if( "list".equals( evname ) ) {
			String line = ((String)evt.getNewValue()).toString();
			// Log lines are appended as they arrive; the job must supply its own line breaks.
			w_opis.append(line);
		}	
			
		if( "greska".equals( evname ) ) {
			String opis = ((String)evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			// Error text replaces the status message in red and ends the working state.
			poruka.setText(opis);

			working = false;
			wobrada.setEnabled(true);
		}
		
	}

	/**
	 * Tekst s brojem obrađenih faktura u pravilnom gramatičkom obliku.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta < 12) || (sta > 14))) {
			res = "Obra|ene " + sta + " fakture."; /* 2-4 : PLURAL */
		} else if ((mod == 1) && (sta != 11)) {
			res = "Obra|ena " + sta + " faktura.";
		} else {
			res = "Obra|eno " + sta + " faktura."; /* 5-0 : GENITIV */
		}
		return (res);
	}
	

	/**
	 * Returns true in every case, so both buttons always pass this check.
	 */
	private boolean ctrl_simbol() {
				
		return true;
	}

	public static void main(String s[]) {

		// The evaluator must be set before Spin.off creates the proxy; listener callbacks are then
		// delivered on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Sk14p01 ppf = null;

		try {

			// The job gets the same arguments as the frame.
			ProgressBean  progressBean = new Sk14p01_1(s);
			
			// The frame only talks to the Spin proxy, never to Sk14p01_1 directly.
			ppf = new Sk14p01((ProgressBean)Spin.off(progressBean), s);
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Gk14p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
