/*
 * A Swing parameter form for report 30. It reads path and database settings from IniXml, opens a
 * JDBC connection, and offers a date range and a from/to store range; each store field is paired
 * with a Tskladis_Combo. On OK the values go as a string array to Vt30p01_10.main. The export
 * handler sets bcsv and outFile and then clicks OK, so the same array also carries a CSV path. The
 * OK handler clears that flag again. Closing the window closes the connection, and the Izlaz
 * button takes that same closing path.
 */
package hr.obradex.vt.Vt30p01;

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

public class Vt30p01_1 extends MyJFrame {
	// Deklaracija varijabli za .ini file
	public String w_prghelp = "Vt30p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * The constructor fills these from IniXml. If loading the driver or connecting fails, the
	 * exception is only printed and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String dateFormat = "";
	/**
	 * These copy positional startup arguments 0 to 7. Arguments 0 to 5 are forwarded unchanged
	 * into slots 0 to 5 of the array sent to the report.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";
	JLabel poruka;
	Vt30p01_1 frame;
	String werrmsg = "";

	// Definicije na formi
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo, w_sifskla_got, w_sifskla_vp, 
			w_grupa_got, w_grupa_vp;
	public final Tskladis_Combo Csifskla_got, Csifskla_vp;	
	public Trobgrup_Combo Cgrupa_got, Cgrupa_vp;
	/**
	 * The export handler sets bcsv and outFile. The OK handler reads bcsv and resets it, so
	 * outFile is passed only on the OK run that export triggers.
	 */
	boolean bcsv = false;
	String outFile = "";

