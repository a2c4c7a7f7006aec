/*
 * Collects the print parameters for invoices with payment slips and reminders, then runs Fu06p089
 * in the same process. The constructor takes seven context values from args, loads the settings
 * and opens one connection, used only for the log and closed with the window. Leaving w_od can
 * fill w_do. OK runs ctrl_unos, packs the fields and the three radio pairs into the sixteen slots,
 * and checks them with Autorizacija. It then logs the run and calls Fu06p089.main with the same
 * array. Every value is passed as text; this frame does no printing itself.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tduguje_Combo;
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
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Štampa uplatnica (stanovništvo) - fiskalna - NOVO: the form of Fu06p172 for the invoices of the
 * volume billing from 1.7.2018 (Fu07p38, Fu07p40); after the authorization check the 16 slots go to
 * Fu06p089, which prints each invoice with its payment slip and, for an open debt on the debt date
 * (TDUGUJE), a reminder page.
 */
public class Fu06p178 extends MyJFrame implements ActionListener {
	String w_prghelp = "Fu06p178";
	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	/**
	 * Integer fields for the processing number and the invoice range; in w_od and w_do, 0 means
	 * not entered.
	 */
	JFormattedTextField w_broobr;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JFormattedTextField w_datdug;
	JFormattedTextField w_opiznos;
	/**
	 * The text of w_opiznos goes unchanged to slot 11 and that of w_oprata to slot 12.
	 */
	JFormattedTextField w_oprata;
	JButton wok;
	Tduguje_Combo Cduguje;
	/**
	 * Three pairs of radio buttons, each pair in its own ButtonGroup; only the first button of
	 * each pair is read when the slots are built.
	 */
	private JRadioButton crtice_L;
	private JRadioButton crtice_R;
	private JRadioButton opcine_da;
	private JRadioButton opcine_ne;
	private JRadioButton iracun_da;
	private JRadioButton iracun_ne;
	Fu06p178 f1;

