/*
 * Collects the filters for a goods-issue recap report in a Swing form and hands them, as a string
 * array, to one of three report programs. The constructor reads the INI/XML options, opens its own
 * JDBC connection and lays out the fields, combos, check boxes and buttons. main builds one
 * instance, whose main_1 opens a connection, reads a per-company flag from table tchk, and passes
 * it through args[8] to a second instance that is the one shown. That flag decides whether the
 * warehouse range row appears. Closing the shown window closes both instances' connections.
 */
package hr.obradex.mpvp.vp01p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts both as launcher, through main and main_1, and as the displayed form. Its own
 * actionPerformed is empty, and no component here registers the frame as a listener. Each button
 * instead gets an anonymous listener that reads the fields when clicked.
 */
public class Vp01p06_10 extends MyJFrame implements ActionListener {

	/**
	 * The help button turns this into the path helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Vp01p06_10";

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
	 * Each instance opens its own connection, in the constructor and again in main_1. Connections
	 * are closed only by the window listener that main_1 attaches.
	 */
	public java.sql.Connection con;

	public String naziv_cjenika = "";

	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * The p_ values come from args[0] to args[6] and fill the first seven slots of every report
	 * parameter array. p_skladiste must parse as an int, because the constructor does so when
	 * setting the default warehouse range.
	 */
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	public String w_filter = "";

	protected javax.swing.JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado, w_datumod,
			w_datumdo, w_sifpromod, w_sifpromdo;

	public TvrpromVpi_Combo Csifpromod;

	public TvrpromVpi_Combo Csifpromdo;

	public Tpartner_Combo Csifpart;

	public static JComponent p_artikal;

	public JCheckBox b_donos, b_ostaje;

	/**
	 * A value of 1 adds the warehouse from/to row to the form; any other value leaves it out. The
	 * constructor takes it from args[8], and read_chk takes it from tchk.
	 */
	public int w_dali_skladiste = 0;

	/**
	 * args needs at least seven entries, and a shorter array throws before the form is built. The
	 * options are read before connecting because the driver, URL and credentials come from them.
	 * If the connection fails, the error is printed and con stays null, while the form is still
	 * built.
	 */
	public Vp01p06_10(String[] args) {

		super.setTitle("Rekapitulacija izdatnica");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class makes it available to DriverManager
			// before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		try {
			// A missing args[8] throws ArrayIndexOutOfBoundsException, a null entry or non-numeric
			// text throws NumberFormatException, and each falls back to 0, which hides the
			// warehouse row.
			w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (java.lang.Exception sqle) {
			w_dali_skladiste = 0;
		}

		// These patterns have no grouping separator, so a partner code of 12345 shows as "12345".
		// getText later hands the reports plain digits.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(
				new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(
				new java.text.SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_sifpart.setValue(new Integer(0));
		// Both ends of the warehouse range default to the caller's warehouse. When the row is
		// hidden, the reports still receive that one-warehouse range from par[9] and par[10].
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_sifpromod.setValue(new Integer(0));
		// 0 to 9999 covers every code the four-digit "###0" field can show.
		w_sifpromdo.setValue(new Integer(9999));

		// start date defaults to the first day of the current year
		w_datumdo.setValue(new java.util.Date());
		// The calendar starts at today and has its day set to 1 and its month to January, keeping
		// the year and the time of day. Any day of the current year therefore becomes the first of
		// January of that year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built around its text field. The partner combo gets the company code, and
		// both transaction-type combos get args[0], which holds the same value.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun
				.Convert("Da li da od}tampa za vlasnika partnera ?"));
		// Unchecked by default, so par[15] is "0" unless the user ticks it.
		b_donos.setSelected(false);

		b_ostaje = new JCheckBox();
		JLabel l_ostaje = new JLabel(Fun.Convert("Ostaje za naplatu"));
		b_ostaje.setToolTipText(Fun
				.Convert("Samo dokumenti sa iznosom ?"));
		// Checked by default, so the first print button sends par[16] = "1".
		b_ostaje.setSelected(true);

		// ---------------
		// Labels to identify the fields
		// ---------------
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);

