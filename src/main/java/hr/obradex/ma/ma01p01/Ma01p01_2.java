/*
 * Edits the name of one warehouse row in m_tskladis, keyed by the company and the unit code passed
 * in the arguments. The constructor copies the eight arguments into the p_ fields and reads
 * settings through IniXml. It then opens one Connection kept in con, builds the two fields and
 * calls popuni_polja to load the current name. OK runs ctrl_flds and then upd_data inside a manual
 * transaction on that same connection. Closing the window, directly or through the Izlaz button,
 * closes con and then calls the parent's pomrefresh.
 */
package hr.obradex.ma.ma01p01;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Aplikacija za mijenjanje naziva skladišta (m_tskladis); šifra je ključ i ne mijenja se.
 */
public class Ma01p01_2 extends MyJFrame {

	/**
	 * Base name of the help PDF that the whelp button opens from helpDirectory.
	 */
	public String w_prghelp = "Ma01p01_2";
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
	 * Key of the row being edited. It is shown in the disabled code field and bound through
	 * Fun.Str2Int in popuni_polja, and upd_data binds it through that field's text.
	 */
	public String p_sifra = ""; // sifra skladista

	/**
	 * Status line under the fields: the OK handler blanks it, ctrl_flds writes the missing-name
	 * message and upd_data writes the success message.
	 */
	JLabel poruka;
	/**
	 * Only its pomrefresh is used, and only from the close listener.
	 */
	Ma01p01 parent;
	/**
	 * Lets the anonymous listeners refer to this window, because inside them this means the
	 * listener object.
	 */
	Ma01p01_2 frame;
	/**
	 * Holds the error text from upd_data so the OK handler can throw it and show it in the
	 * rollback branch.
	 */
	String werrmsg = "";

	JFormattedTextField w_sifskla;
	JFormattedTextField w_nazskla;

