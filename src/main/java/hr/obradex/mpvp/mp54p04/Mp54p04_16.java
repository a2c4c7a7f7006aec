/*
 * Builds a Swing form for report filters (date range, optional store range, buyer,
 * transaction-code range, amount range, operator, article and invoice range). On the print button
 * it passes their texts to Mp54p04_9i.main as a 28-element string array. main builds one instance
 * from the raw arguments and calls main_1 on it. main_1 reloads configuration, opens a JDBC
 * connection, reads a per-company flag from tchk into w_dali_skladiste, writes it into args[8],
 * and builds and shows a second frame from those arguments. A code field, visible only when the
 * static w_kljuc001_char_sifra is 1, turns typed text into an article number in w_sifart when it
 * loses focus, through tbarcod or tartikli depending on that flag.
 */
package hr.obradex.mpvp.mp54p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp54p04_16 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf", e.g.
	 * <helpDirectory>/Mp54p04_16.pdf.
	 */
	public String w_prghelp = "Mp54p04_16";

	public String helpDirectory = "";

	public String databaseDirectory = "";

	/**
	 * Filled from configuration in both the constructor and main_1; only main_1 uses the four db
	 * values, to open its own connection.
	 */
	public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", dbDriver = "",
			dbUrl = "", dbUser = "", dbPassword = "";

	/**
	 * Each instance has its own connection: the constructor takes one from IniXml.getConnection,
	 * and main_1 replaces it with a DriverManager connection on the instance it runs on.
	 */
	public Connection con;

	public String naziv_liste = "";

	/**
	 * Pattern for both date fields; the report receives the dates as text formatted by this
	 * pattern, not as Date objects.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Copied from args[0] to args[6] in both the constructor and main_1, so at least seven
	 * arguments are needed; p_trgovina must parse as an int because it seeds both store fields.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
			p_godina = "0", p_status = "0", p_operater = "";

	public String w_filter = "";

	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_sifsklaod;

	public JFormattedTextField w_sifsklado;

	public JFormattedTextField w_datumod, w_datumdo;

	public JFormattedTextField w_sifpromod;

	public JFormattedTextField w_sifpromdo;

	public TvrpromVpi_Combo Csifpromod;

	public TvrpromVpi_Combo Csifpromdo;

	public JFormattedTextField w_iznosod;

	public JFormattedTextField w_iznosdo;

	public JFormattedTextField w_racunod;

	public JFormattedTextField w_racundo;

	public JFormattedTextField w_sifart;

	JFormattedTextField w_oper;

	public Tpartner_Combo Csifpart;

	public Tauthor_Combo Cauthor;

	public static JComponent p_artikal;

	/**
	 * Value 1 adds the store-range fields to the form; any other value leaves them out. The
	 * constructor reads it from args[8].
	 */
	public int w_dali_skladiste = 0;

	public JCheckBox b_donos;

	public Mp54p04_16(String[] args) {

		super.setTitle("Dnevnik  VP  po IZDATNICAMA ");

		// Ovo su opcije za pojedino poduzece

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

		// Each lookup passes "N/A" as its fallback, except dateFormat, which falls back to
		// dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// naziv_liste is still empty here, so the name is pdfDirectory followed directly by
		// ".pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {

			// A missing, null or non-numeric args[8] throws here and the catch falls back to 0,
			// hiding the store row.
			w_dali_skladiste = Integer.parseInt(args[8]);

		} catch (Exception sqle) {

			w_dali_skladiste = 0;

		}

		// These patterns show numbers without grouping; f_iznos always shows two decimals, so the
		// amount bounds start as -9999999.00 and 9999999.00, with the default locale's decimal
		// separator.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		DecimalFormat f_sifskla = new DecimalFormat("###0");

		DecimalFormat f_sifprom = new DecimalFormat("###0");

		DecimalFormat f_iznos = new DecimalFormat("#######0.00");

		w_sifpart = new JFormattedTextField(f_sifpart);

		w_sifsklaod = new JFormattedTextField(f_sifskla);

		w_sifsklado = new JFormattedTextField(f_sifskla);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifpromod = new JFormattedTextField(f_sifprom);

		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_iznosod = new JFormattedTextField(f_iznos);

		w_iznosdo = new JFormattedTextField(f_iznos);

		w_racunod = new JFormattedTextField(f_sifprom);

		w_racundo = new JFormattedTextField(f_sifprom);

		// Start values: partner and article 0, both dates today, transaction codes 0 to 9999,
		// amounts -9999999 to 9999999, invoices 1 to 999999.
		w_sifpart.setValue(new Integer(0));

		// Both store bounds start at the shop code from args[3], so when the store row is shown a
		// one-store range is preselected.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));

		w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));

		w_datumod.setValue(new Date());

		w_datumdo.setValue(new Date());

		w_sifpromod.setValue(new Integer(0));

		w_sifpromdo.setValue(new Integer(9999));

		w_iznosod.setValue(new Double(-9999999));

		w_iznosdo.setValue(new Double(9999999));

		w_racunod.setValue(new Integer(1));

		w_racundo.setValue(new Integer(999999));

		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);

		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);

		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

		b_donos = new JCheckBox();

		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));

		b_donosLabel.setLabelFor(b_donos);

		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));

		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));

		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));

		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));

		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));

		JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));

		JLabel w_racunodLabel = new JLabel(Fun.Convert("Od ra\u010duna"));

		JLabel w_racundoLabel = new JLabel(Fun.Convert("Do ra\u010duna"));

		// Twenty '*' mask characters accept any character in each of 20 positions, so the field's
		// text, and later par[17], is a fixed-width string padded with the placeholder character.
		MaskFormatter f_oper = null;

		try {

			f_oper = new MaskFormatter("********************");

		}

		catch (ParseException e1) {
		}

		w_oper = new JFormattedTextField(f_oper);

		w_oper.setValue(new String(" "));

		w_oper.setHorizontalAlignment(SwingConstants.LEFT);

		JLabel l_oper = new JLabel("Za operatera");

		w_oper.setToolTipText("Za operatera");

		w_oper.setColumns(15);

		Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece);

		try {

			// Reads the company's Kljuc_001 CHAR_SIFRA setting; any failure, including a
			// non-numeric value, leaves 0. The field is static, so every instance shares the last
			// value read.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001",
					"CHAR_SIFRA").trim());

		} catch (Exception ep) {

			w_kljuc001_char_sifra = 0;

		}

		MaskFormatter f_naziv = null;

		try {

			// Thirty-position mask; the field's text is padded to that width, which is why every
			// reader trims it.
			f_naziv = new MaskFormatter("******************************");

		}

		catch (Exception e1) {
		}

		w_barcod = new JFormattedTextField(f_naziv);

		JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));

		// With 0 the label reads Kat.broj, but it stays hidden with its field; only the value 1
		// makes both visible, with the field highlighted orange.
		if (w_kljuc001_char_sifra == 0) {
			l_barcod = new JLabel(Fun.Convert("Kat.broj "));
		}

		w_barcod.setToolTipText(Fun.Convert("Barcod koji tra\u017eimo"));

		w_barcod.setColumns(15);

		w_barcod.setVisible(false);

		l_barcod.setVisible(false);

		if (w_kljuc001_char_sifra == 1) {

			w_barcod.setBackground(Color.ORANGE);

			w_barcod.setVisible(true);

			l_barcod.setVisible(true);

		}

		// Article number field, filled by hand, through the Tartikli combo, or by the code field's
		// focus listener.
		DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifart = new JFormattedTextField(f_sifart);

		w_sifart.setValue(new Integer(0));

		Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart, 25, p_poduzece);

		JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));

		w_sifart.setColumns(6);

		// Lokalizacija i t.d.

		w_sifpartLabel.setLabelFor(w_sifpart);

		w_sifsklaodLabel.setLabelFor(w_sifsklaod);

		w_sifskladoLabel.setLabelFor(w_sifsklado);

		w_datumodLabel.setLabelFor(w_datumod);

		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifpromodLabel.setLabelFor(w_sifpromod);

		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));

		w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));

		w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));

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

		w_iznosod.setColumns(8);

		w_iznosdo.setColumns(8);

		w_racunod.setColumns(6);

		w_racundo.setColumns(6);

		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// This connection serves the focus-loss lookups of the frame built here.
		con = IniXml.getConnection();

		// Resolving on focus loss fills w_sifart as soon as the user leaves the code field, before
		// the print button reads it.
		w_barcod.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {

				String ccc = w_barcod.getText().trim();

				// With flag 0, an empty field or a tbarcod hit ends here. Otherwise text under ten
				// characters is taken as the article number itself: e.g. "12345", not found as a
				// barcode, sets w_sifart to 12345. Longer misses leave w_sifart unchanged, with
				// the message already shown.
				if (w_kljuc001_char_sifra == 0) {

					if (read_art_2() == true) {
						return;
					}

					if (ccc.length() < 10) {

						w_sifart.setValue(new Integer(Integer.parseInt(ccc)));

					}

				}

				else {

					// Any other flag value looks the text up as a catalogue code; a result of 0
					// means no match or an error and leaves w_sifart as it was.
					int sifra = read_art_4(ccc);

					if (sifra != 0) {
						w_sifart.setValue(sifra);
					}

				}

			}

		});

		// LEFT PANE

		JPanel textControlsPane = new JPanel();

		// Rows are numbered 1, 3, 5 and 7 to 13. GridBagLayout gives rows without components no
		// height, so the gaps take no space, nor does row 1 when the store fields are not added.
		GridBagLayout gridbag = new GridBagLayout();

		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is reused for every cell; setConstraints stores a copy, so later
		// changes to c do not move components already placed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;

		c.weighty = 0.0;

		// Store range row: label and field for "from" in columns 0 and 1, label and field for "to"
		// in columns 2 and 3.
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

		// Transaction-code row: from-field and its combo, then the "do" label, to-field and its
		// combo, in columns 0 to 5.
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

		gridbag.setConstraints(w_iznosodLabel, c);

		textControlsPane.add(w_iznosodLabel);

		c.gridx = 1;

		c.gridy = 8;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_iznosod, c);

		textControlsPane.add(w_iznosod);

		// Column 2 is skipped, so the "to" amount label lines up with the "do" label of the row
		// above in column 3.
		c.gridx = 3;

		c.gridy = 8;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_iznosdoLabel, c);

		textControlsPane.add(w_iznosdoLabel);

		c.gridx = 4;

		c.gridy = 8;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_iznosdo, c);

		textControlsPane.add(w_iznosdo);

		c.gridx = 0;

		c.gridy = 9;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(l_oper, c);

		textControlsPane.add(l_oper);

		c.gridx = 1;

		c.gridy = 9;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_oper, c);

		textControlsPane.add(w_oper);

		c.gridx = 2;

		c.gridy = 9;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(Cauthor, c);

		textControlsPane.add(Cauthor);

		c.gridx = 0;

		c.gridy = 10;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(l_barcod, c);

		textControlsPane.add(l_barcod);

		c.gridx = 1;

		c.gridy = 10;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_barcod, c);

		textControlsPane.add(w_barcod);

		c.gridx = 0;

		c.gridy = 11;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(l_sifart, c);

		textControlsPane.add(l_sifart);

		c.gridx = 1;

		c.gridy = 11;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_sifart, c);

		textControlsPane.add(w_sifart);

		c.gridx = 2;

		c.gridy = 11;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(Tartikli, c);

		textControlsPane.add(Tartikli);

		c.gridx = 0;

		c.gridy = 12;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_racunodLabel, c);

		textControlsPane.add(w_racunodLabel);

		c.gridx = 1;

		c.gridy = 12;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_racunod, c);

		textControlsPane.add(w_racunod);

		c.gridx = 2;

		c.gridy = 12;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_racundoLabel, c);

		textControlsPane.add(w_racundoLabel);

		c.gridx = 3;

		c.gridy = 12;

		c.gridwidth = 1;

		c.gridheight = 1;

		gridbag.setConstraints(w_racundo, c);

		textControlsPane.add(w_racundo);

		// The message label spans all remaining columns and is centred; the anchor changes only
		// now because all earlier cells are already placed.
		c.gridwidth = GridBagConstraints.REMAINDER;

		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;

		c.gridy = 13;

		gridbag.setConstraints(poruka, c);

		textControlsPane.add(poruka);

		// Create a compound border for textControlsPane

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

		whelp.setMnemonic(KeyEvent.VK_H);

		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Reads each field's current text rather than its committed value, so an edit not yet
		// committed is still sent.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Twenty-eight entries, of which only indices 0 to 20 are set below; the rest stay
				// empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;

				par[1] = p_nivo;

				par[2] = p_skladiste;

				par[3] = p_trgovina;

				par[4] = p_godina;

				par[5] = p_status;

				par[6] = "Mp54p01_1";

				try {

					par[6] = p_operater;

					par[7] = w_datumod.getText();

					par[8] = w_datumdo.getText();

					// The store bounds come from w_sifsklaod and w_sifsklado when w_dali_skladiste
					// is 1, otherwise from p_skladiste. Both partner bounds below take the same
					// w_sifpart text, so the range covers one partner, or 0.
					par[9] = (w_dali_skladiste == 1) ? w_sifsklaod.getText() : p_skladiste;

					par[10] = (w_dali_skladiste == 1) ? w_sifsklado.getText() : p_skladiste;

					par[11] = w_sifpart.getText();

					par[12] = w_sifpart.getText();

					par[13] = w_sifpromod.getText();

					par[14] = w_sifpromdo.getText();

					par[15] = w_iznosod.getText();

					par[16] = w_iznosdo.getText();

					par[17] = w_oper.getText();

					par[18] = w_sifart.getText();

					par[19] = w_racunod.getText();

					par[20] = w_racundo.getText();

					// The report runs inside this click handler. After it returns, the message
					// label is blanked; an exception skips that and is only printed.
					Mp54p04_9i myprg = new Mp54p04_9i();

					myprg.main(par);

					poruka.setForeground(Color.red);

					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {

					ep.printStackTrace();

				}

			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}

		});

		// Builds the help PDF path from helpDirectory and w_prghelp and passes it to Fun.run as a
		// one-element array; failures are only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);

				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		});

		p.add(wstampa1);

		p.add(whelp);

		// BUTTON LINE

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

		p.setLayout(leftBox1);

		// glavni

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);

		contentPane.add(p);

		// The form panel sits above the button row in a vertical box.
		setContentPane(contentPane);

	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs on the instance main built first. The order matters: configuration, then connection,
	 * then read_chk, then args[8], then the new frame, whose constructor reads args[8].
	 */
	public void main_1(String[] args) {

		// Ovo su opcije za pojedino poduzece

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

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");

		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Spajanje na bazu

		try {

			// The driver class is loaded by name before DriverManager.getConnection. On failure
			// the error is printed and con keeps the connection the constructor got from IniXml.
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}
		
		// Must follow the connection and precede the args[8] write, because the flag it reads
		// becomes args[8].
		read_chk();

		// copyOf pads with nulls: a 7-element args becomes 9 elements with [7] null and [8] set to
		// e.g. "1". A shorter array is copied, so the caller's array changes only when it already
		// has nine or more elements.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		args[8] = new StringBuilder(String.valueOf(w_dali_skladiste)).toString();
		
		frame = new Mp54p04_16(args);

		// The listener uses con of the instance running main_1, so closing the shown window closes
		// the connection opened above, not the shown frame's own.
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

		// Fixed size, then centred by Fun.center before it is made visible.
		frame.setSize(950, 260);

		Fun.center(frame);

		frame.setVisible(true);

	}

	/**
	 * Takes only the first row, ordered by redni, for this company and program Mp54p01_1. No row
	 * leaves w_dali_skladiste as the constructor parsed it from args[8]. Errors are printed, and
	 * it returns true in every case.
	 */
	private boolean read_chk() {

		try {

			String sql = "select status from tchk where " + " poduzece     = ?"
					+ " and program  = 'Mp54p01_1' " + " order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, p_poduzece.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_dali_skladiste = Fun.myGetInt(rs, "status");
			}

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		return true;

	}

	/**
	 * Static, so the second construction overwrites the value the first one read, and the focus
	 * listeners of both frames see the same flag.
	 */
	public static int w_kljuc001_char_sifra = 0;

	public JFormattedTextField w_barcod;

	/**
	 * Returns true when the field is blank, with w_sifart untouched, or when the barcode is found
	 * and its sifart is written to w_sifart. It returns false when there is no match, after
	 * showing a red message, or on any error.
	 */
	private boolean read_art_2() {

		if (w_barcod.getText().trim().compareTo("") == 0) {
			return true;
		}

		try {

			// The SQL also excludes rows whose stored barcode is blank.
			String sql = " select * from tbarcod " + " where barcode = ?"
					+ " and trim(barcode)!= ''" + " and poduzece = ?";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);

			// The barcode is trimmed and upper-cased before matching, so lower-case input matches
			// an upper-case stored code.
			stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());

			stmt_read.setString(2, p_poduzece.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {

				stmt_read.close();

				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("Barcod ne postoji !"));

				return false;

			}

			// A sifart that does not parse as an int throws into the catch below, and the method
			// returns false.
			w_sifart.setValue(new Integer(Integer.parseInt(rs.getString("sifart"))));

			stmt_read.close();

			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		return false;

	}

	/**
	 * Returns the sifart of the article whose trimmed sifartc equals the upper-cased input, or 0
	 * when there is no row or any error occurs.
	 */
	private int read_art_4(String s) {

		int result = 0;

		try {

			// One leading '*' is dropped, e.g. "*AB12" is looked up as "AB12". An empty string
			// makes substring throw, so the catch returns 0.
			if (s.substring(0, 1).equals("*")) {
				s = s.substring(1);
			}

			String sql = " select sifart from tartikli " + "where            "
					+ "trim(sifartc) = ?" + "           "
					+ "and poduzece = ?";

			Fun.MyDebug("charart=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);

			stmt_read.setString(1, s.trim().toUpperCase());

			stmt_read.setString(2, p_poduzece.trim());

			ResultSet rs = stmt_read.executeQuery();

			// With no matching row the result ends as 0.
			if (!rs.next()) {

				result = Fun.myGetInt(rs, "sifart");

				stmt_read.close();

				result = 0;

			} else {

				// With a match, the first row's sifart is returned.
				result = rs.getInt("sifart");

			}

			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

			result = 0;

		}

		return result;

	}

	/**
	 * The constructor runs twice: once here with the raw args, then main_1 builds a second frame
	 * after reading the tchk flag; only that second frame is shown. main_1 widens args to 9
	 * elements before it writes args[8].
	 */
	public static void main(String[] args) {

		Mp54p04_16 m = new Mp54p04_16(args);

		m.main_1(args);

	}

}
