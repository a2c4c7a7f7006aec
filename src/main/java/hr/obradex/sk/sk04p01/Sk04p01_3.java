/*
 * Shows one interest-type record from table tvrkam in a read-only window and deletes it when OK is
 * pressed. main takes the company, level, warehouse, store, year, status and operator from args[0]
 * to args[6], loads connection settings through IniXml and opens the shared static connection
 * before it builds the frame. The constructor reads the row keyed by args[7] and the current
 * company. The OK handler checks the code with ctrl_plac, deletes the row with del_sifplac and
 * then calls Sk04p01.pomrefresh. The static fields must be set by main first, because the
 * constructor already uses con and w_poduzece.
 */
package hr.obradex.sk.sk04p01;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk04p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Integer-only format with grouping turned off, so a code such as 1234 shows as "1234" rather
	 * than with a separator, which keeps the character count tested in ctrl_plac equal to the
	 * digit count.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Sk04p01_3";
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
	 * One connection shared by the constructor, del_sifplac and the window listener; it stays null
	 * if opening fails in main.
	 */
	public static Connection con;
	/**
	 * Context values default to "0" until main overwrites them from args; w_poduzece limits both
	 * the read and the delete to the current company.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line under the fields: red for errors, green after a successful delete.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// kontrole

	public JFormattedTextField w_sifplac;

	public JFormattedTextField w_nazplac;

	public Sk04p01_3(String[] args) {
		super();
		super.setTitle("Brisanje vrsta kamata");
		// create the formatted text field
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		// defaults
		w_sifplac.setValue(Integer.valueOf(0));
		w_nazplac.setValue("");
		// labels
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra kamate : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv kamate : "));
		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);
		// tip
		w_sifplac.setToolTipText(Fun.Convert("[ifra kamate"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv kamate"));
		// message
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// dohvati
		w_sifplac.setValue(Integer.valueOf(Integer.parseInt(args[7])));
		try {
			String sql = "select * from tvrkam where sifkam = ?  and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Binds the raw args[7] string, not the parsed number, so for "07" the query uses "07"
			// while the field shows 7.
			stmt_read.setString(1, args[7]);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// read data
				w_nazplac.setValue(rs.getString("nazkam"));
			} else {
				// If no row matches, the name stays empty and OK remains enabled.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta kamate misteriozno nestala postoji !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both fields are read-only, so OK can only act on the code passed in args[7].
		w_sifplac.setEditable(false);
		w_nazplac.setEditable(false);
		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);
		// Create the controls pane
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		JPanel pane = textControlsPane;
		pane.setLayout(gridbag);

		// labele (lijeva strana)
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		pane.add(l_sifplac);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		pane.add(l_nazplac);
		// tekst polja (desna strana)
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		pane.add(w_sifplac);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		pane.add(w_nazplac);
		// message
		c.gridwidth = GridBagConstraints.REMAINDER;// - last in the row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 2 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the message
		// sits directly under the fields across both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		pane.add(poruka);
		// sets the panel border
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Create the panel with two panes vertically
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// botun panel
		JPanel p = new JPanel();

		// ok button
		final JButton wok = new JButton("OK");
		// cancel button
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		// help button
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// dogadjaji

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The order is: validate, delete, refresh the calling screen, report. A failed
				// check leaves its own message from ctrl_plac.
				if (ctrl_plac() == true) {
					// The refresh and the success message below follow only when del_sifplac
					// succeeded.
					if (del_sifplac() == false) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
						return;
					}
					// pomoc metoda u Sk04p01 za refresh panela
					Sk04p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci brisani !"));
					// OK stays disabled after a successful delete, so the same row cannot be
					// deleted twice from this window.
					wok.setEnabled(false);
				}
			}
		});

		// cancel
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sets the code to 0, which ctrl_plac then rejects. Because the fields are
				// read-only, OK cannot succeed after Clear.
				clear_data();
			}
		});
		// help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// Builds the help path from helpDirectory plus the class's help name, e.g.
				// helpDirectory "/h" gives "/h/Sk04p01_3.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ok, cancel, help
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// clear data private
	private boolean clear_data() {
		w_sifplac.setValue(Integer.valueOf(0));
		w_nazplac.setValue("");
		return true;
	}

	// control sifplac private
	private boolean ctrl_plac() {
		// The checks run in order: empty text, text equal to "0", more than 2 characters. So "5"
		// and "99" pass, while "0" and "123" fail, and each failure puts focus back on the code
		// field.
		if (w_sifplac.getText().trim().length() == 0) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre kamate je obavezan"));
			return false;
		} else if (w_sifplac.getText().trim().compareTo("0") == 0) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra kamate ne mo`e biti 0 !"));
			return false;
		} else if (w_sifplac.getText().trim().length() > 2) {
			w_sifplac.requestFocus();
			poruka.setText(Fun.Convert("[ifra kamate smije imati najvi{e 2 znamenki"));
			return false;
		}
		return true;
	}

	// brisanje tvrkam private
	private boolean del_sifplac() {
		try {
			// Deletes by code text and company. The row count from executeUpdate is not checked,
			// so true means only that no exception was thrown.
			PreparedStatement stmt = con.prepareStatement("delete from tvrkam    where sifkam = ?   and poduzece= ?");
			stmt.setString(1, w_sifplac.getText().trim());
			stmt.setString(2, w_poduzece);
			// The log entry is written before the delete runs. If progLog throws, the catch
			// returns false and no delete is sent.
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_prghelp,
					System.getProperty("user.name") + "  Bri\u0161em  " + stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// MAIN
	public static void main(String[] args) {
		// Expects at least eight arguments: indexes 0 to 6 are read here, and index 7 is read by
		// the constructor.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting falls back to "N/A" when its key is absent from the loaded options.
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
			// Loads the JDBC driver class named in the settings before asking DriverManager for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		final JFrame frame = new Sk04p01_3(args);
		// Closes the shared connection when the user closes the window; a null con is caught and
		// printed here.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}		// main
}