	public Fu06p178(String[] args) {
		super.setTitle("Štampa uplatnica - fiskalna - NOVO");
		f1 = this;
		setSize(650, 450);
		Fun.center(this);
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
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// With grouping off, getText yields plain digits, which the "0" comparisons and the text
		// slots expect; 1500 stays 1500, not 1,500.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// the debt date is the text of TDUGUJE.DUG_NA_DAN (yyyy-MM-dd) that the combo writes
		w_datdug = new JFormattedTextField();
		w_opiznos = new JFormattedTextField(cijeli_brojevi);
		w_oprata = new JFormattedTextField(cijeli_brojevi);
		// Zeros in the processing and range fields; only w_od and w_do must be changed to pass
		// ctrl_unos. The threshold starts at 30 and the billing count at 1.
		w_broobr.setValue(new Integer(0));
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));
		w_datdug.setValue("");
		w_opiznos.setValue(new Integer(30));
		w_oprata.setValue(new Integer(1));

		JLabel l_broobr = new JLabel("Broj obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");
		JLabel l_datdug = new JLabel("Dugovanja na dan");
		JLabel l_opiznos = new JLabel("Opomenuti nakon iznosa od");
		// The currency word depends on p_godina, which must be numeric or the constructor throws
		// NumberFormatException.
		JLabel l_opiznoskn = new JLabel(Integer.parseInt(p_godina) >= 2023 ? "eura" : "kuna");
		JLabel l_oprata = new JLabel("Opomenuti nakon");
		JLabel l_oprata1 = new JLabel("obračuna");
		// Cduguje is given w_datdug, which is never added to the panel; ctrl_unos and slot 10 read
		// its text.
		Cduguje = new Tduguje_Combo(w_datdug, 15);
		w_broobr.setToolTipText("Broj obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");
		w_broobr.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);
		w_opiznos.setColumns(5);
		w_oprata.setColumns(5);

		// The third argument is true for the right-hand and NE buttons and false for the others;
		// the ButtonGroups below allow at most one selected button per pair.
		crtice_L = Fun.sredi_dugmice("Crtice za kuvertirku na lijevo", "resources/images/buttons/rb.gif", false);
		crtice_R = Fun.sredi_dugmice("na desno", "resources/images/buttons/rb.gif", true);
		opcine_da = Fun.sredi_dugmice("Općine DA", "resources/images/buttons/rb.gif", false);
		opcine_ne = Fun.sredi_dugmice("Općine NE", "resources/images/buttons/rb.gif", true);
		iracun_da = Fun.sredi_dugmice("iRačun DA", "resources/images/buttons/rb.gif", false);
		iracun_ne = Fun.sredi_dugmice("iRačun NE", "resources/images/buttons/rb.gif", true);
		ButtonGroup crtice = new ButtonGroup();
		crtice.add(crtice_L);
		crtice.add(crtice_R);
		ButtonGroup opcine = new ButtonGroup();
		opcine.add(opcine_da);
		opcine.add(opcine_ne);
		ButtonGroup iracun = new ButtonGroup();
		iracun.add(iracun_da);
		iracun.add(iracun_ne);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Leaving w_od while w_do still reads "0" copies the same text, so a single invoice needs
		// one number: 1500 in w_od gives the range 1500 to 1500. Once w_do holds anything else it
		// is left alone.
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				if (w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Validation comes first; nothing is built, authorized or run while a required
				// field is missing.
				if (ctrl_unos()) {
					// Fu06p089 reads slots 0 to 15 by position
					String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					// Slots 0 to 5 take the context from args, slot 6 this program's code, 7 and 8
					// the invoice range, 9 the processing number, 10 the debt date, 11 the
					// threshold and 12 the billing count.
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Fu06p178";
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
					par[10] = w_datdug.getText().trim();
					par[11] = w_opiznos.getText().trim();
					par[12] = w_oprata.getText().trim();
					// Each flag tests only the first button of its pair, so L, 1 and 1 need that
					// button selected; any other state gives R, 0 and 0.
					par[13] = crtice_L.isSelected() ? "L" : "R";
					par[14] = opcine_da.isSelected() ? "1" : "0";
					par[15] = iracun_da.isSelected() ? "1" : "0";
					// Autorizacija gets the whole sixteen-slot array, with the program code in
					// slot 6.
					if (Autorizacija.Autorizacija(par)) {
						try {
							// The record is labelled FU06P089 and lists the entered values; an
							// SQLException from the log is ignored so printing still starts.
							Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
									"FU06P089: Štampa uplatnica", System.getProperty("user.name") + "@" + Fun.getIP()
											+ "  je štampao/la sa slijedećim parametrima od " + w_od.getText() + " do " + w_do.getText()
											+ " br. obrade " + w_broobr.getText() + " datdug " + w_datdug.getText() + " op iznos "
											+ w_opiznos.getText() + " op rata " + w_oprata.getText());
						} catch (SQLException edd) {
						}
						// Fu06p089 runs in this process on the event thread, and the done message
						// is set once its main returns.
						Fu06p089.main(par);
						poruka.setText(Fun.Convert("Štampa gotova"));
					} else Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		});
		// The one connection is closed only here; a close error is printed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Named constraints, where form is the panel. Rows go down from l_broobr 30 points apart.
		// The radio pairs sit 110, 80 and 55 points above the bottom; the first of each pair ends
		// 10 points left of centre and the second starts 10 points right of it.
		String con[] = { "l_broobr.top=form.top+50", "l_broobr.left=form.left+80",
				"w_broobr.left=l_broobr.right+15", "w_broobr.vcenter=l_broobr.vcenter",
				"l_od.top=l_broobr.bottom+30", "l_od.left=l_broobr.left",
				"w_od.left=w_broobr.left", "w_od.vcenter=l_od.vcenter",
				"l_do.top=l_od.top", "l_do.left=w_od.right+20",
				"w_do.left=l_do.right+20", "w_do.vcenter=l_od.vcenter",
				"l_datdug.top=l_od.bottom+30", "l_datdug.left=l_od.left",
				"Cduguje.left=l_datdug.right+20", "Cduguje.vcenter=l_datdug.vcenter",
				"l_opiznos.top=l_datdug.bottom+30", "l_opiznos.left=l_od.left",
				"w_opiznos.left=l_opiznos.right+20", "w_opiznos.vcenter=l_opiznos.vcenter",
				"l_opiznoskn.vcenter=l_opiznos.vcenter", "l_opiznoskn.left=w_opiznos.right+20",
				"l_oprata.top=l_opiznos.bottom+30", "l_oprata.left=l_od.left",
				"w_oprata.left=l_oprata.right+20", "w_oprata.vcenter=l_oprata.vcenter",
				"l_oprata1.vcenter=l_oprata.vcenter", "l_oprata1.left=w_oprata.right+20",
				"crtice_L.bottom=form.bottom-110", "crtice_L.right=form.hcenter-10",
				"crtice_R.bottom=form.bottom-110", "crtice_R.left=form.hcenter+10",
				"opcine_da.bottom=form.bottom-80", "opcine_da.right=form.hcenter-10",
				"opcine_ne.bottom=form.bottom-80", "opcine_ne.left=form.hcenter+10",
				"iracun_da.bottom=form.bottom-55", "iracun_da.right=form.hcenter-10",
				"iracun_ne.bottom=form.bottom-55", "iracun_ne.left=form.hcenter+10",
				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+10" };
		XmFormLayout mfm = new XmFormLayout(con);
		mfm.setDebug(false);
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_opiznos", l_opiznos);
		textControlsPane.add("w_opiznos", w_opiznos);
		textControlsPane.add("l_opiznoskn", l_opiznoskn);
		textControlsPane.add("l_oprata", l_oprata);
		textControlsPane.add("w_oprata", w_oprata);
		textControlsPane.add("l_oprata1", l_oprata1);
		textControlsPane.add("l_datdug", l_datdug);
		textControlsPane.add("Cduguje", Cduguje);
		textControlsPane.add("crtice_L", crtice_L);
		textControlsPane.add("crtice_R", crtice_R);
		textControlsPane.add("opcine_da", opcine_da);
		textControlsPane.add("opcine_ne", opcine_ne);
		textControlsPane.add("iracun_da", iracun_da);
		textControlsPane.add("iracun_ne", iracun_ne);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/** Both ends of the invoice range and the debt date are required. */
	private boolean ctrl_unos() {
		// Empty text or exactly "0" fails and moves focus to the field; the checks run in order,
		// so only the first missing field is reported.
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		// No focus request here, because w_datdug is not on the panel; the date must be picked in
		// Cduguje.
		if (w_datdug.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Odaberite dugovanja na dan"));
			return false;
		}
		return true;
	}

	/**
	 * Entry point; args carries the seven context values the constructor reads.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu06p178(args);
		frame.setVisible(true);
	}
}
