/*
 * Swing window that gathers settings for importing a CSV price list (partner, date, transaction
 * type, formula, file path, calculation type and option flags) and hands them to a background
 * ProgressBean that does the import. main builds the bean, wraps it with Spin.off and passes it to
 * the constructor. The constructor reads connection settings through IniXml, opens a JDBC
 * connection and lays out the form. The OK handler validates the input in ctrl_simbol, packs the
 * settings into a positional String array and calls prihvati_sve_butige, which starts the bean
 * once per shop row from the database and waits for it. The bean reports back through
 * propertyChange, which drives the progress bar, the log area, the message label and the working
 * and working_cancel flags that the wait loop and the exit button depend on.
 */
package hr.obradex.mpvp.diona.di05p02;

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
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Di05p02.java <br>
 * <b>IMPORT CIJENA PROIZVODA IZ CVS-a u PRIKU</b> - verzija za fiksne godine, trgovine i poduzeće
 */
public class Di05p02 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the PDF the help button opens from helpDirectory.
	 */
	String w_prghelp = "Di05p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern shared by the date field and by the formatting of par[7], so both show dates the
	 * same way.
	 */
	String dateFormat = "";
	/**
	 * Opened in the constructor; stays null if loading the driver or connecting fails, so later
	 * uses throw and are caught by their handlers.
	 */
	Connection con;
	Connection dbfcon;
	/**
	 * Defaults of "0" that the constructor overwrites from args, except p_godina, which takes
	 * fiksna_godina.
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
	 * Reference to this frame for the anonymous listeners, used as dialog parent and for dispose.
	 */
	Di05p02 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	JTextArea w_opis;
	public JFormattedTextField w_sifpart, w_datpri, w_sifprom, w_formula, w_file, tippart, w_vrkalk;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;
	public final Tvrkalk_Combo C_tvrkalk;
	// -------------------------------------------------------------------------
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True while a bean run is in progress: set by prihvati_sve_butige and by the "records" and
	 * "inserted" events, cleared by "greska", "cancelled" and "kraj"; the wait loop and the exit
	 * button read it.
	 */
	boolean working = false;
	/**
	 * Set only by the "cancelled" event and checked after each shop, so a cancel stops the loop
	 * over the remaining shops.
	 */
	boolean working_cancel = false;
	/**
	 * Final so the anonymous listeners can reach it; disabled during non-test runs and re-enabled
	 * by a "greska" event or a handler exception.
	 */
	final JButton wobrada = new ok_button();
	JRadioButton butt_test, butt_posto, butt_debug, butt_tekuca, butt_svi, butt_tip;
	public ButtonGroup g_obrada;
    /**
     * Static, so each construction overwrites the value for all instances with what Fun.GetChk
     * returns.
     */
    public static int w_dali_kontrola_plava=0;
	
	// ----------------------------------------------------------------
	String fiksna_godina = "2021";
	/**
	 * The only siftrg the shop query in prihvati_sve_butige selects.
	 */
	String fiksna_trgovina = "5001";

	/**
	 * Konstruktor.
	 * 
	 * @param args
	 *            parametri
	 */
	public Di05p02(ProgressBean progress, String[] args) {
		// *NAZIV EKRANA*
		super.setTitle(Fun.Convert("Punjenje prike iz csv-a u primke (fiksna godina i poduzeće) !! "));
		tf = this;
		progressBean = progress;
		// *DIMENZIJA EKRANA*
		this.setSize(800, 650);
		Fun.center(this);
		// *PARAMETRIZACIJA IZMEDU EKRANA
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = fiksna_godina;

		p_status = args[5];
		p_operater = args[6];
		// Registered before any run so that every event the bean fires reaches propertyChange.
		progressBean.addPropertyChangeListener(this);
		// *BAZA*
		// *BAZA* a) iz inifile preuzme subdirectory baze, imef baze i password
		// *BAZA* b) otvori se konekcija
		try {
			// The ini data must be loaded before the opcije reads below; a failure is only logged,
			// and each get then supplies its fallback, "N/A" for most keys and dd/MM/yyyy for
			// dateFormat.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		// *BAZA* dohvat parametara za konekciju tj. podataka inifile u IniFile
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// *BAZA*
		try {
			// *BAZA* Formiranje konekcije prema bazi
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the ini; any failure here or in getConnection is
			// only printed, leaving con null.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		// Runs after the connection attempt because it queries through con.
		w_dali_kontrola_plava  = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);
		
		// Closing the window first cancels any running bean, then closes the connection; a failing
		// close, including one on a null con, is caught and printed.
		this.addWindowListener(new WindowAdapter() {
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
		// Patterns without grouping, so 1234 shows as "1234", not "1,234"; the fields accept whole
		// numbers up to 4 and 6 digits wide.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;
		try {
			// '*' accepts any character; the mask lengths 40, 100 and 16 fix the width of the text
			// these fields can hold.
			f_naziv = new MaskFormatter("****************************************"); // 40X
			f_file = new MaskFormatter("****************************************************************************************************"); // 100X
			f_formula = new MaskFormatter("****************"); // 16X
		} catch (Exception e) {
			e.printStackTrace();
		}
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Defaults the price-list date to today.
		w_datpri.setValue(new java.util.Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);

		w_sifpart = new JFormattedTextField(f_sifra6);
		w_sifpart.setValue(new Integer(13));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);

		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		w_formula = new JFormattedTextField(f_formula);
		w_formula.setValue(new String("PRIMJER"));
		// The second setValue replaces the first, so the effective default formula is VELPRO, just
		// as w_file below ends up with C:/pom/ver5.csv.
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);
		Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);

		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
		w_file.setValue(new String("C:/pom/ver5.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		MaskFormatter f_tippart;
		try {
			// 60-character any-character mask; if it cannot be built the field falls back to a
			// null formatter.
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText(
				"tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		// Pattern "0" gives a single-digit integer, matching the one-column field.
		DecimalFormat vrkalk = new DecimalFormat("0");
		w_vrkalk = new JFormattedTextField(vrkalk);
		w_vrkalk.setValue(new Integer(0));
		JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
		w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
		C_tvrkalk = new Tvrkalk_Combo(w_vrkalk, 25);
		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		// ** /* PORUKE */
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground((Color.green).darker());
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground((Color.black).darker());
		// ---------------------------------------------------------
		// RADIO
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
		
		
		
		// The group keeps only one of the three modes selected; tekuca starts selected because the
		// other two were cleared before being added.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);

		// ---------------------- Text area
		// -----------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		// Bean "list" events append their lines after this notice, and wstampa prints the whole
		// text.
		w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za tekuću trgovinu !!\nOPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRIŠE SVE PRIMKE ZA TRGOVINU-ZA SADA");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// ---------------------------------------------------------------------------------------------
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		// ---------------------------------------------------------------------------------------------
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
		wfile.setToolTipText("Štampa ");	
		
		// Opens the file dialog with an empty filter, so every file matches; when the dialog is
		// cancelled the current path stays unchanged.
		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;
				try {
					String ppp = "";
					String izbor = select_File(ppp);
					if (izbor != null) w_file.setValue(new String(izbor));
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}
			}
		});

		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"" };
				try {
					// Clears the old message first so that only errors from this attempt are
					// shown.
					poruka.setForeground((Color.green).darker());
					poruka.setText(" ");
					// Nothing is launched when validation fails; ctrl_simbol has already shown the
					// reason and moved the focus.
					if (ctrl_simbol()) {
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						// Index 6 carries a fixed key here instead of p_operater.
						par[6] = "Mp25p01_2";
						// The value is a Date because the field uses a SimpleDateFormat; it is
						// converted back to text with the same dateFormat pattern.
						par[7] = Fun.FormatDate((java.util.Date) w_datpri.getValue(), dateFormat); // date
						par[8] = w_sifpart.getText(); // partner od kojeg je nabavljena roba
						par[9] = w_sifprom.getText(); // šifra prometa
						par[10] = w_formula.getText(); // formula za primjenu cijena
						par[11] = w_file.getText(); // datoteka cjenika
						// Flags travel as "1" for selected and "0" otherwise.
						if (butt_test.isSelected()) {
							par[12] = "1";
						} else {
							par[12] = "0";
						}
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
						// The array goes to prihvati_sve_butige, which overwrites par[3] with each
						// shop code; its boolean result is not checked here.
						prihvati_sve_butige(par);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					// ------------------------------------
					wobrada.setEnabled(true);
					// ------------------------------------
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground((Color.green).darker());
					poruka.setText(" ");
					// Turns the log text into a PDF through FunPDF and hands the returned value to
					// Fun.run.
					String[] ppp = { FunPDF.string_to_pdf(w_opis.getText()) };
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					// ------------------------------------
					wobrada.setEnabled(true);
					// ------------------------------------
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a run is active the exit button cancels it instead of closing; once
				// working is false, the next press closes and disposes the frame.
				if (working)
					progressBean.cancel();
				else {
					tf.setVisible(false);
					tf.dispose();
				}
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent A) {
				// With helpDirectory "/h" this becomes "/h/Di05p01.pdf"; with the "N/A" fallback
				// it becomes "N/A/Di05p01.pdf".
				final String par[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
                      Fun.run(par); 
				} catch (final Exception e) {
					e.printStackTrace();
                    }
				}
		});

		// -----------------------Display of messages-----------------------
		JPanel por = new JPanel();
		// A one-cell GridLayout makes the label fill the whole 590x20 strip.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// ------------------------------------------------------------------
		String[] constraints = {
				"l_sifpart.top=form.top+20",
				"l_sifpart.left=form.left+20",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=l_sifpart.right+20",
				"Csifpart.top=l_sifpart.top",
				"Csifpart.left=w_sifpart.right+20",
				"Csifpart.right=form.right-20",
				
				"l_datpri.top=l_sifpart.bottom+10",
				"l_datpri.left=form.left+20",
				"w_datpri.top=l_datpri.top",
				"w_datpri.left=l_datpri.right+20",
				// Šifra prometa

				
				"l_sifprom.top=l_datpri.top",
				"l_sifprom.left=Csifpart.left",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",
				// combo šifra prometa
				"Csifprom.top=l_sifprom.top",
				"Csifprom.left=w_sifprom.right+20",
				"Csifprom.right=form.right-20",				
				// Formula za prihvat
				"l_formula.top=l_datpri.bottom+10",
				"l_formula.left=form.left+20",
				"w_formula.top=l_formula.top",
				"w_formula.left=w_sifpart.left",
				// combo formula za prihvat
				"Ctcheck.top=l_formula.top",
				"Ctcheck.left=w_formula.right+20",
				"Ctcheck.right=form.right-20",				

				
				
				// cjenik
				"l_file.top=l_formula.bottom+10",
				"l_file.left=form.left+20",
				"w_file.top=l_file.top",
				"w_file.left=w_sifpart.left",
				// dugme za izbor FILE-a
				"wfile.top=l_file.top-5",
				"wfile.left=w_file.right+20",
				


				// text area
				"opis_pane.top=form.top+170",
				"opis_pane.left=form.left+20",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				// dugmici
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter-60",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom",
				"wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8", };

		// The constraints refer to components by the keys they are added under below, so each name
		// in the strings must match an add key.
		XmFormLayout mfm = new XmFormLayout(constraints);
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

		this.setContentPane(textControlsPane);
	}

	// ===================================================================
	// reagiranje na poruke iz threada za obradu
	// ===================================================================
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Swing components are changed below, so events must arrive on the event thread; the
		// ListenerSpinOver evaluator set in main is there for that.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// ---------------------------------------------------------
		if ("records".equals(evname)) {
			// "records" carries the total count as a Long, which becomes the bar maximum; the int
			// cast truncates counts above Integer.MAX_VALUE.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		// ---------------------------------------------------------
		if ("value".equals(evname)) {
			// "value" and "inserted" both move the bar; only "inserted" also marks the run as
			// active.
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		// ---------------------------------------------------------
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			working = true;
		}
		// ---------------------------------------------------------
		if ("list".equals(evname)) {
			// Appended as received with no newline added, so the bean's lines must bring their own
			// line breaks.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		// -------------------------------------------------------------------
		if ("greska".equals(evname)) {
			// An error ends the run, shows the text in red and re-enables OK; no other event here
			// re-enables it.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
		// -------------------------------------------------------------------
		if ("cancelled".equals(evname)) {
			// Releases the wait loop and, through working_cancel, stops the loop over shops.
			working = false;
			working_cancel = true;
		}
		// -------------------------------------------------------------------
		if ("kraj".equals(evname)) {
			// Normal end only releases the wait loop; the OK button keeps its current enabled
			// state.
			working = false;
		}
	}

	// ---------------------------------------------------------------------
	private String select_File(String par) {
		// Returns "" if the dialog throws and null if the user cancels.
		String result = "";
		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			// par "csv" gives the filter "*csv.*"; the empty string used by wfile gives "*.*".
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) return null;
			// The directory and file name are joined as returned, with no separator added.
			result = saveFile.getDirectory() + saveFile.getFile();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	// ===================================================================
	// Kontrola šifre partnera i unosa
	// ===================================================================
	private boolean ctrl_simbol() {
		// Checks run in order (partner in the database, formula, file, mode), and the first
		// failure returns false with a red message.
		try {
			String sql = "select sifpart from tpartner where " + "      poduzece = ?"
					+ " and  sifpart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// Both the company and the partner code are bound as strings.
			stmt_read.setString(2, w_sifpart.getText());
			ResultSet rs = stmt_read.executeQuery();
			// A row means the partner exists and the checks continue.
			if (rs.next()) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				stmt_read.close();
				return false;
			}
			// Closing the statement also closes its ResultSet.
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A database failure, including a null con, returns false with only console output and
			// no message on the form.
			return false;
		}
		// Trimmed so that a field holding only mask padding counts as empty.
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
			// The tekuca and svi modes pass at once; only the tip mode also requires tippart to be
			// filled.
			if (this.butt_tekuca.isSelected()) {
				return true;
			}
			if (this.butt_svi.isSelected()) {
				return true;
			}
			if (this.butt_tip.isSelected()) {
				if (tippart.getText().trim().compareTo("") == 0) {
					tippart.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik."));
					return false;
				}
				return true;
			}
			// Reached only when no mode in the group is selected.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
			return false;
	}

	// ==================================================================
	// Završna obrada
	// ==================================================================
	// pokreće obradu redom za svaku odabranu trgovinu
	public boolean prihvati_sve_butige(String[] args) {
		try {
			String filter = "";
				filter = new StringBuilder(" and t1.siftrg = " + p_trgovina).toString();
			// Built by concatenation: with p_poduzece "1" it selects fiscal shops of company 1
			// whose siftrg is 5001 (fiksna_trgovina), ordered by siftrg; p_trgovina does not take
			// part.
			String sql = "select t1.siftrg " + "   from ttrgovin t1 " + "  where t1.poduzece = " + p_poduzece
					+ "   and fiskal = 1 " // Fiskalizirane
					+ "   and t1.siftrg= " 
					+ fiksna_trgovina
					+ " order by siftrg asc";
			Fun.MyDebug("--upit-->" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next()) {
				// Resets the bar for each shop.
				progressBar.setValue(0);
				if (!butt_test.isSelected()) {
					wobrada.setEnabled(false);
				}
				// Set before start so the wait loop below cannot fall through before the bean
				// fires its first event.
				working = true;
				// -----------------------------------------------------------------
				args[3] = "" + Fun.myGetInt(rs, "siftrg");

				// start is called on the object given to the constructor, which main wraps with
				// Spin.off.
				progressBean.start(args);
				// Pričekaj kraj ili prekid izvršenja
				while (working) {
					long kraj = System.currentTimeMillis();
					Fun.MyDebug("----->" + kraj);
				}
				// -----------------------------------------------------------------
				Fun.MyDebug("--eof------>" + args[3]);
				// After a cancel no further shops are started.
				if (working_cancel)
					break;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// false only on a database error; a cancelled run still returns true.
			return false;
		}
		return true;
	}

	// ==================================================================
	public static void main(String[] args) {
		// The evaluator is set before Spin.off builds the proxy that the frame uses.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Di05p02 ppf = null;
		try {
			// The bean gets the same args as the frame.
			ProgressBean progressBean = new Di05p02_1(args);
			ppf = new Di05p02((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Di05p01_1", "main", ex);
			ex.printStackTrace();
			// ppf is still null if the constructor threw, so the dialog then has no parent.
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

	// ==================================================================
} // end of Class
