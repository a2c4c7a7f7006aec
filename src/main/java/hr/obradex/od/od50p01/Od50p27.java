/*
 * Collects options for a per-worker report on length of service and age, and hands them to
 * Od50p27_1 as a string array. main builds one instance and calls main_1 on it; main_1 reads
 * settings through IniXml, opens a JDBC connection into that instance, then builds and shows a
 * second Od50p27 from the same args. Closing the shown window closes the connection held by the
 * instance that ran main_1. The constructor copies the seven caller arguments, builds the date
 * fields, three radio groups and a checkbox, and wires the Ok and help buttons.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but each button has its own anonymous listener, so the class-level
 * actionPerformed receives nothing from the buttons built here.
 */
public class Od50p27 extends MyJFrame implements ActionListener {

	/* naziv pdf datoteke s uputama */
	public String w_prghelp = "Od50p27";
	/**
	 * Help PDFs are looked up in this directory, joined with "/" and w_prghelp when the help
	 * button is pressed.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Filled only by main_1, as pdfDirectory followed directly by naziv_liste and ".pdf", with no
	 * separator added between them.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four database settings are read from IniXml with "N/A" as the fallback, and main_1
	 * passes them straight to the driver lookup and DriverManager.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Assigned only in main_1, on the instance that runs it; the frame that main_1 creates and
	 * shows keeps its own con null.
	 */
	public Connection con;
	public JFrame frame;
	/**
	 * The p_ values start as "0" or "" and are replaced by caller arguments 0 to 6 in the
	 * constructor and again in main_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";

	/* pomocne varijable */
	public String naziv_liste = "Rekapit. radnog staža i godina starosti po radnicima";
	/* varijable objekata */
	protected JLabel poruka;

	/**
	 * Set to the first of January of the year in w_doddatum, but it is never added to the panel or
	 * read when Ok is pressed.
	 */
	private JFormattedTextField w_oddatum;
	private JFormattedTextField w_doddatum;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;
	private JRadioButton button4;
	private JRadioButton button5;
	private JRadioButton button6;
	private JRadioButton button7;
	private JRadioButton button8;
	private JRadioButton button9;
	private JCheckBox b_oj;

