/*
 * Shows a search window whose range fields (partner, article, transaction type, date, receipt
 * number) are turned into an SQL condition fragment when Ok is pressed. The fragment is stored in
 * Mp06p03.sql_where, Mp06p03.pomrefresh() is called, and the window is disposed. The main method
 * must run first: it fills the static parameters from the command line, loads the ini options,
 * opens the JDBC connection and assigns the static frame. Only then does it build the window,
 * because the constructor reads p_godina, p_poduzece and dateFormat, and the Ok handler closes the
 * window through frame.
 */
package hr.obradex.mpvp.mp06p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp06p03_3 extends MyJFrame implements ActionListener {
	public static String w_prghelp = "Mp06p03_3"; // za help.pdf
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Default date pattern; main replaces it with the ini value before the constructor builds the
	 * date formatter.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in main and closed when the window closes; it stays null if the driver or connection
	 * fails.
	 */
	public static Connection con;
	/**
	 * Used only to build sNameOfPdf; for example, pdfDirectory "/pdf/" gives
	 * "/pdf/Porezne_stope.pdf", because no separator is inserted.
	 */
	public static String naziv_cjenika = "Porezne_stope";
	/**
	 * Assigned in main; the Ok handler hides and disposes the window through this field, so it
	 * must be set before Ok can be pressed.
	 */
	public static JFrame frame;
	// Parametri
	public static String p_poduzece = "0";
	/**
	 * Filled from the seven command-line arguments in main; p_godina is parsed as an integer year
	 * in the constructor, so it must be numeric or construction throws NumberFormatException.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_uvjet;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public TartikliN_Combo Csifartod;
	public TartikliN_Combo Csifartdo;

	public Mp06p03_3(final String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Tra`enje"));
		// Polja za unos
		final DecimalFormat f_bropri = new DecimalFormat("#####0");
		final DecimalFormat f_sifpart = new DecimalFormat("#######0");
		final DecimalFormat f_sifprom = new DecimalFormat("###0");
		// dateFormat is read at construction time, so the value from the ini file applies only if
		// it was loaded before this runs. The Ok handler reads the dates through this formatter.
		final SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Thirty '*' positions accept any character, so the text field holds a fixed-width string
		// of 30.
		final MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifartod = new JFormattedTextField(f_sifpart);
		w_sifartdo = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);
		w_uvjet = new JFormattedTextField(f_naziv);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		// The defaults span 0 to 999999 (9999 for transaction types), so the Ok filter covers that
		// whole range unless the user narrows it.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(999999));
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_bropriod.setValue(new Integer(0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String(" "));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));

		w_datumdo.setValue(new java.util.Date());
		// Starts from today's date and moves it to 1 January of p_godina, keeping the current time
		// of day; with p_godina "2023" on 14 June 2024 the from-date becomes 1 January 2023.
		final GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);// prvi u mjesecu
		dod.set(Calendar.MONTH, 0);// Januar
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		final java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built with the code field it pairs with; the partner and article combos
		// get the company code p_poduzece.
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifartod = new TartikliN_Combo(w_sifartod, 25, p_poduzece);
		Csifartdo = new TartikliN_Combo(w_sifartdo, 25, p_poduzece);
		// Reads args[0] directly; main stores the same value in p_poduzece.
		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);
		// Labele
		final JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		final JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
		final JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
		final JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od primke "));
		final JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
		final JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
		final JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		final JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
		w_sifpartodLabel.setLabelFor(w_sifpartod);
		w_sifpartdoLabel.setLabelFor(w_sifpartdo);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);
		w_uvjet.setColumns(15);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);

		// Poruka za korisnika

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		final JPanel textControlsPane = new JPanel();
		// Buttoni
		final JButton wok = new JButton("Ok");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Every clause, the first included, begins with " and ", so the result only works
				// appended to an existing condition; with defaults it begins " and t1.sifpart
				// between 0 and 999999 and t1.sifart between 0 and 999999".
				String where = "";

				{
					where += " and t1.sifpart between ";
					where += numberOf(w_sifpartod);
					where += " and ";
					where += numberOf(w_sifpartdo);
				}
				{
					where += " and t1.sifart between ";
					where += numberOf(w_sifartod);
					where += " and ";
					where += numberOf(w_sifartdo);
				}
				{
					where += " and t4.sifprom between ";
					where += numberOf(w_sifpromod);
					where += " and ";
					where += numberOf(w_sifpromdo);
				}
				{
					// Takes the dates from the field values, so any configured date layout works.
					// For example, 5 March 2024 gives "2024-03-05".
					where += " and t1.datpri between \'";
					where += dateOf(w_datumod);
					where += "\' ";
					where += " and ";
					where += "\'" + dateOf(w_datumdo) + "\' ";
				}
				where += " and t1.bropri between ";
				where += numberOf(w_bropriod);
				where += " and ";
				where += numberOf(w_broprido);

				Fun.MyDebug("aaaaaaaaaa" + where);
				// The filter is stored before pomrefresh runs so the refresh uses the new
				// condition; the window is then hidden and released.
				Mp06p03.sql_where = where;
				poruka.setText(" ");// rucino brises poruku
				Mp06p03.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				// Builds helpDirectory + "/Mp06p03_3.pdf" and hands it to Fun.run; any failure is
				// only printed.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Leaving the text field fires the Ok handler exactly as pressing the button would.
		w_uvjet.addFocusListener(new FocusAdapter() {
			public void focusLost(final FocusEvent e) {
				wok.doClick();
			}
		});

		// On entering the upper article field, a positive lower code is copied into it, so
		// entering 120 as the lower bound makes the upper bound 120; text that is not an integer
		// makes parseInt throw.
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusGained(final FocusEvent e) {
				final int pom = Integer.parseInt(w_sifartod.getText().trim());
				if (pom > 0)
					w_sifartdo.setValue(new Integer(pom));
			}
		});

		final JPanel por = new JPanel();
		// A single-cell grid lets the message label stretch across the 590-pixel strip.
		por.setLayout(new GridLayout());
		por.add(poruka);

		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names a component by the same string used in the add calls below and
		// places its edges relative to the form or to other named components.
		final String[] constraints = { "w_sifpartodLabel.top=form.top+20", "w_sifpartodLabel.left=form.left+20",
				"w_sifpartod.vcenter=w_sifpartodLabel.vcenter", "w_sifpartod.left=form.left+120",
				"Csifpartod.vcenter=w_sifpartodLabel.vcenter", "Csifpartod.left=form.left+180",
				"Csifpartod.right=Csifpartod.left+240",

				"w_sifpartdoLabel.top=form.top+20", "w_sifpartdoLabel.left=form.left+430",
				"w_sifpartdo.vcenter=w_sifpartodLabel.vcenter", "w_sifpartdo.left=form.left+460",
				"Csifpartdo.vcenter=w_sifpartodLabel.vcenter", "Csifpartdo.left=form.left+530",
				"Csifpartdo.right=Csifpartdo.left+240",

				"w_sifartodLabel.top=w_sifpartodLabel.bottom+10", "w_sifartodLabel.left=form.left+20",
				"w_sifartod.vcenter=w_sifartodLabel.vcenter", "w_sifartod.left=form.left+120",
				"Csifartod.vcenter=w_sifartodLabel.vcenter", "Csifartod.left=form.left+180",
				"Csifartod.right=Csifartod.left+240",

				"w_sifartdoLabel.top=w_sifartodLabel.top", "w_sifartdoLabel.left=form.left+430",
				"w_sifartdo.vcenter=w_sifartdoLabel.vcenter", "w_sifartdo.left=form.left+460",
				"Csifartdo.vcenter=w_sifartdoLabel.vcenter", "Csifartdo.left=form.left+530",
				"Csifartdo.right=Csifartdo.left+240",

				"w_sifpromodLabel.top=w_sifartodLabel.bottom+10", "w_sifpromodLabel.left=form.left+20",
				"w_sifpromod.vcenter=w_sifpromodLabel.vcenter", "w_sifpromod.left=form.left+120",
				"Csifpromod.vcenter=w_sifpromodLabel.vcenter", "Csifpromod.left=form.left+180",
				"Csifpromod.right=Csifpromod.left+240",

				"w_sifpromdoLabel.top=w_sifpromodLabel.top", "w_sifpromdoLabel.left=form.left+430",
				"w_sifpromdo.vcenter=w_sifpromdoLabel.vcenter", "w_sifpromdo.left=form.left+460",
				"Csifpromdo.vcenter=w_sifpromdoLabel.vcenter", "Csifpromdo.left=form.left+530",
				"Csifpromdo.right=Csifpromdo.left+240",

				"w_datumodLabel.top=w_sifpromodLabel.bottom+10", "w_datumodLabel.left=form.left+20",
				"w_datumod.vcenter=w_datumodLabel.vcenter", "w_datumod.left=form.left+120",

				"w_datumdoLabel.top=w_datumodLabel.top", "w_datumdoLabel.left=form.left+430",
				"w_datumdo.vcenter=w_datumdoLabel.vcenter", "w_datumdo.left=form.left+460",

				"w_bropriodLabel.top=w_datumodLabel.bottom+10", "w_bropriodLabel.left=form.left+20",
				"w_bropriod.vcenter=w_bropriodLabel.vcenter", "w_bropriod.left=form.left+120",

				"w_bropridoLabel.top=w_bropriodLabel.top", "w_bropridoLabel.left=form.left+430",
				"w_broprido.vcenter=w_bropridoLabel.vcenter", "w_broprido.left=form.left+460",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wcancel.right+4" };
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		// The frame size set in main, 800 by 230, governs the window's actual size.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
		textControlsPane.add("w_sifpartod", w_sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);

		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);

		textControlsPane.add("w_sifpromodLabel", w_sifpromodLabel);
		textControlsPane.add("w_sifpromod", w_sifpromod);
		textControlsPane.add("Csifpromod", Csifpromod);

		textControlsPane.add("w_sifpromdoLabel", w_sifpromdoLabel);
		textControlsPane.add("w_sifpromdo", w_sifpromdo);
		textControlsPane.add("Csifpromdo", Csifpromdo);

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_bropriodLabel", w_bropriodLabel);
		textControlsPane.add("w_bropriod", w_bropriod);
		textControlsPane.add("w_bropridoLabel", w_bropridoLabel);
		textControlsPane.add("w_broprido", w_broprido);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * The buttons use their own anonymous listeners; this interface method does nothing.
	 */
	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * Prefers the committed value, so an Integer 120 yields "120". Otherwise it parses the visible
	 * text, and non-numeric text throws NumberFormatException out of the Ok handler.
	 */
	private static String numberOf(final JFormattedTextField field) {
		final Object value = field.getValue();
		if (value instanceof Number)
			return String.valueOf(((Number) value).longValue());
		return String.valueOf(Long.parseLong(field.getText().trim()));
	}

	/**
	 * Returns the field's date as an SQL date. Pending text is committed first when it parses;
	 * otherwise the last valid value is used.
	 */
	private static java.sql.Date dateOf(final JFormattedTextField field) {
		try {
			field.commitEdit();
		} catch (final ParseException e) {
			// keep the last valid value
		}
		// The cast holds because the date fields are built with a SimpleDateFormat; java.sql.Date
		// prints as yyyy-MM-dd whatever the display pattern.
		return new java.sql.Date(((Date) field.getValue()).getTime());
	}

	/**
	 * The deprecation warning being silenced comes from Class.newInstance below.
	 */
	@SuppressWarnings("deprecation")
	public static void main(final String[] args) throws ParseException {
		// At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException
		// before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure is only printed; the lookups below still run and fall back to their
			// defaults, such as "N/A" or "dd/MM/yyyy".
			IniXml.IniXml();
		} catch (final Exception ep) {
			ep.printStackTrace();
		} // parsiranje ini file

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// Register the JDBC driver.
			final String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find it for the connection URL; any
			// failure is printed and startup continues with con left unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Must come after the parameters and dateFormat are set, since the constructor reads them.
		frame = new Mp06p03_3(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				try {
					// If the connection was never opened, con is null; the resulting exception is
					// caught and printed like any close error.
					con.close();
				} catch (final Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(800, 230);
		Fun.center(frame);
		frame.setVisible(true);
	}
}
