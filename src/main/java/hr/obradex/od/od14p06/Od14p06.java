/*
 * Shows a small window that starts a background database transfer and reports its progress. main
 * builds the worker bean Od14p06_1 from the command-line arguments and wraps it with Spin.off so
 * that its calls run off the Swing event thread, then gives that proxy to the frame. The transfer
 * button calls start, and the exit button or closing the window calls cancel. The bean's
 * property-change events come back into propertyChange, which moves the progress bar, sets the
 * message label and keeps the working flag that decides whether exit cancels or closes.
 */
package hr.obradex.od.od14p06;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od14p06 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Od14p06"; // staviti ime programa za help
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

	Connection con = null;
	Connection dbfcon = null;

	// Parametri...
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;

	String w_nazpart = "";

	Od14p06 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p06");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the records event until inserted or greska arrives. While it is true the exit
	 * button cancels the running transfer instead of closing the window.
	 */
	boolean working = false;
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/**
	 * args must hold at least seven entries, in the same order Od14p06_1 reads them; fewer throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Od14p06(ProgressBean progress, String[] args) {
		super.setTitle("Obustave na virman");
		tf = this;
		progressBean = progress;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// This registration routes every progress and result event into propertyChange. The bean
		// stores only one listener, so a later registration would replace this one.
		progressBean.addPropertyChangeListener(this);

		// A failure to load the settings is only logged, and construction goes on to the option
		// lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od14p06", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				// The bean checks its cancel flag between rows, so closing mid-run ends the loop
				// and sends the transfer down its rollback path.
				progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = new String[2];
				par[0] = "";
				par[1] = "";
				try {
					// Disabling the button before start stops a second click from starting an
					// overlapping run; the two empty parameters are not read by the bean's start.
					progressBar.setValue(0);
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
				// While a transfer runs this only requests cancellation and leaves the window
				// open.
				if (working)
					progressBean.cancel();
				else
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tf.setVisible(false);
							// Hiding first and then posting WINDOW_CLOSING runs the same closing
							// listener as the window's own close box.
							tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
						}
					});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory set to /docs this opens /docs/Od14p06.pdf; a missing option
				// gives N/A/Od14p06.pdf.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

		// The progress bar spans the form with 20 pixel margins above the message panel, the exit
		// button sits centred at the bottom, with transfer placed 8 pixels to its left and help 8
		// pixels to its right.
		String[] constraints = { "progressBar.top=form.top+20", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 100));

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
		// Spin delivers listener callbacks back on the event thread, and this check enforces that
		// before any Swing component is touched.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			// The maximum equals the number of grouped rows the bean will walk, so value events
			// can fill the bar exactly.
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		// The inserted event carries a two-element Vector: the processed row count as a Long, then
		// the summed amount as a Double.
		if ("inserted".equals(evname)) {
			@SuppressWarnings("unchecked")
			Vector<Object> dva = (Vector<Object>) evt.getNewValue();
			long ins = ((Long) dva.get(0)).longValue();
			double iznos = ((Double) dva.get(1)).doubleValue();

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka
					.setText(Fun.Convert(Padez((int) ins) + " Ukupno obustave: " + RFormat.RFormat(iznos, 0, 18)));
			working = false;
		}
		// This is the only branch that re-enables the transfer button, so after a successful run
		// it stays disabled.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/**
	 * Picks one of three word forms from the count's last digit, with 11 to 14 treated as the
	 * plural form. For 23, mod is 3 and 23 lies outside 12 to 14, giving the first form; 21 gives
	 * the second form; 13 and 11 both fall to the third form.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4)) && (sta < 12 || sta > 14)) {
			res = "Obra|ene " + sta + " stavke.";
		} else if ((mod == 1) && (sta != 11)) {
			res = "Obra|ena " + sta + " stavka.";
		} else {
			res = "Obra|eno " + sta + " stavaka.";
		}
		return res;
	}

	public static void main(String[] args) {

		// Set before the proxy is made so that listener calls from the off-thread bean are passed
		// back onto the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Od14p06 ppf = null;
		try {
			ProgressBean progressBean = new Od14p06_1(args);
			ppf = new Od14p06((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Od14p06", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