	/**
	 * args must hold at least seven elements, or the copies below throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Od50p27(final String[] args) {
		super.setTitle("Rekapit. radnika prema statusu stalni/sezonac");
		// ------------------konstruktor-------------------------
		try {
			// A failure to load the settings is only printed; construction goes on and the reads
			// below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// podatci o user?u
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		// -----------------definicija
		// komponenti-----------------------------
		final SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		this.w_oddatum = new JFormattedTextField(f_datum);
		this.w_doddatum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		this.b_oj = new JCheckBox();
		// Nine radio buttons in three rows: worker status (all, active, left), sort order (code,
		// surname, arrival) and worker type (all, seasonal, permanent), each row starting with its
		// first choice selected.
		this.button1 = new JRadioButton("Svi radnici", true);
		this.button2 = new JRadioButton("Aktivni", false);
		this.button3 = new JRadioButton("Otišli", false);
		this.button4 = new JRadioButton("Šifri", true); // sort
		this.button5 = new JRadioButton("Prezimenu", false);
		this.button6 = new JRadioButton("Dolasku", false);
		this.button7 = new JRadioButton("Svi radnici", true);
		this.button8 = new JRadioButton("Sezonci", false);
		this.button9 = new JRadioButton("Stalni", false);
		// Each ButtonGroup keeps at most one of its buttons selected, which is what lets the Ok
		// handler map each row to a single code.
		final ButtonGroup group = new ButtonGroup();
		group.add(this.button1);
		group.add(this.button2);
		group.add(this.button3);
		final ButtonGroup group2 = new ButtonGroup();
		group2.add(this.button4);
		group2.add(this.button5);
		group2.add(this.button6);
		final ButtonGroup group3 = new ButtonGroup();
		group3.add(this.button7);
		group3.add(this.button8);
		group3.add(this.button9);
		// ---- roll back dana

		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -5);

		// The end date defaults to the current moment; its text is what Ok passes on.
		this.w_doddatum.setValue(new java.util.Date());

		final GregorianCalendar cal1 = new GregorianCalendar();
		// Starts from the end date, moves to day 1 and month 0, and keeps the year and time of
		// day, so a mid-year end date gives the first of January of that same year.
		cal1.setTime((java.util.Date) this.w_doddatum.getValue());
		// postavi dan na prvi u mjesecu
		cal1.set(Calendar.DATE, 1);
		// postavi miseca na mjesec pocetka periodu
		cal1.set(Calendar.MONTH, 0);
		// work around
		final java.util.Date odset = new java.util.Date();
		odset.setTime(cal1.getTimeInMillis());
		// set od datuma
		this.w_oddatum.setValue(odset);

		final JLabel bl_oj = new JLabel("Podaci po OJ");
		final JLabel w_oddatumLabel = new JLabel("Od datuma");
		final JLabel w_doddatumLabel = new JLabel("Do datuma");

		this.b_oj.setToolTipText("Radnike pokazati po OJ?");
		this.b_oj.setSelected(true);
		// labels to identify the components
		w_oddatumLabel.setLabelFor(this.w_oddatum);
		w_doddatumLabel.setLabelFor(this.w_doddatum);
		this.w_doddatum.setToolTipText("Datum do kojega se listaju podaci");
		this.w_doddatum.setColumns(6);
		this.poruka = new JLabel("                                      ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ----------------definiraj
		// layout---------------------------------------
		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; GridBagLayout copies it at
		// setConstraints, so changing gridx or gridy afterwards does not move components already
		// placed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Components sit on odd rows 1, 3, 5, 7 and 9, and the radio buttons use columns 0, 2 and
		// 4.
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doddatumLabel, c);
		textControlsPane.add(w_doddatumLabel);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_doddatum, c);
		textControlsPane.add(this.w_doddatum);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button1, c);
		textControlsPane.add(this.button1);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button2, c);
		textControlsPane.add(this.button2);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button3, c);
		textControlsPane.add(this.button3);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button4, c);
		textControlsPane.add(this.button4);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button5, c);
		textControlsPane.add(this.button5);

		c.gridx = 4;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button6, c);
		textControlsPane.add(this.button6);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button7, c);
		textControlsPane.add(this.button7);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button8, c);
		textControlsPane.add(this.button8);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.button9, c);
		textControlsPane.add(this.button9);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_oj, c);
		textControlsPane.add(bl_oj);
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.b_oj, c);
		textControlsPane.add(this.b_oj);

		// The message label takes the rest of row 9 from column 0, centred, the same row as the OJ
		// checkbox.
		c.gridwidth = GridBagConstraints.REMAINDER; // last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// sastavljanje panela za tipke
		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		final JPanel buttonPane = new JPanel();
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton("Clear");
		final JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		// listeneri
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slot layout: 0-5 are the caller values, 6 the operator, 7 the OJ flag, 8 status,
				// 9 sort, 10 end date text, and 11 worker type; slots 12-17 stay empty strings.
				final String[] par = new String[18];
				par[0] = par[1] = par[2] = par[3] = par[4] = par[5] = par[6] = par[7] = par[8] = par[9] = par[10] = par[11] = par[12] = par[13] = par[14] = par[15] = par[16] = par[17] = "";
				par[0] = Od50p27.this.p_poduzece;
				par[1] = Od50p27.this.p_nivo;
				par[2] = Od50p27.this.p_skladiste;
				par[3] = Od50p27.this.p_trgovina;
				par[4] = Od50p27.this.p_godina;
				par[5] = Od50p27.this.p_status;
				// This value is replaced by p_operater inside the try, so Od50p27_1 never receives
				// the program name in slot 6.
				par[6] = "Od50p27_1"; // prg

				try {
					par[6] = Od50p27.this.p_operater;

					// "1" asks for the listing by organisational unit, "0" for without it.
					if (Od50p27.this.b_oj.isSelected() == true) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					// Each group starts with one button selected and its ButtonGroup allows no
					// second one, so only one of the three assignments in each group takes effect,
					// giving "1", "2" or "3".
					if (Od50p27.this.button1.isSelected()) {
						par[8] = "1";
					}
					if (Od50p27.this.button2.isSelected()) {
						par[8] = "2";
					}
					if (Od50p27.this.button3.isSelected()) {
						par[8] = "3";
					}
					if (Od50p27.this.button4.isSelected()) {
						par[9] = "1";
					}
					if (Od50p27.this.button5.isSelected()) {
						par[9] = "2";
					}
					if (Od50p27.this.button6.isSelected()) {
						par[9] = "3";
					}
					// Passes the text as shown in dd.MM.yyyy form, not the parsed Date, so an edit
					// not yet committed by the field is still sent as typed.
					par[10] = Od50p27.this.w_doddatum.getText();
					if (Od50p27.this.button7.isSelected()) {
						par[11] = "1";
					}
					if (Od50p27.this.button8.isSelected()) {
						par[11] = "2";
					}
					if (Od50p27.this.button9.isSelected()) {
						par[11] = "3";
					}

					// poziv glavnog programa
					final Od50p27_1 myprg = new Od50p27_1();
					myprg.main(par);
					Od50p27.this.poruka.setForeground(Color.red);
					Od50p27.this.poruka.setText("");
				} catch (final Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

			}

		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// The single-element array holds the full path of the help PDF, and Fun.run
				// receives it as its whole argument list.
				final String[] ppp = { Od50p27.this.helpDirectory + "/" + Od50p27.this.w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}

		});
		// Only Ok and help are placed in the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);

		final BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);
		final JPanel contentPane = new JPanel();
		final BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);

		contentPane.add(buttonPane);
		this.setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; nothing registers this instance as a listener in this class.
	 */
	public void actionPerformed(final ActionEvent e) {

	}

	/**
	 * Repeats the argument copy and settings read of the constructor on this instance, then opens
	 * the connection and shows a new frame.
	 */
	public void main_1(final String[] args) {
		// ---------deklaracije-------------------

		// podatci o user?u
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		// ---------------------------------------
		// postavke iz ini datoteke
		try {
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// With pdfDirectory read as "N/A", the name becomes "N/A" followed by the list title and
		// ".pdf".
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";
		// ----------------spajanje na bazu
		// ---------------------------------------
		try {
			final String databaseDriverName = this.dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed and con stays null, so the later close in windowClosing
			// throws and its catch prints that too.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// -------------------------definiraj
		// frame------------------------------------
		this.frame = new Od50p27(args);
		this.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					// Od50p27.this is the instance that ran main_1, so this closes the connection
					// opened above, not one belonging to the shown frame.
					Od50p27.this.con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed 500 by 200 size, centred by Fun.center before it becomes visible.
		this.frame.setSize(500, 200);
		Fun.center(this.frame);
		this.frame.setVisible(true);
	}

	public static void main(final String[] args) {

		// Building m here already creates a full set of components; main_1 then builds the window
		// that is actually shown.
		final Od50p27 m = new Od50p27(args);
		m.main_1(args);
	}
}
