/*
 * Shows a Swing form that collects an account range, a date range and three report options, then
 * passes them in a 17-slot string array to Vp80p03_1.main for printing. The constructor reads
 * seven positional arguments, loads settings through IniXml and opens one JDBC connection, which
 * the window-closing handler closes. It then lays out the form with named XmFormLayout constraints
 * and wires three buttons. Print copies the form state into the array, Exit raises a
 * window-closing event so the connection is closed through the same handler, and Help opens a PDF
 * through Fun.run.
 */
package hr.obradex.mpvp.vp80p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class Vp80p03 extends MyJFrame {

    /**
     * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    String w_prghelp = "Vp80p03";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Opened once in the constructor and closed only by the windowClosing handler; if opening
	 * fails it stays null.
	 */
	public Connection con;
	JFrame frame;

	/**
	 * Filled from args[0] to args[6] in this order and forwarded unchanged as par[0] to par[6]
	 * when printing.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	public int w_konto8 = 0;

	JFormattedTextField w_kontood;
	JFormattedTextField w_kontodo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;

	public Tkontpl_Combo Ckontood;
	public Tkontpl_Combo Ckontodo;

	private JCheckBox button1;
	private JCheckBox button2;
	private JRadioButton button3;
	private JRadioButton button4;

	public Vp80p03(String[] args) {
		super.setTitle("Suma konta po shemama");
		frame = this;

		// args needs at least seven entries, or this throws ArrayIndexOutOfBoundsException before
		// any window exists; args[4] must also parse as an integer for the date defaults below.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// A missing key yields "N/A", so for example a missing helpDirectory makes the help path
		// "N/A/Vp80p03.pdf".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// This pattern drives both date fields, so the date text sent to the report in par[9] and
		// par[10] follows it too.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			// Load the database driver class
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before DriverManager is asked for a
			// connection; any failure is only printed, and the form is still built.
			Class.forName(databaseDriverName).newInstance();
			// Create the connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception  sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both the title-bar close and the Exit button end here; an exception from close is
		// ignored so dispose always runs.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				dispose();

			}
		});

		// "#####0" formats whole numbers with no grouping separator, so 999999 shows as plain
		// digits.
		DecimalFormat f_num3 = new DecimalFormat("#####0");
		SimpleDateFormat tempFormat = new SimpleDateFormat(dateFormat);

		w_kontood = new JFormattedTextField(f_num3);
		w_kontodo = new JFormattedTextField(f_num3);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// The end date is today when the current year equals p_godina; for any other year it is 31
		// December of that year, keeping the current time of day.
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)) {w_datumdo.setValue(new Date());} else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11);
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset); 
		}
        // The start date is always 1 January of p_godina, with the time of day taken from the
        // current clock.
        GregorianCalendar dod = new GregorianCalendar();			
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset); 
		Ckontood = new Tkontpl_Combo(w_kontood, p_poduzece, p_godina, "2");
		Ckontodo = new Tkontpl_Combo(w_kontodo, p_poduzece, p_godina, "2");

		button1 = new JCheckBox("Svaka vrsta na svojoj stranici", false);
		button2 = new JCheckBox("Podaci samo iz godine prijave", true);
		button3 = new JRadioButton("Po datumu", true);
		button4 = new JRadioButton("Po UR-i", false);

		// The default range 0 to 999999 spans every account number of up to six digits.
		w_kontood.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(999999));

		JLabel l_kontood = new JLabel(Fun.Convert("Za konto"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do konta"));
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		l_kontood.setLabelFor(w_kontood);
		l_kontodo.setLabelFor(w_kontodo);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		// Grouping makes the two radio buttons exclusive, so exactly one of them sets par[13] on
		// print.
		ButtonGroup group1 = new ButtonGroup();
		group1.add(button3);
		group1.add(button4);

		w_kontood.setToolTipText("Za konto");
		w_kontodo.setToolTipText("Konto do");
		w_datumod.setToolTipText("Od datuma");
		w_datumdo.setToolTipText("Do datuma");
		w_kontood.setColumns(4);
		w_kontodo.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// Padded with spaces to hold the label's width; it is reset to a blank after each print
		// call returns.
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(520, 25));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to components by the names given in the add calls below, so
		// renaming a component means changing both places.
		String constraints[] = { "l_kontood.top=form.top+20",
				"l_kontood.left=form.left+20", "w_kontood.top=l_kontood.top",
				"w_kontood.left=form.left+150 ",
				"Ckontood.top=l_kontood.top",
				"Ckontood.left=w_kontood.left+80",
				"l_datumod.top=l_kontood.bottom+25",
				"l_datumod.left=l_kontood.left",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=w_kontood.left",
				"l_datumdo.top=l_datumod.bottom+20",
				"l_datumdo.left=l_datumod.left",
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=w_datumod.left",
				"button1.top=l_datumdo.bottom+20",
				"button1.hcenter=form.hcenter-110",
				"button2.top=button1.top",
				"button2.left=button1.right+13",
				"button3.top=button1.bottom+16",
				"button3.hcenter=form.hcenter-90",
				"button4.top=button3.top",
				"button4.left=button3.right+45", "por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter", "wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_kontood", l_kontood);
		textControlsPane.add("w_kontood", w_kontood);
		textControlsPane.add("Ckontood", Ckontood);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("button4", button4);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// All 17 slots default to "0"; slots 14 to 16 are never set here, and slots 11 to
				// 13 become "1" only for the selected options.
				String[] par= {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
				par[6] = p_operater;
				    par[7] = w_kontood.getText().trim();
				    par[8] = w_kontood.getText().trim();
				// Dates are sent as the displayed text, in the dateFormat pattern, not as Date
				// objects.
				par[9]= w_datumod.getText().trim();
				par[10]= w_datumdo.getText().trim();
				if (button1.isSelected()){
					par[11]="1";
				}
				if (button2.isSelected()){
					par[12]="1";
				}
				// par[13] is "1" for "Po datumu" and "0" for "Po UR-i"; the group guarantees only
				// one branch applies.
				if (button3.isSelected()){
					par[13]="1";
				}
				if (button4.isSelected()){
					par[13]="0";
				}
				// The report runs synchronously on the event thread, so the form does not respond
				// until main returns.
				Vp80p03_1 myprg= new Vp80p03_1();
				myprg.main(par);
				try {
				myprg.wait(1);	
				} catch (Exception e1){}
				poruka.setText(Fun.Convert(" "));
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});
		// definiraj akciju izlaza
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame first and then dispatching WINDOW_CLOSING reuses the close
				// handler, which closes the connection and disposes the frame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// definiraj akciju poziva pomoći

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					// Exceptions from opening the help file are printed only, so the form stays
					// open.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The form has a fixed size of 560 by 320, and Fun.center places it on the screen before
		// it is shown.
		setContentPane(textControlsPane);
		setSize(560, 320);

		Fun.center(this);
		this.setVisible(true);

	}

	/**
	 * Command-line arguments go straight to the constructor, which shows the frame itself; the
	 * second setVisible call only repeats that.
	 */
	public static void main(String[] args) {

		final Vp80p03 m = new Vp80p03(args);
		m.setVisible(true);
	}

}
