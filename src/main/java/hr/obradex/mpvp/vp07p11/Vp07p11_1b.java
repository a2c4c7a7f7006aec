/*
 * A Swing window collects a number range and an output file path, then hands them to a
 * ProgressBean that does the export, and tracks its progress through property-change events. main
 * stores the first arguments in static fields, wraps the bean with Spin.off and builds the frame.
 * The constructor reads defaults for the range and path from arguments 8 to 10, and settings
 * through IniXml. The Obradi button packs the static values and the field contents into a
 * parameter array for progressBean.start. The bean's events update the bar, the message label and
 * the working flag, and that flag decides whether Izlaz cancels or closes. When the autostart
 * value is "AUTOM", processing starts by itself and the program exits when it is done.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.button.file.file_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame and listener in one object: it registers itself on the progress bean in the constructor,
 * so every bean event reaches propertyChange.
 */
public class Vp07p11_1b extends MyJFrame implements PropertyChangeListener {
	String w_prghelp = "Vp07p11_1b";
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

	/**
	 * Static so that main can fill them from the command line before the constructor and the
	 * button handlers read them.
	 */
	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	static String p_autostart = "";

	String infilename = null;
	JLabel poruka;
	String w_nazpart = "";
	Vp07p11_1b tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p05");
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the "records" event until "inserted", "total" or "greska" arrives, so Izlaz
	 * cancels running work instead of closing the window.
	 */
	boolean working = false;
	public JFormattedTextField w_ufa_od;
	public JFormattedTextField w_ufa_do;
	public JFormattedTextField w_file;
	int w_od = 0;
	int w_do = 999999;
	String w_doc = "";

	public Vp07p11_1b(ProgressBean progress, String[] args) {
		super.setTitle("Export knjige IRA");
		tf = this;
		progressBean = progress;
		// Registered before any button can start work, so the first "records" event is not missed.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Li02p04_1b", "IniXml()", ep);
			ep.printStackTrace();
		}

		// If the key is absent, the help path built later begins with "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = (IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));

