/*
 * Shows a parameter dialog for a report and passes its values on to Vt32p01_10. The constructor
 * reads the eight launch arguments, loads settings through IniXml, opens one JDBC connection and
 * then builds the fields, buttons and form layout. OK packs the settings and field texts into a
 * 20-slot string array and calls Vt32p01_10.main with it. The export button sets bcsv and outFile
 * and then clicks OK, so the same path also carries an output file name. Clear, Izlaz and Pomo}
 * call clear_data, close the window and open a help PDF.
 */
package hr.obradex.vt.Vt32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame that owns the connection, the filter fields and the button listeners; all listeners are
 * anonymous classes that read and write its fields.
 */
public class Vt32p01_1 extends MyJFrame {
	// pou*ivane globalne varijable
	public String w_prghelp = "Vt32p01_1";
	// directory podaci
	public String helpDirectory = "";
	/**
	 * Settings read from IniXml in the constructor; any key that is not found gets "N/A".
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// parametri za bazu
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed.
	 */
	public Connection con;
	public String dateFormat = "";
	// kljucni podaci
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	/**
	 * Status line under the form: green after an export, red after a normal OK run.
	 */
	JLabel poruka;
	/**
	 * Holds this frame so the anonymous listeners can use it as the dialog owner and as the target
	 * of the close event.
	 */
	Vt32p01_1 frame;
	String werrmsg = "";
	// polja
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;

	/**
	 * Set only by the export listener just before it clicks OK; the OK listener reads it and then
	 * sets it back to false, so a later plain OK writes no file.
	 */
	boolean bcsv = false;
	/**
	 * Full path chosen for export, passed to the report as par[12] only while bcsv is true.
	 */
	String outFile = "";

