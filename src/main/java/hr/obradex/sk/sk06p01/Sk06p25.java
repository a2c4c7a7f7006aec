/*
 * Shows a small Swing window that takes a reference date and starts the Sk06p25_1 job either as a
 * print run or as a CSV export. The constructor reads settings from IniXml, opens one JDBC
 * connection held in con, builds the form and wires the buttons. Export picks a file, sets outFile
 * and bcsv, then triggers the print button. The print handler builds its arguments through
 * GetParams, which consumes the bcsv flag, and sets bok so export knows whether the run succeeded.
 * GetNazpart and GetNazkon look up display names through the same connection.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk06p25 extends MyJFrame implements ActionListener {
	String w_prghelp = "Sk06p25";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";

	String pdfDirectory = "";

	// parmetri za bazu **************************************
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Opened once in the constructor and closed by both the window-closing listener and Izlaz; if
	 * the connection attempt fails it stays null, and the catch blocks around its later use absorb
	 * the resulting exception.
	 */
	Connection con;
	JFrame frame;
	// parmetri za skl
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	// polja za unos
	Tkonto_ComboSk Ckonto, Ckontodo;
	Tpartner_Combo Cpartner, Cpartnerdo;
	JFormattedTextField w_datumd, w_konto, w_kontodo, w_partner, w_partnerdo,
			w_iznosod, w_iznosdo, w_tippart;
	DefaultListModel klistModel, plistModel;
	JList klist, plist;
	JScrollPane kpane, ppane;
	JButton wkplus, wkminus, wpplus, wpminus;
	/**
	 * Set to true only by the export handler just before it clicks print; GetParams reads it and
	 * resets it, so a later plain print gets an empty par[8].
	 */
	boolean bcsv = false;
	/**
	 * Cleared by export before the programmatic print and set to true only when the Sk06p25_1
	 * constructor returns without throwing; export then shows its success text only if this is
	 * true.
	 */
	boolean bok = false;
	// CSV
	String outFile = "";
	private JRadioButton button1;
	private JRadioButton button2;

	/**
	 * Expects at least seven arguments, indexed 0 to 6; fewer makes the assignments below throw
	 * before any window is built.
	 */
	public Sk06p25(String[] args) {
		super.setTitle(Fun.Convert("Ka{njenje pla}anja po intervalima - Zbirno"));
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure to load the settings is only printed, so construction continues and uses
		// whatever the following get calls return.
		try {
			IniXml.IniXml();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The same pattern parses the date field and formats par[7] in GetParams, so the two
		// always agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Connect to database
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name from the settings before DriverManager can hand
			// out a connection; any failure here leaves con unset and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat partner = new DecimalFormat("#####0");
		DecimalFormat iznos = new DecimalFormat("###,###,##0.00");

		MaskFormatter tippart = null;
		try {
			// A one-character mask, matching the single column given to the partner-type field
			// further down.
			tippart = new MaskFormatter("*");
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);
		w_iznosod = new JFormattedTextField(iznos);
		w_iznosdo = new JFormattedTextField(iznos);
		w_tippart = new JFormattedTextField(tippart);

		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);

		// Defaults: today's date, zero for the code ranges, and an amount range from 0.01 up to
		// 999999999999.99.
		w_datumd.setValue(new Date());
		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));
		w_iznosod.setValue(new Double(.01));
		w_iznosdo.setValue(new Double(999999999999.99));
		w_tippart.setValue(new String(" "));
		
		wkplus = new JButton("+");
		wkminus = new JButton("-");
		wpplus = new JButton("+");
		wpminus = new JButton("-");

		klistModel = new DefaultListModel<>();
		plistModel = new DefaultListModel<>();
		klist = new JList<>(klistModel);
		plist = new JList<>(plistModel);

		kpane = new JScrollPane(klist);
		ppane = new JScrollPane(plist);

		// labels
		JLabel l_datumd = new JLabel(Fun.Convert("Ka{njenje na dan"));
		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
		JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
		JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));

		// Both radio buttons share one ButtonGroup, so selecting one clears the other; the first
		// starts selected.
		button1 = new JRadioButton("Otvorene stavke/Open receivables", true);
		button2 = new JRadioButton("Sve stavke/All receivables", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		// bind labels to fields
		l_datumd.setLabelFor(w_datumd);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
		l_iznosod.setLabelFor(w_iznosod);
		l_iznosdo.setLabelFor(w_iznosdo);
		l_tippart.setLabelFor(w_tippart);

		// tooltips
		w_datumd.setToolTipText(Fun.Convert("Ka{njenje na dan"));
		w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
		w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));
		w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));

		// sizes
		w_datumd.setColumns(6);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		w_iznosod.setColumns(10);
		w_iznosdo.setColumns(10);
		w_tippart.setColumns(1);

		//right align
		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);

		// message panel
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// buttons
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);

		// formlayout
		JPanel textControlsPane = new JPanel();
		// Each constraint names a component by the key later passed to add, so the keys must match
		// exactly. The date label hangs 30 pixels below the top, ending 10 pixels left of center,
		// with its field to the right. Izlaz sits 8 pixels above the bottom, right of center, and
		// the other buttons chain off it horizontally. The message panel sits just above Izlaz.
		String[] constraints = {
				/* 00 */"l_datumd.top=form.top+30",
				"l_datumd.right=form.hcenter-10",
				/* 02 */"w_datumd.vcenter=l_datumd.vcenter",
				"w_datumd.left=l_datumd.right+20",
				/*****************************************/
				/* 04 */"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				/*****************************************/
				/* 06 */"wizlaz.bottom=form.bottom-8",
				"wizlaz.left=form.hcenter+20",
				/*****************************************/
				/* 08 */"wexport.bottom=wizlaz.bottom",
				"wexport.top=wizlaz.top",
				"wexport.right=form.hcenter+16",
				/*****************************************/
				/* 11 */"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wexport.left-4",
				/*****************************************/
				/* 14 */"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		// Only the date field and its label are placed on the panel, together with the message
		// panel and four buttons.
		textControlsPane.add("l_datumd", l_datumd);
		textControlsPane.add("w_datumd", w_datumd);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wexport.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Ka\u0161njenje pla\u0107anja - Zbirno"), FileDialog.SAVE);

				// Generate default file name
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				// The suggested name is kpZ_ followed by today's date as yyyyMMdd, with the user's
				// home directory as the starting folder.
				saveFile.setFile("kpZ_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
				saveFile.show();
				saveFile.hide();

				// getFile returns null when the dialog is cancelled, and then nothing is run.
				if (saveFile.getFile() == null) {
					return;
				}

				outFile = saveFile.getDirectory() + saveFile.getFile();
				bcsv = true;
				bok = false;
				// doClick runs the print listener on this same thread before it returns, so bok
				// already holds that run's outcome on the next line.
				wstampa.doClick();
				if (!bok) {
					return;
				}
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// GetParams is called here, so it sees bcsv as the export handler left it.
					Sk06p25_1 myprg = new Sk06p25_1(GetParams());
					try {
						myprg.wait(100);
					} catch (Exception ie) {
					}
					poruka.setText(Fun.Convert(" "));
					bok = true;
				} catch (BMException bmException) {
					// A BMException's message is shown to the user in a dialog, while any other
					// exception is only printed; in both cases bok stays false.
					Fun.ErrDialog(frame, bmException.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden first, then the connection is closed with errors ignored,
				// and the frame is disposed.
				setVisible(false);
				try {
					con.close();
				} catch (Exception e1) {}
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file path is helpDirectory, a slash, the program name and .pdf, passed
				// to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(400, 200);
		Fun.center(this);
		setVisible(true);
	}// end of constructer

	/**
	 * Builds the 23-slot argument array for Sk06p25_1: slots 0 to 6 carry the context passed at
	 * startup, slot 7 holds the date field formatted with dateFormat, slot 8 holds the CSV path or
	 * an empty string, and slots 9 to 22 stay empty. The cast requires the date field to hold a
	 * Date.
	 */
	public String[] GetParams() throws Exception {
		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		par[7] = Fun.FormatDate((Date) this.w_datumd.getValue(), dateFormat); // datum od kada se računa kašnjenje

		if (bcsv) {
			par[8] = outFile;
		} else {
			par[8] = "";
		}
		// Resetting here makes the CSV flag last for exactly one call, the one triggered by
		// export.
		bcsv = false;
		return par;
	}

	/**
	 * Delegates to DefaultListModel.contains, which compares entries with equals.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Reads one tpartner row by company and partner code and returns the code formatted through
	 * RFormat, a hyphen, and both name parts. It returns an empty string when no row matches or
	 * when anything throws, including a code that is not a number.
	 */
	public String GetNazpart(String poduzece, String sifpart) {
		String res = "";
		try {
			String sql = "select sifpart, nazpart1, nazpart2   " + "from tpartner  "
					+ "where poduzece = ?   " + "and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Both keys are trimmed before parsing, so padded input such as " 12 " is accepted.
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " "
						+ naz2;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * Same lookup pattern as GetNazpart against tkonto, restricted to rows whose kupdob is K, and
	 * returning the formatted code, a hyphen and the account name, or an empty string.
	 */
	public String GetNazkon(String poduzece, String konto) {
		String res = "";
		try {
			String sql = "select konto, nazivk   " + "from tkonto  "
					+ "where poduzece = ?   " + "and konto    = ?   "
					+ "and kupdob   = 'K'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(konto.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "konto");
				String naz1 = Fun.myGetString(rs, "nazivk").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * Satisfies the ActionListener interface; each button created in the constructor has its own
	 * anonymous listener, and none is wired to this method.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The command-line arguments go straight to the constructor, so they must supply the seven
	 * context values.
	 */
	public static void main(String[] args) {
		Sk06p25 m = new Sk06p25(args);
		m.show();
	}

}