		try {
			// A missing or non-numeric argument falls back to 0, and the upper bound below falls
			// back to 999999, so the default range covers every six-digit number.
			w_od = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			w_od = 0;
		}
		try {
			w_do = Integer.parseInt(args[9]);
		} catch (Exception ep) {
			w_do = 999999;
		}
		try {
			// A missing argument leaves w_doc empty, and the blank check below then puts in the
			// default path.
			w_doc = args[10];
		} catch (Exception e1) {

		}
		// compareTo returning 0 after trim means the argument was empty or only spaces.
		if (w_doc.trim().compareTo("") == 0)
			w_doc = "C:/ira-csv.csv";
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});

		// Create labels to describe fields.

		MaskFormatter f_naziv = null;
		try {
			// Each of the 40 positions accepts any character. The file field is built without
			// it, so a longer path is kept whole.
			f_naziv = new MaskFormatter("****************************************");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		DecimalFormat f_ufa_od = new DecimalFormat("#####0"); // 6
		w_ufa_od = new JFormattedTextField(f_ufa_od);
		w_ufa_od.setValue(new Integer(w_od));
		JLabel l_ufa_od = new JLabel(Fun.Convert("Od IRA"));
		w_ufa_od.setColumns(6);
		w_ufa_od.setToolTipText(Fun.Convert("početni broj za prenos"));

		// both number fields share one formatter
		w_ufa_do = new JFormattedTextField(f_ufa_od);
		w_ufa_do.setValue(new Integer(w_do));
		JLabel l_ufa_do = new JLabel(Fun.Convert("Do"));
		w_ufa_do.setColumns(6);
		w_ufa_do.setToolTipText(Fun.Convert("krajnji broj za prenos"));

		w_file = new JFormattedTextField();
		w_file.setValue(new String(w_doc));
		JLabel l_file = new JLabel(Fun.Convert("Dokument"));
		w_file.setToolTipText(Fun.Convert("Izaberi di da to snimim"));
		w_file.setColumns(30);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		JButton wobrada = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		JButton wfile = new file_button();

		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");
		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Provjera ostalih parametara programa
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {
					String ppp = "";
					// An empty pattern gives the dialog the filter "*.*". On cancel, select_File
					// returns the current text, so the field keeps its value.
					w_file.setValue(new String(select_File(ppp)));
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Provjera ostalih parametara programa
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				// Positions 8 to 10 carry the range and the path in the same slots the constructor
				// reads from its own arguments.
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li02p04_1b";
				par[7] = p_autostart;
				par[8] = w_ufa_od.getText().trim();
				par[9] = w_ufa_do.getText().trim();
				par[10] = w_file.getText().trim();

				try {
					wobrada.setEnabled(false);
					poruka.setText("");
					if (poruka.getText().length() == 0) {
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						// Because the bean is wrapped by Spin.off, this call returns only after
						// the work ends, while the event thread keeps dispatching, so the progress
						// events still repaint the bar. That is why the finished message can be
						// set straight after it.
						progressBean.start(par);
						opis = "Proces završen.  ";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						// In autostart mode the whole process ends once the export returns.
						if (p_autostart.compareTo("AUTOM") == 0)
							System.exit(0);
					} else {
						poruka.setForeground(Color.red);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose();
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// For example, with helpDirectory "/h" this opens "/h/Vp07p11_1b.pdf" through
				// Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

		// Each entry ties one edge of a named component to an edge of another component or of the
		// form, plus an offset. The names must match the keys passed to add below. w_file
		// stretches between its label and the file button. Izlaz is centred at the bottom, with
		// Obradi to its left and Pomoć to its right.
		String[] constraints = { "l_ufa_od.left=form.left+20",
				"l_ufa_od.top=form.top+20",

				"w_ufa_od.left=w_file.left",
				"w_ufa_od.top=l_ufa_od.top",

				"l_ufa_do.left=w_ufa_od.right+20",
				"l_ufa_do.top=l_ufa_od.top",

				"w_ufa_do.left=l_ufa_do.right+20",
				"w_ufa_do.top=l_ufa_od.top",

				"l_file.top=l_ufa_od.bottom+10",
				"l_file.left=form.left+20",

				"w_file.top=l_file.top",
				"w_file.left=l_file.right+20",
				"w_file.right=wfile.left-20",

				"wfile.top=l_file.top",
				"wfile.right=form.right-20",

				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.bottom=por.top-15",
				"por.bottom=wcancel.top-15",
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
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_ufa_od", l_ufa_od);
		textControlsPane.add("w_ufa_od", w_ufa_od);
		textControlsPane.add("l_ufa_do", l_ufa_do);
		textControlsPane.add("w_ufa_do", w_ufa_do);
		textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);
		textControlsPane.add("wfile", wfile);

		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 250);
		Fun.center(this);
		// This runs before main calls setVisible, so in autostart mode processing starts while the
		// frame is still hidden.
		if (p_autostart.compareTo("AUTOM") == 0)
			wobrada.doClick();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Spin's ListenerSpinOver delivers bean events on the event thread, which this check
		// asserts before any component is touched.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The record count becomes the bar maximum. Counts above the int range are truncated
			// by the cast.
			long rec = (long) (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			// Shows the final count in words, for example 21 gives the "slog." form through Padez.
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
		}
		if ("total".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Bit će " + Fun.Convert(Padez((int) ins)));
			working = false;
		}
		if ("greska".equals(evname)) {
			// The error text is shown as is and ends the working state, so Izlaz closes the window
			// again.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
		}

	}

	/**
	 * Chooses the word form from the last digit and the teen range. For 1 and 21, mod is 1 and the
	 * value is not 11, so "slog." is used. For 3 and 23, mod is in 2 to 4 outside 12 to 14, so
	 * "sloga." is used. For 0, 11, 13 and 25 the first test passes without the singular case, so
	 * "slogova." is used.
	 */
	public String Padez(int sta) {
		String res = "";
		int mod = sta % 10;
		if (!(mod == 2 || mod == 3 || mod == 4) || (sta >= 12 && sta <= 14)) {
			if (mod == 1 && sta != 11) {
				res = "Obra|en " + sta + " slog.";
			} else
				res = "Obra|eno " + sta + " slogova.";
		} else
			res = "Obra|eno " + sta + " sloga.";
		return res;
	}

	private String select_File(String par) {
		String result = "";
		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			// With the empty argument from the file button this becomes "*.*".
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			// getFile is null when the dialog is cancelled.
			if (saveFile.getFile() != null)
				result = saveFile.getDirectory() + saveFile.getFile();
			else
				result = w_file.getText();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	public static void main(String[] args) {
		// At least seven arguments are required. Fewer throw here, before the frame is built,
		// while argument 7 is optional.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			p_autostart = args[7];
		} catch (Exception ex) {
			p_autostart = "";
		}

		// Sets the default so that listener calls from the bean are passed back to the event
		// thread, which propertyChange relies on.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Vp07p11_1b ppf = null;
		try {
			ProgressBean progressBean = new Vp07p11_2b(args);
			// The constructor receives the Spin proxy, not the bean itself, so start blocks the
			// caller without freezing the UI.
			ppf = new Vp07p11_1b((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Vp07p11_1b", "main", ex);
			// ppf stays null if the constructor failed, so the error dialog has no parent frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}
}
