package hr.obradex.li.li02p04;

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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Eksport knjige URA.
 */

public class Li02p04_1b extends MyJFrame implements PropertyChangeListener {

	// variables

	String w_prghelp = "Li02p04_1b"; // naziv precice na help

	// local variables

	String helpDirectory = ""; // naziv direktorija gdje je smjesten help
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = ""; // naziv DB driver
	String dbUrl = ""; // url za poziv baze podataka
	String dbUser = ""; // DB user
	String dbPassword = ""; // DB password
	String dateFormat = ""; // format datuma iz ini.xml
	String tprepPath = "";
	Connection con; // database connection handle
	Connection dbfcon; // database connection handle

	// in parameters

	static String p_poduzece = "0"; // broj poduzeca
	static String p_nivo = "0";
	static String p_skladiste = "0"; // broj skladista
	static String p_trgovina = "0"; // broj trgovine
	static String p_godina = "0"; // godina
	static String p_status = "0";
	static String p_operater = ""; // sifra operatera
	/**
	 * This is the eighth command-line argument; only the exact value "AUTOM" has an effect, and
	 * any other or missing value means manual mode.
	 */
	static String p_autostart = ""; // ako je postavljeno na "AUTOM" obrada se
									// pokrece odmah, a program zatim izlazi

	// input parameters

	String infilename = null;

	// polja programa

	JLabel poruka; // deklariranje labela Poruka
	String w_nazpart = "";
	Li02p04_1b tf;

	static final Logger logger = Logger
			.getLogger("hr.obradex.mpvp.mp34p05");

	// progress bar stuff

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	boolean working = false;

	public JFormattedTextField w_ufa_od; // pocetni broj UFA
	public JFormattedTextField w_ufa_do; // krajnji broj UFA
	public JFormattedTextField w_file; // naziv dokumenta
	int w_od=0;                      // od kojeg broja UFA
	int w_do=999999;                 // do kojeg broja UFA
	String w_doc="";                 // naziv dokumenta CSV datoteke

	// frame constructor

	public Li02p04_1b(ProgressBean progress, String[] args) {
		super.setTitle("Export knjige URA"); // naslov prozora
		tf = this;

		progressBean = progress;
		// This frame listens for the bean's progress events; propertyChange expects them on the
		// event dispatch thread.
		progressBean.addPropertyChangeListener(this);

		// ucitaj parametre iz inixml.ini datoteke

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Li02p04_1b", "IniXml()", ep);
			ep.printStackTrace();
		}
		// The options are read even if loading IniXml failed, so the defaults given here are what
		// apply then.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
           // pocetni broj UFA
           
