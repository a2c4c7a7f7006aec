/*
 * Shows one partner-type row of ttippart, keyed by company args[0] and code args[7], and deletes
 * it when OK is pressed. The constructor loads settings through IniXml, opens a connection and
 * fills the name and status through popuni_polja. It then disables all three fields, so the row is
 * shown but cannot be edited. OK runs a delete on the same key and queues a refresh of the parent
 * Mp08p03. Izlaz and the close box share one window listener that closes the connection and
 * refreshes the parent.
 */
package hr.obradex.mpvp.mp08p03;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Deletion of the partner type args[7] of the company args[0] (ttippart): the row is shown and
 * OK deletes it.
 */
public class Mp08p03_3 extends MyJFrame {

	public String w_prghelp = "Mp08p03_3";
	public String helpDirectory = "";
	public Connection con;

	/**
	 * Key of the row to show and delete, trimmed from args[0] and args[7].
	 */
	public String p_poduzece = "0";
	public String p_sifra = "";

	JLabel poruka;
	Mp08p03 parent;
	Mp08p03_3 frame;
	JFormattedTextField w_tippart;
	JFormattedTextField w_naziv;
	JFormattedTextField w_status;

	public Mp08p03_3(String[] args, Mp08p03 prnt) {
		super.setTitle("Brisanje tipa partnera");
		// frame gives the anonymous listeners a reference to this window, since this inside them
		// is the listener.
		frame = this;
		parent = prnt;
		p_poduzece = args[0].trim();
		p_sifra = args[7].trim();

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// On failure con stays null; popuni_polja and the delete then fail in their own catch
		// blocks with an error dialog.
		try {
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Separate empty catches keep a failed connection close from skipping the parent refresh.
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

		setSize(550, 190);
		Fun.center(this);

		w_tippart = new JFormattedTextField();
		w_naziv = new JFormattedTextField();
		w_status = new JFormattedTextField();
		w_tippart.setValue(p_sifra);
		w_tippart.setEnabled(false);
		w_naziv.setValue(new String());
		w_status.setValue(new String());
		// The fields are filled while still enabled and disabled only afterwards. If no row
		// matches, name and status stay empty.
		popuni_polja();
		w_naziv.setEnabled(false);
		w_status.setEnabled(false);

		JLabel l_tippart = new JLabel("Šifra tipa partnera");
		JLabel l_naziv = new JLabel("Naziv tipa partnera");
		JLabel l_status = new JLabel("Status");
		l_tippart.setLabelFor(w_tippart);
		l_naziv.setLabelFor(w_naziv);
		l_status.setLabelFor(w_status);
		w_tippart.setColumns(5);
		w_naziv.setColumns(30);
		w_status.setColumns(3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK deletes straight away; it checks no fields, since none can be edited here.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					PreparedStatement stmt = con.prepareStatement("delete from ttippart where poduzece = ? and tippart = ?");
					stmt.setString(1, p_poduzece);
					stmt.setString(2, p_sifra);
					// The deleted-row count is not read, so the green message appears even when
					// nothing matched. The window stays open, and pressing OK again repeats the
					// delete on the same key.
					stmt.executeUpdate();
					stmt.close();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci obrisani");
					// The parent list refresh runs on the event thread after this handler returns.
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
		// Izlaz hides the window and fires WINDOW_CLOSING, so the close listener above releases
		// the connection and refreshes the parent.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory joined with Mp08p03_3.pdf, e.g.
				// /help/Mp08p03_3.pdf; it is the only argument passed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Same layout as the edit form: three label and field rows 12 pixels apart from the top
		// left. Izlaz is centred at the bottom, with OK 4 pixels to its left and Pomoć 4 pixels to
		// its right.
		String[] constraints = new String[] {
				"l_tippart.top=form.top+20", "l_tippart.left=form.left+20",
				"w_tippart.vcenter=l_tippart.vcenter", "w_tippart.left=l_tippart.right+8",
				"l_naziv.top=l_tippart.bottom+12", "l_naziv.left=l_tippart.left",
				"w_naziv.vcenter=l_naziv.vcenter", "w_naziv.left=w_tippart.left",
				"l_status.top=l_naziv.bottom+12", "l_status.left=l_tippart.left",
				"w_status.vcenter=l_status.vcenter", "w_status.left=w_tippart.left",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wok.bottom=wizlaz.bottom", "wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_tippart", l_tippart);
		textControlsPane.add("w_tippart", w_tippart);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_status", w_status);
		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	/**
	 * Reads name and status for the key and trims them into the fields; errors are shown in a
	 * dialog and do not stop construction.
	 */
	private void popuni_polja() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select naziv, status from ttippart where poduzece = ? and tippart = ?");
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_sifra);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naziv.setValue(Fun.myGetString(rs, "naziv").trim());
				w_status.setValue(Fun.myGetString(rs, "status").trim());
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Takes the parent frame as a second argument, so it is called from code rather than used to
	 * start the program.
	 */
	public static void main(String args[], Mp08p03 prnt) {
		Mp08p03_3 frm = new Mp08p03_3(args, prnt);
		frm.setVisible(true);
	}
}
