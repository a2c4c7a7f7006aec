/*
 * Reopens one retail receipt of a shop so it can be edited again, after the operator confirms in a
 * small window. The OK listener first checks that the company's year is still open. It then calls
 * otvori, which reads two facts in one query: whether the receipt has any formula 8 line and the
 * highest control status of its head. Only when neither blocks it does otvori reset the status
 * fields and record the operator, and only then is the parent list refreshed.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Otvaranje primke of Mp25p02 (receipts from wholesale): the receipt args[7] of the shop is
 * opened again (tprigla_mp.status 0) unless it is a price-change record (formula 8), it was
 * checked (ctrl_status 1) or the company's year is closed; the list of Mp25p02 is refreshed.
 */
public class Mp25p02_5 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Mp25p02_5.pdf.
	 */
	public String w_prghelp = "Mp25p02_5";
	public String helpDirectory = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_operater = "";
	public String p_bropri = "";
	protected JLabel poruka;

	/**
	 * Positions read from args: 0 company, 3 shop, 4 year, 6 operator and 7 receipt number. They
	 * stay strings and are trimmed and parsed each time they are bound.
	 */
	public Mp25p02_5(String[] args) {
		super.setTitle("Otvaranje primke");
		p_poduzece = args[0];
		p_trgovina = args[3];
		p_godina = args[4];
		p_operater = args[6];
		p_bropri = args[7];
		try {
			// A failure to load the settings is only printed and the window is still built; "N/A"
			// is the fallback when the helpDirectory option is absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		JLabel l_pitanje = new JLabel(Fun.Convert("Otvoriti primku broj " + args[7].trim() + " ? "));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("Otvori");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The closed-year check runs before otvori, so a closed company/year reads and
				// writes nothing. A non-numeric company or year throws NumberFormatException out
				// of the listener.
				if (!FunVp.poduzece_aktivno(con, Integer.parseInt(p_poduzece.trim()), Integer.parseInt(p_godina.trim()))) {
					poruka.setText(Fun.Convert("Poduze\u0107e/Godina je zatvoreno i ne mo\u017ee se dirati !"));
				} else if (otvori()) {
					poruka.setText(Fun.Convert("Primka je otvorena.  "));
					// The list is refreshed only after a successful update, so it shows the
					// reopened status.
					Mp25p02.pomrefresh();
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(whelp);
		getContentPane().add(l_pitanje, BorderLayout.NORTH);
		getContentPane().add(poruka, BorderLayout.CENTER);
		getContentPane().add(p, BorderLayout.SOUTH);
		setSize(400, 150);
		Fun.center(this);
	}

	/** Sets status and ctrl_status back to 0 with the operator; a record or a checked receipt is refused. */
	private boolean otvori() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select (select count(*) from tprista_mp where poduzece = ? and siftrg = ? "
					+ " and godpri = ? and bropri = ? and formula = 8) as zapisnik, (select max(ctrl_status) from tprigla_mp where poduzece = ? "
					+ " and siftrg = ? and godpri = ? and bropri = ?) as ctrl_status");
			// Each call binds four keys; starting at 1 and at 5 fills the two subqueries in turn.
			setKljuc(stmt_read, 1);
			setKljuc(stmt_read, 5);
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate select without GROUP BY returns exactly one row, so the result of next
			// is not tested.
			rs.next();
			int zapisnik = rs.getInt("zapisnik");
			// When no head exists, max gives SQL NULL, which getInt reads as 0, so that case
			// passes the control check.
			int ctrl_status = rs.getInt("ctrl_status");
			rs.close();
			stmt_read.close();
			// The price-change check comes first, so such a receipt is refused even when it is not
			// controlled.
			if (zapisnik > 0) {
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne mo\u017ee se otvoriti ni dirati !"));
				return false;
			}
			if (ctrl_status == 1) {
				poruka.setText(Fun.Convert("KONTROLIRANE PRIMKE SE NE MOGU DIRATI !!!!"));
				return false;
			}
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp set status = 0, ctrl_status = 0, ctrl_oper = ? "
					+ " where poduzece = ? and siftrg = ? and godpri = ? and bropri = ?");
			stmt.setString(1, p_operater.trim());
			// The operator takes placeholder 1, so the four keys start at 2.
			setKljuc(stmt, 2);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
			return false;
		}
	}

	/**
	 * Binds company, shop, year and receipt in that order; every statement that uses it must list
	 * its key placeholders in the same order.
	 */
	private void setKljuc(PreparedStatement ps, int start) throws Exception {
		ps.setInt(start, Integer.parseInt(p_poduzece.trim()));
		ps.setInt(start + 1, Integer.parseInt(p_trgovina.trim()));
		ps.setInt(start + 2, Integer.parseInt(p_godina.trim()));
		ps.setInt(start + 3, Integer.parseInt(p_bropri.trim()));
	}

	public static void main(String[] args) {
		Mp25p02_5 frame = new Mp25p02_5(args);
		frame.setVisible(true);
	}
}