	/**
	 * Builds and fills the window but does not show it; main calls setVisible afterwards.
	 */
	public Ma01p01_2(final String[] args, Ma01p01 prnt) {
		// The title and most labels are translated with the company code from args[0], the same
		// value that is later stored in p_poduzece.
		super.setTitle(Fun.Convert("Mijenjanje skladi{ta"));

		this.frame = this;
		this.parent = prnt;

		// args must hold at least eight entries in this order: company, level, warehouse, shop,
		// year, status, operator and unit code. A shorter array throws before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		try {
			// If reading the settings fails, the error is only printed, and each lookup below
			// falls back to "undef".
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
			// The driver class named in the settings is loaded before the connection is requested.
			// If this fails, con stays null and every later database call throws, and those calls
			// are caught where they are made.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// On close, the connection is closed first and the parent list is refreshed after it, so
		// the parent shows the updated row. Each step has its own catch, so a failure in one does
		// not skip the other.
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
		MaskFormatter f_nazskla = null;

		try {
			// The name mask and the 80 visible columns differ from the 250-character limit passed
			// to safeSetString in upd_data.
			f_nazskla = new MaskFormatter(
					"******************************************************************************************************************************************************");
		} catch (ParseException ex) {
		}

		w_sifskla = new JFormattedTextField();
		// If the mask fails to parse, f_nazskla stays null and the name field is created with a
		// null formatter.
		w_nazskla = new JFormattedTextField(f_nazskla);
		// The unit code is the key used in both the select and the update, so the field is filled
		// from p_sifra and disabled to keep it from being edited.
		w_sifskla.setValue(new String(p_sifra));
		w_sifskla.setEnabled(false);
		w_nazskla.setValue(new String());

		JLabel l_sifskla = new JLabel("Šifra skladišta");
		JLabel l_nazskla = new JLabel("Naziv skladišta");

		l_sifskla.setLabelFor(w_sifskla);
		l_nazskla.setLabelFor(w_nazskla);

		// Add tool tips to the text fields.
		w_sifskla.setToolTipText("Šifra skladišta");
		w_nazskla.setToolTipText("Naziv skladišta");

		w_sifskla.setColumns(10);
		w_nazskla.setColumns(80);

		// This must run after both fields exist, because it writes into them. If no row
		// matches, the empty defaults set above stay in place.
		popuni_polja();

		w_nazskla.requestFocusInWindow();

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

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Kontrola unosa.
				if (ctrl_flds()) {
					try {
						// Auto-commit is turned off so the update is committed explicitly here.
						// Whatever the outcome, it is switched back on at the end.
						con.setAutoCommit(false);
						// upd_data reports failure by returning false with werrmsg set; throwing
						// it here routes the message to the rollback and the error dialog below,
						// and commit is reached only when upd_data returned true.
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
					// Auto-commit is restored on both the success path and the failure path, so
					// that popuni_polja and later statements run in auto-commit mode.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				} // if (ctrl_flds())
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear fields
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The frame is hidden and then sent a WINDOW_CLOSING event, so the close
						// listener still closes the connection and refreshes the parent. This is
						// queued with invokeLater so it runs after the button event finishes.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// The help file is found as helpDirectory/Ma01p01_2.pdf, for example
				// undef/Ma01p01_2.pdf when the setting is missing.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The message label gets its own panel so the constraints can centre it just above the
		// button row.
		JPanel por = new JPanel(); // glavni panel za poruku
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Do layout.

		String[] constraints = { "l_sifskla.top=form.top+20",
				"l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter",
				"w_sifskla.left=l_sifskla.right+16",
				"l_nazskla.top=l_sifskla.bottom+12",
				"l_nazskla.left=l_sifskla.left",
				"w_nazskla.vcenter=l_nazskla.vcenter",
				"w_nazskla.left=w_sifskla.left",
				"w_nazskla.right=form.right-20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"

		};

		// Each name in the constraints must match a name passed to add below.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("l_nazskla", l_nazskla);
		textControlsPane.add("w_nazskla", w_nazskla);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		// wok is added last, but its place comes from the constraints: wcancel's right edge sits 2
		// pixels left of the horizontal centre, wok is to its left, and wizlaz and whelp follow to
		// its right.
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	// ----------------------------------------------------------------
	// Clear fields
	private boolean clear_data() {
		// Only the name is emptied. The code field keeps p_sifra, so the next OK still updates the
		// same row, and ctrl_flds rejects that OK until a name is typed.
		w_nazskla.setValue(new String());
		w_nazskla.requestFocusInWindow();
		return true;
	}

	// ----------------------------------------------------------------
	// Protect fields
	private void protect_flds() {
		// Called only by upd_data after a successful update; this is the one place the name field
		// is disabled.
		w_nazskla.setEnabled(false);

	}

	// ----------------------------------------------------------------
	// Kontrola unosa
	private boolean ctrl_flds() {

		// Naziv ne smije biti prazan
		if (w_nazskla.getText().trim().length() == 0) {
			w_nazskla.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));

			// A name made only of spaces also fails here because of the trim, and returning false
			// keeps the OK handler from touching the connection at all.
			return false;
		}
		return true;

	}

	// ----------------------------------------------------------------
	// Popuni polja
	private void popuni_polja() {
		try {
			String sql = "select "
					+ " nazskla "
					+ " from m_tskladis "
					+ " where poduzece = ?"
					+ "   and sifskla  = ?";
			// Runs on the shared con in auto-commit mode, because the constructor calls it before
			// any transaction is started.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// p_poduzece must be an integer string. Otherwise parseInt throws, and the error is
			// shown in a dialog.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The key is bound as an int through Fun.Str2Int, the same conversion upd_data applies
			// to the code field's text.
			stmt_read.setInt(2, Fun.Str2Int(p_sifra.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used, and the fields are filled from it.
			if (rs.next()) {
				// The stored name is trimmed before it is shown.
				w_nazskla.setValue(Fun.myGetString(rs, "nazskla").trim());
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// A failed read shows a dialog, but the constructor carries on, so the window still
			// opens with an empty name.
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	// ----------------------------------------------------------------
	// Update podataka
	private boolean upd_data() {
		try {
			// This statement runs on con with auto-commit off, so the new name is kept only if the
			// OK handler commits.
			PreparedStatement stmt = con
					.prepareStatement("update m_tskladis set "
							+ " nazskla  = ? " + "  where  poduzece= ?"
							+ " and  sifskla = ?");

			Fun.safeSetString(stmt, 1, w_nazskla.getText().trim(), 250);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			// The key comes from the disabled code field, which still holds p_sifra even after
			// Clear.
			stmt.setInt(3, Fun.Str2Int(w_sifskla.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			// After a successful update, the editable fields are locked so the same form cannot be
			// saved again. Clear resets their values but does not re-enable them.
			protect_flds();
			poruka.setText("Podaci ažurirani");
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Errors are returned as false rather than thrown, and the message is kept in werrmsg
			// for the caller.
			werrmsg = sqle.getLocalizedMessage();
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------------

	public static void main(final String[] args, Ma01p01 prnt) {
		// This takes a parent frame, so it is not the JVM entry point. It is called by Ma01p01.
		Ma01p01_2 frm = new Ma01p01_2(args, prnt);
		frm.setVisible(true);
	}

}
