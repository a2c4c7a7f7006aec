/*
 * Dialog owned by an Ok30p01_1 that asks for an item number, stores it in parent.w_stavka and
 * calls parent.citaj_stavku with it, then closes itself. Like the list window, it copies seven
 * arguments, reads IniXml settings and opens its own JDBC connection in con. The OK button closes
 * the dialog by dispatching WINDOW_CLOSING to it, which runs the listener that closes con and
 * disposes the dialog. The two-parameter main is not a JVM entry point; it is a helper that builds
 * and shows the dialog for a given parent.
 */
package hr.obradex.ok.ok30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Ok30p01_3 extends JDialog {

	private NumberFormat cijeli_brojevi;

	// ----------------------------------------------
	// DEKLARACIJE VARIJABLI
	// ----------------------------------------------

	public String w_prghelp = "Ok30p01_3";

	public String helpDirectory = ""; // HelpSupport file directory
	public String databaseDirectory = ""; // Database directory
	public String sNameOfPdf = ""; // Name of the PDF
	public String acrobatpath = ""; // Acrobat Reader path
	public String pdfDirectory = ""; // Directory of pdfs
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	public Ok30p01_1 parent;
	public Ok30p01_3 f1;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_bst;
	public JFormattedTextField w_datum;

	/**
	 * args needs at least seven entries; pr becomes both the dialog owner and the target of the
	 * chosen item number.
	 */
	public Ok30p01_3(String[] args, Ok30p01_1 pr) {

		super(pr, Fun.Convert("Broj stavke"));

		// The location set here is replaced by the setLocationRelativeTo(parent) call at the end
		// of the constructor, while the size stays in effect.
		setLocation(110, 130);
		setSize(500, 150);

		parent = pr;
		f1 = this;

		// on closing window
		addWindowListener(new WindowAdapter() {
			// Any failure in close is ignored, including the case where con is null after a failed
			// connection, so dispose always runs.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				dispose();
			}
		});

		// filling the variables with parameters
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// setting up the initial data
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// application specific data
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// setting up the database connection
		try {
			String databaseDriverName = dbDriver;

			// registering the database driver
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Without grouping, 12 displays as "12" and 1234 as "1234".
		DecimalFormat f_bst = new DecimalFormat("###0");

		w_bst = new JFormattedTextField(f_bst);

		JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
		w_bstLabel.setLabelFor(w_bst);

		w_bst.setToolTipText(Fun.Convert("Broj stavke koju želis ispravljati"));

		// Together with setLabelFor, Alt+B moves focus to w_bst.
		w_bstLabel.setDisplayedMnemonic('B');

		w_bst.setColumns(3);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// broj stavke
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bstLabel, c);
		textControlsPane.add(w_bstLabel);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bst, c);
		textControlsPane.add(w_bst);

		// REMAINDER from column 0 lets poruka span the full row; row 1 holds nothing.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Botuns
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// setting up the mnemonics
		wok.setMnemonic(KeyEvent.VK_O);

		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// An empty field gives 0; otherwise the trimmed text is parsed, so "  7 " gives 7.
				// Text that is not a number throws a NumberFormatException out of this listener
				// and leaves the dialog open.
				int where = 0;

				// test for broj stavke
				if (w_bst.getText().trim().compareTo("") == 0) {
					where = 0;
				} else {
					where = Integer.parseInt(w_bst.getText().trim());
				}

				// w_stavka is set before citaj_stavku is called, and the call receives that same
				// value.
				parent.w_stavka = where;
				parent.citaj_stavku(parent.w_stavka);

				// clearing the error message
				poruka.setText(" ");

				// hiding and closing the dialog later on the event dispatch thread
				SwingUtilities.invokeLater(new Runnable() {
					// This runs after the current event finishes. The dialog is hidden first, then
					// the dispatched WINDOW_CLOSING runs the listener that closes con and disposes
					// the dialog.
					public void run() {
						setVisible(false);
						dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// Help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory missing from the settings, this gives "N/A/Ok30p01_3.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
		// The BoxLayout is set after the buttons are added, but it still lays out those existing
		// children side by side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		// centering window
		f1.setLocationRelativeTo(parent);

		// This runs while the dialog is not yet visible, so main asks for focus again after
		// setVisible.
		w_bst.requestFocusInWindow();

	}

	/**
	 * Construction errors are printed, followed by the line "Error in main".
	 */
	public static void main(String args[], Ok30p01_1 prnt) {
		try {
			Ok30p01_3 frm = new Ok30p01_3(args, prnt);
			frm.setVisible(true);
			frm.w_bst.requestFocusInWindow();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in " + "main");
		}
	}
}
