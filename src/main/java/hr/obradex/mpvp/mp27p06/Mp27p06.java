/*
 * Shows a Swing form that collects ranges for partner, transaction type, date and receipt number,
 * plus two inventory dates and one checkbox. On Ok it passes them as a string array to
 * Mp27p06_1.main. main builds one instance from the command-line arguments, then calls main_1 on
 * it. main_1 reloads the ini.xml settings, opens a JDBC connection, builds a second instance and
 * shows it. The instance fields hold the config values, the connection and the form controls, and
 * both the constructor and main_1 need at least seven arguments, with args[4] a whole number.
 */
package hr.obradex.mpvp.mp27p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp27p06 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp27p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built as pdfDirectory + naziv_cjenika + ".pdf", so the path ends in "Rekapitulacija
	 * primki.pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened by the constructor and again by main_1; it stays null when the driver class or the
	 * connection fails, because both failures are only printed.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so all instances share it; main_1 sets it from ini.xml before it builds the visible
	 * frame, and that frame's date fields then use the configured pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * The p_ fields are copied from args[0] to args[6] and sent unchanged as par[0] to par[6] when
	 * Ok is pressed.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Reset to an empty string on every Ok press and sent as par[15].
	 */
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_invod;
	public JFormattedTextField w_invdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
	public JCheckBox b_brdost;
	public JCheckBox b_datdost;
	public JCheckBox b_bropri;
	public JCheckBox b_datpri;
	public JCheckBox b_sifpart;
	public JCheckBox b_sifprom;
	/**
	 * Default transaction type read by Fun.GetCheck. It stays 0 when the lookup throws or returns
	 * non-numeric text, and it prefills both ends of the type range.
	 */
	public int d_sifprom = 0;

	/**
	 * Does nothing; each button below has its own anonymous listener.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {

	}

	/**
	 * Throws ArrayIndexOutOfBoundsException with fewer than seven arguments, and
	 * NumberFormatException during date setup if args[4] is not an integer.
	 */
	public Mp27p06(final String args[]) {
		super.setTitle("Rekapitulacija prometa po partneru ULAZ-IZLAZ-INVENTURA");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed config load is only printed and construction continues with whatever
		// IniXml.opcije then holds.
		try {
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		// citaj ini.xml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// spajanje na bazu
		try {
			final String databaseDriverName = dbDriver;
			// Loading the class by name registers the driver before DriverManager looks it up.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// uredi polja
		try {
			// The empty catch keeps d_sifprom at 0 on any failure, including a null connection.
			d_sifprom = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Mp27p06", "SIFPROM"));
		} catch (final Exception e1) {
		}
		// These patterns have no grouping separator, so a code such as 12345 shows as "12345" and
		// not "12,345".
		final DecimalFormat f_bropri = new DecimalFormat("#####0");
		final DecimalFormat f_sifpart = new DecimalFormat("#######0");
		final DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_invod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_invdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_brdost = new JCheckBox();
		b_datdost = new JCheckBox();
		b_bropri = new JCheckBox();
		b_datpri = new JCheckBox();
		b_sifpart = new JCheckBox();
		b_sifprom = new JCheckBox();
		// The defaults cover the full range: partners 0 to 99999999 and receipts 0 to 99999, so
		// nothing is filtered out until the user narrows it.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(d_sifprom));
		w_sifpromdo.setValue(new Integer(d_sifprom));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		// The to-date is reset to now because the three calendar blocks below start from its
		// value; only day, month and year are overwritten, so the time of day carries over.
		w_datumdo.setValue(new java.util.Date());
		// Start date: with p_godina = Y, the result is 1 January of year Y at the current time of
		// day.
		java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Opening inventory date: 31 December of year Y-1. Calendar.set only resolves fields when
		// getTimeInMillis runs, so setting day 31 before month 11 does not roll over when the
		// current month is shorter.
		dod = new java.util.GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 31);
		dod.set(Calendar.MONTH, 11);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina) - 1);
		odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_invod.setValue(odset);
		// Closing inventory date: 31 December of year Y, built the same way.
		dod = new java.util.GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 31);
		dod.set(Calendar.MONTH, 11);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_invdo.setValue(odset);
		// uredi polja
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);
		final JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		final JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		final JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		final JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		final JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		final JLabel l_invod = new JLabel(Fun.Convert("Inventura početak"));
		final JLabel l_invdo = new JLabel(Fun.Convert("Inventura kraj"));
		final JLabel bl_brdost = new JLabel(Fun.Convert("Izlaz po zadnjoj nabavnoj"));
		final JLabel bl_datdost = new JLabel(Fun.Convert("Sort po datumu dostavnice "));
		final JLabel bl_bropri = new JLabel(Fun.Convert("Sort po broju primke      "));
		final JLabel bl_datpri = new JLabel(Fun.Convert("Sort po datumu primke     "));
		final JLabel bl_sifpart = new JLabel(Fun.Convert("Sort po partneru          "));
		final JLabel bl_sifprom = new JLabel(Fun.Convert("Sort po vrsti prometa     "));
		// setLabelFor links each label to its control.
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		bl_brdost.setLabelFor(b_brdost);
		bl_datdost.setLabelFor(b_datdost);
		bl_bropri.setLabelFor(b_bropri);
		bl_datpri.setLabelFor(b_datpri);
		bl_sifpart.setLabelFor(b_sifpart);
		bl_sifprom.setLabelFor(b_sifprom);
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		w_invod.setToolTipText(Fun.Convert("Inventura na početku godine"));
		w_invdo.setToolTipText(Fun.Convert("Inventura na kraju godine"));
		b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
		b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
		b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
		b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
		b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
		b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
		// Column counts only size the fields; they do not limit how many characters can be typed.
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_invod.setColumns(6);
		w_invdo.setColumns(6);
		// Only b_bropri starts selected. Of the six checkboxes, only b_brdost is put in the layout
		// and read by the Ok handler.
		b_brdost.setSelected(false);
		b_datdost.setSelected(false);
		b_bropri.setSelected(true);
		b_datpri.setSelected(false);
		b_sifpart.setSelected(false);
		b_sifprom.setSelected(false);

		// The blank text gives the message label a width before any message is shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. This is safe because
		// setConstraints stores a copy, so changing c afterwards does not move components already
		// added.
		final GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default

		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		// Rows 1 to 4 are from/to pairs: from-label at column 0, from-field at 1, from-combo at 2,
		// to-label at 3, to-field at 4, to-combo at 5. Rows 5 to 7 have a label spanning columns 0
		// and 1 and a control at column 2.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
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
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartod, c);
		textControlsPane.add(Csifpartod);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdoLabel, c);
		textControlsPane.add(w_sifpartdoLabel);
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartdo, c);
		textControlsPane.add(w_sifpartdo);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpartdo, c);
		textControlsPane.add(Csifpartdo);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);
		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);
		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_invod, c);
		textControlsPane.add(l_invod);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_invod, c);
		textControlsPane.add(w_invod);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(l_invdo, c);
		textControlsPane.add(l_invdo);
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_invdo, c);
		textControlsPane.add(w_invdo);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(bl_brdost, c);
		textControlsPane.add(bl_brdost);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_brdost, c);
		textControlsPane.add(b_brdost);
		// The message label is placed at column 0 of row 2 and spans to the end of that row,
		// centred in its cell.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// An empty titled border plus a 5-pixel empty border frames the field panel.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		final JPanel p = new JPanel();
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			// OK BUTTON
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Cleared first so that par[15] is always an empty string.
				w_filter = "";
				// Has 24 slots; indices 0 to 18 are filled below and the rest stay empty strings.
				final String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Overwritten by p_operater inside the try, so Mp27p06_1 always receives the
				// operator here.
				par[6] = "Mp27p01_1";
				try {
					par[6] = p_operater;
					// getText sends the text as shown, such as dates in the dateFormat pattern,
					// rather than the parsed value, so an edit that has not been committed is
					// still sent as typed.
					par[7] = w_sifpartod.getText();
					par[8] = w_sifpartdo.getText();
					par[9] = w_sifpromod.getText();
					par[10] = w_sifpromdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					par[13] = w_bropriod.getText();
					par[14] = w_broprido.getText();
					par[15] = w_filter;
					par[16] = w_invod.getText();
					par[17] = w_invdo.getText();
					// par[18] is "1" when the checkbox is ticked and "0" otherwise.
					if (b_brdost.isSelected()) {
						par[18] = "1";
					} else {
						par[18] = "0";
					}
					// The report program receives the array through its main method; any exception
					// is printed and the message label is left unchanged.
					final Mp27p06_1 myprg = new Mp27p06_1();
					myprg.main(par);
					// Reached only if Mp27p06_1.main returns without throwing; it clears any
					// earlier message.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			// CANCEL BUTTON
			@Override
			public void actionPerformed(final ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			// HELP BUTTON
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Builds the help path from the configured directory and w_prghelp, then hands it
				// to Fun.run as a one-element array.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// Only Ok and help are added to the button row, and BoxLayout X_AXIS places them side by
		// side.
		p.add(wok);
		p.add(whelp);
		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Stacks the field panel above the button row.
		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Reads the same seven arguments as the constructor, and also reads dateFormat from ini.xml,
	 * which the constructor does not do.
	 */
	public void main_1(final String args[]) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		}

		// citaj ini.xml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// This must run before the frame below is built, because that frame's date fields take
		// their format from this static value.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// spajanje na bazu
		try {
			final String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// glavni program
		frame = new Mp27p06(args);
		// On closing, the listener closes the connection this instance opened above; a failure is
		// only printed.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setLocation(110, 130);
		// The size is set before Fun.center is called on the frame.
		frame.setSize(1000, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds one instance, whose constructor opens a connection and creates its controls, then
	 * calls main_1 on it; only the frame built inside main_1 is made visible here.
	 */
	public static void main(final String[] args) {
		final Mp27p06 m = new Mp27p06(args);
		m.main_1(args);
	}
}
