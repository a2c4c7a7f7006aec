/*
 * Confirmation window for deleting one amortization group row from tamog. The static main copies
 * args into static fields, loads the ini options and opens the static connection. Only then does
 * it build the frame, because the constructor's popuni_polja already reads through con and the p_
 * fields. The constructor fills the disabled code and name fields. OK deletes the row in a
 * transaction, reports the result and asks Os03p01 to refresh. Izlaz closes the window through the
 * listener that main attaches, which closes the connection.
 */
package hr.obradex.os.os03p01;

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
import javax.swing.SwingUtilities;

/**
 * Confirms and deletes one amortization group (tamog) chosen in the Os03p01 list: the group code
 * comes in args[7], and the row is keyed as Os03p01_1 writes it (company, year, oj and code).
 */
public class Os03p01_3 extends MyJFrame {
	/**
	 * Static, so they are set by main and shared by every instance. A second frame opened in the
	 * same JVM would reuse and overwrite them.
	 */
	public static String w_prghelp = "Os03p01_3";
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
	 * Opened only in main and closed only by the window listener main adds. A frame built without
	 * main has no connection of its own.
	 */
	public static Connection con;
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JLabel poruka;
	Os03p01_3 frame;
	JFormattedTextField w_sifgrup;
	JFormattedTextField w_nazgrup;

	public Os03p01_3(String[] args) {
		super.setTitle("Brisanje amortizacionih grupa");
		frame = this;
		setSize(550, 160);
		Fun.center(this);

		// The "##0" pattern has no grouping separator, so a code such as 1234 shows as "1234" and
		// Integer.parseInt on the text still works.
		w_sifgrup = new JFormattedTextField(new DecimalFormat("##0"));
		w_nazgrup = new JFormattedTextField();
		// args[7] must hold an integer code. Otherwise parseInt throws NumberFormatException from
		// the constructor.
		w_sifgrup.setValue(new Integer(Integer.parseInt(args[7].trim())));
		w_nazgrup.setValue(new String());
		// Both fields are read-only. The key being deleted is fixed by the caller, and the name is
		// shown for confirmation only.
		w_sifgrup.setEnabled(false);
		w_nazgrup.setEnabled(false);

		JLabel l_sifgrup = new JLabel(Fun.Convert("Šifra "));
		JLabel l_nazgrup = new JLabel(Fun.Convert("Naziv "));
		l_sifgrup.setLabelFor(w_sifgrup);
		l_nazgrup.setLabelFor(w_nazgrup);
		w_sifgrup.setToolTipText(Fun.Convert("Šifra grupe"));
		w_nazgrup.setToolTipText(Fun.Convert("Naziv grupe"));
		w_sifgrup.setColumns(2);
		w_nazgrup.setColumns(30);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Must run after poruka is created, because a missing row is reported through it.
		popuni_polja();

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// Auto-commit is turned off so the delete becomes permanent only after
					// del_data reports success.
					con.setAutoCommit(false);
					// del_data catches its own SQL errors and returns false. A database error and
					// a missing row both end in the generic exception, a rollback and an error
					// dialog showing that text.
					if (!del_data()) {
						throw new Exception(" Greska kod brisanja !!");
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
				// Restored on both paths, so later work on the shared connection commits on its
				// own.
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
				// The list is refreshed whether or not the delete succeeded. The frame stays open,
				// so a second OK finds no row and reports a failure.
				Os03p01.pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to the event queue, so the click finishes before the window hides. The
				// WINDOW_CLOSING event then reaches the listener from main, which closes con.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		String[] constraints = { "l_sifgrup.top=form.top+20", "l_sifgrup.left=form.left+20", "w_sifgrup.vcenter=l_sifgrup.vcenter",
				"w_sifgrup.left=l_sifgrup.right+8", "l_nazgrup.top=l_sifgrup.bottom+12", "l_nazgrup.left=l_sifgrup.left",
				"w_nazgrup.vcenter=l_nazgrup.vcenter", "w_nazgrup.left=w_sifgrup.left", "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=form.hcenter-30", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifgrup", l_sifgrup);
		textControlsPane.add("w_sifgrup", w_sifgrup);
		textControlsPane.add("l_nazgrup", l_nazgrup);
		textControlsPane.add("w_nazgrup", w_nazgrup);
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Reads the group name by the four-part key: company, year, oj taken from p_trgovina (args[3])
	 * and the code. SQL errors are only printed and leave the name empty.
	 */
	private void popuni_polja() {
		try {
			String sql = "select nazgrup from tamog where poduzece = ? and godina = ? and oj = ? and sifgrup = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_godina));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina));
			stmt_read.setInt(4, Integer.parseInt(w_sifgrup.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazgrup.setValue(Fun.myGetString(rs, "nazgrup"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Fatalna greška- nema podataka !!!"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Returns true only when at least one row was deleted, and sets the message colour to match
	 * the outcome.
	 */
	private boolean del_data() {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tamog where poduzece = ? and godina = ? and oj = ? and sifgrup = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(p_trgovina));
			stmt.setInt(4, Integer.parseInt(w_sifgrup.getText().trim()));
			// executeUpdate returns the number of rows deleted. The key covers a single group, so
			// a successful call is expected to return 1.
			int n = stmt.executeUpdate();
			stmt.close();
			if (n == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Fatalna greška- nema podataka !!!"));
				return false;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Needs at least eight arguments: args[0] to args[6] here, and args[7] in the constructor.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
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

		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// With no connection the frame is never built, and only the error dialog appears.
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return;
		}

		JFrame mm = new Os03p01_3(args);
		// Attached here rather than in the constructor, so both the close button and Izlaz close
		// the static connection.
		mm.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});
		mm.setVisible(true);
	}
}
