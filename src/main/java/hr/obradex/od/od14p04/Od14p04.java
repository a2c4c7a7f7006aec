/*
 * A Swing window that runs one background transfer through a ProgressBean and shows its progress
 * and result. The constructor reads seven positional arguments and the ini options, registers
 * itself as the bean's property listener, and builds a form with a progress bar, a message label
 * and three buttons. main wraps the bean with Spin.off, so the Prijenos button's start call runs
 * off the event thread while the bean's events reach propertyChange on it. The working flag is set
 * by the "records" event and cleared by "inserted" or "greska", and it decides whether Izlaz
 * cancels the run or closes the window.
 */
package hr.obradex.od.od14p04;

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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od14p04 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Od14p04";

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
	Od14p04 tf;
	final static Logger logger = Logger.getLogger("hr.obradex.od.od14p04");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted" or "greska" arrives; while it is true, Izlaz
	 * cancels instead of closing.
	 */
	boolean working = false;
	/**
	 * Kept as a field so propertyChange can enable it again after an error.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	// ----------------------------------------------------------
	public Od14p04(ProgressBean progress, String[] args) {
		super.setTitle("Porezi i prirezi na virman " + "(krizni tako\u0111er)");
		tf = this;
		progressBean = progress;
		// args needs at least seven elements, or construction fails with an
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Registered before any button can call start, so the first "records" event is not missed.
		progressBean.addPropertyChangeListener(this);

		// citaj ini file
		try {
			// A failure here is only logged and printed, and construction carries on to the option
			// lookups below.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od14p04", "IniXml()", ep);
			ep.printStackTrace();
		}

		String s;
		// With the "N/A" default, the help button asks Fun.run to open "N/A/Od14p04.pdf".
		s = IniXml.opcije.get("helpDirectory", "N/A");
		helpDirectory = s;

		s = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		dateFormat = s;

		// cancel the transfer when the window is closed
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Runs on every window close, including the one Izlaz sends when nothing is
				// running.
				progressBean.cancel();
			}
		});

		// ---- gui -----

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ------- panel s kontrolama
		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// botuni
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "" };
				try {
					progressBar.setValue(0);
					wobrada.setEnabled(false);
					// The button stays disabled after this call and is enabled again only by a
					// "greska" event or an exception thrown here; "inserted" leaves it disabled.
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			} // end actionPerformed
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
				} else {
					// The close is queued on the event thread, and dispatching WINDOW_CLOSING also
					// triggers the windowClosing listener above.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tf.setVisible(false);
							tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end actionPerformed
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// ****************************************
		String[] constraints = { "progressBar.top=form.top+20", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };
		// ****************************************
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 100));
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		// ---------------------------------------------

		setSize(640, 150);
		Fun.center(this);

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();

			// The record count sets the bar's maximum, so later "value" events show progress
			// against it; counts above Integer.MAX_VALUE would wrap in the cast.
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();

			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			// The Vector holds, in order, the processed count (Long), the porez total (Double),
			// the prirez total (Double) and a JOPPD flag (Integer); other types make these casts
			// throw.
			Vector tri = (Vector) evt.getNewValue();
			long ins = (Long) tri.get(0);
			double porez = (Double) tri.get(1);
			double prirez = (Double) tri.get(2);
			int jop = (Integer) tri.get(3);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			// Both totals are formatted with 0 decimals in a width of 16, then trimmed of padding.
			poruka.setText(Fun.Convert(Padez((int) ins) + " Porez: " + RFormat.RFormat(porez, 0, 16).trim() + " Prirez: "
					+ RFormat.RFormat(prirez, 0, 16).trim()));
			working = false;
			// A flag of 0 adds a warning dialog after the success message.
			if (jop == 0)
				Fun.MsgDialog(this, "JOPPD  nije kreiran!");
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();

			// Errors are shown in red, replacing the green used for success.
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/**
	 * Picks the word form that matches the count sta. The last digit chooses the form, and the
	 * teens are excluded: 22 has last digit 2 and is outside 12–14, so it gives "stavke"; 12 gives
	 * "stavaka"; 21 gives "stavka"; 11 falls through to "stavaka".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14)) {
			res = "Obra|ene " + sta + " stavke.";
		} else if (mod == 1 && sta != 11) {
			res = "Obra|ena " + sta + " stavka.";
		} else
			res = "Obra|eno " + sta + " stavaka.";
		return res;
	}

	public static void main(String args[]) {
		// make spin default Off ListenerSpinOver
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Od14p04 ppf = null;
		try {
			// The bean is built from the same args the window reads.
			ProgressBean progressBean = new Od14p04_1(args);

			// The window gets the Spin proxy, not the bean itself, so its calls are evaluated off
			// the event thread.
			ppf = new Od14p04((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Od14p04", "main", ex);
			ex.printStackTrace();
			// If the constructor threw, ppf is still null here and the dialog has no owner frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

	// =========================================================================
}
// =========================================================================
