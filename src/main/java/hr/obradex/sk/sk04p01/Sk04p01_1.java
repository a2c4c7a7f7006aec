/*
 * Shows a Swing form for adding a new tvrkam row, made of a sifkam code and a nazkam name, for the
 * company given as args[0]. main copies the seven launch arguments into static fields, reads the
 * configuration through IniXml, opens the static connection, and then builds and shows the frame;
 * closing the window closes that connection. OK first runs ctrl_plac, which checks the code's
 * format and that the code is not yet used for this company, and only then add_sifplac, which
 * inserts the row. On success the form calls Sk04p01.pomrefresh, shows a green message and clears
 * the fields; every failure leaves a red message in poruka.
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk04p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format without grouping, so a code such as 1000 shows as "1000" rather than with a
	 * separator, and the length check counts digits only.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Sk04p01_1";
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
	 * Opened by main before the frame is built; ctrl_plac and add_sifplac both use it, and the
	 * window listener closes it.
	 */
	public static Connection con;
	/**
	 * Company key, taken from args[0], that binds both the duplicate lookup and the insert.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line: red for validation and SQL errors, dark green after a successful insert.
	 */
	protected JLabel poruka;
	public String werrmsg = "";


	public JFormattedTextField w_sifplac;

	public JFormattedTextField w_nazplac;

	public Sk04p01_1(String[] args) {
		super();
		super.setTitle("Dodavanje vrsta kamata");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Integer-formatted field; the validation and the insert read its text, not its value.
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		w_sifplac.setValue(Integer.valueOf(0));
		w_nazplac.setValue("");
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra kamate : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv kamate : "));
		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);
		w_sifplac.setToolTipText(Fun.Convert("[ifra kamate"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv kamate"));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		JPanel pane = textControlsPane;
		pane.setLayout(gridbag);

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
		// REMAINDER starting at gridx 0 lets the message span the whole width. gridy 14 only
		// places it below rows 0 and 1, because empty GridBag rows take no height.
		c.gridwidth = GridBagConstraints.REMAINDER;// - last in the row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		pane.add(poruka);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resetting to a blank red message first keeps an earlier success text from
				// staying on screen after a failed attempt.
				poruka.setText(" ");
				poruka.setForeground(Color.red);
				// && short-circuits, so the insert runs only after validation passes; whichever
				// step fails leaves its own message and keeps the typed values.
				if (ctrl_plac() == true && add_sifplac() == true) {
					Sk04p01.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Podaci dodani"));
					// Clearing after success readies the form for the next code, while the green
					// message stays visible.
					clear_data();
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
				String ppp[] = new String[1];
				// The help file is helpDirectory + "/" + "Sk04p01_1.pdf", handed to Fun.run.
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

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Puts the code back to 0 and the name to empty. It always returns true, and no caller uses
	 * the result.
	 */
	private boolean clear_data() {
		w_sifplac.setValue(Integer.valueOf(0));
		w_nazplac.setValue("");
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, moving focus to the code field: empty
	 * text, then exactly "0", then more than two characters. For example, "7" and "42" go on to
	 * the lookup, "0" fails the second check and "123" the third. A code already present for
	 * w_poduzece fails last. A database error also returns false, with its message shown.
	 */
	private boolean ctrl_plac() {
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
		try {
			// Looks up the same (sifkam, poduzece) pair that the insert will write; any row found
			// blocks the insert.
			PreparedStatement stmt_read = con.prepareStatement("select * from tvrkam where sifkam = ?  and poduzece= ?");
			stmt_read.setString(1, w_sifplac.getText().trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt_read.close();
			if (ima) {
				w_sifplac.requestFocus();
				poruka.setText(Fun.Convert("Vrsta kamate ve} postoji !! "));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts the trimmed text of both fields; the name is not checked, so it can be empty. Any
	 * exception returns false and shows the driver's message.
	 */
	private boolean add_sifplac() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tvrkam (poduzece, sifkam, nazkam) values (?, ?, ?)");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifplac.getText().trim());
			stmt.setString(3, w_nazplac.getText().trim());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Needs at least seven arguments. Only w_poduzece (args[0]) is used by the queries; the others
	 * are just stored.
	 */
	public static void main(String[] args) {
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
			Class.forName(databaseDriverName).newInstance();
			// If loading the driver or connecting fails, con stays null and the error is only
			// printed; later lookups then fall into their catch blocks and report there.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		final JFrame frame = new Sk04p01_1(args);
		frame.addWindowListener(new WindowAdapter() {
			// Releases the shared connection when the user closes the window.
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
		// Called after pack so the frame's final size is known when it is centred.
		Fun.center(frame);
		frame.setVisible(true);
	}		// main
}
