/*
 * Shows a Swing form for a date range and a store-number range, then runs a ProgressBean job once
 * for each fiscal store in that range. The stores are read from table ttrgovin, and a JDBC
 * connection is opened in the constructor. That connection also serves the confirmation dialogs
 * and the final run log. The bean reports back through propertyChange, which updates the progress
 * bar, the log area and the counters, and sets the working and working_cancel flags. The store
 * loop in prihvati_sve_butige polls those flags. main wraps the bean with Spin.off before handing
 * it to the constructor.
 */
package hr.obradex.mpvp.mp29p04;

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
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself on the progress bean in the constructor, so every event the job fires comes
 * back through propertyChange.
 */
public class Mp29p04s extends MyJFrame implements PropertyChangeListener {

	/**
	 * Used twice: as the help PDF name under helpDirectory and as the program name passed to
	 * Fun.progLog.
	 */
	String w_prghelp = "Mp29p04s";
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
	 * dd/MM/yyyy applies only when the ini file has no dateFormat; the same pattern both parses
	 * and shows the two date fields.
	 */
	String dateFormat = "";

	/**
	 * Opened in the constructor and shared by the store query, both confirmation dialogs and
	 * Fun.progLog; closed only in windowClosing.
	 */
	Connection con;
	Connection dbfcon;

	/**
	 * Defaults replaced by args[0] to args[6]; p_poduzece and p_godina must hold integer text
	 * because they are parsed with Integer.parseInt.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;

	JLabel poruka, linija;
	String w_nazpart = "";
	Mp29p04s tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
	JTextArea w_opis;

	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	JRadioButton butt_test;
	JRadioButton no_trans;

	private JProgressBar progressBar;

	private ProgressBean progressBean;
	/**
	 * Set true by the records and inserted events and set false by greska, cancelled and kraj; the
	 * store loop waits while it is true.
	 */
	boolean working = false;
	/**
	 * When true after a store's run, the store loop stops instead of going on to the next store.
	 */
	boolean working_cancel = false;
	/**
	 * Raised by one per tocni or pogresni event and never reset in this class, so the summary
	 * counts every event since the frame was built.
	 */
	public int pogresni = 0;
	public int tocni = 0;
	/**
	 * Kept as a field so the listeners, propertyChange and prihvati_sve_butige can all disable it
	 * during a confirmed run and re-enable it after an error.
	 */
	final JButton wobrada = new ok_button();

