/*
 * A Swing window for adding one record (company, code, name) to the tjbiljeznik table. The
 * constructor takes seven positional arguments, loads settings through IniXml and opens one JDBC
 * connection, which the window keeps until it is closed. OK runs ctrl_indik to check the fields,
 * then ins_indik, which looks for an existing row with the same code and company before it
 * inserts. After a successful insert the form is cleared and the parent window is asked to
 * refresh. Clear resets both fields, and Help passes the path of a PDF to Fun.run.
 */
package hr.obradex.sk.sk01p04;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Results are shown in the poruka label rather than in dialogs, so each step reports by setting
 * that label's text and colour.
 */
public class Sk01p04_1 extends MyJFrame implements ActionListener {

	String w_prghelp = "Sk01p04";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	/**
	 * These hold args[0] to args[6]; w_poduzece is later parsed as an int and used as the company
	 * key in both SQL statements.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	protected JLabel poruka;

	String werrmsg = "";

	JFormattedTextField w_sifra;
	JFormattedTextField w_naziv;
	Sk01p04_1 f1;
	Sk01p04 parent = null;

	public Sk01p04_1(String[] args, Sk01p04 prnt) {

		super.setTitle("Dodavanje javnog bilježnika");
		parent = prnt;
		f1 = this;

		f1.setSize(750, 200);

		// The caller must pass at least seven elements, otherwise ArrayIndexOutOfBoundsException
		// is thrown before any component is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A failure here is only printed, and construction goes on to read the settings below.
		try {
			hr.obradex.util.IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		// If the driver or connection fails, con stays null. The window still opens, but OK then
		// shows a NullPointerException in the message line and the close handler prints one.
		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class registers it with DriverManager, as JDBC
			// drivers do, so getConnection can find it for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection is shared by every query the window makes and is closed only here, when
		// the window closes.
		f1.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		hr.obradex.util.Fun.center(f1);

		// The pattern "##0" has no grouping and no fraction digits, so a whole number such as 42
		// is shown as "42", which is the text ctrl_indik and ins_indik read.
		DecimalFormat f_sifra = new DecimalFormat("##0");

		w_sifra = new JFormattedTextField(f_sifra);
		w_naziv = new JFormattedTextField();

		// The starting value displays as "0", which ctrl_indik rejects, so the user has to type a
		// code before OK can insert anything.
		w_sifra.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		JLabel l_sifra = new JLabel(hr.obradex.util.Fun.Convert("[ifra  : "));
		JLabel l_naziv = new JLabel(hr.obradex.util.Fun.Convert("Naziv  : "));
		l_sifra.setLabelFor(w_sifra);
		l_naziv.setLabelFor(w_naziv);

		w_sifra.setToolTipText(hr.obradex.util.Fun.Convert("[ifra "));
		w_naziv.setToolTipText(hr.obradex.util.Fun.Convert("Naziv "));

		w_sifra.setColumns(5);
		w_naziv.setColumns(60);

		// poruka is the single status line: red for errors, and ins_indik switches it to dark
		// green after an insert and back to red on failure.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/**** TXTPANE-1 *****/
		JPanel textControlsPane = new JPanel();
		// Labels go in column 0 anchored east and fields in column 1 anchored west, so each label
		// sits flush against its field.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0; // reset to 0
		c.weighty = 0.0; // reset to 0

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifra, c);
		textControlsPane.add(l_sifra);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		// sifra
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifra, c);
		textControlsPane.add(w_sifra);

		// naziv

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		// poruka

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		// The message row spans the rest of the row and is centred; GridBagLayout gives the empty
		// rows between 2 and 13 no height, so row 14 sits directly under the name field.
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/**** LEFP *****/

		// Put the text controls in the left-hand column
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		/**** BOTTOMPANE *****/

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(hr.obradex.util.Fun.Convert("Clear"));
		JButton whelp = new JButton(hr.obradex.util.Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clearing the message first keeps an old error or success text from staying next to a new
		// result.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The parent list is refreshed only after an insert that succeeded.
				if (ctrl_indik()) {
					if (ins_indik() && parent != null) {
						parent.pomrefresh();
					}

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				/*** pomoc ***/
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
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

		/**** CONTENT *****/

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		hr.obradex.util.Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Also called after a successful insert, leaving the form ready for the next record; it always
	 * returns true.
	 */
	private boolean clear_data() {

		w_sifra.setValue(new Integer(0));
		w_naziv.setValue(new String(""));

		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which moves focus to the field and writes
	 * the message. For example, "0" is rejected as zero, "1234" as longer than three characters,
	 * and "15" with an empty name as missing the name.
	 */
	private boolean ctrl_indik() {

		// Sifra			Not null

		if (w_sifra.getText().trim().length() == 0) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Unos {ifre je obavezan"));
			return false;
		} else if (w_sifra.getText().trim().compareTo("0") == 0) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Šifra ne mo`e biti 0 !"));
			return false;
		} else if (w_sifra.getText().trim().length() > 3) {
			w_sifra.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Šifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// Naziv			Not Null
		else if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setText(hr.obradex.util.Fun.Convert("Naziv je obavezan"));
			return false;
		}

		return true; // kad je sve ok
	}

	/**
	 * Returns true only after executeUpdate completes; any exception, including a
	 * NumberFormatException from parsing the code or company, is caught below and returns false.
	 */
	private boolean ins_indik() {

		try {

			PreparedStatement stmt = null;
			stmt = con
					.prepareStatement("insert into tjbiljeznik (poduzece,sifbilj,nazbilj) values (?,?,?)");

			/** Dal vec ima zapis ? **/
			String sql = "select * from tjbiljeznik"
					+ " where  sifbilj = ?"
					+ " and "
					+ "poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifra.getText()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			// A row with this code in this company already exists, so nothing is inserted and
			// false keeps the parent from refreshing.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun
						.Convert("Podatak sa tom šifrom ve} postoji !! "));
				stmt_read.close();
				return false;
			} else {
				// Parameter order follows the insert's column list (company, code, name), which
				// differs from the lookup, where the code comes first.
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifra.getText()));
				stmt.setString(3, w_naziv.getText());
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");

				stmt_read.close();
				clear_data();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.toString());
			return false;
		}
	}

	/**
	 * The extra Sk01p04 parameter means this is not the JVM entry point; the parent window calls
	 * it to open the form.
	 */
	public static void main(String[] args, Sk01p04 prnt) {

		Sk01p04_1 tf = new Sk01p04_1(args, prnt);
		tf.setVisible(true);

	}

}
