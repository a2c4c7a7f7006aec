/*
 * Dialog that takes the year and serial number of an incoming invoice and, once ctrl_ura approves
 * them against tufa, opens Iu03p01_2 for that invoice. A single connection is opened in the
 * constructor, used by each ctrl_ura call, and closed either on OK or when the window is closed.
 * The year field starts with the session year from args[4]. On success ten arguments go on: the
 * seven session values, the serial number, the year and "0". Failed checks leave the dialog open
 * with a red message.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Adding a link between an incoming invoice (tufa) and an investment: asks for the year and the
 * serial number of an invoice that exists and is not yet linked (investicija != 1), then opens
 * Iu03p01_2 for it in entry mode (args[9] = "0").
 */
public class Iu03p01_1 extends MyJFrame {
	String w_prghelp = "Iu03p01_1";
	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Null when the connection fails; ctrl_ura then catches the resulting exception, shows it and
	 * returns false.
	 */
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	Iu03p01_1 f1;
	JLabel poruka;
	JFormattedTextField w_godinaura;
	JFormattedTextField w_redbru;

	public Iu03p01_1(String[] args) {
		super.setTitle("Povezivanje UF-a s investicijom");
		f1 = this;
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
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failure here is only printed, so the dialog still opens.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Releases the connection when the user closes the window without pressing OK.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignore) {
				}
			}
		});

		w_godinaura = new JFormattedTextField(new DecimalFormat("#0"));
		w_godinaura.setColumns(6);
		// args[4] must be a whole number, or parseInt throws out of the constructor and main only
		// prints it, so no window appears.
		w_godinaura.setValue(new Integer(Integer.parseInt(w_godina.trim())));
		w_redbru = new JFormattedTextField(new DecimalFormat("#0"));
		w_redbru.setColumns(8);
		JLabel l_godinaura = new JLabel(Fun.Convert("Godina"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj UF-a"));

		poruka = new JLabel("                                    ");
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// On false, ctrl_ura has already set the message and the focus, so the dialog
				// stays open for a correction.
				if (!ctrl_ura()) return;
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				// The field text is passed rather than the parsed value, so it is exactly what the
				// user sees.
				par[7] = w_redbru.getText().trim();
				par[8] = w_godinaura.getText().trim();
				par[9] = "0";
				try {
					// Failures in the next dialog are only printed; this dialog still closes.
					Iu03p01_2.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				try {
					// Closed here because dispose does not fire windowClosing, so the listener
					// above would not run.
					con.close();
				} catch (Exception ignore) {
				}
				f1.setVisible(false);
				f1.dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		String[] constraints = {
				"l_godinaura.top=form.top+20", "l_godinaura.left=form.left+20",
				"w_godinaura.vcenter=l_godinaura.vcenter", "w_godinaura.left=form.left+150",
				"l_redbru.top=l_godinaura.bottom+14", "l_redbru.left=form.left+20",
				"w_redbru.vcenter=l_redbru.vcenter", "w_redbru.left=form.left+150",
				"por.top=l_redbru.bottom+14", "por.hcenter=form.hcenter",
				"wok.top=por.bottom+8", "wok.right=form.hcenter-5",
				"whelp.top=wok.top", "whelp.left=form.hcenter+5" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_godinaura", l_godinaura);
		textControlsPane.add("w_godinaura", w_godinaura);
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("w_redbru", w_redbru);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(400, 200);
		Fun.center(this);
	}

	/* UF mora postojati i ne smije vec biti povezan s investicijom */
	private boolean ctrl_ura() {
		// The checks run in order: year, then serial number, then the database; the first failure
		// sets the focus and the message.
		if (w_godinaura.getText().trim().length() == 0) {
			w_godinaura.requestFocus();
			poruka.setText(Fun.Convert("Unos godine je obavezan"));
			return false;
		}
		if (w_redbru.getText().trim().length() == 0) {
			w_redbru.requestFocus();
			poruka.setText(Fun.Convert("Unos rednog broja je obavezan"));
			return false;
		}
		try {
			// The year comes from the field, not args[4], so an invoice from another year can be
			// chosen.
			String sql = "select investicija from tufa where poduzece = ? and godina = ? and redbru = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godinaura.getText().trim());
			stmt_read.setString(3, w_redbru.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			// Read only when a row exists; only the value 1 blocks, so 0 or any other value
			// passes; with several matching rows only the first is checked.
			int investicija = postoji ? Fun.myGetInt(rs, "investicija") : 0;
			rs.close();
			stmt_read.close();
			if (!postoji) {
				w_redbru.requestFocus();
				poruka.setText(Fun.Convert("UF s tim rednim brojem ne postoji"));
				return false;
			}
			if (investicija == 1) {
				w_redbru.requestFocus();
				poruka.setText(Fun.Convert("UF je ve} povezan s investicijom"));
				return false;
			}
		} catch (Exception sqle) {
			// A database error shows its message and fails the check, so the dialog stays open.
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		try {
			Iu03p01_1 m = new Iu03p01_1(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
