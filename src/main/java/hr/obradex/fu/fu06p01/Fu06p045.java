/*
 * Builds a small Swing form that collects two integer ranges (w_broobr..w_broobrdo and w_od..w_do)
 * and a yes/no option, then passes them on to Fu06p016.main. The constructor reads six context
 * values from args, loads settings through IniXml, and opens a JDBC connection kept in con. It
 * then lays out all the components with XmFormLayout. Pressing OK runs ctrl_unos and packs the
 * context and field texts into a twelve-element array. That array is checked with Autorizacija and
 * logged through con before Fu06p016 starts, and closing the window closes con.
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

public class Fu06p045 extends MyJFrame implements ActionListener {
	/**
	 * Integer format shared by all four fields. Grouping is off, so getText yields plain digits
	 * such as "1500" rather than "1,500"; this matters because the texts are compared with "0" and
	 * passed on as strings.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the help button opens.
	 */
	String w_prghelp = "Fu06p045";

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
	/**
	 * Context values copied from args[0]..args[5] in the constructor and forwarded as
	 * par[0]..par[5] and to the log call.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	/**
	 * Stays empty in this class and is passed as it is to Fun.progLog.
	 */
	String p_operater = "";
	int p_sifpart = 0;
	/**
	 * Status line above the buttons; ctrl_unos writes its message here, and OK resets it to a
	 * single space before validating.
	 */
	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_broobr, w_broobrdo, w_od, w_do;
	JButton wok;
	private JRadioButton opcine_da, opcine_ne;
	/**
	 * Self reference used as the parent of the error dialog inside the anonymous listeners, where
	 * this would mean the listener.
	 */
	Fu06p045 f1;

	/**
	 * args must hold at least six elements, or the indexing below throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Fu06p045(String[] args) {
		super.setTitle("Štampa računa - fiskalni");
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

		// A failed load is only printed, and the lookups below then fall back to their defaults:
		// "N/A", or "dd/MM/yyyy" for the date format.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Loading the driver class by name lets DriverManager find it; if either step fails, the
		// error is printed and con is not assigned.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Upose neke za formatiranje polja
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);

		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_broobrdo = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// Nek ima nule
		w_broobr.setValue(new Integer(0));
		w_broobrdo.setValue(new Integer(0));
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));

		// Make Labels
		JLabel l_broobr = new JLabel("Od broja obrade");
		JLabel l_broobrdo = new JLabel("do broja obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");

		// Associate the label with the controls.
		l_broobr.setLabelFor(w_broobr);
		l_broobrdo.setLabelFor(w_broobrdo);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

		w_broobr.setToolTipText("Od broja obrade");
		w_broobrdo.setToolTipText("Do broja obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");

		w_broobr.setColumns(3);
		w_broobrdo.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

		// Grupa okvira i dugmadi (za opcine)

		opcine_da = Fun.sredi_dugmice("Općine DA",
				"resources/images/buttons/rb.gif", false);
		opcine_ne = Fun.sredi_dugmice("Općine NE",
				"resources/images/buttons/rb.gif", true);

		ButtonGroup opcine = new ButtonGroup();
		opcine.add(opcine_da);
		opcine.add(opcine_ne);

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

		// Akcija kad se napusti polje od
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0)
					w_do.setText(w_od.getText());
			}
		});

		// Akcija kad se napusti polje od
		w_broobr.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_broobrdo.getText().compareTo("0") == 0)
					w_broobrdo.setText(w_broobr.getText());
			}
		});

		// poziv programa
		wok.addActionListener(new ActionListener() {
			// Order matters: validation comes first, then authorization on the full array, then
			// logging, then the launch, and a failed check stops before Fu06p016 runs.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					// Positions 0 to 5 hold the context, 6 a fixed program code, 7 and 8 the
					// w_od/w_do range, 9 and 10 the w_broobr/w_broobrdo range, and 11 "1" or "0"
					// for the option.
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "" };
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
					par[11] = (opcine_da.isSelected()) ? "1" : "0";
					if (Autorizacija.Autorizacija(par)) {
						try {
							// An SQLException from logging is caught and ignored, so a failed log
							// entry does not stop the print from launching.
							Fun.progLog(
									con,
									p_poduzece,
									p_nivo,
									p_skladiste,
									p_trgovina,
									p_godina,
									p_status,
									p_operater,
									"FU06p045: Štampa računa obrtnici",
									System.getProperty("user.name") + "@"
											+ Fun.getIP()
											+ "  je štampao/la sa slijedećim parametrima od računa "
											+ w_od.getText() + " do računa "
											+ w_do.getText() + " od obrade "
											+ w_broobr.getText() + " do obrade "
											+ w_broobrdo.getText());
						} catch (SQLException sn) {
						}
						// Opens the next program with the same array, after authorization and the
						// log attempt.
						Fu06p016.main(par);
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
				// For example, helpDirectory "help" gives "help/Fu06p045.pdf"; without that
				// setting, the path starts with "N/A".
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
			// Closes the shared connection when the user closes the frame; any error is only
			// printed.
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
		String[] constraints = { "l_broobr.top=form.top+50",
				"l_broobr.left=form.left+60", "w_broobr.left=l_broobr.right+15",
				"w_broobr.vcenter=l_broobr.vcenter", "l_broobrdo.top=l_broobr.top",
				"l_broobrdo.left=w_broobr.right+20", "w_broobrdo.left=l_broobrdo.right+20",
				"w_broobrdo.vcenter=l_broobrdo.vcenter", "l_od.top=l_broobr.bottom+30",
				"l_od.left=l_broobr.left", "w_od.left=w_broobr.left",
				"w_od.vcenter=l_od.vcenter", "l_do.top=l_od.top",
				"l_do.left=w_od.right+20", "w_do.left=l_do.right+20",
				"w_do.vcenter=l_od.vcenter", "opcine_da.bottom=form.bottom-75",
				"opcine_da.right=form.hcenter-10",
				"opcine_ne.bottom=form.bottom-75",
				"opcine_ne.left=form.hcenter+10", "por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",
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
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Set components
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("opcine_da", opcine_da);
		textControlsPane.add("opcine_ne", opcine_ne);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// Kontrole unosa
	private boolean ctrl_unos() {

		// Checks w_od before w_do, so only the first empty or "0" field gets focus and the
		// message. It returns true only when both texts are non-empty and not exactly "0", and the
		// w_broobr pair is not checked.
		if (w_od.getText().length() == 0
				|| w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		} else if (w_do.getText().length() == 0
				|| w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		return true;
	}

	/**
	 * Entry point, where args carries the six context values read by the constructor.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p045(args);
		frame.setVisible(true);
	}
}
