/*
 * Shows one occupation row from the tzanima table, found by company and occupation code, and
 * deletes it when OK is pressed. The constructor takes the context values from args, reads
 * settings through IniXml, opens its own JDBC connection and builds two disabled formatted fields.
 * popuni_polja loads the name into one of them, and del_data later deletes the row keyed by the
 * code shown. The OK handler wraps del_data in a manual transaction on the shared connection.
 * Closing the window closes that connection and asks the parent form to refresh.
 */
package hr.obradex.od.od02p04;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p04_3 extends MyJFrame {

	// deklaracije
	public String w_prghelp = "Od02p04_3";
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
	/**
	 * Filled from args positions 0 to 7. Only p_poduzece and p_sifra are used in queries, and both
	 * must parse as integers.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	Od02p04 parent;
	Od02p04_3 frame;
	String werrmsg = "";
	
	JFormattedTextField w_zanima;
	JFormattedTextField w_naziv;

	/**
	 * args needs at least eight elements, and element 7 must be numeric, because it is parsed
	 * without a catch further down.
	 */
	public Od02p04_3(String[] args, Od02p04 prnt) {
		super.setTitle("Brisanje zanimanja");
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

		helpDirectory = ((String) IniXml.opcije.get("helpDirectory", "N/A"));
		databaseDirectory = ((String) IniXml.opcije.get("databaseDirectory", "N/A"));
		pdfDirectory = ((String) IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = ((String) IniXml.opcije.get("acrobatpath", "N/A"));
		dbDriver = ((String) IniXml.opcije.get("dbDriver", "N/A"));
		dbUrl = ((String) IniXml.opcije.get("dbUrl", "N/A"));
		dbUser = ((String) IniXml.opcije.get("dbUser", "N/A"));
		dbPassword = ((String) IniXml.opcije.get("dbPassword", "N/A"));

		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null. The later database calls
			// then throw inside their own catch blocks, and popuni_polja shows that error in a
			// dialog.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Each step has its own try, so a failed close still lets the parent refresh its list
		// after a deletion.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception sqle2) {
				}
			}
		});
		setSize(550, 160);
		Fun.center(this);

		// An integer pattern without grouping, so 1234 shows as "1234" and del_data can parse the
		// text straight back.
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_naziv = null;
		try {
			// Each '*' accepts any character, so the name field takes up to thirty characters.
			f_naziv = new MaskFormatter("******************************");
		} catch (ParseException excparect) {
		}

		w_zanima = new JFormattedTextField(f_sifra);
		w_naziv = new JFormattedTextField(f_naziv);

		// This shown code is the key that del_data deletes. For example, p_sifra "12" is displayed
		// as "12" and removes row zanima 12.
		w_zanima.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_zanima.setEnabled(false);
		w_naziv.setValue(new String());

		JLabel l_zanima = new JLabel(Fun.Convert("[ifra zanimanja"));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv zanimanja"));

		l_zanima.setLabelFor(w_zanima);
		l_naziv.setLabelFor(w_naziv);

		w_zanima.setToolTipText(Fun.Convert("\u0160ifra zanimanja"));
		w_naziv.setToolTipText(Fun.Convert("Naziv zanimanja"));

		w_zanima.setColumns(3);
		w_naziv.setColumns(30);

		// ispuna polja
		popuni_polja();
		// zaštiti polja
		protect_flds();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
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

		JPanel por;

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					// Manual commit lets the delete be committed or rolled back as one unit.
					con.setAutoCommit(false);
					// del_data reports failure only through its boolean result, never by throwing.
					// A false result is rolled back here; the catch branch is reached only if the
					// autocommit call, the commit or the rollback throws.
					if (del_data())
						con.commit();
					else
						con.rollback();
				} catch (Exception sqle) {
					// Autocommit is restored here as well, and any failure during cleanup is
					// ignored.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());

					} catch (Exception sqle_rbck) {
					}
				}
				// Runs on every path, so the connection returns to autocommit after each OK press.
				try {
					con.setAutoCommit(true);
				} catch (Exception e_set_com) {
				}
			}
		});

		// Empties only the name field and does not touch the database.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The form is hidden first. The dispatched closing event then runs the
						// window listener, which closes the connection and refreshes the parent.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// For example, helpDirectory "help" gives "help/Od02p04_3.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});

		wok.requestFocusInWindow();
		// korekcije na panelima
		por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The names must match those passed to add below. wcancel's right edge sits 2 px left of
		// the form centre, wok is placed to its left, and wizlaz and whelp follow to the right 4
		// px apart. The message strip sits 4 px above the buttons.
		String[] constraints = { "l_zanima.top=form.top+20", // odnos parent to child
				"l_zanima.left=form.left+20", // odnos parent to child
				"w_zanima.vcenter=l_zanima.vcenter", "w_zanima.left=l_zanima.right+8",
				"l_naziv.top=l_zanima.bottom+12", "l_naziv.left=l_zanima.left", "w_naziv.vcenter=l_naziv.vcenter",
				"w_naziv.left=w_zanima.left", "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_zanima", l_zanima);
		textControlsPane.add("w_zanima", w_zanima);
		textControlsPane.add("l_naziv", l_naziv);
		textControlsPane.add("w_naziv", w_naziv);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Always returns true.
	 */
	private boolean clear_data() {
		w_naziv.setValue(new String());
		return true;
	}

	/**
	 * Called after loading and after a deletion, so the name stays read-only.
	 */
	private void protect_flds() {
		w_naziv.setEnabled(false);
	}

	/**
	 * Fills the name only when a row matches. If none matches, the field keeps the empty string
	 * set earlier, and errors are shown in a dialog.
	 */
	private void popuni_polja() {
		try {
			PreparedStatement stmtpop = con
					.prepareStatement("select  naziv  from tzanima  where poduzece = ?   and zanima = ?");
			stmtpop.setInt(1, Integer.parseInt(p_poduzece));
			stmtpop.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rspop = stmtpop.executeQuery();
			if (rspop.next()) {
				w_naziv.setValue(Fun.myGetString(rspop, "naziv"));
			}
			rspop.close();
			stmtpop.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * The update count is not inspected, so a code with no matching row still returns true and
	 * shows the success message. False is returned only when an exception occurs, after it has
	 * been reported.
	 */
	private boolean del_data() {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tzanima "
					+ " where  poduzece= ? and  zanima= ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_zanima.getText()));

			stmt.executeUpdate();
			stmt.close();

			protect_flds();
			poruka.setText("Podaci obrisani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Because it takes a second parameter, this is not the JVM entry point. It builds the form for
	 * a given parent and shows it.
	 */
	public static void main(String[] args, Od02p04 prnt) {
		Od02p04_3 frm = new Od02p04_3(args, prnt);
		frm.setVisible(true);
	}

}
