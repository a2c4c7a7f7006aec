/*
 * Runs a stock-reconciliation job for one company, store and year. The positional arguments and
 * the settings read through IniXml set the scope and open a shared static JDBC connection. The
 * form collects which steps to run, the from and to dates and an optional article code. The Ok
 * handler runs sredi_izlaz, sredi_izlaz_z0, sredi_ulaz and sredi_zap, each of which packs the same
 * positional parameter array for a separate processing class. It then runs update_zalihe and
 * brisi_usluge on tzalihe_mp and logs the run. With AUTOM or AUTOM1 as the eighth argument, the
 * constructor clicks Ok itself and the process exits after the run, before any window is shown.
 */
package hr.obradex.mpvp.mp36p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.DecimalFormat;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing; each button registers an anonymous listener in the
 * constructor, and those listeners drive all processing.
 */
public class Mp36p01 extends MyJFrame implements ActionListener {

	private static final long	serialVersionUID	= 1L;

	// **************************************************
	// init
	// **************************************************
	public static String w_prghelp = "Mp36p01"; // Help

	/**
	 * These settings are static and filled from IniXml.opcije by both the constructor and main_1,
	 * with "N/A" as the fallback key value, so every instance sees the values of the last read.
	 */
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
	 * The one shared connection. Each construction and each main_1 call that connects successfully
	 * assigns a new connection here, and the window-closing listener closes whichever one it holds
	 * at that moment.
	 */
	public static Connection con;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";

	/**
	 * Pattern for the two date fields. It does not govern p_autom_datod, which is parsed by fixed
	 * character positions.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Positional scope arguments args[0] to args[6]. They stay strings and are parsed to int only
	 * where SQL needs numbers, so non-numeric values fail there.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Normalised to "AUTOM" for both AUTOM and AUTOM1, after which every mode check compares
	 * against "AUTOM" alone.
	 */
	public String p_autom = "";
	/**
	 * When non-empty, this from-date override replaces the from-date field text as par[8] in every
	 * parameter array.
	 */
	public String p_autom_datod = "";
	/**
	 * Come from args[15] and args[16] and are forwarded unchanged as par[15] and par[16] to each
	 * processing class.
	 */
	public String p_primka = "";
	public String p_artikal1 = "";

	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";

	public JCheckBox w_ulaz;
	public JCheckBox w_izlaz;
	public JCheckBox w_zap;
	public JCheckBox w_zadnji_ulaz;
	public JCheckBox w_zadnji_izlaz;
	public JCheckBox w_ulaz_je_izlaz;
	public JCheckBox w_stat;
	public JFormattedTextField w_datzal;
	public JFormattedTextField w_datzalod;
	public JFormattedTextField w_sifart;
	/**
	 * Assigned once in the constructor; wok is also clicked programmatically in automatic mode.
	 */
	public final JButton wartikli;
	public final JButton wok;

	/**
	 * Static handle to w_sifart, passed to Mp25p01_art together with the scope parameters.
	 */
	public static JComponent p_artikal;

	/**
	 * Set to 1 for AUTOM and 0 for AUTOM1 or interactive use. It is sent as par[11] only in
	 * automatic mode, where the statistics checkbox is ignored.
	 */
	public int no_statistic = 0;

	// ***********************************************************************************

