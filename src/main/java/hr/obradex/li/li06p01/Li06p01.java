/*
 * Shows a window where the operator picks a statement file format and a file, then hands both to a
 * ProgressBean that does the reading, and mirrors that bean's property-change events in a progress
 * bar, a text log and a status line. main builds the Li06p01_1 bean, wraps it with Spin.off and
 * passes the proxy to the constructor, which registers this window as its listener before any run
 * can start. The working flag is set by the records event and cleared by inserted or greska. It
 * decides whether Izlaz cancels a run or closes the window.
 */
package hr.obradex.li.li06p01;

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
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Prihvat podataka iz FINE: the statement file picked here is read by Li06p01_1 in the chosen
 * format (2 FINA, 3 FINA without the post offices, 4 SEPA camt.053) into tfinau.
 */
public class Li06p01 extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Li06p01";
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
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";
	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	Li06p01 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01");
	JComboBox cStand;
	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True only between a records event and the following inserted or greska event; the Izlaz
	 * button reads it to choose between cancelling and closing.
	 */
	boolean working = false;
	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

	public Li06p01(final ProgressBean progress, String[] args) {
		super.setTitle("Prihvat podataka iz FINE");
		tf = this;
		progressBean = progress; // reference to progressBean
		// Session context comes positionally from args[0] to args[6], so fewer than seven
		// arguments end in ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before the Prihvati button exists, so no event from the first run can be
		// missed.
		progressBean.addPropertyChangeListener(this);
		
		// Settings must be loaded here, before the opcije lookups below read them.
		try {IniXml.IniXml();} catch (Exception ep) { logger.throwing("Li06p01","IniXml()", ep); ep.printStackTrace(); }

        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath   = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver      = IniXml.opcije.get("dbDriver", "undef");
        dbUrl         = IniXml.opcije.get("dbUrl"   , "undef");
        dbUser        = IniXml.opcije.get("dbUser"  , "undef");
        dbPassword    = IniXml.opcije.get("dbPassword", "undef");
        dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		try {
			String databaseDriverName = dbDriver;
			// A failed driver load or connection is only logged and printed, leaving con null for
			// the rest of the window's life.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Li06p01","getConnection()", sqle); sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window cancels any running import and closes the connection; any exception
		// from either call is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					progressBean.cancel();
					con.close();
				} catch (Exception e1) {
				}
			}
		});


		cStand = new JComboBox();

		// The first character of each item is the format code sent to the bean as par[0], so new
		// items must keep a one-character code in front.
		cStand.addItem("2 - FINA izvod");
		cStand.addItem(Fun.Convert("3 - FINA izvod bez po{tanskih ureda"));
		cStand.addItem("4 - SEPA izvod (camt.053)");
		cStand.setSelectedIndex(0);
		JLabel l_stand = new JLabel("Format datoteke");
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
		l_stand.setLabelFor(cStand);
		l_opis.setLabelFor(w_opis);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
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
		final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		wobrada.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					Component fr = tf;
					// FileDialog needs a Frame owner, so this walks up the parent chain until it
					// finds a Frame or runs out of parents.
					while (!(fr == null || (fr instanceof java.awt.Frame)))
						fr = fr.getParent();
					java.awt.FileDialog saveFile = new java.awt.FileDialog((java.awt.Frame) fr, Fun.Convert("Odaberi datoteku za prihvat"), java.awt.FileDialog.LOAD);
					// The dialog is modal, so this call returns only after the user has chosen or
					// cancelled; getFile is null on cancel and nothing starts.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if ((saveFile.getFile()) == null) return;
					// For example "4 - SEPA izvod (camt.053)" gives "4", and par[1] joins the
					// chosen directory and file name into one path.
					par[0] = cStand.getSelectedItem().toString().substring(0, 1);
					par[1] = saveFile.getDirectory() + saveFile.getFile();
					progressBar.setValue(0);
					// Through the Spin.off proxy, start runs off the event thread while this
					// handler waits and events keep being dispatched, so the button is re-enabled
					// only after the run has returned.
					wobrada.setEnabled(false);
					progressBean.start(par);
					wobrada.setEnabled(true);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// During a run the same button cancels the bean; otherwise it closes and disposes
				// the window.
				if (working)
					progressBean.cancel();
				else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the PDF named after w_prghelp in the configured help directory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// Each constraint ties one edge of a component to an edge of another component or of the
		// form, plus an offset. The names must match the names used in the add calls below.
		String[] constraints = { "l_stand.top=form.top+20", "l_stand.left=form.left+20", "cStand.vcenter=l_stand.vcenter", "cStand.left=l_stand.right+12", "cStand.right=form.right-20", "l_opis.top=l_stand.bottom+12", "l_opis.left=l_stand.left",
				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left", "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6", "progressBar.left=l_opis.left", "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_stand", l_stand);
		textControlsPane.add("cStand", cStand);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(660, 460);
		Fun.center(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The Spin listener evaluator delivers bean events on the event dispatch thread, which is
		// what lets this method touch Swing components directly.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// records carries the total count as a Long and marks the start of a run.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			// inserted carries a Vector holding the number of transferred rows as a Long and their
			// total amount as a Double. It ends the run and shows a summary worded by Padez.
			Vector dva = (Vector) evt.getNewValue();
			long ins = (Long) dva.get(0);
			double iznos = (Double) dva.get(1);
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins) + " Ukupni iznos: " + RFormat.RFormat(iznos, 0, 18)));
			working = false;
		}

		// list lines are appended exactly as sent, so any line break must come from the bean.
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		// greska ends the run with its message in red and re-enables Prihvati.
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/**
	 * Chooses the noun form by the last digit, with 11 to 14 treated specially. For example, 1 and
	 * 21 give stavka, 2, 3, 4 and 22 give stavke, and 0, 5, 11, 12 and 14 give stavaka.
	 */
	public String Padez(int sta) {
		String res = "Uspje{no ";
		int mod = sta % 10;
		if ((mod != 2 && mod != 3 && mod != 4) || (sta >= 12 && sta <= 14))
			if (mod == 1 && sta != 11)
				res += "preba~ena " + sta + " stavka.";
			else
				res += "preba~eno " + sta + " stavaka.";
		else
			res += "preba~ene " + sta + " stavke.";
		return res;
	}

	public static void main(String[] args) {
		// The evaluator must be set before Spin.off so the proxy routes listener callbacks back to
		// the event thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Li06p01 ppf = null;
		try {
			ProgressBean progressBean = new Li06p01_1(args);
			ppf = new Li06p01((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Li06p01","main", ex);
			ex.printStackTrace();
			// ppf is still null here if the constructor itself threw, so the dialog then has no
			// owner.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
