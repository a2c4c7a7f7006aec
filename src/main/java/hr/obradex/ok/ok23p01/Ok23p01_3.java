/*
 * Shows one article row of the tartikli_ok table in a read-only form and deletes it when the user
 * confirms. The constructor reads connection options through IniXml, opens a JDBC connection,
 * builds the form, fills it from the row selected by company, year and article code, and wires the
 * buttons. OK runs ctrl_all, which checks the shown values and looks up the drink type, tax group
 * and goods group, and then ins_data, which deletes the row inside a transaction that the OK
 * handler commits or rolls back. Closing the window closes the connection and asks the parent to
 * refresh.
 */
package hr.obradex.ok.ok23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PiceHrana_Combo;
import hr.obradex.util.Tpica_Combo;
import hr.obradex.util.Tporgru_Combo;
import hr.obradex.util.TrobgrupOk_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ok23p01_3 extends MyJFrame {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ok23p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * Session values copied from the constructor's args; company and year key every query, and
	 * company also scopes the tax and goods group lookups.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	/**
	 * Status line under the form: dark green for success, red for errors.
	 */
	JLabel poruka;

	/**
	 * Its pomrefresh is called when this window closes.
	 */
	Ok23p01 parent;
	/**
	 * Lets the anonymous listeners reach the window to hide and close it.
	 */
	Ok23p01_3 frame;
	String werrmsg = "";
	JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jmjere;
	final JFormattedTextField w_vrsta;
	final JFormattedTextField w_tippica;
	final JFormattedTextField w_sifpor;
	final JFormattedTextField w_robgru;
	public PiceHrana_Combo Chrana;
	public Tpica_Combo Ctippica;
	public Tporgru_Combo Cporgru;
	public TrobgrupOk_Combo Crobgrup;

	/**
	 * args must hold at least eight entries in a fixed order: company, level, warehouse, shop,
	 * year, status, operator and article code; args[0], args[4] and args[7] must parse as integers
	 * or the constructor throws before the form is built.
	 */
	public Ok23p01_3(String[] args, Ok23p01 prnt) {
		super.setTitle("Brisanje artikala OK");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		/**
		 * IniXml ---------- dohvat opcija u klasi IniXml
		 **/
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option falls back to "N/A" when it is absent, so a missing dbDriver makes
		// Class.forName fail and lands in the catch below.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		/** ------------END IniXml-------------- **/

		/**
		 * Odredjivanje tipa baze i spajanje na bazu -------------------------
		 * ----------------------------------------
		 **/
		try {
			String databaseDriverName = dbDriver;
			// Any connection failure is printed and shown; con then stays null and the first query
			// throws, which the read block below catches.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.toString());
		}

		// The two steps sit in separate try blocks so a failed close still lets the parent
		// refresh, and the reverse.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}

				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		setSize(550, 330);
		Fun.center(this);
		// Integer patterns with no grouping, so the text matches the plain number, e.g. 123456
		// shows as "123456", which is the form later bound as a query parameter.
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		DecimalFormat f_vrsta = new DecimalFormat("0");
		DecimalFormat f_tippica = new DecimalFormat("#0");
		DecimalFormat f_sifpor = new DecimalFormat("##0");
		DecimalFormat f_robgru = new DecimalFormat("##0");

		MaskFormatter f_nazart = null;
		MaskFormatter f_jmjere = null;

		try {
			// '*' in a MaskFormatter accepts any character, so the name mask allows free text and
			// the unit mask exactly three characters.
			f_nazart = new MaskFormatter(
					"****************************************************************************************************");
			f_jmjere = new MaskFormatter("***");
		} catch (ParseException e1) {
		}

		w_sifart = new JFormattedTextField(f_sifart);
		w_nazart = new JFormattedTextField(f_nazart);
		w_jmjere = new JFormattedTextField(f_jmjere);
		w_vrsta = new JFormattedTextField(f_vrsta);
		w_tippica = new JFormattedTextField(f_tippica);
		w_sifpor = new JFormattedTextField(f_sifpor);
		w_robgru = new JFormattedTextField(f_robgru);

		// Each combo is built with the text field it works with, a width of 25 and the company
		// code; the goods group combo also takes the year.
		PiceHrana_Combo Chrana = new PiceHrana_Combo(w_vrsta, 25,
				Integer.parseInt(p_poduzece));
		Tpica_Combo Ctippica = new Tpica_Combo(w_tippica, 25);
		Tporgru_Combo Cporgru = new Tporgru_Combo(w_sifpor, 25,
				Integer.parseInt(p_poduzece));
		TrobgrupOk_Combo Crobgrup = new TrobgrupOk_Combo(w_robgru, 25,
				Integer.parseInt(p_poduzece), Integer.parseInt(p_godina));

		// Placeholder values so every field holds a typed value before the row is loaded.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jmjere.setValue(new String(""));
		w_vrsta.setValue(new Integer(1));
		w_tippica.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(0));
		w_robgru.setValue(new Integer(0));

		JLabel l_sifart = new JLabel(Fun.Convert("Šifra artikla "));
		JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla "));
		JLabel l_jmjere = new JLabel(Fun.Convert("Jedinica mjere "));
		JLabel l_vrsta = new JLabel(Fun.Convert("Vrsta artikla "));
		JLabel l_tippica = new JLabel(Fun.Convert("Vrsta pića "));
		JLabel l_sifpor = new JLabel(Fun.Convert("Šifra poreza"));
		JLabel l_robgru = new JLabel(Fun.Convert("Robna grupa "));

		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(w_nazart);
		l_jmjere.setLabelFor(w_jmjere);
		l_vrsta.setLabelFor(w_vrsta);
		l_tippica.setLabelFor(w_tippica);
		l_sifpor.setLabelFor(w_sifpor);
		l_robgru.setLabelFor(w_robgru);

		w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_jmjere.setToolTipText(Fun.Convert("Jedinica mjere"));
		w_vrsta.setToolTipText(Fun
				.Convert("Vrsta 1-Piće , 2-Hrana , 3-Ostalo"));
		w_tippica.setToolTipText(Fun.Convert("Tip pića"));
		w_sifpor.setToolTipText(Fun.Convert("Šifra porezne grupe"));
		w_robgru.setToolTipText(Fun.Convert("Šifra robne grupe"));

		w_sifart.setColumns(5);
		w_nazart.setColumns(30);
		w_jmjere.setColumns(3);
		w_vrsta.setColumns(1);
		w_tippica.setColumns(2);
		w_sifpor.setColumns(2);
		w_robgru.setColumns(2);

		// Replaces the placeholder 0 with the article code passed in args[7], the key for the read
		// below and for the delete.
		w_sifart.setValue(new Integer(Integer.parseInt(args[7])));
		w_sifart.setEditable(false);
		w_nazart.setEditable(false);
		w_jmjere.setEditable(false);
		w_vrsta.setEditable(false);
		w_tippica.setEditable(false);
		w_sifpor.setEditable(false);
		w_robgru.setEditable(false);
		// Disables the first child of each combo, matching the read-only text fields.
		Chrana.getComponent(0).setEnabled(false);
		Ctippica.getComponent(0).setEnabled(false);
		Cporgru.getComponent(0).setEnabled(false);
		Crobgrup.getComponent(0).setEnabled(false);

		poruka = new JLabel(" "); // poruka
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		/**
		 * dohvati trenutne podatke
		 */
		try {

			// Only the first matching row is used; if none matches, the form still builds with its
			// placeholders and a red warning.
			String sql = new StringBuilder("select * from tartikli_ok where ")
					.append("     poduzece = ?")
					.append(" and godina   = ?")
					.append(" and sifart   = ?")
					.toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, w_sifart.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// A NULL in nazart or jmjere makes trim throw, which ends up in the catch below.
				w_nazart.setValue(rs.getString("nazart").trim());
				w_jmjere.setValue(rs.getString("jmjere").trim());
				w_vrsta.setValue(new Integer(rs.getInt("vrsta")));
				w_tippica.setValue(new Integer(rs.getInt("tippica")));
				w_sifpor.setValue(new Integer(rs.getInt("sifpor")));
				w_robgru.setValue(new Integer(rs.getInt("robgru")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Podaci misteriozno nestali za odabrani artikal !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Returning here skips the buttons and the layout, so main still shows the frame but
			// without its form.
			return;
		}

		w_nazart.requestFocusInWindow();

		// The code field cannot be edited, so focus that reaches it is passed on to the name
		// field.
		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazart.requestFocus();
			}
		});

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Validation runs first; only when it passes is auto-commit turned off, so the delete in
		// ins_data and the commit form one transaction.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						// A false result is turned into an exception so that the catch below rolls
						// back and shows the message.
						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja  !!");
						}
						// Disabled before the commit so the same row cannot be deleted a second
						// time from this window.
						wok.setEnabled(false);
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e2) {
						}
					}
					// Restores auto-commit on both paths, so later queries on this connection are
					// not left inside an open transaction.
					try {
						con.setAutoCommit(true);
					} catch (Exception e2) {
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window and then sends WINDOW_CLOSING so the listener above closes the
				// connection and refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout attachments keyed by the names passed to add below; each name here must
		// match an added component. Every label sits 50 px from the left edge and 10 px below the
		// previous one, the fields line up under w_sifart, and the combos align with Ctippica. The
		// buttons form a bottom row whose Clear button ends 2 px left of the centre line.
		String[] constraints = { "l_sifart.top=form.top+20",
				"l_sifart.left=form.left+50", "w_sifart.top=l_sifart.top",
				"w_sifart.left=l_sifart.right+70",

				"l_nazart.top=l_sifart.bottom+10",
				"l_nazart.left=l_sifart.left", "w_nazart.top=l_nazart.top",
				"w_nazart.left=w_sifart.left",

				"l_jmjere.top=l_nazart.bottom+10",
				"l_jmjere.left=form.left+50", "w_jmjere.top=l_jmjere.top",
				"w_jmjere.left=w_sifart.left",

				"l_vrsta.top=l_jmjere.bottom+10", "l_vrsta.left=form.left+50",
				"w_vrsta.top=l_vrsta.top", "w_vrsta.left=w_sifart.left",
				"Chrana.top=l_vrsta.top", "Chrana.left=Ctippica.left",

				"l_tippica.top=l_vrsta.bottom+10",
				"l_tippica.left=form.left+50", "w_tippica.top=l_tippica.top",
				"w_tippica.left=w_sifart.left", "Ctippica.top=l_tippica.top",
				"Ctippica.left=w_tippica.right+20",

				"l_sifpor.top=l_tippica.bottom+10",
				"l_sifpor.left=form.left+50", "w_sifpor.top=l_sifpor.top",
				"w_sifpor.left=w_sifart.left", "Cporgru.top=l_sifpor.top",
				"Cporgru.left=w_sifpor.right+20",

				"l_robgru.top=l_sifpor.bottom+10",
				"l_robgru.left=form.left+50", "w_robgru.top=l_robgru.top",
				"w_robgru.left=w_sifart.left", "Crobgrup.top=l_robgru.top",
				"Crobgrup.left=w_robgru.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("l_nazart", l_nazart);
		textControlsPane.add("w_nazart", w_nazart);
		textControlsPane.add("l_jmjere", l_jmjere);
		textControlsPane.add("w_jmjere", w_jmjere);
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("w_vrsta", w_vrsta);
		textControlsPane.add("Chrana", Chrana);
		textControlsPane.add("l_tippica", l_tippica);
		textControlsPane.add("w_tippica", w_tippica);
		textControlsPane.add("Ctippica", Ctippica);
		textControlsPane.add("l_sifpor", l_sifpor);
		textControlsPane.add("w_sifpor", w_sifpor);
		textControlsPane.add("Cporgru", Cporgru);
		textControlsPane.add("l_robgru", l_robgru);
		textControlsPane.add("w_robgru", w_robgru);
		textControlsPane.add("Crobgrup", Crobgrup);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Only moves focus to the code field and always returns true; no field is reset.
	 */
	private boolean clear_data() {
		w_sifart.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the field and sets the
	 * message. For example, code 1234567 fails the six-digit limit, type 4 fails the 1/2/3 rule,
	 * and type 2 with drink type 5 fails because only drinks may carry a drink type. The three
	 * table lookups run only after the local checks pass.
	 */
	private boolean ctrl_all() {
		if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (Integer.parseInt(w_sifart.getText().trim()) > 999999) {
			w_sifart.requestFocus();
			poruka.setText(Fun
					.Convert("Šifre smije maksimalno imati 6 znamenki"));
			return false;
		}
		if (w_nazart.getText().trim().length() == 0) {
			w_nazart.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));
			return false;
		}
		if (w_jmjere.getText().trim().length() == 0) {
			w_jmjere.requestFocus();
			poruka.setText(Fun.Convert("Unos jedinice mjere je obavezan !!! "));
			return false;
		}
		int ppp = Integer.parseInt(w_vrsta.getText().trim());
		if (ppp != 1 && ppp != 2 && ppp != 3) {
			w_vrsta.requestFocus();
			poruka.setText(Fun
					.Convert("Može samo 1-Piće, 2-Hrana ili 3-Ostalo !!! "));
			return false;
		}
		if (ppp == 1) { // piće
			if (!ctrl_tippica()) {
				return false;
			}
		} else {
			if (Integer.parseInt(w_tippica.getText()) != 0) {
				w_tippica.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Unos vrsti pića dozvoljen samo za vrstu artikla koje je piće"));
				return false;
			}
		}
		if (!ctrl_tporgru()) {
			return false;
		}
		if (!ctrl_trobgru()) {
			return false;
		}
		return true;
	}

	/**
	 * Looks up the drink type code in tpica with no company filter; a missing row or a query error
	 * both return false, but only a missing row sets a message.
	 */
	private boolean ctrl_tippica() {
		try {
			String sql = new StringBuilder(" select * from tpica ")
					.append(" where sifpic  = ?")
					.toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_tippica.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_tippica.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip pića  ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same pattern as ctrl_tippica, but the tax group must also belong to the current company.
	 */
	private boolean ctrl_tporgru() {
		try {
			String sql = new StringBuilder(" select * from tporgru ")
					.append(" where sifpor  = ?")
					.append("  and  poduzece = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpor.getText());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_sifpor.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Porez  ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same pattern again for the goods group in trobgrup_ok, scoped to the current company.
	 */
	private boolean ctrl_trobgru() {
		try {
			String sql = new StringBuilder(" select * from trobgrup_ok ")
					.append(" where sifrogr  = ?")
					.append("  and  poduzece = ?").toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_robgru.getText());
			stmt_read.setString(2, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_robgru.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Robna grupa ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Prepares the delete, then first checks that the row still exists. If it is gone, it returns
	 * false without deleting, so the caller rolls back. Otherwise it runs the delete and reports
	 * success; the commit is left to the OK handler. Any SQL error also returns false.
	 */
	private boolean ins_data() {

		try {
			PreparedStatement stmt = con
					.prepareStatement(new StringBuilder(
							"delete from tartikli_ok ").append(" where ")
							.append("     poduzece = ?")
							.append(" and godina   = ?")
							.append(" and sifart   = ?")
							.toString());
			stmt.setString(1, p_poduzece);
			stmt.setString(2, p_godina);
			stmt.setString(3, w_sifart.getText());

			String sql = new StringBuilder("select * from tartikli_ok where ")
					.append("     poduzece = ?")
					.append(" and godina   = ?")
					.append(" and sifart   = ?")
					.toString();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, w_sifart.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Reset to green so a red colour from an earlier failure does not carry over to the
			// success message.
			poruka.setForeground(Color.green.darker());

			if (!rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra artikla misteriozno nestala !!!");
				return false;
			}
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			clear_data();
			poruka.setText("Podaci brisani !");
			w_sifart.requestFocus();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Takes a parent window as a second parameter, so it is called directly by other code rather
	 * than used as a JVM launch entry point.
	 */
	public static void main(final String[] args, final Ok23p01 prnt) {
		Ok23p01_3 frm = new Ok23p01_3(args, prnt);
		frm.setVisible(true);
	}
}
