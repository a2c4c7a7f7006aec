/*
 * Shows one contract type of tipugo read-only and deletes it on OK. main copies the caller's
 * context into static fields, loads the options and opens the static connection, then builds the
 * frame, whose constructor reads the description for the code in args[7]. OK first checks that the
 * row still exists, then runs del_data inside a transaction and commits, and it disables the
 * button after a success; a failure rolls back and shows a dialog. Autocommit is switched back on
 * and Ug30p01's list is refreshed after each attempt that passed the check.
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
import javax.swing.SwingConstants;

/**
 * Delete screen for one contract type of tipugo, keyed by company and type code (args[7]); the
 * fields stay read-only.
 */
public class Ug30p01_3 extends MyJFrame implements ActionListener {

	public static String w_prghelp = "Ug30p01_3";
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
	 * Opened by main before the frame exists and closed when the window closes; one OK click takes
	 * it out of autocommit only for the delete.
	 */
	public static Connection con;

	/**
	 * Only p_poduzece is used here, as the company key of each statement, so it must hold an
	 * integer.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_tipugo = null;
	public JFormattedTextField w_opisugo = null;

	public Ug30p01_3(final String[] args) {
		super.setTitle("Brisanje tipa ugovora");
		setSize(650, 220);
		Fun.center(this);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		w_tipugo = new JFormattedTextField(new DecimalFormat("##0"));
		w_opisugo = new JFormattedTextField();
		// args[7] must hold the integer type code. The "##0" pattern has no grouping, so a code
		// such as 1500 shows as "1500", and Integer.parseInt reads it back in ctrl_all and
		// del_data.
		w_tipugo.setValue(new Integer(Integer.parseInt(args[7])));
		w_opisugo.setValue("");

		final JLabel l_tipugo = new JLabel(Fun.Convert("[ifra tipa ugovora"));
		final JLabel l_opisugo = new JLabel(Fun.Convert("Opis"));
		l_tipugo.setLabelFor(w_tipugo);
		l_opisugo.setLabelFor(w_opisugo);

		try {
			final PreparedStatement stmt_read = con.prepareStatement(
					"select opisugo from tipugo where poduzece = ? and tipugo = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(args[7]));
			ResultSet rs = stmt_read.executeQuery();
			// No row means the type went away after the list was shown; the description stays
			// empty and ctrl_all will refuse the delete.
			if (rs.next()) {
				w_opisugo.setValue(Fun.myGetString(rs, "opisugo"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// With both fields locked, the code that is checked and deleted is always the one from
		// args[7].
		w_tipugo.setEditable(false);
		w_opisugo.setEditable(false);
		w_tipugo.setColumns(3);
		w_opisugo.setColumns(40);

		JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						// del_data catches its own exceptions and returns false, so this throw is
						// what sends a failed delete to the rollback below.
						if (!del_data()) {
							throw new Exception(" Greska kod brisanja !!");
						}
						con.commit();
						// With OK disabled after the commit, a second click cannot run the check
						// and the delete again for a row that is gone.
						wok.setEnabled(false);
					} catch (final Exception sqle) {
						// Undoes the failed delete, restores autocommit and shows the message in a
						// dialog; errors during this cleanup are ignored.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (final Exception e1) { /* empty */
						}
					}
					// Runs on both paths, so the connection is back in autocommit whether the
					// delete was committed or rolled back.
					try {
						con.setAutoCommit(true);
					} catch (final Exception e1) { /* empty */
					}
					// Refreshes the caller's list after every attempt that passed ctrl_all.
					Ug30p01.pomrefresh();
				}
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

		final String[] constraints = new String[] {
				"l_tipugo.top=form.top+30", "l_tipugo.left=form.left+20",
				"w_tipugo.top=l_tipugo.top", "w_tipugo.left=l_tipugo.right+20",
				"l_opisugo.top=l_tipugo.bottom+10", "l_opisugo.left=form.left+20",
				"w_opisugo.top=l_opisugo.top", "w_opisugo.left=w_tipugo.left",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-2",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+4" };

		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_tipugo", l_tipugo);
		textControlsPane.add("w_tipugo", w_tipugo);
		textControlsPane.add("l_opisugo", l_opisugo);
		textControlsPane.add("w_opisugo", w_opisugo);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * The type must exist for the company, as Ug30p02_1's ctrl_tipugo asks.
	 */
	private boolean ctrl_all() {
		// Returns false with a red message when the row is missing, or with only console output
		// when the query fails; both paths close the result set and statement first.
		try {
			final PreparedStatement stmt_read = con.prepareStatement(
					"select * from tipugo where poduzece = ? and tipugo = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip ugovora ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Deletes by company and the locked code and turns the status line green when the statement
	 * ran without an exception; the commit is left to the OK handler.
	 */
	private boolean del_data() {
		try {
			final PreparedStatement stmt = con.prepareStatement("delete from tipugo where poduzece = ? and tipugo = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani !");
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * This frame reads the code straight from args[7], so main passes the whole array on instead
	 * of storing the code in a field.
	 */
	public static void main(final String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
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
		// A failed connect is only printed, and the frame is built anyway.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		final JFrame frame = new Ug30p01_3(args);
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
