/*
 * Builds a Swing window that collects a date range and a warehouse range, then passes them with
 * the eight startup arguments to Vp50p01_10.main as a positional string array. The constructor
 * loads settings through IniXml, opens a JDBC connection that the window listener closes when the
 * window closes, and sets the start date to the first of January of the working year. OK packs the
 * parameters and runs the report. Export first asks for a CSV path, stores it in outFile and sets
 * bcsv, then clicks OK in code so the same path runs with the file name added. bcsv, outFile and
 * bgreska are the state the two handlers share.
 */
package hr.obradex.mpvp.vp50p01;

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
import javax.swing.SwingUtilities;

public class Vp50p01_1 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Vp50p01_1.pdf.
	 */
	public String w_prghelp = "Vp50p01_1";

	public String helpDirectory="";
	public String databaseDirectory="";   
	public String sNameOfPdf="";
	public String acrobatpath="";  
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";

	/**
	 * Opened once in the constructor and closed only by the windowClosing listener; it stays null
	 * if the driver or connection step fails.
	 */
	public java.sql.Connection con;

	public String dateFormat="";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";		
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	JLabel poruka;
	Vp50p01_1 frame;

	String werrmsg="";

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
	 * Set by the export handler just before it clicks OK, and cleared by OK once it has read
	 * outFile, so a later plain OK runs without a CSV target.
	 */
	boolean bcsv=false;
	/**
	 * Reset at the start of every OK run and set only when the report call throws; the export
	 * handler reads it after doClick to decide whether to show its success message.
	 */
	boolean bgreska=false;
	String outFile="";
	/**
	 * args must hold at least eight entries in a fixed order; fewer throw
	 * ArrayIndexOutOfBoundsException, and a non-numeric args[0] or args[4] throws
	 * NumberFormatException below.
	 */
	public Vp50p01_1(String[] args) {
		super.setTitle("Rekapitulacija proizvodnje-prodaje");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];		
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// A failure here is only printed, and construction goes on with whatever IniXml.opcije
		// then returns.
		try {

			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije
		.get("helpDirectory", "N/A");

		this.databaseDirectory = IniXml.opcije.get(
		"databaseDirectory", "N/A");

		this.pdfDirectory = IniXml.opcije.get(
		"pdfDirectory", "N/A");

		this.acrobatpath = IniXml.opcije.get(
		"acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver",
		"N/A");

		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		this.dbUser = IniXml.opcije.get("dbUser", "N/A");

		this.dbPassword = IniXml.opcije.get(
		"dbPassword", "N/A");

		this.dateFormat = IniXml.opcije.get("dateFormat",
		"dd/MM/yyyy");



		try {
			String databaseDriverName = this.dbDriver;
			// Loads the driver class named in the settings so DriverManager can find it; any
			// failure is printed and con stays unset.
			Class.forName(databaseDriverName).newInstance();

			// Create a connection to the database
			this.con = DriverManager.getConnection(this.dbUrl,
					this.dbUser, this.dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());

		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// If connecting failed, con is null and the resulting exception is swallowed
					// by the empty catch, so closing the window still works.
					Vp50p01_1.this.con.close();
				} catch(Exception e1){}
			}
		});
		setSize(500, 250);
		Fun.center(this);

		// The pattern has no grouping separator, so 9999 shows as "9999" rather than "9,999" and
		// the text parses back to an integer.
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_grupa = new DecimalFormat("###0");

		//***TEXT I PAMETNI FIELD***
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got = new JFormattedTextField(f_sifskla);
		w_sifskla_vp = new JFormattedTextField(f_sifskla);
		w_grupa_got = new JFormattedTextField(f_grupa);
		w_grupa_vp = new JFormattedTextField(f_grupa);
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		w_sifskla_got.setValue(new Integer(1));
		// The defaults 1 to 9999 select the widest warehouse range unless the user narrows it.
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));
		
		// Start date defaults to 1 January of the working year
		GregorianCalendar dod =new GregorianCalendar();
		dod.setTime((Date)w_datumdo.getValue());
		// The day is set to 1 before the month and year change, so a day such as 31 can never roll
		// past a shorter month. Time of day is kept from the current date.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		
		// Only the year comes from p_godina, so the start date lands in the working year even when
		// that year is not the current one, while w_datumdo stays at today.
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo is built around its text field, with the width 15 and the company number
		// parsed from p_poduzece.
		Csifskla_got = new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
		Csifskla_vp = new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
		Cgrupa_got = new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
		Cgrupa_vp = new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));

		// **LABELE**
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladišta"));
		JLabel l_grupa_got = new JLabel(Fun.Convert("Vlastita proizvodnja "));
		JLabel l_grupa_vp = new JLabel(Fun.Convert("Veleprodaja "));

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

		// FOCUS
		w_datumod.requestFocusInWindow();

		// *** BUTTONI ***

		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(JLabel.CENTER);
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

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				bgreska=false;
				// A false result stops the run before any parameter is built, and bgreska stays
				// false.
				if (!ctrl_flds())
					return;

				// Twenty empty slots; the code below fills slots 0 to 12 and leaves the rest
				// empty.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p01_1";		

				try {			
					// Slots 6 to 11 take the fields' displayed text, formatted by dateFormat and
					// "###0", not their parsed values.
					par[6] = w_datumod.getText();
					par[7] = w_datumdo.getText();
					par[8] = w_sifskla_got.getText();
					par[9] = w_sifskla_vp.getText();
					par[10] = w_grupa_got.getText();
					par[11] = w_grupa_vp.getText();
					if (bcsv) {
						// A non-empty slot 12 carries the CSV target chosen in the export dialog;
						// an empty one means no file.
						par[12] = outFile;
					} else {
						par[12] = "";
					}
					// Cleared here so that only the click started by export writes a file.
					bcsv=false;
					Fun.MyDebug("stampammmmmm!!!");
					Vp50p01_10 myprg = new Vp50p01_10();
					// Runs synchronously on the event thread, so the handler waits for the report
					// call to return before it updates poruka.
					myprg.main(par);
					
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));

				} catch (Exception ep) {
					ep.printStackTrace();
					bgreska=true;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greska pri obradi"));
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Hiding and closing are queued with invokeLater, so they run after the current click
		// finishes.
		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				Runnable runner = new Runnable() {

					public void run() {

						frame.setVisible(false);
						// Sending WINDOW_CLOSING instead of disposing directly lets the listener
						// from the constructor close the database connection.
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));

					}

				};

				SwingUtilities.invokeLater(runner);
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// A one-element argument array holding the help PDF path for Fun.run.
				String[] ppp = { Vp50p01_1.this.helpDirectory + "/"
						+ Vp50p01_1.this.w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog  saveFile = new FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
				saveFile.setDirectory("c:\\");
				// The suggested name is "Rk", then the current date as six digits in day, month,
				// two-digit-year order, then ".csv".
				saveFile.setFile("Rk"+Fun.FormatDate(new Date(), "ddMMyy")+".csv");
				// The dialog is modal, so execution waits here until the user picks a file or
				// cancels.
				saveFile.show();
				saveFile.hide();

				// getFile returns null when the dialog is cancelled, and then nothing is exported.
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory()+saveFile.getFile();
				bcsv=true;
				// doClick calls the OK listener synchronously, so bgreska already holds that run's
				// result on the next line.
				wok.doClick();
				// The success message is set after doClick returns, unless the OK handler caught an
				// exception, and then overwrites whatever the OK handler left in poruka.
				if (bgreska)
					return;
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}

		});
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry places one named component relative to the form or to another named
		// component. Only components listed here and added below are shown.
		String[] constraints = {
				"l_datumod.top=form.top+40",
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

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" 


		};

		// setDebug(false) switches off the layout's debug mode.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		// Set the layout of the top-level content pane.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Add the widgets to the form container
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

		// The constraint-laid panel becomes the whole window content, replacing the default
		// content pane.
		setContentPane(textControlsPane);

	}

	private boolean clear_data() {
		
		

		return true;

	}
	
	private boolean ctrl_flds() {

		
		return true;
	}
	/**
	 * Expects the same eight positional arguments as the constructor and shows the window as soon
	 * as it is built.
	 */
	public static void main(String args[]) {

		Vp50p01_1 frm = new Vp50p01_1(args);
		frm.setVisible(true);
	}

}
