/*
 * Builds the window for transferring depreciated fixed-asset amounts and drives a ProgressBean
 * worker from it. The Obrada button calls start on the worker. The worker answers through
 * propertyChange events named records, value, list, updated and greska. These set the progress bar
 * range and position, append one text line per processed asset, and show either a count message or
 * a red error. The working flag is set by records and cleared by updated or greska, and it decides
 * whether Izlaz cancels the run or closes the window. main wraps the worker with Spin so its calls
 * run away from the event thread.
 */
package hr.obradex.ok.ok26p06;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ok26p06 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Prenos amortizirane vrijednosti u knjigovodstvenu kategoriju. (ok26p06)
	 **/

	String w_prghelp = "Ok26p06";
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
	Ok26p06 tf;
	static final Logger logger = Logger
			.getLogger("hr.obradex.ok.ok26p06");

	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	boolean working = false;
	final JButton wobrada = new JButton(Fun.Convert("Obrada"));

	/**
	 * Expects p to hold at least seven entries, in the order company, level, warehouse, shop,
	 * year, status and operator; fewer entries throw ArrayIndexOutOfBoundsException here. The
	 * frame registers as the worker's listener before any run can start.
	 */
	public Ok26p06(ProgressBean progress, String p[]) {
		super.setTitle("Prenos amortizirane vrijednosti u knjigovodstvenu");
		tf = this;
		progressBean = progress;

		p_poduzece = p[0];
		p_nivo = p[1];
		p_skladiste = p[2];
		p_trgovina = p[3];
		p_godina = p[4];
		p_status = p[5];
		p_operater = p[6];
		progressBean.addPropertyChangeListener(this);
		try {
			// A failure to load settings is only logged, and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ok26p06", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Closing the window only asks the worker to stop; the frame itself is not disposed here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});

		// poruke, apendiranje reda
		JLabel l_opis = new JLabel("Obrađena sredstva:");
		l_opis.setLabelFor(w_opis);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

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

		// buttons
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				// The worker's start does not read this array.
				String s[] = { "0", "", "", "0" };

			    try {
					poruka.setText("");
					progressBar.setValue(0);
					// The button stays disabled for the run so it cannot be started twice. It is
					// re-enabled here only if start throws, and otherwise only by a greska event.
					wobrada.setEnabled(false);
					progressBean.start(s);
				} catch (Exception e) {
					e.printStackTrace();
					Fun.ErrDialog(tf, e.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// While a run is active this only sets the worker's cancel flag; the window closes
				// on a later press once working is false.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// Help is a PDF named after w_prghelp inside the configured help directory:
				// helpDirectory "/h" gives "/h/Ok26p06.pdf", which is handed to Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Poruka greske: velicina
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));

		// Edges are attached by the names used in the add calls below. The text area stretches
		// between the label and the progress bar, and Obrada and Pomoć sit left and right of the
		// centred Izlaz button at the same height.
		String constraints[] = { "l_opis.top=form.top+20", "l_opis.left=form.left+20",
				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",
				"progressBar.left=l_opis.left", "progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		// Apply the layout.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new java.awt.Dimension(590, 300));

		// Add the components.
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 450);
		Fun.center(this);
	}

	// PropertyChangeEvent
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		// Touches Swing components, so it must run on the event thread; the ListenerSpinOver
		// evaluator set in main routes worker callbacks there. Each new value is cast to Long or
		// String by event name, so another type would throw ClassCastException.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			// The row count of the bulk update becomes the bar maximum, and the cast to int
			// truncates counts beyond the int range.
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		if ("updated".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			// The processed count becomes a message through Padez. After success Obrada stays
			// disabled.
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
		}
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/**
	 * Chooses one of three message forms from the count's last digit. Last digit 2 to 4, outside
	 * 12 to 14, takes the first form. Last digit 1, except 11, takes the second. Everything else
	 * takes the third. So 23 gives the first form, 21 the second, and 11, 13, 5 and 0 the third.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta < 12) || (sta > 14))) {
			res = "Obra|ena " + sta + " osnovna sredstva.";
		} else if ((mod == 1) && (sta != 11)) {
			res = "Obra|eno " + sta + " osnovno sredstvo.";
		} else {
			res = "Obra|eno " + sta + " osnovnih sredstava.";
		}
		return res;
	}

	public static void main(String p[]) {
		// Must be installed before Spin.off below, so that listener callbacks made by the
		// off-thread worker are delivered on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
	    Ok26p06 ppf = null;
		  try {
			 // The worker opens its database connection in its constructor. If that throws, ppf is
			 // still null when ErrDialog is shown.
			 ProgressBean  ms = new Ok26p06_1(p);
			 ppf=new Ok26p06((ProgressBean)Spin.off(ms),p); 
			 ppf.setVisible(true);
		 } catch (Exception ex) {
		    logger.throwing("Ok26p06", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		 }
	}

}
