/*
 * A Swing window that gathers the settings for importing a price list from a CSV file and hands
 * them to a ProgressBean, which does the import while the window follows its progress. The
 * constructor reads options from IniXml, opens the JDBC connection `con` and lays out the form.
 * The OK button runs `ctrl_simbol` to check the partner and transaction type against the database,
 * then `prihvati_sve_butige` passes a string array to `progressBean.start`. The bean reports back
 * through property change events, which `propertyChange` turns into progress bar moves, log lines
 * in `w_opis` and coloured messages in `poruka`. The flags `working` and `working_cancel` track
 * the job's state between these handlers.
 */
package hr.obradex.mpvp.diona.di99p01;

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
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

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
 * The frame is registered as the progress bean's listener, so all job feedback arrives through
 * propertyChange on the event dispatch thread.
 */
public class Di99p02 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Forms the help file name that the help button opens, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	String w_prghelp = "Di01p02";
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
	 * Holds this frame so the anonymous listeners can pass it as the owner of error and file
	 * dialogs.
	 */
	Di99p02 tf;

	/**
	 * Used only to record exceptions thrown from IniXml in the constructor and from main.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

	JTextArea w_opis;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datpri;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_formula;
	public JFormattedTextField w_file;
	public JFormattedTextField tippart;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;


	// progress bar
	private JProgressBar progressBar;
	private ProgressBean progressBean;

	// status stavki
	boolean working = false;
	/**
	 * Set when the user cancels or a "greska-500" event arrives.
	 */
	boolean working_cancel = false;

	// button
	final JButton wobrada = new ok_button();

	JRadioButton butt_test;
	JRadioButton butt_posto;
	JRadioButton butt_debug;

	/**
	 * Static, so every instance shares it; the constructor fills it from Fun.GetChk with the
	 * company code and the open connection.
	 */
	public static int w_dali_kontrola_plava = 0;

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator); with fewer, the constructor throws before any window is built.
	 */
	public Di99p02(ProgressBean progress, String[] args) {

		super.setTitle(Fun.Convert("Prihvat artikala za navem"));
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

		// The listener is registered before any button exists, so no event from a started job can
		// be missed.
		progressBean.addPropertyChangeListener(this);

		// CITANJE IZ EKSTERNOG INI XML FILE * / PARAMETRA //
		try {IniXml.IniXml();}
		catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory       =   IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory   =   IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        =   IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath         =   IniXml.opcije.get("acrobatpath","N/A");

		dbDriver            =	IniXml.opcije.get("dbDriver","N/A");
		dbUrl               =	IniXml.opcije.get("dbUrl","N/A");
		dbUser              =	IniXml.opcije.get("dbUser","N/A");
		dbPassword          =	IniXml.opcije.get("dbPassword","N/A");
		// Defaults to dd/MM/yyyy; the same pattern both parses the date field and formats the date
		// sent to the job.
		dateFormat          =	IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		// If loading the driver or connecting fails, the error is printed and con stays null for
		// every later database call.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);


		// Closing the window asks the bean to cancel any running job, then closes the shared
		// connection.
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

		// With no grouping separator, a code such as 1234 shows as "1234" rather than "1,234".
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file  = null;
		MaskFormatter f_formula  = null;

		// Each * accepts any character, so the length of the mask caps how many characters the
		// field can hold.
		try {
			f_naziv = new MaskFormatter("****************************************");
			f_file  = new MaskFormatter("****************************************************************************************************");
			f_formula  = new MaskFormatter("****************");
		} catch (Exception e1) {e1.printStackTrace();}


		//  datum primke
		w_datpri = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
		// Starts at today's date; the OK handler reads the value back and casts it to Date.
		w_datpri.setValue(new Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_datpri.setColumns(6);

		//  sifpart
		w_sifpart = new JFormattedTextField(f_sifra6);
		// Defaults to partner 11; the partner combo is built around this field.
		w_sifpart.setValue(new Integer(11));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);

		//  sifra prometa
		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);
		// The transaction type combo is built around w_sifprom with the company code.
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		//  Partner
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));


		// FORMULA  ******************
		w_formula = new JFormattedTextField(f_formula);
		w_formula.setValue(new String("PRIMJER"));
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihva\u0107amo cijene"));
		w_formula.setColumns(12);
		// The check combo gets the formula field, the key "Mp25p13" and the company code.
		Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13", p_poduzece);

		// FILE  ******************
		w_file = new JFormattedTextField(f_file);
		// Default CSV path; the file button replaces it with the chosen file.
		w_file.setValue(new String("C:\\Blue\\agroph.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CSV)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);


		//  tip trgovine
		 MaskFormatter f_tippart;
		 try{ f_tippart = new MaskFormatter("************************************************************");}
		 catch( Exception ep){ f_tippart = null;}
		 tippart = new JFormattedTextField(f_tippart);
		 JLabel Tippart = new JLabel("Tip trgovine ");
		 tippart.setToolTipText( "tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u teku\u0107u trgovinu), vi\u0161e tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		 tippart.setColumns(8);

		//---------------
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//---------------
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		//  test prolaz
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo \u010dita podatke i ispisuje gre\u0161ke !!!"));

		//  znak % u rabatu
		butt_posto = new JRadioButton("Posto", true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

		//  debug
		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));


		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont((new Font("Monospaced", Font.PLAIN, 12)));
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
		wstampa.setToolTipText("\u0160tampa ektana s porukama ");

		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("\u0160tampa ");
		// Opens the file chooser with an empty pattern, which gives the filter "*.*"; a cancelled
		// dialog returns null and leaves w_file unchanged.
		wfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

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
							if (izbor != null) w_file.setValue(new String (izbor));

						}

	   				catch ( Exception ex)  {
	       				ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
	   				}


		}
		});

		// Clears the message, validates with ctrl_simbol and only then builds a 22-slot array.
		// Slots 0–5 carry the startup context, slot 6 the fixed tag "Mp25p01_2", slots 7–11 the
		// date, partner, transaction type, formula and file, slots 12–14 the test, percent and
		// debug flags; the rest stay empty. On an exception the OK button is enabled again.
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "","", "", "", "", "", "","", "", "", "", "", "", ""};


				try {

							poruka.setForeground(Color.green.darker());
							poruka.setText(" ");

							if(ctrl_simbol()){

							par[0] = p_poduzece;
							par[1] = p_nivo;
							par[2] = p_skladiste;
							par[3] = p_trgovina;
							par[4] = p_godina;
							par[5] = p_status;
							par[6] = "Mp25p01_2";
							// Formats the date with the ini pattern; with dd/MM/yyyy, the 5th of
							// March 2024 is sent as "05/03/2024".
							par[7] = Fun.FormatDate((Date)w_datpri.getValue(), dateFormat);
							par[8] = w_sifpart.getText();
							par[9] = w_sifprom.getText();
							par[10] = w_formula.getText();
							par[11] = w_file.getText();

							if (butt_test.isSelected())
								par[12]="1"; else par[12] ="0";

							if (butt_posto.isSelected())
								par[13]="1"; else par[13] ="0";

							if (butt_debug.isSelected())
								par[14]="1"; else par[14] ="0";

							prihvati_sve_butige(par);

						}
				}

	   			catch (Exception ex)  {
	       			ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);

	   			}

			} // action perfor [obrada]

		});

		/**************/
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", ""};


				try {

					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");


				String[] ppp = { FunPDF.string_to_pdf(w_opis.getText()) };
				Fun.run(ppp);

				}



	   			catch (Exception ex)  {
	       			ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
	   			}

			} // action perfor [stampaj]
		});

		// While a job runs, the first click only asks the bean to cancel and the window stays
		// open; once a "cancelled", "greska" or "kraj" event clears working, the next click closes
		// and disposes the window.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (working)
					progressBean.cancel();
				else {

					setVisible(false);
					dispose();
				}

			}//action
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds the help path; with helpDirectory "/h" this gives "/h/Di01p02.pdf".
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
					try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));


		//######################################
		//   forma

		String[] constraints = {

				// sifpart
				"l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
				"w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+20",
				"Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20","Csifpart.right=form.right-20",

				// datpri
				"l_datpri.top=l_sifpart.bottom+10", "l_datpri.left=form.left+20",
				"w_datpri.top=l_datpri.top", "w_datpri.left=l_datpri.right+20",

				// sifprom
				"l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left",
				"w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20",
				"Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20","Csifprom.right=form.right-20",

				// formula
				"l_formula.top=l_datpri.bottom+10", "l_formula.left=form.left+20",
				"w_formula.top=l_formula.top", "w_formula.left=w_sifpart.left",
				"Ctcheck.top=l_formula.top", "Ctcheck.left=w_formula.right+20","Ctcheck.right=form.right-20",

				// file
				"l_file.top=l_formula.bottom+10", "l_file.left=form.left+20",
				"w_file.top=l_file.top", "w_file.left=w_sifpart.left",
				"wfile.top=l_file.top-5", "wfile.left=w_file.right+20",

				// buttoni
				"butt_test.top=l_file.bottom+10",  "butt_test.left=form.left+20",
				"butt_posto.top=butt_test.top",  "butt_posto.left=butt_test.right+20",
				"butt_debug.top=butt_posto.top",  "butt_debug.left=butt_posto.right+20",

				// opis prg
				"opis_pane.top=form.top+200",  "opis_pane.left=form.left+20", "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",

				"progressBar.left=opis_pane.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",

				// poruka
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				// cancel
				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };



		// The layout takes every constraint at once, so it is set before the components are added.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));


		// sifpart Label(0), sifpart Text Box(1) & Csifpart Combo(2)
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);

		// datprima
		textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);

		// Label(0), sifprom Text Box(1) & Csifprom Combo (2)
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);


		// formula Label(0), w_formula Text Box(1) & Ctcheck Combo (2)
		textControlsPane.add("l_formula", l_formula);
		textControlsPane.add("w_formula", w_formula);
		textControlsPane.add("Ctcheck", Ctcheck);


		// file Label(0), w_file Text Box(1)
		textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);

		// buttoni
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("butt_posto", butt_posto);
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

	} // konstruktor prozor

	/**
	 * The bean reports progress and outcomes by property name. Numeric events must carry a Long,
	 * or the cast throws ClassCastException. For example, "records" = 500 followed by "inserted" =
	 * 250 leaves the bar half full.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();

		// max st.recorda
		if ("records".equals(evname)) {
			// zadji maksimum progress bara
			long rec = ((Long) evt.getNewValue()).longValue();
			// The cast to int keeps the bar usable only for counts up to Integer.MAX_VALUE.
			progressBar.setMaximum((int) rec);
			// Marks the job as running as soon as its size is known, so the exit button switches
			// to cancelling.
			working = true;
		}

		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}
		
		// 1. parametar poslan u progress bar
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			progressBar.setValue((int) ins);
			working = true;
		}

		if ("list".equals(evname)) {

			String line = ((String) evt.getNewValue()).toString();
			// Lines are appended exactly as sent, so any line breaks must come inside the event
			// value itself.
			w_opis.append(line);

		}
		

		// kontrola logike: greska se prikazuje i prosljedjuje u kontrolni dijalog
			if ("greska-500".equals(evname)) {

			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);

			// potrebno za saljanje imena na logiku
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);


			// zbog prosljedjivanja parametara u arh mg  
			String[] par = {"", "", "", "", "", "", "", "","", "", "", "", "", "", "","", "", "", "", "", "", ""};

			// ime prg
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";


			// dijalog s porukom greske
			FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);

			// Unlike "greska", this keeps working as it was and disables OK, so the exit button
			// keeps routing to progressBean.cancel until a "cancelled" or "kraj" event arrives.
			wobrada.setEnabled(false);
			working_cancel = true;
			}

    		// Shows the error, clears working and enables OK again so the user can correct the
    		// input and retry.
    		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
    		poruka.setForeground(Color.red);
    		poruka.setText(opis);
    		working = false;
    		wobrada.setEnabled(true);
			}


		// povučen user, ne dirati progress bean
		if ("cancelled".equals(evname)) {
			// Cancelling only updates the local flags; the bean is left alone.
			working = false;
			working_cancel = true;
		}

		// isključi
		if ("kraj".equals(evname)) {
			// Ending clears working but does not enable OK again, so after a real run (not a test)
			// OK stays disabled until the window is reopened.
			working = false;
		}
	}

	/**
	 * This returns the directory plus file name. If the user cancels, the result is null.
	 */
	private String select_File(String par) {

		String result = "";
		try {

			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), java.awt.FileDialog.LOAD);

			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");

			saveFile.setVisible(true);
			if (saveFile.getFile() == null) return null;

			result = saveFile.getDirectory()+saveFile.getFile();

			return result;
		} //try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;
		}
	}



	/**
	 * Runs four checks in order and stops at the first failure, showing a red message and focusing
	 * the field at fault. The checks are: the partner exists in tpartner for the company, the
	 * transaction type exists in tvrprom, the formula is not blank, and the file path is not
	 * blank. An exception in either query is printed and that check counts as passed. For example,
	 * an empty partner field makes Long.parseLong throw, so the next check runs.
	 */
	private boolean ctrl_simbol() {
		// provjera partnera
		try {
			String sql = "select sifpart" + " from tpartner" + " where       poduzece = ?" + " and "
					+ "  sifpart   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			// getText returns the formatted text, so trim must remove the padding before parsing;
			// "  11" becomes 11.
			stmt_read.setLong(2, Long.parseLong(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) { // provjeriti da li je partner
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));
				w_sifpart.requestFocus();
				// The statement is closed on both the failure and success paths, and under JDBC
				// this also closes its ResultSet.
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// provjera vrste prometa
		try {
			String sql = "select sifprom" + " from tvrprom" + " where       poduzece = ?" + " and "
					+ "  sifprom   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) { // provjeriti da li vrsta prometa
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				w_sifprom.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// formula
		if (w_formula.getText().trim().compareTo("") == 0) {
			w_formula.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			return false;
		}

		// dokument
		if (w_file.getText().trim().compareTo("") == 0) {
			w_file.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
			return false;
		}

		return true;
	}

	/**
	 * Starts a job from the array built by the OK handler. OK is disabled only for real runs, so
	 * in test mode it stays clickable during the run. working is set before start so that an early
	 * cancel click is routed to the bean.
	 */
	public boolean prihvati_sve_butige(String[] args) {

		try {
			progressBar.setValue(0); // na nulu progres bar
			if (!butt_test.isSelected())
			wobrada.setEnabled(false); // stavi button obrada na disabled
			working = true; // statusna varijabla
		
			// Whatever shop code came from startup, the job always receives "11" in slot 3.
			args[3] = "11";
			
			progressBean.start(args);
			Fun.MyDebug("--eof------>"+args[3]);
			// Returns true once start has been called; failures in start are printed and reported
			// as false, and OK stays disabled in that case.
			return true;
		} // try
		 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}


	/**
	 * The default off evaluator is set before wrapping the bean. Spin.off then runs the bean's
	 * calls away from the event dispatch thread, while ListenerSpinOver delivers its listener
	 * callbacks back on that thread, which propertyChange checks with Assert.isEDT.
	 */
	public static void main(String[] args) {
		// default OFF evaluator
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Di99p02 ppf = null;

		try {
			// The same startup arguments go both to the bean and to the window.
			ProgressBean progressBean = new Di99p02_1(args);

			ppf = new Di99p02((ProgressBean) Spin.off(progressBean), args);



			ppf.setVisible(true);

		} // try
		catch (Exception ex) {
			logger.throwing("Mp25p13", "main", ex);
			ex.printStackTrace();
			// ppf is still null if the constructor itself failed, so the error dialog then gets no
			// owner.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	} // main
}
