/*
 * Shows one partner's record read only. The constructor takes the company from args[0] and the
 * partner code from args[7], loads settings through IniXml and opens a JDBC connection. It then
 * builds one label and one non-editable field for each POLJA entry, and popuni_polja fills those
 * fields from a single query. The connection stays in con until the window closes, and the exit
 * button sends the same close event so the listener can close it.
 */
package hr.obradex.ma.ma01p05;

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
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pregled partnera: the data of one partner (m_tpartner, args[7]) as the partner lists show it on
 * a double click, read only.
 */
@SuppressWarnings("serial")
public class Ma01p05_8 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens, as helpDirectory/Ma01p05_8.pdf.
	 */
	public String w_prghelp = "Ma01p05_8";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and closed by the windowClosing listener. If the driver or the
	 * connection fails it stays null; the query in popuni_polja then throws, and its catch reports
	 * the error in a dialog.
	 */
	public Connection con;

	public String p_poduzece = "0";
	public String p_sifpart = "";

	JLabel poruka;
	/**
	 * Lets the anonymous listeners reach the frame, since this inside them is the listener.
	 */
	Ma01p05_8 frame;

	// the columns shown, with their labels
	static final String[][] POLJA = { { "sifpart", "Šifra" }, { "nazpart1", "Naziv" }, { "nazpart2", "Naziv 2" },
			{ "ulpart", "Adresa" }, { "mjesto", "Mjesto" }, { "zirorac", "Žiro račun" }, { "iban", "IBAN" }, { "bic", "BIC" },
			{ "pdvbroj", "Matični broj" }, { "oib", "OIB" }, { "kontakt", "Kontakt" }, { "telefon", "Telefon" }, { "fax", "Fax" },
			{ "email", "E-mail" }, { "url", "Web" }, { "napomena", "Napomena" } };
	/**
	 * Fields are added in POLJA order, so index i here and POLJA[i] name the same column, and
	 * popuni_polja relies on that pairing.
	 */
	List<JFormattedTextField> w_polja = new ArrayList<JFormattedTextField>();

	public Ma01p05_8(String[] args) {
		super.setTitle("Pregled partnera");
		frame = this;
		p_poduzece = args[0];
		// Only args[0] and args[7] are read, so callers must pass at least eight arguments. The
		// partner code is trimmed here and the company only at the query.
		p_sifpart = args[7].trim();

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
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window closes the connection; any failure, including a null con, is
		// swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(500, 20));

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel textControlsPane = new JPanel();
		List<String> cons = new ArrayList<String>();
		for (int i = 0; i < POLJA.length; i++) {
			String l = "l_" + POLJA[i][0];
			String w = "w_" + POLJA[i][0];
			// Labels form a vertical chain: the first sits 12 below the form top and each next one
			// 6 below the previous label, so for i = 2 the constraint reads
			// l_nazpart2.top=l_nazpart1.bottom+6. Each field is centred on its label's row and
			// stretched from 130 in to 20 short of the right edge.
			cons.add(l + ".top=" + (i == 0 ? "form.top+12" : "l_" + POLJA[i - 1][0] + ".bottom+6"));
			cons.add(l + ".left=form.left+20");
			cons.add(w + ".vcenter=" + l + ".vcenter");
			cons.add(w + ".left=form.left+130");
			cons.add(w + ".right=form.right-20");
		}
		// Anchored to l_napomena, the last POLJA entry; changing the last row of POLJA needs this
		// constraint changed with it.
		cons.add("por.top=l_napomena.bottom+8");
		cons.add("por.hcenter=form.hcenter");
		cons.add("wizlaz.top=por.bottom+4");
		cons.add("wizlaz.right=form.hcenter-2");
		cons.add("whelp.top=wizlaz.top");
		cons.add("whelp.left=wizlaz.right+4");
		textControlsPane.setLayout(new XmFormLayout(cons.toArray(new String[0])));
		for (int i = 0; i < POLJA.length; i++) {
			JFormattedTextField w = new JFormattedTextField();
			w.setEditable(false);
			w.setColumns(40);
			w_polja.add(w);
			JLabel l = new JLabel(POLJA[i][1]);
			l.setLabelFor(w);
			textControlsPane.add("l_" + POLJA[i][0], l);
			textControlsPane.add("w_" + POLJA[i][0], w);
		}
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Runs after the loop above, so w_polja holds every field before any value is set.
		popuni_polja();

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// WINDOW_CLOSING is sent first so the listener closes the connection, because
				// dispose alone does not fire windowClosing.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				frame.dispose();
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

		setContentPane(textControlsPane);
		setSize(560, 520);
		Fun.center(this);
	}

	private void popuni_polja() {
		try {
			// mjesto is built, not read: the place code as text, a space, then the place name, or
			// nothing when tmjesto has no match. Code 10000 with no name gives "10000 ", which the
			// trim below turns into "10000".
			PreparedStatement stmt_read = con.prepareStatement("select t1.*, trim(cast(t1.sifmje as varchar)) || ' ' || coalesce(t2.nazmje,'') as mjesto "
					+ " from m_tpartner t1 left join tmjesto t2 on t1.sifmje = t2.sifmje where t1.poduzece = ? and t1.sifpart = ?");
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece.trim()));
			stmt_read.setInt(2, Fun.Str2Int(p_sifpart));
			ResultSet rs = stmt_read.executeQuery();
			// At most one row is used. When none matches, the fields stay empty and the message
			// label names the missing code.
			if (rs.next()) {
				for (int i = 0; i < POLJA.length; i++) {
					w_polja.get(i).setValue(Fun.myGetString(rs, POLJA[i][0]).trim());
				}
			} else {
				poruka.setText("Nema partnera " + p_sifpart);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	public static void main(String[] args) {
		Ma01p05_8 frm = new Ma01p05_8(args);
		frm.setVisible(true);
	}
}
