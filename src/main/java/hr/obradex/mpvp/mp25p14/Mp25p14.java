/*
 * Swing window that gathers the settings for importing a price-list CSV file, checks them against
 * the database, and then runs the processing bean once for every selected fiscal store. The
 * constructor loads settings through IniXml, opens the JDBC connection `con` and lays out the form
 * with named XmFormLayout constraints. Pressing the OK button calls ctrl_simbol, then
 * prihvati_sve_butige. That method starts the bean for one store at a time and polls the shared
 * `working` flag until propertyChange clears it. The `working` and `working_cancel` flags are
 * shared between the bean's events, the loop and the exit button.
 */
package hr.obradex.mpvp.mp25p14;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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

public class Mp25p14 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	String w_prghelp = "Mp25p14";
	String helpDirectory = "";

	String databaseDirectory = "";
	String sNameOfPdf = "";

	// program za pregled pdf dokumenata
	String acrobatpath = "";

	// pdf direktorij
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	// DB connect
	Connection con; // connect to main_db
	Connection dbfcon;



	/**
	 * Defaults only; the constructor overwrites these seven from args[0]..args[6], and they are
	 * copied into positions 0..6 of every parameter array sent to the bean.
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
	 * Reference to the frame itself, used as the dialog owner inside the anonymous listeners,
	 * where `this` would be the listener.
	 */
	Mp25p14 tf;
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
	 * True while the bean is processing one store. It is set by the store loop and by
	 * "records"/"inserted" events, and cleared by "kraj", "cancelled" and "greska". The exit
	 * button reads it to choose between cancelling and closing.
	 */
	boolean working = false;
	/**
	 * Tells the store loop to stop after the current store. It is reset at the start of
	 * prihvati_sve_butige and set by "cancelled" and "greska-500".
	 */
	boolean working_cancel = false;
	final JButton wobrada = new ok_button();

	JRadioButton butt_test;
	JRadioButton butt_posto;
	JRadioButton butt_debug;
	JRadioButton butt_tekuca;
	JRadioButton butt_svi;
	JRadioButton butt_tip;
	public ButtonGroup g_obrada;
	public static int w_dali_kontrola_plava = 0;




	/**
	 * args must hold at least seven elements, or the copies below throw
	 * ArrayIndexOutOfBoundsException before the frame is built.
	 */
	public Mp25p14(ProgressBean progress, String[] args) {
		// Frame
		super.setTitle("Prihvat cijenika u cjenike dobavljača NOVE CIJENE");

		tf = this;
		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Registered before any job can start, so every progress event from the bean reaches
		// propertyChange.
		progressBean.addPropertyChangeListener(this);

		// init config
		try {
			// A failure here is only logged and printed, so construction continues and the lookups
			// below run anyway.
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
		// This pattern is used both for the date field and for formatting par[7], so both always
		// agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// If loading the driver or connecting fails, the exception is only printed and con stays
		// null, yet it is still passed to GetChk below and used by later handlers.
		try {
			String databaseDriverName = dbDriver;
			// Open the database connection (second parameter is the
			// user name, third is password)
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Log it
			System.out.println(sqle.getMessage());
		}

		// Must come after the connection is opened, because it reads through con; the result goes
		// into the static field.
		w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01", 19);


		// osigurac za zatvaranje baze na izlazu!!!!!
		addWindowListener(new WindowAdapter() {
			// The bean is cancelled first so the running store stops before the connection it may
			// depend on is closed.
			public void windowClosing(WindowEvent e) {
				// GET    OUT !!!!
				progressBean.cancel(); // zaustavi sve poslove
				// close connections.
				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// --------------FORMAT & TOOLTIP-----------------------------------//
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		// A "0" digit pattern parses whole numbers only; the code fields use these.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;

		try {
			// In a mask, '*' accepts any character, and the mask length fixes the field length at
			// 40, 100 and 16 characters. Unused positions are padded, which is why the checks trim
			// getText().
			f_naziv = new MaskFormatter("****************************************");
			f_file = new MaskFormatter("****************************************************************************************************");
			f_formula = new MaskFormatter("****************");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Datum cjenika
		w_datpri = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		// Starts on the current date; the date format read above controls how it is shown and
		// parsed.
		w_datpri.setValue(new Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
		w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
		w_datpri.setColumns(6);
		// Sifpart
		w_sifpart = new JFormattedTextField(f_sifra6);
		// Initial partner 13 and movement type 10 are only defaults; ctrl_simbol checks both
		// against the database before any run.
		w_sifpart.setValue(new Integer(13));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);
		// Sifra prometa
		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);

		// Each combo is built with the text field it edits and the company from p_poduzece.
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		// Formula
		w_formula = new JFormattedTextField(f_formula);
		w_formula.setValue(new String("PRIMJER"));
		// The second setValue replaces the first, so "VELPRO" is the formula shown on start.
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);
		// Combo nove formule
		Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece);

		// file
		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
		// As with the formula, only the second path stays as the initial file.
		w_file.setValue(new String("C:/pom/ver5.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		MaskFormatter f_tippart = null;
		try {
			// If the mask cannot be built the exception is ignored and the field gets a null
			// formatter. The 60-character mask limits how many store types can be typed.
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
		}
		this.tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		// Vrsta kalkulacije
		DecimalFormat vrkalk = new DecimalFormat("0");
		// The one-digit format allows a single calculation type. The default 0 is rejected by
		// ctrl_simbol, so the user must pick one.
		w_vrkalk = new JFormattedTextField(vrkalk);
		w_vrkalk.setValue(new Integer(0));
		JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
		w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
		w_vrkalk.setColumns(1);
		C_tvrkalk = new Tvrkalk_Combo(w_vrkalk, 25);
		C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));
		// poruka
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// linija
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		// --------------------------------------------------------------
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));

		butt_posto = new JRadioButton("Posto", true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

		butt_tekuca = new JRadioButton("Tekuća trgovina", true);
		butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		// The three store-scope buttons are built selected and then cleared at once, so none is
		// chosen on start and ctrl_simbol forces an explicit choice.
		butt_tekuca.setSelected(false);

		butt_svi = new JRadioButton("Sve trgovine", true);
		butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected(false);
		
		
		butt_tip = new JRadioButton("Po tipu trgovine", true);
		butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected(false);
		
		
		// Grouping makes the three scope buttons mutually exclusive, so prihvati_sve_butige sees
		// at most one selected.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);

		// --------------------------------------------------------------//
		// Ok, cancel and help buttons
		JPanel textControlsPane = new JPanel();
		// Read-only log area filled by "list" and "greska-500" events; the print button turns its
		// text into a PDF.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");

		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// Ok/Zapocni
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		// Pomoc
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Izlaz iz programa
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		// stampaj poruke
		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

		// izbor datoteke
		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");
		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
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
					// The path chosen in the file dialog replaces the file field; errors are shown
					// in a dialog owned by the frame.
					w_file.setValue(new String(select_File(ppp)));
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}

			}
		});

		// Builds the 22-slot parameter array for the bean. Slots 7..15 carry date, partner,
		// movement type, formula, file path, the test/posto/debug flags as "1"/"0", and the
		// calculation type.
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// Nothing is sent to the bean unless every check in ctrl_simbol passes; a
					// failed check has already shown its red message.
					if (ctrl_simbol()) {
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = p_operater;
						// The date is formatted with the same pattern as the field. For example,
						// with "dd/MM/yyyy" it yields a string like "05/03/2024".
						par[7] = Fun.FormatDate((Date) w_datpri.getValue(), dateFormat); // datum cjenika
						par[8] = w_sifpart.getText();
						par[9] = w_sifprom.getText();
						par[10] = w_formula.getText();
						par[11] = w_file.getText();
						// For example, with only Test selected, slots 12..14 become "1", "0", "0".
						if (butt_test.isSelected())
							par[12] = "1";
						else
							par[12] = "0";

						if (butt_posto.isSelected())
							par[13] = "1";
						else
							par[13] = "0";

						if (butt_debug.isSelected())
							par[14] = "1";
						else
							par[14] = "0";
						par[15] = w_vrkalk.getText().trim();
						// zakljucaj za nove pozive do zavrsetka obrade
						wobrada.setEnabled(false);
						// The button stays disabled while the stores are processed and is
						// re-enabled afterwards. On an exception, the catch below re-enables it.
						prihvati_sve_butige(par);
						wobrada.setEnabled(true);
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
				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// The message text is handed to FunPDF.string_to_pdf, and its result is passed
					// to Fun.run to open.
					String ppp[] = { FunPDF.string_to_pdf(w_opis.getText()) };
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
				// During a run, the button only asks the bean to stop, and the window stays open;
				// otherwise it hides the frame, closes the connection and disposes the frame.
				if (working) {
					// cancel progressBean.
					progressBean.cancel();
				} else {
					setVisible(false);
					try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
					dispose();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// otvori pripadni pdf iz help direktorija
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					// Failure to open the help file is only printed.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// poruka
		JPanel por = new JPanel();
		// The message label sits in its own grid panel with a fixed preferred size, so the label's
		// centring has a fixed width.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// mfm ograda boxova u formi !!!
		String constraints[] = { 
				"l_sifpart.top=form.top+20",
				"l_sifpart.left=form.left+20",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=l_sifpart.right+20",
				"Csifpart.top=l_sifpart.top",
				"Csifpart.left=w_sifpart.right+20", "Csifpart.right=form.right-20",

				"l_datpri.top=l_sifpart.bottom+10",
				"l_datpri.left=form.left+20",
				"w_datpri.top=l_datpri.top",
				"w_datpri.left=l_datpri.right+20",

				"l_sifprom.top=l_datpri.top",
				"l_sifprom.left=Csifpart.left",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",
				"Csifprom.top=l_sifprom.top",
				"Csifprom.left=w_sifprom.right+20", "Csifprom.right=form.right-20",

				"l_formula.top=l_datpri.bottom+10",
				"l_formula.left=form.left+20",
				"w_formula.top=l_formula.top",
				"w_formula.left=w_sifpart.left",
				"Ctcheck.top=l_formula.top",
				"Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20", 
				//----------------------------
				"l_file.top=l_formula.bottom+10",
				"l_file.left=form.left+20",
				"w_file.top=l_file.top",
				"w_file.left=w_sifpart.left",
				"wfile.top=l_file.top-5",
				"wfile.left=w_file.right+20",
				//----------------------------
				"butt_test.top=l_file.bottom+10", // test
				"butt_test.left=form.left+20",
				"butt_posto.top=butt_test.top",
				"butt_posto.left=butt_test.right+20",
				"butt_debug.top=butt_posto.top",
				"butt_debug.left=butt_posto.right+20",
				//----------------------------
				"butt_svi.top=butt_test.bottom+10",
				"butt_svi.left=form.left+20",
				"butt_tekuca.top=butt_svi.top",
				"butt_tekuca.left=butt_svi.right+20",
				//----------------------------
				"butt_tip.top=butt_svi.top",
				"butt_tip.left=butt_tekuca.right+20",
				//----------------------------
				"tippart.top=butt_svi.top",
				"tippart.left=butt_tip.right+20","tippart.right=tippart.left+200",
				//----------------------------
				"l_vrkalk.top=butt_svi.bottom+10",
				"l_vrkalk.left=form.left+20",
				"w_vrkalk.top=l_vrkalk.top",
				"w_vrkalk.left=l_vrkalk.right+20",
				"C_tvrkalk.top=l_vrkalk.top",
				"C_tvrkalk.left=w_vrkalk.right+20",
				//----------------------------
				"opis_pane.top=form.top+225", "opis_pane.left=form.left+20", "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",
				//----------------------------
				"progressBar.left=opis_pane.left", "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				//----------------------------
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60", "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };

		// Each constraint pins one edge of a named component to another edge plus an offset. For
		// example, "w_datpri.left=l_datpri.right+20" puts the date field 20 pixels right of its
		// label. The names must match the keys used in add below.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Adding the components to the pane
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		// The string key given to add is how XmFormLayout finds each component's constraints, so
		// renaming a key needs the same change in the constraint list.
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

		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("butt_posto", butt_posto);
		textControlsPane.add("butt_debug", butt_debug);

		textControlsPane.add("butt_svi", butt_svi);
		textControlsPane.add("butt_tekuca", butt_tekuca);

		textControlsPane.add("butt_tip", butt_tip);
		textControlsPane.add("tippart", tippart);
		
		
		
		
		textControlsPane.add("l_vrkalk", l_vrkalk);
		textControlsPane.add("w_vrkalk", w_vrkalk);
		textControlsPane.add("C_tvrkalk", C_tvrkalk);

		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wfile", wfile);

		setContentPane(textControlsPane);

	} // konstruktor

	// ---------------------------------------------------------------------------------------------------------------
	public void propertyChange(PropertyChangeEvent evt) {
		// taj event dobiva poruku od upisivaca koliki je progress
		// i od nje pravi nove progress od filtera
		// tako kaskadno kreću progress za
		// ukupana conta broja zapisa u inputu do outputa !!!!!!!!

		Assert.isEDT();
		// The bean's events drive the form: progress values feed the bar, text goes to the log,
		// and the end-of-store events clear `working` so the store loop can continue.
		String evname = evt.getPropertyName();
		// upisivac salje ukupan broj zapisa
		if ("records".equals(evname)) {
			// The bar maximum becomes the record count. For example, "records" 1200 and then
			// "value" 600 shows 50%. Values are cast from long to int.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		// upisivac salje svoju progress vrijednost
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		// progresbar upisivaca
		if ("inserted".equals(evname)) {
			// An inserted count is shown on the same bar and also marks the store as still in
			// progress.
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			working = true;
		}

		if ("list".equals(evname)) {
			// Log lines are appended as sent; any line breaks must come from the bean.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		if ("greska".equals(evname)) {
			// An error ends the current store: the text is shown in red, `working` is cleared and
			// the OK button is unlocked. `working_cancel` is left unchanged, so the loop goes on
			// to the next store.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			// otkljucaj za nove pozive
			wobrada.setEnabled(true);
		}

		if ("greska-500".equals(evname)) {
			// The same text is both appended to the log and shown in red as the message.
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);

			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			// Unlike the other parameter arrays, slot 6 holds the fixed key "Mp25p01_2" instead of
			// the operator.
			par[6] = "Mp25p01_2";

			// After the dialog, `working_cancel` is set so no further store starts. `working` is
			// not cleared here.
			FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
			// otkljucaj za nove pozive
			wobrada.setEnabled(true);
			working_cancel = true;
		}

		// A cancel both ends the current store and stops the store loop.
		if ("cancelled".equals(evname)) {
			working = false;
			working_cancel = true;
		}

		// Normal end of one store; only `working` is cleared, so the loop moves on to the next
		// store.
		if ("kraj".equals(evname)) {
			working = false;
		}

	} // propertyChange

	/**
	 * Opens a load dialog starting in c:\ with the file pattern "*" + par + ".*"; an empty par
	 * gives "*.*". The directory and file name are joined directly, and any exception returns "".
	 */
	private String select_File(String par) {
		String result = "";
		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			result = (saveFile.getDirectory() + saveFile.getFile());
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}
	}

	/**
	 * Runs the checks in order and stops at the first failure, which sets a red message, usually
	 * focuses the offending field, and returns false. The checks are: the partner exists, the
	 * movement type exists, the formula and file are not blank, the calculation type is not zero,
	 * and a store scope is chosen.
	 */
	private boolean ctrl_simbol() {
		// ctrl partner
		try {
			String sql = null;

			// The field text is inserted into the query as is. A blank field gives invalid SQL,
			// which is caught below and returns false without a message.
			sql = "select sifpart from tpartner where " + "      poduzece = " + p_poduzece + " and " + " sifpart   = " + w_sifpart.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				stmt_read.close();
				return false;
			} else {
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// ctrl vrsta prometa
		try {
			String sql = null;

			sql = "select sifprom from tvrprom where " + "      poduzece = " + p_poduzece + " and " + " sifprom   = " + w_sifprom.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				w_sifprom.requestFocus();
				stmt_read.close();
				return false;
			} else {
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// ctrl formula prihvata
		if (w_formula.getText().trim().compareTo("") == 0) {
			// Padding from the mask formatter is trimmed first, so a field holding only spaces
			// counts as empty.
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

		// Text that does not parse leaves tip_calc at 0, so it is treated the same as not choosing
		// a type.
		int tip_calc = 0;
		try {
			tip_calc = Integer.parseInt(w_vrkalk.getText().trim());
		} catch (Exception e) {
		}

		if (tip_calc == 0) {
			w_vrkalk.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos vrste kalkulacije je obavezan !!"));
			return false;
		}

		// Current-store and all-store modes need no more input; type mode also needs at least one
		// non-blank entry in tippart.
		if (butt_tekuca.isSelected()) 
			return true;		
		if (butt_svi.isSelected()) 
			return true;		
		if (butt_tip.isSelected()) {
			if (tippart.getText().trim().compareTo("") == 0) {
				tippart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik."));
				return false;
			}
			else
				return true;
		}
		
		// Reached only when none of the three scope buttons is selected.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
		return false;
	}

	
	/**
	 * Reuses args, the parameter array from the OK button, for every store and rewrites only
	 * args[3]. It returns true when the loop finishes or is cancelled, and false on any exception.
	 */
	public boolean prihvati_sve_butige(String[] args) {

		try {
			String sql = null;
			String filter = "";
			List<String> tipovi = new ArrayList<String>();
			// Cleared first so a cancel from an earlier run does not stop this one straight away.
			working_cancel = false;

			// The scope decides the extra SQL filter: one store uses p_trgovina, all stores adds
			// nothing, and type mode adds a subquery on tpartner.
			if (butt_tekuca.isSelected()) 
				filter = " and t1.siftrg = " + p_trgovina;
			if (butt_svi.isSelected()) 
				filter = "  ";
			if (butt_tip.isSelected()) {
				tipovi = tipovi_trgovine(tippart.getText().trim());
				StringBuilder oznake = new StringBuilder();
				for (int i = 0; i < tipovi.size(); i++) {
					if (i > 0)
						oznake.append(",");
					oznake.append("?");
				}
				// One "?" is added per parsed type. For example, tippart "'a','b'" gives types a
				// and b and "in ( ?,? )"; each value is then bound rather than inserted into the
				// text.
				filter = " and t1.siftrg in (  select sifpart from tpartner where  poduzece = " + p_poduzece + " and tippart in ( " + oznake.toString() + " )  ) ";
			}


			// Only stores with fiskal = 1 are processed, in ascending siftrg order, so the
			// processing order is stable.
			sql = "select t1.siftrg    from ttrgovin t1 " + "  where t1.poduzece = " + p_poduzece + "   and fiskal = 1 " + filter + " order by siftrg asc";

			Fun.MyDebug("--upit-->" + sql);

			// executeQuery method returns a ResultSet
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Runs only in type mode; in the other modes tipovi stays empty and the statement has
			// no placeholders.
			for (int i = 0; i < tipovi.size(); i++)
				stmt_read.setString(i + 1, tipovi.get(i));

			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				progressBar.setValue(0);

				// In a real run the button is locked again for each store, because a "greska"
				// event unlocks it in the middle of the loop.
				if (!butt_test.isSelected()) //  ako je test uvijek sve ok, nema paralelnog rada !!!
					wobrada.setEnabled(false);

				// The flag is raised before the bean starts; only propertyChange lowers it on
				// "kraj", "cancelled" or "greska".
				working = true;
				// The store code read from the row replaces slot 3, so the bean works on that
				// store instead of the one the program was opened with.
				args[3] = new Integer(Fun.myGetInt(rs, "siftrg")).toString();
				// pokreni obradu za trgovinu
				this.progressBean.start(args);

				// cekaj dok obrada za trgovinu ne zavrsi
				while (working == true) {
					// Polls with no pause until `working` turns false, logging the time on each
					// pass.
					long kraj = System.currentTimeMillis();
					Fun.MyDebug("----->" + kraj);
				}
				Fun.MyDebug("--eof------>" + args[3]);

				// Checked only after a store finishes, so a cancel always lets the current store
				// end first.
				if (this.working_cancel == true)
					break;
			}

			stmt_read.close();

			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Splits the text on commas, trims each part and skips empty ones. A part wrapped in single
	 * quotes loses them, and doubled apostrophes inside become one. For example, " 'a', b ,'o''k'"
	 * gives a, b, o'k.
	 */
	private List<String> tipovi_trgovine(String text) {
		List<String> list = new ArrayList<String>();
		for (String s : text.split(",")) {
			String t = s.trim();
			if (t.length() == 0)
				continue;
			if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'"))
				t = t.substring(1, t.length() - 1).replace("''", "'");
			list.add(t);
		}
		return list;
	}

	// ---------------------------------------------------------------------------------
	public static void main(String[] args) {

		// Sets ListenerSpinOver as the default evaluator for Spin. Listeners added to spun-off
		// beans then get their calls on the event thread, which the Assert.isEDT check in
		// propertyChange expects.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp25p14 ppf = null;
		try {

			ProgressBean progressBean = new Mp25p14_1(args);
			// The frame receives the Spin proxy of the bean rather than the bean itself, so its
			// start and cancel calls go through Spin.
			ppf = new Mp25p14((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);

		} catch (Exception ex) {
			logger.throwing("Mp25p14", "main", ex);
			ex.printStackTrace();
			// If the constructor itself failed, ppf is still null when the error dialog is shown.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	} // Main

}
