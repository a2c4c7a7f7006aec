/*
 * Swing form that adds one row (operator, program, id, value) to the tuserprop table. main reads
 * seven positional arguments and XML options, opens the static JDBC connection and builds the
 * frame. The constructor reads the same arguments again and lays out the fields. Pressing OK runs
 * ctrl_program, which requires the program to exist in tprg for the company. Only then does
 * ins_slog reject an existing (operator, program, id) key or insert the row, after which
 * Mp52p01.pomrefresh() is called whatever ins_slog returned. The static con must be open before OK
 * is pressed, because both checks use it.
 */
package hr.obradex.mpvp.mp52p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp52p01_1 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	public static String w_prghelp = "Mp52p01_1";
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
	 * Shared by ctrl_prg and ins_slog and closed when the window closes; it stays null if opening
	 * it in main fails, and then each query throws, which the catch blocks turn into a false
	 * result.
	 */
	public static Connection con;

	public JFormattedTextField w_username, w_prog, w_id, w_value;

	public String werrmsg = "";
	protected JLabel poruka;
	public static String username;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), otherwise an ArrayIndexOutOfBoundsException is thrown; ParseException can only
	 * come from the MaskFormatter patterns.
	 */
	public Mp52p01_1(String args[]) throws ParseException {

		// prihvat parametara iz glavnog programa
		super.setTitle("Dodavanje novog user property");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		username = System.getProperty("user.name");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// A '*' mask position accepts any character, so the mask only caps the length at 22
		// characters; unfilled positions show the formatter's placeholder, which is why every read
		// below trims the text.
		MaskFormatter mf_username = new MaskFormatter("**********************");
		MaskFormatter mf_prog = new MaskFormatter("**********************");
		MaskFormatter mf_id = new MaskFormatter("**********************");
		MaskFormatter mf_value = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");

		w_username = new JFormattedTextField(mf_username);
		w_prog = new JFormattedTextField(mf_prog);
		w_id = new JFormattedTextField(mf_id);
		w_value = new JFormattedTextField(mf_value);

		// The operator field shows the OS login name, and both the duplicate check and the insert
		// in ins_slog use that field's value.
		w_username.setValue(new String(username.trim()));
		w_prog.setValue(new String(""));
		w_id.setValue(new String(""));
		w_value.setValue(new String(""));

		// The first argument must parse as an integer or construction fails with
		// NumberFormatException; this also means p_poduzece is numeric by the time ctrl_prg
		// inlines it into SQL.
		Tprg_Combo Cprg = new Tprg_Combo(w_prog, 25,
				Integer.parseInt(p_poduzece));

		JLabel l_username = new JLabel(Fun.Convert("Operater    "));
		JLabel l_prog = new JLabel(Fun.Convert("Program     "));
		JLabel l_id = new JLabel(Fun.Convert("Id          "));
		JLabel l_value = new JLabel(Fun.Convert("Vrijednost  "));

		l_username.setLabelFor(w_username);
		l_prog.setLabelFor(w_prog);
		l_id.setLabelFor(w_id);
		l_value.setLabelFor(w_value);

		// Tekst pored gui komponente

		w_username
				.setToolTipText(Fun
						.Convert("Operater za kojeg unosimo vrijednost"));
		w_prog.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));
		w_value.setToolTipText(Fun.Convert("Vrijednost"));

		// The operator cannot be typed over, so inserts are always made for the login name set
		// above.
		w_username.setEditable(false);

		w_username.setColumns(10);
		w_prog.setColumns(15);
		w_id.setColumns(15);
		w_value.setColumns(35);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// =========== TEXT POLJA ===========

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_username, c);
		textControlsPane.add(l_username);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_prog, c);
		textControlsPane.add(l_prog);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_id, c);
		textControlsPane.add(l_id);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_value, c);
		textControlsPane.add(l_value);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_username, c);
		textControlsPane.add(w_username);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prog, c);
		textControlsPane.add(w_prog);

		// The combo sits right-aligned in columns 2–3 of the program row, beside w_prog, and the
		// anchor is set back to WEST afterwards for the remaining fields.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Cprg, c);
		textControlsPane.add(Cprg);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_id, c);
		textControlsPane.add(w_id);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_value, c);
		textControlsPane.add(w_value);

		// REMAINDER lets the message span the full row; gridy 14 still lands directly under row 3
		// because GridBagLayout gives empty rows no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Add some space around text entry area
		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// Add the text entry area to a panel with a boxed layout
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// =========== PRIPREMA OKRUZENJA =============
		// Add the buttons
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// operater se ne mijenja, fokus ide na program
		w_username.addFocusListener(new FocusAdapter() {

			// Any focus that reaches the read-only operator field is passed on, so tabbing or
			// clicking leaves the caret in the program field.
			public void focusGained(FocusEvent e) {

				w_prog.requestFocus();

			}
		});

		wok.addActionListener(new ActionListener() {// Inner class

			public void actionPerformed(ActionEvent e) {
				// Clearing the message first keeps an earlier error or success text from showing
				// next to the result of this attempt.
				poruka.setText(" ");
				if (ctrl_program()) {
					ins_slog();
					Mp52p01.pomrefresh();

				}

			}// End of actionPerformed
		});

		wcancel.addActionListener(new ActionListener() {// Inner class

			public void actionPerformed(ActionEvent e) {
				clear_data();

			}// End of actionPerformed
		});

		// Handler za pomo}
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Help is the PDF named after w_prghelp inside helpDirectory, e.g.
				// "<helpDirectory>/Mp52p01_1.pdf"; a failure to open it is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// =========== CONTENT PANE ===========

		// Put everything together in a vertical box layout.
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // End of constructor

	public void actionPerformed(ActionEvent e) {

	}

	// ====================================================================================
	// == ostale metode
	// ====================================================================================

	private boolean clear_data() {

		// The operator field is left alone, so after a clear only program, id and value are empty
		// and focus returns to the program.
		w_id.setValue(new String(""));
		w_prog.setValue(new String(""));
		w_value.setValue(new String(""));
		w_prog.requestFocus();
		return true;
	}

	/**
	 * CONTROL OF PROGRAM
	 */
	private boolean ctrl_program() {

		if (!ctrl_prg())
			return false;

		return true;
	}

	/**
	 * VALIDACIJA POSTOJANJA PROGRAMA u bazi
	 */
	private boolean ctrl_prg() {
		try {

			// The company number is inlined while the program code is bound as a parameter;
			// trimming removes the mask's padding, so "P1" plus spaces matches a stored "P1".
			String sql = "select * from tprg "
					+ "where  poduzece =  "
					+ p_poduzece
					+ " and prg  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_prog.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// Any matching row is enough; closing the statement also closes its ResultSet, per
			// JDBC.
			if (rs.next()) {
				stmt_read.close();
				return true;
			} else {
				w_prog.requestFocus();
				poruka.setText(Fun.Convert("Program ne postoji !"));
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * SQL INSERT TUSERPROP
	 */
	private boolean ins_slog() {
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tuserprop (  username   ,   prog       ,   id         ,   value      )  values (?,?,?,?)");
			// The key for the duplicate check is (username, prog, id); value is not part of it, so
			// a second insert of the same three keys with a new value is refused rather than
			// updated.
			String sql = "select * from tuserprop " + "where  username     = ?"
					+ " and prog     = ?"
					+ " and id       = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_username.getText().trim());
			stmt_read.setString(2, w_prog.getText().trim());
			stmt_read.setString(3, w_id.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// The colour is reset to red because a previous successful insert leaves the label
				// green.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Slog ve} postoji !! "));
				stmt_read.close();
				return false;
			} else {
				stmt.setString(1, w_username.getText().trim());
				stmt.setString(2, w_prog.getText().trim());
				stmt.setString(3, w_id.getText().trim());
				stmt.setString(4, w_value.getText().trim());
				// Reached only when the select found no row; the four parameters use the same
				// trimmed texts that the duplicate check used, so the check and the insert agree
				// on the key.
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				stmt_read.close();
				// Clearing after success overwrites nothing in poruka, so "Podaci dodani" stays
				// visible while the fields are emptied for the next entry.
				clear_data();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Start aplikacije
	 */

	public static void main(String[] args) throws ParseException {

		// prihvat parametara iz glavnog programa
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// prihvat parametara iz xml-a
		try {
			// If the XML options cannot be loaded the error is printed and start-up continues, and
			// each lookup below then falls back to "N/A".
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

		// define database driver
		try {

			String databaseDriverName = dbDriver;
			// Loading the class by name registers the JDBC driver; if this or getConnection fails,
			// the error is printed, con stays null and the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Create and set up the window.
		JFrame frame = new Mp52p01_1(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing the window closes the shared connection; when con was never opened
					// the resulting exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.
		frame.pack();
		// pack() runs first so the frame has its final size before Fun.center is applied.
		Fun.center(frame);
		frame.setVisible(true);
	}

}
// End Of Class
