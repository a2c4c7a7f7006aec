/*
 * Builds a Swing form that collects a date range, a worker code and an operator, and passes them
 * with the launch arguments to Od23p01_1 when Ok is pressed. main constructs one instance, and
 * main_1 on that instance reads options through IniXml, opens a JDBC connection with them, and
 * builds and shows a second instance as the visible form. The configuration and the connection
 * stay on the first instance, and the visible window's closing handler closes that connection. The
 * launch arguments are read by position in both the constructor and main_1, so they need at least
 * seven entries.
 */
package hr.obradex.od.od23p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od23p01 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document, so the Pomoć button opens helpDirectory/Od23p01.pdf.
	 */
	public String  w_prghelp   = "Od23p01";

	/**
	 * Filled from the options by main_1; it stays empty on an instance built only by the
	 * constructor until main_1 copies helpDirectory into it.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Read from the options in main_1 and used there only to open con; a key missing from the
	 * options reads as "N/A".
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	/**
	 * Serves both as the window title and as the base name in sNameOfPdf.
	 */
	public String naziv_liste = "Prikaz LOG-ova iz Osobnih dohodaka";
	public JFrame frame;

	/**
	 * Launch parameters, overwritten from args[0] through args[6] by the constructor and again by
	 * main_1.
	 */
	public String  p_poduzece = "0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina = "0";
	public String  p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter	= "";
	public String werrmsg	= "";

	/**
	 * Status line under the fields: it is cleared after a listing returns and shows the exception
	 * text after a listing throws.
	 */
	protected JLabel poruka;


	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JFormattedTextField w_radnik;
	public  Tradniko_Combo Csifrad;
	private JFormattedTextField w_oper;
	public  Tauthor_Combo Cauthor;


	/**
	 * An args array shorter than seven throws ArrayIndexOutOfBoundsException before any component
	 * is built.
	 */
	public Od23p01(String[] args) {
		super.setTitle(naziv_liste);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		SimpleDateFormat f_datum = new SimpleDateFormat("dd/MM/yyyy");

		// Only optional digits and no grouping, so a worker code such as 1234 shows as 1234 with
		// no separators or decimals.
		DecimalFormat f_sifrad = new DecimalFormat("######");

		MaskFormatter f_oper = null;
		try {
			// Twenty '*' positions, each accepting any character, which caps the operator field at
			// twenty characters.
			f_oper = new MaskFormatter("********************");
		} catch (ParseException exc) {}


		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(f_datum);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_datumdo.setValue(new Date());


		// The start date defaults to January 1 of the end date's year and keeps the current time
		// of day, so an end date in mid-August gives the first of January of that year.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,Calendar.JANUARY);

		// Final so the Clear handler can reset the start date to this same value, which is not
		// recomputed on later clears.
		final Date odset = new Date();

		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		w_oper = new JFormattedTextField(f_oper);
		w_oper.setValue(new String(" "));
		w_oper.setHorizontalAlignment(SwingConstants.LEFT);

		// Each combo is given the text field it works with, a width value of 15 and the company
		// parameter.
		Cauthor = new Tauthor_Combo(w_oper,15,p_poduzece);

		w_radnik = new JFormattedTextField(f_sifrad);
		Csifrad = new Tradniko_Combo(w_radnik,15,p_poduzece);

		JLabel  w_datumodLabel    = new JLabel("Od datuma");
		JLabel  w_datumdoLabel    = new JLabel("Do datuma");
		JLabel  l_radnik     = new JLabel("Za Radnika");
		JLabel  l_oper     = new JLabel("Za Operatera");

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_radnik.setLabelFor(w_radnik);
		l_oper.setLabelFor(w_oper);

		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		w_radnik.setToolTipText("Za radnika");
		w_oper.setToolTipText("Za operatera");

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_radnik.setColumns(12);
		w_oper.setColumns(12);


		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		/* Form layout */
		JPanel textControlsPane = new JPanel();
		// Every name used here is the key a component is added under below, so renaming one means
		// changing both places. The rules put Clear centered at the bottom, Ok to its left, help
		// to its right, and the message line just above.
		String[] constraints = {
				"w_datumodLabel.top=form.top+30",
				"w_datumodLabel.left=form.left+30",
				"w_datumod.vcenter=w_datumodLabel.vcenter",
				"w_datumod.left=w_datumodLabel.right+15",
				"w_datumdoLabel.top=w_datumodLabel.bottom+15",
				"w_datumdoLabel.left=form.left+30",
				"w_datumdo.vcenter=w_datumdoLabel.vcenter",
				"w_datumdo.left=w_datumdoLabel.right+15",
				"l_radnik.top=w_datumdoLabel.bottom+15",
				"l_radnik.left=form.left+30",
				"w_radnik.vcenter=l_radnik.vcenter",
				"w_radnik.left=w_datumdo.left",
				"Csifrad.vcenter=l_radnik.vcenter",
				"Csifrad.left=w_radnik.right+8",
				"l_oper.top=w_radnik.bottom+15",
				"l_oper.left=form.left+30",
				"w_oper.vcenter=l_oper.vcenter",
				"w_oper.left=w_datumdo.left",
				"Cauthor.vcenter=l_oper.vcenter",
				"Cauthor.left=w_oper.right+8",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wok.bottom=wcancel.bottom",
				"wok.top=wcancel.top",
				"wok.right=wcancel.left-4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(510, 250));

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_radnik", l_radnik);
		textControlsPane.add("w_radnik", w_radnik);
		textControlsPane.add("Csifrad", Csifrad);
		textControlsPane.add("l_oper", l_oper);
		textControlsPane.add("w_oper", w_oper);
		textControlsPane.add("Cauthor", Cauthor);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);


		/* Actions */
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Eleven slots: the first six launch parameters, the listing program name in slot
				// six instead of the operator argument, and then the texts of the four fields.
				String[]  par = {"","","","","","","","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od23p01_1";
				try {

					// getText returns the displayed text, so the dates go as dd/MM/yyyy strings
					// and an empty worker field goes as an empty string.
					par[7]  = w_datumod.getText();
					par[8]  = w_datumdo.getText();
					par[9]  = w_radnik.getText();
					par[10] = w_oper.getText();

					Od23p01_1 myprg = new Od23p01_1();
					// This runs the listing synchronously on the event thread. The message label
					// is cleared when the listing returns, and shows the error when it throws.
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText("");


				} catch (Exception ep) {
					ep.printStackTrace();
					poruka.setForeground(Color.red);
					poruka.setText(ep.toString());
				}

			}
		});



		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				w_datumod.setValue(odset);
				// The end date resets to the current date, while the start date goes back to the
				// value computed at construction.
				w_datumdo.setValue(new Date());
				w_radnik.setValue(null);
				w_oper.setValue(new String(" "));

			}
		});


		/* Help */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// On an instance whose helpDirectory was never set, the path becomes /Od23p01.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Required by ActionListener; each button has its own listener, so this method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the positional reading of args, loads the options, opens the connection and then
	 * shows the form.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];


		try {
			// If loading fails, the trace is printed and the lookups below still run against
			// IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep)  {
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

		// pdfDirectory is joined without a separator, so it must end in one for the file to fall
		// inside that directory.
		sNameOfPdf =  pdfDirectory + naziv_liste+".pdf";


		try {
			String databaseDriverName = new String(dbDriver);
			// Creating the driver class registers it with DriverManager before getConnection; any
			// failure leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



		// This builds a second frame from the same args. The configuration and connection loaded
		// above stay on this object; only the help directory is passed to the new frame.
		frame = new Od23p01(args);
		((Od23p01) frame).helpDirectory = helpDirectory;

		// Closes the connection held by this instance rather than by frame; if con is null, the
		// close throws and the catch prints it.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}


			}
		});

		// Matches the panel's preferred size of 510 by 250.
		frame.setSize(510, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	public static void main(String[] args) {
		// m holds the configuration and the connection, and main_1 builds and shows the form that
		// the user works with.
		Od23p01 m = new Od23p01(args);
		m.main_1(args);
	}

}
