/*
 * Builds a Swing query form for a report listed by article, and passes the entered ranges to
 * Mp54p04_8 for printing. main creates a form and calls main_1, which reloads the session values
 * and configuration, opens a JDBC connection, reads the warehouse flag from tchk and builds the
 * frame that is shown, with that flag in args[8]. The constructor lays the fields out in a
 * GridBagLayout. It shows the warehouse row only when the flag is 1, and the barcode field only
 * when character article codes are switched on. Leaving the barcode field looks up an article
 * number in tbarcod or tartikli and writes it into the article field. The print button copies the
 * session values and the field texts into a fixed-size string array.
 */
package hr.obradex.mpvp.mp54p04;

import hr.obradex.util.Fun;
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

/**
 * Query frame whose state lives in public fields: the session values from args, the configuration
 * read through IniXml, the input fields and the shared database connection used by the lookup
 * methods.
 */
public class Mp54p04_12 extends MyJFrame implements ActionListener {

	// definicija JAVA komponenti
	public String w_prghelp = "Mp54p04_12";
	/**
	 * Configuration values are read from IniXml.opcije in both the constructor and main_1, and
	 * fall back to "N/A" when a key is absent.
	 */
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
	 * Each instance opens its own connection: main_1 uses DriverManager, and the constructor takes
	 * one from IniXml.getConnection(). read_chk, read_art_2 and read_art_4 all run their queries
	 * on this field.
	 */
	public Connection con;

	/**
	 * Left empty here, so sNameOfPdf becomes just pdfDirectory followed by ".pdf".
	 */
	public String naziv_liste = "";
	/**
	 * Default pattern, replaced by the "dateFormat" configuration key before the two date fields
	 * are created with it.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	// evo ga UPIS PARAMETARA
	// .................................................................................................
	public String p_poduzece = "0"; // br.poduzeca tj.
									// knjigovodjetvene organizacije
	public String p_nivo = "0";
	/**
	 * The session values are kept as strings from args[0] to args[6]. p_trgovina is parsed as an
	 * int to preset both warehouse bounds, so it must be numeric.
	 */
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	// .................................................................................................
	public String w_filter = "";

	/**
	 * Red message line in the form's last row. read_art_2 writes its error here, and a successful
	 * print clears it.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public TvrpromMpi_Combo Csifpromod;
	public TvrpromMpi_Combo Csifpromdo;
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
	 * When 1, the warehouse range row is laid out and its typed bounds are sent. Any other value
	 * hides the row, and p_skladiste is sent as both bounds.
	 */
	public int w_dali_skladiste = 0;
	public JCheckBox b_donos;

	public JFormattedTextField w_barcod;

	/**
	 * Static, so the value read by the last constructed form is the one the focus listener and
	 * both lookup methods see. 1 selects character codes through read_art_4, 0 selects the tbarcod
	 * lookup through read_art_2.
	 */
	public static int w_kljuc001_char_sifra = 0;

	/**
	 * Needs at least seven args, in the order copied below. args[8] is optional: if it is missing
	 * or not a number, w_dali_skladiste falls back to 0 through the catch below.
	 */
	public Mp54p04_12(String[] args) {

		super.setTitle("Dnevnik računa VP po artiklima");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucitamo potrebne parametre
		try {
			// IniXml must be loaded before opcije is read. A failure here is only printed, and the
			// constructor goes on.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije
				.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath",
				"N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije
				.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije
				.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// -- da li radimo po skladistima
		try {
			w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}

		// The "0"-ending patterns print integers with no grouping separators. The amount pattern
		// always shows two decimals, so 1234.5 appears as 1234.50.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_racunod = new JFormattedTextField(f_sifprom);
		w_racundo = new JFormattedTextField(f_sifprom);

		// Defaults make every range as wide as the fields allow: today for both dates, operation
		// types 0 to 9999, amounts -9999999 to 9999999 and invoices 1 to 999999.
		w_sifpart.setValue(new Integer(0));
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

		// Each combo is tied to the text field passed in, so a choice in the combo and the code
		// typed in the field share that one field's value.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece); // init
																	// comboboxa
																	// partnera
		Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);

		// checkbox
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun
				.Convert("Da li da od}tampa za vlasnika partnera ?"));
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
		JLabel w_racunodLabel = new JLabel(Fun.Convert("Od računa"));
		JLabel w_racundoLabel = new JLabel(Fun.Convert("Do računa"));

