/*
 * Shows one article of m_tartikli, chosen by company and code, in read-only fields and deletes it
 * when the user confirms with OK. The constructor takes the caller's context from args, reads
 * connection settings through IniXml and opens its own JDBC connection. It then fills the fields
 * with popuni_polja before building the form, so the connection must exist before that read. The
 * OK handler wraps del_data in a manual transaction. Closing the window by its close box or by
 * Izlaz runs the closing listener, which releases the connection and asks the parent Ma01p04 to
 * refresh.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Trobgrup_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ma01p04_3 extends MyJFrame {
	public String w_prghelp = "Ma01p04_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler; it
	 * stays null if loading the driver or connecting fails, and only the closing listener closes
	 * it.
	 */
	public Connection con;

	/**
	 * Context passed in args at indexes 0 to 7, in field order; p_poduzece must parse as an
	 * integer for both statements, and p_sifra is the code of the article shown and deleted.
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
	Ma01p04 parent;
	Ma01p04_3 frame;
	String werrmsg = "";

	JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jm;
	JFormattedTextField w_robgrup;
    M_Trobgrup_Combo Crobgrup;

	/**
	 * args must hold at least eight entries, or the assignments below throw before the window is
	 * built.
	 */
	public Ma01p04_3(String[] args, Ma01p04 prnt) {
		super.setTitle("Brisanje artikla");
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
			// A failed settings load is only printed, and construction carries on with whatever
			// IniXml.opcije then returns.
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
			final String databaseDriverName = dbDriver;

			// Loads the configured driver class by name before DriverManager is asked for a
			// connection; any failure leaves con null and is only logged.
			Class.forName(databaseDriverName).newInstance();

			// connect to database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each step has its own try so that a missing connection or parent still lets dispose run;
		// pomrefresh lets the parent's list reflect a deletion made here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database connection
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
				;

				dispose();
			}
		});

		setSize(550, 230);
		Fun.center(this);

		MaskFormatter f_sifra = null;
		MaskFormatter f_jm = null;
		MaskFormatter f_nazart = null;
		try {
			// An asterisk in a MaskFormatter mask accepts any character, so these masks only fix
			// field lengths, ten for codes and three for the unit; the empty catch would leave a
			// formatter null.
			f_sifra = new MaskFormatter("**********");
			f_jm = new MaskFormatter("***");
			f_nazart = new MaskFormatter("******************************************************************************************************************************************************");
		} catch (ParseException e) {
		}
		w_sifart = new JFormattedTextField(f_sifra);
		w_nazart = new JFormattedTextField(f_nazart);
		w_jm = new JFormattedTextField(f_jm);
		w_robgrup = new JFormattedTextField(f_sifra);
		Crobgrup = new M_Trobgrup_Combo(w_robgrup, 25, p_poduzece);
		// The code field is disabled and shows the key from args; del_data reads its text, so this
		// value decides which row is deleted.
		w_sifart.setValue(new String(p_sifra));
		w_nazart.setValue(new String());
		w_jm.setValue(new String());
		w_robgrup.setValue(new String());
		w_sifart.setEnabled(false);

		JLabel l_sifart = new JLabel(Fun.Convert("[ifra artikla"));
		JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla"));
		JLabel l_jm = new JLabel(Fun.Convert("JM"));
		JLabel l_robgrup = new JLabel(Fun.Convert("Robna grupa"));

		// Associate the labels with controls
		l_sifart.setLabelFor(w_sifart);
		l_nazart.setLabelFor(w_nazart);
		l_jm.setLabelFor(w_jm);
		l_robgrup.setLabelFor(w_robgrup);

		w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
		w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
		w_robgrup.setToolTipText(Fun.Convert("\u0160ifra robne grupe"));
		w_sifart.setColumns(10);
		w_nazart.setColumns(80);
		w_jm.setColumns(3);
		w_robgrup.setColumns(10);

		// Runs after the fields exist and before protect_flds locks them, so the looked-up values
		// are displayed but cannot be edited.
		popuni_polja();

		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// Create everything.
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Listen to events from the buttons
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				try {
					// Auto-commit is switched off so the delete is committed or rolled back as one
					// unit; del_data reports failure by returning false instead of throwing, so
					// the else branch is the usual path for a failed delete.
					con.setAutoCommit(false);
					if (del_data()) {
						con.commit();
					} else {
						con.rollback();
					}
				} catch (Exception sqle) {
					// Reached only when a call on the connection itself throws, since del_data
					// catches its own errors.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				// Auto-commit is restored after every outcome so later statements on con do not
				// run inside an open transaction.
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
				// Hiding the frame and posting WINDOW_CLOSING on the event thread sends Izlaz
				// through the same closing listener as the close box, so the connection is closed
				// and the parent refreshed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];

				// The help file name comes from w_prghelp; with a help directory of /h the path is
				// /h/Ma01p04_3.pdf.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wok.requestFocusInWindow();

		// Lay out the text controls and the labels.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Constraints refer to components by the keys passed to add below, so a renamed key must
		// change in both places; all fields align on w_sifart.left, and the buttons are placed
		// relative to wcancel, whose right edge sits just left of the form centre.
		String[] constraints = {   // @formatter:off 
		   "l_sifart.top=form.top+20",
		   "l_sifart.left=form.left+20",
		   "w_sifart.vcenter=l_sifart.vcenter",
		   "w_sifart.left=l_sifart.right+8",
		   
		   "l_nazart.top=l_sifart.bottom+12",
		   "l_nazart.left=l_sifart.left",
		   "w_nazart.vcenter=l_nazart.vcenter",
		   "w_nazart.left=w_sifart.left",
		   "w_nazart.right=form.right-20",
		   
		   "l_jm.top=l_nazart.bottom+12",
		   "l_jm.left=l_sifart.left",
		   "w_jm.vcenter=l_jm.vcenter",
		   "w_jm.left=w_sifart.left",

		   "l_robgrup.top=l_jm.bottom+12",
		   "l_robgrup.left=l_sifart.left",
		   "w_robgrup.vcenter=l_robgrup.vcenter",		   
		   "w_robgrup.left=w_sifart.left",
		   "w_robgrup.right=w_sifart.right",
           "Crobgrup.left=w_robgrup.right+8",
           "Crobgrup.vcenter=l_robgrup.vcenter",
           "Crobgrup.right=w_nazart.right",
		   
		   "por.bottom=wcancel.top-4",
		   "por.hcenter=form.hcenter", 

		   "wok.bottom=form.bottom-8",
		   "wok.right=wcancel.left-4",

		   "wcancel.bottom=wok.bottom",
		   "wcancel.top=wok.top",
		   "wcancel.right=form.hcenter-2",
		   
		   "wizlaz.bottom=wok.bottom",
		   "wizlaz.top=wok.top",
		   "wizlaz.left=wcancel.right+4",
		   
		   "whelp.bottom=wok.bottom",
		   "whelp.top=wok.top",
		   "whelp.left=wizlaz.right+4"
		   
		}; // @formatter:on   

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("l_nazart", l_nazart);
		textControlsPane.add("w_nazart", w_nazart);
		textControlsPane.add("l_jm", l_jm);
		textControlsPane.add("w_jm", w_jm);
		textControlsPane.add("l_robgrup", l_robgrup);
		textControlsPane.add("w_robgrup", w_robgrup);
		textControlsPane.add("Crobgrup", Crobgrup);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
		setContentPane(textControlsPane);

	}

	/**
	 * Empties only the name field; the code field that del_data reads is left as it was.
	 */
	private boolean clear_data() {

		w_nazart.setValue(new String());

		return (true);
	}

	/**
	 * Disables the descriptive fields so the dialog only displays them; called after the initial
	 * read and again after a delete.
	 */
	private void protect_flds() {
		w_nazart.setEnabled(false);
		w_jm.setEnabled(false);
		w_robgrup.setEnabled(false);
	}

	/**
	 * Reads the article by company number and trimmed code; when no row matches, the fields keep
	 * their empty values, and any error, including a non-numeric p_poduzece, is shown in an error
	 * dialog instead of propagating.
	 */
	private void popuni_polja() {
		try {
			String sql = "";
			sql = "select" + "        sifart,"
					+ "        nazart," + "        jm,"
					+ "            robgrup " + " from m_tartikli " + " where poduzece = ?"
					+ "   and sifart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setString(2, p_sifra.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The name is shown as read, while the unit and group codes are trimmed before
				// display.
				w_nazart.setValue(Fun.myGetString(rs,"nazart"));
				w_jm.setValue(Fun.myGetString(rs, "jm").trim());
				w_robgrup.setValue(Fun.myGetString(rs, "robgrup").trim());
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}
	}

	/**
	 * Deletes the row matching the company and the displayed code inside the transaction opened by
	 * the OK handler; it returns true whenever the statement runs, whatever number of rows it
	 * removed.
	 */
	private boolean del_data() {

		// delete data.....
		try {

			PreparedStatement stmt = con
					.prepareStatement("delete from m_tartikli  where  poduzece= ? and  sifart = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece));
            // The code is taken from the field text and trimmed to drop any mask padding, then
            // passed with the limit 10, the same width as the code mask.
            Fun.safeSetString(stmt,2,w_sifart.getText().trim(),10);

			stmt.executeUpdate();
			stmt.close();

			// Fields are locked again and the green message confirms the delete; the commit itself
			// happens in the OK handler.
			protect_flds();

			poruka.setText("Podaci obrisani");

			return (true);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());

			return (false);
		}
	}

	/**
	 * Create the GUI and show it.
	 */

	public static void main(final String[] args, Ma01p04 prnt) {

		// The constructor has already connected and loaded the row, so the dialog appears filled
		// in.
		Ma01p04_3 frm = new Ma01p04_3(args, prnt);
		frm.setVisible(true);
	}

}
