/*
 * Shows one unit of measure for deletion. The constructor loads the row with key args[7] from
 * tartikli_jm into disabled fields. OK deletes the row with that key, reports it and schedules
 * parent.pomrefresh on the event thread, while the window stays open. Exit hides and disposes the
 * window.
 */
package hr.obradex.mpvp.mp21p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Deletion of the unit of measure args[7] (tartikli_jm): the row is shown and OK deletes it;
 * the list of Mp21p05 is refreshed.
 */
public class Mp21p05_3 extends MyJFrame {

	public String w_prghelp = "Mp21p05_3";
	public String helpDirectory = "";
	public Connection con;
	protected JLabel poruka;
	public JFormattedTextField w_jmjere;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_e_jmjere;
	Mp21p05_3 f1;
	/**
	 * The list window refreshed after a delete. The refresh runs outside the listener's try, so it
	 * must not be null.
	 */
	Mp21p05 parent = null;

	public Mp21p05_3(String args[], Mp21p05 prnt) {
		super();
		setTitle(Fun.Convert("Brisanje jedinice mjere"));
		parent = prnt;
		f1 = this;
		f1.setSize(550, 200);
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		Fun.center(f1);

		w_jmjere = new JFormattedTextField();
		w_opis = new JFormattedTextField();
		w_e_jmjere = new JFormattedTextField();
		// The key is shown even when no row exists; the description and e-invoice code then stay
		// empty.
		w_jmjere.setValue(args[7].trim());
		w_opis.setValue(new String(""));
		w_e_jmjere.setValue(new String(""));
		try {
			PreparedStatement stmt_read = con.prepareStatement("select * from tartikli_jm where jmjere = ?");
			stmt_read.setString(1, args[7].trim());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read.
			if (rs.next()) {
				w_opis.setValue(Fun.myGetString(rs, "opis").trim());
				w_e_jmjere.setValue(Fun.myGetString(rs, "e_jmjere").trim());
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// All fields are disabled, so the delete below always uses the key that was loaded.
		w_jmjere.setEnabled(false);
		w_opis.setEnabled(false);
		w_e_jmjere.setEnabled(false);
		w_jmjere.setColumns(3);
		w_opis.setColumns(30);
		w_e_jmjere.setColumns(10);
		JLabel l_jmjere = new JLabel(Fun.Convert("Jmjere (artikli) "));
		JLabel l_opis = new JLabel(Fun.Convert("Opis jedinice mjere  "));
		JLabel l_e_jmjere = new JLabel(Fun.Convert("Jmjere (E-račun) "));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JButton wok = new JButton("OK");
		JButton wexit = new JButton("Exit");
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		wok.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Deletes by the trimmed key. If no row matches, nothing is removed and
					// "Podaci obrisani" is still shown.
					PreparedStatement stmt = con.prepareStatement("delete from tartikli_jm where jmjere = ?");
					stmt.setString(1, w_jmjere.getText().trim());
					stmt.executeUpdate();
					stmt.close();
					poruka.setText("Podaci obrisani");
					// invokeLater runs the refresh after this listener returns, on the event
					// thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							parent.pomrefresh();
						}
					});
				} catch (Exception sqle) {
					sqle.printStackTrace();
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
				}
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
				"l_jmjere.top=form.top+20", "l_jmjere.left=form.left+20",
				"w_jmjere.vcenter=l_jmjere.vcenter", "w_jmjere.left=form.left+180",
				"l_opis.top=l_jmjere.bottom+12", "l_opis.left=l_jmjere.left",
				"w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_jmjere.left",
				"l_e_jmjere.top=l_opis.bottom+12", "l_e_jmjere.left=l_jmjere.left",
				"w_e_jmjere.vcenter=l_e_jmjere.vcenter", "w_e_jmjere.left=w_jmjere.left",
				"por.bottom=wexit.top-4", "por.hcenter=form.hcenter",
				"wexit.bottom=form.bottom-8", "wexit.hcenter=form.hcenter",
				"wok.bottom=wexit.bottom", "wok.right=wexit.left-4",
				"whelp.bottom=wexit.bottom", "whelp.left=wexit.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_jmjere", l_jmjere);
		textControlsPane.add("w_jmjere", w_jmjere);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("l_e_jmjere", l_e_jmjere);
		textControlsPane.add("w_e_jmjere", w_e_jmjere);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexit", wexit);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	/**
	 * Not a standard entry point: it is static but takes the parent window as a second argument.
	 */
	public static void main(String args[], Mp21p05 prnt) {
		Mp21p05_3 frm = new Mp21p05_3(args, prnt);
		frm.setVisible(true);
	}
}
