/*
 * Shows a small filter window for one report, collects a date range and a storage range, and
 * passes them with the session parameters as a string array to Vt33p01_10.main. The constructor
 * reads its settings through IniXml, opens one JDBC connection that stays open while the window
 * lives, builds the fields and buttons, and places them with XmFormLayout. The OK handler is where
 * input is gathered and handed on. The hidden export button reuses it: it sets the bcsv and
 * outFile fields first and then clicks OK. Closing the window closes the connection.
 */
package hr.obradex.vt.Vt33p01;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Holds the window state. The p_ fields come from the launch arguments and the db and directory
 * fields come from the ini settings, both filled in once by the constructor.
 */
public class Vt33p01_1 extends MyJFrame {
	/**
	 * Base name of the help file; the help button opens helpDirectory/Vt33p01_1.pdf.
	 */
	public String w_prghelp = "Vt33p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String dateFormat = "";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;
	Vt33p01_1 frame;
	String werrmsg = "";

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
	 * Hand-off between the export and OK handlers: export sets both, OK copies outFile into
	 * par[12] only when bcsv is true, then clears bcsv.
	 */
	boolean bcsv = false;
	String outFile = "";

	/**
	 * args must hold at least eight entries in the order company, level, storage, shop, year,
	 * status, operator, code. args[0] and args[4] must parse as integers, or Integer.parseInt
	 * throws before the window is built.
	 */
	public Vt33p01_1(String[] args) {
		super.setTitle("33 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA -OVCE I KOZE");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// Read settings from ini file
		try {
			// A failure here is only printed, so the getters below then fall back to their
			// defaults ("N/A", or dd/MM/yyyy for the date format).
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

		try {
			String databaseDriverName = dbDriver;
			// If the driver or the connection fails, the error is printed and con stays null; the
			// window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} // end try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch

		// Closes the connection when the window closes; when con is null the exception is
		// swallowed by the empty catch.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}

		});
		setSize(500, 250);
		Fun.center(this);

		// THESE formatted text fields are useful for controlling user input & data type conversion:

		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");

		// Both date fields parse and display with the configured dateFormat, so the text later
		// handed to the report is in that format.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		// Storage defaults 1 to 9999 span the whole range; the "###0" format has no grouping, so
		// 9999 shows as "9999", not "9,999".
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));

		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// SET DEFAULT datum od to first of year
		// SET DEFAULT datum do to today
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is bound to its text field and given the company number parsed from args[0].
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer
				.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15,
				Integer.parseInt(p_poduzece));

		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15,
				Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15,
				Integer.parseInt(p_poduzece));

		// Labels to identify the fields

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));

		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);

		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		w_datumod.requestFocusInWindow();

		// Add a label for messages
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// Lay out the text controls and the labels.

		JPanel textControlsPane = new JPanel();

		// The Clear button shows the label "Clear" but is named wcancel, and the layout
		// constraints refer to it by that name.
		JButton wok = new JButton("OK");
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_flds always returns true, so every OK click reaches the report call.
				if (ctrl_flds()) {
					// Display the list program
					String[] par = {"", "", "", "", "", "", "", "", "", "", "","", "", "", "","", "", "", "", ""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vt33p01_1";
					try {
						// Each value is the field's current text, not its committed value, so text
						// typed but not yet committed is passed as typed.
						par[6] = ((JFormattedTextField) w_datumod).getText();
						par[7] = ((JFormattedTextField) w_datumdo).getText();
						par[8] = ((JFormattedTextField) w_sifskla_got).getText();
						par[9] = ((JFormattedTextField) w_sifskla_vp).getText();

						// The group fields and their combos are never added to the panel, so these
						// slots carry the text of their initial value, "0".
						par[10] = ((JFormattedTextField) w_grupa_got).getText();
						par[11] = ((JFormattedTextField) w_grupa_vp).getText();

						if (bcsv) {
							par[12] = outFile;
						} else {
							par[12] = "";
						}
						// Reset so a later plain OK click sends an empty file name in par[12].
						bcsv = false;
						Fun.MyDebug("stampammmmmm!!!");
						// The report program is started in the same process by calling its main
						// directly, not in a separate process.
						Vt33p01_10 myprg = new Vt33p01_10();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred to the event queue; hides the frame, then fires WINDOW_CLOSING so the
				// listener above closes the connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Single-element argument array handed to Fun.run with the help PDF path.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy")
						+ ".csv");
				// getFile is null only when no file name is set; the setFile call above normally
				// supplies one of the form Rk plus ddMMyy plus .csv.
				if (saveFile.getFile() == null) {
					return;
				}
				// Directory and file name are joined directly; getDirectory is expected to end
				// with a separator, as for the preset "c:\".
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// Runs the OK handler synchronously, so the success message below is set after the
				// report call returns, even if that call failed and only printed its error.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		// The export path stays in place but the button is not shown, so it can only run through
		// code.
		wexport.setVisible(false);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint names components by the keys given to textControlsPane.add below; a key
		// must match exactly or that anchor cannot be resolved. The date row is offset 80 from the
		// left while the storage rows start at 20.
		String[] constraints = {"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+80",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20",

				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20",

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

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wexport.left-4",

				"wexport.bottom=form.bottom-8",
				"wexport.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter+40",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4"};
		// Debug output of the layout is switched off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifskla_got", l_sifskla_got);
		textControlsPane.add("w_sifskla_got", w_sifskla_got);
		textControlsPane.add("Csifskla_got", Csifskla_got);
		textControlsPane.add("l_sifskla_vp", l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp", w_sifskla_vp);
		textControlsPane.add("Csifskla_vp", Csifskla_vp);

		// "por" holds the message label and is anchored just above the button row through
		// wcancel.top.
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);
		setContentPane(textControlsPane);

	}

	/**
	 * Returns true without changing any field, so Clear leaves the inputs as they are.
	 */
	private boolean clear_data() {
		return true;
	}

	/**
	 * Performs no checks and always returns true.
	 */
	private boolean ctrl_flds() {
		return true;
	}

	/**
	 * The launch arguments go straight to the constructor, which requires the eight-entry layout
	 * described there.
	 */
	public static void main(String[] args) {
		Vt33p01_1 frm = new Vt33p01_1(args);
		frm.setVisible(true);
	}
}
