/*
 * Shows a window for editing one existing row of table tartikli_jm, chosen by the code passed in
 * args[7]. The constructor copies the caller's context from args, reads settings through IniXml
 * and loads the row into three masked fields. It makes the code field unfocusable, so only the
 * description and the e-invoice code can change. OK runs ctrl_grup to reject blank fields, then
 * upd_grup to write the two editable columns for the trimmed code, then asks the parent to refresh
 * and disables itself. Results and errors appear in the poruka label.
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
 * Frame holding one unit-of-measure row for editing; its own actionPerformed is empty and each
 * button has an anonymous listener.
 */
public class Mp21p05_2 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name for help: the Help button builds helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp21p05_2";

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
	 * Set from IniXml.getConnection() twice in the constructor and again on each update in
	 * upd_grup.
	 */
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_jmjere;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_e_jmjere;

	Mp21p05_2 f1;
	Mp21p05 parent = null;
	/**
	 * Kept as a field so the OK listener can disable the button once validation has passed and the
	 * update has run.
	 */
	JButton wok = null;

	/**
	 * args needs at least eight elements: the first seven are copied into w_poduzece through
	 * w_operater, and args[7] is the code of the row to load; fewer elements throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp21p05_2(String args[], Mp21p05 prnt) {
		super();

		setTitle(Fun.Convert("Mijenjanje grupa za blagajnu"));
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
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		Fun.center(f1);

		MaskFormatter f_jmjere = null;
		MaskFormatter f_opis = null;
		MaskFormatter f_e_jmjere = null;

		try {
			// Each '*' accepts any single character; the code field holds at most three, and
			// unfilled positions show spaces, so the text is trimmed before the checks and in the
			// update.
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

		// load the selected unit of measure (args[7]) for editing
		try {
			con = IniXml.getConnection();
			// This lookup compares the column to args[7] without trimming either side, unlike the
			// where clause in upd_grup.
			String sql = "select * from tartikli_jm         where jmjere = ?";

			PreparedStatement stmt_read;
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[7]);
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is loaded; if none matches, the fields stay empty and a
			// red message is shown, and OK then fails validation on the blank code.
			if (rs.next()) {
				w_jmjere.setValue(rs.getString("jmjere"));
				w_opis.setValue(rs.getString("opis"));
				w_e_jmjere.setValue(rs.getString("e_jmjere"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// the key field cannot be edited
		w_jmjere.setFocusable(false);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0 aligned right and fields in column 1 aligned left, rows 0 to 2;
		// one constraints object is reused, so only the changed values are set before each add.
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
		// Row 14 only needs to lie below row 2; empty rows take no space, so the message sits
		// directly under the fields across both columns.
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
		wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing first drops any earlier message; once validation passes, pomrefresh is
				// called and OK is disabled whatever upd_grup returns, so upd_grup runs at most
				// once per window.
				poruka.setText(" ");
				if (ctrl_grup()) {
					upd_grup();
					if (parent != null) {
						parent.pomrefresh();
					}
					wok.setEnabled(false);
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
				// The help path goes to Fun.run as a one-element array; errors are only printed.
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

	private boolean clear_data() {

		return true;
	}

	/**
	 * Stops at the first blank field, focusing it and showing its message; w_jmjere is filled from
	 * the loaded row, so it is blank only when the load found nothing.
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
	 * Writes opis and e_jmjere for the row whose trimmed code equals the trimmed field text, so a
	 * field showing "kg " updates a row stored as "kg" or "kg "; the code column itself is never
	 * changed.
	 */
	private boolean upd_grup() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(

					"update tartikli_jm  " + "set opis      =  ? , " + "          e_jmjere  =  ?  "
							+ "where " + "            trim(jmjere)  = ? ");

			// Description and e-invoice code are stored untrimmed, padded with placeholder spaces
			// to their mask widths.
			stmt.setString(1, w_opis.getText());
			stmt.setString(2, w_e_jmjere.getText());
			stmt.setString(3, w_jmjere.getText().trim());

			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni ");

		} catch (Exception sqle) {
			// Any failure is printed to the console and reported only by returning false, which
			// the OK handler does not check.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Takes two parameters, so the JVM never uses it as a program entry point; callers use it to
	 * build the edit form and make it visible.
	 */
	public static void main(String[] args, Mp21p05 prnt) {
		Mp21p05_2 tf = new Mp21p05_2(args, prnt);
		tf.setVisible(true);
	}
}