		// ---------------
		// error label
		// ---------------
		poruka = new javax.swing.JLabel("                                       ");
		// The blank initial text gives the message label some width before any message is set.
		poruka.setHorizontalAlignment(javax.swing.JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0,
				0));

		// ---------------------------------------------
		// Create a text controls sub-panel
		// Uses GridBagLayout
		// ---------------------------------------------

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// A single constraints object is reused for every cell. The left inset and the WEST anchor
		// therefore carry over to all components until the message label switches to CENTER, while
		// gridx and gridy are set anew each time.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		// ---------------------------------------------
		// Add components to gridbag
		// ---------------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default

		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		// When the row is skipped, grid row 1 stays empty. GridBagLayout gives empty rows no
		// height, so the rows below move up with no gap.
		if (w_dali_skladiste == 1) {
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c);
			textControlsPane.add(w_sifsklaodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c);
			textControlsPane.add(w_sifsklaod);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c);
			textControlsPane.add(w_sifskladoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c);
			textControlsPane.add(w_sifsklado);
		}

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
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

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ostaje, c);
		textControlsPane.add(l_ostaje);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_ostaje, c);
		textControlsPane.add(b_ostaje);

		// REMAINDER lets the message label span from column 0 to the end of row 13, below the
		// widest row, which is the six-cell transaction-type row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = java.awt.GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(javax.swing.BorderFactory
				.createCompoundBorder(javax.swing.BorderFactory
						.createTitledBorder(""), javax.swing.BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		JButton wstampa2 = new JButton(Fun.Convert("Štampa po partneru"));
		JButton wstampa3 = new JButton(Fun.Convert("Štampa po JM"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Slot layout for the report: 0 to 5 hold context codes, 6 the operator, 7 and 8 the date
		// texts in dateFormat, 9 and 10 the warehouse range, 11 and 12 the partner, 13 and 14 the
		// transaction-type range, and 15 and 16 the check-box flags. The remaining slots stay "".
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The operator replaces this value inside the try block, so the report receives
				// the operator in par[6].
				par[6] = "Vp01p06_1";

				try {

					par[6] = p_operater;
					// getText returns whatever the field shows, even text the formatter has not
					// committed, so the report gets the raw typed text.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					// Both partner slots receive the same code. 0 is the default.
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					if (b_donos.isSelected()) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}
					// Only this handler sends the "Ostaje za naplatu" flag, and the other two
					// print buttons leave par[16] as "".
					if (b_ostaje.isSelected()) {
						par[16] = "1";
					} else {
						par[16] = "0";
					}

					// The report's main runs synchronously on the event thread, so the form does
					// not respond until it returns. On an exception the stack trace is printed and
					// the message label is left unchanged.
					Vp01p06_6 myprg = new Vp01p06_6();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (java.lang.Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Builds the same parameters as the first print button, without par[16], and hands them to
		// Vp01p06_62.
		wstampa3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p06_1";

				try {

					par[6] = p_operater;
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					if (b_donos.isSelected()) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}

					Vp01p06_62 myprg = new Vp01p06_62();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (java.lang.Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Builds the same parameters as the third print button and hands them to Vp01p06_61.
		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p06_1";

				try {

					par[6] = p_operater;
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					if (b_donos.isSelected()) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}

					Vp01p06_61 myprg = new Vp01p06_61();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (java.lang.Exception ep) {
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

				String[] ppp = new String[1];
				// With the default name the path ends in "/Vp01p06_10.pdf". It is passed as a
				// one-element array to Fun.run, and any exception is only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (java.lang.Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Buttons appear left to right in the order they are added: the first print button, help,
		// then the print-by-partner and print-by-unit buttons.
		p.add(wstampa1);
		p.add(whelp);
		p.add(wstampa2);
		p.add(wstampa3);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the warehouse-row flag for the current company from the tchk row of program
	 * 'Vp01p04_1'. It always returns true. Errors such as a null con or a non-numeric company code
	 * are printed, and the flag keeps its earlier value.
	 */
	private boolean read_chk() {

		try {

			String sql = "select status from tchk where "
					+ " poduzece     = ?"
					+ " and program  = 'Vp01p04_1' "
					+ " order by redni";
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			java.sql.ResultSet rs = stmt_read.executeQuery();
			// The break keeps only the first row, the one with the lowest redni. With no rows,
			// w_dali_skladiste is not changed.
			while (rs.next()) {
				w_dali_skladiste = Fun.myGetInt(rs, "status");
				break;

			}
			rs.close();

			stmt_read.close();

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Must be called on an instance whose args has at least seven entries. It repeats the option
	 * loading and the connection, because read_chk needs con before the flag can be passed on.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = (String) IniXml.opcije
				.get("databaseDirectory", "N/A");
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// read_chk runs after the connection is opened and before args[8] is filled, so the new
		// frame sees the database value instead of the caller's. When args already has nine or
		// more entries, the caller's array itself is changed.
		read_chk();
		// A shorter args is padded to 9 entries. The flag read from tchk goes into args[8] so the
		// new frame's constructor can pick it up.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		args[8] = w_dali_skladiste + "";
		// The shown frame runs its own constructor and so opens a second connection. This instance
		// is never displayed.
		frame = new Vp01p06_10(args);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					// This closes the connection of the instance running main_1.
					con.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					// The displayed frame's own connection.
					((Vp01p06_10) frame).con.close();
				} catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The fixed 1000x250 size leaves room for the six-cell transaction-type row. Fun.center
		// runs before setVisible, so the window opens at its final position.
		frame.setSize(1000, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The first instance builds a full form that is never shown. Its args[8], if absent, makes the
	 * constructor fall back to 0, and the real flag is then supplied through main_1.
	 */
	public static void main(String[] args) {
		Vp01p06_10 m = new Vp01p06_10(args);
		m.main_1(args);
	}
}