	// Constructor
	@SuppressWarnings("serial")
	public Vt32p01_1(String[] args) {
		// Needs at least eight arguments: args[0] to args[7] are read with no length check, so
		// fewer throw ArrayIndexOutOfBoundsException before the window exists.
		super.setTitle("32 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA GOVEDA");
		frame = this;
		// kljucni podaci
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// u*itati ini.xml
		try {
			// Loads the settings before opcije is read; a failure here is only printed and
			// construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// dohvati parametre iz IniXml
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Both date fields below are parsed and shown with this pattern, "dd/MM/yyyy" when the key
		// is missing.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// ****************************************************************************************
		// Spajanje na bazu
		// ****************************************************************************************
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings by reflection before DriverManager is
			// asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ****************************************************************************************
		// Listener za zatvaranje prozora
		// ****************************************************************************************
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// When con is null this throws NullPointerException, which the empty catch
					// swallows, so closing works even with no connection.
					con.close();
				} catch (Exception ex) {
				}
			}
		});
		// velicina i pozicija prozora
		setSize(500, 250);
		Fun.center(this);
		// definiraj formate

		DecimalFormat f_sifskla = new DecimalFormat("###0");
		// "###0" gives whole numbers with no grouping separator, so 9999 is shown as 9999 and not
		// 9,999.
		DecimalFormat f_grupa = new DecimalFormat("###0");

		// Each date field gets its own SimpleDateFormat, so the two fields share no parser.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// Default store range is 1 to 9999; both group fields start at 0.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// defaultne vrijednosti u filter
		// datum od je prvi dan zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from today's date and time in w_datumdo, then sets day 1, month 0 (January) and
		// the year from p_godina; the time of day is kept from the current moment.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		// A non-numeric p_godina throws NumberFormatException here and stops the constructor.
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		// The computed start of the year replaces the today value set on w_datumod a few lines
		// earlier.
		w_datumod.setValue(odset);

		// Each combo gets its own text field, the number 15 and the parsed p_poduzece.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer
				.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer
				.parseInt(p_poduzece));

		// The group fields and their combos are never added to the panel, so par[10] and par[11]
		// keep the initial 0 unless code changes them.
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer
				.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer
				.parseInt(p_poduzece));

		// labels
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladi\u0161ta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladi\u0161ta"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
		// Column counts set only the preferred width of each field, not how many characters it
		// accepts.
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);
		// Asked before the frame is shown or the field is added to a panel.
		w_datumod.requestFocusInWindow();

		// ****************************************************************************************
		// poruka
		// ****************************************************************************************
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Darker green is the success colour; OK switches it to red and export sets it back.
		poruka.setForeground(Color.green.darker());

		// ****************************************************************************************
		// panel za tekstualne podatke
		// ****************************************************************************************
		JPanel textControlsPane = new JPanel();

		// ************************************************************************************************************************
		// Gumbi
		// ***********************************************************************************************************************
		JButton wok = new JButton("OK");
		// Mnemonics set below: O, C, I, H and E, for Alt+key activation.
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		// akcije na gumbima
		// ***************************************************************************************************************************************
		// Action listener za gumb OK
		// ***************************************************************************************************************************************
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any old message before the check and the report run.
				poruka.setText(" ");
				// kontrole podataka
				if (ctrl_flds()) {
					// **************************************************************************************************************************
					// pripremi parametre za Vt32p01_10
					// **************************************************************************************************************************
					String[] par = { "", "", "", "", "", "", "", "", "", "", "",
							"", "", "", "", "", "", "", "", "" };
					// Slots 0 to 5 pass the launch settings through unchanged; slots 13 to 19 stay
					// empty strings.
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vt32p01_1";
					try {
						// Field texts are passed as shown on screen, so the dates use the
						// dateFormat pattern and the numbers have no grouping.
						par[6] = w_datumod.getText(); // datum od
						par[7] = w_datumdo.getText(); // datum do
						par[8] = w_sifskla_got.getText(); // od skladista
						par[9] = w_sifskla_vp.getText(); // do skladista
						par[10] = w_grupa_got.getText(); // ograni%enje za
															// vlastittu
						// proizvodnju
						par[11] = w_grupa_vp.getText(); // grupa podataka za
														// VP

						if (bcsv)
							par[12] = outFile;
						else
							par[12] = "";
						// Reset straight after use, so each export click sends a file name on
						// exactly one OK run.
						bcsv = false;

						Fun.MyDebug("stampammmmmm!!!");
						// Runs in the event thread; any exception from the report is only printed
						// and the dialog stays open.
						Vt32p01_10 myprg = new Vt32p01_10();
						myprg.main(par);

						// Red colour with a blank text, so after a normal run no visible message
						// is left.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		// * **************************************************************************************************************************
		// * Action listener za gumb Cancel
		// * **************************************************************************************************************************
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear_data returns true without changing any field, so Clear leaves the form as
				// it is.
				clear_data();

			}
		});

		// * **************************************************************************************************************************
		// * Action listener za gumb Izlaz
		// * **************************************************************************************************************************
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to a later event-thread turn; hiding comes first and then the closing
				// event runs the listener that closes con.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// *
		// **************************************************************************************************************************
		// Action listener za gumb Help
		// *
		// **************************************************************************************************************************
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Path is helpDirectory, a slash and w_prghelp with ".pdf" added; with no
				// helpDirectory key it becomes "N/A/Vt32p01_1.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// * **************************************************************************************************************************
		// * Action listener za gumb Export u CSV
		// * **************************************************************************************************************************
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Save-mode dialog owned by this frame; the directory and file name below are set
				// as its defaults.
				FileDialog saveFile = new FileDialog(frame, Fun
						.Convert("Rekapitulacija na disketu"),
						FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// Default name is "Rk", today's date as ddMMyy and ".csv".
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy")
						+ ".csv");
				// A null file name means no file is chosen; export then stops with bcsv and
				// outFile unchanged.
				if (saveFile.getFile() == null) {
					return;
				}
				// getDirectory supplies the trailing separator, so the two strings are joined
				// directly.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// bcsv and outFile must be set before this call: doClick runs the OK listener at
				// once, which reads them, sends the file name as par[12] and clears bcsv.
				wok.doClick();
				// Runs after OK returns and replaces OK's red blank with the green saved message.
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun
						.Convert("Podaci uspje{no snimljeni"));

			}
		});
		// Export starts hidden, but it stays in the panel because wok's right edge is placed
		// relative to wexport in the constraints.
		wexport.setVisible(false);

		// ****************************************************************************************
		// poruke
		// ****************************************************************************************
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed preferred height of 20 keeps the message row from collapsing while the label shows
		// only a space.
		por.setPreferredSize(new Dimension(590, 20));

		// ****************************************************************************************
		// Raspored kontrola na panelu
		// ****************************************************************************************

		String constraints[] = {
				// datumi
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+80",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",

				// skladista
				"l_sifskla_got.top=l_datumod.bottom+10",
				"l_sifskla_got.left=form.left+20",
				"w_sifskla_got.top=l_sifskla_got.top",
				"w_sifskla_got.left=l_sifskla_got.right+20",
				"Csifskla_got.top=w_sifskla_got.top",
				"Csifskla_got.left=w_sifskla_got.right+20",
				"l_sifskla_vp.top=l_sifskla_got.bottom+10",
				"l_sifskla_vp.left=form.left+20",
				"w_sifskla_vp.top=l_sifskla_vp.top",
				"w_sifskla_vp.left=w_sifskla_got.left",
				"Csifskla_vp.top=w_sifskla_vp.top",
				"Csifskla_vp.left=w_sifskla_vp.right+20",

				// poruka
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				// OK, CAncel, IZlaz, pOmo}
				"wok.bottom=form.bottom-8", "wok.right=wexport.left-4",
				"wexport.bottom=form.bottom-8",
				"wexport.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter+40", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4", };

		// Every name on the left or right of a constraint must match a name given to
		// textControlsPane.add, with form meaning the panel itself.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		// The layout must be set before the components are added so that each name is registered
		// with it.
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// dodaj u panel
		textControlsPane.add("l_datumod", l_datumod);
		// Add order does not decide placement; the constraints do.
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifskla_got", l_sifskla_got);
		textControlsPane.add("w_sifskla_got", w_sifskla_got);
		textControlsPane.add("Csifskla_got", Csifskla_got);
		textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
		textControlsPane.add("Csifskla_vp", Csifskla_vp);

		// poruka i gumbi
		textControlsPane.add("por", por);
		// por is placed above wcancel, so wcancel's position also fixes where the message line
		// sits.
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);

		// uklju*i panel u prozor
		setContentPane(textControlsPane);
	}

	// ****************************************************************************************
	// clear
	// ****************************************************************************************
	private boolean clear_data() {
		// Returns true and changes no field.
		return true;
	}

	// ****************************************************************************************
	// kontrole
	// ****************************************************************************************
	private boolean ctrl_flds() {
		// Returns true for any input, so the OK listener never stops at this check.
		return true;
	}

	// ****************************************************************************************
	// Main
	// ****************************************************************************************
	public static void main(String args[]) {
		// Passes the command-line arguments unchanged; the same eight-argument rule as in the
		// constructor applies.
		Vt32p01_1 frm = new Vt32p01_1(args);
		frm.setVisible(true);
	}
}