	/**
	 * args needs at least seven entries in the order company, level, warehouse, store, year,
	 * status, operator; fewer throws ArrayIndexOutOfBoundsException.
	 */
	public Mp29p04s(ProgressBean progress, String[] args) {

		super.setTitle("Punjenj KP u knjigu IRA-po stavkama");
		tf = this;

		//  Progress
		progressBean = progress;
		
		
		//  set window size
		setSize(800, 650);

		//  center this frame
		Fun.center(this);
		
		//  args
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Registered before any job can start, so no progress event is missed.
		progressBean.addPropertyChangeListener(this);
		//  ini.xml attributes
		//  read properties from xml file
		try {
			// A failure here is only logged and construction goes on with the lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		//  set variables
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// A missing key yields N/A; for dbDriver or dbUrl that makes the driver load or the
		// connection below fail and abort the constructor.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//  read datas from database - loading the JDBC driver
		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, the constructor throws IllegalStateException and
			// the frame is not shown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new IllegalStateException(sqle.getMessage(), sqle);
		}

		//  WindowListener for closing window
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				try {
					// Closes the connection on window close.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		//---------- w_trgod label ----------
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		// The pattern ###0 has no grouping, so 1234 shows as 1234 rather than 1,234; this matters
		// because prihvati_sve_butige parses getText() with Integer.parseInt.
		w_trgod = new JFormattedTextField(f_siftrg);
		// Defaults 0 and 9999 select every store number up to four digits.
		w_trgod.setValue(new Double(0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(JTextField.RIGHT);
		w_trgod.setColumns(3);
		//---------- w_trgod Ctgod combo ----------
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15, Integer.parseInt(p_poduzece));
		//---------- w_trgdo label ----------
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(JTextField.RIGHT);
		w_trgdo.setColumns(3);
		//---------- w_trgdo Ctgdo combo ----------
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15, Integer.parseInt(p_poduzece));
		//---------- w_datumod label ----------
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumod.setColumns(6);
		//---------- w_datumdo label ----------
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_datumdo.setColumns(6);
		//---------- postavi prvi datum u godini p_godina ----------
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's value in w_datumdo and moves it to day 1 of month 0 (January) of
		// year p_godina, keeping the current time of day; the range therefore runs from the start
		// of that year to today.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		//---------- radio buttons ----------
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));
		no_trans = new JRadioButton("Bez transakcijskih računa", true);
		no_trans.setToolTipText(Fun.Convert("Knjiži maloprodaju ali bez transakcijskih računa  !!!"));
		//---------- poruka label ----------
		poruka = new JLabel("         ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		//---------- linija label ----------
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		//---------- opis panel ----------
		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);
		//---------- Progress bean ----------
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		//---------- wobrada button ----------
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);
		//---------- whelp button ----------
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		//---------- wcancel button ----------
		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);
		//---------- wstampa button ----------
		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

		//ACTION LISTENERI ZA BUTTONE-------------------------------
		//---------- wobrada.ActionListener anonimna class  ----------
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				//  prihvati
				String[] par = {
						"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", ""
				};

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// ctrl_simbol always returns true and only sets the red working message, so
					// this branch is always taken.
					if (ctrl_simbol()) {

						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp25p01_2";
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_trgod.getText();
						par[10] = w_trgdo.getText();
						par[11] = "0";
						if (butt_test.isSelected())
							par[11] = "1";
						par[12] = "0";
						if (no_trans.isSelected())
							par[12] = "1";


						String txt = "Potvrdite punjenje IRE za obračun poreza po trgovinama";
						// A real run needs a confirmation through the dialog, which receives the
						// connection and par, and then disables the button; a test run starts at
						// once and leaves the button enabled.
						if (! butt_test.isSelected()) {
							if (FunDialog.DaNe_Kontrola_DialogS(null, txt, con, par)) {
								wobrada.setEnabled(false);
								prihvati_sve_butige(par);
							} else {
								poruka.setForeground(Color.green.darker());
								poruka.setText("Pogrešna lozinka !!! ");
							}
						} else {
							prihvati_sve_butige(par);
						}

					}
				} 
				catch (Exception ex) {
					ex.printStackTrace();
					// Any exception from the run, including an unparsable store number, ends up
					// here and re-enables the button.
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		}
		);// end wobrada anonimna class

		//---------- wstampa.ActionListener anonimna class  ----------
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = {
						"", "", "", "", "", "", "", "", "", "", ""
				};

				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// Turns the whole log area into a PDF and opens it with Fun.run.
					String[] ppp = {FunPDF.string_to_pdf(w_opis.getText())};
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		}
		);// end wstampa anonimna class

		//---------- wcancel.ActionListener anonimna class  ----------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// While a job is running, the exit button only cancels it and leaves the window
				// open.
				if (working) {
					progressBean.cancel();
				}
				else {
					setVisible(false);
					dispose();
				}
			}
		}
		);// end wcancel anonimna class

		//---------- whelp.ActionListener anonimna class  ----------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// For example, a helpDirectory of docs gives docs/Mp29p04s.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// end whelp anonimna class

		//  LAYOUT managers
		//---------- panel za labelu poruke ----------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		//---------- panel ----------
		String[] constraints = {
				"l_datumod.top=form.top+30",
				"l_datumod.left=form.left+10",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",
				"l_trgod.top=l_datumod.bottom+35",
				"l_trgod.left=form.left+10",
				"w_trgod.top=l_trgod.top",
				"w_trgod.left=form.left+120",
				"Ctrgod.top=l_trgod.top",
				"Ctrgod.left=w_trgod.right+20",
				"Ctrgod.right=form.right-30",
				"l_trgdo.top=l_trgod.bottom+15",
				"l_trgdo.left=form.left+10",
				"w_trgdo.top=l_trgdo.top",
				"w_trgdo.left=form.left+120",
				"Ctrgdo.top=l_trgdo.top",
				"Ctrgdo.left=w_trgdo.right+20",
				"Ctrgdo.right=form.right-30",
				"butt_test.top=l_trgdo.bottom+15",
				"butt_test.left=form.left+10",
				"no_trans.top=l_trgdo.bottom+15",
				"no_trans.left=butt_test.right+100",
				"opis_pane.top=form.top+220",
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
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom",
				"wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8",
		};
		// Each name in the constraints must match a name used in the add calls below, or the
		// component is not placed.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		//---------- pane add ----------
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_trgod", l_trgod);
		textControlsPane.add("w_trgod", w_trgod);
		textControlsPane.add("Ctrgod", Ctrgod);
		textControlsPane.add("l_trgdo", l_trgdo);
		textControlsPane.add("w_trgdo", w_trgdo);
		textControlsPane.add("Ctrgdo", Ctrgdo);
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("no_trans", no_trans);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		//---------- this ----------
		setContentPane(textControlsPane);

	}

	//  propertyChange(PropertyChangeEvent evt)
	public void propertyChange(PropertyChangeEvent evt) {

		// Checks that the handler runs on the event thread, because every branch below touches
		// Swing components directly.
		hr.obradex.util.Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			// The record count becomes the bar maximum; the cast to int truncates counts above
			// Integer.MAX_VALUE.
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}

		if ("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			working = true;
		}

		if ("tocni".equals(evname)) {
			// Counts events only; the event's value is ignored.
			tocni = tocni + 1;
		}

		if ("pogresni".equals(evname)) {
			pogresni = pogresni + 1;
		}

		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}

		// Appends the message to the log and shows it in red, then opens the control dialog,
		// disables the OK button and sets working_cancel. working is left as it is, so the store
		// loop stops only after a later event clears it.
		if ("greska-500".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			// Holds 22 slots, of which only 0 to 6 are filled.
			String[] par = {
					"", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", ""
			};

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Mp25p01_2";
			FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par);
			wobrada.setEnabled(false);
			working_cancel = true;
		}

		if ("greska".equals(evname)) {
			// Clears working so the store loop goes on to the next store; working_cancel is
			// untouched, so the loop does not stop.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			Fun.MyDebug("-------------------" + opis);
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

	//////////////////////////////////////////////////////////////////////////////
	////  
	////  ctrl_simbol()
	////
	//////////////////////////////////////////////////////////////////////////////
	private boolean ctrl_simbol() {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Working so hard !!!"));
		return true;

	}//  end ctrl_simbol()

	/**
	 * For each store, sets the store code and its ira value into args, starts the bean and waits.
	 * It then appends the totals and writes the run log. It returns false, after an error dialog,
	 * if any step throws.
	 */
	public boolean prihvati_sve_butige(String[] args) {

		try {

			// Binds, in order, the company, the lower store number and the upper store number;
			// only stores with fiskal = 1 are read, in ascending number.
			String filter = " and t1.siftrg between ? and ? ";
			String sql = "select t1.siftrg ,t1.ira    " +
					"  from ttrgovin t1 " +
					"  where t1.poduzece = ?" +
					"  and fiskal = 1 " +
					filter +
					" order by siftrg asc";

			Fun.MyDebug("--upit-->" + sql);

			//  call with prepared statements
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			// Parses the store fields' text; a non-numeric value throws NumberFormatException,
			// which is caught below.
			stmt_read.setInt(2, Integer.parseInt(w_trgod.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgdo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Cleared before the first store, so a flag left over from an earlier run does not
			// stop this one.
			working_cancel = false;
			while (rs.next()) {
				progressBar.setValue(0);
				// args must have at least 14 slots; the OK listener passes 33. Slots 3 and 13 are
				// rewritten per store, so each start sees only the current store.
				args[3] = "" + Fun.myGetInt(rs, "siftrg");
				args[13] = "" + Fun.myGetInt(rs, "ira");
				progressBean.start(args);

				// Spins until propertyChange clears working through greska, cancelled or kraj.
				while (working == true) {
					long kraj = System.currentTimeMillis();
					Fun.MyDebug("----->" + kraj);
				}
				// working_cancel is set by "cancelled" and by "greska-500"; it is cleared at the
				// start of each run, so only the run in progress stops.
				if (working_cancel) {
					break;  //izlaz izpetlje
				}
			}

			stmt_read.close();

			// For example, 40 tocni and 2 pogresni events print both totals and then the error
			// banner; test mode adds the TEST line.
			String red = "--------------------------------------------------------" + "\n" +
					" TOČNI    = " + tocni + "\n" +
					" POGREŠNI = " + pogresni + "\n";
			if (butt_test.isSelected())
				red += " TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! TEST !! " + "\n";
			if (pogresni > 0) {
				red +=	"--------------------------------------------------------" + "\n" +
						"-------  POSTOJE GREŠKE PROVJERI OBRADU !!!!   ---------" + "\n" +
						"--------------------------------------------------------" + "\n";
			}
			w_opis.append(red);

			// Stores the whole log text, prefixed by the OS user name, together with the run
			// parameters.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, ((System.getProperty("user.name")) + "  " + w_opis.getText().trim()));
			poruka.setText(Fun.Convert("Proces završen !!!"));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(tf, sqle.getMessage());
			wobrada.setEnabled(true);
			return false;
		}
		
		return true;
	}//  end prihvati_sve_butige(String[] args)

	//=============================================================================
	//
	//  main(String[] args)
	//
	//=============================================================================
	public static void main(String[] args) {

		// Set before Spin.off is called, so the proxy created below uses this evaluator.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp29p04s ppf = null;
		try {

			ProgressBean progressBean = new Mp29p04s_1(args);
			// The bean gets the same args as the frame, and the frame receives the Spin.off proxy
			// rather than the bean itself.
			ppf = new Mp29p04s((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
		} 
		catch (Exception ex) {
			logger.throwing("Mp29p04s", "main", ex);
			ex.printStackTrace();
			// ppf is still null here when the constructor threw, for example on a failed database
			// connection.
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}//  end main(String[] args)
}//  end class Mp29p04s
