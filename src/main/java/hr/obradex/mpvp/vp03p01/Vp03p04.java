/*
 * A Swing window turns a chosen set of uninvoiced issue notes in tizdgla_vp into invoices,
 * grouping them by partner. The Fakturiranje button first runs citaj_skladiste to check the
 * warehouse and the date years, then runs Fakturiraj with auto-commit off, committing on success
 * and rolling back otherwise. Fakturiraj reads the running counters in tbroj for document codes
 * 310, 600 and 311, stamps each selected note with the current invoice number, and closes each
 * partner's group by advancing the 310 counter. When tchk enables it, each closed group also gets
 * a tira row with totals per tax rate. The helpers pass their results through instance fields, so
 * they must run in the order Fakturiraj calls them.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener, but its own actionPerformed is empty; all button
 * work is done in the anonymous listeners built in the constructor.
 */
public class Vp03p04 extends MyJFrame implements ActionListener {
	/**
	 * The help button uses this value to build its path, as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Vp03p04";
	// Static variables from IniXml
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * naziv_cjenika is still empty when the constructor builds this, so the value is pdfDirectory
	 * followed by ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dateFormat = "";

	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * These are the defaults for the sifosl and siftran columns of the tira row. The loop in
	 * Fakturiraj replaces them from the tobracpp join for each partner, and sifosl is replaced
	 * only when the joined value is nonzero.
	 */
	int tira_sifosl = 8;
	int tira_siftran = 1;

	// GLOBAL VARIABLES
	public Vp03p04 f1;
	/**
	 * This value is parsed from the "VRPLAC" check of Vp03p01 and written into vrplac of every
	 * note this window invoices. If the read or the parse fails, it stays 0.
	 */
	int w_vrplac = 0;

	/**
	 * These fields are filled from args[0] to args[6] in the constructor, so the launcher must
	 * pass at least seven strings. They are spliced into most of the SQL text below.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String w_nazskla = "";

	protected JLabel poruka, poruka1;
	public String werrmsg = " "; // Poruke
	public JFormattedTextField w_sifpart, w_datumod, w_datumdo, w_sifskla,
			w_datfak, w_dvo, w_datdvo, w_izdod, w_izddo, w_sifpromod,
			w_nacin_otp;
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifpromod;

	/**
	 * read_chk sets this flag from tchk. The value 1 turns on the 600 counter and the tira insert
	 * for each invoice; any other value stamps notes and advances the 310 counter only.
	 */
	public int w_dali_ira = 0;
	/**
	 * This is the invoice number currently being handed out. After update_broj_fakture closes a
	 * group it is one past the finished invoice, which is why the tira helpers use insert_brojfak
	 * - 1. For example, starting from 100, the notes of the first partner get 100, the close
	 * raises it to 101, and the totals are summed for brojfak 100.
	 */
	public int insert_brojfak = 0;
	public int w_dali_310 = 0;
	public int w_dali_311 = 0;
	public int w_dali_600 = 0;
	/**
	 * This holds the 600 counter read by citaj_broj. update_tizdgla writes it into izdat before
	 * the group closes, and the close increments it. The tira row then uses insert_redbri - 1,
	 * which is the same value the notes received, so izdat matches the tira redbri.
	 */
	public int insert_redbri = 0;
	/**
	 * One processing number from counter 311 is used for the whole run. It is written into broobr
	 * of every stamped note, and update_broj_obrade stores insert_broobr + 1 back to tbroj once at
	 * the end.
	 */
	public int insert_broobr = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * These are the per-rate bases and taxes of the invoice being closed. dodaj_glavu_fakture
	 * fills them from the note lines, and dodaj_glavu_ira copies them into tira.
	 */
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;
	/**
	 * This is taken from sifprom of the group's rows, so the tira row (column sifras) receives the
	 * sifprom of the last note of the partner being closed.
	 */
	public int w_ira_sifprom = 0;
	public String w_sifpor = "";
	/**
	 * These are scratch strings shared by citaj_skladiste and dodaj_glavu_ira. They cut a date
	 * text at fixed positions: day at 0-1, month at 3-4 and the year from 6 on. A dateFormat
	 * without that layout breaks every date check and conversion.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;
	public int w_partner = 0;
	public String w_pdvbroj = "";
	public JCheckBox b_sifart, b_nazart;
	public JComponent p_artikal;
	public JButton A_fakturiranje;
	public String s_e_racun = "";

	/**
	 * Builds the form from the seven launch arguments and the IniXml options, and wires the
	 * buttons to the invoicing routine.
	 */
	public Vp03p04(String[] args) {
		super.setTitle("Fakturiranje");
		f1 = this;
		setSize(700, 400);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// If the XML load fails, the error is only printed, and the option reads below fall back
		// to their defaults ("N/A", or "dd/MM/yyyy" for the date format).
		try {
			IniXml.IniXml(); // Ucitaj xml
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// Get Connection
		con = IniXml.getConnection();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		// The parse sits in its own try so that a missing or non-numeric check value leaves
		// w_vrplac at 0 instead of stopping the window from opening.
		try {
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, p_poduzece,
					"Vp03p01", "VRPLAC"));
		} catch (Exception e) {
		}