	public Mp36p01(String[] args)
	{ // Konstruktor
		super.setTitle("Sre\u0111ivanje zaliha");
		// ********************
		// Screen size
		// ********************
		setSize(520, 430);
		Fun.center(this);

		// *******************************
		// Parameters
		// *******************************
		p_poduzece = args[0];
		// The first seven arguments are required; fewer throw ArrayIndexOutOfBoundsException out
		// of the constructor, unlike the guarded optional ones below.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// ======================
		// Automatika - da li bez grafickog sucelja
		// ======================
		try
		{
			// A missing eighth argument leaves p_autom empty, which means interactive mode.
			p_autom = args[7];
		} catch (Exception ep)
		{
			p_autom = "";
		}
		if (p_autom.trim().compareTo("AUTOM") == 0)
		{
			no_statistic = 1;
			p_autom = "AUTOM";
		}
		// AUTOM1 runs automatically like AUTOM but keeps no_statistic at 0, so statistics are
		// processed.
		if (p_autom.trim().compareTo("AUTOM1") == 0)
		{
			no_statistic = 0;
			p_autom = "AUTOM";
		}
		// ================================
		// Automatika - od datuma za sredivanje
		// ================================
		try
		{
			p_autom_datod = args[8].trim();
		} catch (Exception ep)
		{
			p_autom_datod = "";
		}
		// ******************************
		// PRIMKA
		// ******************************
		try
		{
			// A missing argument leaves the empty default; the empty catch serves as the presence
			// check.
			p_primka = args[15];
		} catch (Exception e1)
		{}
		// ******************************
		// ARTIKAL
		// ******************************
		try
		{
			p_artikal1 = args[16];
		} catch (Exception e1)
		{}

		// Traces the mode, the override date and the statistics flag to standard output.
		System.out.println("autom INIT = " + p_autom.trim() + "//" + p_autom_datod + "// nostatistic=" + no_statistic);
		// ************************************
		// Read INIT data
		// ************************************
		try
		{
			// Settings must be loaded before the lookups below; a load failure is only printed and
			// construction continues.
			IniXml.IniXml(); // Read Init data from file INIXml
		} catch (Exception ep)
		{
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
		// Built by plain concatenation, so pdfDirectory has to end with a path separator to form a
		// valid file path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// *****************************************************
		// Obtain connection
		// *****************************************************
		try
		{
			// *****************************************************
			// Load database driver if not already loaded
			// *****************************************************
			String databaseDriverName = dbDriver;
			// Instantiating the configured driver class loads it; JDBC drivers register themselves
			// with DriverManager when their class is initialised.
			Class.forName(databaseDriverName).newInstance();
			// ********************************************
			// Get a connection
			// ********************************************
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			// A failed connection is only printed, and con keeps whatever it held before this
			// attempt.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// --------------------
		// Read DATOD - >>> kolko ide unazad
		// --------------------
		try
		{
			// Reads a stored setting keyed by "DATOD." plus store and year for this program. An
			// empty result or any exception leaves p_autom_datod empty, and the from-date then
			// stays at the start of the year.
			p_autom_datod = Fun.GetCheck(con, p_poduzece, "Mp36p01","DATOD." + p_trgovina + "." + p_godina.trim()).trim();
		} catch (Exception sqle)
		{
			p_autom_datod = "";
		}
		// **********************
		// Initialize Components
		// **********************
		w_ulaz = new JCheckBox();
		w_izlaz = new JCheckBox();
		w_zap = new JCheckBox();

		// Both date fields format and parse with the configured pattern, and their text is passed
		// to the processing classes as it stands.
		w_datzal = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datzalod = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_zadnji_ulaz = new JCheckBox();
		w_zadnji_izlaz = new JCheckBox();

		JLabel l_zadnji_ulaz = new JLabel(Fun.Convert("Da li srediti datum zadnjeg ulaza  "));
		JLabel l_zadnji_izlaz = new JLabel(Fun.Convert("Da li srediti datum zadnjeg izlaza "));
		w_zadnji_ulaz.setSelected(false);
		w_zadnji_izlaz.setSelected(false);

		w_ulaz_je_izlaz = new JCheckBox();
		JLabel l_ulaz_je_izlaz = new JLabel(Fun.Convert("Ulaz u minus je izlaz"));
		w_ulaz_je_izlaz.setSelected(false);

		JLabel wl_ulaz = new JLabel(Fun.Convert("Da li srediti ulaze     "));
		JLabel wl_izlaz = new JLabel(Fun.Convert("Da li srediti izlaze    "));
		JLabel wl_zap = new JLabel(Fun.Convert("Da li srediti zapisnike "));
		JLabel wl_datzalod = new JLabel(Fun.Convert("Srediti od "));
		JLabel wl_datzal = new JLabel(Fun.Convert("Srediti do "));
		wl_ulaz.setLabelFor(w_ulaz);
		wl_izlaz.setLabelFor(w_izlaz);
		wl_zap.setLabelFor(w_zap);
		wl_datzal.setLabelFor(w_datzal);
		wl_datzalod.setLabelFor(w_datzalod);

		w_ulaz.setToolTipText(Fun.Convert("Da li srediti ulaz u skladi{te - primke "));
		w_izlaz.setToolTipText(Fun.Convert("Da li srediti izlaz iz skladi{ta - izdatnice"));
		w_zap.setToolTipText(Fun.Convert("Da li srediti zapisnike o promijen i cijena "));
		w_datzal.setToolTipText(Fun.Convert("Datum do kojeg se sre\u0111uj zalihe"));
		w_datzalod.setToolTipText(Fun.Convert("Datum od kojeg se sre\u0111uj zalihe"));

		// xxxxxxxxxxxxxxxxxxxxxxx
		// STATISTIKA
		// xxxxxxxxxxxxxxxxxxxxxxx
		w_stat = new JCheckBox();
		JLabel wl_stat = new JLabel(Fun.Convert("Statistika"));
		// Checked means statistics are processed. In interactive mode the steps turn this into
		// par[11] "0" when checked and "1" when unchecked.
		w_stat.setSelected(true);
		w_stat.setToolTipText(Fun.Convert("Da li da obra\u0111uje statustiku - ako isklju\u010dite radi drasti\u010dno br\u017ee ! "));

		w_datzal.setColumns(6);
		w_datzalod.setColumns(6);
		w_ulaz.setSelected(true);
		w_izlaz.setSelected(true);
		w_zap.setSelected(true);
		w_datzal.setValue(new java.util.Date());
		w_datzalod.setValue(new java.util.Date());

		w_datzalod.setValue(new java.util.Date());
		// The from-date defaults to the first of January of p_godina, keeping the current time of
		// day taken from w_datzal. p_godina must parse as an integer or the constructor throws.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datzal.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0); // Java kalendar ima mjesec startan od 0
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datzalod.setValue(odset);

		// A stored override moves the from-date to that day instead.
		if (p_autom_datod.trim().compareTo("") != 0)
		{
			String ddd = p_autom_datod;
			// Characters 0-1 are the day, 3-4 the month and 6 onward the year, so the separators
			// at positions 2 and 5 may be any character. A month of 3 becomes Calendar index 2
			// below. Strings of any other shape throw out of the constructor.
			int dday = Integer.parseInt(ddd.substring(0, 2));
			int dmonth = Integer.parseInt(ddd.substring(3, 5));
			int dyear = Integer.parseInt(ddd.substring(6));
			// ... Dodje ti mjesec - 1 - jer kalendar ima mjesec od 0 do 11 !!!
			dod.set(Calendar.DAY_OF_MONTH, dday);
			dod.set(Calendar.MONTH, dmonth - 1);
			dod.set(Calendar.YEAR, dyear);
			odset = new Date();
			odset.setTime(dod.getTimeInMillis());
			w_datzalod.setValue(odset);
		}

		// --------------------------------------------
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// The pattern has no grouping, so the text stays plain digits that Integer.parseInt can
		// read in the Ok handler and in update_zalihe. A value of 0 means all articles.
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		p_artikal = w_sifart;
		JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));
		w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koji sre\u0111ujemo cjene"));

		w_sifart.setColumns(5);

		// --------------------------------------------

		// **************************************************************
		// Ispis s dolje u boji na formi
		// **************************************************************
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// *****************************************************
		poruka1 = new JLabel("     ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		// **************************************************************
		// Razmaci champova
		// **************************************************************
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// **************************************************************
		// PROZORI BUTTONI
		// **************************************************************
		JPanel p = new JPanel();
		// Ok runs the whole sequence through the listener attached below.
		wok = new JButton ("Ok");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The article lookup button; the layout places it beside the to-date row.
		wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Tra\u017ei artikal !");
		wartikli.setFocusPainted(true);

		// **************************************************************
		// Obrada
		// **************************************************************
		wok.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// ************************************************
				// Mora dati poruku da li je za sve ili za jedan artikl
				// ************************************************
				if (p_autom.trim().compareTo("AUTOM") != 0)
				{
					if (Integer.parseInt(w_sifart.getText().trim()) == 0)
					{
						String porukas = " Ho\u0107ete propustiti sre\u0111ivanje zaliha za sve artikli  !!!! \n  Trgovina = "
								+ p_trgovina + " !!!! \n " + " Potvrdi !" + "  \n " + "   ";
						if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con, args)) return;
					}
				}

