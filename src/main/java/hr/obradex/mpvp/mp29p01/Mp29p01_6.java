/*
 * A Swing frame that collects a from/to number range, a from/to date range and three flags, then
 * hands them as a string array to Mp29p01_7 for printing or, after a file is chosen, to
 * Mp29p01_7_csv for CSV export. main builds an instance and calls main_1, which loads options from
 * IniXml, opens the JDBC connection kept in the static conn, and builds a second instance that is
 * the one shown. main_1 also applies the configured date pattern to that frame's fields and closes
 * the connection when its window closes. The button handlers take the common parameters from
 * static fields of Mp29p01, not from this frame's p_ fields. select_CSV and the export handler
 * share bcsv and outFile.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * The class is itself the window; its own actionPerformed does nothing, so every button is driven
 * by its own anonymous listener.
 */
public class Mp29p01_6 extends MyJFrame implements ActionListener {

	/* pRilagodjene varijable za svaki program */
	public String w_prghelp = "Mp29p01_6";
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
	 * Static, so all instances share one connection: main_1 assigns it and the shown frame's
	 * window listener closes it.
	 */
	public static Connection conn = null;
	public String naziv_cjenika = "Rek_ulaza";
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * The constructor builds the date fields with this pattern, and the handlers parse field text
	 * with it, so it must match the fields' formatter; main_1 replaces it with the IniXml value on
	 * the shown frame.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/* Parametri pozivnog programa */
	public String p_poduzece = "0";
	/**
	 * Filled from args[0..6] in the constructor and again in main_1; the Ok and export handlers
	 * send Mp29p01's static values instead.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_brojod; // broj knjige popisa od
	public JFormattedTextField w_brojdo; // broj knjige popisa do
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public JCheckBox b_donos;
	public JCheckBox b_donos1;
	public JCheckBox b_sort_datum;

	// SELECT - tip liste u CSV
	boolean bcsv = false;
	/**
	 * Set by select_CSV and read by the export handler, which resets bcsv afterwards so each
	 * export needs a fresh file choice.
	 */
	String outFile = "";

