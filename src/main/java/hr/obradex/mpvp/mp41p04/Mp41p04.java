/*
 * Swing window that lets an operator re-run fiscalization of retail invoices and watch its
 * progress. The command-line arguments are copied into fields, and the "Fiskaliziraj" button
 * passes them to a ProgressBean worker. The window registers itself as that worker's only listener
 * and turns its events into progress-bar updates, log lines in the text area and error messages.
 * The shared flag working decides whether the exit button cancels the run or closes the window.
 * main wraps the worker in a Spin proxy so that worker calls run off the event thread while events
 * come back on it.
 */
package hr.obradex.mpvp.mp41p04;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Mp41p04_1 in main does the database work; this class only shows its results and forwards user
 * actions to it.
 */
public class Mp41p04 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Mp41p04", helpDirectory = "", databaseDirectory = "", sNameOfPdf = ""
    // variable for acrobat executable program with fullpath
			, acrobatpath = "", pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "";
	Connection con, dbfcon;
	String p_poduzece = "0"; //parametar -poduzece
	String p_nivo = "0"; //parametar  -nivo
	String p_skladiste = "0"; //parametar
	String p_trgovina = "0"; //parametar -trgovina
	String p_godina = "0"; //parametar 
	String p_status = "0"; //parametar
	String p_operater = ""; //parametar
	String p_z = "0"; //parametar z na kraju
	/**
	 * Holds "Z-AUTOM" when the program should start processing without waiting for a click; main
	 * compares it after trimming.
	 */
	public String p_autom = ""; //parametar automatske obrade
	String infilename = null;
	JLabel poruka, linija;
	String w_nazpart = ""; //naziv partnera

	/**
	 * Self-reference so the anonymous listeners can pass the frame as the parent of error dialogs.
	 */
	Mp41p04 tf;
	// declare log
	static final Logger logger = Logger.getLogger("hr.obradex.gk.Ka20p01");
	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by the "records" event and false by "inserted" or "greska"; the exit button cancels
	 * while it is true and closes the window while it is false.
	 */
	boolean working = false;

	/**
	 * A field rather than a local so that propertyChange can re-enable it after an error and main
	 * can press it through doClick.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Fiskaliziraj"));

	/**
	 * args needs at least eight elements, or an ArrayIndexOutOfBoundsException escapes to main's
	 * error dialog; a ninth element is optional.
	 */
	public Mp41p04(ProgressBean progress, final String[] args) {
		super.setTitle(Fun.Convert("Ponovljeno fiskaliziranje ra\u010duna !!"));
		tf = this;
		progressBean = progress;
		//uzmem parametre
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_z = args[7];
		// A missing ninth argument throws here and is treated as "no automatic run".
		try {
			p_autom = args[8];
		} catch (Exception ep) {
			p_autom = "";
		}
		// Registered before any button can start work, so the worker's first "records" and "list"
		// events reach this frame.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Settings come from the configuration that IniXml.IniXml() loads just above; if loading
		// failed the error is only logged and these reads still run.
		helpDirectory = IniXml.opcije.get("helpDirectory", "devuser");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "devuser");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "devuser");
		acrobatpath = IniXml.opcije.get("acrobatpath", "devuser");
		dbDriver = IniXml.opcije.get("dbDriver", "devuser");
		dbUrl = IniXml.opcije.get("dbUrl", "devuser");
		dbUser = IniXml.opcije.get("dbUser", "devuser");
		dbPassword = IniXml.opcije.get("dbPassword", "devuser");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// connect to the database
		con = IniXml.getConnection();

		// Closing the window only sets the worker's cancel flag, which the worker checks after
		// each invoice.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});
		/* formatiram ekran */

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// add wobrada button listener
		wobrada.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the first eight slots are filled; the worker reads the filters from its own
				// constructor arguments and takes just params[7] from this array.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The operator slot here carries a fixed string; the operator used for
				// fiscalization is the one the worker got from args[6].
				par[6] = "Ka10p01_1";
				par[7] = args[7];

				try {
					progressBar.setValue(0);
					// Disabled so a second run cannot start; only the "greska" event turns it back
					// on.
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// add wstampa button listener
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// add closing button listener
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// While a run is active the first press cancels instead of closing, and the window
				// can be closed once working is false.
				if (working) {
					//cancel
					progressBean.cancel();
				} else {
					//close
					setVisible(false);
					dispose();
				}
			}
		});
		// add help button listener
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// Each entry ties one named child's edge to the form or to another child; the names must
		// match the keys used in the add calls below.
		String constraints[] = { 
					"opis_pane.top=form.top+20", "opis_pane.left=form.left+10", 
					"opis_pane.right=form.right-10", "opis_pane.bottom=progressBar.top-6",
					"progressBar.left=form.left+10", "progressBar.right=form.right-10",
					"progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
					"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom",
					"wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom",
					"whelp.top=wcancel.top", "whelp.left=wcancel.right+8", "wstampa.bottom=whelp.bottom",
					"wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);
		setSize(800, 600);
		Fun.center(this);

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Events arrive through the Spin proxy on the event thread, so the Swing components can be
		// changed directly here.
		Assert.isEDT();
		//		direktni pristup UIjeva ovdje, u EDT-u
		String evname = evt.getPropertyName();

		// Each pass reports its invoice count, so the bar's maximum is reset at the start of every
		// pass.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// The first element of the Vector is taken as the final count.
		if ("inserted".equals(evname)) {
			Vector dva = (Vector) evt.getNewValue();
			long ins = (Long) dva.get(0);
			progressBar.setValue((int) ins);
			working = false;
		}

		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		// Shown in red; this is also how a finished run ends, because the worker reports "no data
		// left" through this event.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

		return;
	}

	/**
	 * Arguments: company, level, warehouse, shop, year, status, operator, z, and an optional
	 * automatic-run flag.
	 */
	public static void main(String[] args) {
		// Must be set before Spin.off so that listener calls from the worker are delivered on the
		// event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Mp41p04 ppf = null;
		try {
			final ProgressBean progressBean = new Mp41p04_1(args);
			/* Spin off bean javlja sve evente direktno u EDT. */
			ppf = new Mp41p04((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
			/* AUTOMATSKA OBRADA  TIPKA */
			Fun.MyDebug("aaaaaaa");
			// With "Z-AUTOM" the button is pressed at once, after the window is visible and its
			// listener is registered.
			if (ppf.p_autom.trim().compareTo("Z-AUTOM") == 0) {
				Fun.MyDebug("bbbbbbbb");
				ppf.wobrada.doClick();
			}

		} catch (Exception ex) {
			logger.throwing("Ka20p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
