/*
 * Builds a window that gathers the parameters for a list of unresolved incoming invoices by
 * partner across all books, then hands them on to Li04p16_1. The constructor does four things in
 * order. It copies seven launch arguments into the p_ fields, reads paths and connection settings
 * through IniXml, and opens a JDBC connection that the window listener closes. It then lays out a
 * form whose date range defaults to the login year. The Ok handler packs the launch values and the
 * form state into an 18-slot string array and passes it to Li04p16_1.main.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Listanje nerijesenih ulaznih faktura po partnerima po svim knjigama
 */

public class Li04p16 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help document; the help button turns it into helpDirectory/Li04p16.pdf.
	 */
	public String w_prghelp = "Li04p16";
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
	 * Fallback pattern, replaced by the configured one; the same pattern parses both date fields
	 * and therefore shapes the date text passed on.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	/**
	 * Joined with pdfDirectory and ".pdf" to form sNameOfPdf.
	 */
	public String naziv_liste = "Listanje_nerijesenih_ulaznih_faktura_po_partnerima_po_svim_knjigama_";
	/**
	 * The p_ fields hold the launch arguments as strings; the constructor overwrites these "0"
	 * defaults.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Set to "1" or "0" from b_skok on each Ok press and sent as slot 11.
	 */
	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka;
	private JFormattedTextField w_sifpartod, w_sifpartdo, w_datumod,
			w_datumdo;
	private Tpartner_Combo Csifpartod, Csifpartdo;
	private JCheckBox b_skok;
	private JRadioButton button1, button2;
	private JCheckBox b_godina;

	/**
	 * Needs at least seven arguments, or indexing throws. args[4] must parse as an int, because
	 * the date defaults below call Integer.parseInt on it.
	 */
	public Li04p16(String[] args) { // 0-poduzece, 1-nivo, 2-skladiste,
									// 3-trgovina, 4-godina, 5-status, 6-operater
		// stvaranje prozora: Super definira MyJFrame
		super.setTitle("Listanje nerije\u0161enih ulaznih faktura po partneru - sve knjige");
		setSize(600, 300);
		Fun.center(this);

		// inicijalizacija - broj korisnika, broj tvrtke i operater

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// dohvacanje varijabli iz datoteke IniXml
		try {
			// A failure to load the settings is only printed and construction goes on; each lookup
			// below names its own fallback value.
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
		// Plain concatenation, so pdfDirectory must end with a separator; for example "out/" gives
		// "out/Listanje_..._.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// inicijalizacija databaze
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before connecting; if either step throws,
			// the error is printed and con is left unassigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// zatvaranje databaze na zatvaranju forme
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception here is swallowed, so closing the window never fails, even
					// when no connection was made.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// polja za unos
		DecimalFormat f_sifpart = new java.text.DecimalFormat("#######0");
		SimpleDateFormat f_datum = new java.text.SimpleDateFormat(dateFormat);

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(
				new java.text.SimpleDateFormat(dateFormat));

		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		button1 = new JRadioButton("datumu DVO-a", true);
		button2 = new JRadioButton("broju UF-a", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		// The default partner range 0 to 999999 takes in every code of up to six digits.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(999999));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();

		// If the login year is the current year, the upper date is today. Otherwise it is 31
		// December of that year, keeping the current time of day, since only the date fields are
		// set.
		if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new java.util.Date());
		} else {
			// Calendar fields are resolved only at getTimeInMillis, so the order of these set
			// calls does not change the result.
			ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
			ddo.set(GregorianCalendar.MONTH, 11);
			ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}

		// The lower date is always 1 January of the login year, whatever the current date.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DATE, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built around the same formatted field it sits beside, with the company
		// from args[0].
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);

		// labele
		JLabel w_sifpartodLabel = new JLabel("Od partnera");
		JLabel w_sifpartdoLabel = new JLabel("Do partnera");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");

		JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");

		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);

		// info fraze

		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojega se listaju podaci"));
		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");

		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		// The year-only filter starts on and the page-break option starts off.
		b_godina.setSelected(true);

		// dimenzije polja za unos i provjera

		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		b_skok.setSelected(false);

		// poruka - prazna

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// stvaranje panela za unos teksta
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// A five-pixel left inset separates the columns; every later cell reuses this constraints
		// object, so each value set stays in force until it is changed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // ne prosiruj u visinu/sirinu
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

		// Rows 1, 4 and 5 are never used; GridBagLayout gives empty rows no height, so no gap
		// shows.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartodLabel, c);
		textControlsPane.add(w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartod, c);
		textControlsPane.add(w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_skok, c);
		textControlsPane.add(bl_skok);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_skok, c);
		textControlsPane.add(b_skok);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);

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

		// REMAINDER ends the row, and CENTER places the message in the middle of the full width.
		c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// iscrtavanje polja za unos s okvirom
		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory.createEmptyBorder(
						5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Lay out the buttons from left to right.
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");

		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
		whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// poziv reporta
				if(b_skok.isSelected()){
					w_filter = "1";
				} else {
					w_filter = "0";
				}

				// The slots are filled as follows: 0–5 are the launch values, 6 the operator, 7–8
				// the partner range, 9–10 the dates, 11 the page-break flag, 12 the year-only flag
				// and 13 the sort order. Slots 14–17 stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p16_1";

				try {

					par[6] = p_operater;
					// getText passes the text exactly as shown, so the dates arrive formatted with
					// dateFormat, for example "01/01/" followed by the year under the default
					// pattern.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_datumod.getText();
					par[10] = w_datumdo.getText();
					par[11] = w_filter;
					if(b_godina.isSelected()){
						par[12] = "1";
					} else {
						par[12] = "0";
					}
					// The sort flag is "1" for sorting by DVO date and "0" for sorting by UF
					// number; the button group keeps exactly one of the two selected.
					if(button1.isSelected()){
						par[13] = "1";
					} else {
						par[13] = "0";
					}

					Li04p16_1 myprg = new Li04p16_1();
					// Runs the report's main on the event thread, so this window waits until it
					// returns.
					myprg.main(par);

					// The message is cleared only when the call returns normally; an exception is
					// printed and the text is left as it was.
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
			public void actionPerformed(ActionEvent A) {

				// The path is built from the configured directory, so "help" gives
				// "help/Li04p16.pdf", and it is passed as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// ekranski prikaz
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();

		// Put everything together.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	} // konstruktor

	/**
	 * No component in the constructor registers the frame itself as a listener; each button has
	 * its own anonymous handler.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Expects the same seven arguments as the constructor. Any exception thrown during
	 * construction, such as too few arguments or a non-numeric year, is printed with "Error in
	 * main", and the window is never shown.
	 */
	public static void main(String args[]) {

		try {
			Li04p16 m = new Li04p16(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
