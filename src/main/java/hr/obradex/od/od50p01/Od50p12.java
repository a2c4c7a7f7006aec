/*
 * Builds a Swing window for the report on employee structure by age group and sex. It reads
 * settings through IniXml, takes seven caller arguments, and offers an end date, an OJ checkbox,
 * and Ok and Pomoć buttons. main constructs one instance and calls main_1 on it. main_1 reloads
 * the settings, opens a JDBC connection held in con, and shows a second, freshly built window that
 * closes con when it is closing. Ok packs the arguments and widget values into a string array for
 * Od50p12_1.main, and Pomoć opens a help PDF through Fun.run.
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
import java.util.Date;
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

public class Od50p12 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button puts it under helpDirectory and adds ".pdf".
	 */
	public String w_prghelp = "Od50p12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * Serves as the window title and, in main_1, as the PDF file name.
	 */
	public String naziv_liste = "Struktura zaposlenika prema starosnoj skupini i spolu";
	// prozor
	public JFrame frame;
	/**
	 * These "0" defaults last only until the constructor copies args[0] to args[6] over them.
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

	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JRadioButton button4;
	private JRadioButton button5;
	private JCheckBox b_oj;

	/**
	 * args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException before
	 * any widget exists. Settings load first so the directory fields are filled before the
	 * listeners that read them are attached.
	 */
	public Od50p12(String[] args) {
		//
		// ovaj dio se odnosi za frejm
		//
		super.setTitle(naziv_liste);
		// A failed IniXml load is only printed, so the lookups below still run against whatever
		// opcije then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		// The db* values read here are not used by the constructor; only main_1 opens the
		// connection with them.
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_oj = new JCheckBox();
		// Both radio buttons share group2, so selecting one clears the other; only button5's state
		// is read, by the Ok listener.
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// The end date starts at today, and the start date below is derived from it, so this must
		// run first.
		w_datumdo.setValue(new Date());

		// **** pozicioniraj datumOd na prvi dan godine

		GregorianCalendar dod = new GregorianCalendar();
		// Moves to day 1 of month 0 of the same year and keeps the time of day, so a today of 14
		// June becomes 1 January of that year.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		// **** spremi pocetni datum

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// **** labele - text
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		b_oj.setToolTipText("Radnike pokazati po OJ?");
		b_oj.setSelected(true);
		// **** labele - tekst, datum itd

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Datum  do kojega se listaju podaci");
		w_datumdo.setColumns(6);

		// poruka
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// **** kreiraj panel

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so later changes to c leave components already placed untouched.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		// *** labela Do datuma
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		// *** w_datumdo
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// REMAINDER makes the message label span the rest of row 7, centred beneath the date row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// **** lijevi panel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// **** donji panel
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Slots 0–5 pass the caller arguments through, slot 7 is "1" or "0" from the OJ checkbox,
		// and slot 8 is always "2". Slot 9 is "2" only when Prezimenu is selected and otherwise
		// stays empty. Slot 10 is the end-date text in dd.MM.yyyy form, and slots 11–17 stay empty
		// strings.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//
				// kreiraj niz parametara
				//
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od50p12_1";
				try {
					// Replaces the value written to slot 6 just above, so the report receives the
					// operator.
					par[6] = p_operater;
					if (b_oj.isSelected()) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					par[8] = "2";
					if (button5.isSelected()) {
						par[9] = "2";
					}
					// Reads the displayed text, not the parsed Date, so an edited but uncommitted
					// value is sent as typed.
					par[10] = w_datumdo.getText();
					Od50p12_1 myprg = new Od50p12_1();
					myprg.main(par);
					// Runs only after the report call returns; an exception skips it and is only
					// printed.
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// ---------------------------------------------
		// cancel
		// ----------------------------------------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		// ***********
		// *** help
		// ***********
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];
				// A helpDirectory of "help", for example, gives "help/Od50p12.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ...................................
		// dodaj buttone u panel p
		// ...................................
		p.add(wok);
		// Ok and Pomoć sit side by side in a horizontal row beneath the date panel.
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	// ****************************************
	// *** END CONSTRUCTOR
	// ****************************************

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Takes the same seven arguments as the constructor and repeats the settings load, so it can
	 * open the database with the values current at launch.
	 */
	public void main_1(String args[]) {
		//
		// uzmi parametre
		//
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		// Joins directory and title with no separator, so pdfDirectory must end in its own
		// separator: "out/" gives "out/Struktura ... spolu.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// 1. -------------------------------------
		// Load the database driver
		// --------------------------------------------------------
		try {
			// Instantiate the driver. Important for some JDBC drivers.
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name makes it available to
			// DriverManager before the connection is requested.
			Class.forName(databaseDriverName).newInstance();

			// Connect to the configured database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} // try
		catch (Exception sqle) {
			// Print an exception stack trace, and a user-friendly
			// message.
			sqle.printStackTrace();
			// A failed load or connection leaves con null, and the window still opens.
			System.out.println(sqle.getMessage());
		}
		// The window shown is this new instance, not the one main built, so its widgets come from
		// its own constructor; con and the close handler stay with this object.
		frame = new Od50p12(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection never opened, con is null here, and the resulting
					// exception is caught and printed like any close error.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// Fixed at 500 by 200, placed by Fun.center, then shown.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Entry point; the instance built here only runs main_1, which creates and shows the window
	 * the user sees.
	 */
	public static void main(String[] args) {
		Od50p12 m = new Od50p12(args);
		m.main_1(args);
	}

}
