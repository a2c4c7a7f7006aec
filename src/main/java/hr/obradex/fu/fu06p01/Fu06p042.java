/*
 * Builds a Swing frame that collects a processing-number range, an invoice range and one of three
 * invoice kinds, then hands them to a separate printing program. The constructor copies six menu
 * parameters from args, reads settings through IniXml and opens one JDBC connection that lives
 * until the window closes. Pressing OK runs ctrl_unos, then Autorizacija, then writes a log entry
 * with Fun.progLog. It then calls main of Fu06p14, Fu06p05 or Fu06p02, depending on the selected
 * radio button, passing a shared twelve-slot parameter array.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed is empty; all button and focus handling is done by anonymous
 * listeners registered in the constructor.
 */
public class Fu06p042 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu06p042";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened once in the constructor and closed only in windowClosing; it stays null if loading
	 * the driver or connecting throws, because that exception is only printed.
	 */
	Connection con;
	String dateFormat = "";

	/**
	 * Menu context copied from args[0] to args[5] in the constructor and forwarded unchanged as
	 * par[0] to par[5]; p_operater stays empty and only reaches progLog.
	 */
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

	/**
	 * All four use the grouping-free integer format, so getText gives plain digits such as 999999,
	 * not 999,999; that matters because the text is compared with "0" and passed on as strings.
	 */
	JFormattedTextField w_broobr, w_broobrdo, w_od, w_do;
	JButton wok;
	private JRadioButton button1, button2, button3;

	/**
	 * Lets the anonymous listeners reach the frame, where this would mean the listener; it is the
	 * error dialog's parent.
	 */
	Fu06p042 f1;

	/**
	 * Konstruktor klase Fu06p042
	 * 
	 * @param args Vraceni parametri
	 */
	public Fu06p042(String[] args) {

		super.setTitle("Štampa računa (po volumenu) - l");
		f1 = this;

		setSize(650, 300);

		Fun.center(this);

		// Vracanje parametara sa menija
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		try {
			// A failure here is only printed, and construction continues with the lookups below.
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

		// Get a connection
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager for drivers that rely
			// on that; any failure here or in getConnection leaves con null.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Shared by the four number fields; with grouping off, parsing and display use bare
		// digits.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		// Preparation of objects
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobrdo = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);

		// Defaults: processing range 0 to 0, invoice range 1 to 999999.
		w_broobr.setValue(new Integer(0));
		w_broobrdo.setValue(new Integer(0));
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));

		JLabel l_broobr = new JLabel("Od broja obrade");
		JLabel l_broobrdo = new JLabel("do broja obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");
		JLabel l_vrsta = new JLabel("Vrsta računa");

		l_broobr.setLabelFor(w_broobr);
		l_broobrdo.setLabelFor(w_broobrdo);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_broobr.setToolTipText("Od broja obrade");
		w_broobrdo.setToolTipText("Do broja obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");

		// Prilagodba dimenzija
		w_broobr.setColumns(3);
		w_broobrdo.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

		// priprema radio-button-a
		button1 = new JRadioButton("prema prikupljenim spremnicima", true);
		button2 = new JRadioButton("'normalni'", false);
		button3 = new JRadioButton("po prijevoznicama", false);

		// Group the radio buttons.
		final ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();

		// Preparation of buttons
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Event listeners
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
			}
		});
		// w_broobrdo starts at 0, so leaving w_broobr with 15 sets the upper processing bound to
		// 15 unless the user has already changed it.
		w_broobr.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_broobrdo.getText().compareTo("0") == 0) w_broobrdo.setText(w_broobr.getText());
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cleared first so a message from an earlier failed attempt does not stay visible.
				poruka.setText(" ");
				// control-a unosa
				if (ctrl_unos()) {
					// Twelve slots: 0 to 5 hold menu context, 6 the program name, 7 and 8 the
					// invoice range, and 9 and 10 the processing range, all as trimmed text. Slot
					// 11 stays empty.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu06p01";
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
					par[10] = w_broobrdo.getText().trim();

					// The same array goes to the authorization call and then to the chosen
					// program's main, so that program receives exactly the values that were
					// checked.
					if (Autorizacija.Autorizacija(par)) {
						try {
							// Logs user name, IP and the entered ranges; an SQLException is caught
							// with no action, so printing still goes ahead.
							Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "FU06P042: Štampa računa turizam - lit", System.getProperty("user.name") + "@" + Fun.getIP() + "  je štampao/la sa slijedećim parametrima od " + w_od.getText() + " do " + w_do.getText() + " od obrade " + w_broobr.getText() + " do obrade " + w_broobrdo.getText());
						} catch (SQLException e1) {
						}

						// poziv programa po volumenu
						if (button1.isSelected()) {
							Fu06p14.main(par);
						}
						// poziv programa 'normalnog'
						else if (button2.isSelected()) {
							Fu06p05.main(par);
						}
						// poziv program po prijevoznicama
						else if (button3.isSelected()) {
							Fu06p02.main(par);
						}

					} else Fun.ErrDialog(f1, "Niste autorizirani");

				}

			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a single path such as helpDirectory/Fu06p042.pdf and opens it through
				// Fun.run; errors are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// If con is null, the NullPointerException from close is caught and printed like an SQL
		// error.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// A one-cell strip holding the status message, placed just above OK by the constraints.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Bounding box properties.
		String[] constraints = { "l_broobr.top=form.top+50",

		"l_broobr.left=form.left+60",

		"w_broobr.left=l_broobr.right+15",

		"w_broobr.vcenter=l_broobr.vcenter",

		"l_broobrdo.top=l_broobr.top",

		"l_broobrdo.left=w_broobr.right+20",

		"w_broobrdo.left=l_broobrdo.right+20",

		"w_broobrdo.vcenter=l_broobrdo.vcenter",

		"l_od.top=l_broobr.bottom+30",

		"l_od.left=l_broobr.left",

		"w_od.left=w_broobr.left",

		"w_od.vcenter=l_od.vcenter",

		"l_do.top=l_od.top",

		"l_do.left=w_od.right+20",

		"w_do.left=l_do.right+20",

		"w_do.vcenter=l_od.vcenter",

		"l_vrsta.bottom=form.bottom-100",

		"l_vrsta.hcenter=form.hcenter",

		"button1.bottom=form.bottom-65",

		"button1.right=button2.left-20",

		"button2.bottom=form.bottom-65",

		"button2.hcenter=form.hcenter",

		"button3.bottom=form.bottom-65",

		"button3.left=button2.right+20",

		"por.bottom=wok.top-4",

		"por.hcenter=form.hcenter",

		"wok.bottom=form.bottom-8",

		"wok.right=form.hcenter-20",

		"whelp.bottom=wok.bottom",

		"whelp.top=wok.top",

		"whelp.left=wok.right+10"

		};
		// Create layout manager and content pane
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Each key must equal a name used in the constraint strings, since XmFormLayout resolves
		// rules such as w_od.left=w_broobr.left by these names.
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("button3", button3);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Required by ActionListener; nothing in this class registers the frame itself as a listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Kontrola ispravnosti unosa
	 * 
	 * @return Vraca true ako je unos ok
	 */
	private boolean ctrl_unos() {
		// Od racuna obavezan unos
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		// Do racuna obavezan unos
		if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}

		return true;
	}

	public static void main(String[] args) {

		// args must carry the six context values the constructor reads.
		JFrame frame = new Fu06p042(args);
		frame.setVisible(true);
	}
}
