/*
 * Prints the invoices dated within a chosen range. The two date fields use the configured date
 * format and start at today. The OK handler checks the range and builds twelve arguments with both
 * dates in yyyy-MM-dd and "datumi" in slot 10. It checks authorisation and, if allowed, records
 * the print in the program log over the connection opened at start, then calls Fu06p55. Closing
 * the window closes the connection.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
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
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Štampa računa 'po želji' od - do datuma: the invoices dated in a range (Fu06p55 in its date mode,
 * slot 10 "datumi", slots 7-8 the dates as yyyy-MM-dd) once authorisation succeeds.
 */
public class Fu06p0461 extends MyJFrame implements ActionListener {
	String w_prghelp = "Fu06p0461";

	// Let's define these variables
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	// Let's define DB attributes
	Connection con;

	// Global variables
	String dateFormat = "";
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_od, w_do;
	JButton wok;

	Fu06p0461 f1;

	public Fu06p0461(String[] args) {
		super.setTitle("Štampa računa po želji od - do datuma");
		f1 = this;
		setSize(450, 300);
		Fun.center(this);

		// Retrive parameters
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		try {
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
		// Display and input format for both date fields, dd/MM/yyyy when the option is absent.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The connection is used only to write the program-log entry and is closed when the
			// window closes; a failure here is only printed.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Each field has its own SimpleDateFormat, so the value is a Date parsed from the
		// configured format.
		w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both fields start at today, so accepting the defaults prints just today's invoices.
		w_od.setValue(new Date());
		w_do.setValue(new Date());

		// Make Labels
		JLabel l_od = new JLabel("Od datuma");
		JLabel l_do = new JLabel("do datuma");

		// Associate the label with the controls.
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_od.setToolTipText("Od datuma računa");
		w_do.setToolTipText("Do datuma računa");

		w_od.setColumns(8);
		w_do.setColumns(8);

		// Poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// Definicija dugmura
		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// poziv programa
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					// Twelve slots; slot 9 is always "1" and slot 10 switches Fu06p55 to dates.
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "" };
					// Converts the typed dates from the display format to the fixed ISO form that
					// Fu06p55 is given, whatever dateFormat is configured.
					SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// Slot 6 holds the program name for the authorisation check and goes to
					// Fu06p55 unchanged.
					par[6] = "Fu06p01";
					par[7] = iso.format((Date) w_od.getValue());
					par[8] = iso.format((Date) w_do.getValue());
					par[9] = "1";
					par[10] = "datumi";
					if (Autorizacija.Autorizacija(par)) {
						try {
							// The log line records the system user name, the IP address and the
							// dates as typed in the display format; an SQLException from logging
							// is ignored, so printing still goes ahead.
							Fun.progLog(
									con,
									p_poduzece,
									p_nivo,
									p_skladiste,
									p_trgovina,
									p_godina,
									p_status,
									p_operater,
									"FU06p0461: Štampa računa od - do datuma",
									System.getProperty("user.name") + "@"
											+ Fun.getIP()
											+ "  je štampao/la sa slijedećim parametrima od datuma "
											+ w_od.getText() + " do datuma "
											+ w_do.getText());
						} catch (SQLException sn) {
						}
						// Fu06p55 receives the same array that was used for authorisation.
						Fu06p55.main(par);
					} else {
						Fun.ErrDialog(f1, "Niste autorizirani");
					}
				}
			}
		});

		// Actions listeners

		// Poziv dokumentacije
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + '/' + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Closing management
		f1.addWindowListener(new WindowAdapter() {
			// Only the connection is closed here; any error is printed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Setting Down the Form
		String[] constraints = { "l_od.top=form.top+50",
				"l_od.left=form.left+60", "w_od.left=l_od.right+20",
				"w_od.vcenter=l_od.vcenter", "l_do.top=l_od.top",
				"l_do.left=w_od.right+20", "w_do.left=l_do.right+20",
				"w_do.vcenter=l_od.vcenter",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wok.right+10" };

		// Make one
		XmFormLayout mfm = new XmFormLayout(constraints);

		// Set debug mode
		mfm.setDebug(false);

		// Set the layout
		textControlsPane.setLayout(mfm);
		// The panel's preferred size is 300 by 300.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Set components
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// Kontrole unosa: both dates must be entered and the first may not be after the second
	private boolean ctrl_unos() {
		// A null value means there is no usable date in the field, and that field gets the focus.
		if (w_od.getValue() == null) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} else if (w_do.getValue() == null) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} else if (((Date) w_od.getValue()).after((Date) w_do.getValue())) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			return false;
		}
		return true;
	}

	public static void main(String[] args) {
		JFrame frame = new Fu06p0461(args);
		frame.setVisible(true);
	}
}
