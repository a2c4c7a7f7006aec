/*
 * A Swing form for entering one row of the tpnets_ug table: a code, a from-amount and a to-amount
 * of the base, a fixed amount and a percentage amount. main copies seven positional arguments and
 * the IniXml settings into static fields and opens the static JDBC Connection before it builds the
 * frame. The frame closes that connection when the window closes. OK runs ctrl_dok, then ins_dok,
 * which looks the code up before inserting, and calls Ug05p02.pomrefresh only after an insert
 * succeeds. Clear puts every field back to zero.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug05p02_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Ug05p02_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The four database settings are filled by main from IniXml, each falling back to "N/A" when
	 * the key is absent, and are read before con is opened.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * This connection is shared by every instance and is opened once in main. If opening it fails
	 * it stays null, so ins_dok's prepareStatement throws, the generic catch handles it, and the
	 * user sees the write-error message.
	 */
	public static Connection con;
	/**
	 * These fields are overwritten from args[0] to args[6] at the start of main.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * These fields bind, in this order, to parameters 1 to 5 of the insert in ins_dok.
	 */
	public JFormattedTextField w_sifpnetp;
	public JFormattedTextField w_odcifre;
	public JFormattedTextField w_docifre;
	public JFormattedTextField w_fixpnetp, w_pospnetp;

	public Ug05p02_1() {

		// Create and set up the window.
		super.setTitle("Unos stopa kriznog poreza ");
		this.setSize(500, 300);
		Fun.center(this);

		// ZA PRIKAZ CJELIH BROJEVA
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// 1. CREATE VARIABLES
		// Create the text fields and set them up.
		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("#0");

		w_sifpnetp = new JFormattedTextField(f_sifra);
		w_odcifre = new JFormattedTextField(f_iznos);
		w_docifre = new JFormattedTextField(f_iznos);
		w_fixpnetp = new JFormattedTextField(f_iznos);
		w_pospnetp = new JFormattedTextField(f_iznos);

		// Every field starts at zero. The code field therefore shows "0", which ctrl_dok rejects,
		// so a code must always be typed.
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));

		// 1. CREATE TEXT FIELD LABELS
		JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
		JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp = new JLabel(
				Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp = new JLabel(
				Fun.Convert("Postotni iznos poreza : "));

		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);

		// 1. CREATE TOOL TIPS
		w_sifpnetp
				.setToolTipText(Fun.Convert("Šifra poreza"));

		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));

		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));

		w_fixpnetp
				.setToolTipText(Fun.Convert("Fiksni iznos poreza"));

		w_pospnetp
				.setToolTipText(Fun.Convert("Postotni iznos poreza"));

		// 1. CREATE COLUMS
		w_sifpnetp.setColumns(4);
		w_odcifre.setColumns(7);
		w_docifre.setColumns(7);
		w_fixpnetp.setColumns(7);
		w_pospnetp.setColumns(7);

		// 1. CREATE MESSAGES
		poruka = new JLabel(" "); // poruka
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// 2. CREATE CONTENT PANE

		// Create a text-input panel.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// 3. PREPARE CONTENT PANE - TEXT CONTROLS

		// 3.1. FIRST COLUMN = LABELS
		// 3.2. SECOND COLUMN = DATA FIELDS
		// 3.3. MESSAGE LINE BELOW, ACROSS THE WHOLE ROW

		c.anchor = GridBagConstraints.EAST;
		// A 10-pixel bottom inset spaces the rows apart. The same constraints object is reused for
		// every component, so this setting carries through to all of them.
		c.insets.bottom = 10;

		// gridplus is 0, so the four lower rows sit at grid rows 1 to 4 directly under the code
		// row.
		int gridplus = 0;
		c.fill = GridBagConstraints.NONE; // stani stupac dok se
		// komponenta ne dohvati
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpnetp, c);
		textControlsPane.add(l_sifpnetp);

		c.gridx = 0;
		c.gridy = 1 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odcifre, c);
		textControlsPane.add(l_odcifre);

		c.gridx = 0;
		c.gridy = 2 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_docifre, c);
		textControlsPane.add(l_docifre);

		c.gridx = 0;
		c.gridy = 3 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fixpnetp, c);
		textControlsPane.add(l_fixpnetp);

		c.gridx = 0;
		c.gridy = 4 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pospnetp, c);
		textControlsPane.add(l_pospnetp);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpnetp, c);
		textControlsPane.add(w_sifpnetp);

		c.gridx = 1;
		c.gridy = 1 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odcifre, c);
		textControlsPane.add(w_odcifre);

		c.gridx = 1;
		c.gridy = 2 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_docifre, c);
		textControlsPane.add(w_docifre);

		c.gridx = 1;
		c.gridy = 3 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fixpnetp, c);
		textControlsPane.add(w_fixpnetp);

		c.gridx = 1;
		c.gridy = 4 + gridplus;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pospnetp, c);
		textControlsPane.add(w_pospnetp);

		// REMAINDER makes the message span the whole row. Row 14 puts it below all fields, and the
		// empty rows between take no height in GridBagLayout.
		c.gridwidth = GridBagConstraints.REMAINDER; // zadnja u liniji za
		// poruku
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Put the text-based stuff into a vertical box
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// 4. CREATE BUTTON PANE
		// Create a button-control panel.
		JPanel buttonPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Set mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Set actions
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The previous message is blanked first so it cannot linger next to a new result.
				poruka.setText(" ");
				// The insert is attempted only when validation passes, and Ug05p02.pomrefresh is
				// called only after a successful insert.
				if (ctrl_dok()) {
					if (ins_dok())
					Ug05p02.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is built as helpDirectory + "/Ug05p02_1.pdf" and handed to
				// Fun.run. Failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);

		// The layout is set after the buttons are added. The X_AXIS BoxLayout still places them in
		// one row in the order added.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		// 5. CREATE CONTENT PANE

		// Put everything together using a vertical Box Layout.
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);

		// 6. PRVI TEXT PA GUMBI, LIJEVO DESNO - GORE
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		// 7. SET
		this.setContentPane(contentPane);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets all five fields to their starting values and moves focus back to the code field. It
	 * always returns true, and it leaves the message label untouched.
	 */
	private boolean clear_data() {
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0));
		w_docifre.setValue(new Double(0));
		w_fixpnetp.setValue(new Double(0));
		w_pospnetp.setValue(new Double(0));

		w_sifpnetp.requestFocus();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the offending field and
	 * writes the message. For example, "" fails the first check, "0" the second and "123" the
	 * third, while "12" passes. Of the amounts, only the to-amount is checked, and it must parse
	 * to more than 0.
	 */
	private boolean ctrl_dok() {
		if (w_sifpnetp.getText().trim().length() == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan."));
			return false;
		}

		if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifpnetp.getText().trim().length() > 2) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun
					.Convert("Šifra smije imati najvi{e 2 znamenki"));
			return false;
		}

		double pom = 0;
		pom = MyDouble.parseDouble(w_docifre.getText());
		if (pom <= 0) {
			w_docifre.requestFocus();
			poruka.setText(Fun.Convert("Iznos do mora biti ve\b7u0107i od 0 !"));
			return false;
		}
		return true;
	}

	/**
	 * Looks the code up in sifpnets first. If a row is found, it reports a duplicate and returns
	 * false without inserting. Otherwise it binds the five fields and inserts them.
	 */
	private boolean ins_dok() {

		try {
			// The insert names no columns, so the five values must match the table's column order:
			// code, from, to, fixed, percentage.
			PreparedStatement stmt = con
					.prepareStatement("insert into tpnets_ug values (?,?,?,?,?)");

			// Provjera da li porezni razred vec postoji ... check primary index
			String sql = " select * from tpnets_ug where         sifpnets = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Text that is not a valid integer makes parseInt throw here. The catch at the end
			// turns that into the write-error message.
			stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
				stmt_read.close();
				return false;
			}

			// INSERT ...
			stmt.setInt(1, Integer.parseInt(w_sifpnetp.getText()));

			stmt.setDouble(2, MyDouble.parseDouble(w_odcifre.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_docifre.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(w_fixpnetp.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_pospnetp.getText()));

			stmt.executeUpdate();

			// Success is shown in dark green. Each failure path inside this method sets the color
			// back to red before writing its text.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Clearing after a successful insert readies the form for the next row. The success
			// message stays, because clear_data does not touch it.
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka pri upisu podataka !"));
			return false;
		}
	}

	// M A I N ------------------------- M A I N --------------------------
	// M A I N ----------------------- M A I N ------------------------
	public static void main(String[] args) {

		// ucitaj argumente
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {

			// USTVARI FUNKCIJE INI FILE !!!!!!
			try {
				// A failure to load the settings is only printed. Execution still goes on to read
				// the options below.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Read settings from ini file

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// Make a connection to the database
			try {
				String databaseDriverName = dbDriver;
				// The driver class named in the settings is loaded reflectively before
				// DriverManager is asked for a connection. A failure at either step is printed,
				// and the frame still opens with con null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			JFrame frame = new Ug05p02_1();

			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// If the connection was never opened, con is null here. The resulting
						// exception is caught and printed.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
