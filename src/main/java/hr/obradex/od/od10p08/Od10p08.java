/*
 * Provides a Swing window that lets an operator pick a file and hands its path to a ProgressBean
 * worker, together with the number, year and month of the company's latest processing run, then
 * shows the worker's progress. The constructor reads settings through IniXml, opens one JDBC
 * connection kept in con, and lays out the form with XmFormLayout. Before the file dialog opens,
 * citaj_broj_obrade reads the newest tparmobr row and rejects the run if it is closed or if
 * provjeri_unos_sati finds tradsat rows for it. The worker reports back through property change
 * events handled in propertyChange, whose working flag decides whether the exit button cancels or
 * closes.
 */
package hr.obradex.od.od10p08;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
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

public class Od10p08 extends MyJFrame implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF that whelp opens as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Od10p08";

	/**
	 * These settings are filled from IniXml.opcije in the constructor, and "undef" is used for any
	 * missing key.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor and closed when the window closes; if the connection fails it
	 * stays null, so the later queries throw and land in their catch blocks.
	 */
	Connection con;
	/**
	 * Filled from args[0..6] in the constructor; of these, only p_poduzece is read by this class,
	 * as the company key in both queries.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	Od10p08 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.od.od10p08");

	JTextArea w_opis;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by "records" and false by "inserted" or "greska"; while it is true, the exit button
	 * cancels the worker instead of closing the window.
	 */
	boolean working = false;

	/**
	 * Kept as a field so the worker callbacks can re-enable it after an error.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Izaberi datoteku"));

	/**
	 * Set by citaj_broj_obrade from the latest tparmobr row and sent to the worker as par[1],
	 * par[2] and par[3].
	 */
	public int w_brojobr = 0;
	public int w_godobr = 0;
	public int w_mjeobr = 0;

	// 	CONSTRUCTOR
	public Od10p08(ProgressBean progress, String[] args) {
		super.setTitle("Prihvat sati za radnike iz Excel datoteke");

		tf = this;

		progressBean = progress;
		// args must hold at least seven elements; a shorter array throws here and main reports it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any button can start the worker, so no progress events are missed.
		progressBean.addPropertyChangeListener(this);

		try {
			// A failure here is only logged, and construction goes on with whatever IniXml.opcije
			// then holds.
			IniXml.IniXml(); // čitaj ini file
		} catch (Exception ep) {
			logger.throwing("Od10p08", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");

		try {

			// 	JDBC driver name
			final String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it; any
			// failure shows a dialog but the window is still built.
			Class.forName(databaseDriverName).newInstance();

			//	Database connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			logger.throwing("Od10p08", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(tf, sqle.getMessage());
		}

		// Closing the window cancels the worker and closes the connection; exceptions, including a
		// null con, are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					progressBean.cancel();
					con.close();
				} catch (Exception ignorable) {

				}
			}
		});

		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
		l_opis.setLabelFor(w_opis);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", 0, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		//	ACTION OSLUŠKIVAČI

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "" };
				try {

					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// On rejection, citaj_broj_obrade has already written the reason into poruka,
					// so nothing more is shown here.
					if (!citaj_broj_obrade()) {
						return; // provjeri broj i status obrade
					}

					//	Hvataj Frame roditelja da mogne zakucati dialog
					//		za odabir datoteke u njemu
					Object fr = tf;
					// Climbs the parent chain to the first Frame, which owns the file dialog; fr
					// ends up null if no Frame is found.
					while (fr != null && !(fr instanceof java.awt.Frame)) {
						fr = ((Component) fr).getParent();
					}

					FileDialog saveFile = new FileDialog((java.awt.Frame) fr, Fun.Convert("Odaberi datoteku za prihvat"), FileDialog.LOAD);
					String pdir = "C:\\";
					saveFile.setDirectory(pdir);
					saveFile.setFile("*.*");
					// A LOAD FileDialog is modal, so this blocks until the user picks a file or
					// cancels; on cancel, getFile() returns null and nothing starts.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if (saveFile.getFile() != null) {
						// par holds the full file path, followed by the run number, year and month
						// as decimal strings.
						par[0] = (saveFile.getDirectory() + saveFile.getFile());
						par[1] = Integer.toString(w_brojobr);
						par[2] = Integer.toString(w_godobr);
						par[3] = Integer.toString(w_mjeobr);
						progressBar.setValue(0);
						// Stays disabled after a successful "inserted" event; only "greska" or an
						// exception in this handler re-enables it.
						wobrada.setEnabled(false);
						progressBean.start(par);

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
				// While the worker runs, the first click cancels it; once working is false, the
				// same button closes and disposes the window.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint refers to components by the names given in textControlsPane.add below,
		// so the names must match exactly.
		String[] constraints = {"l_opis.top=form.top+20", "l_opis.left=form.left+20",

				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", "opis_pane.right=form.right-20",
						"opis_pane.bottom=progressBar.top-6",

				"progressBar.left=l_opis.left", "progressBar.right=opis_pane.right",
						"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_opis", l_opis);

		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		this.setContentPane(textControlsPane);
		this.setSize(660, 450);
		Fun.center(this);

	}

	public void propertyChange(PropertyChangeEvent evt) {

		Assert.isEDT(); // assert we are in event-dispatching-thread

		String evname = evt.getPropertyName();

		// "records" carries the total as a Long, which becomes the bar maximum after narrowing to
		// int.
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// "inserted" carries a Vector whose first element is the inserted count as a Long; it
		// fills the bar and selects the message wording through Padez.
		if ("inserted".equals(evname)) {
			@SuppressWarnings("rawtypes")
			Vector dva = (Vector) evt.getNewValue();
			long ins = (Long) dva.get(0);
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
		}

		// Each "list" string is appended exactly as sent, with no separator added.
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		// "greska" shows the worker's error text in red and makes the button usable again.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

	}

	//┌──────────────────────────────────────────────────────────────────────────┐
	//│																			│
	//│			METODA ZA POJEDINAČNOST																│
	//│																			│
	public String Padez(int sta) {

		// Picks the word form from the last digit with an exception for the teens: 3 gives mod 3,
		// so the first branch; 13 is in 12..14, so the third; 21 gives mod 1 and is not 11, so the
		// second; 11 and 25 fall to the third.
		String res = "Uspje{no ";
		int mod = sta % 10;

		// The 12..14 check compares the whole number, so 112 (mod 2) still takes the first branch.
		if ((2 <= mod && mod <= 4) && !(12 <= sta && sta <= 14)) {
			res += "preba~ene " + sta + " stavke.";
		} else {
			if (mod == 1 && sta != 11) {
				res += "preba~ena " + sta + " stavka.";
			} else {
				res += "preba~eno " + sta + " stavaka.";
			}
		}
		return res;

	}

	//┌──────────────────────────────────────────────────────────────────────────┐
	//│																			│
	//│							   CITAJ BROJ OBRADE							│
	//│																			│																		│
	private boolean citaj_broj_obrade() {

		try {

			// The subquery picks the highest brobrad for the company, and both parameters are the
			// same p_poduzece; only the first returned row is read.
			String sql = "select  *    from tparmobr " + "       where poduzece  = ? and brobrad =  (select max(brobrad) "
					+ " from tparmobr " + "  where poduzece = ?"
					+ " )";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_brojobr = rs.getInt("brobrad");
				w_godobr = rs.getInt("godobr");
				w_mjeobr = rs.getInt("mjeobr");
				int status_brojobr = rs.getInt("statobr");
				// A statobr of 1 rejects the run with a red message, and the file dialog never
				// opens.
				if (status_brojobr == 1) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Obrada je zaklju\u010dena - unesi parametre nove obrade!!!"));
					rs.close();
					stmt_read.close();
					return false;
				}

				if (!provjeri_unos_sati(w_brojobr)) {
					return false;
				}
			} else {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Nisu uneseni parametri obrade !!!"));
				rs.close();
				stmt_read.close();
				return false;
			}

			//		JDBC cleanup
			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(tf, sqle.getMessage());
			return false;
		}

	}

	//┌──────────────────────────────────────────────────────────────────────────┐
	//│																			│
	//│							   PROVJERI UNOS SATI							│
	//│																			│																		│
	private boolean provjeri_unos_sati(int brojobr) {

		try {

			String sql = "select  *    from tradsat " + "       where poduzece  = ?"
					+ " and brobrad =     ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, brojobr);
			ResultSet rs = stmt_read.executeQuery();
			// Any single tradsat row for this company and run is enough to refuse a second import.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ve\u0107 postoje uneseni sati za obradu broj " + brojobr + " !!!"));
				rs.close();
				stmt_read.close();
				return false;
			}

			//		JDBC cleanup
			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	//┌──────────────────────────────────────────────────────────────────────────┐
	//│																			│
	//│							   M A I N										│
	//│																			│
	public static void main(String[] args) {

		// ListenerSpinOver is set as the default off-evaluator before wrapping, so listener
		// callbacks come back on the event dispatch thread, as propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Od10p08 ppf = null;

		try {

			// kreiraj pravi ProgressBean
			ProgressBean progressBean = new Od10p08_1(args);

			// wrapaj ga sa Spin.off
			progressBean = (ProgressBean) Spin.off(progressBean);

			// i njega injectiraj u konstruktor od Od10p08 (dependency injection)
			ppf = new Od10p08(progressBean, args);
			// The worker is built from the same args and wrapped with Spin.off before it is passed
			// to the window.
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Od10p08", "main", ex);
			ex.printStackTrace();
			// ppf is still null here if the constructor threw, so the dialog gets no owner.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}
