/*
 * Runs a background job through a ProgressBean and shows its progress in an undecorated Swing
 * window. main wraps an Update003_1 job with Spin.off, and the window registers itself as the
 * bean's property-change listener. The constructor reads seven command-line arguments and the
 * IniXml settings, opens a JDBC connection and lays out the form. The Ok button starts the job,
 * and propertyChange routes each named event to the progress bar, the status label or the text
 * area. The working flag is set by "records" and cleared by "inserted" or "greska"; it decides
 * whether Izlaz cancels the job or closes the window.
 */
package hr.obradex.update;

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
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Update003 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Update003";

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

	/**
	 * Defaults only; the constructor overwrites all seven from args[0] to args[6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JLabel poruka;

	JLabel linija;

	Update003 tf;

	WindowEvent windowClosingEvent;

	static final Logger logger = Logger.getLogger(Update003.class.getName());

	 JTextArea w_opis;
	
	private JProgressBar progressBar;

	private ProgressBean progressBean;

	/**
	 * True between a "records" event and the next "inserted" or "greska" event, and read by the
	 * Izlaz handler.
	 */
	boolean working = false;

	int w_dalibroj = 0;

	/**
	 * Created at field initialisation so that both the Ok handler and the "greska" branch of
	 * propertyChange can toggle the same button.
	 */
	public final JButton wobrada = new JButton(Fun.Convert("Ok"));

	public ImageIcon logo;

	private JLabel photographLabel = new JLabel();

	/**
	 * args must hold at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
	 * before any component is built.
	 */
	public Update003(ProgressBean progress, String[] args) {
		super.setTitle("Konrola instalacije");

		tf = this;

		 tf.setUndecorated(true);
	
			 tf.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
			 
			 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		      Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		      Border compound = BorderFactory.createCompoundBorder(
		      raisedbevel, loweredbevel);
		       tf.getRootPane().setBorder(compound);
	 
		windowClosingEvent = new WindowEvent(this,
				WindowEvent.WINDOW_CLOSING);

		progressBean = progress;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// The listener is registered before the window can be shown, so no event sent after Ok is
		// pressed is lost.
		progressBean.addPropertyChangeListener(this);
		
		// A failure here is only logged and printed, and construction goes on with whatever
		// IniXml.opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		// Dohvat potrebnih parametara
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
			// Loading the driver class lets it register with DriverManager. If any step fails, con
			// stays null and the error is only printed.
			java.lang.Class.forName(databaseDriverName).newInstance();
			

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Panel u kojem će biti slika
		photographLabel.setVerticalTextPosition(JLabel.BOTTOM);
		photographLabel.setHorizontalTextPosition(JLabel.CENTER);
		photographLabel.setHorizontalAlignment(JLabel.CENTER);
		photographLabel.setBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5));

		// Vidi je li slika tu
		URL url = getClass()
				.getResource("/hr/obradex/update/update.gif");

		// Without the GIF on the classpath, the label shows text instead of an icon.
		if (url != null) {
			// Slika postoji
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			// Nema slike
			photographLabel.setText("Sample Software d.o.o.");
		}

		// Closing cancels the job and closes the connection. If con is null, the resulting
		// NullPointerException is caught and printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel(
				"___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6, 50);
	
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setText("");

		JScrollPane opis_pane = new JScrollPane(w_opis);

		opis_pane.setBorder(compound);

		opis_pane.setBackground(new Color(255, 255, 255));

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		
		progressBar.setStringPainted(true);

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		whelp.setVisible(true);
		wcancel.setVisible(true);
		wobrada.setVisible(true);

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The job always receives eleven empty strings here; the window passes no
				// parameters of its own.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {

					// The button is disabled first so a second click cannot start the job again;
					// the catch block re-enables it.
					wobrada.setEnabled(false);
					Fun.MyDebug("obradaaaaaa");
					progressBean.start(par);
					// Waits ten seconds on the calling thread before hiding the window.
					Thread.sleep(10000);
					tf.setVisible(false);

					// The process exits unless p_operater (args[6]) is exactly "NO_EXIT".
					if (p_operater.compareTo("NO_EXIT") != 0) {
						System.exit(0);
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
				// While a job is running, Izlaz only cancels it; otherwise it hides and disposes
				// the window.
				if (working) {
					progressBean.cancel();

				} else {
					setVisible(false);
					dispose();
				}

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// For example, helpDirectory "/docs" yields "/docs/Update003.pdf", which is handed
				// to Fun.run.
				String[] ppp = {helpDirectory + "/"
						+ w_prghelp + ".pdf" };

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
		por.setBackground(new Color(255, 255, 234));

		// Every name on the left side must match a name used in textControlsPane.add below, since
		// the layout resolves components by those names.
		String[] constraints = {
				"photographLabel.left=form.left-5",
				"photographLabel.top=form.top-5",
				"opis_pane.top=form.top+90",
				"opis_pane.left=form.left+20",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-5",
				"por.bottom=wcancel.top-2", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-2",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top", "wobrada.right=wcancel.left-2",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+2" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color(255, 255, 234));
		
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("photographLabel", photographLabel);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 600);
		// Centring runs after setSize so the final 640 by 600 size is used.
		Fun.center(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Expects to run on the event thread; Spin's ListenerSpinOver, set in main, delivers the
		// bean's events there.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// Total record count; the long is truncated to int for the bar's maximum.
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			// The Vector must hold a Long count at index 0 and Doubles at indexes 1 to 3, or a
			// ClassCastException follows.
			Vector dva = (Vector) evt.getNewValue();
			long ins = ((Long) dva.get(0)).longValue();
			double iznosd = ((Double) dva.get(1)).doubleValue();
			double iznosp = ((Double) dva.get(2)).doubleValue();
			double iznoss = ((Double) dva.get(3)).doubleValue();

			// The final count becomes the bar value, and the label shows it worded by Padez along
			// with the three formatted amounts.
			progressBar.setValue((int) ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins) + " Dug = "
					+ RFormat.RFormat(iznosd, 0, 18) + " Pot = "
					+ RFormat.RFormat(iznosp, 0, 18) + " Saldo = "
					+ RFormat.RFormat(iznoss, 0, 18)));

			working = false;

		}

		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();

			// Text is appended as sent, so each line must carry its own line separator.
			w_opis.append(line);
		}

		// Shows the error text in red and re-enables Ok so the job can be started again.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

	}

	// Poruka s brojem obrađenih faktura u ispravnom gramatičkom obliku
	public String Padez(int sta) {
		// Picks the form from the last digit and the last two digits. For example, 2 gives the
		// first form, 21 the second, and 12, 11, 0 and 112 (112 % 100 = 12) the third. Negative
		// counts have a negative remainder and always get the third form.
		String res = "";
		int mod = sta % 10;

		if ((mod == 2 || mod == 3 || mod == 4) && (sta % 100 < 12 || sta % 100 > 14)) {
			res = "Obra|ene " + sta + " fakture.";
		} else if (mod == 1 && sta % 100 != 11) {
			res = "Obra|ena " + sta + " faktura.";
		} else {
			res = "Obra|eno " + sta + " faktura.";
		}

		return res;
	}
	
    public static void main(String[] args) {
    	
    	// Must be set before Spin.off is called, so the proxy uses this evaluator.
    	Spin.setDefaultOffEvaluator(new ListenerSpinOver());

    	Update003 ppf = null;
		try {

			// The job receives the same argument array as the window.
			ProgressBean progressBean = new Update003_1(args);
			 
						
			 ppf = new Update003(((ProgressBean) Spin
					.off(progressBean)),args);
			ppf.setVisible(true);
			
		} catch (Exception ex) {
			logger.throwing(" Update003", "main", ex);
			ex.printStackTrace();
			// If the constructor threw, ppf is still null and the dialog gets no parent window.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
    	
    }
    

}
