/*
 * Builds a Swing form that collects filters for the "Rekapitulacija računa MP po artiklima" print:
 * dates, store range, partner, movement-type range, amount range, operator, barcode and article.
 * The print button copies the field texts into a string array and passes it to Mp54p01_8.main.
 * main builds one instance and calls main_1 on it. main_1 reads the ini settings, opens a JDBC
 * connection, reads a status flag from tchk and builds a second instance, which is the frame that
 * is shown. That flag, passed in args[8], decides whether the store-range row is laid out. The
 * static w_kljuc001_char_sifra decides whether the barcode field is shown and which lookup fills
 * w_sifart from it.
 */
package hr.obradex.mpvp.mp54p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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

public class Mp54p01_12 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp54p01_12";

	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	/**
	 * dbDriver, dbUrl, dbUser and dbPassword come from IniXml.opcije and are used only in main_1
	 * to open con through DriverManager; the constructor takes its connection from
	 * IniXml.getConnection instead.
	 */
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * In the shown frame this is the IniXml.getConnection() result; in the instance main builds
	 * first, main_1 replaces it with a DriverManager connection, and that one is closed by the
	 * window handler.
	 */
	public Connection con;
	public String naziv_cjenika = "";

	/**
	 * Pattern for both date fields, replaced from the ini key dateFormat with the same default;
	 * the text in those fields is what reaches the print program.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Filled from args[0] to args[5] in that order; p_poduzece must parse as an int for every
	 * query here, and p_trgovina for the store defaults in the constructor.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
			p_trgovina = "0", p_godina = "0", p_status = "0";

	public String p_operater = ""; // p_ = parametar

	public String w_filter = "";

	protected JLabel poruka;

	public String werrmsg = " ";

	/**
	 * Filter inputs; the print handler copies their getText() values, not their parsed values, so
	 * each slot carries the text as the field's format shows it.
	 */
	public JFormattedTextField w_sifpart, w_sifsklaod, w_sifsklado, w_datumod,
			w_datumdo, w_sifpromod, w_sifpromdo;
	public TvrpromMpi_Combo Csifpromod, Csifpromdo;

	public JFormattedTextField w_iznosod, w_iznosdo;
	public JFormattedTextField w_sifart;

	JFormattedTextField w_oper;
	public Tpartner_Combo Csifpart;
	public Tauthor_Combo Cauthor;

	public static JComponent p_artikal;
	/**
	 * 1 lays out the store-range row; any other value leaves it out. Set from args[8] in the
	 * constructor (0 when missing or not a number) and from tchk.status in read_chk.
	 */
	public int w_dali_skladiste = 0;

	public JCheckBox b_donos;

	public JFormattedTextField w_barcod;
	/**
	 * Static, so all instances share it and each constructor run overwrites it. 1 shows the
	 * barcode field and resolves codes through read_art_4; 0 hides it and selects read_art_2.
	 */
	public static int w_kljuc001_char_sifra = 0;

	public Mp54p01_12(String[] args) {
		super.setTitle("Rekapitulacija računa MP po artiklima");
		// args[0] to args[6] must exist or the constructor throws ArrayIndexOutOfBoundsException;
		// args[7] is not read here.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads the ini settings before the opcije lookups below; a failure is only printed
			// and construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // direktorij
		// za help
		// .pdf

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // direktorij
		// u
		// kojem
		// je
		// baza
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // direktorij
		// u koji ce
		// se spremit
		// .pdf
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// A missing args[8] (a call from main with eight or fewer entries) or non-numeric text
			// is caught and leaves the flag at 0.
			w_dali_skladiste = Integer.parseInt(args[8]);

		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}
		// None of these patterns groups digits, and each shows at least one integer digit; f_iznos
		// always shows two decimals, e.g. 1234.5 displays as 1234.50.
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

		w_sifpart.setValue(new Integer(0));
		// The store range starts and ends at the caller's p_trgovina, e.g. "12" puts 12 in both
		// fields; non-numeric p_trgovina throws NumberFormatException out of the constructor.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_trgovina)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_trgovina)));

		// Both dates default to the current day, shown through dateFormat.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		// Wide defaults so the amount range admits nearly any value; through f_iznos they display
		// as -9999999.00 and 9999999.00.
		w_iznosod.setValue(new Double(-9.999999E06));
		w_iznosdo.setValue(new Double(9.999999E06));
		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));

		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		JLabel w_iznosodLabel = new JLabel(Fun.Convert("Od "));
		JLabel w_iznosdoLabel = new JLabel(Fun.Convert("Do "));

		MaskFormatter f_oper = null;
		try {
			// Twenty '*' positions: MaskFormatter accepts any character in each, so the operator
			// text is up to 20 characters long.
			f_oper = new MaskFormatter("********************");
		} catch (ParseException e1) {
		}
		w_oper = new JFormattedTextField(f_oper);
		w_oper.setValue(new String(" "));
		w_oper.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_oper = new JLabel("Za operatera");
		w_oper.setToolTipText("Za operatera");
		w_oper.setColumns(15);

		Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece);

		try {
			// Reads the CHAR_SIFRA check of Kljuc_001 for this company; any exception, including
			// text that does not parse after trim, sets 0, which keeps the barcode field hidden.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
					p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception sqle) {
			w_kljuc001_char_sifra = 0;
		}

		MaskFormatter f_naziv = null;
		try {
			// Thirty '*' positions let a barcode of any characters up to 30 long be typed.
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception e1) {
		}

		w_barcod = new JFormattedTextField(f_naziv);
		JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
		w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));
		w_barcod.setColumns(15);

		// Hidden by default; shown with an orange background only when the check value is 1.
		w_barcod.setVisible(false);
		l_barcod.setVisible(false);
		if (w_kljuc001_char_sifra == 1) {
			w_barcod.setBackground(Color.ORANGE);
			w_barcod.setVisible(true);
			l_barcod.setVisible(true);
		}
		DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifart = new JFormattedTextField(f_sifart);

		// Article code starts at 0; the barcode handler overwrites it when a lookup finds an
		// article.
		w_sifart.setValue(new Integer(0));
		Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart, 25, p_poduzece);
		JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));

		w_sifart.setColumns(6);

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
		w_sifpromod.setToolTipText(Fun
				.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun
				.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);

		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Connection used by read_art_2 and read_art_4 when the barcode field loses focus.
		con = IniXml.getConnection();

		w_barcod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String ccc = w_barcod.getText().trim();
				// With check value 0, read_art_2 tries tbarcod first. Only when it returns false
				// and the text is shorter than 10 characters is the text itself taken as the
				// article code, e.g. "123" sets w_sifart to 123, while a 13-digit code that is not
				// found leaves it unchanged.
				if (w_kljuc001_char_sifra == 0) {
					// rijec je o 2'barcod-u
					if (read_art_2() == false) {
						// tražim preko šifre

						if (ccc.length() < 10) {
							w_sifart
									.setValue(new Integer(Integer.parseInt(ccc)));
						}
					}
				} else {
					// With any other check value the text is matched against tartikli.sifartc; 0
					// means no match, so w_sifart keeps its previous value.
					int sifra = read_art_4(ccc);
					if (sifra != 0) {
						w_sifart.setValue(sifra);
					}
				}

			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell. Only gridx, gridy, gridwidth and
		// gridheight are reset per component, so anchor, insets and fill carry over from here.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		// Rows are numbered with gaps (1, 3, 5, 7 and so on); GridBagLayout gives rows without
		// components no height, so neither the gaps nor the skipped store row leave blank space.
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
		gridbag.setConstraints(w_iznosodLabel, c);
		textControlsPane.add(w_iznosodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosod, c);
		textControlsPane.add(w_iznosod);

		// Column 2 stays empty here so the upper-bound label and field line up under the
		// movement-type "do" label and field in row 7.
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

		// REMAINDER lets the message label take the rest of its row, and CENTER applies only to
		// this last component.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		// Builds the 28-slot array in the fixed slot order the print program reads; slots 19 to 27
		// stay empty strings.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp54p01_1";

				try {
					// par[6] first holds the program name and is replaced here, so the operator
					// code is what is passed in that slot.
					par[6] = p_operater;

					// Dates go as displayed text, i.e. day/month/year with the default pattern.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();

					// poduzece skladis
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					// Slots 11 and 12 both receive the one partner code, so the partner bound is a
					// single value.
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText(); // vrsta pro
					par[14] = w_sifpromdo.getText();
					par[15] = w_iznosod.getText();
					par[16] = w_iznosdo.getText();
					par[17] = w_oper.getText();

					par[18] = w_sifart.getText();

					// The print program's main runs on the event thread; if it throws, the trace
					// is printed and the message label is not cleared.
					Mp54p01_8 myprg = new Mp54p01_8();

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
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "help" the path is help/Mp54p01_12.pdf, passed to Fun.run as
				// its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		buttonPane.add(wstampa1);
		buttonPane.add(whelp);
		// The X_AXIS BoxLayout set after adding lays out print and help left to right.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		// Stacks the field panel above the button row.
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Entry used by main. args is widened to 9 entries, because slot 8 is overwritten with the
	 * flag read from tchk before the visible frame is built from the same array.
	 */
	public void main_1(String[] args) {
		// Same parameter mapping as the constructor; these fields belong to the hidden instance
		// main built, not to the frame shown below.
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
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); // direktorij
		// za help
		// .pdf

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // direktorij
		// u
		// kojem
		// je
		// baza
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); // direktorij
		// u koji ce
		// se spremit
		// .pdf
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Opens a new connection from the ini driver class and credentials; on failure only the
		// error is printed and con keeps the connection the constructor set.
		try {
			// Always make a connection, since there is a chance to be called
			// from a program that did not open the connection
			String databaseDriverName = dbDriver; // Class name of database
			// driver
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Runs after con is set because it queries tchk through it; a found status replaces the
		// flag parsed from args[8].
		read_chk();
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		// w_dali_skladiste here is the tchk status, or, when read_chk found no row, the value this
		// instance's constructor parsed from args[8].
		args[8] = new StringBuilder(String.valueOf(w_dali_skladiste)).toString();
		// The shown frame is a new instance; it reads the ini settings again and gets its own
		// connection from IniXml.getConnection, while this instance is never displayed.
		frame = new Mp54p01_12(args);
		// This handler closes this instance's con, the connection opened above, not the frame's
		// own connection.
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

		// Fixed size of 950 by 260, then centred by Fun.center before it is made visible.
		frame.setSize(950, 260);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Copies status from the first tchk row for this company and program Mp54p01_1, in redni
	 * order, into w_dali_skladiste. No row or an exception leaves the flag unchanged; it returns
	 * true in every case.
	 */
	private boolean read_chk() {
		try {

			String sql = "select status from tchk where  poduzece     = ?"
					+ " and program  = 'Mp54p01_1' " +
					" order by redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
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
	 * Looks up the trimmed, upper-cased barcode in tbarcod for this company and copies the first
	 * row's sifart into w_sifart. Empty text returns true without a query, so the caller tries no
	 * fallback. No row sets the red "Barcod ne postoji !" message and returns false. Any exception
	 * also returns false, including a sifart that is not an integer.
	 */
	private boolean read_art_2() {
		if (w_barcod.getText().trim().compareTo("") == 0) {
			return true;
		}

		try {
			String sql = " select * from tbarcod  where barcode = ?"
					+ " and trim(barcode)!= ''" + " and poduzece = ?";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Upper-casing means typed "ab12" matches stored "AB12".
			stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {

				stmt_read.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Barcod ne postoji !"));
				return false;
			}

			w_sifart.setValue(new Integer(Integer.parseInt(rs
					.getString("sifart"))));

			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	}

	/**
	 * Returns the sifart of the tartikli row whose trimmed sifartc equals s for this company, or 0
	 * when nothing matches or anything throws.
	 */
	private int read_art_4(String s) {

		int result = 0;
		try {
			// One leading '*' is dropped, e.g. "*ab7" is searched as "AB7"; an empty s makes
			// substring throw, and the method returns 0.
			if (s.substring(0, 1).equals("*")) {
				s = s.substring(1);
			}
			String sql = " select sifart from tartikli where            trim(sifartc) = ?"
					+ "           and poduzece = ?";
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim().toUpperCase());
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			} else {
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

	public static void main(String[] args) {
		// This instance stays hidden and only carries the state main_1 uses; main_1 builds and
		// shows the real frame.
		Mp54p01_12 m = new Mp54p01_12(args);
		m.main_1(args);

	}

}
