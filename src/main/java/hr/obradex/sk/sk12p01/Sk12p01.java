/*
 * Lets a user change a business partner's code in the tkupci table through a small Swing window
 * with an old-code field and a new-code field. main copies seven command-line arguments into
 * static fields, loads options through IniXml, opens the shared static JDBC connection and then
 * builds the frame, so con must be set up before OK is pressed. OK calls ins_partner, which looks
 * for rows with the old code for the current store, year and company and, if any exist, rewrites
 * their code. Clear resets both fields to 0, and Help hands a PDF path to Fun.run.
 */
package hr.obradex.sk.sk12p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Sk12p01 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, shared by both code fields, so a code such as 12345
	 * is shown without a thousands separator.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Sk12p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened once in main and shared by every query; if loading the driver or connecting fails it
	 * stays null, and ins_partner then throws on con.prepareStatement and returns false.
	 */
	public static Connection con;
	/**
	 * Filled from args in main; of these, only p_trgovina, p_godina and p_poduzece are used, bound
	 * as strings to oj, godina and poduzece in both statements.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifpart1;

	/**
	 * Row count of the last update, set by ins_partner and read by the OK handler to build its
	 * message.
	 */
	int broj_slogova = 0;

	JPanel textControlsPane = null;

	public Sk12p01() {

		super.setTitle("Promijena partnera !"); 
		setSize(300, 200);
		Fun.center(this); // centriere das Fenster auf den Bildschirm

		{
			cijeli_brojevi = NumberFormat.getIntegerInstance();

			cijeli_brojevi.setGroupingUsed(false);

			w_sifpart = new JFormattedTextField(cijeli_brojevi);

			w_sifpart1 = new JFormattedTextField(cijeli_brojevi);

			JLabel w_sifpartLabel = new JLabel("Šifra partnera - stara: ");

			JLabel w_sifpart1Label = new JLabel("Šifra partnera - nova: ");

			w_sifpartLabel.setLabelFor(w_sifpart);

			w_sifpart1Label.setLabelFor(w_sifpart1);

			w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera");

			w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");

			w_sifpartLabel.setDisplayedMnemonic(KeyEvent.VK_I);

			w_sifpart.setColumns(5);

			w_sifpart1.setColumns(5);


		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			// Lay out everything

			textControlsPane = new JPanel();

			GridBagLayout gridbag = new GridBagLayout();

			GridBagConstraints c = new GridBagConstraints();

			textControlsPane.setLayout(gridbag);

			c.anchor = GridBagConstraints.EAST;

			c.fill = GridBagConstraints.NONE;

			c.weightx = 0.0;

			c.weighty = 0.0;

			c.gridx = 0;

			c.gridy = 0;

			c.gridwidth = 1;

			c.gridheight = 1;

			gridbag.setConstraints(w_sifpartLabel, c);

			textControlsPane.add(w_sifpartLabel);

			c.gridx = 0;

			c.gridy = 1;

			c.gridwidth = 1;

			c.gridheight = 1;

			gridbag.setConstraints(w_sifpart1Label, c);

			textControlsPane.add(w_sifpart1Label);

			c.anchor = GridBagConstraints.WEST;

			c.gridx = 1;

			c.gridy = 0;

			c.gridwidth = 1;

			c.gridheight = 1;

			gridbag.setConstraints(w_sifpart, c);

			textControlsPane.add(w_sifpart);

			c.gridx = 1;

			c.gridy = 1;

			// The new-code field spans three columns, while the old-code field above it spans one.
			c.gridwidth = 3;

			
			c.gridheight = 1;

			gridbag.setConstraints(w_sifpart1, c);

			textControlsPane.add(w_sifpart1);

			c.gridwidth = GridBagConstraints.REMAINDER;

			c.anchor = GridBagConstraints.CENTER;

			c.gridx = 0;

			// GridBagLayout gives empty rows no height, so row 15 places the message directly
			// below the two input rows.
			c.gridy = 15;

			gridbag.setConstraints(poruka, c);

			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		}

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set the mnemonics to alt-key combinations.
		wok.setMnemonic(KeyEvent.VK_O);

		wcancel.setMnemonic(KeyEvent.VK_C);

		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Clears any earlier message so that only this run's result is shown.
				poruka.setText(" ");

				// A true result means no exception occurred, not that a row was changed.
				// broj_slogova is 0 when the old code is not found.
				if (ins_partner()) {
					poruka.setForeground(Color.green.darker());

					poruka.setText("Promijenjeno " + broj_slogova + " slogova ");

					clear_data();
				} else {
					poruka.setForeground(Color.red);

					// Shown for every false result, which is any exception: non-numeric text in
					// either field, a null connection or an SQL error raised by the update.
					poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
				}

			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				clear_data();
			}
		});

	
		// Opens the help PDF
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String ppp[];
				ppp = new String[1];
				// With helpDirectory at its "N/A" fallback, the path becomes "N/A/Sk12p01.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);

		p.add(wcancel);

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

	public void actionPerformed(java.awt.event.ActionEvent e) {

	}
	
	
	private boolean clear_data() {

		// Both fields then show 0, so pressing OK right after clearing searches for old code 0.
		w_sifpart.setValue(new Integer(0));

		w_sifpart1.setValue(new Integer(0));

	    return true;
	}

	/**
	 * Returns false only when an exception is thrown. A missing old code still returns true, so
	 * the OK handler shows green text ("Promijenjeno 0 slogova") and clears the fields, overwriting
	 * the red "ne postoji" message set here.
	 */
	private boolean ins_partner() {
		try {
			// The update is prepared before the existence check and is closed on the success path
			// whether or not it ran.
			PreparedStatement stmt = con
					.prepareStatement("update tkupci set sifpart  = ?  where sifpart  = ?"
							+ " and oj = ?"
							+ " and godina = ?"
							+ " and poduzece = ?");

			String sql = "select * from tkupci where sifpart = ?"
					+ " and oj = ?"
					+ " and godina = ?"
					+ " and poduzece = ?";

			// getText reads the displayed text, so an empty or non-numeric field throws
			// NumberFormatException here and the method returns false before any query.
			int stara_sifra = Integer.parseInt(w_sifpart.getText());

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setInt(1, stara_sifra);
			stmt_read.setString(2, p_trgovina);
			stmt_read.setString(3, p_godina);
			stmt_read.setString(4, p_poduzece);

			ResultSet rs = stmt_read.executeQuery();

			// update only when a partner with the old code exists
			if (rs.next()) {
				// The new code is parsed only after the old code is found; an invalid new code
				// then throws, so no update runs and false is returned.
				stmt.setInt(1, Integer.parseInt(w_sifpart1.getText()));
				stmt.setInt(2, stara_sifra);
				stmt.setString(3, p_trgovina);
				stmt.setString(4, p_godina);
				stmt.setString(5, p_poduzece);
				// executeUpdate returns how many rows matched, which can be more than one if
				// several rows share the old code for this store, year and company.
				broj_slogova = stmt.executeUpdate();
			} else {
				broj_slogova = 0;
				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("Mijenjanje neuspješno => ne postoji partner sa tom šifrom"));
			}

			rs.close();

			stmt.close();

			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

			return false;
		}

	}

	public static void main(String[] args) {
		// At least seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException
		// ends main before any window opens.
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		try {
			// A failure here is only printed, and execution continues to read the options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// The second argument to get is the fallback value, so each setting that is not found
		// becomes "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;

			// Loads the JDBC driver class named in the options; if this or getConnection fails,
			// the error is printed and the window still opens with con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Sk12p01();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Releases the shared connection when the window closes; if con is null, the
					// resulting NullPointerException is caught and printed.
					con.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();

					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}

}
