/*
 * Shows a small dialog that asks for a date range and hands it, together with the caller's
 * context, to Pd22p01_1. The constructor reads seven context values from args, loads settings
 * through IniXml, opens a JDBC connection and builds the form. The Ok listener packs the context,
 * the two date texts and a sort clause into a parameter array, calls Pd22p01_1.main with the same
 * parent, and then disposes this frame. Disposing fires windowClosed, which closes the connection.
 * The Help button opens a PDF named after w_prghelp from the configured help directory.
 */
package hr.obradex.mpvp.pd21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pd22p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Pd22p01_2";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Opened in the constructor and closed by the windowClosed listener; it stays null if loading
	 * the driver or connecting fails.
	 */
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Holds this frame so the anonymous listeners can hide and dispose it.
	 */
	public Pd22p01_2 f1;

	/**
	 * Not used here except to pass unchanged to Pd22p01_1.main.
	 */
	public Pd22p01 parent;

	/**
	 * Context values copied from args[0] to args[6] in the constructor and forwarded as par[0] to
	 * par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Sort clause sent as par[9]; it is set to "order by barcode" on each Ok press.
	 */
	public String w_filter = "";

	/**
	 * Red, centred message line under the date fields; Ok resets it to blanks just before closing.
	 */
	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;


	/**
	 * args must hold at least seven entries, since indices 0 to 6 are read without any check.
	 */
	public Pd22p01_2(String[] args, Pd22p01 prnt) {

		super.setTitle("Prijava PDV-a za razdoblje");

		f1 = this;

		parent = prnt;

		setSize(500, 150);

		Fun.center(this); // centrira formu na sredinu ekrana

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed; the reads below still run against
		// whatever IniXml.opcije then holds.
		try {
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
		// dateFormat falls back to dd/MM/yyyy. It decides how both date fields show and parse
		// their text, and so also the text passed on in par[7] and par[8].
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ================================================================
		// Prepare Connection
		// ================================================================
		try {
			// The driver class is loaded and instantiated by name before DriverManager is asked
			// for a connection; any failure is printed and leaves con null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			// windowClosed runs after dispose, so the Ok path also closes the connection; if con
			// is null, the NullPointerException is swallowed by the empty catch.
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// set components
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Both fields start at today's date, so pressing Ok at once passes a single-day range.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		

		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		

		{

			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			

		}

		// The spaces give the label a width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); // top, left, bottom, right

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST; // components are at left
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// One cell--------------------------------------------------
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// REMAINDER makes the message span the row; rows 1 to 12 hold nothing, so GridBagLayout
		// gives them no height and the message sits right under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER; // message is centered
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
		.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		// ---------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wok = new JButton(Fun.Convert("Ok"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(new ActionListener() {
			// Execute when button is pressed
			// Izvrsi proceduru
			public void actionPerformed(ActionEvent e) {

				w_filter = "order by barcode";
				// The array has 18 slots; slots 0 to 13 are filled below and the rest stay empty
				// strings, so the callee can index up to 17.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","", "",""  };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pd22p01_2";

				try {

					// Slot 6 ends up carrying the operator, which replaces the program name set
					// above.
					par[6] = p_operater;
					// The dates go as the displayed text in dateFormat, not as Date objects; with
					// the default pattern that is text such as 05/03/2024.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_filter;

					par[10] = "";
					par[11] = "";
					par[12] = "";
					par[13] = "";
					
					// Pd22p01_1 receives the same parent, and only then does this dialog hide and
					// dispose itself; if the call throws, the exception is printed and the dialog
					// stays open.
					Pd22p01_1.main(par,parent);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
					f1.setVisible(false);
					f1.dispose();

				} catch (Exception ep) {
					ep.printStackTrace();
				}
				;

			}
		});

		wcancel.addActionListener(new ActionListener() {
			// Execute when button is pressed
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		whelp.addActionListener(new ActionListener() {
			// Execute when button is pressed
			public void actionPerformed(ActionEvent event) {
				// The path comes from the configured help directory and w_prghelp; for example,
				// N/A/Pd22p01_2.pdf when helpDirectory is missing from the settings.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
				;

			}
		});
		// Only Ok and Help are placed in the button row, laid out left to right.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; each button has its own listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	


	/**
	 * Entry point the caller uses with the context array and the parent; construction errors are
	 * printed rather than thrown.
	 */
	public static void main(String[] args, Pd22p01 prnt) {

		try {
			Pd22p01_2 m = new Pd22p01_2(args,prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
