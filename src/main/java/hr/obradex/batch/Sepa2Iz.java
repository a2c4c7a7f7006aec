/*
 * Shows a window where the user picks a camt.053 XML statement and then an output file. It passes
 * both paths, together with the seven launch arguments, to a ProgressBean that runs the
 * conversion. The bean reports back through property change events. "records" sets the progress
 * maximum and marks the run as working, "value" moves the bar, and "list" appends text to the log
 * area. "inserted" shows the count and the totals, and "greska" shows an error. The working flag
 * decides whether Izlaz cancels the run or closes the window. main wraps the bean with Spin.off so
 * calls to it run off the event thread, then hands the bean this frame through setParent.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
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
 * Konverzija SEPA izvoda (camt.053, XML) u izvod s 1000-znakovnim slogovima: the screen picks the
 * statement and the output file and hands them to Sepa2Iz_B (slots 7 and 8), which converts it in
 * the background and reports the records, the progress, each entry, the totals or the error, as
 * Zn2Sepa runs Zn2Sepa_B.
 */
@SuppressWarnings("serial")
public class Sepa2Iz extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Sepa2Iz";
	String helpDirectory = "";
	/**
	 * Filled from launch arguments 0 to 6 and copied unchanged into slots 0 to 6 of the parameter
	 * array passed to the bean.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	protected JLabel poruka = new JLabel(" ");
	JFormattedTextField w_infile;
	JTextArea w_opis;
	/**
	 * Lets the anonymous listeners hide this window and send it the closing event.
	 */
	Sepa2Iz frame;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted", "greska" or a cancel from Izlaz; while it is
	 * true, Izlaz cancels the run instead of closing the window.
	 */
	boolean working = false;

	final JButton wok = new JButton("Obradi");

	public Sepa2Iz(ProgressBean progress, String[] args) throws Exception {
		super.setTitle("Konverzija SEPA izvoda (camt.053) u izvod");
		frame = this;
		progressBean = progress;
		// Registered before any run can start, so every event from the bean reaches
		// propertyChange.
		progressBean.addPropertyChangeListener(this);
		// args needs at least seven entries; with fewer, the constructor throws and main reports
		// the message in a dialog.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed configuration load is only printed; the lookup below then returns its default
		// "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		addWindowListener(new WindowAdapter() {
			// Closing the window cancels a conversion that is still running before the frame is
			// disposed.
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				dispose();
			}
		});

		w_infile = new JFormattedTextField();
		w_infile.setColumns(50);
		// Read-only, so the input path can come only from the file chooser below.
		w_infile.setEditable(false);
		JLabel l_infile = new JLabel("Datoteka izvoda (camt.053)");
		l_infile.setLabelFor(w_infile);
		final JButton winfile = new JButton("...");
		winfile.setToolTipText("Odaberi datoteku izvoda");
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		JScrollPane opis_pane = new JScrollPane(w_opis);
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JPanel textControlsPane = new JPanel();
		final JButton wizlaz = new JButton("Izlaz");
		final JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(JLabel.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(640, 20));

		// Each constraint refers to a component by the name it is given in the add calls below, so
		// renaming one side breaks the layout.
		String[] constraints = { "l_infile.top=form.top+20", "l_infile.left=form.left+20", "w_infile.vcenter=l_infile.vcenter",
				"w_infile.left=l_infile.right+8", "winfile.vcenter=l_infile.vcenter", "winfile.left=w_infile.right+8",
				"opis_pane.top=l_infile.bottom+16", "opis_pane.left=l_infile.left", "opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6", "progressBar.left=form.left+10", "progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10", "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wok.right+4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_infile", l_infile);
		textControlsPane.add("w_infile", w_infile);
		textControlsPane.add("winfile", winfile);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		winfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog dlgFile = new FileDialog(owner(), "Odaberi datoteku izvoda (camt.053)", FileDialog.LOAD);
				dlgFile.setDirectory(System.getProperty("user.home"));
				dlgFile.setFile("*.xml");
				dlgFile.setVisible(true);
				// A FileDialog is modal, so setVisible(true) returns only after the user picks a
				// file or cancels.
				dlgFile.setVisible(false);
				// A null file name means the user cancelled, and the previously chosen path stays
				// in the field.
				if (dlgFile.getFile() == null) {
					dlgFile.dispose();
					return;
				}
				w_infile.setText(dlgFile.getDirectory() + dlgFile.getFile());
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twelve slots: 0 to 6 hold the launch arguments, 7 the input path, 8 the output
				// path, and the rest stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					// Checked before the save dialog opens; the exception goes to the catch below
					// and is shown in an error dialog.
					if (w_infile.getText().trim().length() == 0) {
						throw new Exception("Odaberi datoteku izvoda [...]");
					}
					poruka.setText("");
					FileDialog saveFile = new FileDialog(owner(), "Zapis izvoda u datoteku", FileDialog.SAVE);
					saveFile.setDirectory(System.getProperty("user.home"));
					// The suggested name is "IZ", then today's year, month and day as eight
					// digits, then ".txt".
					saveFile.setFile("IZ" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".txt");
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// Cancelling the save dialog returns before the start, so the button stays
					// enabled.
					if (saveFile.getFile() == null) {
						return;
					}
					par[7] = w_infile.getText().trim();
					par[8] = saveFile.getDirectory() + saveFile.getFile();
					progressBar.setValue(0);
					w_opis.setText("");
					// Disabled so a second run can't start; the "inserted" or "greska" handler
					// enables it again.
					wok.setEnabled(false);
					// progressBean is the Spin proxy created in main, so the conversion runs off
					// the event thread.
					progressBean.start(par);
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null, ep.getMessage());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// During a run, the first press only cancels the run and the window stays open; a
				// later press closes it.
				if (working) {
					progressBean.cancel();
					working = false;
				} else {
					// Closing goes through WINDOW_CLOSING so the window listener above cancels the
					// bean and disposes the frame.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		this.setContentPane(textControlsPane);
		this.setSize(new Dimension(800, 500));
		Fun.center(this);
	}

	/** The frame that owns the file dialogs. */
	private Frame owner() {
		// Walks up the parent chain from the message label to the enclosing Frame; it yields null
		// if the label has no Frame ancestor.
		Component fr = poruka;
		while (fr != null && !(fr instanceof Frame)) {
			fr = fr.getParent();
		}
		return (Frame) fr;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Events must arrive on the event thread; the ListenerSpinOver evaluator set in main
		// delivers them there.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The Long record count is narrowed to int and becomes the bar's maximum, and "value"
			// events then fill the bar up to it.
			progressBar.setMaximum((int) ((Long) evt.getNewValue()).longValue());
			working = true;
		}
		if ("value".equals(evname)) {
			progressBar.setValue((int) ((Long) evt.getNewValue()).longValue());
		}
		if ("inserted".equals(evname)) {
			// The bean sends three values: the processed count as a Long, then the isplate and
			// uplate totals as Doubles; other types throw ClassCastException.
			Vector dva = (Vector) evt.getNewValue();
			long ins = ((Long) dva.get(0)).longValue();
			double isplate = ((Double) dva.get(1)).doubleValue();
			double uplate = ((Double) dva.get(2)).doubleValue();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obra|eno stavaka: " + ins) + " Isplate: " + RFormat.RFormat(isplate, 0, 18).trim() + " Uplate: "
					+ RFormat.RFormat(uplate, 0, 18).trim());
			working = false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					wok.setEnabled(true);
				}
			});
		}
		if ("list".equals(evname)) {
			// Each "list" text is appended as it comes, so any line breaks must be in the text
			// from the bean.
			w_opis.append(((String) evt.getNewValue()).toString());
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wok.setEnabled(true);
			// Messages over 50 characters also open a dialog; shorter ones appear only in the
			// label.
			if (opis.length() > 50)
				Fun.ErrDialog(null, opis);
		}
	}

	public static void main(String[] args) {
		// Set before Spin.off so that the proxy created below uses the listener evaluator.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			Sepa2Iz_B pB = new Sepa2Iz_B(args);
			Sepa2Iz ppf = new Sepa2Iz((ProgressBean) Spin.off(pB), args);
			// The bean receives the frame only after both objects exist.
			pB.setParent(ppf);
			ppf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
