/*
 * Shows a window that lets the operator pick a file, starts a background job on it through a
 * ProgressBean, and reports the job's progress and results. The constructor reads settings from
 * IniXml, opens a JDBC connection and builds the form. The print button hands the chosen path and
 * filter to the bean's start method. The bean answers with property change events, which
 * propertyChange turns into progress bar updates, log lines and a coloured status message. The
 * working flag, set and cleared by those events, decides whether Izlaz cancels the job or closes
 * the window.
 */
package hr.obradex.od.od12p35;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od12p35 extends MyJFrame implements PropertyChangeListener {
	// help
	String w_prghelp = "Od12p35";

	// konfiguracija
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

	/**
	 * Opened once in the constructor and closed when the window closes or on Izlaz; the remembered
	 * directory is read and stored through it.
	 */
	Connection con;

	/**
	 * The first seven command line arguments are copied into these fields; p_operater keys the
	 * per-user directory setting.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	// polja ekrana
	String w_nazpart = "";

	// globalne klase
	Od12p35 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od12p35");
	JFormattedTextField w_filter;
	JTextArea w_opis;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted" or "greska" arrives; while true, Izlaz
	 * cancels the job instead of closing the window.
	 */
	boolean working = false;

	final JButton wstampa = new JButton("Štampa");

	/**
	 * args must hold at least seven elements, otherwise the indexing below throws before any
	 * window exists.
	 */
	public Od12p35(ProgressBean progress, String[] args) {
		super.setTitle(
				"Štampa PK obrazaca učitanih sa magnetskog medija");
		tf = this;
		progressBean = progress;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registers before the job can start, so no progress event sent by the bean is missed.
		progressBean.addPropertyChangeListener(this);
		// konfiguracijski xml
		try {
			// Failures are only logged, so the option lookups below then return their defaults,
			// such as "dd/MM/yyyy" for dateFormat.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Od12p35", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "help");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "baza");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "prt");
		acrobatpath = IniXml.opcije.get("acrobatpath", "");
		dbDriver = IniXml.opcije.get("dbDriver", "");
		dbUrl = IniXml.opcije.get("dbUrl", "");
		dbUser = IniXml.opcije.get("dbUser", "");
		dbPassword = IniXml.opcije.get("dbPassword", "");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// connect to Database
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window both releases the connection and cancels any running job.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				progressBean.cancel();
			}
		});

		w_filter = new JFormattedTextField();
		w_filter.setValue(new String());

		JLabel l_filter = new JLabel("Filter");
		JLabel l_opis = new JLabel("Obrađene stavke");
		// who is it for (that's the question)
		l_filter.setLabelFor(w_filter);
		l_opis.setLabelFor(w_opis);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER); // LEFT, RIGHT
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));

		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				{

					// Only the first two slots are filled, with the file path and the filter; the
					// rest stay empty strings.
					String[] par = { "", "", "", "", "" };
					try {
						poruka.setForeground(Color.green.darker());
						poruka.setText(" ");

						// izbor pk datoteke
						Component frame; // dobavljanje frejma
						// Walks up the parent chain to the nearest Frame, because FileDialog needs
						// a Frame owner.
						for (frame = tf; frame != null
								&& !(frame instanceof Frame); // ne treba mi
																// dijalog, vec
																// samo frejm
						frame = frame.getParent())
							;
						FileDialog pkFile = new FileDialog((Frame) frame,
								Fun.Convert("Odaberi datoteku poreznih kartica"),
								FileDialog.LOAD);

						// Reopens the dialog in the directory last saved for this operator and
						// program; with nothing saved it starts at "A:\\".
						String pdir = Fun.getUserProp(con, p_operater, w_prghelp,
								"PK_PATH").trim();
						if (pdir.length() == 0)
							pdir = "A:\\";

						pkFile.setDirectory(pdir);
						pkFile.setFile("*.*");
						pkFile.setBounds(400, 300, 300, 200);
						// A LOAD FileDialog is modal, so this call returns only after the user
						// picks a file or cancels.
						pkFile.setVisible(true);
						pkFile.setVisible(false);
						// getFile is null when the dialog was cancelled, and then no job is
						// started.
						if (pkFile.getFile() == null) {
							wstampa.setEnabled(true);
							return;
						}
						String inFile = pkFile.getDirectory() + pkFile.getFile();
						progressBar.setValue(0);
						progressBar.setIndeterminate(true);

						par[0] = inFile;
						// The filter is trimmed and upper-cased, so " ab " reaches the job as
						// "AB".
						par[1] = w_filter.getText().trim().toUpperCase();

						progressBean.start(par);
						
						// The directory is saved only after start returns, so a failing start
						// leaves the previous setting in place.
						Fun.setUserProp(con, p_operater, w_prghelp,
								"PK_PATH", pkFile.getDirectory().trim());

					} catch (Exception ex) {
						ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
						wstampa.setEnabled(true);
					}

				}
			}
		});

		// While a job runs, the first press only cancels it; a later press once working is false
		// closes the connection and disposes the window.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
					return;
				}
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() { // help
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory joined with the program name, e.g.
				// "help/Od12p35.pdf" with the default directory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// LAYOUT
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each rule ties an edge or centre of a named component to another component or the form,
		// with a pixel offset; the names must match those passed to add below.
		String[] constraints = { 
				"l_filter.top=form.top+20",
				"l_filter.left=form.left+20",
				"w_filter.vcenter=l_filter.vcenter",
				"w_filter.left=l_filter.right+8",
				"w_filter.right=opis_pane.right",

				"l_opis.top=l_filter.bottom+12",
				"l_opis.left=l_filter.left",
				"opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
				
				
				"progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wstampa.bottom=form.bottom-8",
				"wstampa.right=wcancel.left-4",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_filter", l_filter);
		textControlsPane.add("w_filter", w_filter);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		// add window components
		setContentPane(textControlsPane);
		setSize(640, 460);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Spin delivers these events on the event dispatch thread, and the assertion checks it, so
	 * Swing components can be updated directly here.
	 */
	public void propertyChange(PropertyChangeEvent evt) { // update GUI
		Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) { // max entry
			// The record count arrives as a Long and is narrowed to int for the progress bar
			// maximum.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) { // update progressbar
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) { // broj obrađenih stavaka
			// The count of processed items is the first element of the Vector, stored as a Long.
			Vector dva = (Vector) evt.getNewValue();
			long ins = (Long) dva.get(0);
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Padez((int) ins));
			working = false;
		}

		if ("list".equals(evname)) { // report GUI
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		// An error message from the job stops the indeterminate bar, shows the text in red and
		// clears working.
		if ("greska".equals(evname)) { // samo vracanje poruke na window
			String opis = ((String) evt.getNewValue()).toString();
			progressBar.setIndeterminate(false);
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		}

	}

	/**
	 * Picks the Croatian form of "stavka" from the last digit and the teens: 1 and 21 give
	 * "stavka", 2 to 4 and 22 give "stavke", while 11, 12 to 14, 5 and 0 give "stavaka".
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		// oblik riječi "stavka" prema broju
		if (((mod == 2) || (mod == 3) || (mod == 4))
				&& !(sta >= 12 && sta <= 14))
			res = "Obrađene " + sta + " stavke.";
		else if (mod == 1 && sta != 11)
			res = "Obrađena " + sta + " stavka.";
		else
			res = "Obrađeno " + sta + " stavaka.";

		return res;
	}

	public static void main(String[] args) {

		// ListenerSpinOver makes listener callbacks coming from the spun-off bean run on the event
		// dispatch thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Od12p35 ppf = null;
		try {

			ProgressBean progressBean = new Od12p35_1(args);

			// Spin.off wraps the bean so that calls on it from the GUI, such as start and cancel,
			// run away from the event dispatch thread.
			ppf = new Od12p35((ProgressBean) Spin.off(progressBean),
					args);

			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Od12p35", "main", ex);
			ex.printStackTrace();
			// ppf is still null when the constructor fails, so the error dialog has no owner
			// frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}
}
