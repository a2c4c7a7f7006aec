/*
 * Window for changing the municipality of one partner's pickup location in TLOKACIJA. The partner
 * comes from args[7] and the company from args[0]. popuni_polja loads the partner's location with
 * the lowest municipality code into p_sifopc and the field. OK then rewrites that row to the code
 * typed in (spremi) and refreshes the parent list. p_sifopc is shared by the loader, the OK
 * handler and spremi. It is the key of the row being edited, and it follows each save. The window
 * has its own connection, closed together with a parent refresh when the window closes or Izlaz is
 * pressed.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Ispravak lokacije odvoza of the partner in args[7]: its (first) location in TLOKACIJA is shown and
 * OK moves it to the municipality entered. The list Fu02p15 is refreshed after a save and on close.
 */
public class Fu02p15_2 extends MyJFrame {

	public String w_prghelp = "Fu02p15_2";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Partner code from args[7]. It fills the disabled partner field and keys both the load and
	 * the update.
	 */
	public String p_sifra = "";
	/**
	 * Municipality of the row being edited. 0 means popuni_polja found no location, and OK then
	 * refuses to save.
	 */
	int p_sifopc = 0;
	JLabel poruka;
	Fu02p15 parent;
	Fu02p15_2 frame;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifopc;
	Tpartner_Combo Csifpart;
	Topcine_Combo Copcine;

	/**
	 * args needs at least eight entries, since args[7] is read.
	 */
	public Fu02p15_2(String[] args, Fu02p15 prnt) {
		super.setTitle(Fun.Convert("Ispravak lokacije odvoza za partnera"));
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
		// A failed connection leaves con null and is only printed. popuni_polja then reports its
		// error through a dialog.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Each cleanup step has its own try, so the window is disposed even if the close or the
		// refresh fails.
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
				dispose();
			}
		});
		setSize(600, 200);
		Fun.center(this);

		w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifopc = new JFormattedTextField(new DecimalFormat("###0"));
		// The partner field shows args[7] and is disabled, so only the municipality can change.
		w_sifpart.setValue(new Integer(Fun.Str2Int(p_sifra)));
		w_sifpart.setEnabled(false);
		w_sifopc.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		w_sifopc.setColumns(4);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Copcine = new Topcine_Combo(w_sifopc, 15);
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine"));
		l_sifpart.setLabelFor(w_sifpart);
		l_sifopc.setLabelFor(w_sifopc);
		w_sifopc.setToolTipText(Fun.Convert("Op}ina lokacije sa koje se prikupljaju spremnici"));
		// Must run after w_sifopc exists, because it writes the loaded code into that field. If it
		// finds nothing, the field stays 0.
		popuni_polja();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Without a loaded location there is no row to update, so the save stops here.
				if (p_sifopc == 0) {
					poruka.setText(Fun.Convert("Partner nema lokaciju"));
					return;
				}
				if (ctrl_flds()) {
					try {
						// The connection stays in JDBC's default auto-commit mode, so the update
						// is committed as soon as it runs. No rollback is attempted.
						spremi();
						parent.pomrefresh();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					}
				}
			}
		});
		// Izlaz triggers WINDOW_CLOSING after hiding, so the connection close and parent refresh
		// run.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Same layout as the entry window but without a Clear button. The OK, Izlaz and help row
		// is anchored with the right edge of Izlaz 30 pixels past the centre.
		String[] constraints = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=l_sifpart.right+20",
				"Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=w_sifpart.right+10",
				"l_sifopc.top=l_sifpart.bottom+12", "l_sifopc.left=l_sifpart.left",
				"w_sifopc.vcenter=l_sifopc.vcenter", "w_sifopc.left=w_sifpart.left",
				"Copcine.vcenter=l_sifopc.vcenter", "Copcine.left=Csifpart.left",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.right=form.hcenter+30",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_sifopc", l_sifopc);
		textControlsPane.add("w_sifopc", w_sifopc);
		textControlsPane.add("Copcine", Copcine);
		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/** The partner's location with the lowest municipality code. */
	private void popuni_polja() {
		try {
			// Sorting by sifopc makes the first row the lowest code when the partner has several
			// locations.
			PreparedStatement st = con.prepareStatement("select sifopc from tlokacija where poduzece = ? and sifpart = ? order by sifopc");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_sifra));
			ResultSet rs = st.executeQuery();
			// Only the first row is read. Any other locations of the partner are left as they are.
			if (rs.next()) {
				p_sifopc = Fun.myGetInt(rs, "sifopc");
				w_sifopc.setValue(new Integer(p_sifopc));
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Only requires a nonzero municipality code; it does not look the code up in TOPCINE.
	 */
	boolean ctrl_flds() {
		if (Fun.Str2Int(w_sifopc.getText()) == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine je obavezna !"));
			return false;
		}
		return true;
	}

	/**
	 * Updates the row found by the old code in p_sifopc and moves it to the new code. For example,
	 * a partner at 3 saved with 7 moves to 7.
	 */
	void spremi() throws Exception {
		PreparedStatement stmt = con.prepareStatement("update tlokacija set sifopc = ? where poduzece = ? and sifpart = ? and sifopc = ?");
		stmt.setInt(1, Fun.Str2Int(w_sifopc.getText()));
		stmt.setInt(2, Integer.parseInt(p_poduzece));
		stmt.setInt(3, Fun.Str2Int(p_sifra));
		stmt.setInt(4, p_sifopc);
		stmt.executeUpdate();
		stmt.close();
		// The new code becomes the key for the next save. Entering 9 after moving from 3 to 7 then
		// updates the row now at 7.
		p_sifopc = Fun.Str2Int(w_sifopc.getText());
		poruka.setText("Podaci promijenjeni");
	}

	/**
	 * Not a JVM entry point, because of the extra parent parameter. Fu02p15 calls it with the list
	 * to refresh.
	 */
	public static void main(String[] args, Fu02p15 prnt) {
		Fu02p15_2 frm = new Fu02p15_2(args, prnt);
		frm.setVisible(true);
	}
}
