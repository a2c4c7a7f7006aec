/*
 * Swing frame that collects an import format code and a CSV file path and hands them, with
 * p_poduzece through p_status and the test and debug flags, to a ProgressBean. The Start handler
 * checks the inputs in ctrl_simbol, builds the parameter array and calls prihvati, which starts
 * the bean. The bean reports back through property-change events. propertyChange turns them into
 * progress-bar values, appended log lines and a coloured status message, and keeps the working
 * flag that decides whether the exit button cancels the run or closes the window. A JDBC
 * connection is opened from ini settings during construction and closed when the window closes.
 */
package hr.obradex.vt.vt90p01;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tkomentar_Search;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;


public class Vt90p01 extends MyJFrame implements PropertyChangeListener {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf", for
	 * example helpDirectory/Vt90p01.pdf.
	 */
	String w_prghelp = "Vt90p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Filled from ini options in the constructor; each falls back to "N/A" when its key is absent.
	 */
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	String dateFormat = "";
	/**
	 * Opened in the constructor and closed on window close; stays null if loading the driver or
	 * connecting fails.
	 */
	Connection con ;
	/**
	 * Start-up values copied from args[0..6]; p_poduzece to p_status go into slots 0-5 of the
	 * array built for the worker, but p_operater is not forwarded there.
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
	/**
	 * Self-reference so the anonymous listeners can pass the frame as dialog owner.
	 */
	Vt90p01 tf;
	
	static final Logger logger = Logger.getLogger("hr.obradex.vt.vt90p01");

	JTextArea w_opis;
	public JFormattedTextField w_format;
	public JFormattedTextField w_file;
	public Tkomentar_Search Ctkomentar;
	
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	/**
	 * Set by prihvati and by records and inserted events, cleared by greska, cancelled and kraj
	 * events; the exit button cancels the bean while it is true and closes the frame otherwise.
	 */
	boolean working = false;
	boolean working_cancel=false;

	/**
	 * Start button; prihvati disables it for non-test runs, and a greska event enables it again.
	 */
	final JButton wobrada = new ok_button();;
	
	JRadioButton butt_test ;
	JRadioButton butt_debug ;

	public Vt90p01(ProgressBean progress, String[] args) {
		super.setTitle("Prihvat registra životinja (CSV)");
		tf = this;
		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);
		// args must hold at least seven entries in this order; with fewer, the indexing throws and
		// main's catch reports it.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registers this frame so that property changes fired by the bean reach propertyChange.
		progressBean.addPropertyChangeListener(this);

