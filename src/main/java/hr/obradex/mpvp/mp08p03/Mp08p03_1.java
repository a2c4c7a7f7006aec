/*
 * A small Swing form that adds partner types for one company. The constructor loads the settings,
 * takes a connection from IniXml, builds three fields and four buttons, and lays them out by named
 * rules. OK runs ctrl_flds and then, inside a transaction, ins_data, which checks for the code
 * before inserting. Clear empties the fields and Izlaz closes the form; closing shuts the
 * connection and asks the parent list to refresh. Messages go to poruka: red for problems, green
 * for success.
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
 * Entry of a new partner type (ttippart) of the company args[0]; each OK writes one row and
 * refreshes the list of Mp08p03.
 */
public class Mp08p03_1 extends MyJFrame {

	public String w_prghelp = "Mp08p03_1";
	public String helpDirectory = "";
	public Connection con;

	public String p_poduzece = "0";

	JLabel poruka;
	/**
	 * The list window whose pomrefresh runs after each insert and when this form closes.
	 */
	Mp08p03 parent;
	Mp08p03_1 frame;
	JFormattedTextField w_tippart;
	JFormattedTextField w_naziv;
	JFormattedTextField w_status;

	public Mp08p03_1(String[] args, Mp08p03 prnt) {
		super.setTitle("Unos tipa partnera");
		frame = this;
		parent = prnt;
		// Only args[0] is read, trimmed, and it is the company code bound in both queries.
		p_poduzece = args[0].trim();

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try, so a failed close still lets the parent refresh, and a null
		// parent is ignored.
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
		// Runs before poruka is created, which works because clear_data touches only the three
		// fields.
		clear_data();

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
		// Only the starting colour; each path below sets the colour again before writing its text.
		poruka.setForeground(Color.green.darker());

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Nothing is written unless both required fields hold text.
				if (ctrl_flds()) {
					try {
						// The duplicate check and the insert share one transaction. On any
						// exception both are rolled back and the message is shown in a dialog.
						con.setAutoCommit(false);
						ins_data();
						// When ins_data finds a duplicate it returns false without throwing, so
						// this commit runs with nothing written.
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					try {
						// Auto-commit is restored on every path, success or failure, so later
						// statements on this connection commit on their own.
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred so the click finishes first. The WINDOW_CLOSING event then runs the
				// listener that closes the connection and refreshes the parent.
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
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Names in these rules are the keys passed to add below, such as por for poruka and wok
		// for the OK button.
		String[] constraints = new String[] {
				"l_tippart.top=form.top+20", "l_tippart.left=form.left+20",
				"w_tippart.vcenter=l_tippart.vcenter", "w_tippart.left=l_tippart.right+8",
				"l_naziv.top=l_tippart.bottom+12", "l_naziv.left=l_tippart.left",
				"w_naziv.vcenter=l_naziv.vcenter", "w_naziv.left=w_tippart.left",
				"l_status.top=l_naziv.bottom+12", "l_status.left=l_tippart.left",
				"w_status.vcenter=l_status.vcenter", "w_status.left=w_tippart.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };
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
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);
	}

	private void clear_data() {
		// Empties the code and name and sets status to "0"; focus returns to the code field for
		// the next entry.
		w_tippart.setValue(new String());
		w_naziv.setValue(new String());
		w_status.setValue("0");
		w_tippart.requestFocusInWindow();
	}

	/** The code and the name are required. */
	private boolean ctrl_flds() {
		// Blank or whitespace-only input counts as missing, and focus moves to the empty field.
		if (w_tippart.getText().trim().length() == 0) {
			w_tippart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText("Unos šifre je obavezan ! ");
			return false;
		}
		if (w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText("Unos naziva je obavezan !");
			return false;
		}
		return true;
	}

	/** Inserts the row unless the company already has this code. */
	private boolean ins_data() throws Exception {
		// Looks for the same company and trimmed code; rs.next() alone tells whether any row
		// exists.
		PreparedStatement stmt_read = con.prepareStatement("select * from ttippart where poduzece = ? and tippart = ?");
		stmt_read.setString(1, p_poduzece);
		stmt_read.setString(2, w_tippart.getText().trim());
		ResultSet rs = stmt_read.executeQuery();
		boolean postoji = rs.next();
		rs.close();
		stmt_read.close();
		if (postoji) {
			Fun.ErrSound();
			poruka.setForeground(Color.red);
			poruka.setText("Šifra već postoji!");
			return false;
		}
		PreparedStatement stmt = con.prepareStatement("insert into ttippart (poduzece, tippart, naziv, status) values (?,?,?,?)");
		stmt.setString(1, p_poduzece);
		stmt.setString(2, w_tippart.getText().trim());
		// The name is bound through Fun.safeSetString with the limit 250.
		Fun.safeSetString(stmt, 3, w_naziv.getText().trim(), 250);
		stmt.setString(4, w_status.getText().trim());
		stmt.executeUpdate();
		stmt.close();
		// Clearing readies the form for the next type, while the message below confirms the
		// insert.
		clear_data();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		// invokeLater runs the refresh after the current click handler returns, which is after the
		// commit, so the list can read the new row.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				parent.pomrefresh();
			}
		});
		return true;
	}

	/**
	 * Takes the parent list as a second parameter, so it is started from code and is not a program
	 * entry point.
	 */
	public static void main(String args[], Mp08p03 prnt) {
		Mp08p03_1 frm = new Mp08p03_1(args, prnt);
		frm.setVisible(true);
	}
}
