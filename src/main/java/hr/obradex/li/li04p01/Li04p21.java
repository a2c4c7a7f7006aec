/*
 * Collects a list's parameters in a Swing form and passes them to Li04p21_1: an indicator range, a
 * date range and a sort choice. The constructor copies seven positional arguments into the p_
 * fields and reads settings through IniXml. It then opens a JDBC connection that a window listener
 * closes, and pre-fills the date range from the year argument before laying out the grid. Pressing
 * Ok copies the arguments and the current field texts into an 18-slot array and runs
 * Li04p21_1.main with it. The help button hands a PDF path to Fun.run.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li04p21 extends MyJFrame implements ActionListener {

	// ******************************************************************************
	// Globalne varijable
	// ******************************************************************************
	public String w_prghelp = "Li04p21";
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
	 * Overwritten from the settings in the constructor; both date fields parse and display with
	 * it, so typed dates must follow the same pattern.
	 */
	private String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in the constructor and closed by the window-closing listener; it stays null if
	 * opening fails.
	 */
	private Connection con;
	// ******************************************************************************
	// Parameteri forme
	// ******************************************************************************
	private String naziv_liste = "Listanje_faktura_po_indikatorima_sa_analitikom_osnovica_i_pdv-a";
	/**
	 * These defaults never survive construction, because the constructor overwrites all seven from
	 * args.
	 */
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
	 * Pre-filled with 0 and 999999, so by default the whole indicator range is listed.
	 */
	private JFormattedTextField w_indikod;
	private JFormattedTextField w_indikdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	/**
	 * Both sit in one ButtonGroup, so exactly one is selected; button1 starts selected, and the
	 * choice becomes par[13].
	 */
	private JRadioButton button1;
	private JRadioButton button2;
	// *****************************************************************
	// *****************************************************************
	// Konstruktor
	// *****************************************************************
	// *****************************************************************

	public Li04p21(String[] args) {
		super.setTitle("Listanje  faktura po indikatoru (analitika)");

		setSize(600, 200);
		Fun.center(this);

		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException out of
		// the constructor, which main catches and prints.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// procitaj parametre iz inicijalizacijske datoteke
		try {
			// A load failure is only printed; the lookups below still run and return their second
			// argument as the fallback.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Plain concatenation with no separator, so pdfDirectory must end in one: a pdfDirectory
		// of "out/" gives "out/Listanje_faktura_..._pdv-a.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// otvaranje baze
		try {
			String databaseDriverName = dbDriver;

			// Loads the driver class so that DriverManager can find it; any failure here is
			// printed, con stays null and the form is still built.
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
					// Any exception from close is swallowed, including the one thrown when con was
					// never opened, so the window still closes.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// With no grouping in the pattern, 999999 shows as "999999", not "999,999", and the text
		// passed on stays a bare integer.
		DecimalFormat f_indik = new DecimalFormat("#0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_indikod = new JFormattedTextField(f_indik);
		w_indikdo = new JFormattedTextField(f_indik);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		button1 = new JRadioButton("datumu fakture", true);
		button2 = new JRadioButton("broju UF-a", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_indikod.setValue(new Integer(0));
		w_indikdo.setValue(new Integer(999999));

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// Integer.parseInt throws NumberFormatException if p_godina is not numeric; that exception
		// escapes the constructor to main. If p_godina is the current year, the end date is now;
		// otherwise it is 31 December of p_godina, because MONTH is zero-based and 11 is December.
		// The time of day is kept from the current clock.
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
		// The start is always 1 January of p_godina (MONTH 0), so the default range runs from the
		// start of that year to today or to its last day.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		JLabel w_indikodLabel = new JLabel("Od indikatora");
		JLabel w_indikdoLabel = new JLabel("Do indikatora");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_indikodLabel.setLabelFor(w_indikod);
		w_indikdoLabel.setLabelFor(w_indikdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_indikod
				.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
		w_indikdo
				.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
		w_datumod
				.setToolTipText("Datum fakture od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");

		w_indikod.setColumns(5);
		w_indikdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The blank text reserves width for the red message line, which the Ok listener clears
		// after a run.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// each later change affects only the components added after it.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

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

		// The gaps in gridy (0, 2, 8, 10) leave empty rows, which GridBagLayout gives zero height,
		// so the filled rows sit directly under each other.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indikodLabel, c);
		textControlsPane.add(w_indikodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indikod, c);
		textControlsPane.add(w_indikod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indikdoLabel, c);
		textControlsPane.add(w_indikdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indikdo, c);
		textControlsPane.add(w_indikdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// REMAINDER stretches the message cell across all columns, and CENTER puts the text in the
		// middle under the fields.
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
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 0–5 take the constructor arguments, 6 the operator, 7–10 the indicator and
				// date texts and 13 the sort flag; every other slot is passed as an empty string.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p21_1";
				try {
					par[6] = p_operater; // Operater
					// getText returns the displayed text, not the committed value, so the defaults
					// go out formatted ("0", "999999", dates in dateFormat), and unparseable
					// typing is passed as typed.
					par[7] = w_indikod.getText();
					par[8] = w_indikdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					if (button1.isSelected()) {
						par[13] = "1"; // UF po datumu fakture
					} else {
						par[13] = "0"; // UF po broju UF-a
					}

					// main is static and is called through an instance; the message is cleared
					// only on a normal return, and any exception is only printed.
					Li04p21_1 myprg = new Li04p21_1();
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
				// For example, a helpDirectory of "help" gives "help/Li04p21.pdf".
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
	 * The frame's own listener does nothing; every button is wired to its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		try {
			// Any exception from the constructor, such as too few args or a non-numeric year, is
			// printed followed by "Error in main", and no window is shown.
			Li04p21 m = new Li04p21(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
