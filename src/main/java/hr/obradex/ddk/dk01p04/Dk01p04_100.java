/*
 * Shows a small form that takes a date, defaulting to today, and passes it with seven caller
 * parameters to Dk01p04_101 when the print button is pressed. The constructor does all the work in
 * order: it copies the parameters from args, loads options through IniXml, opens a JDBC connection
 * into con, then builds and shows the form. The print, exit and help buttons each have their own
 * anonymous listener. The connection is closed either by the exit button or when the window is
 * closed.
 */
package hr.obradex.ddk.dk01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Dk01p04_100 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Dk01p04_100";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	/**
	 * Prefix of the PDF name; with pdfDirectory in front and ".pdf" after it, it becomes
	 * sNameOfPdf.
	 */
	public String naziv_liste = "DDKzaDav_";

	/**
	 * Points to this window so that the anonymous listeners can use it as the parent of error
	 * dialogs.
	 */
	public Dk01p04_100 frame;

	/**
	 * Each default is replaced in the constructor and later copied unchanged into the print
	 * parameters.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;

	private JFormattedTextField w_datum_dav;

	/**
	 * args must hold at least seven elements, or the constructor fails before any window exists.
	 */
	public Dk01p04_100(String[] args) {
		super.setTitle("Lista davaoca za davanje");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/* procitaj parametar definiran u xml-u */
		try {
			// If loading fails, the stack trace is printed and the reads below still run,
			// returning their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any missing key comes back as "undef", except dateFormat, which falls back to a
		// day/month/year pattern.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		/* formiraj naziv pdf datoteke */
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		/* spojiti na bazu */
		try {
			String databaseDriverName = dbDriver;
			// Creating the driver by name registers it with DriverManager before the connection is
			// requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// If the connection fails, con stays null and the window still opens.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				/* zatvori bazu */
				try {
					// If the connection never opened, the exception raised here is caught and
					// printed, and the window still closes.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});/* addWindowListener */

		/* konverzija datuma */
		w_datum_dav = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The field parses and displays with the configured dateFormat, so the text passed on
		// later uses that pattern.
		w_datum_dav.setValue(new Date());
		JLabel l_datum_dav = new JLabel("Datum davanja");
		l_datum_dav.setLabelFor(w_datum_dav);

		w_datum_dav.setToolTipText("Datum davanja");
		w_datum_dav.setColumns(6);

		// The blank text gives the label a visible width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// create some magic buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each rule is written as "name.edge=other.edge+offset" and refers to the names given to
		// add() below. The three buttons form a row centred on the exit button, and the message
		// strip sits 4 pixels above it.
		String[] constraints = new String[] { "l_datum_dav.top=form.top+30",
				"l_datum_dav.left=form.left+20",
				"w_datum_dav.vcenter=l_datum_dav.vcenter",
				"w_datum_dav.left=l_datum_dav.right+8",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_datum_dav", w_datum_dav);
		textControlsPane.add("l_datum_dav", l_datum_dav);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// registering action listeners to buttons
		wstampa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Thirteen slots are filled: slots 0 to 6 are the caller parameters, slot 7 is the
				// date text, slots 8 to 11 stay "0" and slot 12 stays empty.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					// The raw field text is passed, trimmed, in the dateFormat pattern; this code
					// does not check it.
					par[7] = w_datum_dav.getText().trim();
					Dk01p04_101 myprg = new Dk01p04_101(par);
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					// Any failure while building the report is shown in a dialog parented to this
					// window.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}

			}// actionPerformed
		});

		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				/* zatvori bazu */
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// Closing comes before hiding, so the connection is released even though dispose()
				// below fires no windowClosing.
				setVisible(false);
				dispose();
			}
		});// end of method

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help file is found by name: helpDirectory, a slash, w_prghelp and ".pdf".
				String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(new String[] { ppp });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});// metoda je zavrsena

		setContentPane(textControlsPane);
		setSize(300, 150);
		// Display the window
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * The buttons are wired to their own anonymous listeners, so this class-level handler does
	 * nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * The constructor already makes the window visible, so this call repeats it.
	 */
	public static void main(String[] args) {
		Dk01p04_100 m = new Dk01p04_100(args);
		m.setVisible(true);
	}
}// end of class
