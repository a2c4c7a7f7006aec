/*
 * Adds one plan-type row (company, code, name) to table i_tvrplan from a small Swing form. The
 * constructor copies seven caller values, reads options through IniXml and opens one JDBC
 * connection in con, which stays open until the window closes. It then builds a grid with the code
 * field, the name field and a message label. OK runs ctrl_plac and then ins_sifplac. That check
 * looks for a row with the same code and company before inserting, then clears the form. After
 * that the parent window's pomrefresh runs.
 */
package hr.obradex.in.in01p01;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class In01p01_1 extends MyJFrame implements ActionListener {
	// ----------------------------------------------------------
	// Uvođenje "šifrarnika" vrsta plana
	// ----------------------------------------------------------
	public String w_prghelp = "In01p01_1";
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
	 * Opened once in the constructor, used by ins_sifplac for every OK, and closed by the
	 * windowClosing listener; if opening failed it stays null and each later call on it throws.
	 */
	public Connection con;
	// ----------------------------------------------------------
	// Podaci potrebni iz programa pozivatelja i iz programa.opc
	// ----------------------------------------------------------
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	// -----------------------------------------------------------------
	// Definicije pomoćnih varijabli
	// ----------------------------------------------------------
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifplan;
	public JFormattedTextField w_nazplan;
	/**
	 * Holds this same frame; it is used for sizing, centering and registering the close listener.
	 */
	In01p01_1 f1;
	/**
	 * Calling list window; it may be null, and the OK handler checks for that before calling
	 * pomrefresh.
	 */
	In01p01 parent = null;

	/**
	 * args must hold at least seven elements, indexes 0 to 6, or the copies below throw
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public In01p01_1(String[] args, In01p01 prnt) throws ParseException {

		// ----------------- definicije ostalih varijabli
		// -------------------------
		super.setTitle("Dodavanje nove vrste plana");
		parent = prnt;
		f1 = this;
		f1.setSize(550, 240);
		Fun.center(f1);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// --------------- procitaj program.opc -------------------------
		try {
			// A failure loading the options is only printed, and the reads below still run; each
			// get passes "N/A" as its second argument.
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

		// ------------------ otvori bazu ---------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class named by dbDriver registers it so DriverManager can
			// resolve dbUrl; any failure here or in getConnection is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------- definiraj zatvaranje prozora --------------

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// The connection lives as long as the window, so it is released here; a
					// failure to close is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ------------------- definiraj panel za tekstualne informacije -----
		DecimalFormat f_sifpla = new DecimalFormat("###0");
		// Each '*' in the mask accepts any character, so the mask length is the most characters
		// the name field can hold.
		final MaskFormatter f_nazplan = new MaskFormatter(
				"**************************************************************************************************************************************************************************");
		w_sifplan = new JFormattedTextField(f_sifpla);
		w_nazplan = new JFormattedTextField(f_nazplan);
		// The code starts at 0, which ctrl_plac rejects, so the user must type a real code before
		// OK can insert.
		w_sifplan.setValue(new Integer(0));
		w_nazplan.setValue(new String(""));
		JLabel l_sifplan = new JLabel(Fun.Convert("[ifra plana "));
		JLabel l_nazplan = new JLabel(Fun.Convert("Naziv plana "));
		l_sifplan.setLabelFor(w_sifplan);
		l_nazplan.setLabelFor(w_nazplan);
		w_sifplan.setToolTipText(Fun.Convert("[ifra plana"));
		w_nazplan.setToolTipText(Fun.Convert("Naziv plana"));
		w_sifplan.setColumns(5);
		w_nazplan.setColumns(35);
		// --------------- definiraj prostor za poruku --------------------
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ------------------ definiraj osnovni prozor ----------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// c is reused for every component, so this 5-pixel top inset carries over to all later
		// placements.
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplan, c);
		textControlsPane.add(l_sifplan);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplan, c);
		textControlsPane.add(l_nazplan);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplan, c);
		textControlsPane.add(w_sifplan);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplan, c);
		textControlsPane.add(w_nazplan);
		// REMAINDER lets the message span the rest of the row; gridy 14 only puts it below rows 0
		// and 1, because empty GridBag rows take no space.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// -------------------- kreiraj lijevi panel sa ta dva prozora ------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// ------------------ definiraj prostor za tipke -------------------------

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier message so only the outcome of this press is shown.
				poruka.setText(" ");
				// Insertion runs only after validation passes; ins_sifplac writes its own success
				// or duplicate message into poruka.
				if (ctrl_plac()) {
					ins_sifplac();
					if (parent != null)
						parent.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets both fields to their starting values; the message label keeps its current
				// text.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run gets a one-element array holding the help PDF path; any exception it
				// throws is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		// ------------ kreiraj glavni panel i popuni ------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(this);

	}

	// *------------------ ActionListener ---------------------------------------

	public void actionPerformed(ActionEvent e) {
		// tipke imaju vlastite slušače
	}

	// *------------------- Clear data ---------------------------------------

	private boolean clear_data() {

		// Puts the form back to its starting state, code 0 and empty name; it returns true.
		w_sifplan.setValue(new Integer(0));
		w_nazplan.setValue(new String(""));

		return true;

	}

	// *------------------- Check input data ---------------------------------------

	private boolean ctrl_plac() {

		// Checks run in order and the first failure focuses its field, sets poruka and returns
		// false. For example, "12345" passes the empty and zero checks but fails the length check,
		// so 9999 is the largest code accepted.
		if (w_sifplan.getText().trim().length() == 0) {
			w_sifplan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
			return false;
		}
		// Only text that is exactly "0" after trimming is caught here.
		if (w_sifplan.getText().trim().compareTo("0") == 0) {
			w_sifplan.requestFocus();
			poruka.setText(Fun.Convert("[ifra  ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifplan.getText().trim().length() > 4) {
			w_sifplan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
			return false;
		}
		if (w_nazplan.getText().trim().length() == 0) {
			w_nazplan.requestFocus();
			poruka.setText(Fun.Convert("Naziv plana obavezan"));
			return false;
		}

		return true;

	}

	// *------------------- Insert data  ---------------------------------------

	private boolean ins_sifplac() {

		// Reads first and inserts only when no row has the same sifplan and poduzece, so a code
		// can repeat across companies but not within one.
		try {
			PreparedStatement stmt = con.prepareStatement(
					"insert into i_tvrplan (poduzece, sifplan, nazplan)  values (?,?,?)");

			String sql = "select nazplan from i_tvrplan where  sifplan = ? and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A code text that does not parse as an int throws here; the catch below prints it and
			// returns false without changing poruka.
			stmt_read.setInt(1, Integer.parseInt(w_sifplan.getText()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// A matching row means a duplicate: a red message is shown and nothing is inserted.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Plan ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifplan.getText()));
			// The name is trimmed before saving, so padding typed into the masked field is not
			// stored.
			stmt.setString(3, w_nazplan.getText().trim());

			stmt.executeUpdate();
			// Success is shown in dark green; the duplicate branch sets red again before its own
			// message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// The form is reset and the code field refocused so the next plan can be typed at
			// once.
			clear_data();
			w_sifplan.requestFocus();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Create the GUI and show it.
	 */
	public static void main(String[] args, In01p01 prnt) throws ParseException {

		In01p01_1 tf = new In01p01_1(args, prnt);

		tf.setVisible(true);

	}
}
