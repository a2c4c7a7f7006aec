/*
 * Shows a small window for adding a unit of measure to table tartikli_jm through three masked text
 * fields: the unit code, its description and its e-invoice unit code. The constructor copies the
 * caller's context from args, reads settings through IniXml, builds the form and wires three
 * buttons. OK runs ctrl_grup, which rejects any blank field, then ins_grup, which looks for an
 * existing code and inserts only when none is found, then asks the parent window to refresh.
 * Results and errors are shown in the poruka label under the fields.
 */
package hr.obradex.mpvp.mp21p05;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame that collects one new unit-of-measure row; it implements ActionListener, but its own
 * actionPerformed is empty and each button gets its own anonymous listener.
 */
public class Mp21p05_1 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name for help: the Help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp21p05_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Taken from IniXml.getConnection() in ins_grup, and reassigned on every insert attempt.
	 */
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Status line under the fields, set red for errors and darker green after a successful insert.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_jmjere;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_e_jmjere;

	Mp21p05_1 f1;
	/**
	 * May be null, in which case no refresh is requested after OK.
	 */
	Mp21p05 parent = null;

	/**
	 * args must hold at least seven elements, copied in order into w_poduzece through w_operater;
	 * a shorter array throws ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Mp21p05_1(String args[], Mp21p05 prnt) {
		super();

		setTitle(Fun.Convert("Dodavanje grupa za blagajnu"));
		parent = prnt;
		f1 = this;

		f1.setSize(550, 200);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// If IniXml.IniXml() throws, the trace is printed and construction goes on with
			// whatever IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		Fun.center(f1);

		// Each '*' in a MaskFormatter pattern accepts any one character, so w_jmjere takes at most
		// three; unfilled positions show the default placeholder, a space, which is why every read
		// of the text below trims it.
		MaskFormatter f_jmjere = null;
		MaskFormatter f_opis = null;
		MaskFormatter f_e_jmjere = null;

		try {
			f_jmjere = new MaskFormatter("***");
			f_opis = new MaskFormatter("**************************************************");
			f_e_jmjere = new MaskFormatter("**********");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		w_jmjere = new JFormattedTextField(f_jmjere);
		w_opis = new JFormattedTextField(f_opis);
		w_e_jmjere = new JFormattedTextField(f_e_jmjere);

		// Starting each field with an empty String gives the formatter a String value to edit
		// rather than null.
		w_jmjere.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_e_jmjere.setValue(new String(""));

		JLabel l_jmjere = new JLabel(Fun.Convert("Jmjere (artikli) "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis jedinice mjere  "));
		JLabel l_e_jmjere = new JLabel(Fun.Convert("Jmjere u E-ra\u010dunu"));

		w_jmjere.setToolTipText(Fun.Convert("Jedinica mjere iz artikala"));
		w_opis.setToolTipText(Fun.Convert("[Opis jedinice mjere "));
		w_e_jmjere.setToolTipText(Fun.Convert("Jedinica mjere iz e-ra\u010duna"));

		w_jmjere.setColumns(3);
		w_opis.setColumns(20);
		w_e_jmjere.setColumns(7);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Column 0 holds the three labels aligned right and column 1 the fields aligned left, rows
		// 0 to 2; one constraints object is reused, so only the changed values are set before each
		// add.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_jmjere, c);
		textControlsPane.add(l_jmjere);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_e_jmjere, c);
		textControlsPane.add(l_e_jmjere);
//  ------------------------------------------------------------
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_jmjere, c);
		textControlsPane.add(w_jmjere);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_e_jmjere, c);
		textControlsPane.add(w_e_jmjere);
//  ------------------------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 only has to lie below row 2; empty rows take no space, so the message sits
		// directly under the last field, spanning both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing the message first keeps an older error or success text from standing
				// beside a new attempt; pomrefresh is called once validation passes, whatever
				// ins_grup returns.
				poruka.setText(" ");
				if (ctrl_grup()) {
					ins_grup();
					if (parent != null) {
						parent.pomrefresh();
					}
				}
			} // public void actionPerformed(ActionEvent e) {
		}); // wok.addActionListener(new ActionListener() {

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		}); // wcancel.addActionListener(new ActionListener() {

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help path goes to Fun.run as a one-element array; any exception from it is
				// only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // whelp.addActionListener(new ActionListener(){

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Create contentPane panel
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		// Add control panels to contentPane and set as contentPane
		contentPane.add(leftPane);
		contentPane.add(p);
		this.setContentPane(contentPane);

		Fun.center(this);

	}

	// Required by ActionListener
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resets all three fields to empty Strings; the Clear button ignores the return value.
	 */
	private boolean clear_data() {
		w_jmjere.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_e_jmjere.setValue(new String(""));

		return true;
	}

	/**
	 * Checks the fields in screen order and stops at the first blank one, focusing it and showing
	 * its message; a field holding only placeholders, such as "   " in w_jmjere, trims to "" and
	 * fails here.
	 */
	private boolean ctrl_grup() {

// (1)
		if (w_jmjere.getText().trim().compareTo("") == 0) {
			w_jmjere.requestFocus();
			poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan"));
			return false;
		}

// (2)
		if (w_opis.getText().trim().compareTo("") == 0) {
			w_opis.requestFocus();
			poruka.setText(Fun.Convert("Unos opisa jedinice mjere je obavezan"));
			return false;
		}

// (3)
		if (w_e_jmjere.getText().trim().compareTo("") == 0) {
			w_e_jmjere.requestFocus();
			poruka.setText(Fun.Convert("Unos jedinice mjere za e-ra\u010dun je obavezan"));
			return false;
		}

		return true;
	}

	/**
	 * Returns false on a duplicate code or on any exception, and true after the insert.
	 */
	private boolean ins_grup() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(

					"insert into tartikli_jm  " + "(jmjere, opis, e_jmjere )  " + "values "
							+ "(?,?,?)");

			// refuse a unit of measure that already exists
			String sql = "select * from tartikli_jm " + "where  trim(jmjere) = ?";

			PreparedStatement stmt_read;

			// Both the stored column and the parameter are trimmed, so typing "kg" (field text "kg
			// ") matches a row stored as "kg" or "kg ".
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_jmjere.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			// A match stops the insert: the message turns red, focus returns to the code field and
			// stmt is never executed.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Jedinica mjere ve\u0107 postoji !! "));
				w_jmjere.requestFocus();
				stmt_read.close();
				return false;
			}

			// Values are stored as the fields show them, untrimmed, so a short code keeps its
			// trailing placeholder spaces up to the mask width.
			stmt.setString(1, w_jmjere.getText());
			stmt.setString(2, w_opis.getText());
			stmt.setString(3, w_e_jmjere.getText());

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Takes two parameters, so the JVM never uses it as a program entry point; callers use it to
	 * build the form and make it visible.
	 */
	public static void main(String[] args, Mp21p05 prnt) {
		Mp21p05_1 tf = new Mp21p05_1(args, prnt);
		tf.setVisible(true);
	}
}
