/*
 * Shows a small search dialog whose typed term becomes an SQL filter fragment for the parent
 * Ft01p01 window. main copies seven positional arguments into static fields, reads paths and JDBC
 * settings through IniXml, opens the static connection con, then builds and shows the frame. The
 * Ok handler stores the fragment in prnt.sql_where, calls prnt.pomrefresh(), closes con and hides
 * the frame. State is shared through static fields, so main must run before the handlers that use
 * con, frame and helpDirectory.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ft01p01_6 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, so 1234 formats as "1234" rather than "1,234".
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * The help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public static String w_prghelp = "Ft01p01_6";
	/**
	 * main fills these path fields from IniXml.opcije, passing "N/A" as the second argument of
	 * each lookup.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// varijable za rad s bazom
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in main; closed both by the Ok handler and when the window is closing.
	 */
	public static Connection con;

	/**
	 * Read only when main builds sNameOfPdf.
	 */
	public static String naziv_cjenika = "Porezne_stope";
	/**
	 * Holds the instance created by main; the Ok handler hides the dialog through this field, not
	 * through this.
	 */
	public static JFrame frame;

	/**
	 * Set from args[0] to args[6] in main, in this order; until then they hold "0", and p_operater
	 * holds "".
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	
    protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_telefon;
	public JFormattedTextField w_datum;

	public Ft01p01_6(String[] args, Ft01p01 prnt)throws ParseException {

		super.setTitle(Fun.Convert("Tra`enje"));
		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Every '*' in the mask accepts any character, so with thirty of them each field takes at
		// most 30 characters.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_uvjet = new JFormattedTextField(f_naziv);

		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tra\u017ei : "));
		w_uvjetLabel.setLabelFor(w_uvjet);

		w_uvjet.setToolTipText(Fun
				.Convert("Uvjet po kojem \u0107e biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');
		w_uvjet.setColumns(15);

		// Shares the same formatter as w_uvjet and starts hidden with its label, leaving grid row
		// 1 empty on screen.
		w_telefon = new JFormattedTextField(f_naziv);

		JLabel l_telefon = new JLabel(Fun.Convert("Telefon : "));

		w_telefon.setToolTipText(Fun.Convert("Samo broj telefonaaaaa"));
		l_telefon.setDisplayedMnemonic('F');
		w_telefon.setColumns(15);
		w_telefon.setVisible(false);
		l_telefon.setVisible(false);
		// -----------------------------------------------------

		// kreiraj footer poruku

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// -----------------------------------------------

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels sit in column 0 anchored east and fields in column 1 anchored west, so each pair
		// meets at the column boundary.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjetLabel, c);
		textControlsPane.add(w_uvjetLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_telefon, c);
		textControlsPane.add(l_telefon);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_uvjet, c);
		textControlsPane.add(w_uvjet);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_telefon, c);
		textControlsPane.add(w_telefon);

		// The message label spans all remaining columns of row 2 and is centred under the inputs.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ------------------------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// kreiraj panel sa button-ma

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// A blank or all-space term leaves where empty, which clears the filter. Example:
				// typing ab'c gives AB'C, then AB''C, so both conditions read like '%AB''C%'. The
				// code is matched as six-digit zero-padded text, so a term of 0001 can match code
				// 123.
				String where = "";
				if (w_uvjet.getText().trim().compareTo("") == 0) {
					where = "";
				} else {
					// navodnici se udvostručuju da unos ostane unutar SQL literala
					where = where
							+ " and (   to_char(sifsp,'000000')  like '%"
							+ w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' "
							+ "       or upper(naziv)  like '%"
							+ w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' "
							+ " ) ";

				}
				
				// The fragment must be stored before pomrefresh() runs so that the refresh sees
				// the new filter.
				prnt.sql_where = where;
				
				poruka.setText(" ");
				prnt.pomrefresh();
				
				// If the connection was never opened, con is null; the resulting exception is
				// caught and printed, and the dialog is still hidden.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				Ft01p01_6.frame.setVisible(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Example: helpDirectory "/h" gives the single argument "/h/Ft01p01_6.pdf" for
				// Fun.run.
				String[] ppp = { helpDirectory + "/" + Ft01p01_6.w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Leaving this field runs the same search as pressing Ok.
		w_telefon.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}

		});
		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Takes the parent window as a second parameter. With fewer than seven arguments, the outer
	 * catch prints "Error in main" and no frame is shown.
	 */
	public static void main(String[] args, Ft01p01 prnt) {

		try {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			// inicijaliziraj INI datoteku

			try {
				// A failed INI load is only printed, and the lookups below still run.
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

			// Joined with no separator, so pdfDirectory "/p/" gives "/p/Porezne_stope.pdf".
			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			// kreiraj konekciju

			try {
				String databaseDriverName = dbDriver;

				// The driver class is loaded by its configured name. If loading or connecting
				// fails, the error is printed, con keeps its previous value and the dialog is
				// still built.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			frame = new Ft01p01_6(args, prnt);
			// Closing the window also closes the shared connection.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			// The size is set before Fun.center is called.
			frame.setSize(500, 150);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
