/*
 * Offers the same date, OJ and button form as its sibling, for the report on employee structure by
 * age group and sex broken down by OJ. The report itself runs in Od50p13_1.main. The constructor
 * loads IniXml settings, takes seven caller arguments and builds the widgets. main_1 repeats the
 * settings load, connects through JDBC into con, then builds and shows a separate instance whose
 * closing handler closes con. The Ok listener turns the caller arguments plus the checkbox, radio
 * and date state into an 18-slot string array, and the help button opens a PDF named after
 * w_prghelp.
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

public class Od50p13 extends MyJFrame implements ActionListener {

	/**
	 * Joined with helpDirectory and ".pdf" to locate this window's help document.
	 */
	public String w_prghelp = "Od50p13";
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
	 * Doubles as the frame title and as the PDF file name built in main_1.
	 */
	public String naziv_liste = "Struktura zaposlenika prema starosnoj skupini i spolu po OJ";
	// prozor
	public JFrame frame;
	/**
	 * Placeholders of "0" until the constructor overwrites them from args[0] through args[6].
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
	 * Needs at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException before
	 * the form is built. The settings are loaded before any listener is attached, so helpDirectory
	 * is set when the help button reads it.
	 */
	public Od50p13(String[] args) {
		//
		// ovaj dio se odnosi za frejm
		//
		super.setTitle(naziv_liste);
		// Load failures are printed and ignored, so the lookups that follow still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		// The connection values read here are left unused by the constructor; the database is
		// opened only in main_1.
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
		// group2 keeps the two radio buttons exclusive; the Ok listener checks only button5.
		button4 = new JRadioButton("Šifri", true);
		button5 = new JRadioButton("Prezimenu", false);
		ButtonGroup group2 = new ButtonGroup();
		group2.add(button4);
		group2.add(button5);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		// Today becomes the end date, and the start date is computed from it on the next lines.
		w_datumdo.setValue(new Date());

		// **** pozicioniraj datumOd na prvi dan godine

		GregorianCalendar dod = new GregorianCalendar();
		// Setting day 1 and month 0 keeps the year and time, so any day of a year maps to 1
		// January of that year.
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
		// Reusing c is fine because setConstraints stores its own copy for each component.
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
		// The message label takes the rest of row 7 and is centred under the date field.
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

		// Slots 0–5 copy the caller arguments, slot 7 reflects the OJ checkbox as "1" or "0", and
		// slot 8 is fixed at "2". Slot 9 becomes "2" only when Prezimenu is chosen and otherwise
		// stays empty. Slot 10 carries the end date as typed, and slots 11–17 remain empty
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
				par[6] = "Od50p13_1";
				try {
					// Overwrites slot 6 set just above, so the operator, not the program name, is
					// passed on.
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
					// getText returns what is on screen in dd.MM.yyyy form, even if it was never
					// committed to the field's value.
					par[10] = w_datumdo.getText();
					Od50p13_1 myprg = new Od50p13_1();
					myprg.main(par);
					// Reached only when the report call returns normally; on an exception the
					// message is left as it was and the trace is printed.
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
				// With helpDirectory "help" this yields "help/Od50p13.pdf".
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
		// The horizontal BoxLayout lines Ok and Pomoć up in one row below the form.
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
	 * Repeats the argument copy and settings load of the constructor, then opens the connection
	 * before showing the window.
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
		// No separator is inserted, so a pdfDirectory of "out/" gives "out/Struktura ... po
		// OJ.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// 1. -------------------------------------
		// Load the database driver
		// --------------------------------------------------------
		try {
			// Instantiate the driver. Important for some JDBC drivers.
			String databaseDriverName = dbDriver;
			// Instantiating the named driver class ensures DriverManager can find it before
			// getConnection runs.
			Class.forName(databaseDriverName).newInstance();

			// Connect to the configured database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} // try
		catch (Exception sqle) {
			// Print an exception stack trace, and a user-friendly
			// message.
			sqle.printStackTrace();
			// On any failure con stays null; the error is printed and the window is shown anyway.
			System.out.println(sqle.getMessage());
		}
		// A second instance becomes the visible window; the one main created only carries con and
		// this listener.
		frame = new Od50p13(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// A null con, left by a failed connection, raises an exception here that is
					// caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// The window is sized at 500 by 200 and placed with Fun.center before it is made visible.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds one instance only to call main_1, which then creates and displays the visible frame.
	 */
	public static void main(String[] args) {
		Od50p13 m = new Od50p13(args);
		m.main_1(args);
	}

}