	/**
	 * args needs at least eight elements, or the lines below throw ArrayIndexOutOfBoundsException.
	 * p_godina and p_poduzece must parse as integers, or NumberFormatException is thrown before
	 * the form is built.
	 */
	public Vt30p01_1(String args[]) {
		super.setTitle("30 - NEOBVEZNA PREVENTIVNA CIJEPLJENJA PSI");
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
			// Load the options before any lookup below. A failure is only printed. In each get
			// call, the second argument is the value used when the key is absent.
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
		// The same date pattern drives parsing and display for both date fields.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// DB konekcija
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// WINDOW_CLOSING is the one place the connection is closed. Any exception is swallowed,
		// including the one from a null con.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ep) {
				}
			}
		});

		setSize(500, 250);
		Fun.center(this);

		// Elementi na ekranu
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");
		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// Default store range is 1 to 9999, which the OK handler passes on as the texts "1" and
		// "9999".
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// The start date is derived from today: keep the time of day, set day 1, month 0 (January)
		// and year p_godina. The result is 1 January of the startup year, while the end date stays
		// today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Combo elementi na ekranu
		Csifskla_got = new Tskladis_Combo(w_sifskla_got, 15, Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp, 15, Integer.parseInt(p_poduzece));
		
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got, 15, Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp, 15, Integer.parseInt(p_poduzece));
		
		// identifikacija objekata na ekranu
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));		
		
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));		
		
		// Lable za objekte
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifskla_got.setLabelFor(w_sifskla_got);
		l_sifskla_vp.setLabelFor(w_sifskla_vp);
		// Tool tip za objekte
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
		// Duljina atributa
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);
		w_datumod.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// New Panel
		JPanel textControlsPane = new JPanel();
		// Dugmad
		JButton wok = new JButton("OK");
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// mnemonici
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E);

		// The OK handler builds a 20-slot array of empty strings and fills only slots 0 to 12.
		// ctrl_flds decides whether it proceeds.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				boolean fgrsve = ctrl_flds();
				if (fgrsve) /* sve grupe su ispravne */{
					String p2[] = { "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "","", "", "", "" };
					p2[0] = p_poduzece;
					p2[1] = p_nivo;
					p2[2] = p_skladiste;
					p2[3] = p_trgovina;
					p2[4] = p_godina;
					p2[5] = p_status;
					p2[6] = "Mp38p01_1";
					try {
						// Slots 6 to 11 take the fields' displayed text, not their parsed values.
						// The dates therefore arrive already formatted with dateFormat.
						p2[6] = w_datumod.getText();
						p2[7] = w_datumdo.getText();
						p2[8] = w_sifskla_got.getText();
						p2[9] = w_sifskla_vp.getText();
						p2[10] = w_grupa_got.getText();
						p2[11] = w_grupa_vp.getText();
						// Slot 12 holds the CSV path only when export started this run, and the
						// empty string otherwise. Resetting bcsv makes the next plain OK a normal
						// run.
						if (bcsv)
							p2[12] = outFile;
						else
							p2[12] = "";
						bcsv = false;
						Fun.MyDebug("stampammmmmm!!!");
						// The report runs synchronously on the event thread. Its exceptions are
						// caught and printed, and the form stays open.
						Vt30p01_10 myprg = new Vt30p01_10();
						myprg.main(p2);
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
				// Hiding first and then dispatching WINDOW_CLOSING lets the listener above close
				// the connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {

						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String p2[] = { "" };
				p2[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					// Call PDF file
					Fun.run(p2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The export handler prepares the output file path and then reuses the OK path.
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),
						FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// Suggested name: "Rk" + today as ddMMyy + ".csv".
				saveFile.setFile("Rk" + Fun.FormatDate(new java.util.Date(), "ddMMyy") + ".csv");
				if (saveFile.getFile() == null) {
					return;
				}
				// The directory and file name are concatenated directly. This relies on the
				// directory string ending in a separator, as "c:\\" does.
				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				// doClick runs the OK handler before it returns, so bcsv is still true when that
				// handler reads it. The message set afterwards replaces the one the OK handler
				// wrote.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});
		// The button is hidden but still added and laid out, because the constraints place wok
		// relative to wexport.left.
		wexport.setVisible(false);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Panel Label Text Button Priln
		String constraints[] = { 
				"l_datumod.top=form.top+40","l_datumod.left=form.left+80", 
				"w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",
				"l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20", 
				"w_datumdo.top=l_datumod.top","w_datumdo.left=l_datumdo.right+20",
				"l_sifskla_got.top=l_datumod.bottom+10","l_sifskla_got.left=form.left+20", 
				"w_sifskla_got.top=l_sifskla_got.top","w_sifskla_got.left=l_sifskla_got.right+20", 
				"Csifskla_got.top=w_sifskla_got.top","Csifskla_got.left=w_sifskla_got.right+20", 
				"l_sifskla_vp.top=l_sifskla_got.bottom+10","l_sifskla_vp.left=form.left+20", 
				"w_sifskla_vp.top=l_sifskla_vp.top","w_sifskla_vp.left=w_sifskla_got.left", 
				"Csifskla_vp.top=w_sifskla_vp.top", "Csifskla_vp.left=w_sifskla_vp.right+20",
				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8","wok.right=wexport.left-4",
				"wexport.bottom=form.bottom-8","wexport.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.right=form.hcenter+40",
				"wizlaz.bottom=wok.bottom","wizlaz.top=wok.top","wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom","whelp.top=wok.top","whelp.left=wizlaz.right+4"
				};

		// Each constraint reads "name.edge=ref.edge±offset". The names must match the keys passed
		// to add() below, so renaming a component means updating both places.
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
		
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);
		setContentPane(textControlsPane);

	}

	/**
	 * Always returns true and changes no field.
	 */
	private boolean clear_data() {
		return true;
	}

	/**
	 * Always returns true, so OK never stops on validation.
	 */
	private boolean ctrl_flds() {
		boolean var_return = true;
		return var_return;
	}

	// inicijalni ekran
	public static void main(String args[]) {
		Vt30p01_1 frm = new Vt30p01_1(args);
		frm.setVisible(true);
	}

}
