/*
 * Builds a Swing form that collects filter settings for a report over partner debts and passes
 * them, as one 24-element string array, to the Sk06p06_1 or Sk06p06_2 constructor. The constructor
 * reads options through IniXml, opens the single JDBC connection that the lookups, the wobrada
 * query and the closing handlers all share, fills defaults and wires the listeners. Account and
 * partner codes typed into the fields are checked against tkonto and tpartner by GetNazkon and
 * GetNazpart before they enter the two lists. GetParams reads the whole form at click time, so a
 * button sends the current values plus the woznaci flag last set by the print or mark button.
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
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk06p06 extends MyJFrame implements ActionListener {
	String w_prghelp = "Sk06p06";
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
	 * Opened once in the constructor and closed by the window-closing handler or the wizlaz
	 * button. If the connection attempt fails it stays null, and every later query falls into its
	 * catch block.
	 */
	Connection con;
	JFrame frame;
	
	// Parametri
	String p_poduzece = "0";
	/**
	 * These start as "0" or empty and are overwritten from the first seven command-line arguments.
	 * They are copied unchanged into the first seven slots of the GetParams array.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	/**
	 * Status line under the form. It is blanked after print and recap, and after a mark run it
	 * shows the highest broobr value.
	 */
	JLabel poruka;
	
	Tkonto_ComboSk Ckonto;
	Tkonto_ComboSk Ckontodo;
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;
	
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_naslov;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	JCheckBox b_redpovezi;
	JFormattedTextField w_iznosod;
	JFormattedTextField w_iznosdo;
	JFormattedTextField w_faktod;
	JFormattedTextField w_faktdo;
	JFormattedTextField w_tippart;
	JComboBox fontsizeCombo;
	
	/**
	 * Holds the "code - name" strings accepted by the + buttons. GetParams reads them back,
	 * keeping only the first six characters of each entry.
	 */
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	
	JList  klist;
	JList  plist;
	JScrollPane  kpane;
	JScrollPane  ppane;
	
	JButton wkplus;
	JButton wkminus;
	JButton wpplus;
	JButton wpminus;
	
	/**
	 * Flag sent as the last GetParams slot: 0 when wstampa runs, 1 when wobrada runs. wrekap does
	 * not change it, so a recap sends whatever value the previous print or mark click left.
	 */
	int woznaci = 0;
	
	/**
	 * Expects at least seven arguments, because index 6 is read directly. args[4] must parse as an
	 * int, since the default dates are built from it.
	 */
	public Sk06p06(String[] args) {
		super.setTitle(Fun.Convert("Listanje opomena pred tu`bu"));

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads the options that the opcije lookups below read. A failure is only printed, so
			// each key then falls back to its default ("N/A", or "dd/MM/yyyy" for the date
			// format).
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
	    
		
		
		
	    
		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the configured driver class makes it available to
			// DriverManager before the connection is requested. Any failure here is printed and
			// leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Closing the window releases the connection. A null con raises an exception that the
		// catch block prints, so closing still proceeds.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// Integer-only patterns with no grouping separator, so getText on these fields gives plain
		// digits that Long.parseLong in the lookups and the "0" checks in GetParams can handle.
		DecimalFormat konto = new DecimalFormat("#####0");
		DecimalFormat partner = new DecimalFormat("#####0");
		DecimalFormat fakt = new DecimalFormat("#######0");
		// Amount pattern with grouping and two decimals. GetParams sends the field's formatted
		// text, not its numeric value.
		DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
		MaskFormatter tippart = null;
		try {
			// A one-character mask that accepts any character, so the partner-type field holds
			// exactly one character. The default value is a single space.
			tippart = new MaskFormatter("*");
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_naslov = new JFormattedTextField();
		w_partner = new JFormattedTextField(partner);
		w_partnerdo = new JFormattedTextField(partner);
		w_konto = new JFormattedTextField(konto);
		w_kontodo = new JFormattedTextField(konto);
		b_redpovezi = new JCheckBox();
		w_iznosod = new JFormattedTextField(iznos);
		w_iznosdo = new JFormattedTextField(iznos);
		w_faktod = new JFormattedTextField(fakt);
		w_faktdo = new JFormattedTextField(fakt);
		w_tippart = new JFormattedTextField(tippart);
		
		// Each combo is built around its code field and the company number, so it works on the
		// same field that the + buttons and GetParams read.
		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece) ;
		Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece) ;
		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece) ;
		Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece) ;
		
		fontsizeCombo = new JComboBox();
		fontsizeCombo.addItem(Fun.Convert("6"));
		fontsizeCombo.addItem(Fun.Convert("7"));
		fontsizeCombo.addItem(Fun.Convert("8"));
		fontsizeCombo.addItem(Fun.Convert("9"));
		fontsizeCombo.addItem(Fun.Convert("10"));
		fontsizeCombo.addItem(Fun.Convert("11"));
		fontsizeCombo.addItem(Fun.Convert("12"));
		fontsizeCombo.addItem(Fun.Convert("13"));
		fontsizeCombo.addItem(Fun.Convert("14"));
		// Index 6 selects "12", the seventh of the sizes 6 through 14.
		fontsizeCombo.setSelectedIndex(6);
		
		Calendar danas = new GregorianCalendar();
		Calendar ddo = new GregorianCalendar();
		
		// If the report year is the current year, the end date is today. Otherwise it is 31
		// December of that year; for example, a report year one earlier than now gives 31 December
		// of the previous year, keeping the current time of day.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, 11); // januar = 00 !
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		
		// The start date is always 1 January of the report year, whichever branch set the end
		// date.
		Calendar dod = new GregorianCalendar();
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0); // januar = 00 !
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		w_naslov.setValue(new String(Fun.Convert("OPOMENA PRED TU@BU KUPCU")));

		w_partner.setValue(new Integer(0));
		w_partnerdo.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_kontodo.setValue(new Integer(0));
		b_redpovezi.setSelected(false);
		w_iznosod.setValue(new Double(0));
		// Wide default bounds: amounts from 0 to 999999999999 and invoice numbers from 0 to
		// 99999999, so no rows are excluded unless the user narrows them.
		w_iznosdo.setValue(new Double(999999999999d));
		w_faktod.setValue(new Long(0));
		w_faktdo.setValue(new Long(99999999));
		w_tippart.setValue(new String(" "));
		
		wkplus = new JButton("+");
		wkminus= new JButton("-");
		wpplus = new JButton("+");
		wpminus= new JButton("-");
		
		klistModel = new DefaultListModel();
		plistModel = new DefaultListModel();
		
		klist = new JList(klistModel);
		plist = new JList(plistModel);
		
		kpane = new JScrollPane(klist);
		ppane = new JScrollPane(plist);
		
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_naslov = new JLabel(Fun.Convert("Naslov"));
		JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		JLabel l_redpovezi = new JLabel(Fun.Convert("Red po vezi"));
		JLabel l_iznosod = new JLabel((Fun.Convert("Opomene od")));
		JLabel l_iznosdo = new JLabel((Fun.Convert("do")));
		JLabel l_faktod = new JLabel((Fun.Convert("Fakture od")));
		JLabel l_faktdo = new JLabel((Fun.Convert("do")));
		JLabel l_tippart = new JLabel((Fun.Convert("Tip partnera")));
		JLabel l_font = new JLabel(Fun.Convert("Veli~ina slova"));
		
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_naslov.setLabelFor(w_naslov);
		l_konto.setLabelFor(w_konto);
		l_kontodo.setLabelFor(w_kontodo);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
		l_redpovezi.setLabelFor(b_redpovezi);
		l_iznosod.setLabelFor(w_iznosod);
		l_iznosdo.setLabelFor(w_iznosdo);
		l_faktod.setLabelFor(w_faktod);
		l_faktdo.setLabelFor(w_faktdo);
		l_tippart.setLabelFor(w_tippart);
		l_font.setLabelFor(fontsizeCombo);
		
		w_datumod.setToolTipText(Fun
				.Convert("Od datuma dugovanja"));
		w_datumdo.setToolTipText(Fun
				.Convert("Do datuma dugovanja"));
		w_naslov.setToolTipText(Fun
				.Convert("Tekst zaglavlja na listi"));
		w_konto.setToolTipText(Fun
				.Convert("Od {ifre konta"));
		w_kontodo.setToolTipText(Fun
				.Convert("Do {ifre konta"));
		w_partner.setToolTipText(Fun
				.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun
				.Convert("Do {ifre partnera"));
		wkplus.setToolTipText(Fun
				.Convert("Dodaj konto"));
		wkminus.setToolTipText(Fun
				.Convert("Obri{i konto"));
		wpplus.setToolTipText(Fun
				.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun
				.Convert("Obri{i kupca"));
		b_redpovezi.setToolTipText(Fun
				.Convert("Da li sumirati stavke po jednoj vezi"));
		w_iznosod.setToolTipText(Fun
				.Convert("Uklju~i dugovanja ve}a od iznosa"));
		w_iznosdo.setToolTipText(Fun
				.Convert("Uklju~i dugovanja manja od iznosa"));
		w_faktod.setToolTipText(Fun
				.Convert("Uklju~i fakture ve}e od broja"));
		w_faktdo.setToolTipText(Fun
				.Convert("Uklju~i fakture manje od broja"));
		w_tippart.setToolTipText(Fun
				.Convert("Za tip partnera (prazno za sve tipove)"));
		fontsizeCombo.setToolTipText(Fun
				.Convert("Veli~ina fonta na listi (tekst poruke, iznosi ...)"));
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_naslov.setColumns(50);
		w_konto.setColumns(6);
		w_kontodo.setColumns(6);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		w_iznosod.setColumns(10);
		w_iznosdo.setColumns(10);
		w_faktod.setColumns(10);
		w_faktdo.setColumns(10);
		w_tippart.setColumns(1);
		
		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_faktod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_faktdo.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Created with spaces so the label has a visible width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wrekap = new JButton(Fun.Convert("Rekapitulacija"));
		// Unlike the other four buttons, this one gets no mnemonic.
		JButton wobrada = new JButton(Fun.Convert("Označi poslano"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		wrekap.setMnemonic(KeyEvent.VK_R);
		
		JPanel textControlsPane = new JPanel();
		
		/****************************************************************************
		 * l_datumod w_datumod l_datumdo w_datumdo l_naslov w_naslov l_konto
		 * w_konto Ckonto l_kontodo w_kontodo Ckontodo wkplus wkminus l_partner
		 * l_partnerdo w_partner w_partnerdo Cpartner Cpartnerdo kpane ppane
		 * wpplus wpminus l_iznosod w_iznosod l_iznosdo w_iznosdo b_redpovezi
		 * l_redpovezi l_faktod w_faktod l_faktdo w_faktdo l_tippart w_tippart
		 * l_font fontsizeCombo por wstampa wrekap wobrada wizlaz whelp
		 *****************************************************************************/
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_naslov.top=l_datumod.bottom+12",
				"l_naslov.left=l_datumod.left",
				"w_naslov.vcenter=l_naslov.vcenter",
				"w_naslov.left=w_datumod.left",
				"w_naslov.right=Ckonto.right",

				"l_konto.top=l_naslov.bottom+12",
				"l_konto.left=l_naslov.left",
				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_datumod.left",
				"Ckonto.vcenter=l_konto.vcenter",
				"Ckonto.left=w_konto.right+8",
				"Ckonto.right=wkplus.left-16",

				"l_kontodo.top=l_konto.bottom+12",
				"l_kontodo.left=l_konto.left",
				"w_kontodo.vcenter=l_kontodo.vcenter",
				"w_kontodo.left=w_datumod.left",
				"Ckontodo.vcenter=l_kontodo.vcenter",
				"Ckontodo.left=w_kontodo.right+8",
				"Ckontodo.right=Ckonto.right",

				"wkminus.right=form.right-20",
				"wkminus.vcenter=Ckonto.vcenter",
				"wkplus.right=wkminus.left-4",
				"wkplus.vcenter=Ckonto.vcenter",

				"l_partner.top=form.vcenter-40",
				"l_partner.left=l_konto.left",
				"w_partner.vcenter=l_partner.vcenter",
				"w_partner.left=w_konto.left",
				"Cpartner.vcenter=l_partner.vcenter",
				"Cpartner.left=w_partner.right+8",
				"Cpartner.right=wpplus.left-16",

				"l_partnerdo.top=l_partner.bottom+12",
				"l_partnerdo.left=l_partner.left",
				"w_partnerdo.vcenter=l_partnerdo.vcenter",
				"w_partnerdo.left=w_konto.left",
				"Cpartnerdo.vcenter=l_partnerdo.vcenter",
				"Cpartnerdo.left=w_partnerdo.right+8",
				"Cpartnerdo.right=Cpartner.right",

				"wpminus.right=form.right-20",
				"wpminus.vcenter=Cpartner.vcenter",
				"wpplus.right=wpminus.left-4",
				"wpplus.vcenter=Cpartner.vcenter",

				"kpane.top=l_kontodo.bottom+12",
				"kpane.left=l_kontodo.left",
				"kpane.right=Ckonto.right",
				"kpane.bottom=l_partner.top-12",

				"ppane.top=l_partnerdo.bottom+12",
				"ppane.left=l_partner.left",
				"ppane.right=Cpartner.right",
				"ppane.bottom=l_redpovezi.top-8",

				"l_redpovezi.bottom=l_iznosod.top-8",
				"l_redpovezi.left=l_partner.left",
				"b_redpovezi.vcenter=l_redpovezi.vcenter",
				"b_redpovezi.left=w_partner.hcenter",

				"l_iznosod.bottom=l_faktod.top-12",
				"l_iznosod.left=l_partner.left",
				"w_iznosod.vcenter=l_iznosod.vcenter",
				"w_iznosod.left=b_redpovezi.left",
				"l_iznosdo.vcenter=l_iznosod.vcenter",
				"l_iznosdo.left=form.hcenter+20",
				"w_iznosdo.vcenter=l_iznosdo.vcenter",
				"w_iznosdo.left=l_iznosdo.right+8",

				"l_faktod.bottom=l_tippart.top-12",
				"l_faktod.left=l_partner.left",
				"w_faktod.vcenter=l_faktod.vcenter",
				"w_faktod.left=b_redpovezi.left",
				"l_faktdo.vcenter=l_faktod.vcenter",
				"l_faktdo.left=form.hcenter+20",
				"w_faktdo.vcenter=l_faktdo.vcenter",
				"w_faktdo.left=l_faktdo.right+8",

				"l_tippart.bottom=por.top-12",
				"l_tippart.left=l_partner.left",
				"w_tippart.vcenter=l_tippart.vcenter",
				"w_tippart.left=w_faktod.left",

				"l_font.vcenter=l_tippart.vcenter",
				"l_font.right=l_faktdo.right",
				"fontsizeCombo.vcenter=l_font.vcenter",
				"fontsizeCombo.left=w_faktdo.left",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wrekap.bottom=form.bottom-8",
				"wrekap.hcenter=form.hcenter+40",

				"wizlaz.bottom=wrekap.bottom",
				"wizlaz.top=wrekap.top",
				"wizlaz.left=wrekap.right+14",

				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wrekap.left-140",

				"wobrada.top=wizlaz.top",
				"wobrada.right=wrekap.left-10",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+10" };
		// Each name in a constraint string is the same string passed to textControlsPane.add
		// below, and that is how a rule is tied to its component. Renaming a component on one side
		// only breaks the link.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_naslov", l_naslov);
		textControlsPane.add("w_naslov", w_naslov);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("wkplus", wkplus);
		textControlsPane.add("wkminus", wkminus);
		textControlsPane.add("l_kontodo", l_kontodo);
		textControlsPane.add("w_kontodo", w_kontodo);
		textControlsPane.add("Ckontodo", Ckontodo);
		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("l_partnerdo", l_partnerdo);
		textControlsPane.add("w_partnerdo", w_partnerdo);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);
		textControlsPane.add("kpane", kpane);
		textControlsPane.add("ppane", ppane);
		textControlsPane.add("l_redpovezi", l_redpovezi);
		textControlsPane.add("b_redpovezi", b_redpovezi);
		textControlsPane.add("l_iznosod", l_iznosod);
		textControlsPane.add("w_iznosod", w_iznosod);
		textControlsPane.add("l_iznosdo", l_iznosdo);
		textControlsPane.add("w_iznosdo", w_iznosdo);
		textControlsPane.add("l_faktod", l_faktod);
		textControlsPane.add("w_faktod", w_faktod);
		textControlsPane.add("l_faktdo", l_faktdo);
		textControlsPane.add("w_faktdo", w_faktdo);
		textControlsPane.add("l_tippart", l_tippart);
		textControlsPane.add("w_tippart", w_tippart);
		textControlsPane.add("l_font", l_font);
		textControlsPane.add("fontsizeCombo", fontsizeCombo);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("wrekap", wrekap);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		/****************************************************************************
		 * Listeneri
		 ****************************************************************************/
		w_konto.addKeyListener(new KeyListener() {
			// During keyTyped the key code is always VK_UNDEFINED (0), so the character decides. A
			// typed '-' or '+' clicks the matching list button, puts focus and the caret back at
			// the end of the field, and is consumed so it never enters the numeric text.
			public void keyTyped(KeyEvent e) {
				if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
					wkminus.doClick();
					w_konto.requestFocus();
					w_konto
					.setCaretPosition(w_konto.getText().length());
					e.consume();
				} else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
					wkplus.doClick();
					w_konto.requestFocus();
					w_konto
					.setCaretPosition(w_konto.getText().length());
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
			// The same '+' and '-' shortcuts as the account field, applied to the partner list
			// buttons.
			w_partner.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
					if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
						wpminus.doClick();
						w_partner.requestFocus();
						w_partner.setCaretPosition(w_partner.getText()
								.length());
						e.consume();
					} else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
						wpplus.doClick();
						w_partner.requestFocus();
						w_partner.setCaretPosition(w_partner.getText()
								.length());
						e.consume();
					}
				}

				public void keyPressed(KeyEvent e) {
				}

				public void keyReleased(KeyEvent e) {
				}
			});

			// Looks up the typed code with GetNazkon. An empty result (no matching row, or text
			// that is not a number), "0", or an entry already in the list only beeps. Otherwise
			// the entry goes just after the selection, or at the top when nothing is selected; for
			// example, with index 2 selected it is inserted at 3 and becomes the new selection.
			wkplus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String konto = w_konto.getText();
					konto = GetNazkon(p_poduzece, konto);
					if (konto.equals("") || konto.equals("0")
							|| alreadyInList(klistModel, konto)) {
						Toolkit.getDefaultToolkit().beep();
						Ckonto.requestFocusInWindow();
					} else {
						int index = klist.getSelectedIndex();
						if (index == -1) { 
							index = 0; 
						} else {
							index++;
						}
						klistModel.insertElementAt(konto, index);
						wkminus.setEnabled(true);
						Ckonto.requestFocusInWindow();
						klist.setSelectedIndex(index);
						klist.ensureIndexIsVisible(index);
					}
				}
			});

			// Removes the selected entry and keeps a selection when possible. For example,
			// removing index 2 from three entries leaves two, so index 2 equals the size and
			// selection moves to 1. An empty list disables the button, and the next successful add
			// enables it again.
			wkminus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int index = klist.getSelectedIndex();
					if (index == -1) {
						return;
					}
					klistModel.remove(index);
					int size = klistModel.getSize();
					if (size == 0) {
						wkminus.setEnabled(false);
					} else { 
						if (index == klistModel.getSize()) {
							index--;
						}
						klist.setSelectedIndex(index);
						klist.ensureIndexIsVisible(index);
					}
				}
			});

			// Same insert rules as the account + button, but the entry comes from GetNazpart on
			// tpartner.
			wpplus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String partner = w_partner.getText();
					partner = GetNazpart(p_poduzece, partner);
					if (partner.equals("") || partner.equals("0")
							|| alreadyInList(plistModel, partner)) {
						Toolkit.getDefaultToolkit().beep();
						Cpartner.requestFocusInWindow();
					} else { 
						int index = plist.getSelectedIndex();
						if (index == -1) { 
							index = 0; 
						} else {
							index++;
						}
						plistModel.insertElementAt(partner, index);
						wpminus.setEnabled(true);
						Cpartner.requestFocusInWindow();
						plist.setSelectedIndex(index);
						plist.ensureIndexIsVisible(index);
					}
				}
			});

			// Same removal and reselection rules as the account - button, applied to the partner
			// list.
			wpminus.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int index = plist.getSelectedIndex();
					if (index == -1) {
						return;
					}
					plistModel.remove(index);
					int size = plistModel.getSize();
					if (size == 0) {
						wpminus.setEnabled(false);
					} else { 
						if (index == plistModel.getSize()) {
							index--;
						}
						plist.setSelectedIndex(index);
						plist.ensureIndexIsVisible(index);
					}
				}
			});

			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Cleared before GetParams runs, so the print run sends 0 in the last
						// slot.
						woznaci = 0;
						Sk06p06_1 myprg = new Sk06p06_1 (GetParams());
							try {
								// The wait call and its empty catch mean no exception from this
								// step ever reaches the outer handlers.
								myprg.wait(100);
							} catch (Exception e1) {
						}
						poruka.setText(Fun.Convert(" "));
					} catch (BMException ep) {
						// A BMException thrown from GetParams or the Sk06p06_1 constructor is
						// shown in a dialog; any other exception is only printed.
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			wobrada.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Asks for confirmation first; answering no returns before woznaci or any
						// parameter is touched.
						if (Fun.DaNeDialog(null,
						"Jeste li sigurni da želite označiti obradu poslanih opomena? - Nastaviti?")
						== false) return;
						
						// Set to 1 before GetParams so this run is flagged in the last slot. The
						// value stays 1 for a later recap click.
						woznaci = 1;
						Sk06p06_1 myprg = new Sk06p06_1 (GetParams());
						try {
							myprg.wait(100);
						} catch (Exception e1) {
					}
					// PrikaziPoruku
					String sqlstr = " SELECT max(broobr)FROM TRDUGUJE   WHERE  PODUZECE  =   ?";
					PreparedStatement st = con.prepareStatement(sqlstr);
					st.setLong(1, Long.parseLong(p_poduzece.trim()));
					ResultSet rs = st.executeQuery();
					if (rs.next()) {
						poruka.setText(Fun.Convert("Obrada opomena broj "
								+ Fun.myGetInt(rs, 1)));
					} else {
						poruka.setText(Fun.Convert(""));
					}
					// Zatvori sve
					rs.close();
					st.close();
						
					} catch (BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			wrekap.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// Sends the same GetParams array as printing, including the current
						// woznaci, to Sk06p06_2 instead.
						Sk06p06_2 myprg = new Sk06p06_2 (GetParams());
							try {
								myprg.wait(100);
							} catch (Exception e1) {
						}
						poruka.setText(Fun.Convert(" "));
					} catch (BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			// Hides the window before closing the connection, then disposes it. A failed close is
			// only printed, so dispose always runs.
			wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					dispose();
					return;
				}
			});
			
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A) {
					String[] ppp = new String[1];
					// Builds helpDirectory, a slash, w_prghelp and ".pdf" into one path and passes
					// it to Fun.run as a one-element array.
					ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			this.setContentPane(textControlsPane);
			this.setSize(600, 540);
			Fun.center(this);
			setVisible(true);
			
			return;
		}
	
	/**
	 * Builds a fixed layout. Slots 0–6 hold the startup arguments; 7–8 the dates in dateFormat; 9
	 * the title; 10–11 the account range; 12 the account list; 13–14 the partner range; 15 the
	 * partner list; 16 the checkbox as "1" or "0"; 17–21 raw field text; 22 the font size; 23
	 * woznaci. Unfilled slots keep "0" for 0–6 and "" after that.
	 */
	public String[] GetParams() throws Exception {
		String[] par = {"0", "0", "0", "0", "0", "0", "0", 
				"", "", "", "", "", 
				"", "", "", "", "", 
				"", "", "", "", "", 
				"", ""}; 
		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		// The date fields are assumed to hold java.util.Date values, as set in the constructor. A
		// BMException from FormatDate propagates to the button handler.
		par[7] = Fun.FormatDate ((java.util.Date) w_datumod.getValue(), dateFormat);
		par[8] = Fun.FormatDate ((java.util.Date) w_datumdo.getValue(), dateFormat);
		
		try {
			String naslov = w_naslov.getText().trim();
			// An empty or "0" value leaves the slot as "", so an unset range bound and a bound of
			// zero look the same to the receiver.
			if (!naslov.equals("") && !naslov.equals("0")) par[9] = naslov;
		} catch (Exception e) {
		}
		
		try {
			String konto = w_konto.getText().trim();
			if (!konto.equals("") && !konto.equals("0")) par[10] = konto;
		} catch (Exception e) {
		}
		
		try {
			String konto = w_kontodo.getText().trim();
			if (!konto.equals("") && !konto.equals("0")) par[11] = konto;
		} catch (Exception e) {
		}
		
		String kontos = "";
		// Joins the six-character code prefixes with ", "; for example, two entries give "AAAAAA,
		// BBBBBB", and an empty list gives "".
		for (int i = 0; i < klistModel.getSize(); i++) {
			if (i > 0) {
				kontos += ", ";
			}
			kontos += klistModel.get(i).toString().substring(0, 6);
		}
		par[12] = kontos;
		
		try {
			String partner = w_partner.getText().trim();
			if (!partner.equals("") && !partner.equals("0")) par[13] = partner;
		} catch (Exception e) {
		}
		
		try {
			String partner = w_partnerdo.getText().trim();
			if (!partner.equals("") && !partner.equals("0")) par[14] = partner;
		} catch (Exception e) {
		}
		
		String pars = "";
		for (int i = 0; i < plistModel.getSize(); i++) {
			if (i > 0) {
				pars += ", ";
			}
			pars += plistModel.get(i).toString().substring(0, 6);
		}
		par[15] = pars;
		
		// The "1" or "0" string is the only form in which the checkbox state reaches the receiver.
		if (b_redpovezi.isSelected()) {
			par[16] = "1";
		} else {
			par[16] = "0";
		}
		
		// These slots send the formatted display text, so an amount arrives with grouping
		// separators and two decimals rather than as a plain number.
		try {par[17]=w_iznosod.getText();} catch(Exception e) {};
		try {par[18]=w_iznosdo.getText();} catch(Exception e) {};
		try {par[19]=w_faktod.getText();} catch(Exception e) {};
		try {par[20]=w_faktdo.getText();} catch(Exception e) {};
		try {par[21]=w_tippart.getText();} catch(Exception e) {};
		try {par[22]= fontsizeCombo.getModel().getSelectedItem().toString();} catch(Exception e) {};
		try {par[23]=  woznaci + "";} catch(Exception e) {};
		
		return (par);
	}

	/**
	 * Compares with equals on whole "code - name" strings, so the same code counts as a duplicate
	 * only if its name text also matches.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}
	
	/**
	 * Returns "code - name1 name2" for one partner of the company, or "" when no row matches. Any
	 * exception, including a non-numeric code rejected by Long.parseLong, is printed and also
	 * yields "".
	 */
	public String GetNazpart(String poduzece, String sifpart) {

		String res = "";
		try {

			// Kreiraj sql
			String sql = "select sifpart, nazpart1, nazpart2 "
					+ "  from tpartner  where poduzece = ?"
					+ "   and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				// The code part comes from RFormat(sifra, 0, 6). GetParams later takes the first
				// six characters of this string as the code.
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " "
				+ naz2;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (res);
	}
	
	/**
	 * Works like GetNazpart but reads tkonto and only matches rows whose kupdob is 'K'. Any other
	 * account, or a failed lookup, gives "", which the + button rejects with a beep.
	 */
	public String GetNazkon(String poduzece, String konto) {

		String res = "";
		try {

			// Kreiraj sql
			String sql = "select konto, nazivk " + "  from tkonto  where poduzece = ?"
					+ "   and konto    = ?" + "   and kupdob   = 'K'";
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
		return (res);

	} 
	
		  /**
		   * Required by the ActionListener interface. The frame is not registered on any control
		   * shown here, since each button has its own anonymous listener.
		   */
		  public void actionPerformed(ActionEvent e) {
		  }
	
	// Glavna metoda
	public static void main(String[] args) {
		// The constructor already makes the frame visible, so the setVisible call below has no
		// further effect.
		Sk06p06 m = new Sk06p06(args);
		m.setVisible(true);
	}
}
