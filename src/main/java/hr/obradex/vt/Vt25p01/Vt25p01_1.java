/*
 * A Swing form collects a date range and a warehouse range, then passes them, with the session
 * values it was started with, to Vt25p01_10.main as a 20-slot string array. The constructor reads
 * the eight launch arguments, loads settings through IniXml, opens a JDBC connection, and builds
 * and lays out the fields. The OK handler is the single path to the report. The hidden export
 * button stores a file name in outFile, sets bcsv, and clicks OK, so the same path also carries
 * the file name. Closing the window closes the connection.
 */
package hr.obradex.vt.Vt25p01;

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
 * The p_ fields hold the launch arguments by position and are copied unchanged into the first six
 * slots of the report parameters.
 */
public class Vt25p01_1 extends MyJFrame {
	// global vars
	public String w_prghelp = "Vt25p01_1";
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
	 * Stays null if loading the driver or connecting fails, because the constructor only prints
	 * the exception.
	 */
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

	// attributes
	JLabel poruka;
	/**
	 * Refers to the form itself, so the anonymous listeners can reach it where this would mean the
	 * listener.
	 */
	Vt25p01_1 frame;
	String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla_got;
	public JFormattedTextField w_sifskla_vp;
	public JFormattedTextField w_grupa_got;
	public JFormattedTextField w_grupa_vp;

	public final Tskladis_Combo Csifskla_got, Csifskla_vp;
	public  Trobgrup_Combo Cgrupa_got, Cgrupa_vp;
	/**
	 * Set only by the export handler and cleared by the OK handler on each run, so a later plain
	 * OK goes back to an empty file name.
	 */
	boolean bcsv = false;

	/**
	 * Holds the directory plus the file name from the save dialog. It is read only while bcsv is
	 * true.
	 */
	String outFile = "";

