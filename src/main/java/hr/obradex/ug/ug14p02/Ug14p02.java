/*
 * A Swing window starts a background job through a ProgressBean and shows its progress and result.
 * main wraps the bean with Spin, and the frame registers itself as the bean's property-change
 * listener. The bean's events then drive the window: "records" sets the bar's maximum, "value"
 * moves the bar, "inserted" shows the final count and total amount, and "greska" shows an error
 * text. The working flag is set by "records" and cleared by "inserted" or "greska"; it decides
 * whether the exit button cancels the job or closes the window.
 */
package hr.obradex.ug.ug14p02;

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

public class Ug14p02 extends MyJFrame implements PropertyChangeListener {
	
	String w_prghelp = "Ug14p02";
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
	Ug14p02 tf; // Glavni JFrame
	static final Logger logger = Logger.getLogger("hr.obradex.od.od14p02");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True only between a "records" event and the next "inserted" or "greska" event; the exit
	 * button reads it to choose between cancelling and closing.
	 */
	boolean working = false;

	final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/**
	 * args must hold at least seven entries, indexes 0 to 6, or an ArrayIndexOutOfBoundsException
	 * is thrown before any UI is built.
	 */
	public Ug14p02(ProgressBean progress, String[] args) { // start of constructor

		super.setTitle(Fun.Convert("Plaće radnika na virman"));
		this.tf = this;
		progressBean = progress;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any button can call start, so no progress event from a run can be
		// missed.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml(); // get values from inifile 
		}
		catch (Exception ep)
		{logger.throwing("Ug14p02", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // get HELP path

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing the window cancels the bean in every case, including the close that the exit
		// button triggers itself.
		this.addWindowListener(new WindowAdapter() { // Registering a Window Closing
			// Event Listener
			public void windowClosing(WindowEvent e) {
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

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P); // Help--ALT+p
		wcancel.setMnemonic(KeyEvent.VK_I); // IzlaZ--ALT+i
		wobrada.setMnemonic(KeyEvent.VK_O); // Alt+o

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String p1 = "";
				String p2 = "";
				String par[] = { p1, p2 };
				try {
					progressBar.setValue(0);
					// Disabled so the job cannot be started twice at once; it is enabled again
					// only when start throws or a "greska" event arrives, not after a successful
					// "inserted".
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
				// While a job is running, the first press only cancels it; a second press after
				// the job ends closes the window.
				if (working) {
					progressBean.cancel();
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {

							tf.setVisible(false);
							tf.dispatchEvent(new WindowEvent(tf,
							WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() { // To do on Help button
			public void actionPerformed(ActionEvent event) {
				// Display help
				String[] ppp= {helpDirectory+"/"+w_prghelp+".pdf"};
				try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout attachments stack the bar, message row and buttons from the top; the cancel
		// button is centred, with the start button placed 8 pixels to its left and help 8 pixels
		// to its right.
		String[] constraints = { "progressBar.top=form.top+20", 
				"progressBar.left=form.left+20", 
				"progressBar.right=form.right-20",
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

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 100));

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		this.setContentPane(textControlsPane);
		this.setSize(640, 150);
		Fun.center(this);
	} // end of constructor

	public void propertyChange(PropertyChangeEvent evt) {
		// Swing components are updated here, so each event must arrive on the event dispatch
		// thread; the ListenerSpinOver evaluator set in main is what routes them there.
		Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {  // Number of records
			// Counts are cast from long to int, so values above Integer.MAX_VALUE would wrap.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;

		}
		if ("value".equals(evname)) { // progress indicator
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) { 
			// Payload is a two-element Vector: index 0 holds the inserted count as Long, and index
			// 1 holds the total amount as Double.
			Vector dva= (Vector)evt.getNewValue();
			
			long ins = (Long) dva.get(0);
			double iznos=(Double)dva.get(1);

			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins) + " Ukupni iznos: "+RFormat.RFormat(iznos, 0, 18)));
			working = false;

		}
		if ("greska".equals(evname)) { // error message
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);	
		}

	}

	/**
	 * Picks the word form by count. For 22, mod is 2 and 22 is outside 12–14, so the text ends
	 * "stavke". For 13, mod is 3 but 13 is inside 12–14, so it ends "stavaka". For 21, mod is 1
	 * and 21 is not 11, so it ends "stavka".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& (!((sta >= 12) && (sta <= 14)))) {
			res = "Obra|ene " + sta + " stavke.";
		} else if ((mod == 1) && (sta != 11)) {
			res = "Obra|ena " + sta + " stavka.";
		} else {
			res = "Obra|eno " + sta + " stavaka.";
		}
		return res;
	}

	public static void main(String[] args) {

		// Must be set before Spin.off so that listener calls from the off-thread bean are
		// delivered back on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Ug14p02 ppf = null;

		try {
			ProgressBean progressBean = new Ug14p02_1(args);
			// The frame receives only the Spin proxy, so its calls to start and cancel run away
			// from the event thread; if construction fails, ppf is still null when the error
			// dialog is shown.
			ppf = new Ug14p02((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Ug14p02", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}// end of class definition
