/*
 * Opens a Swing form that edits the base-amount range and the fixed and percentage tax values of
 * one row in the tpnetp table, keyed by sifpnetp. main copies seven context arguments into static
 * fields, loads settings through IniXml, opens the static JDBC connection con, and only then
 * builds the frame, whose constructor needs con. The constructor takes the key from args[7], reads
 * the row into the form and lays out the fields and buttons. OK runs ctrl_dok and then ins_dok,
 * which writes the row back and, on success, calls Od05p01.pomrefresh(). The shared connection is
 * closed when the window closes.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

@SuppressWarnings("serial")
public class Od05p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Od05p01_2";
	/**
	 * These locations are filled by main from the IniXml options, each defaulting to "N/A" when
	 * the key is missing.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Connection settings read by main; con is opened once there and then used by the constructor
	 * and by ins_dok.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;

	/**
	 * Context values copied by main from args[0] to args[6] before the frame is built.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Status line: red text for errors, dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	// Polja
	public JFormattedTextField w_sifpnetp;
	public JFormattedTextField w_odcifre;
	public JFormattedTextField w_docifre;
	public JFormattedTextField w_fixpnetp;
	public JFormattedTextField w_pospnetp;

	/**
	 * args must hold at least eight elements, because args[7] is the key of the row to edit.
	 */
	public Od05p01_2(String[] args) {
		super.setTitle(Fun.Convert("Mijenjanje stopa poreza iz neto pla}a"));

		setSize(500, 300);
		Fun.center(this);

		// Brojevi
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Amounts show two decimals with grouping every three digits, so 12345.5 displays as
		// 12,345.50 in a locale that groups with a comma. Codes use a plain integer.
		DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("#0");

		// Polja
		w_sifpnetp = new JFormattedTextField(f_sifra);
		w_odcifre = new JFormattedTextField(f_iznos);
		w_docifre = new JFormattedTextField(f_iznos);
		w_fixpnetp = new JFormattedTextField(f_iznos);
		w_pospnetp = new JFormattedTextField(f_iznos);

		// These zero defaults stay in place when the read below finds no row or fails.
		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0.0));
		w_docifre.setValue(new Double(0.0));
		w_fixpnetp.setValue(new Double(0.0));
		w_pospnetp.setValue(new Double(0.0));

		JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
		JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
		JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
		JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

		l_sifpnetp.setLabelFor(w_sifpnetp);
		l_odcifre.setLabelFor(w_odcifre);
		l_docifre.setLabelFor(w_docifre);
		l_fixpnetp.setLabelFor(w_fixpnetp);
		l_pospnetp.setLabelFor(w_pospnetp);

		w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
		w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
		w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
		w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
		w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

		// puni podatke
		w_sifpnetp.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		try {
			// read table
			String sql;
			// The key is taken from the field's formatted text, so key 7 gives "sifpnetp = 7".
			// Only the first returned row is used.
			sql = " select * from tpnetp where "
					+ "        sifpnetp = " + w_sifpnetp.getText();

			// If main could not connect, con is null; the resulting exception is caught below and
			// shown in poruka, and the form still opens.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				w_odcifre.setValue(new Double(rs.getDouble("odcifre")));
				w_docifre.setValue(new Double(rs.getDouble("docifre")));
				w_fixpnetp.setValue(new Double(rs.getDouble("fixpnetp")));
				w_pospnetp.setValue(new Double(rs.getDouble("pospnetp")));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Porez misteriozno nestao !)) "));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Gre\u0161ka pri \u010ditanju podataka: " + sqle.getMessage());
		}

		// The key is read-only, and the focus listener below forwards any focus it gets to
		// w_odcifre.
		w_sifpnetp.setEditable(false);

		w_sifpnetp.setColumns(4);
		w_odcifre.setColumns(7);
		w_docifre.setColumns(7);
		w_fixpnetp.setColumns(7);
		w_pospnetp.setColumns(7);

		w_sifpnetp.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// preskace polje
				w_odcifre.requestFocus();
			}
		});

		// ........................................ raspored u PANEL

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Lijeva strana
		c.anchor = GridBagConstraints.EAST;
		// The single constraints object c is reused for every component; setConstraints stores a
		// copy, so changing c afterward does not move components that were already placed.
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpnetp, c);
		textControlsPane.add(l_sifpnetp);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_odcifre, c);
		textControlsPane.add(l_odcifre);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_docifre, c);
		textControlsPane.add(l_docifre);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fixpnetp, c);
		textControlsPane.add(l_fixpnetp);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pospnetp, c);
		textControlsPane.add(l_pospnetp);

		// Desna strana
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpnetp, c);
		textControlsPane.add(w_sifpnetp);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odcifre, c);
		textControlsPane.add(w_odcifre);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_docifre, c);
		textControlsPane.add(w_docifre);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_fixpnetp, c);
		textControlsPane.add(w_fixpnetp);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pospnetp, c);
		textControlsPane.add(w_pospnetp);

		// bljesak
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(
				5, // top
				5, // left
				5, // bottom
				5))); // right

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		// gore
		leftPane.add(textControlsPane); // GridBagLayout

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		// This button runs clear_data, which zeroes every field including the key.
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// The list in Od05p01 is refreshed only when ins_dok succeeds.
				if (ctrl_dok() == true) {

					if (ins_dok() == true) {
						Od05p01.pomrefresh();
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
			public void actionPerformed(ActionEvent event) {

				String ppp[] = new String[1];

				// For example, a helpDirectory of "/help" gives "/help/Od05p01_2.pdf"; this
				// one-element array is passed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp
						+ ".pdf";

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
		// dole

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets all five fields to zero. The returned value is always true and is ignored by its
	 * caller. After a clear the key reads "0", so a following OK stops at the zero-key check in
	 * ctrl_dok.
	 */
	private boolean clear_data() {

		w_sifpnetp.setValue(new Integer(0));
		w_odcifre.setValue(new Double(0.0));
		w_docifre.setValue(new Double(0.0));
		w_fixpnetp.setValue(new Double(0.0));
		w_pospnetp.setValue(new Double(0.0));

		// Focus lands on the key field, and its focus listener passes it straight on to w_odcifre.
		w_sifpnetp.requestFocus();

		return true;

	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the field, sets the message
	 * and returns false. The key must be non-empty, not "0" and at most two characters. The upper
	 * bound, as parsed by MyDouble.parseDouble, must be above zero. The lower bound and the two
	 * tax fields are not checked.
	 */
	private boolean ctrl_dok() {

		if (w_sifpnetp.getText().trim().length() == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return (false);
		}
		
		if (w_sifpnetp.getText().trim().compareTo("0") == 0) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return (false);
		}
		
		// The key is formatted without grouping, so key 100 shows as "100" (three characters) and
		// is rejected.
		if (w_sifpnetp.getText().trim().length() > 2) {
			w_sifpnetp.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
			return (false);
		}

		double pom = 0;
		pom = MyDouble.parseDouble(w_docifre.getText());
		if (pom <= 0) {
			w_docifre.requestFocus();
			poruka.setText(Fun
					.Convert("Iznos do mora biti ve\u0107i od 0 !"));
			return (false);
		}

		return (true);
	}

	/**
	 * The four amounts are bound to the placeholders in the same order as the SET list, and the
	 * key is appended to the SQL text from the field. The number of updated rows is not inspected,
	 * so success depends only on no exception being thrown.
	 */
	private boolean ins_dok() {

		String sql;

		try {

			sql = " UPDATE tpnetp "
					+ "       SET odcifre   =  ? , "
					+ "       docifre   =  ? , "
					+ "       fixpnetp  =  ? , "
					+ "       pospnetp  =  ?  " + "    where " + "                         sifpnetp = "
					+ w_sifpnetp.getText();

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setDouble(1, MyDouble.parseDouble(w_odcifre.getText()));
			stmt.setDouble(2, MyDouble.parseDouble(w_docifre.getText()));
			stmt.setDouble(3, MyDouble.parseDouble(w_fixpnetp.getText()));
			stmt.setDouble(4, MyDouble.parseDouble(w_pospnetp.getText()));
			
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Gre\u0161ka pri promjeni podataka: " + sqle.getMessage());
			return (false);
		}
		return (true);

	}

	/**
	 * Expects args[0] to args[6] as context values plus args[7] as the key, which is passed on to
	 * the constructor. Setup order matters: settings, then the connection, then the frame.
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

			try {
				// A settings load failure is only printed; the reads below then fall back to their
				// "N/A" defaults if the option values are absent.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije
					.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije
					.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// Get a connection to the database
			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before DriverManager is asked for the
				// connection. On failure con stays null and the frame is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Create the SWING GUI and show it
			// Create the JFrame
			JFrame frame = new Od05p01_2(args);
			// Closes the shared connection when the window is closing; the exception thrown when
			// con is null is caught and printed.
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

			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} // end main

} // end class

// eof
