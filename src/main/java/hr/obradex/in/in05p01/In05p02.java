/*
 * A small Swing form backed by a single JDBC connection built from IniXml settings. OK first runs
 * ctrl_inv, which checks the two investment codes as text and looks each one up with postoji. It
 * then asks for confirmation through Fun.DaNeDialog, and only after a yes does prenesi run one
 * UPDATE and report how many rows changed in the message label. Izlaz and window closing both
 * close the connection. All codes are bound as trimmed strings.
 */
package hr.obradex.in.in05p01;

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
 * Moves the contracts of one investment to another (i_tugovor.sifrai), for company args[0]: all
 * contracts of the source investment, or only the contract whose code is entered. Both
 * investments must exist in i_tinvest and the user must confirm.
 */
public class In05p02 extends MyJFrame {
	String w_prghelp = "In05p02";
	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * One connection shared by postoji and prenesi, closed by Izlaz or by closing the window.
	 */
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	In05p02 f1;
	JLabel poruka;
	/**
	 * The two investment code fields accept digits only through DecimalFormat "#0" (no grouping,
	 * no decimals); the contract field is free text, and leaving it empty means every contract.
	 */
	JFormattedTextField w_sifraiod;
	JFormattedTextField w_sifraina;
	JFormattedTextField w_sifugo;

	public In05p02(String[] args) {
		super.setTitle(Fun.Convert("Prijenos ugovora sa investicije na investiciju"));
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
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignore) {
				}
			}
		});

		w_sifraiod = new JFormattedTextField(new DecimalFormat("#0"));
		w_sifraiod.setColumns(8);
		w_sifraina = new JFormattedTextField(new DecimalFormat("#0"));
		w_sifraina.setColumns(8);
		w_sifugo = new JFormattedTextField();
		w_sifugo.setColumns(12);
		JLabel l_sifraiod = new JLabel(Fun.Convert("Sa investicije"));
		JLabel l_sifraina = new JLabel(Fun.Convert("Na investiciju"));
		JLabel l_sifugo = new JLabel(Fun.Convert("Ugovor (prazno = svi)"));

		poruka = new JLabel("                                    ");
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		// Nothing is changed unless validation passes and the user answers yes; the question
		// repeats both codes so the user can see the direction of the move.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!ctrl_inv()) return;
				if (!Fun.DaNeDialog(f1, Fun.Convert("Prenijeti ugovore sa investicije ") + w_sifraiod.getText().trim()
						+ Fun.Convert(" na investiciju ") + w_sifraina.getText().trim() + " ?"))
					return;
				prenesi();
			}
		});

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		// Closes the connection before disposing the frame; the window listener may try to close
		// it again, and that error is ignored.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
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

		// Each name here must match a key passed to add() below, with "por" being the message
		// label. Rows stack 14 px apart, labels start at x 20 and fields at x 170, and in the
		// button row Izlaz is centred with OK 4 px to its left and help 4 px to its right.
		String[] constraints = {
				"l_sifraiod.top=form.top+20", "l_sifraiod.left=form.left+20",
				"w_sifraiod.vcenter=l_sifraiod.vcenter", "w_sifraiod.left=form.left+170",
				"l_sifraina.top=l_sifraiod.bottom+14", "l_sifraina.left=form.left+20",
				"w_sifraina.vcenter=l_sifraina.vcenter", "w_sifraina.left=form.left+170",
				"l_sifugo.top=l_sifraina.bottom+14", "l_sifugo.left=form.left+20",
				"w_sifugo.vcenter=l_sifugo.vcenter", "w_sifugo.left=form.left+170",
				"por.top=l_sifugo.bottom+14", "por.hcenter=form.hcenter",
				"wizlaz.top=por.bottom+8", "wizlaz.hcenter=form.hcenter",
				"wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_sifraiod", l_sifraiod);
		textControlsPane.add("w_sifraiod", w_sifraiod);
		textControlsPane.add("l_sifraina", l_sifraina);
		textControlsPane.add("w_sifraina", w_sifraina);
		textControlsPane.add("l_sifugo", l_sifugo);
		textControlsPane.add("w_sifugo", w_sifugo);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
		setSize(440, 240);
		Fun.center(this);
	}

	/* obje investicije moraju postojati i biti razlicite */
	private boolean ctrl_inv() {
		// Checks run from cheapest to dearest: both fields filled, then the two codes differ as
		// trimmed text (e.g. 12 and 12 fails with no query), then each code exists in i_tinvest.
		if (w_sifraiod.getText().trim().length() == 0) {
			w_sifraiod.requestFocus();
			poruka.setText(Fun.Convert("Unesi investiciju sa koje se prenosi"));
			return false;
		}
		if (w_sifraina.getText().trim().length() == 0) {
			w_sifraina.requestFocus();
			poruka.setText(Fun.Convert("Unesi investiciju na koju se prenosi"));
			return false;
		}
		if (w_sifraiod.getText().trim().equals(w_sifraina.getText().trim())) {
			w_sifraina.requestFocus();
			poruka.setText(Fun.Convert("Investicije moraju biti razli~ite"));
			return false;
		}
		if (!postoji(w_sifraiod.getText().trim())) {
			w_sifraiod.requestFocus();
			poruka.setText(Fun.Convert("Investicija ") + w_sifraiod.getText().trim() + Fun.Convert(" ne postoji"));
			return false;
		}
		if (!postoji(w_sifraina.getText().trim())) {
			w_sifraina.requestFocus();
			poruka.setText(Fun.Convert("Investicija ") + w_sifraina.getText().trim() + Fun.Convert(" ne postoji"));
			return false;
		}
		return true;
	}

	/**
	 * True when i_tinvest has any row for this company and code. On a database error it shows the
	 * error and returns false, so ctrl_inv then replaces that text with its "does not exist"
	 * message.
	 */
	private boolean postoji(String sifrai) {
		boolean result = false;
		try {
			PreparedStatement stmt_read = con.prepareStatement("select sifrai from i_tinvest where poduzece = ? and sifrai = ?");
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, sifrai);
			ResultSet rs = stmt_read.executeQuery();
			result = rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
		return result;
	}

	/* prenesi ugovore i javi koliko je stavaka preneseno */
	private void prenesi() {
		try {
			// The extra sifugo condition and parameter 4 rest on the same non-empty test, so they
			// must stay in step or the parameter count will not match the SQL.
			String sql = "update i_tugovor set sifrai = ? where poduzece = ? and sifrai = ?";
			if (w_sifugo.getText().trim().length() > 0)
				sql = sql + " and sifugo = ?";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_sifraina.getText().trim());
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_sifraiod.getText().trim());
			if (w_sifugo.getText().trim().length() > 0)
				stmt.setString(4, w_sifugo.getText().trim());
			// Number of i_tugovor rows moved; e.g. three rows of the source investment give
			// "Preneseno stavaka ugovora : 3", and zero gives the no-contracts message.
			int broj = stmt.executeUpdate();
			stmt.close();
			if (broj == 0)
				poruka.setText(Fun.Convert("Nema ugovora za prijenos"));
			else
				poruka.setText(Fun.Convert("Preneseno stavaka ugovora : ") + broj);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
		}
	}

	/**
	 * Entry point: args must hold at least the seven context values read by the constructor; any
	 * startup error is printed.
	 */
	public static void main(String[] args) {
		try {
			In05p02 m = new In05p02(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