	public Mp29p01_6(String[] args) {
		// za GIU
		super.setTitle(Fun.Convert("[tampa knjige popisa"));
		/* parametri na frameu */
		setSize(500, 250);
		Fun.center(this);

		// args must hold at least seven entries, or an ArrayIndexOutOfBoundsException stops
		// construction.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];

		// Format rednih brojeva
		java.text.DecimalFormat f_redbr = new java.text.DecimalFormat(
				"#####0");

		// The pattern "#####0" shows whole numbers without grouping and with at least one digit,
		// so the default 999999 appears as "999999".
		w_brojod = new JFormattedTextField(f_redbr);
		w_brojdo = new JFormattedTextField(f_redbr);
		// The date fields are built with the dateFormat value current at construction; main_1
		// gives the shown frame's fields the value it reads from IniXml.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		b_donos = new JCheckBox();
		b_donos1 = new JCheckBox();
		b_sort_datum = new JCheckBox();

		// default vrijednosti
		w_brojod.setValue(new Integer(0));
		w_brojdo.setValue(new Integer(999999));

		// datum od = 1. sijecnja zadane godine
		w_datumdo.setValue(new Date());
		// The start date takes today's time of day and month/day reset to the first of January, in
		// the year from p_godina; a non-numeric p_godina throws NumberFormatException here. The
		// end date stays today even when p_godina is another year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// ////////////////////////////////////////////////////////////
		// labele
		JLabel w_brojodLabel = new JLabel(Fun.Convert("Od broja"));
		JLabel w_brojdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od "));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel bl_donos = new JLabel(Fun.Convert("Donos "));
		JLabel bl_donos1 = new JLabel(Fun.Convert("Donos "));
		JLabel bl_sort_datum = new JLabel(Fun.Convert("Sort po datumu"));

		// zaljepljivanje labela u pripadajuce kontrole

		w_brojodLabel.setLabelFor(w_brojod);
		w_brojdoLabel.setLabelFor(w_brojdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_donos.setLabelFor(b_donos);
		bl_donos1.setLabelFor(b_donos1);
		bl_sort_datum.setLabelFor(b_sort_datum);

		// tooltipi

		w_brojod.setToolTipText(Fun
				.Convert("Po~enti broj knjige popisa za {tampu"));
		w_brojdo.setToolTipText(Fun
				.Convert("Zavr{ni broj knjige popisa za {tampu"));
		w_datumod.setToolTipText(Fun.Convert("Po~enti datum"));
		w_datumdo.setToolTipText(Fun.Convert("Zavr{ni datum"));
		b_donos.setToolTipText(Fun.Convert("Da li da lista ima donos ?"));
		b_donos.setToolTipText(Fun.Convert("Da li da lista ima donos ?"));
		b_sort_datum.setToolTipText(Fun
				.Convert("Da li da sortira po datumu ?"));

		// default velicina polja
		w_brojod.setColumns(6);
		w_brojdo.setColumns(6);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_donos.setSelected(false);
		b_donos1.setSelected(false);
		b_sort_datum.setSelected(false);

		// ////////////////////////////////////////////////////////
		// error-poruka
		poruka = new JLabel("                                 ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// //////////////////  STRANA ZA PREDAJU PARAMETARA

		// panel za stranu parametara
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// raspored elemenata u gridbagu
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// linija 1
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 5;
		c.insets.left = 20;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// ...........................................................................

		c.gridx = 0;
		// Rows 2, 3, 5 and 7 are used; GridBagLayout gives the unused rows between them no height,
		// so the gaps do not show.
		c.gridy = 2; // 1.linija - labeli
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojodLabel, c);
		textControlsPane.add(w_brojodLabel);

		c.gridx = 1;
		c.gridy = 2; // 1.linija - kontrole i objekti
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojod, c);
		textControlsPane.add(w_brojod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojdoLabel, c);
		textControlsPane.add(w_brojdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojdo, c);
		textControlsPane.add(w_brojdo);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_donos, c);
		textControlsPane.add(bl_donos);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		// linija 2
		c.gridx = 0;
		c.gridy = 3; // 2.linija - labeli
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3; // 2.linija - kontrole i objekti
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_donos1, c);
		textControlsPane.add(bl_donos1);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos1, c);
		textControlsPane.add(b_donos1);

		// linija 3

		c.gridx = 0;
		c.gridy = 5; // 3.linija - labeli
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(bl_sort_datum, c);
		textControlsPane.add(bl_sort_datum);

		c.gridx = 1;
		c.gridy = 5; // 3.linija - kontrole i objekti
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sort_datum, c);
		textControlsPane.add(b_sort_datum);

		// REMAINDER together with gridx 0 lets the message label take the whole last row, centred
		// under the controls.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row

		// za poruku
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 7;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Create a titled border for these controls.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// kraj inicijalizacije strane za parametre

		// kreiranje leve strane glavnog panela
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// panel s gumbima
		JPanel p = new JPanel();

		// Buttons
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		// Mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// /////////////////////
		// akcija ispis
		wok.addActionListener(new java.awt.event.ActionListener() {
			// Builds the 14-entry array Mp29p01_7 receives: 0-5 company, level, warehouse, shop,
			// year and status; 6 operator; 7-8 number range; 9-10 dates; 11-13 flags.
			public void actionPerformed(ActionEvent e) {
				// neki parametri

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "" };
				par[0] = Mp29p01.w_poduzece;
				par[1] = Mp29p01.w_nivo;
				par[2] = Mp29p01.w_skladiste;
				par[3] = Mp29p01.w_trgovina;
				par[4] = Mp29p01.w_godina;
				par[5] = Mp29p01.w_status;
				par[6] = "Mp29p01_1";

				try {
					// The placeholder in par[6] is overwritten here, so the value sent is always
					// the operator.
					par[6] = Mp29p01.w_operater;
					// Values are passed as the displayed text, so Mp29p01_7 receives numbers in
					// the on-screen format; dates are rewritten from the dateFormat as dd/MM/yyyy.
					par[7] = w_brojod.getText();
					par[8] = w_brojdo.getText();

					// Parsing with dateFormat and formatting with dd/MM/yyyy normalises the date
					// order; for example, with dateFormat "yyyy-MM-dd" the fields are reordered to
					// day/month/year. If the text does not match, a ParseException jumps to the
					// catch block, and the print program is not run.
					par[9] = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumod.getText()));

					par[10] = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumdo.getText()));

					// Index order is donos, sort, then donos1, so the checkbox on the second row
					// goes to par[13], not par[12].
					if (b_donos.isSelected()) {
						par[11] = "1";
					} else {
						par[11] = "0";
					}

					if (b_sort_datum.isSelected()) {
						par[12] = "1";
					} else {
						par[12] = "0";
					}

					if (b_donos1.isSelected()) {
						par[13] = "1";
					} else {
						par[13] = "0";
					}

					Mp29p01_7 myprg = new Mp29p01_7();
					// The print call runs inside this listener, so the message is only cleared
					// once it returns without throwing.
					myprg.main(par);

					// Blanking the message after a run removes any earlier text from the label.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("        "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// akcija export - CSV
		wexport.addActionListener(new java.awt.event.ActionListener() {
			// Same layout as the Ok handler for entries 0-13, plus par[19] for the output path in
			// a 26-entry array; the other entries stay empty strings.
			public void actionPerformed(ActionEvent e) {
				// neki parametri

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = Mp29p01.w_poduzece;
				par[1] = Mp29p01.w_nivo;
				par[2] = Mp29p01.w_skladiste;
				par[3] = Mp29p01.w_trgovina;
				par[4] = Mp29p01.w_godina;
				par[5] = Mp29p01.w_status;
				par[6] = "Mp29p01_1";

				try {

					String ppp = "Knjiga_Popisa";

					// A cancelled file dialog returns false, so nothing is exported, but the
					// message is still cleared below.
					if (select_CSV(ppp)) {

						par[6] = Mp29p01.w_operater;
						par[7] = w_brojod.getText();
						par[8] = w_brojdo.getText();

						par[9] = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumod.getText()));

						par[10] = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat(dateFormat).parse(w_datumdo.getText()));

						if (b_donos.isSelected()) {
							par[11] = "1";
						} else {
							par[11] = "0";
						}

						if (b_sort_datum.isSelected()) {
							par[12] = "1";
						} else {
							par[12] = "0";
						}

						if (b_donos1.isSelected()) {
							par[13] = "1";
						} else {
							par[13] = "0";
						}
						// select_CSV sets bcsv true whenever it returns true, so this holds for
						// every chosen file; outFile is set from that same dialog.
						if (bcsv) {
							// putanja izlazne CSV datoteke
							par[19] = outFile;

							Mp29p01_7_csv myprg = new Mp29p01_7_csv();
							myprg.main(par);

						}
						// Resetting here means a later export cannot reuse the previous outFile
						// without a new dialog.
						bcsv = false;

					}

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("        "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// akcija za ciscenje
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// akcija za pomoc
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Read again on each click, so the help path follows the current IniXml options; a
				// missing key yields "N/A/Mp29p01_6.pdf".
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" }; // pomoc

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// pakiranje gumba u bocni raspored
		p.add(wok);
		p.add(whelp);
		p.add(wexport);

		// za glavni prozor
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ///// Kreiranje glavnog panela
		JPanel contentPane = new JPanel();
		// The content pane stacks the parameter panel above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/* Reakcija na aktivnost na formi */
	public void actionPerformed(ActionEvent e) {

	}

	/* izbor izlazne CSV datoteke */
	private boolean select_CSV(String par) {
		try {
			// Starts false so any early exit leaves the export handler with no file. The dialog
			// opens in "c:\\" and suggests "CSV-" plus the trimmed name, e.g.
			// "CSV-Knjiga_Popisa.csv".
			bcsv = false;
			FileDialog saveFile = new FileDialog((JFrame) this,
					Fun.Convert("Export u CSV"), FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("CSV-" + par.trim() + ".csv");
			// A FileDialog is modal, so show blocks until the user confirms or cancels; getFile is
			// null on cancel.
			saveFile.show();
			saveFile.hide();
			if (saveFile.getFile() == null) {
				return false;
			}
			// Directory and file name are joined directly into the output path handed to the
			// export.
			outFile = saveFile.getDirectory() + saveFile.getFile();

			bcsv = true;
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	public void main_1(String[] args) {

		// Expects the same seven arguments as the constructor, which it passes on unchanged to the
		// frame it builds.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];

		try {
			// If loading the options throws, the error is printed and the reads below go ahead.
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
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		// Joined with no separator, so pdfDirectory must end with one to form a valid path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// The default keeps dd/MM/yyyy when the option is missing, matching the pattern the
		// handlers convert to.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by its configured name; any failure here or in getConnection
			// is printed and the frame is still shown, with conn not set by this call.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This new instance is the visible frame; the one main_1 runs on only holds it in frame.
		Mp29p01_6 shown = new Mp29p01_6(args);
		// The constructor built the date fields with the default pattern, so the configured one is
		// copied in and installed as their formatter, keeping displayed text and the handlers'
		// parsing in the same pattern.
		shown.dateFormat = dateFormat;
		shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		frame = shown;
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					// If conn was never set, close throws, and the catch prints the error.
					conn.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		frame.setVisible(true);

	}

	public static void main(String args[]) {

		// This instance is only used to run main_1, which builds and shows a separate frame.
		Mp29p01_6 m = new Mp29p01_6(args);
		m.main_1(args);
	}
}