		try {
			// A load failure is only logged and printed; the lookups below then fall back to their
			// defaults.
			IniXml.IniXml(); // ucitaj ini.xml file
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// parametri za bazu podataka
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before connecting;
			// any failure is only printed, leaving con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				// Closing the window cancels a running import before closing the connection; if
				// con is null, the resulting exception is caught and printed.
				progressBean.cancel();

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}

		});

		MaskFormatter f_file = null;
		MaskFormatter f_format = null;
		try {
			// A '*' accepts any character, so the masks only cap the length: 100 characters for
			// the path and 20 for the format. The formatter pads unused positions with placeholder
			// characters, which is why every read of these fields is trimmed.
			f_file = new MaskFormatter("****************************************************************************************************");
			f_format = new MaskFormatter("********************");

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		w_format = new JFormattedTextField(f_format);
		w_format.setValue(new String("VET-34"));
		JLabel l_format = new JLabel("Format");
		w_format.setToolTipText("Format izvorne datoteke");
		w_format.setColumns(12);
		// Built around w_format with p_poduzece and the pattern "VET-%"; the layout places it to
		// the right of the format field.
		Ctkomentar = new Tkomentar_Search(w_format, p_poduzece, "VET-%");
		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:\\Blue\\statistika.csv"));
		JLabel l_file = new JLabel("Registar (CSV)");
		w_file.setToolTipText("Izaberi datoteku za import");
		w_file.setColumns(30);
        
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel(
				"___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// Test is selected by default, and its tooltip says a test pass only reads data and
		// reports errors; the choice reaches the worker as "1" or "0" in slot 9.
		butt_test = new JRadioButton("Test", true);
		butt_test
				.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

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
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Odabir datoteke ");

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
					// Called with an empty filter, so the dialog pattern becomes "*.*"; a
					// cancelled dialog returns the current text, so the field is rewritten
					// unchanged.
					w_file.setValue(new String(select_File(ppp)));
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Slots 0-10 are filled below; slots 11-21 stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// When a field is blank, ctrl_simbol shows its own red message and returns
					// false, so nothing starts.
					if (ctrl_simbol()) {
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						// Slot 6 carries the worker name rather than p_operater.
						par[6] = "Vt90p01_1";

						par[7] = w_format.getText().trim();
						par[8] = w_file.getText().trim();
						// Flags go as strings: slot 9 is the test pass, slot 10 the debug output.
						if (butt_test.isSelected()) {
							par[9] = "1";
						} else {
							par[9] = "0";
						}
						if (butt_debug.isSelected()) {
							par[10] = "1";
						} else {
							par[10] = "0";
						}
						
						prihvati(par);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// The log area text is converted by FunPDF.string_to_pdf and the result is
					// handed to Fun.run; failures show an error dialog.
					String[] ppp = { FunPDF.string_to_pdf(w_opis.getText()) };
					Fun.run(ppp);

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While an import runs, this button only asks the bean to cancel; the frame closes
				// on a later click, after a cancelled, greska or kraj event has cleared working.
				if (working == true) {
					progressBean.cancel();
				}else {
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					// Failures launching the help file are only printed.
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

		// Constraint strings refer to components by the names given to add below. For example,
		// w_format.left=w_file.left aligns both input fields, and every button is placed relative
		// to wcancel, whose centre sits 60 pixels left of the form's centre.
		String constraints[] = {

				"l_format.top=form.top+20",
				"l_format.left=form.left+20",

				"w_format.top=l_format.top",
				"w_format.left=w_file.left",

				"Ctkomentar.top=l_format.top",
				"Ctkomentar.left=w_format.right+20",
				"Ctkomentar.right=form.right-20",

				"l_file.top=l_format.bottom+20",
				"l_file.left=form.left+20",

				"w_file.top=l_file.top",
				"w_file.left=l_file.right+8",
				"wfile.vcenter=l_file.vcenter",
				"wfile.left=w_file.right+20",

				"butt_test.top=l_file.bottom+10",
				"butt_test.left=form.left+20",

				"butt_debug.top=butt_test.top",
				"butt_debug.left=butt_test.right+20",

				"opis_pane.top=butt_test.bottom+10",
				"opis_pane.left=form.left+20",
				"opis_pane.right=form.right-20",

				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right",

				"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter-60",

				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",

				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_format", l_format);
		textControlsPane.add("w_format", w_format);
		textControlsPane.add("Ctkomentar", Ctkomentar);
		textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("butt_debug", butt_debug);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		textControlsPane.add("wfile", wfile);

		setContentPane(textControlsPane);

	}
	/**
   * Obrada dogadjaja koje salje dretva za prihvat.
   * 
   * @param evt PropertyChangeEvent: posalana property i nova vrijednost
  */	

    public void propertyChange(PropertyChangeEvent evt) {
      // Events must arrive on the event thread because the handler updates Swing components
      // directly.
      Assert.isEDT();
      String evname = evt.getPropertyName();
      // records sets the bar's maximum; value and inserted both move the bar, so whichever arrives
      // last is shown.
      if ("records".equals(evname)) {
        long rec = ((Long)evt.getNewValue()).longValue();
        progressBar.setMaximum((int)rec);
        working = true;
      }
      if ("value".equals(evname)) {
        long status = ((Long)evt.getNewValue()).longValue();
        progressBar.setValue((int)status);
      }
      if ("inserted".equals(evname)) {
    	  long ins = ((Long)evt.getNewValue()).longValue();
    	  progressBar.setValue((int)ins);
          working = true;
      }
      // Lines are appended exactly as sent, so any line breaks must come from the bean.
      if ("list".equals(evname)) {
          String line = ((String)evt.getNewValue()).toString();
          w_opis.append(line);
      }
      // Ends the run with a red message and enables the start button again.
      if ("greska".equals(evname)) {
          String opis = ((String)evt.getNewValue()).toString();
          poruka.setForeground(Color.red);
          poruka.setText(opis);
          working = false;
          wobrada.setEnabled(true);
          
      }
      if ("cancelled".equals(evname)) {
    	  working = false;
    	  working_cancel = true;
          
      }    
      if ("kraj".equals(evname)) {
    	  long ins = ((Long)evt.getNewValue()).longValue();
          poruka.setForeground(Color.green.darker());
          // The count carried by kraj is shown in words through Padez.
          poruka.setText(Padez(ins));
          working = false;
      }

    }
    /**
     * Provodi padeinu riječi stavka
     * 
     * @param sta broj prebacenih stavaka
     * @return String poruka u dobrom padezu 
    */	
	public String Padez(long sta) {
		// Picks the word form by the last digit. For 23, mod is 3 and 23 is outside 12-14, giving
		// "Uspješno prebačene 23 stavke."; for 21 it gives "prebačena 21 stavka."; 11, 13 and 0
		// all end in "prebačeno ... stavaka.".
		String res = "Uspješno ";
		long mod = sta % 10;
		if ((mod == 2 || mod == 3 || mod == 4)
				&& (!(sta >= 12 && sta <= 14))) {
			res = res + "prebačene " + sta + " stavke.";
		}else{
			if (mod == 1 && sta != 11) {
				res = res + "prebačena " + sta + " stavka.";
			}else{
				res = res + "prebačeno " + sta + " stavaka.";
			}
		}
		
		return res;
	}
	/**
	 * Otvori formu za selekciju datoteke.
	 * @return String putanja odabrane datoteke
	 */
	private String select_File(String par) {
		String result = "";

		try {
			// LOAD mode shows a file-open dialog starting in c:\ with the name filter "*" + par +
			// ".*"; the modal setVisible call returns once the user picks or cancels.
			FileDialog saveFile = new FileDialog(tf,
					Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			// If the dialog is closed without a choice, getDirectory and getFile return null, and
			// the current text of w_file is kept.
			if (saveFile.getFile() == null) {
				return w_file.getText();
			}
			// Directory and file name are joined directly; after an exception the method returns
			// the empty string, which ctrl_simbol then rejects.
			result = saveFile.getDirectory() + saveFile.getFile();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}
	}
	/**
	 * Provjera unosa formata i datoteke
	 * @return boolean false = nesto fali
	 */
	private boolean ctrl_simbol() {
		try {
			// The format is checked before the file, so only the first blank field gets focus and
			// a message.
			if (w_format.getText().trim().compareTo("") == 0) {
				w_format.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText("Unos formata izvorne datoteke je obavezan !");
				return false;
			} else {
				if (w_file.getText().trim().compareTo("") == 0) {
					w_file.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText("Odaberi datoteku za prihvat !");
					return false;
				} else {
					return true;
				}

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	/**
	 * Startaj dretvu za prihvat
	 * @param args String[]
	 * @return boolean false = nesto fali
	 */

	public boolean prihvati(String[] args) {

		try {
			// Progress is reset, and the start button stays enabled during test passes; working is
			// set before start so the exit button cancels rather than closes.
			progressBar.setValue(0);
			if (!butt_test.isSelected())
				wobrada.setEnabled(false);
			working = true;
			// Goes through the proxy built in main; any exception is printed and turned into a
			// false result.
			progressBean.start(args);

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}	
	/**
	 * Pokreće formu za prihvat registra životinja.
	 *
	 * @param args parametri poduzeca, nivoa, skladista, trgovine, godine, statusa i operatera
	 */
	public static void main(String args[]) {
		// Sets ListenerSpinOver as Spin's default off evaluator before the bean is wrapped with
		// Spin.off and passed to the frame, whose propertyChange asserts it runs on the event
		// thread.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver()); 
		Vt90p01 ppf = null;
		try {
			ProgressBean progressBean = new Vt90p01_1(args);
			ppf = new Vt90p01((ProgressBean) Spin.off(progressBean),args);
			ppf.setVisible(true);			
		}catch(Exception ex){
			logger.throwing("Vt90p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
	

}