	/**
	 * Needs at least eight arguments, or reading args throws. p_poduzece and p_godina must parse
	 * as integers, because they are parsed further down without a check.
	 */
	public Vt25p01_1(String[] args) {
		super.setTitle("25 - NEWCASTEL");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		try {
			// A settings load failure is only printed, and construction carries on with the
			// lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}

		// define global constant values
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// One pattern formats both date fields. Their text is passed on as it is, so the report
		// side receives dates in this same pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// create db connection
		try {
			String databaseDriverName = dbDriver;
			// If either step throws, the exception is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // end catch

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any failure here is swallowed, including the null connection left by a
					// failed connect.
					con.close(); // zatvori konekciju sa bazom
				} catch (Exception e1) {
				}
			}
		});

		setSize(500, 250);
		Fun.center(this);

		// The pattern ###0 has no grouping separator, so 9999 shows and is sent as 9999 rather
		// than 9,999.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);

		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The default warehouse range is 1 to 9999.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));

		// The group codes start at 0 and travel in par[10] and par[11].
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));
		// Builds the start date from today's date and time: the day becomes 1, the month January,
		// and the year p_godina. With a p_godina one year back, the start is 1 January of that
		// year at the current time of day, while the end stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue()); // do datuma

		// od datuma = 1. siječnja zadane godine
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Each combo is built around its own text field and given the company number parsed from
		// p_poduzece.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));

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


		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		w_datumod.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		// Success messages use dark green, and the OK handler switches the colour to red.
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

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

		// The handler runs only when ctrl_flds returns true. It then fills par in a fixed slot
		// order that the receiving program reads by position.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_flds()) {
				} else {
					return;
				}

				// Twenty slots are created. Slots 0 to 12 are filled and the rest stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is overwritten at once by the start-date text inside the try, so slot
				// 6 ends up holding the date.
				par[6] = "Mp38p01_1";

				try {

					// The raw field text is sent, not the parsed value, so the report side must
					// parse it itself.
					par[6] = w_datumod.getText();
					par[7] = w_datumdo.getText();
					par[8] = w_sifskla_got.getText();
					par[9] = w_sifskla_vp.getText();
					par[10] = w_grupa_got.getText();
					par[11] = w_grupa_vp.getText();

					// prazno ime datoteke = ispis, inače izvoz u CSV
					if (bcsv) {
						par[12] = outFile;
					} else {
						par[12] = "";

					}
					// The flag is reset before the report runs, so the export state never outlives
					// this single call, even if the call throws.
					bcsv = false;
					Fun.MyDebug("stampammmmmm!!!");
					Vt25p01_10 myprg = new Vt25p01_10();

					myprg.main(par);

					poruka.setForeground(Color.red);
					// The message line is set back to blanks after the report returns. Any
					// exception goes to the catch and only prints.
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();

				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// clear_data returns true and changes no field.
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The form is hidden first. The dispatched WINDOW_CLOSING then reaches the
				// listener that closes the connection.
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
			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Vt25p01_1.pdf by passing a one-element array to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame, Fun
						.Convert("Rekapitulacija na disketu"),
						FileDialog.SAVE);
				// The suggested name is Rk, then today's date as six ddMMyy digits, then .csv,
				// placed in the c:\ directory.
				saveFile.setDirectory("c:\\");
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(),"ddMMyy") + ".csv");

				if (saveFile.getFile() == null) {
					return;
				}

				// The directory string is joined directly to the file name, so it must end with a
				// separator.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the OK handler synchronously, so that handler sees bcsv and outFile
				// as set here.
				wok.doClick();

				// This message is set after doClick returns and replaces the blanks the OK handler
				// left.
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

			}

		});

		// The export button stays in the panel although hidden, because the wok constraint anchors
		// OK to its left edge.
		wexport.setVisible(false);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);

		// Specify the position of child components using XmFormLayout
		// constraints

		por.setPreferredSize(new Dimension(590, 20));
		// setPreferredSize defines the size of the object
		// setSize will probably do nothing here since its size will be given by
		// the
		// layout manager

		String[] constraints = { "l_datumod.top=form.top+40",
				"l_datumod.left=form.left+80", "w_datumod.top=l_datumod.top",
				"w_datumod.left=l_datumod.right+20", "l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20","w_datumdo.top=l_datumod.top",
				"w_datumdo.left=l_datumdo.right+20","l_sifskla_got.top=l_datumod.bottom+10",
				"l_sifskla_got.left=form.left+20","w_sifskla_got.top=l_sifskla_got.top",
				"w_sifskla_got.left=l_sifskla_got.right+20","Csifskla_got.top=w_sifskla_got.top", 
				"Csifskla_got.left=w_sifskla_got.right+20",
				"l_sifskla_vp.top=l_sifskla_got.bottom+10",
				"l_sifskla_vp.left=form.left+20","w_sifskla_vp.top=l_sifskla_vp.top",
				"w_sifskla_vp.left=w_sifskla_got.left","Csifskla_vp.top=w_sifskla_vp.top", 
				"Csifskla_vp.left=w_sifskla_vp.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",


				"wok.bottom=form.bottom-8", "wok.right=wexport.left-4",
				"wexport.bottom=form.bottom-8", "wexport.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter+40",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };
		// The constraint names must match the names given to add below. The group fields and their
		// combos are not added, so they take no place in the layout.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifskla_got", l_sifskla_got);
		textControlsPane.add("w_sifskla_got",w_sifskla_got);
		textControlsPane.add("Csifskla_got",Csifskla_got);
		textControlsPane.add("l_sifskla_vp",l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp",w_sifskla_vp);
		textControlsPane.add("Csifskla_vp",Csifskla_vp);

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);


		setContentPane(textControlsPane);

	} // ***************** konstruktor

	private boolean clear_data() {

		return true;
	}

	/**
	 * Accepts every input, so the OK handler never stops at validation.
	 */
	private boolean ctrl_flds() {

	
		return true;
	}
	/******************************************************************************************/
	public static void main(String[] args) {
		// The arguments are read in this order: company, level, warehouse, shop, year, status,
		// operator and code.
		Vt25p01_1 frm = new Vt25p01_1(args);
		frm.setVisible(true);

	}
}
