/*
 * Shows a small window that starts a price transfer to a scale and reports its progress. main
 * stores the eight command-line arguments in static fields, wraps a Mp44p01_4b in a Spin proxy and
 * hands the proxy to the constructor, which registers the frame as the bean's only listener. The
 * send button calls start on the proxy, and the bean reports back through propertyChange events
 * named records, value, inserted and greska. These events drive the progress bar, the message
 * label and the working and failed flags, which in turn decide how the send and exit buttons
 * behave.
 */
package hr.obradex.mpvp.mp44p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp44p01_3b extends MyJFrame implements PropertyChangeListener {

	String w_prghelp = "Mp44p01_3b";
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

	Connection con;
	Connection dbfcon;
	/**
	 * Static so that main can fill them before the frame is built.
	 */
	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	static String p_vaga = "";
	String infilename = null;

	JLabel poruka;
	String w_nazpart = "";

	Mp44p01_3b tf;

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * Set by the records event and cleared by inserted and greska; it decides whether the exit
	 * button cancels or closes.
	 */
	boolean working = false;
	/**
	 * Set only by a greska event and cleared by inserted and at each send; after start returns, it
	 * decides whether the completion text replaces the label.
	 */
	boolean failed = false;

	// Constructor
	public Mp44p01_3b(ProgressBean progress) {
		// p_vaga is read here, so main has to set the statics before constructing the frame.
		super.setTitle(Fun.Convert("Slanje cijena na vagu " + p_vaga + " Mettler "));
		tf = this;
		progressBean = progress;
		// The bean keeps just this one listener, so all progress reaches the frame through
		// propertyChange.
		progressBean.addPropertyChangeListener(this);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp44p01_3b", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// This listener only asks the bean to cancel.
				progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		final JButton wobrada = new JButton(Fun.Convert("Šalji"));
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The bean reads slots 0 to 7; slot 6 carries the literal program name instead of
				// p_operater, and slot 8 stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp43p02_1";
				par[7] = p_vaga;

				try {

					poruka.setText("");
					if (poruka.getText().length() == 0) {
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);

						poruka.setText(opis);
						failed = false;
						wobrada.setEnabled(false);

						// start runs the whole transfer before returning. Through the Spin proxy
						// it executes off the event thread, while the bean's events arrive here on
						// it and update the label in the meantime.
						progressBean.start(par);

						// This text replaces whatever the last "inserted" event wrote to the
						// label; a "greska" message stays.
						if (!failed) {
							opis = "Proces završen.  ";
							poruka.setForeground(Color.red);
							poruka.setText(opis);
						}
					} else {
						poruka.setForeground(Color.red);
					}
				} catch (Exception ex) {

					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				} finally {
					// Re-enabled on every path, including when start throws, so the user can send
					// again.
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// working is true only between records and the next inserted or greska, so
				// pressing exit during that span requests a cancel instead of closing.
				if (working) {
					progressBean.cancel();
				} else {
					// na do vidjenja
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help PDF is named after w_prghelp in the configured help directory; failures
				// are only printed.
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
		por.setPreferredSize(new Dimension(590, 20));

		// Each name before a dot must match a name given to textControlsPane.add below; wcancel is
		// centred at the bottom, with wobrada to its left and whelp to its right.
		String[] constraints = { //
				"progressBar.left=form.left+20", "progressBar.right=form.right-20", //
				"progressBar.top=form.top+20", //
				"por.bottom=wcancel.top-15", "por.hcenter=form.hcenter", //
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",//
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",//
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 150);

		Fun.center(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {

		// The Spin setup in main delivers the bean's listener calls on the event thread.
		Assert.isEDT();

		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			// The announced record count becomes the maximum that value and inserted events move
			// the bar within.
			progressBar.setMaximum((int) rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno" + rec + " cijena!");
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			String opis;

			poruka.setForeground(Color.green.darker());
			// The count from inserted becomes the message text through Padez and is then passed
			// through Fun.Convert.
			opis = Padez((int) ins);

			poruka.setText(Fun.Convert(opis));
			// "inserted" can arrive more than once per run. Each one overwrites the label and
			// clears working and failed.
			working = false;
			failed = false;
		}

		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();

			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			// failed makes the send handler keep this error text instead of writing the completion
			// message.
			failed = true;
		}

	}

	/**
	 * Vraca poruku o broju obradjenih slogova s rijeci "slog" u odgovarajucem padezu
	 * 
	 * @param sta
	 *            -- broj obradjenih redova
	 * 
	 */
	public String Padez(int sta) {
		String res = "";
		// Picks the noun form from the last digit. 22 gives mod 2 outside 12..14, so sloga; 12
		// gives slogova; 21 gives slog; 0, 5 and 11 give slogova. Only 12 to 14 themselves are
		// excluded, so 112 gives sloga.
		int mod = sta % 10;
		if ((mod == 2 || mod == 3 || mod == 4) && (sta < 12 || sta > 14)) {
			res = "Obra|eno " + sta + " sloga.";
		} else if (mod == 1 && sta != 11) {
			res = "Obra|en " + sta + " slog.";
		} else {
			res = "Obra|eno " + sta + " slogova.";
		}

		return res;
	}

	public static void main(String[] args) {

		// Fewer than eight arguments throw ArrayIndexOutOfBoundsException here, outside the try
		// below.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_vaga = args[7];
		// With ListenerSpinOver as the default, listeners passed through a Spin proxy are called
		// back on the event thread, which propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp44p01_3b ppf = null;

		try {
			ProgressBean progressBean = new Mp44p01_4b(args);

			// The frame gets the proxy, not the bean, so start and cancel run off the event
			// thread, as the bean's assertions require.
			ppf = new Mp44p01_3b((ProgressBean) Spin.off(progressBean));
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Mp44p01_3b", "main", ex);
			// ppf is still null if the bean or frame constructor threw.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
