/*
 * Shows a form for adding or editing one contract type in tipugo, keyed by company and type code,
 * and writes it through one static JDBC connection. main copies the caller's arguments into static
 * fields, loads the options and opens the connection before it builds the frame. The constructor
 * needs that order, because it reads p_sifra to pick the title and mode, and in edit mode it
 * queries con for the description. On OK, ctrl_all checks the fields, ins_data or upd_data writes
 * the row, and Ug30p01.pomrefresh() updates the caller's list.
 */
package hr.obradex.ug.ug30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Entry form for a contract type of tipugo. Ug30p01 starts it for adding (seven arguments) and for
 * editing (an eighth argument, the type code); an edit keeps the code and changes the description.
 */
public class Ug30p01_1 extends MyJFrame implements ActionListener {

	public static String w_prghelp = "Ug30p01_1";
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
	 * Opened in main before the frame is built and closed in windowClosing; every statement of the
	 * form goes through it.
	 */
	public static Connection con;

	/**
	 * Caller context from args[0] to args[6]; here only p_poduzece is read, as the company key of
	 * every statement, so it must hold an integer.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Empty in add mode and the type code in edit mode; the title, the lock on the code field,
	 * ctrl_all, clear_data and the choice between ins_data and upd_data all test its length.
	 */
	public static String p_sifra = "";

	JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_tipugo = null;
	public JTextArea w_opisugo = null;

	public Ug30p01_1(final String[] args) {
		// p_sifra must already be set by main when the frame is built, or the form opens in the
		// wrong mode.
		super.setTitle(p_sifra.length() == 0 ? "Unos tipa ugovora" : "Mijenjanje tipa ugovora");
		setSize(650, 260);
		Fun.center(this);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// The pattern has no grouping, so a code such as 1500 stays the plain text "1500" for
		// Fun.Str2Int; the starting value 0 means no code entered, and ctrl_all rejects it.
		w_tipugo = new JFormattedTextField(new DecimalFormat("##0"));
		w_tipugo.setValue(new Integer(0));
		w_opisugo = new JTextArea(3, 45);
		w_opisugo.setLineWrap(true);
		JScrollPane opis_pane = new JScrollPane(w_opisugo);

		final JLabel l_tipugo = new JLabel(Fun.Convert("[ifra tipa ugovora"));
		final JLabel l_opisugo = new JLabel(Fun.Convert("Opis"));
		l_tipugo.setLabelFor(w_tipugo);
		l_opisugo.setLabelFor(w_opisugo);
		w_tipugo.setToolTipText(Fun.Convert("[ifra tipa ugovora"));
		w_tipugo.setColumns(3);

		// editing: the code comes from the list and stays, the description is read
		if (p_sifra.length() > 0) {
			// Edit mode: p_sifra must hold an integer. The code is shown and locked, so upd_data
			// keys on p_sifra and not on the field.
			w_tipugo.setValue(new Integer(Integer.parseInt(p_sifra)));
			w_tipugo.setEditable(false);
			try {
				final PreparedStatement stmt_read = con.prepareStatement(
						"select opisugo from tipugo where poduzece = ? and tipugo = ?");
				stmt_read.setInt(1, Integer.parseInt(p_poduzece));
				stmt_read.setInt(2, Integer.parseInt(p_sifra));
				ResultSet rs = stmt_read.executeQuery();
				// No row means the type went away after the list was shown; the description stays
				// empty and the red message says so.
				if (rs.next()) {
					w_opisugo.setText(Fun.myGetString(rs, "opisugo"));
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Tip ugovora misteriozno nestao !!!)) "));
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}

		JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Add mode inserts and then empties the form for the next entry, while edit mode updates
		// and leaves the fields as they are; the list refresh runs after every attempt that passed
		// ctrl_all, whether the write succeeded or not.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					boolean ok = p_sifra.length() == 0 ? ins_data() : upd_data();
					if (ok && p_sifra.length() == 0) clear_data();
					Ug30p01.pomrefresh();
				}
			}
		});

		// In edit mode Clear keeps the locked code, because clear_data resets the code only when
		// p_sifra is empty.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each name on the left of these rules is the key a component is added under below, so a
		// rename must change both places; the buttons sit at the bottom around form.hcenter, with
		// the status line just above Clear.
		final String[] constraints = new String[] {
				"l_tipugo.top=form.top+30", "l_tipugo.left=form.left+20",
				"w_tipugo.top=l_tipugo.top", "w_tipugo.left=l_tipugo.right+20",
				"l_opisugo.top=l_tipugo.bottom+10", "l_opisugo.left=form.left+20",
				"opis_pane.top=l_opisugo.top", "opis_pane.left=w_tipugo.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_tipugo", l_tipugo);
		textControlsPane.add("w_tipugo", w_tipugo);
		textControlsPane.add("l_opisugo", l_opisugo);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(final ActionEvent e) {
	}

	private boolean clear_data() {
		if (p_sifra.length() == 0) w_tipugo.setValue(new Integer(0));
		w_opisugo.setText("");
		w_tipugo.requestFocus();
		return true;
	}

	/**
	 * The code must be non-zero and the description filled; a new code must not exist yet.
	 */
	private boolean ctrl_all() {
		// Turning the status line red first makes each failure message show red. The checks run as
		// code, then description, then existence, and the first failure moves the focus to its
		// field and returns false.
		poruka.setForeground(Color.red);
		if (Fun.Str2Int(w_tipugo.getText().trim()) == 0) {
			w_tipugo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre tipa ugovora je obavezan ! "));
			return false;
		}
		if (w_opisugo.getText().trim().length() == 0) {
			w_opisugo.requestFocus();
			poruka.setText(Fun.Convert("Unos opisa je obavezan ! "));
			return false;
		}
		if (p_sifra.length() > 0) return true;
		// Add mode only: a row with the same company and code would be a duplicate. A database
		// error also returns false, which leaves the status line blank and sends the details to
		// the console.
		try {
			final PreparedStatement stmt_read = con.prepareStatement(
					"select * from tipugo where poduzece = ? and tipugo = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_tipugo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			if (postoji) {
				w_tipugo.requestFocus();
				poruka.setText(Fun.Convert("Tip ugovora ve} postoji ! "));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes company, code and trimmed description, the last through Fun.safeSetString with 255.
	 * It returns false on any exception, so the OK handler then keeps the form filled.
	 */
	private boolean ins_data() {
		try {
			final PreparedStatement stmt = con.prepareStatement(
					"insert into tipugo (poduzece, tipugo, opisugo) values (?,?,?)");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_tipugo.getText().trim()));
			Fun.safeSetString(stmt, 3, w_opisugo.getText().trim(), 255);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Only the description changes; the key is p_sifra, the code the form was opened with.
	 */
	private boolean upd_data() {
		try {
			final PreparedStatement stmt = con.prepareStatement(
					"update tipugo set opisugo = ? where poduzece = ? and tipugo = ?");
			Fun.safeSetString(stmt, 1, w_opisugo.getText().trim(), 255);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_sifra));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Arguments 0 to 6 must all be present; a further argument switches the form to edit mode.
	 */
	public static void main(final String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// adding passes seven arguments, editing an eighth with the type code
		p_sifra = args.length > 7 ? args[7].trim() : "";

		try {
			// Failures here are only printed; each setting below falls back to "N/A" when it is
			// missing.
			IniXml.IniXml();
		} catch (final Exception ep) {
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
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is built only after the connection attempt, since the edit-mode constructor
		// queries con; closing the window closes it.
		final JFrame frame = new Ug30p01_1(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true);
	}
}
