/*
 * Shows a form that edits one row of the m_tradjed table, chosen by the company code and the unit
 * code passed in args. The constructor reads settings through IniXml, opens its own JDBC
 * connection, builds the four input fields and fills them from the database with popuni_polja. OK
 * runs ctrl_flds and then upd_data inside a manual transaction that is committed or rolled back.
 * Closing the window closes the connection and asks the parent Ma01p02 to refresh.
 */
package hr.obradex.ma.ma01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Aplikacija za mijenjanje radne jedinice.
 */
public class Ma01p02_2 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Ma01p02_2";
	/* Path do direktorija sa help fileovima */
	public String helpDirectory = "";
	/* Path do direktorija baze podataka */
	public String databaseDirectory = "";
	/* Ime pdf dokumenta */
	public String sNameOfPdf = "";
	/* Path do Acroread programa */
	public String acrobatpath = "";
	/* Path do direktorija gdje se nalaze pdf dokumenti */
	public String pdfDirectory = "";
	/* Database driver and url */
	public String dbDriver = "";
	public String dbUrl = "";
	/* Database User i password */
	public String dbUser = "";
	public String dbPassword = "";
	/* Database connection */
	public Connection con; // konekcija na bazu

	/* Parametri ulaznih poziva za formu */

	public String p_poduzece = "0"; // Sifra poduzeca
	public String p_nivo = "0"; // Nivo unosa
	public String p_skladiste = "0"; // sifra skladista
	public String p_trgovina = "0"; // sifra trgovine
	public String p_godina = "0"; // godina
	public String p_status = "0"; // status
	public String p_operater = ""; // operater
	/**
	 * Key of the row to edit; it is trimmed for the read query and shown in the disabled
	 * w_sifradj, whose text upd_data uses as the key.
	 */
	public String p_sifra = ""; // sifra radne jedinice

	/**
	 * Status line, cleared on each OK press and then set to the validation message or the success
	 * text.
	 */
	JLabel poruka;
	Ma01p02 parent;
	Ma01p02_2 frame;
	/**
	 * Carries the exception message from upd_data to the OK handler, which rethrows it so the
	 * rollback path shows it in the error dialog.
	 */
	String werrmsg = "";

	JFormattedTextField w_sifradj;
	JFormattedTextField w_nazradj;
	JFormattedTextField w_lokacija;
	JFormattedTextField w_volumen;

	/**
	 * args needs at least eight entries in this order: company, level, warehouse, shop, year,
	 * status, operator, unit code; args[0] is also passed to Fun.trans for most captions.
	 */
	public Ma01p02_2(final String[] args, Ma01p02 prnt) {
		super.setTitle(Fun.trans(args[0], "MA", "Mijenjanje radne jedinice"));

		this.frame = this;
		this.parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		try {
			// A failure here is only printed, and construction goes on to read IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");

		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager.getConnection; any failure
			// is printed and the window is still built.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing first closes this form's connection, then calls parent.pomrefresh; each step has
		// its own try, so an error in one does not skip the other.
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

		setSize(550, 220);
		Fun.center(this);
		MaskFormatter f_sifra = null;
		MaskFormatter f_nazradj = null;
		MaskFormatter f_lokacija = null;
		DecimalFormat f_vol = null;

		try {
			// In a MaskFormatter '*' accepts any character, so each mask only sets the fixed
			// length of its field; the code mask is 10 characters, matching the limit of 10 used
			// for it in upd_data.
			f_sifra = new MaskFormatter("**********");
			f_nazradj = new MaskFormatter(
					"******************************************************************************************************************************************************");
			f_lokacija = new MaskFormatter(
					"****************************************************************");
			// Volume is shown with grouping and two decimals; upd_data later parses the displayed
			// text, not the field's value object.
			f_vol = new DecimalFormat("##,##,###,##0.00");
		} catch (ParseException ex) {
		}

		w_sifradj = new JFormattedTextField(f_sifra);
		w_nazradj = new JFormattedTextField(f_nazradj);
		w_lokacija = new JFormattedTextField(f_lokacija);
		w_volumen = new JFormattedTextField(f_vol);
		// Defaults are set before popuni_polja, so they stay when no matching row exists; the code
		// field is disabled so the key cannot be edited.
		w_sifradj.setValue(new String(p_sifra));
		w_sifradj.setEnabled(false);
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_volumen.setValue(new Double(0.00));

		JLabel l_sifradj = new JLabel(Fun.trans(args[0], "MA", "Šifra RJ"));
		JLabel l_nazradj = new JLabel(Fun.trans(args[0], "MA", "Naziv RJ"));
		JLabel l_lokacija = new JLabel(Fun.trans(args[0], "MA", "Lokacija"));
		JLabel l_volumen = new JLabel(Fun.trans(p_poduzece, "MA", "Volumen"));

		l_sifradj.setLabelFor(w_sifradj);
		l_nazradj.setLabelFor(w_nazradj);
		l_lokacija.setLabelFor(w_lokacija);
		l_volumen.setLabelFor(w_volumen);

		// Add tool tips to the text fields.
		w_sifradj.setToolTipText(Fun.trans(args[0], "MA",
				"Šifra radne jedinice"));
		w_nazradj.setToolTipText(Fun.trans(args[0], "MA",
				"Naziv radne jedinice"));
		w_lokacija.setToolTipText(Fun.trans(args[0], "MA",
				"Lokacija radne jedinice"));
		w_volumen.setToolTipText(Fun.trans(p_poduzece, "MA",
				"Volumen radne jedinice"));

		w_sifradj.setColumns(10);
		w_nazradj.setColumns(80);
		w_lokacija.setColumns(64);
		w_volumen.setColumns(16);

		popuni_polja();

		w_nazradj.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Create everything.
		JPanel textControlsPane = new JPanel();

		/* Buttons */
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK clears the message, validates, and only then touches the database.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Kontrola unosa.
				if (ctrl_flds()) {
					try {
						// Autocommit is turned off so the update is either committed as a whole or
						// rolled back; a false result from upd_data becomes an exception that
						// lands in the same catch as SQL errors.
						con.setAutoCommit(false);
						if (!upd_data()) {
							throw new Exception(werrmsg);
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					try {
						// Autocommit is restored after both the success and the failure path.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				} // if (ctrl_flds())
			}
		});

		// Clear resets name, location and volume but not the code, and does not re-enable fields
		// that protect_flds has disabled.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear fields
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden and WINDOW_CLOSING is dispatched later on the event thread,
				// so the same window listener closes the connection and refreshes the parent.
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
			public void actionPerformed(ActionEvent ev) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel(); // glavni panel za poruku
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Do layout.

		String[] constraints = { "l_sifradj.top=form.top+20",
				"l_sifradj.left=form.left+20",
				"w_sifradj.vcenter=l_sifradj.vcenter",
				"w_sifradj.left=l_sifradj.right+16",
				"l_nazradj.top=l_sifradj.bottom+12",
				"l_nazradj.left=l_sifradj.left",
				"w_nazradj.vcenter=l_nazradj.vcenter",
				"w_nazradj.left=w_sifradj.left",
				"w_nazradj.right=form.right-20",
				"l_lokacija.top=l_nazradj.bottom+12",
				"l_lokacija.left=l_sifradj.left",
				"w_lokacija.vcenter=l_lokacija.vcenter",
				"w_lokacija.left=w_sifradj.left",
				"w_lokacija.right=form.right-20",
				"l_volumen.top=l_lokacija.bottom+12",
				"l_volumen.left=l_sifradj.left",
				"w_volumen.vcenter=l_volumen.vcenter",
				"w_volumen.left=w_sifradj.left",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};

		// Every name in the constraints must match the name given to textControlsPane.add; the
		// buttons hang off wcancel, whose right edge sits 2 pixels left of the form's centre, with
		// wok to its left and wizlaz and whelp to its right.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifradj", l_sifradj);
		textControlsPane.add("w_sifradj", w_sifradj);
		textControlsPane.add("l_nazradj", l_nazradj);
		textControlsPane.add("w_nazradj", w_nazradj);
		textControlsPane.add("l_lokacija", l_lokacija);
		textControlsPane.add("w_lokacija", w_lokacija);
		textControlsPane.add("l_volumen", l_volumen);
		textControlsPane.add("w_volumen", w_volumen);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	// ----------------------------------------------------------------
	// Clear fields
	private boolean clear_data() {
		// Always returns true.
		w_nazradj.setValue(new String());
		w_lokacija.setValue(new String());
		w_volumen.setValue(new Double(0.00));
		w_nazradj.requestFocusInWindow();
		return true;
	}

	// ----------------------------------------------------------------
	// Protect fields
	private void protect_flds() {
		// Called after a successful update so the saved values can no longer be edited; w_sifradj
		// was already disabled in the constructor.
		w_nazradj.setEnabled(false);
		w_lokacija.setEnabled(false);
		w_volumen.setEnabled(false);

	}

	// ----------------------------------------------------------------
	// Kontrola unosa
	private boolean ctrl_flds() {

		// Naziv ne smije biti prazan
		if (w_nazradj.getText().trim().length() == 0) {
			w_nazradj.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));

			return false;
		}
		return true;

	}

	// ----------------------------------------------------------------
	// Popuni polja
	private void popuni_polja() {
		try {
			// Reads by numeric company code and trimmed unit code; only the first row is used,
			// text values are trimmed, and any error is printed and shown in a dialog while the
			// defaults stay.
			String sql = "select "
					+ " nazradj, "
					+ " lokacija, "
					+ " volumen "
					+ " from m_tradjed "
					+ " where poduzece = ?"
					+ "   and sifradj  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, p_sifra.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazradj.setValue(Fun.myGetString(rs, "nazradj").trim());
				w_lokacija.setValue(Fun.myGetString(rs, "lokacija").trim());
				w_volumen.setValue(Fun.myGetDouble(rs, "volumen"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	// ----------------------------------------------------------------
	// Update podataka
	private boolean upd_data() {
		try {
			// Updates name, location and volume of the row keyed by company and the text of
			// w_sifradj; values are trimmed and the string helper receives the limits 250, 64 and
			// 10.
			PreparedStatement stmt = con
					.prepareStatement("update m_tradjed set "
							+ " nazradj  = ?, " + " lokacija = ?, "
							+ " volumen  = ? " + "  where  poduzece= ?"
							+ " and  sifradj = ?");

			Fun.safeSetString(stmt, 1, w_nazradj.getText().trim(), 250);
			Fun.safeSetString(stmt, 2, w_lokacija.getText().trim(), 64);
			// Volume comes from the field's formatted text through MyDouble.parseDouble;
			// Integer.parseInt on p_poduzece throws for a non-numeric company code, which ends in
			// the catch below.
			stmt.setDouble(3, MyDouble.parseDouble(w_volumen.getText().trim()));
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			Fun.safeSetString(stmt, 5, w_sifradj.getText().trim(), 10);

			stmt.executeUpdate();
			stmt.close();
			// Fields are locked and the success text is shown only after executeUpdate has
			// returned without an exception.
			protect_flds();
			poruka.setText("Podaci ažurirani");
		} catch (java.lang.Exception sqle) {
			// On failure the message is stored in werrmsg and false is returned; commit or
			// rollback is left to the OK handler.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------------

	public static void main(final String[] args, Ma01p02 prnt) {
		// Takes the parent frame as a second parameter, so it does not match the JVM's main
		// signature and must be called from code such as Ma01p02.
		Ma01p02_2 frm = new Ma01p02_2(args, prnt);
		frm.setVisible(true);
	}

}
