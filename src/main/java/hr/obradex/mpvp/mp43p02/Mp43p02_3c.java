/*
 * Runs one job in the ProgressBean Mp43p02_4c and shows its progress. main stores eight launch
 * arguments in static fields, hands a Spin proxy of that bean to the frame and shows it. Šalji
 * passes those fields to the proxy's start, which runs off the event thread while the window keeps
 * handling events. The bean's "records", "value", "inserted" and "greska" events update the
 * progress bar, the message label and the working flag through propertyChange. Izlaz reads that
 * flag to decide between cancelling the job and closing the window.
 */
package hr.obradex.mpvp.mp43p02;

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

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Slanje cijena na vagu digitron SCALA
 */
@SuppressWarnings("serial")
public class Mp43p02_3c extends MyJFrame implements PropertyChangeListener {

	// IniXml parametri pocetak
	String w_prghelp = "Mp43p02_3c";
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

	// IniXml parametri kraj

	Connection con;
	Connection dbfcon;

	/**
	 * main sets these from the first eight arguments before construction; the title uses p_vaga,
	 * and each Šalji click copies them into the start parameters.
	 */
	static String p_poduzece = "0";
	static String p_nivo =	   "0";
	static String p_skladiste ="0";
	static String p_trgovina = "0";
	static String p_godina =   "0";
	static String p_status =   "0";
	static String p_operater =  "";
	static String p_vaga     =  "";

	String infilename = null;


	JLabel poruka;
	String w_nazpart = "";

	/**
	 * Gives the anonymous listeners a reference to this frame to use as the error dialog's parent.
	 */
	Mp43p02_3c tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set by "records" and cleared by "inserted" or "greska"; it decides what Izlaz does.
	 */
	boolean working = false;

	public Mp43p02_3c(ProgressBean progress) {
		super.setTitle(Fun.Convert("Slanje cijena na vagu " + p_vaga + " digitron SCALA "));
		tf = this;
		progressBean = progress;
		// Without this listener registration the bar and label would never see the bean's events.
		progressBean.addPropertyChangeListener(this);

		try {
			// If loading the settings fails, the error is logged and construction carries on with
			// the default values below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp43p02_3c", "IniXml()", ep);
			ep.printStackTrace();
		}

		// When the setting is missing, help looks for "N/A/Mp43p02_3c.pdf".
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		tprepPath = hr.obradex.util.IniXml.opcije.get("tprepPath",null);
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window cancels the job; the frame itself is not disposed here.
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

		JButton wobrada = new JButton(Fun.Convert("Šalji"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener( new ActionListener() {

			
			public void actionPerformed(ActionEvent e) {
				// Index 6 carries a fixed program name, index 7 the scale and index 8 is left
				// empty; the operator argument is not included.
				String[] par = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp43p02_1";
				par[7] = p_vaga;


				String opis;

				try {

					poruka.setText("");

					if (poruka.getText().length() == 0) {
						opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);

						((JButton) e.getSource()).setEnabled(false);
						// The source button is disabled before start and re-enabled in the
						// finally, even if start throws.
						try {
							// start on the Spin proxy blocks this handler until the job finishes,
							// yet the bean's events and clicks on Izlaz are still processed
							// meanwhile.
							progressBean.start(par);
						} finally {
							((JButton) e.getSource()).setEnabled(true);
						}
						// A red "greska" text stays; the "inserted" count is the bean's fixed total, not the lines sent.
						if (opis.equals(poruka.getText()) || !Color.red.equals(poruka.getForeground())) {
 						// This also replaces a green "records" or count message.
 						opis = "Proces završen.  ";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						}


					}else {
						poruka.setForeground(Color.red);
					}

				}catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wcancel.addActionListener( new ActionListener() {


			public void actionPerformed(ActionEvent e) {

				// working is true only while the bean is between "records" and its final
				// "inserted" or "greska" event, so Izlaz then cancels rather than closes.
				if (working) {
					progressBean.cancel();
				}else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[]  ppp = new String[1];

				ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf";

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
		por.setPreferredSize(new Dimension(590,20));

		// initialise
		String[] constraints = {"progressBar.left=form.left+20",
				                "progressBar.right=form.right-20",
				                "progressBar.top=form.top+20",
				                "por.bottom=wcancel.top-15",
				                "por.hcenter=form.hcenter",
				                "wcancel.bottom=form.bottom-8",
				                "wcancel.hcenter=form.hcenter",
				                "wobrada.bottom=wcancel.bottom",
				                "wobrada.top=wcancel.top",
				                "wobrada.right=wcancel.left-8",
				                "whelp.bottom=wcancel.bottom",
				                "whelp.top=wcancel.top",
				                "whelp.left=wcancel.right+8"};

		// Izlaz is centred 8 pixels above the bottom edge, flanked 8 pixels away by Šalji on the
		// left and Pomoć on the right. The message panel is 15 pixels above them, and the progress
		// bar is 20 pixels from the top with 20 pixels on each side.
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wobrada",wobrada);
		textControlsPane.add("whelp",whelp);

		setContentPane(textControlsPane);
		setSize(640, 150);
		Fun.center(this);
	}


	/**
	 * Expected on the event thread, which Assert.isEDT verifies and which the ListenerSpinOver
	 * from main provides. The branches cast the value, so "records", "value" and "inserted" need a
	 * Long and "greska" needs a String.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		Assert.isEDT();

		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			// The cast to int truncates any total larger than Integer.MAX_VALUE.
			progressBar.setMaximum((int) rec);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Za obraditi ukupno" + rec + " cijena!");
			working = true;
		}

		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
			// The bar shows the reported count, so it is full only if that count matches the
			// maximum set by "records".
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));
			working = false;
		}

		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		}

	}


	/**
	 * Builds the message with the word form that agrees with the count. A last digit of 2, 3 or 4
	 * gives "sloga", unless the last two digits are 12 to 14. A last digit of 1 gives "slog",
	 * unless the last two digits are 11. Every other count gives "slogova". For example 3 gives
	 * "sloga", 13 gives "slogova", 101 gives "slog", and 0 gives "slogova".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta%10;
		if (((mod == 2) || (mod == 3) || (mod == 4)) && ((sta % 100 < 12) || (sta % 100 > 14))) {
			res = "Obra|eno " + sta +" sloga.";
		}else {
			if ((mod == 1) && (sta % 100 != 11)) {
				res = "Obra|en " + sta + " slog.";
			}else {
				res = "Obra|eno " + sta +" slogova.";
			}
		}
		return res;
	}


	/**
	 * Glavni program
	 *
	 */
	public static void main(String[] args) {

		Mp43p02_3c ppf = null;

		// An argument list shorter than eight fails here with ArrayIndexOutOfBoundsException,
		// outside the try below.
		p_poduzece = args[0];
		p_nivo =	 args[1];
		p_skladiste =args[2];
		p_trgovina = args[3];
		p_godina =   args[4];
		p_status =   args[5];
		p_operater = args[6];
		p_vaga     = args[7];

		// This has to be in place before Spin.off, so that the bean's listener calls reach
		// propertyChange on the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		try {

			ProgressBean progressBean = new Mp43p02_4c(args);
			// Handing the frame the proxy instead of the bean makes start run on another thread
			// while the window stays live.
			ppf = new Mp43p02_3c((ProgressBean)Spin.off(progressBean));
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Mp43p02_3c", "main", ex);
			// When construction failed, ppf is still null at this point.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}
}