           w_od=Integer.parseInt(args[8]);
		} catch (Exception ep) {
           w_od=0;
		}
		
		try {
           // krajnji broj UFA
           
           w_do=Integer.parseInt(args[9]);
		} catch (Exception ep) {
           w_do=999999;
		}

		try {
		   // naziv dokumenta
           
           w_doc=args[10];
		} catch (Exception e1) {
			// parametar nije zadan
		}
        // A blank or missing document name falls back to a fixed CSV path.
        if (w_doc.trim().compareTo("")==0) {
        	w_doc="C:/ura-csv.csv";
        }

		// window adapter for dispose

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window only asks the bean to cancel; the close itself follows the
				// frame's own close handling.
				progressBean.cancel();
			}
		});

		// formatirana polja za JTextField, tekst, datum,broj,...

		MaskFormatter f_naziv=null; // naziv dokumenta
		try {
		 // The mask is 40 characters that accept anything. If creation fails f_naziv stays null
		 // and w_file is in any case built without that formatter.
		 f_naziv = new MaskFormatter("****************************************");
		} catch (Exception e1){e1.printStackTrace();}

		DecimalFormat f_ufa_od = new DecimalFormat("#####0");
		
		// od kojeg broja UFA
		
		w_ufa_od = new JFormattedTextField(f_ufa_od);
		w_ufa_od.setValue(new Integer((int) w_od)); // inicijalna
																			// vrijednost
		JLabel l_ufa_od = new JLabel(Fun.Convert("Od UFA"));
		w_ufa_od.setColumns(6); // sirina u znakovima
		w_ufa_od.setToolTipText(Fun.Convert("početni broj za prenos")); 

		DecimalFormat f_ufa_do = new DecimalFormat("#####0");
		
		// do kojeg broja UFA

		w_ufa_do = new JFormattedTextField(f_ufa_od);
		w_ufa_do.setValue(new Integer((int) w_do)); // inicijalna
																			// vrijednost
		JLabel l_ufa_do = new JLabel(Fun.Convert("Do"));
		w_ufa_do.setColumns(6); // sirina u znakovima
		w_ufa_do.setToolTipText(Fun.Convert("krajnji broj za prenos")); 

		// izlazni dokument
		
		w_file = new JFormattedTextField();
		w_file.setValue(new String(w_doc));
		JLabel l_file = new JLabel(Fun.Convert("Dokument"));
		w_file.setToolTipText(Fun.Convert("Izaberi di da to snimim"));
		w_file.setColumns(30); // sirina u znakovima

		// polje za opis

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingUtilities.CENTER);
		poruka.setForeground(Color.green.darker());

		// ------------------------------------- construct the textControlsPane

		JPanel textControlsPane = new JPanel(); // glavni panel za dijalog
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wobrada = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic('P');
		wcancel.setMnemonic('I');
		wobrada.setMnemonic('O');

		JButton wfile = new file_button(); // tipka za dokumente
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");

		// listener na tipku za doc

		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {
					String ppp = "";
					w_file.setValue(new String(select_File(ppp)));

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}

		});

		// Register a listener for the OBRADA button.

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li02p04_1b";
				// Index 6 carries this program's name, not the operator, and index 7 carries the
				// autostart flag. Range and file name go in slots 8 to 10, the same positions main
				// reads from the command line.
				par[7] = p_autostart;

				// uzmi parametre

				par[8] = w_ufa_od.getText().trim();
				par[9] = w_ufa_do.getText().trim();
				par[10] = w_file.getText().trim();

				// obradi

				try {
					// The button is never re-enabled, so each window can run the processing only
					// once.
					wobrada.setEnabled(false);
					// The text was just cleared, so the check below always passes and the else
					// branch is never taken.
					poruka.setText("");

					if (poruka.getText().length() == 0) {

						// obrada

						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red); // crvena
						poruka.setText(opis);

						// pokreni obradu

						progressBean.start(par);

						// obrada gotova

						opis = "Proces završen.  ";
						poruka.setForeground(Color.red); // crvena
						poruka.setText(opis);

						// ako je u zasebnom modu rada izadji iz programa
						if (p_autostart.compareTo("AUTOM") == 0) {
							// In AUTOM mode the process ends as soon as the work returns, with
							// exit code 0 regardless of the outcome the bean reported.
							System.exit(0);
						}
					} else {
						poruka.setForeground(Color.red); // crvena
						return;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}

			}
		});

		// Register a listener for the izlaz button.

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While records are being processed, Izlaz first cancels the job, and a second
				// press closes the window.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					dispose(); // zatvori prozor
				}

			}
		});

		// Register a listener for the help button.

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// JPanel por

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XMFormLayout

		String[] constraints = { "l_ufa_od.left=form.left+20",
				"l_ufa_od.top=form.top+20", "w_ufa_od.left=w_file.left",
				"w_ufa_od.top=l_ufa_od.top", "l_ufa_do.left=w_ufa_od.right+20",
				"l_ufa_do.top=l_ufa_od.top",
				"w_ufa_do.left=l_ufa_do.right+20", "w_ufa_do.top=l_ufa_od.top",
				"l_file.top=l_ufa_od.bottom+10", "l_file.left=form.left+20",
				"w_file.top=l_file.top", "w_file.left=l_file.right+20",
				"w_file.right=wfile.left-20", "wfile.top=l_file.top",
				"wfile.right=form.right-20", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.bottom=por.top-15", "por.bottom=wcancel.top-15",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);

		// specificiranje polja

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
		Fun.center(this); // pozovi metodu da nacrta u sredistu ekrana

		// automatski pokreni obradu ako je postavljeno AUTOM

		if (p_autostart.compareTo("AUTOM") == 0) {
			// This runs inside the constructor, before main makes the frame visible. The blocking
			// start therefore runs, and in AUTOM mode exits, before the window appears.
			wobrada.doClick();
		}

	}

	// PROPERTY CHANGE

	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();

		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The events carry Long values; the casts to int assume counts below
			// Integer.MAX_VALUE.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec); // stavi maksimum na broj
												// slogova
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker()); // zelena
			poruka.setText(Fun.Convert(Padez((int) ins)));
			working = false;
		}

		// total

		if ("total".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker()); // zelena
			// "total" reports a count that has not been processed yet, hence the future-tense
			// prefix.
			poruka.setText("Bit će " + Fun.Convert(Padez((int) ins)));
			working = false;
		}

		// greska

		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red); // crvena
			poruka.setText(opis);
			working = false;
		}

	}

	// padez za statistiku

	public String Padez(int sta) {
		String res = "";
		// These are Croatian plural forms. Examples: 1, 21 and 101 give "slog"; 2 to 4, 22 and 103
		// give "sloga"; 11 to 14, 5 and 112 give "slogova". The mod100 test catches the teens in
		// any hundred.
		int mod = sta % 10;
		int mod100 = sta % 100; // 11-14 traze mnozinu bez obzira na stotice
		if ((mod == 2 || mod == 3 || mod == 4) && (mod100 < 12 || mod100 > 14)) {
			// The "|" is left in the text; Fun.Convert is applied to the result by the caller.
			res = "Obra|eno " + sta + " sloga.";
		} else if (mod == 1 && mod100 != 11) {
			res = "Obra|en " + sta + " slog.";
		} else {
			res = "Obra|eno " + sta + " slogova.";
		}

		return res;
	}

	// izbor dokumenta

	private String select_File(String par) {
		String result = "";

		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"),
					FileDialog.LOAD); // dialog i tip load

			saveFile.setDirectory("c:\\");
			// The search text is empty in the only call, so the filter becomes "*.*".
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);

			// If the dialog is cancelled, getDirectory and getFile may be null, and the joined
			// text then contains "null".
			result = saveFile.getDirectory() + saveFile.getFile();
			return result;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}

	}

	// ------------------------------------- Metoda main za start programa
	public static void main(String[] args) {
		Li02p04_1b ppf = null;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A missing eighth argument means interactive mode.
			p_autostart = args[7]; // varijabla za prijevremeni start
		} catch (Exception ex) {
			p_autostart = "";
		}

		// Spin is set up so callbacks from the spun-off bean are delivered back on the event
		// dispatch thread, which propertyChange asserts.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		try {
			// The worker gets the same raw arguments, including the optional range and file from
			// slots 8 to 10, although the dialog later passes its own edited values to start.
			ProgressBean progressBean = new Li02p04_2b(args);

			// Spin off the progress bean so its work runs off the EDT

			ppf = new Li02p04_1b((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Li02p04_1b", "main", ex);
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