				// greska stays true while the steps succeed. sredi_izlaz_z0 runs only if
				// sredi_izlaz returned true, and sredi_zap only if the latest result is true.
				// sredi_ulaz runs whenever its box is checked and replaces that result.
				boolean greska = true;
				if (w_izlaz.isSelected() && greska)
				{
					greska = sredi_izlaz();
				}
				if (w_izlaz.isSelected() && greska)
				{
					greska = sredi_izlaz_z0();
				}
				if (w_ulaz.isSelected())
				{
					greska = sredi_ulaz();
				}
				if (w_zap.isSelected() && greska)
				{
					greska = sredi_zap();
				}
				// ==============
				// Update Zaliha
				// ==============
				greska = update_zalihe();
				// ==============
				// Delete usluge
				// ==============
				greska = brisi_usluge();

				// ************************************************
				// progLog
				// ************************************************
				try
				{
					// Writes a run record with the scope, the OS user name and the last result; a
					// logging failure is printed and does not stop the run.
					Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "Mp36p01",  System.getProperty("user.name") + "  - GRESKA=" + greska);
				} catch (Exception aa)
				{
					aa.printStackTrace();
				}
				// **********************
				// JESI LI U AUTO MODU
				// **********************
				if (p_autom.trim().compareTo("AUTOM") == 0)
				{
					// System.exit ends the JVM right after the run. Because the constructor
					// triggers this through doClick, neither setVisible nor main_1 is reached in
					// automatic mode.
					Fun.MyDebug("izlazim automatika");
					System.exit(0);
				}

			} // end actionPerformed
		});
		// **************************************************************
		// Help
		// **************************************************************
		whelp.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent A)
			{
				// ------------------
				// Compose help file
				// ------------------
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} // end actionPerformed
		});

		// **************************************************************
		// Artikal
		// **************************************************************
		wartikli.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				// Nine slots hold the scope in 0-5, the operator in 6 and "0" in 7 and 8. The
				// program name set first in slot 6 is overwritten inside the try.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try
				{
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// The lookup is both constructed and started through its static main, with the
					// same parameters and the static p_artikal field.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					// Clears the status message once the lookup call returns.
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep)
				{
					ep.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// **************************************************************
		// Raspozicija komponenti na panelu
		// **************************************************************
		JPanel textControlsPane = new JPanel();

		// These three are added again by name further down, where Container.add first removes a
		// component from its current parent.
		textControlsPane.add(wl_datzal);
		textControlsPane.add(w_datzal);
		textControlsPane.add(poruka);

		// Each constraint ties an edge of a named component to another component's edge, or to the
		// form, plus an offset. The names must equal the strings given to add below; for example,
		// poruka is "por". Rows step down by the previous bottom plus 10, and the checkboxes and
		// fields line up on w_ulaz.left, which is 80 past the right edge of wl_ulaz.
		String[] constraints = {
				"wl_ulaz.top=form.top+40", "wl_ulaz.left=form.left+40",
				"w_ulaz.top=wl_ulaz.top", "w_ulaz.left=wl_ulaz.right+80",

				"wl_izlaz.top=wl_ulaz.bottom+10", "wl_izlaz.left=form.left+40",
				"w_izlaz.top=wl_izlaz.top", "w_izlaz.left=w_ulaz.left",

				"wl_zap.top=wl_izlaz.bottom+10", "wl_zap.left=form.left+40",
				"w_zap.top=wl_zap.top", "w_zap.left=w_ulaz.left",

				"l_zadnji_ulaz.top=wl_zap.bottom+10", "l_zadnji_ulaz.left=form.left+40",
				"w_zadnji_ulaz.top=l_zadnji_ulaz.top", "w_zadnji_ulaz.left=w_ulaz.left",

				"l_zadnji_izlaz.top=l_zadnji_ulaz.bottom+10", "l_zadnji_izlaz.left=form.left+40",
				"w_zadnji_izlaz.top=l_zadnji_izlaz.top", "w_zadnji_izlaz.left=w_ulaz.left",

				"l_ulaz_je_izlaz.top=l_zadnji_izlaz.bottom+10", "l_ulaz_je_izlaz.left=form.left+40",
				"w_ulaz_je_izlaz.top=l_ulaz_je_izlaz.top", "w_ulaz_je_izlaz.left=w_ulaz.left",

				"wl_stat.top=l_ulaz_je_izlaz.bottom+10", "wl_stat.left=form.left+40",
				"w_stat.top=wl_stat.top", "w_stat.left=w_ulaz.left",

				"wl_datzalod.top=wl_stat.bottom+10", "wl_datzalod.left=form.left+40",
				"w_datzalod.top=wl_datzalod.top", "w_datzalod.left=w_ulaz.left",

				"wl_datzal.top=wl_datzalod.bottom+10", "wl_datzal.left=form.left+40",
				"w_datzal.top=wl_datzal.top", "w_datzal.left=w_ulaz.left",

				"l_sifart.top=wl_datzal.bottom+15", "l_sifart.left=form.left+40",
				"w_sifart.top=l_sifart.top", "w_sifart.left=w_ulaz.left",

				"wartikli.top=wl_datzal.top-10", "wartikli.left=w_datzal.right+50",
				"por.bottom=wok.top-10", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.left=form.left+200",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// From here on, components must be added with a name for the constraints to place them.
		textControlsPane.setLayout(mfm);
		// Option pane
		textControlsPane.add("wl_ulaz", wl_ulaz);
		textControlsPane.add("w_ulaz", w_ulaz);
		textControlsPane.add("wl_izlaz", wl_izlaz);
		textControlsPane.add("w_izlaz", w_izlaz);
		textControlsPane.add("wl_zap", wl_zap);
		textControlsPane.add("w_zap", w_zap);
		textControlsPane.add("l_zadnji_ulaz", l_zadnji_ulaz);
		textControlsPane.add("w_zadnji_ulaz", w_zadnji_ulaz);
		textControlsPane.add("l_zadnji_izlaz", l_zadnji_izlaz);
		textControlsPane.add("w_zadnji_izlaz", w_zadnji_izlaz);
		textControlsPane.add("l_ulaz_je_izlaz", l_ulaz_je_izlaz);
		textControlsPane.add("w_ulaz_je_izlaz", w_ulaz_je_izlaz);
		textControlsPane.add("wl_stat", wl_stat);
		textControlsPane.add("w_stat", w_stat);
		textControlsPane.add("wl_datzalod", wl_datzalod);
		textControlsPane.add("w_datzalod", w_datzalod);
		textControlsPane.add("wl_datzal", wl_datzal);
		textControlsPane.add("w_datzal", w_datzal);

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("wartikli", wartikli);

		textControlsPane.add("por", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		// In automatic mode the run starts here, inside the constructor. The form is built first,
		// so the listener reads the fields' default values.
		if (p_autom.trim().compareTo("AUTOM") == 0)
		{ // automatika
			wok.doClick();
		}

	} // end konstruktora

	// ===================================================================
	// ===================================================================
	// ===================================================================

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

	// ===================================================================
	// ===================================================================
	// ===================================================================

	private boolean sredi_ulaz()
	{
		// Slots are positional, and slots 13, 14 and 17 onward stay empty.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		// Overwritten by p_operater inside the try, so slot 6 carries the operator.
		par[6] = "Mp36p01_22";

		try
		{
			par[6] = p_operater;
			par[7] = w_datzal.getText();
			par[8] = w_datzalod.getText();

			// A stored override takes precedence over the from-date field.
			if (p_autom_datod.trim().compareTo("") != 0)
			{
				par[8] = p_autom_datod.trim();
			}

			// par[9] is "1" when w_zadnji_ulaz is checked, and par[10] mirrors w_ulaz_je_izlaz the
			// same way.
			if (w_zadnji_ulaz.isSelected())
			{
				par[9] = "1";
			} else
			{
				par[9] = "0";
			}

			if (w_ulaz_je_izlaz.isSelected())
			{
				par[10] = "1";
			} else
			{
				par[10] = "0";
			}
			// Automatic runs send no_statistic, so AUTOM gives "1" and AUTOM1 gives "0".
			// Interactive runs send "0" when w_stat is checked and "1" when it is not.
			par[11] = no_statistic + "";
			if (p_autom.trim().compareTo("AUTOM") != 0)
			{
				if (w_stat.isSelected())
				{
					par[11] = "0";
				} else
				{
					par[11] = "1";
				}
			}

			// "0" here means no single article was chosen.
			par[12] = w_sifart.getText().trim();

			par[15] = p_primka;
			par[16] = p_artikal1;

			// Any exception, from this call or from filling the slots above, reports failure on
			// poruka and returns false; otherwise the step counts as done.
			Mp36p01_22 myprg = new Mp36p01_22();
			myprg.main(par);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ulaz obra\u0111en ! "));
			return true;
		} catch (Exception ep)
		{
			ep.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod obrade ulaza ! "));

		}
		return false;
	}

	// ======================================================================================

	private boolean sredi_izlaz()
	{
		// Uses the same slot layout as sredi_ulaz in a 26-slot array, except that par[9] follows
		// w_zadnji_izlaz and the work goes to Mp36p01_21.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp36p01_21";

		try
		{
			par[6] = p_operater;
			par[7] = w_datzal.getText();
			par[8] = w_datzalod.getText();
			if (p_autom_datod.trim().compareTo("") != 0)
				par[8] = p_autom_datod.trim();
			if (w_zadnji_izlaz.isSelected())
			{
				par[9] = "1";
			} else
			{
				par[9] = "0";
			}
			if (w_ulaz_je_izlaz.isSelected())
			{
				par[10] = "1";
			} else
			{
				par[10] = "0";
			}
			par[11] = no_statistic + "";
			if (p_autom.trim().compareTo("AUTOM") != 0)
			{
				if (w_stat.isSelected())
				{
					par[11] = "0";
				} else
				{
					par[11] = "1";
				}
			}
			par[12] = w_sifart.getText().trim();

			par[15] = p_primka;
			par[16] = p_artikal1;

			Mp36p01_21 myprg = new Mp36p01_21();
			myprg.main(par);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izlaz obra\u0111en ! "));
			return true;
		} catch (Exception ep)
		{
			ep.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod obrade izlaza ! "));
		}
		return false;
	}

	// ======================================================================================

	private boolean sredi_izlaz_z0()
	{
		// Builds exactly the parameters of sredi_izlaz and differs only in calling Mp36p01_211.
		// The Ok handler calls it only after sredi_izlaz returned true.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp36p01_21";

		try
		{
			par[6] = p_operater;
			par[7] = w_datzal.getText();
			par[8] = w_datzalod.getText();
			if (p_autom_datod.trim().compareTo("") != 0)
				par[8] = p_autom_datod.trim();
			if (w_zadnji_izlaz.isSelected())
			{
				par[9] = "1";
			} else
			{
				par[9] = "0";
			}
			if (w_ulaz_je_izlaz.isSelected())
			{
				par[10] = "1";
			} else
			{
				par[10] = "0";
			}
			par[11] = no_statistic + "";
			if (p_autom.trim().compareTo("AUTOM") != 0)
			{
				if (w_stat.isSelected())
				{
					par[11] = "0";
				} else
				{
					par[11] = "1";
				}
			}
			par[12] = w_sifart.getText().trim();

			par[15] = p_primka;
			par[16] = p_artikal1;

			Mp36p01_211 myprg = new Mp36p01_211();
			myprg.main(par);

			poruka.setForeground(Color.red);
			// Shows the same text as sredi_izlaz, so poruka does not tell the two apart.
			poruka.setText(Fun.Convert("Izlaz obra\u0111en ! "));
			return true;
		} catch (Exception ep)
		{
			ep.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod obrade izlaza ! "));
		}
		return false;
	}

	// ======================================================================================

	private boolean sredi_zap()
	{
		// Only the scope, operator, dates, article code and slots 15 and 16 are filled, so slots 9
		// to 11 stay empty for Mp36p01_23.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Mp36p01_23";
		try
		{
			par[6] = p_operater;
			par[7] = w_datzal.getText();
			par[8] = w_datzalod.getText();
			if (p_autom_datod.trim().compareTo("") != 0)
				par[8] = p_autom_datod.trim();

			par[12] = w_sifart.getText().trim();

			par[15] = p_primka;
			par[16] = p_artikal1;

			Mp36p01_23 myprg = new Mp36p01_23();
			myprg.main(par);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Zapisnici obra\u0111eni ! "));

			return true;
		} catch (Exception ep)
		{
			ep.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre{ka kod obrade zapisnika ! "));
		}
		return false;
	}

	// ======================================================================================
	// UPDATE inventurnu kolicinu u knjigama - bez obzira da li je otvorena
	// inventura ili nije
	// --------------------------------------------------------------------------------------

	private boolean update_zalihe()
	{
		int s_primka = 0;
		String sifart_filter = "";
		try
		{
			s_primka = Integer.parseInt(p_primka);
		} catch (Exception sqlf)
		{
			s_primka = 0;
		}
		if (s_primka > 0)
		{
			// ===============
			// Stavke primke
			// ===============
			String w_innn = "select t8.sifart  from tprista_mp t8 where  t8.poduzece = " + p_poduzece.trim() + " and "
					+ " t8.siftrg = " + p_trgovina.trim() + " and " + " t8.godpri = " + p_godina.trim() + " and "
					+ " t8.bropri = " + s_primka + "";

			sifart_filter = " and sifart in ( " + w_innn + " ) ";
		} else
		{
			sifart_filter = "";
		}
		int s_artikal = 0;
		// sifart_filter is emptied here and then set only from the article field.
		sifart_filter = "";
		try
		{
			// A nonzero code such as 1234 yields " and sifart in ( 1234 ) ". Zero or unparsable
			// text leaves every article of the store and year.
			s_artikal = Integer.parseInt(w_sifart.getText().trim());
			if (s_artikal != 0)
			{
				sifart_filter = " and sifart in ( " + s_artikal + " ) ";
			}
		} catch (Exception sqlf)
		{
			s_primka = 0;
		}
		try
		{
			// Adds kolinv into kolzal and vriinv into vrizal for each matching row, so running it
			// twice adds the inventory amounts twice.
			String sql = "update tzalihe_mp " + "set    kolzal = kolzal + kolinv  "
					+ " ,vrizal = vrizal + vriinv  " + " where poduzece = ?"
					+ " and  siftrg   = ?" + " and  godzal = ?" +
					sifart_filter;
			// Binds the scope as integers in the order poduzece, siftrg, godzal to match the
			// placeholders. The article filter is concatenated in, and parseInt above limits it to
			// a number.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.executeUpdate();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any failure a ROLLBACK WORK statement is sent, and errors from that are ignored.
			try
			{
				Statement stmt = con.createStatement();
				stmt.executeUpdate("ROLLBACK WORK");
				stmt.close();
			} catch (Exception e)
			{}
		}
		// Returns true even when the update failed.
		return true;
	}

	// --------------------------------------------------------------------------------------
	// delete usluge
	// --------------------------------------------------------------------------------------

	private boolean brisi_usluge()
	{

		try
		{
			// ambalaza = 'U' oznacava uslugu
			String sql = " delete from tzalihe_mp  where  poduzece = ?" + "   and  godzal  = "
					+ "?" + "   and  siftrg  = ?" + "   and  sifart in  " +
					"       ( select sifart from tartikli " + "        where poduzece = ?"
					+ "          and ambalaza = 'U' )";
			// The placeholder order differs from update_zalihe: the year comes second and the
			// store third. The company is bound twice, once for tzalihe_mp and once for the
			// tartikli subquery.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
			stmt_read.setInt(4, Integer.parseInt(p_poduzece.trim()));
			// Removes the stock rows of every such article in the store and year, whatever the
			// article field holds.
			stmt_read.executeUpdate();
			stmt_read.close();

			return true;

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returned only after an exception, which is printed.
		return false;
	}

	// ===================================================================================================
	// ===================================================================================================
	// ===================================================================================================
	public void main_1(String[] args)
	{

		// *******************************
		// Parameters
		// *******************************
		p_poduzece = args[0];
		// Repeats the argument and settings reading of the constructor and opens another
		// connection into the static con before building the frame that is shown.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// ====================
		// Procita INI
		// ====================
		try
		{
			IniXml.IniXml(); // Read Init data from file INIXml
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}
		// ====================
		// Read INI
		// ====================
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// *****************************************************
		// Obtain connection
		// *****************************************************
		try
		{
			// *****************************************************
			// Load database driver if not already loaded
			// *****************************************************
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// ********************************************
			// Get a connection
			// ********************************************
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The new frame reads the settings and connects again, so con ends up holding this frame's
		// connection, the one the closing listener closes.
		frame = new Mp36p01(args);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				try
				{

					// Closes the shared connection when the window is closed; a failure is only
					// printed.
					con.close();

				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true); // Show the JFrame window.
	} // End of MAIN main.

	// ========================================================================================
	// ========================================================================================
	// ========================================================================================
	public static void main(String[] args)
	{
		// m is used only to reach main_1 and is never shown. In automatic mode its constructor
		// already runs the job and exits, so main_1 is not reached.
		Mp36p01 m = new Mp36p01(args);
		m.main_1(args);

	}
}