		// A non-empty value adds an equality filter on t1.e_racun to the selection in Fakturiraj.
		// An empty value, or a failed read, applies no such filter.
		try {
			s_e_racun = Fun.GetCheck(con, p_poduzece, "Vp03p04", "E-RACUN");
		} catch (Exception e) {
		}
		// Create a formatted text field for field .
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		// These patterns have no grouping separator, so getText() returns plain digits such as
		// 1000 rather than 1,000. The Integer.parseInt calls on these fields depend on that.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_dvo = new DecimalFormat("##0");

		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);
		// The date fields format with dateFormat, but later code slices their text by fixed
		// positions and rebuilds yyyy-MM-dd for java.sql.Date.valueOf. The pattern must therefore
		// keep two-digit day and month in the first two slots and the year last.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo = new JFormattedTextField(f_dvo);
		w_izdod = new JFormattedTextField(f_sifpart);
		w_izddo = new JFormattedTextField(f_sifpart);
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Set initial text .
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_dvo.setValue(new Integer(0));
		w_datdvo.setValue(new Date());
		// The default range of 1 to 999999 covers every six-digit issue number, so no notes are
		// excluded by number unless the user narrows it.
		w_izdod.setValue(new Integer(1));
		w_izddo.setValue(new Integer(999999));
		// Pocetni datum je prvi dan godine
		GregorianCalendar dod = new GregorianCalendar();
		// The start date is moved to the first day of the start date's year: the day is set to 1
		// and the month to 0, which is January, in the same year. Together with the year check in
		// citaj_skladiste, this keeps the default range inside one year.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// *********************************************************
		// DEFINE COMBO BOXEVE
		// *********************************************************
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		// The warehouse combo receives the company as an int, while the partner and movement-type
		// combos receive it as a string. A non-numeric p_poduzece therefore throws here.
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer
				.parseInt(p_poduzece));

		// Create labels and pair them with their associated text fields .

		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Za skladište"));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za Kupaca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datfakLabel = new JLabel(Fun.Convert("Datum fakture "));
		JLabel w_dvoLabel = new JLabel(Fun.Convert("Rok plaćanja "));
		JLabel w_izdodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_izddoLabel = new JLabel(Fun.Convert("Do izdatnice "));

		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datfakLabel.setLabelFor(w_datfak);
		w_dvoLabel.setLabelFor(w_dvo);
		w_izdodLabel.setLabelFor(w_izdod);
		w_izddoLabel.setLabelFor(w_izddo);
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladišta u kojem fakturiramo "));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca za kojeg fakturiramo, prazno za sve kupce "));
		w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText(Fun.Convert("Datum Koji će biti na fakturi "));
		w_dvo.setToolTipText(Fun.Convert("Rok plaćanja fakture "));
		w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
		w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));
		w_sifskla.setColumns(4);
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_datfak.setColumns(6);
		w_dvo.setColumns(3);
		w_izdod.setColumns(4);
		w_izddo.setColumns(4);

		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(0));
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));
		w_sifpromod.setColumns(3);
		// In MaskFormatter, each '*' accepts any character, so the field takes up to 30 free-text
		// characters. If the mask fails to parse, the field is built with a null formatter.
		MaskFormatter f_nacin_otp = null;
		try {
			// The mask text may be padded to its full length, which is why Fakturiraj trims
			// args[11] before testing it for emptiness and before binding it.
			f_nacin_otp = new MaskFormatter("******************************");
		} catch (java.text.ParseException e1) {
		}
		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		w_nacin_otp.setValue(new String(""));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Broj naruđbe"));
		w_nacin_otp.setToolTipText(Fun.Convert("Broj naruđbe koji će biti obuhvaćen -  polje Na~in otpreme iz izdatnice"));
		w_nacin_otp.setColumns(20);

		// The blank text reserves width for the message line. poruka is the label every check and
		// helper writes its red status or error text to.
		poruka = new JLabel("                                       ");
		poruka1 = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *******************************
		// Prvi panel prvog ekrana
		// *******************************

		// Create a panel that uses GridBagLayout .
		JPanel textControlsPane = new JPanel();
		// The grid puts labels in column 0, input fields in column 1 and lookup combos in column
		// 2. Rows 0 to 9 hold the inputs, and row 10 holds the message labels.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);
		// ****
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		// ****
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		// ****
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		// ***

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		// ***
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// ***

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfakLabel, c);
		textControlsPane.add(w_datfakLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);
		// *****
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);
		// ***
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdodLabel, c);
		textControlsPane.add(w_izdodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdod, c);
		textControlsPane.add(w_izdod);
		// ***
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddoLabel, c);
		textControlsPane.add(w_izddoLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddo, c);
		textControlsPane.add(w_izddo);
		// ***
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		// ****

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		// ****
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacin_otp, c);
		textControlsPane.add(l_nacin_otp);

		c.gridx = 1;
		c.gridy = 9;
		// The order-number field spans three columns because it is wider (20 columns) than the
		// other inputs.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacin_otp, c);
		textControlsPane.add(w_nacin_otp);
		// ****
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		// poruka1 and poruka are both placed at row 10, column 0. poruka is added last with
		// REMAINDER width and centred, so it takes the whole row.
		c.gridheight = 1; // end row
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		// ****
		// *****
		// G R E S K A
		// *****
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ******
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		// Create a panel that uses BoxLayout .
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// *****************************************
		// DUGMAD - drugi panel koji opisuje gumbove
		// *****************************************

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// Of the action buttons, only this one and help are added to the bottom panel below.
		JButton fakturiranje = new JButton(Fun.Convert("Fakturiranje"));
		whelp.setMnemonic(KeyEvent.VK_H);
		fakturiranje.setMnemonic(KeyEvent.VK_F);
		// AutoFakturiranje
		A_fakturiranje = new JButton(Fun.Convert("Fakturiranje automatika"));

		fakturiranje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Invoicing starts only if the warehouse exists and all three dates fall in the
				// working year p_godina. Otherwise citaj_skladiste has already written the reason
				// to poruka.
				if (citaj_skladiste()) {

					// Fakturiraj reads index 7 (partner text), 8 (date from), 9 (date to) and 11
					// (order number). It reads the warehouse, the issue range and the movement
					// type straight from the fields.
					String par[] = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo; // psg
					par[2] = p_skladiste; // psk
					par[3] = p_trgovina; // psj
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp03p04";
					try {
						par[6] = p_operater;
						// Dohvat argumenata za fakturiranje
						par[7] = w_sifpart.getText();
						par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
						par[10] = w_sifskla.getText();
						par[11] = w_nacin_otp.getText();

						// ********************************
						// Call FAKTURIRANJE IRA TIRA
						// ********************************
						try {
							// With auto-commit off, the reads, counter updates, note stamps and
							// tira inserts made through con can be committed or rolled back
							// together. A false result is turned into an exception so that both
							// failure routes reach the same rollback.
							con.setAutoCommit(false);
							if (!Fakturiraj(par)) {
								throw new Exception(
										" Greska kod fakturiranja !!");
							} else {
								con.commit();
							}
						} // try
						catch (Exception sqle) {
							// On failure the transaction is rolled back, auto-commit is restored
							// and the message is shown in an error dialog. Errors raised during
							// the rollback itself are swallowed.
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Greska(sqle.getLocalizedMessage());
							} catch (Exception e1) {
							}
						}
						// This runs after both commit and rollback, so the shared connection is
						// always back in auto-commit mode before the next click.
						try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		
		A_fakturiranje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (citaj_skladiste()) {

					String par[] = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo; // psg
					par[2] = p_skladiste; // psk
					par[3] = p_trgovina; // psj
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp03p04";
					try {
						par[6] = p_operater;
						// Dohvat argumenata za fakturiranje
						par[7] = w_sifpart.getText();
						par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
						par[10] = w_sifskla.getText();
						par[11] = w_nacin_otp.getText();

						// ********************************
						// Call IRA TIRA
						// ********************************
						try {
							con.setAutoCommit(false);
							if (!Fakturiraj(par)) {
								throw new Exception(
										" Greska kod fakturiranja !!");
							} else {
								con.commit();
							}
						} // try
						catch (Exception sqle) {
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Greska(sqle.getLocalizedMessage());
							} catch (Exception e1) {
							}
						}
						try {
							con.setAutoCommit(true);
						} catch (Exception e1) {
						}
					}

					catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file path is handed to Fun.run as a one-element argument array.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// ***
		p.add(whelp);
		// The BoxLayout is installed after the buttons are added, which lays them out left to
		// right.
		p.add(fakturiranje);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// ********************************************
		// ********************************************

		// Create a panel that uses BoxLayout .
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
	 * Validates the form before invoicing. It returns false when the warehouse code is not found
	 * in tskladis for the company, or when the year of the start date, end date or invoice date
	 * differs from p_godina. A database error in the lookup is only printed, and the year checks
	 * still run.
	 */
	private boolean citaj_skladiste() {
		try {
			con = IniXml.getConnection();

			String sql = "select sifskla,         nazskla   "
					+ "  from tskladis  where poduzece = " + p_poduzece.trim()
					+ " and   sifskla   = ? "
					+ " order by 1,2";

			// The company is concatenated into the SQL while the warehouse is bound.
			// sifra_skladista throws if the field is not numeric, and that is caught below.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				// Greska
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla = "Skladiste misteriozno nestalo !! ";
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_nazskla = rs.getString("nazskla");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// godina = prva
		try {
			// The year is the text from position 6 on, so for dd/MM/yyyy it is the four-digit
			// year. The day and month slices are kept in the shared fields but only the year is
			// compared.
			ddd = w_datumod.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// For example, with p_godina "2023" and an end date typed in the next year, the parsed
		// years differ, focus moves to that field and invoicing does not start.
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear)) {
			w_datumod.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("Godina početnog datuma ne može biti različita od godine dokumenta !!"));
			return false;
		}

		// godina = zavrsna

		try {
			ddd = w_datumdo.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear)) {
			w_datumdo.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("Godina završnog datuma ne može biti različita od godine dokumenta !!"));
			return false;
		}

		// godina fakture

		try {
			ddd = w_datfak.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(p_godina) != Integer.parseInt(dyear)) {
			w_datfak.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("Godina datuma fakture ne može biti različita od godine dokumenta !!"));
			return false;
		}

		return true;

	}

	// *****
	// *F A K T U R I R A N J E
	// ****

	private boolean Fakturiraj(String[] args) {
		// Runs the whole invoicing pass and returns false on any failure, so that the caller rolls
		// back. Order matters: read the flags and counters, select the notes, then stamp notes and
		// close each partner group, and finally advance the 311 counter. read_chk's return value
		// is ignored; only the w_dali_ira it sets is used.
		read_chk(); // da vidim je li uključen IRA
		con = IniXml.getConnection();

		// vode li se brojevi 310 po oj
		try {
			// tvrdokum.oj for document 310 decides whether the invoice counter is kept per unit.
			// When it is 1, the counter reads and updates in tbroj add "oj = warehouse code". A
			// missing row for the company aborts the run.
			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  310 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				// Greska
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// vode li se brojevi 600 po oj
		try {
			con = IniXml.getConnection();

			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  600 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				// Greska
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// This local w_filter is a separate variable from the field of the same name. It collects
		// the optional WHERE clauses whose placeholders are bound after the fixed ones.
		String w_filter = "";
		// The from and to dates are cut by position and rebuilt as yyyy-MM-dd for
		// java.sql.Date.valueOf. This happens outside the try below, so a malformed date text
		// throws out of Fakturiraj into the caller's rollback.
		String ddd = args[8].trim(), dday = ddd.substring(0, 2), dmonth = ddd
				.substring(3, 5), dyear = ddd.substring(6);
		String ddd_1 = args[9].trim(), dday_1 = ddd_1.substring(0, 2), dmonth_1 = ddd_1
				.substring(3, 5), dyear_1 = ddd_1.substring(6);
		// Filter za kupca, vrstu prometa, broj narudžbe i e-račun
		boolean b_kupac = false, b_promet = false, b_e_racun = false;
		// A partner code of "0" means all buyers. Each optional clause sets a flag or condition
		// that is tested again when binding, so clauses and parameters stay in the same order:
		// partner, movement type, order number, e_racun.
		if (args[7].trim().compareTo("0") != 0) // sifpart
		{
			w_filter = " and t1.sifpart = ? ";
			b_kupac = true;
		}
		// The movement-type filter reads w_sifpromod directly instead of a par entry. Its value
		// "0" means no filter.
		if (w_sifpromod.getText().trim().compareTo("0") != 0) {
			w_filter += " and t1.sifprom = ? ";
			b_promet = true;
		}
		// The order-number filter compares against the trimmed nacotp column, and the bound value
		// is trimmed too, so padding on either side does not stop a match.
		if (args[11].trim().compareTo("") != 0) // nacotp
		{
			w_filter += " and trim(t1.nacotp) = ? ";
		}
		try
		{
             if (s_e_racun.trim().compareTo("") != 0) // e-racun
             {
                 w_filter += " and trim(t1.e_racun) = ? ";
                 b_e_racun = true;
             }				    
		} catch (Exception e) {}

		int od_broja = 0;
		int insertirano = 0;
		int upd_izd = 0;

		con = IniXml.getConnection();
		// citaj izdatnice
		try {

			// The query selects the company's notes for the year and warehouse, in the date and
			// number ranges, that still have brojfak = 0, so notes invoiced earlier are never
			// picked again. tobracpp is left-joined through obracpp to bring in sifosl and
			// siftran. Ordering by vlapart keeps each partner's notes consecutive, which the
			// group-by-partner loop below depends on.
			String sql = "select    t1.*, t2.dalipdv "
					+ ", t2.sifosl , t2.siftran "
					+ "   from tizdgla_vp t1 "
					+ "        left join tobracpp t2 on "
					+ "                        t1.poduzece       =  t2.poduzece "
					+ "                            and  t2.sifobrac  =  t1.obracpp "
					+ "   where   t1.poduzece = "
					+ p_poduzece
					+ "   and   t1.godizd   = "
					+ p_godina
					+ "   and   t1.sifskla  = ? "
					+ " and  t1.datizd  between '"
					+ java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
					+ " and '"
					+ java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1)
					+ "'" + "and t1.brojfak = 0" + " and  t1.brojizd  between ? and ? "
					+ w_filter
					+ " order by vlapart,brojizd";
			Fun.MyDebug("----fak=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The binding order is warehouse, issue-from, issue-to, then the optional values in
			// the same order their clauses were appended to w_filter.
			int idx = 1;
			stmt_read.setInt(idx++, sifra_skladista());
			stmt_read.setInt(idx++, Integer.parseInt(w_izdod.getText().trim()));
			stmt_read.setInt(idx++, Integer.parseInt(w_izddo.getText().trim()));
			if (b_kupac) {
				stmt_read.setInt(idx++, Integer.parseInt(w_sifpart.getText().trim()));
			}
			if (b_promet) {
				stmt_read.setInt(idx++, Integer.parseInt(w_sifpromod.getText().trim()));
			}
			if (args[11].trim().compareTo("") != 0) {
				stmt_read.setString(idx++, args[11].trim());
			}
			if (b_e_racun) {
				stmt_read.setString(idx++, s_e_racun);
			}
			ResultSet rs = stmt_read.executeQuery();

			// w_partner 0 means no partner group is open yet; the first row opens one.
			w_partner = 0;
			upd_izd = 0;
			// All three counters are read only after the selection has run, and the 600 counter
			// only when tira writing is enabled. Any missing counter aborts the pass.
			if (citaj_broj_fakture()) {
			} else {
				return false;
			}

			Fun.MyDebug("DALI IRA=" + w_dali_ira);

			if (w_dali_ira == 1) {
				if (citaj_broj()) { // od dokument(600)
				} else {
					return false;
				}

			}
			if (citaj_broj_obrade()) { // od dokument(311)
			} else {
				return false;
			}

			// od_broja keeps the first invoice number of the run for the closing message.
			od_broja = this.insert_brojfak;
			/**************************************************************************************/
			/* glavna faktura = vlapart s kumulativom ostalih zapisa od izdatnice */
			/**************************************************************************************/
			while (rs.next()) {
				// sifprom is refreshed only from rows of the open partner (or the very first row),
				// so a row that starts a new partner does not overwrite the value before the
				// previous group's tira row is written.
				if (this.w_partner == 0 || this.w_partner == Integer.parseInt(rs
						.getString("vlapart").trim()))
					w_ira_sifprom = rs.getInt("sifprom");
				// The first row opens the first group and takes its sifosl and siftran. siftran is
				// always taken, while sifosl replaces the default only when nonzero.
				if (this.w_partner == 0) {
					this.w_partner = Integer.parseInt(rs.getString("vlapart")
							.trim());
					// Uzimamo sifosl i siftran ukoliko je uopće uneseno
					if (Fun.myGetInt(rs, "sifosl") != 0)
						this.tira_sifosl = Fun.myGetInt(rs, "sifosl");
					this.tira_siftran = Fun.myGetInt(rs, "siftran");
				}

				// glava se upisuje samo ukoliko je partner
				// različit od prethodnog
				if (this.w_partner == Integer.parseInt(rs
						.getString("vlapart").trim()))
				// samo update od izdatnice
				{
					// upd_izd counts stamped notes. After the loop it tells whether a group is
					// still open and needs closing.
					upd_izd++;
					if (!update_tizdgla(rs.getString("brojizd").trim())) {
						return false;
					}

				} else // novi partner
				{
					// Upisuje se prethodna glava fakture
					// a novi partner postaje "w_partner"
					// Update faktura = tbroj brojfak
					// Insert u IRA
					// update IZDATNICE blok

					if (!update_broj_fakture()) {
						return false;
					}

					// update_broj stores insert_redbri + 1 in tbroj 600, and the in-memory value
					// is then incremented to match. dodaj_glavu_ira therefore inserts the closed
					// group's value as insert_redbri - 1.
					if (w_dali_ira == 1) {
						// update TBROJ-600

						if (update_broj()) {
						} else {
							return false;
						}

						// DODAVANJE POPUNJAVANJE IRA
						this.insert_redbri++;
						if (dodaj_ira()) {
						} else {
							return false;
						}
						/****************************************************************/
					} // if da_li je IRA u funkciji
					// insertirano counts closed invoices, whether or not a tira row was written
					// for them.
					insertirano++;
					/* new partner ko trenutna izdatnica */
					upd_izd++;
					this.w_partner = Integer.parseInt(rs.getString("vlapart")
							.trim());
					w_ira_sifprom = rs.getInt("sifprom");
					// For the new partner, sifosl is reset to 8 before the optional override, so a
					// zero from the join does not carry over the previous partner's value.
					this.tira_sifosl = 8;
					if (Fun.myGetInt(rs, "sifosl") != 0)
						this.tira_sifosl = Fun.myGetInt(rs, "sifosl");
					this.tira_siftran = Fun.myGetInt(rs, "siftran");
					if (!update_tizdgla(rs.getString("brojizd").trim())) {
						return false;
					}
				}

			}
			/* Za zadnju fakturu ukoliko su bile obrađene izdatnice */
			if (upd_izd > 0) {
				// This closes the last open group exactly as a partner change does. It is skipped
				// when no note was selected, so an empty selection writes nothing and the counters
				// stay unchanged.
				insertirano++;

				if (!update_broj_fakture()) {
					return false;
				}
				if (this.w_dali_ira == 1) {
					// update TBROJ-600
					if (update_broj()) {
					} else {
						return false;
					}
					// DODAVANJE POPUNJAVANJE IRA
					this.insert_redbri++;
					if (dodaj_ira()) {
					} else {
						return false;
					}
					/****************************************************************/
				} // if da_li je IRA u funkciji

			}

			// The result set and statement are closed only on this normal path; every early return
			// false leaves them to the caller's rollback.
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// The final close left insert_brojfak one past the last invoice, so the last number used
		// is insert_brojfak - 1. In the trace above it is 101.
		int do_broja = this.insert_brojfak - 1;

		poruka.setForeground(Color.red);
		// The 311 counter is advanced once per run and only when at least one invoice was made.
		// The result of update_broj_obrade is not checked.
		if (insertirano > 0) {
			update_broj_obrade();
			String pom_por = Fun.Convert("Kreirane su fakture od broja "
					+ od_broja + " do " + do_broja + ",   BROJ OBRADE = "
					+ this.insert_broobr);
			poruka.setText(pom_por);
		} else {
			poruka.setText(Fun
					.Convert("Nije insertirana ni jedna faktura"));
		}
		return true;
	}

	// ******************
	// UPDATE BROJ FAKTURE - TBROJ
	// TIZDGLA - update BROJFAK, DATFAK
	// INSERT u IRA
	// *****************
	private boolean citaj_broj_fakture() {
		// Loads the current 310 counter into insert_brojfak, filtered by warehouse when w_dali_310
		// is 1. A missing tbroj row writes a message and returns false, which aborts the run.
		try {
			con = IniXml.getConnection();

			String sql = "select broj          "
					+ " from tbroj        where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "   and sifdok    = 310 ";
			if (w_dali_310 == 1) // imaju se knjige po oj
			{
				sql = sql + "   and oj        = ? ";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if (w_dali_310 == 1) {
				stmt_read.setInt(1, sifra_skladista());
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.insert_brojfak = Integer.parseInt(rs.getString(1));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Advances the invoice number in memory first and then stores it. The tbroj row therefore
	 * always holds the next free invoice number, and insert_brojfak - 1 is the invoice just
	 * closed.
	 */
	private boolean update_broj_fakture() {
		// TBroj
		try {
			con = IniXml.getConnection();
			String pom = "";
			if (this.w_dali_310 == 1)
				pom = "   and oj        = ? ";

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         set broj = ?      "
							+ " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_godina
							+ "   and sifdok    =  310 " + pom);

			// Incrementing before setInt is what makes the stored value and the in-memory value
			// agree after each close.
			this.insert_brojfak++;

			stmt.setInt(1, this.insert_brojfak);
			if (this.w_dali_310 == 1)
				stmt.setInt(2, sifra_skladista());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Marks one note, identified by company, year, warehouse and brojizd, as belonging to the
	 * current invoice. It sets the number, invoice date, 600 counter (izdat), time, vrplac,
	 * operator, processing number, payment term and zki. Setting brojfak here is what keeps the
	 * note out of future selections.
	 */
	private boolean update_tizdgla(String brojizd) {

		try {
			// The invoice date is rebuilt as yyyy-MM-dd from the fixed-position slices of the
			// w_datfak text.
			String ddd_1 = w_datfak.getText().trim(), dday_1 = ddd_1.substring(0,
					2), dmonth_1 = ddd_1.substring(3, 5), dyear_1 = ddd_1
					.substring(6);

			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("update tizdgla_vp       set brojfak = ?,          datfak  = ?,          izdat   = ?,           sat_fak = ?,       vrplac  = ?,       kor_ime = ?,       broobr  = ?,       rokdvo  = ?,        zki  = '1'   where poduzece  = "
							+ p_poduzece
							+ "   and godizd    = "
							+ p_godina
							+ "   and   sifskla = ? "
							+ "   and   brojizd = " + brojizd);

			stmt.setInt(1, this.insert_brojfak);
			stmt.setDate(2, java.sql.Date.valueOf(dyear_1 + "-" + dmonth_1 + "-"
					+ dday_1));

			// izdat is a text column here, so the counter is passed as a string. It receives
			// insert_redbri as it stands before the group closes, which equals the redbri of that
			// group's tira row.
			stmt.setString(3, "" + this.insert_redbri);
			stmt.setInt(4, Fun.MyTime());
			stmt.setInt(5, this.w_vrplac);
			stmt.setString(6, p_operater);
			stmt.setInt(7, this.insert_broobr);
			// The payment term in days is parsed from w_dvo. An empty or non-numeric value throws,
			// the method returns false and the whole run is rolled back.
			stmt.setInt(8, Integer.parseInt(w_dvo.getText()));
			stmt.setInt(9, sifra_skladista());

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Loads the 600 counter into insert_redbri, filtered by warehouse when w_dali_600 is 1. Unlike
	 * the other readers it throws instead of returning false, and the catch in Fakturiraj turns
	 * that into a false result.
	 */
	private boolean citaj_broj() throws Exception {
		// Tbroj
		try {
			String pom = "  ";

			// imaju se knjige po poslovnicama definirane u TOJ
			if (this.w_dali_600 == 1)
				pom = "   and oj        = ? ";

			con = IniXml.getConnection();
			String sql = "select broj          "
					+ " from tbroj        where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "   and sifdok    =  600 " + pom;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			if (this.w_dali_600 == 1)
				stmt_read.setInt(1, sifra_skladista());
			ResultSet rs = stmt_read.executeQuery();
			// A missing counter row is thrown into the catch below, which replaces it with its own
			// "(600)" message.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}

			this.insert_redbri = rs.getInt(1);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
		return true;
	}

	/**
	 * Stores insert_redbri + 1 as the new 600 counter without changing the field; the caller
	 * increments the field right after a successful call.
	 */
	private boolean update_broj() throws Exception {
		// TBroj
		try {
			String pom = " ";
			// imaju se knjige po poslovnicama definirane u TOJ
			if (this.w_dali_600 == 1)
				pom = "   and oj        = ? ";

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         set broj = ?      "
							+ " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_godina
							+ "   and sifdok    =  600" + pom);

			// The stored value is one past the current one, so the next run starts after the last
			// redbri used.
			stmt.setInt(1, this.insert_redbri + 1);
			if (this.w_dali_600 == 1)
				stmt.setInt(2, sifra_skladista());
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+ sqle.getMessage()));
		}
		return true;
	}

	/**
	 * Writes the tira row for the invoice just closed. It fetches the tax code, refuses to
	 * continue if a tira row already exists, resets the totals, and then lets dodaj_glavu_fakture
	 * compute them and insert the row. A false return aborts the whole run.
	 */
	private boolean dodaj_ira() {

		// procitaj aktivnu poreznu stopu

		try {
			con = IniXml.getConnection();

			// The smallest sifpor among rows with status 0 for the company is taken. That code is
			// later parsed as an int into the tira row.
			String sql = "select min(sifpor) "
					+ "from tporstop where         status =  0  and  poduzece  = "
					+ p_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				// Greska
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			} else {
				this.w_sifpor = rs.getString(1);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// provjeri vec postojanje maticnog u IRA
		try {
			con = IniXml.getConnection();
			// The existence check uses oj = warehouse code, the year and the current
			// insert_redbri. If a row is found, the method returns false and the whole run is
			// rolled back.
			String sql = "select *               from tira           where poduzece  = "
					+ p_poduzece
					+ "   and oj        = ? "
					+ "   and godina    = "
					+ p_godina
					+ "   and redbri    = "
					+ this.insert_redbri;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			ResultSet rs = stmt_read.executeQuery();
			// The totals are cleared before summing so that values from the previous invoice in
			// the same run are not reused.
			this.w_ira_ukupno = 0;
			this.w_ira_osnovica22 = 0;
			this.w_ira_porez22 = 0;
			this.w_ira_osnovica0 = 0;
			this.w_ira_osnovica10 = 0;
			this.w_ira_porez10 = 0;
			this.w_ira_osnovica23 = 0;
			this.w_ira_porez23 = 0;
			this.w_ira_osnovica25 = 0;
			this.w_ira_porez25 = 0;

			// If the check finds a tira row, the early return leaves this result set unclosed.
			if (rs.next()) {
				// zapis u IRA vec postoji
				return false;

			} else {
				// insert NOVA ako u IRA ne postoji
				if (dodaj_glavu_fakture()) {
				} else {
					return false;
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * Totals the lines of the notes stamped with the finished invoice number (insert_brojfak - 1)
	 * per tax rate stopapos 22, 0, 10, 13, 23, 25 and 5. For each rate the base is the sum of
	 * kolizl*vpcije - vrabat and the tax is the sum of vporez1. The grand total adds all bases and
	 * taxes; for example, a 22% base of 100 with 22 tax plus a 0% base of 50 gives 172.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {

		try {
			con = IniXml.getConnection();

			// The 22% query joins tpartner and groups by pdvbroj, so it returns no row when there
			// are no 22% lines, and the 22% totals then stay at the reset zeros.
			String sql = "select   "
					+ " sum( (t1.kolizl*t1.vpcije) - vrabat),"
					+ "        sum(t1.vporez1)          ,"
					+ "        pdvbroj                    "
					// iz izdatnica
					+ "from tizdsta_vp t1, tizdgla_vp t2, tpartner t3 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// VEZA NA PARTNER
					+ "   and   t3.poduzece = "
					+ p_poduzece
					+ "   and   t2.sifpart  = t3.sifpart  "
					// NA STANDARDAN PDV = 22
					+ "   and   t1.stopapos = 22  "
					+ " group by pdvbroj";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			ResultSet rs = stmt_read.executeQuery();
			// The total set here is provisional; it is recomputed from all rate totals before the
			// insert.
			if (rs.next()) {
				this.w_ira_ukupno = Double.parseDouble(rs.getString(1))
						+ Double.parseDouble(rs.getString(2));
				this.w_ira_porez22 = Double.parseDouble(rs.getString(2));
				this.w_ira_osnovica22 = Double.parseDouble(rs.getString(1));
				this.w_ira_osnovica0 = 0;
			}
			rs.close();
			stmt_read.close();

			// The partner's pdvbroj is read again without the rate filter, so it is found even
			// when the invoice has no 22% lines. It becomes an empty string only when no note
			// joins to a partner.
			sql = "select pdvbroj "
					+ "  from tizdgla_vp t2, tpartner t3 "
					+ "  where   t2.poduzece = ? "
					+ "   and   t2.godizd   = ? "
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = ? "
					+ "   and   t3.poduzece = t2.poduzece "
					+ "   and   t2.sifpart  = t3.sifpart  ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, sifra_skladista());
			stmt_read.setInt(4, this.insert_brojfak - 1);
			rs = stmt_read.executeQuery();
			// This value goes into the maticni column of the tira row.
			w_pdvbroj = rs.next() ? rs.getString(1) : "";
			rs.close();
			stmt_read.close();
			// *****
			// da li postoje stavke sa 0 (nula) poreznom stopom
			// *****

			con = IniXml.getConnection();

			// Lines in the 0% group must have both stopapos 0 and vporez1 0. The result becomes
			// the neoporez base.
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat )"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 0 pdv
					+ "   and   t1.stopapos = 0  "
					+ "   and   t1.vporez1  = 0 ";

			// Each rate query has one placeholder, the warehouse. The company, year and invoice
			// number are concatenated into the text.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Without GROUP BY, the sum query returns one row even when no line matches. The
				// value is read through Fun.myGetDouble rather than Double.parseDouble.
				this.w_ira_osnovica0 = Fun.myGetDouble(rs, 1);
			}
			rs.close();
			stmt_read.close();

			// *****
			// da li postoje stavke sa 10 poreznom stopom
			// *****
			con = IniXml.getConnection();
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat ),"
					+ "        sum(t1.vporez1)"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 10 pdv
					+ "   and   ( t1.stopapos = 10 )  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.w_ira_osnovica10 = Fun.myGetDouble(rs, 1);
				this.w_ira_porez10 = Fun.myGetDouble(rs, 2);
			}
			rs.close();
			stmt_read.close();

			// *****
			// da li postoje stavke sa 13 poreznom stopom
			// *****
			con = IniXml.getConnection();
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat ),"
					+ "        sum(t1.vporez1)"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 13 pdv
					+ "   and   ( t1.stopapos = 13 )  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.w_ira_osnovica13 = Fun.myGetDouble(rs, 1);
				this.w_ira_porez13 = Fun.myGetDouble(rs, 2);
			}
			rs.close();
			stmt_read.close();

			// *****
			// da li postoje stavke sa 23 poreznom stopom
			// *****
			con = IniXml.getConnection();
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat ),"
					+ "        sum(t1.vporez1)"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 23 pdv
					+ "   and   t1.stopapos = 23  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.w_ira_osnovica23 = Fun.myGetDouble(rs, 1);
				this.w_ira_porez23 = Fun.myGetDouble(rs, 2);
			}
			rs.close();
			stmt_read.close();
			// *****
			// da li postoje stavke sa 25 poreznom stopom
			// *****
			con = IniXml.getConnection();
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat ),"
					+ "        sum(t1.vporez1)"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 25 pdv
					+ "   and   t1.stopapos = 25  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.w_ira_osnovica25 = Fun.myGetDouble(rs, 1);
				this.w_ira_porez25 = Fun.myGetDouble(rs, 2);
			}
			rs.close();
			stmt_read.close();

			// *****
			// da li postoje stavke sa 5 poreznom stopom
			// *****
			con = IniXml.getConnection();
			sql = "select  "
					+ " sum((t1.kolizl*t1.vpcije) - vrabat ),"
					+ "        sum(t1.vporez1)"
					// iz izdatnica
					+ "  from tizdsta_vp t1, tizdgla_vp t2 "

					+ "  where   t2.poduzece = "
					+ p_poduzece
					+ "   and   t2.godizd   = "
					+ p_godina
					+ "   and   t2.sifskla  = ? "
					+ "   and   t2.brojfak  = "
					+ (this.insert_brojfak - 1)
					// VEZA NA DETALJNU....
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t1.godizd   = t2.godizd   "
					+ "   and   t1.sifskla  = t2.sifskla  "
					+ "   and   t1.brojizd  = t2.brojizd  "
					// NA stavke koje su sa 5 pdv
					+ "   and   t1.stopapos = 5  ";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifra_skladista());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.w_ira_osnovica5 = Fun.myGetDouble(rs, 1);
				this.w_ira_porez5 = Fun.myGetDouble(rs, 2);
			}
			rs.close();
			stmt_read.close();

			// ******
			// Sada update tog stvarnog iznosa tako da se dobije ukupan iznos

			
			this.w_ira_ukupno = this.w_ira_osnovica5
					+ this.w_ira_osnovica25 + this.w_ira_osnovica23
					+ this.w_ira_osnovica22 + this.w_ira_osnovica10
					+ this.w_ira_osnovica0 + this.w_ira_osnovica13
					+ this.w_ira_porez5 + this.w_ira_porez25
					+ this.w_ira_porez23 + this.w_ira_porez22
					+ this.w_ira_porez10 + this.w_ira_porez13;

			// ovdje je insert u IRA
			if (dodaj_glavu_ira()) {
			} else {
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"
					+ sqle.getLocalizedMessage()));
		}
		return true;
	}

	/**
	 * Inserts the tira row for the finished invoice, using redbri insert_redbri - 1 and invoice
	 * number insert_brojfak - 1. The due date is the invoice date plus w_dvo days, and the
	 * computed date is also written back into the w_datdvo field. The counters it relies on must
	 * already have been advanced by the caller.
	 */
	private boolean dodaj_glavu_ira() throws Exception {
		// oj is the warehouse code when the 600 counter is kept per unit, and the shop code
		// p_trgovina otherwise. It matches the unit the counter was read for.
		String pom = w_sifskla.getText();
		if (this.w_dali_600 == 0) // ne imaju se knjige po poslovnicama
		{
			pom = p_trgovina.trim();
		}
		try {
			con = IniXml.getConnection();

			// The 47 placeholders follow the column list in order; the setXxx indexes below refer
			// to the same positions.
			PreparedStatement stmt = con
					.prepareStatement("insert into tira ("
							+ "  poduzece ,  oj\t\t,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov,  cl15porez,  kposnov  ,  kpporez  ,  rjeseno  ,  autom    ,  broobr   ,  opisfak  ,  automsk  ,  nulaosn  ,  autosk   ,  autook   ,  t10osnov ,  t10porez ,  dev      ,  iznosd   ,  netuzem  ,  t23osnov ,  t23porez ,  t25osnov ,  t25porez ,  sifras   ,  autogk   ,  rj       ,  t5osnov  ,  t5porez  ,  sifosl   ,  siftran   , t13osnov  ,  t13porez  ,  brrac     ,  prostor   ,  napl_ur      "
							+ ")  values ( "
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(pom));
			stmt.setInt(3, Integer.parseInt(p_godina));
			// The caller has already incremented insert_redbri after storing the counter, so
			// subtracting 1 gives the redbri the group's notes got in izdat.
			stmt.setInt(4, this.insert_redbri - 1);
			stmt.setInt(5, this.insert_brojfak - 1);
			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datfak
					.getValue()).getTime()));
			// datum dospijeca = datum fakture + rok placanja
			ddd = w_datfak.getText();
			// The due date is computed from the invoice-date text, not its value, by cutting day,
			// month and year at fixed positions. Calendar months are 0-based, hence the - 1.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer
					.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// Calendar.add rolls over month and year ends. For example, day 20 plus 15 days in a
			// 30-day month lands on day 5 of the next month.
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));

			stmt.setInt(8, this.w_partner);
			stmt.setString(9, w_pdvbroj);

			stmt.setInt(10, Integer.parseInt(this.w_sifpor));
			stmt.setDouble(11, this.w_ira_ukupno);
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, MyDouble.parseDouble("0"));
			// The 22% base and tax go into cl15osnov and cl15porez, positions 15 and 16.
			stmt.setDouble(15, this.w_ira_osnovica22);
			stmt.setDouble(16, this.w_ira_porez22);
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			stmt.setString(22, "   ");
			stmt.setInt(23, 0);
			// This second bind to position 12 replaces the earlier zero, so neoporez receives the
			// 0% base.
			stmt.setDouble(12, this.w_ira_osnovica0);
			stmt.setDouble(24, 0);
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);
			stmt.setDouble(27, this.w_ira_osnovica10);
			stmt.setDouble(28, this.w_ira_porez10);
			stmt.setInt(29, 0);
			stmt.setDouble(30, 0);
			stmt.setDouble(31, 0);
			stmt.setDouble(32, this.w_ira_osnovica23);
			stmt.setDouble(33, this.w_ira_porez23);

			stmt.setDouble(34, this.w_ira_osnovica25);
			stmt.setDouble(35, this.w_ira_porez25);

			// Position 36 is sifras, filled with the last sifprom of the partner's notes.
			stmt.setInt(36, this.w_ira_sifprom);
			stmt.setDouble(37, 0);
			stmt.setDouble(38, 0);
			stmt.setDouble(39, this.w_ira_osnovica5);
			stmt.setDouble(40, this.w_ira_porez5);

			// Position 45 (brrac) repeats the invoice number, and prostor receives the warehouse
			// text.
			stmt.setDouble(41, this.tira_sifosl);
			stmt.setInt(42, this.tira_siftran);
			
			stmt.setDouble(43, this.w_ira_osnovica13);
			stmt.setDouble(44, this.w_ira_porez13);

			stmt.setInt(45, this.insert_brojfak - 1);
			stmt.setString(46, w_sifskla.getText());
			stmt.setInt(47, 1);
			
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+ sqle.getLocalizedMessage()));
		}
		return true;
	}

	/**
	 * Reads the tchk settings for program 'Vp03p02_1' and takes column 5 of the first row, ordered
	 * by the first three columns, as w_dali_ira. If no row exists, the flag keeps its earlier
	 * value, initially 0.
	 */
	private boolean read_chk() {
		con = IniXml.getConnection();
		try {

			String sql = "select * from tchk where  poduzece     = "
					+ p_poduzece
					+ " and program  = 'Vp03p02_1' " + " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row in the ORDER BY order counts; column 5 must hold an integer text
			// or the method returns false.
			if (rs.next()) {
				w_dali_ira = Integer.parseInt(rs.getString(5));
			}
			rs.next();
			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * The dialog is owned by this frame through f1.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * The warehouse code is parsed from the text field on every call, so each helper uses whatever
	 * the field holds at that moment. A non-numeric value throws NumberFormatException into the
	 * caller's catch.
	 */
	private int sifra_skladista() {
		return Integer.parseInt(w_sifskla.getText().trim());
	}

	/**
	 * Stores the next processing number for document 311, filtered by warehouse when
	 * citaj_broj_obrade found w_dali_311 = 1. It uses con as left by the earlier helpers.
	 */
	private boolean update_broj_obrade() {

		// TBroj
		try {
			String pom = "";
			if (this.w_dali_311 == 1)
				pom = "   and oj        = ? ";

			// The statement goes through con as last set by the earlier helpers; there is no
			// IniXml.getConnection() call here.
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         set broj = ?      "
							+ " where poduzece  = " + p_poduzece
							+ "   and godina    = " + p_godina
							+ "   and sifdok    =  311 " + pom);

			// One past the number used in this run, so the next run gets a fresh processing
			// number.
			stmt.setInt(1, this.insert_broobr + 1);
			if (this.w_dali_311 == 1)
				stmt.setInt(2, sifra_skladista());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Reads the tvrdokum flag for 311 first, because that flag decides whether the tbroj lookup is
	 * filtered by warehouse. It then loads the counter into insert_broobr. A missing row in either
	 * table returns false.
	 */
	private boolean citaj_broj_obrade() {
		// citaj broj obrade od dokumenta 311
		try {
			// Like the 310 and 600 flags, the value is parsed from the oj column, and 1 means the
			// counter is kept per warehouse.
			String sql = " select oj from tvrdokum where       poduzece = "
					+ p_poduzece + " and    sifdok =  311 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				// Greska
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				this.w_dali_311 = Integer.parseInt(rs.getString("oj"));
			}

			sql = "select broj          " + " from tbroj        where poduzece  = "
					+ p_poduzece
					+ "   and godina    = "
					+ p_godina
					+ "   and sifdok    = 311 ";

			// When the flag is 1, the warehouse code is bound as oj so that this warehouse's own
			// counter is read.
			if (this.w_dali_311 == 1)
				sql = sql + "   and oj        = ? ";

			PreparedStatement stmt_broj = con.prepareStatement(sql);
			if (this.w_dali_311 == 1)
				stmt_broj.setInt(1, sifra_skladista());
			stmt_read = stmt_broj;
			rs = stmt_broj.executeQuery();
			if (rs.next()) {
				this.insert_broobr = Integer.parseInt(rs.getString(1));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	/**
	 * The command-line arguments go straight to the constructor, which needs at least seven of
	 * them. Construction errors are printed, and the window is not shown.
	 */
	public static void main(String[] args) {

		try {
			Vp03p04 m = new Vp03p04(args);
			m.setVisible(true); // Visualize the dialog
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