		MaskFormatter f_oper = null;
		try {
			// Twenty '*' placeholders accept any twenty characters. If the mask fails to parse,
			// the exception is swallowed and the field is built with a null formatter.
			f_oper = new MaskFormatter("********************");
		} catch (ParseException e1) {
		}
		w_oper = new JFormattedTextField(f_oper);
		w_oper.setValue(new String(" "));
		w_oper.setHorizontalAlignment(SwingConstants.LEFT);
		JLabel l_oper = new JLabel("Za operatera");
		w_oper.setToolTipText("Za operatera");
		w_oper.setColumns(15);

		Cauthor = new Tauthor_Combo(w_oper, 15, p_poduzece); // init comboboxa
																// autora

		// da li imamo karakterske sifre artikala
		try {
			// Reads the CHAR_SIFRA check for this company. Any failure in the lookup or in parsing
			// its trimmed text leaves 0, the numeric-code mode.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,
					p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}

		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("******************************");
		} catch (Exception e1) {
		}
		w_barcod = new JFormattedTextField(f_naziv);
		JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
		// The label text depends on the mode: "Kat.broj " when the flag is 0, "Barcod " otherwise.
		if (w_kljuc001_char_sifra == 0)
			l_barcod = new JLabel(Fun.Convert("Kat.broj "));
		w_barcod.setToolTipText(Fun.Convert("Barcod koji tražimo"));
		w_barcod.setColumns(15);
		// The barcode row is hidden by default and becomes visible, with an orange field, only
		// when the flag is exactly 1.
		w_barcod.setVisible(false);
		l_barcod.setVisible(false);
		if (w_kljuc001_char_sifra == 1) {
			w_barcod.setBackground(Color.ORANGE);
			w_barcod.setVisible(true);
			l_barcod.setVisible(true);
		}

		// artikl OD
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Accepts up to nine digits, and starts at 0.
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));

		// -- init combo za artikle
		Tartikli_Combo Tartikli = new Tartikli_Combo(w_sifart, 25, p_poduzece);

		JLabel l_sifart = new JLabel(Fun.Convert("Od artikla "));
		w_sifart.setColumns(6);

		// /************* tooltipovi
		// *************************************************************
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
		w_sifpromod
				.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo
				.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		// /**************************************************************************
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

		// The blank text reserves width for later messages, so the layout does not jump when an
		// error appears.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		con = hr.obradex.util.IniXml.getConnection();

		// When focus leaves the field, the code sets w_sifart from its text. With flag 0, a
		// barcode found in tbarcod sets the article directly. If nothing is found and the text is
		// shorter than 10 characters, the text itself is taken as the article number, so "12345"
		// becomes 12345. With flag 1, read_art_4 resolves the character code, and a result of 0
		// leaves the field unchanged.
		w_barcod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String ccc = w_barcod.getText().trim();
				if (w_kljuc001_char_sifra == 0) {
					if (!read_art_2() && ccc.length() < 10)
						w_sifart.setValue(new Integer(Integer.parseInt(ccc
								.toString())));
				} else {
					int sifra = read_art_4(ccc);
					if (sifra != 0)
						w_sifart.setValue(sifra);
				}
			}
		});

		// QUERY PANEL
		// ..........................................................................................................

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Row 1 exists only in warehouse mode. The skipped row numbers leave no gaps, because
		// empty GridBagLayout rows take no height.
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

		// REMAINDER lets the message span the whole row, and CENTER keeps it in the middle instead
		// of the WEST anchor used above.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ..........................................................................................................

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		// ..........................................................................................................

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		// Alt+H opens help and Alt+P prints.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Twenty-eight slots are allocated. Indexes 0 to 20 are filled below, and the rest
				// stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };
				// POVEZNICA
				par[0] = p_poduzece; // 0 br.poduzeca tj.
										// knjigovodjetvene organizacije
				par[1] = p_nivo; // 1
				par[2] = p_skladiste; // 2
				par[3] = p_trgovina; // 3
				par[4] = p_godina; // 4
				par[5] = p_status; // 5
				par[6] = "Mp54p01_1";

				try {
					par[6] = p_operater;
					par[7] = w_datumod.getText();
					// Dates are sent as displayed text, in the configured dateFormat, not as Date
					// objects.
					par[8] = w_datumdo.getText();
					// In warehouse mode 1 the bounds typed in the form fields are sent; otherwise
					// both bounds are the session warehouse.
					par[9] = w_dali_skladiste == 1 ? w_sifsklaod.getText() : p_skladiste;
					par[10] = w_dali_skladiste == 1 ? w_sifsklado.getText() : p_skladiste;
					// The single customer code is sent as both the lower and upper customer bound.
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

					// The report program receives the whole array through its main. The message
					// line is cleared only if the call returns without an exception, and any
					// exception is printed.
					Mp54p04_8 myprg = new Mp54p04_8();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Help is the PDF named after w_prghelp in helpDirectory, opened through Fun.run.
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
		// The layout is set after the buttons are added. BoxLayout lays out the panel's current
		// children, so the order does not matter here.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	// -----------------------------------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// -----------------------------------------------------------------------------------------------------
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucitamo potrebne parametre
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije
				.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath",
				"N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije
				.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije
				.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection.
			// On failure the error is printed and con keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ---- da li radimo po skladistima
		read_chk();

		// Writes the warehouse flag read from tchk into args[8] for the new frame. args is
		// therefore widened to nine entries.
		if (args.length < 9) args = java.util.Arrays.copyOf(args, 9);
		// The flag is passed as text because the constructor parses args[8] back into an int.
		args[8] = new StringBuilder(String.valueOf(w_dali_skladiste))
				.toString();
		frame = new Mp54p04_12(args);
		// On close, the listener closes the connection held by the instance that ran main_1.
		// Errors while closing are printed.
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
		// Fixed 950 by 260 window, centred with Fun.center before being made visible.
		frame.setSize(950, 260);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// -----------------------------------------------------------------------------------------------------
	private boolean read_chk() {
		try {
			String sql = "select status from tchk where " + " poduzece     = "
					+ p_poduzece + " and program  = 'Mp54p01_1' "
					+ " order by redni";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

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

	// -----------------------------------------------------------------------------------------------------
	private boolean read_art_2() {

		if (w_barcod.getText().trim().compareTo("") == 0)
			return true;

		try {
			String sql = " select * from tbarcod "
					+ " where barcode = ?"
					+ " and trim(barcode)!= ''"
					+ " and poduzece = " + p_poduzece.trim();
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The barcode is trimmed and upper-cased before binding, so lower-case input matches
			// stored upper-case codes. The query's trim(barcode) != '' condition keeps blank
			// stored barcodes from matching.
			stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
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

	// /**************************************************************************
	private int read_art_4(String s) {
		int result = 0;
		try {

			// One leading '*' is dropped, so "*AB12" is looked up as "AB12" against the trimmed
			// sifartc column.
			if (s.substring(0, 1).equals("*")) {
				s = s.substring(1);
			}

			String sql = " select sifart from tartikli where "
					+ "           trim(sifartc) = ?"
					+ "           and poduzece = " + p_poduzece.trim();

			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim().toUpperCase());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				result = Fun.myGetInt(rs, "sifart");
				stmt_read.close();
				result = 0;
			} else
				result = rs.getInt("sifart");

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = 0;
		}
		return result;

	}

	// ....................................................................................................
	public static void main(String args[]) {
		Mp54p04_12 m = new Mp54p04_12(args);
		m.main_1(args);
	}
}
