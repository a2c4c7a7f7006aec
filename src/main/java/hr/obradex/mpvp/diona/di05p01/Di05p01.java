/*
 * A Swing window gathers settings for loading prices from a CSV file into receipts (partner,
 * traffic type, date, formula, file path, calculation type and test, percent and debug flags),
 * checks them against the database, and hands them to a ProgressBean that does the work. The
 * constructor reads settings through IniXml, opens one JDBC connection and lays out the form with
 * XmFormLayout. Pressing OK runs ctrl_simbol, then prihvati_sve_butige, which starts the bean once
 * for each shop row it finds. The bean reports back through propertyChange events, and these move
 * the progress bar, append to the message area and clear the shared working flag that each start
 * waits on. main wraps the bean with Spin.off so its work runs off the event dispatch thread while
 * its events still reach this frame.
 */
package hr.obradex.mpvp.diona.di05p01;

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
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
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

/**
 * Frame that listens to its own ProgressBean; propertyChange is the only path by which the bean's
 * progress, messages and end state reach the UI.
 */
public class Di05p01 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Di05p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Connection settings read from IniXml in the constructor; each falls back to "N/A" when the
	 * option is missing.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Defaults to dd/MM/yyyy; it is used to parse w_datpri and to format the date passed to the
	 * bean as par[7], so both sides use the same pattern.
	 */
	String dateFormat = "";
	Connection con;
	Connection dbfcon;
	/**
	 * Filled from the constructor args, except p_godina, which always takes fiksna_godina instead
	 * of args[4].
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
	String w_nazpart = "";
	/**
	 * Self reference so anonymous listeners can pass this frame as the parent of error and file
	 * dialogs.
	 */
	Di05p01 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	JTextArea w_opis;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datpri;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_file;
	public JFormattedTextField tippart;
	public JFormattedTextField w_vrkalk;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;
	public final Tvrkalk_Combo C_tvrkalk;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True while a bean run is in progress. It is set by prihvati_sve_butige and by records and
	 * inserted events, and cleared by greska, cancelled and kraj. The exit button reads it to
	 * decide between cancelling and closing.
	 */
	boolean working = false;
	/**
	 * Set only by a cancelled event; while true, prihvati_sve_butige stops after the current shop.
	 */
	boolean working_cancel = false;

	/**
	 * Final so the listeners can reach it; a non-test run disables it, and greska events and
	 * listener exceptions enable it again.
	 */
	final JButton wobrada = new ok_button();
	JRadioButton butt_test, butt_posto, butt_debug, butt_tekuca, butt_svi, butt_tip;
	public ButtonGroup g_obrada;
	/**
	 * Static flag read through Fun.GetChk in the constructor, keyed by p_poduzece, "Mp25p01" and
	 * 19.
	 */
	public static int w_dali_kontrola_plava = 0;
	/**
	 * fiksna_godina replaces the year argument; fiksna_trgovina is the only shop code the shop
	 * query in prihvati_sve_butige selects.
	 */
	String fiksna_godina = "2020";
	String fiksna_trgovina = "5001";
		
	/**
	 * args must hold at least seven entries (indexes 0 to 6), or an ArrayIndexOutOfBoundsException
	 * is thrown; args[4] is read but not used.
	 */
	public Di05p01(ProgressBean progress, String[] args) {
		super.setTitle(Fun.Convert("Punjenje cijena iz csv-a u primke (fiksna godina i poduzeće) !! "));
		tf = this;
		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);
		

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = fiksna_godina;
		p_status = args[5];
		p_operater = args[6];
		// Registered before any start call, so every event from the bean reaches propertyChange.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The driver class is loaded by name before connecting; if loading or connecting fails,
		// the error is only printed and con stays null for the later calls.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);

		// Closing the window from its frame cancels any running bean job and closes the shared
		// connection.
		addWindowListener(new WindowAdapter() {
			@Override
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

		// Whole-number formats without grouping, so a value such as 1234 shows as "1234" and not
		// "1,234".
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;

		try {
			// In a MaskFormatter, '*' accepts any character, so the number of asterisks only sets
			// the most characters each field can hold.
			f_naziv = new MaskFormatter("****************************************");
			f_file = new MaskFormatter("****************************************************************************************************");
			f_formula = new MaskFormatter("****************");

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The date field parses input with dateFormat and starts at today's date.
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		final JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);

		w_sifpart = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue(new Integer(13));
		final JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);
		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		final JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
		// Each combo is tied to its text field and scoped to p_poduzece.
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		w_formula = new JFormattedTextField(f_formula);
		// The second setValue replaces the first, so "VELPRO" is the default formula.
		w_formula.setValue(new String("PRIMJER"));
		w_formula.setValue(new String("VELPRO"));
		final JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);
		Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);
		w_file = new JFormattedTextField(f_file);
		// The second setValue wins here too, so "C:/pom/ver5.csv" is the default path.
		w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
		w_file.setValue(new String("C:/pom/ver5.csv"));
		final JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		// If the mask can't be built, the field falls back to a null formatter.
		MaskFormatter f_tippart;
		try {
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		final JLabel ltippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		
		
	    // Single-digit calculation type; its trimmed text becomes par[15].
	    DecimalFormat vrkalk= new DecimalFormat("0");
	    w_vrkalk = new JFormattedTextField(vrkalk);
	    w_vrkalk.setValue(new Integer(0));
	    final JLabel lvrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
	    w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
	    w_vrkalk.setColumns(1);
	    C_tvrkalk=new Tvrkalk_Combo(w_vrkalk,25);
	    C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		
		
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		// Test starts selected, so by default par[12] is "1", and the OK button stays enabled
		// during the run.
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		butt_posto = new JRadioButton("Posto", true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));
		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));
		butt_tekuca = new JRadioButton("Tekuća trgovina", true);
		butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		butt_tekuca.setSelected(true);
		butt_svi = new JRadioButton("Sve trgovine", true);
		butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected(false);
		butt_tip = new JRadioButton("Po tipu trgovine", true);
		butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected(false);

		// The group keeps the three shop modes exclusive; butt_tekuca starts selected, so
		// ctrl_simbol passes the mode check by default.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);
		


		final JPanel textControlsPane = new JPanel();
		// Read-only log: "list" events append to it, and the print button turns its text into a
		// PDF.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za tekuću trgovinu !!\nOPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRIŠE SVE PRIMKE ZA TRGOVINU-ZA SADA");
		final JScrollPane opis_pane = new JScrollPane(w_opis);

		// The maximum comes from the bean's records event; value and inserted events set the
		// position.
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);



		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);

		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		final JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);

		final JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");
		
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");
		

		// Opens the file dialog with an empty filter, which select_File turns into "*.*", and
		// changes w_file only when a file was chosen (the result is not null).
		wfile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					String ppp="";
					String izbor = select_File(ppp);
					if (izbor != null) w_file.setValue(new String(izbor));
				}
				catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}

			}
		});

		// Clears the message, validates through ctrl_simbol, then fills par by position for the
		// bean: 0 to 5 from the constructor args (4 being the fixed year), 6 the literal
		// "Mp25p01_2", 7 the formatted date, 8 to 11 the field texts, 12 to 14 the test, percent
		// and debug flags as "1" or "0", and 15 the calculation type. Any exception shows a dialog
		// and enables the button again.
		wobrada.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					if (ctrl_simbol()) {
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp25p01_2";
						par[7] = Fun.FormatDate((Date) w_datpri.getValue(), dateFormat);
						par[8] = w_sifpart.getText();
						par[9] = w_sifprom.getText();
						par[10] = w_formula.getText();
						par[11] = w_file.getText();
						if (butt_test.isSelected()) {
							par[12] = "1";
						} else
							par[12] = "0";
						if (butt_posto.isSelected()) {
							par[13] = "1";
						} else {
							par[13] = "0";
						}
						if (butt_debug.isSelected()) {
							par[14] = "1";
						} else {
							par[14] = "0";
						}
						par[15] = w_vrkalk.getText().trim();
						prihvati_sve_butige(par);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}

			}
		});

		// Converts the message area text with FunPDF.string_to_pdf and passes the returned value
		// to Fun.run.
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
									
					final String[] ppp = { FunPDF.string_to_pdf(w_opis.getText()) };
					Fun.run(ppp);

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}

			}
		});

		// During a run this button only cancels the bean, and the window stays open; otherwise it
		// hides and disposes the frame.
		wcancel.addActionListener(new ActionListener() {
			@Override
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
			@Override
			public void actionPerformed(ActionEvent A) {
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry ties one edge or centre of a named component to another component or to the
		// form, plus or minus a pixel offset. The names must match the keys given to add below.
		// For example, "wobrada.right=wcancel.left-8" puts OK 8 pixels left of the exit button,
		// and "wcancel.hcenter=form.hcenter-60" shifts the exit button 60 pixels left of the
		// form's centre.
		String[] constraints = {
				"l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
				"w_sifpart.top=l_sifpart.top","w_sifpart.left=l_sifpart.right+20",
				"Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20", "Csifpart.right=form.right-20",
				"l_datpri.top=l_sifpart.bottom+10", "l_datpri.left=form.left+20",
				"w_datpri.top=l_datpri.top","w_datpri.left=l_datpri.right+20",
				
				"l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left",
				"w_sifprom.top=l_sifprom.top","w_sifprom.left=l_sifprom.right+20",
				"Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=form.right-20",
				"l_formula.top=l_datpri.bottom+10", "l_formula.left=form.left+20",

				"w_formula.top=l_formula.top","w_formula.left=w_sifpart.left",
				"Ctcheck.top=l_formula.top", "Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20",
				"l_file.top=l_formula.bottom+10", "l_file.left=form.left+20",
				"w_file.top=l_file.top","w_file.left=w_sifpart.left",
				"wfile.top=l_file.top-5","wfile.left=w_file.right+20",
				"opis_pane.top=form.top+170",
				"opis_pane.left=form.left+20", "opis_pane.right=form.right-20",

				"opis_pane.bottom=progressBar.top-6", "progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60",
				
				   "wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
				 	"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
					"wstampa.bottom=whelp.bottom","wstampa.top=whelp.top", "wstampa.left=whelp.right+8",

		};

		final XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		
		textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);


		textControlsPane.add("l_formula", l_formula);
		textControlsPane.add("w_formula", w_formula);
		textControlsPane.add("Ctcheck", Ctcheck);
		textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);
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
	 * Asserts it runs on the event dispatch thread. Numeric events must carry Long values, which
	 * are cast to int for the progress bar. greska shows its text in red, ends the run and enables
	 * OK again; kraj and cancelled end the run, and cancelled also stops the shop loop.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			long rec = (Long) evt.getNewValue();
			this.progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			this.progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			this.progressBar.setValue((int) ins);
			working = true;
		}
		if ("list".equals(evname)) {
	        final String line = ((String) evt.getNewValue()).toString();
	        w_opis.append(line);
	    }
		if ("greska".equals(evname)) {
			final String opis = ((String) evt.getNewValue()).toString();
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
			working = false;
		}
	}

	/**
	 * Opens a load dialog starting in c:\ with the filter "*" + par + ".*": an empty par gives
	 * "*.*", and "csv" gives "*csv.*". It returns directory plus file name, null when the user
	 * cancels, or the empty string if an exception occurs.
	 */
	private String select_File(String par) {
		String result="";
		try {
			final FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			 
			saveFile.setFile(new StringBuilder("*").append(par.trim()).append(".*").toString());
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) return null;
			result = saveFile.getDirectory()+saveFile.getFile();
			 
	        return result;
		} 	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}
		
	}
	
	
	/**
	 * Returns true only if the partner exists for p_poduzece, the formula and file fields are not
	 * blank, and a shop mode is valid. Each failure except a database error puts a red message in
	 * poruka and usually moves focus to the field concerned.
	 */
	private boolean ctrl_simbol() {
		try {
			String sql ="select sifpart from tpartner where       poduzece = ?" +
			" and  sifpart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			// Non-numeric partner text makes parseLong throw; the catch below then returns false
			// without setting any message.
			stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()==false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close(); 



		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		if (w_formula.getText().trim().compareTo("") == 0) {
			w_formula.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			return false;
		}
		
		if (w_file.getText().trim().compareTo("") == 0) {
			w_file.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
			return false;
		} 
		
		// The final else runs only when no mode button is selected; the by-type mode also needs
		// tippart to be filled.
		if (this.butt_tekuca.isSelected()) {
			return true;	
		} else if (this.butt_svi.isSelected()) {
			return true;	
		} else if (this.butt_tip.isSelected()) {
			if (tippart.getText().trim().compareTo("") == 0) {
				tippart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik."));
				return false;
			} else
				return true;
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
			return false;
		}
		
	}

		
	/**
	 * Selects the fiscal rows of ttrgovin for p_poduzece whose siftrg equals fiksna_trgovina, and
	 * runs the bean once for each row. It returns false only if an exception reaches the catch.
	 */
	public boolean prihvati_sve_butige(String par[]) {
		try {
			String filter = "";
			filter = " and t1.siftrg = " + p_trgovina;
			String sql = "select t1.siftrg    from ttrgovin t1   where t1.poduzece = " + p_poduzece
					+ "   and fiskal = 1 " + "   and t1.siftrg= " + fiksna_trgovina + " order by siftrg asc";
			Fun.MyDebug("--upit-->" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				progressBar.setValue(0);
				// Only a non-test run disables OK, so a test run can be started again right away.
				if (butt_test.isSelected()) {
				} else {
					wobrada.setEnabled(false);
				}
		        
				working = true;				
				// The row's shop code replaces p_trgovina in par[3] before the bean starts.
				par[3] = ""+Fun.myGetInt(rs, "siftrg");			
				// The call goes through the Spin proxy made in main.
				progressBean.start(par);
				// waits until the progress bean reports the end of processing
				while(working) {
					long kraj=System.currentTimeMillis();
					Fun.MyDebug("----->"+ kraj); 
				}
				Fun.MyDebug("--eof------>"+ par[3]);
				// After a cancelled event, no further shops are processed.
				if (working_cancel) break;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Sets ListenerSpinOver as the default evaluator, so listener callbacks from the bean, which
	 * runs off the event dispatch thread, come back on that thread, as propertyChange asserts. The
	 * bean is built from the same args as the frame.
	 */
	public static void main(String args[]) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Di05p01 ppf = null;
		try {
			ProgressBean progressBean = new Di05p01_1(args);
			ppf = new Di05p01((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Di05p01_1", "main", ex);
			ex.printStackTrace();
			// ppf is still null here if the constructor threw, so the dialog then has no parent
			// frame.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
