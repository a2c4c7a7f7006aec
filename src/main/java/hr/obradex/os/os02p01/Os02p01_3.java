/*
 * Shows one row of tvrpro_os, picked by the company and code passed in, as read-only fields, and
 * deletes that row when OK is pressed. The constructor reads settings through IniXml, opens its
 * own JDBC connection, fills the name through popuni_polja and wires the buttons. OK runs del_data
 * inside a manual transaction on that connection. Closing the window closes the connection and
 * calls pomrefresh on the parent Os02p01, so its list is reloaded after the delete.
 */
package hr.obradex.os.os02p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Os02p01_3 extends MyJFrame {
	public String w_prghelp = "Os02p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";	
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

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
	public String p_sifra = "";
	JLabel poruka;
	Os02p01 parent;
	Os02p01_3 frame;
	String werrmsg = "";
	JFormattedTextField w_sifpro;
	JFormattedTextField w_nazpro;

	/**
	 * args needs at least eight entries in this order: company, level, warehouse, shop, year,
	 * status, operator, code. Index 7 must parse as an integer, because the code field and both
	 * queries use it; otherwise the constructor throws NumberFormatException.
	 */
	public Os02p01_3(String[] args, Os02p01 prnt) {
		super.setTitle("Brisanje vrste prometa za OSA");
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
			// A failure to load settings is only printed; each get call below passes "N/A" as its
			// default.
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
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is only printed and con stays
			// null. Every later use of con sits inside a try, so those calls then fail into their
			// own handlers.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try, so a null or already closed connection does not stop the
		// parent refresh.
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

		setSize(550, 160);
		
		Fun.center(this);
		// The pattern "##0" has no grouping, so a code such as 1234 shows as "1234", and del_data
		// can parse it back.
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_nazpro = null;

		try {
			// Thirty '*' placeholders accept any character, up to 30 of them.
			f_nazpro = new MaskFormatter("******************************");

		} catch (ParseException e1) {
		}

		w_sifpro = new JFormattedTextField(f_sifra);
		w_nazpro = new JFormattedTextField(f_nazpro);
		// The code field is disabled, so the value del_data reads back from it is always the one
		// passed in args.
		w_sifpro.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifpro.setEnabled(false);
		w_nazpro.setValue(new String());
		
		JLabel l_sifpro = new JLabel(Fun.Convert("Šifra "));
		JLabel l_nazpro = new JLabel(Fun.Convert("Naziv "));
		l_sifpro.setLabelFor(w_sifpro);
		l_nazpro.setLabelFor(w_nazpro);
		w_sifpro.setToolTipText(Fun.Convert("Šifra vrste prometa za OSA"));
		w_nazpro.setToolTipText(Fun.Convert("Naziv vrste prometa za OSA"));
		w_sifpro.setColumns(2);
		w_nazpro.setColumns(30);
		
		// popuni_polja needs con, so it must run after the connection block. protect_flds then
		// disables the name, leaving the dialog display-only.
		popuni_polja();
		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// With auto-commit off, the delete becomes permanent only at the explicit
					// commit.
					con.setAutoCommit(false);
					// del_data catches its own exceptions, shows them and returns false, so a failed
					// delete is rolled back here and the rollback branch below only runs for errors
					// outside it.
					if (del_data()) {
						con.commit();
					} else {
						con.rollback();
					}
				} catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
					} 
				}
				// Auto-commit is restored after commit, rollback or error alike, so the shared
				// connection is back in its default mode for the next press.
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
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
				// Hiding and then dispatching WINDOW_CLOSING runs the closing listener, which
				// closes the connection and refreshes the parent.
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
				// The help path is helpDirectory, a slash and the program name. For example,
				// helpDirectory "help" gives "help/Os02p01_3.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		wok.requestFocusInWindow();

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The code label sits 20 px from the top-left, and the name row is 12 px below it. Clear
		// ends 2 px left of centre, with OK to its left and Izlaz and Pomoć to its right. The
		// message strip sits 4 px above the buttons. Each name here must match a key in the add
		// calls below.
		String[] constraints = { "l_sifpro.top=form.top+20", "l_sifpro.left=form.left+20", "w_sifpro.vcenter=l_sifpro.vcenter",
				"w_sifpro.left=l_sifpro.right+8", "l_nazpro.top=l_sifpro.bottom+12", "l_nazpro.left=l_sifpro.left", "w_nazpro.vcenter=l_nazpro.vcenter",
				"w_nazpro.left=w_sifpro.left", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpro", l_sifpro);		
		textControlsPane.add("w_sifpro", w_sifpro);
		textControlsPane.add("l_nazpro", l_nazpro);		
		textControlsPane.add("w_nazpro", w_nazpro);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	/**
	 * Only the name field is emptied; the code field and the database are untouched.
	 */
	private boolean clear_data() {
		w_nazpro.setValue(new String());
		return true;
	} // clear_data

	private void protect_flds() {
		w_nazpro.setEnabled(false);		
	}
		
	/**
	 * When no row matches the company and code pair, the name keeps the empty string set in the
	 * constructor. On an error it also stays empty, after the error dialog.
	 */
	private void popuni_polja() {
		try {
			String sql = new StringBuilder("select  nazpro ").toString() + " from tvrpro_os  where poduzece = ?   and sifpro = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpro.setValue(Fun.myGetString(rs, "nazpro"));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

	} // popuni_polja

	/**
	 * The row count from executeUpdate is not checked, so deleting zero rows still returns true
	 * and shows "Podaci obrisani". On an exception it returns false after the dialog, and the OK
	 * handler then rolls back.
	 */
	private boolean del_data() {
		try {			
			PreparedStatement stmt = con.prepareStatement("delete from tvrpro_os " + " where  poduzece= ? and  sifpro= ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			// getText gives the plain digits from the "##0" format, for example "12", which
			// parseInt accepts.
			stmt.setInt(2, Integer.parseInt(w_sifpro.getText()));
			
			stmt.executeUpdate();
			stmt.close();

			protect_flds();
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	} // del_data

	/**
	 * Because of the second parameter this is not a JVM entry point. The caller passes the
	 * argument array and the parent list window.
	 */
	public static void main(String[] args, Os02p01 prnt) {
		Os02p01_3 frm = new Os02p01_3(args, prnt);
		frm.setVisible(true);
	}

}
