/*
 * Collects a date range in a Swing form and, when Export csv is pressed, hands it with the
 * caller's arguments to Li04p22_1. The constructor copies seven positional arguments into the p_
 * fields, loads IniXml settings and opens a JDBC connection that the window-closing listener
 * closes. It then pre-fills the range from 1 January of p_godina to today or to 31 December of
 * that year. The button listener fills an 18-slot array and runs Li04p22_1.main; the help button
 * passes a PDF path to Fun.run.
 */
package hr.obradex.li.li04p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li04p22 extends MyJFrame implements ActionListener {

	// ******************************************************************************
	// Globalne varijable
	// ******************************************************************************
	public String w_prghelp = "Li04p22";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // puno ime liste s path-om
	public String acrobatpath = ""; // ime programa Acrobat Reader
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Opened in the constructor and closed on window closing; it stays null if the driver or the
	 * connection fails.
	 */
	private Connection con;
	// ******************************************************************************
	// Parameteri forme
	// ******************************************************************************
	private String naziv_liste = "Listanje_uplata_po_kontima_GK";
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";

	// ******************************************************************************
	// Komponente na formi
	// ******************************************************************************
	protected JLabel poruka;
	/**
	 * Unlike the other settings, it is never read from IniXml here, so both date fields always
	 * parse and show dd/MM/yyyy.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Public, so other classes can read or preset the range; the Ok listener reads their texts,
	 * not their values.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	// *****************************************************************
	// *****************************************************************
	// Konstruktor
	// *****************************************************************
	// *****************************************************************

	public Li04p22(String[] args) {
		super.setTitle("Listanje uplata po izvodu -analitika");
		setSize(500, 200);
		Fun.center(this);

		// At least seven args are required; fewer throws ArrayIndexOutOfBoundsException, which
		// main catches.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// procitaj parametre iz inicijalizacijske datoteke
		try {
			// A load failure is only printed; each lookup below then returns its second argument.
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
		// pdfDirectory must end with a separator, because the name is appended directly: "out/"
		// gives "out/Listanje_uplata_po_kontima_GK.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// otvaranje baze
		try {
			String databaseDriverName = dbDriver;

			// Loads the driver so that DriverManager can resolve dbUrl; failures are printed and
			// con is left null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// ///////////////// END OTVARANJE BAZE
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Exceptions are ignored here, including the one when con is null, so closing
					// always proceeds.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_indik = new DecimalFormat("######0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_datumod = new JFormattedTextField(f_datum);
		// Both fields share one SimpleDateFormat instance, so both use the same pattern.
		w_datumdo = new JFormattedTextField(f_datum);

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// A non-numeric p_godina throws NumberFormatException out of the constructor. If p_godina
		// is the current year, the end is now; otherwise it is 31 December of that year (MONTH 11,
		// zero-based).
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		// The start is 1 January of p_godina (MONTH 0), keeping the current time of day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod
				.setToolTipText(Fun
						.Convert("Datum izvoda od kojega se listaju podaci"));
		w_datumdo
				.setToolTipText(Fun.Convert("Datum izvoda do kojega se listaju podaci"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// One constraints object is reused; setConstraints keeps a copy per component, so later
		// edits don't move earlier cells.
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

		// The message spans the remaining columns in row 10, and the empty rows between have zero
		// height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Export csv");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0–5 come from the constructor arguments and slot 6 ends up holding the
				// operator. Slots 7 and 8 get the date texts; the rest stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p22_1";
				try {
					par[6] = p_operater; // Operater
					// Displayed text is passed as typed, in dd/MM/yyyy for the defaults; text that
					// doesn't parse is passed unchanged.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();

					Li04p22_1 myprg = new Li04p22_1();
					// The message line is cleared only if main returns normally; exceptions are
					// printed and nothing else happens.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, a helpDirectory of "help" gives "help/Li04p22.pdf".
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
	 * Unused by the buttons, which each carry an anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		try {
			// Constructor failures, such as missing args or a non-numeric year, are printed with
			// "Error in main", and no window appears.
			Li04p22 m = new Li04p22(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
