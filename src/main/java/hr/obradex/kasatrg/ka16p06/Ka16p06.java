/*
 * Builds a Swing filter form for the recapitulation by time intervals and passes the user's
 * choices to Ka16p06_21.main as a fixed-position string array. The constructor reads the startup
 * arguments, loads settings and a connection through IniXml, creates the input fields with wide
 * default ranges, and places them with XmFormLayout using named constraints. Two print buttons
 * build the same array and differ only in the flag at index 25 ("0" or "1"). Exit closes the
 * frame, and Help opens a PDF through Fun.run.
 */
package hr.obradex.kasatrg.ka16p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Rekapitulacija po vremenskim intervalima
 */
public class Ka16p06 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Ka16p06";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath  = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	Connection con;
	String naziv_cjenika = "Vremenski_int";
	static JFrame frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	/**
	 * Value of startup argument index 11 as an integer; forwarded unchanged to the report as
	 * par[22], and 0 when that argument is absent or not numeric.
	 */
	int p_sysdat = 0;
	String w_filter = "";
	/**
	 * Red, centred status label; both print handlers reset it to three spaces after a successful
	 * report call.
	 */
	protected JLabel poruka;
	String werrmsg = " ";
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_zod;
	JFormattedTextField w_zdo;
	JFormattedTextField w_sifartod;
	JFormattedTextField w_sifartdo;
	JFormattedTextField w_sifporod;
	JFormattedTextField w_sifpordo;
	JFormattedTextField w_robod;
	JFormattedTextField w_robdo;
	JFormattedTextField w_robamb;
	JFormattedTextField w_racod;
	JFormattedTextField w_racdo;
	JFormattedTextField w_interval_od;
	JFormattedTextField w_interval_do;
	public JFormattedTextField w_kor_ime;
	/**
	 * Flag read through Fun.GetChk; its only use is the start-article default, and both branches
	 * there set "0".
	 */
	int dali_numeric_sort = 0;
	Ks_tplu_Combo Csifartod;
	Ks_tplu_Combo Csifartdo;
	K_Tporgru_Combo Csifporod;
	K_Tporgru_Combo Csifpordo;
	Trobgrup_Combo Crobod;
	Trobgrup_Combo Crobdo;
	JComboBox Crobamb;

	/**
	 * Indices 0 to 6 of args are read without a length check, so an array shorter than 7 throws
	 * ArrayIndexOutOfBoundsException before the frame is built, and main catches it.
	 */
	public Ka16p06(String args[]) throws ParseException {
		this.setTitle("Rekapitulacija po vremenskim intervalima");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// Index 11 is read separately so that a short array or a non-numeric value falls back
			// to 0; for example, a 7-element args array lands in the catch and gives p_sysdat 0.
			p_sysdat = Integer.parseInt(args[11]);
		}catch(Exception ep) {
			p_sysdat = 0;
		}
		try {
			// A settings load failure is only printed, and the reads below still run against
			// IniXml.opcije.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		// The date pattern read here drives both date fields, so entered text must match it (with
		// the "dd/MM/yyyy" argument, 05/03/2024 is accepted).
		dateFormat =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// The closing handler is empty; in this class only the Izlaz button explicitly hides and
		// disposes the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	
		con = IniXml.getConnection();
		// Reads the option with the key "Ka16p04" and the company from p_poduzece, using the
		// connection just obtained.
		dali_numeric_sort = Fun.GetChk(con, p_poduzece, "Ka16p04", 1);

		//Formatting patterns for the input fields
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		// With the "#####0" pattern, whole numbers have no grouping and at least one digit, so
		// 999999 shows as "999999".
		DecimalFormat f_z = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		MaskFormatter f_robamb = new MaskFormatter("*");
		
		// Both date fields start at the current date, so the default range covers a single day.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_robamb = new JFormattedTextField(f_robamb);
		//Initialise default value 
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		// Lower bounds default to 0 and upper bounds to all nines, so every filter starts open; 0
		// to 999999 for Z numbers.
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		w_sifartod.setValue(new String("0"));
		if(dali_numeric_sort == 1)
			w_sifartod.setValue(new String("0"));
		// The upper article bound is a string of 16 nines, held as text because article codes use
		// the character mask.
		w_sifartdo.setValue(new String("9999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_robamb.setValue(new String("R"));

		// Each lookup combo is built around its matching text field; article combos also take the
		// shop code.
		Csifartod = new Ks_tplu_Combo(w_sifartod,p_poduzece,p_trgovina);
		Csifartdo = new Ks_tplu_Combo(w_sifartdo,p_poduzece,p_trgovina);
		// Integer.parseInt throws NumberFormatException if the company argument is not numeric,
		// which aborts construction.
		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		// The first character of each item is the code sent to the report: "R", "A", "U" or "N",
		// and a space for "   - Sve vrste", which is selected by default.
		Crobamb = new JComboBox();
		Crobamb.addItem("   - Sve vrste");
		Crobamb.addItem("R - Roba");
		Crobamb.addItem("A - Ambala\u017ea");
		Crobamb.addItem("U - Usluge");
		Crobamb.addItem("N - Povratna naknada");
		Crobamb.setSelectedIndex(0);
		
		JLabel l_datumod = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do Z-a");
		JLabel l_sifartod = new JLabel("Od artikla");
		JLabel l_sifartdo = new JLabel("Do artikla");
		JLabel l_sifporod = new JLabel("Od poreza");
		JLabel l_sifpordo = new JLabel("Do poreza");
		JLabel l_robod = new JLabel("Od robne grupe");
		JLabel l_robdo = new JLabel("Do robne grupe");
		JLabel l_robamb = new JLabel("Vrsta artikla");
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_zod.setLabelFor(w_zod);
		l_zdo.setLabelFor(w_zdo);
		l_sifartod.setLabelFor(w_sifartod);
		l_sifartdo.setLabelFor(w_sifartdo);
		l_sifporod.setLabelFor(w_sifporod);
		l_sifpordo.setLabelFor(w_sifpordo);
		l_robod.setLabelFor(w_robod);
		l_robdo.setLabelFor(w_robdo);
		l_robamb.setLabelFor(w_robamb);

		// Receipt bounds hold Double values, but the "#####0" pattern prints them without
		// decimals, so 999999.0 is sent as "999999".
		DecimalFormat f_rac = new DecimalFormat("#####0");
		w_racod = new JFormattedTextField(f_rac);
		w_racdo = new JFormattedTextField(f_rac);
		w_racod.setValue(new Double(0));
		w_racdo.setValue(new Double(999999));
		JLabel l_racod = new JLabel("Od ra\u010duna");
		JLabel l_racdo = new JLabel("Do ra\u010duna");
		w_racod.setToolTipText("Od kojeg ra\u010duna da lista ");
		w_racdo.setToolTipText("Do kojeg ra\u010duna da lista ");
		w_racod.setColumns(6);
		w_racdo.setColumns(6);

		w_datumod.setToolTipText("Datum ra\u010duna od kojeg se lista ");
		w_datumdo.setToolTipText("Datum ra\u010duna do kojeg se lista ");
		w_zod.setToolTipText("Broj Z-a od kojeg se lista ");
		w_zdo.setToolTipText("Broj Z-a do kojeg se lista ");
		w_sifartod.setToolTipText("\u0160ifra artikla od koje se prikazuju podaci");
		w_sifartdo.setToolTipText("\u0160ifra artikla do koje se prikazuju podaci");
		w_sifporod.setToolTipText("\u0160ifra poreza od koje se prikazuju podaci");
		w_sifpordo.setToolTipText("\u0160ifra poreza do koje se prikazuju podaci");
		w_robod.setToolTipText("\u0160ifra robne grupe od koje se prikazuju podaci");
		w_robdo.setToolTipText("\u0160ifra robne grupe do koje se prikazuju podaci");
		w_robamb.setToolTipText("Vrsta artikla");
		Crobamb.setToolTipText("Vrsta artikla");
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_zod.setColumns(6);
		w_zdo.setColumns(6);
		w_sifartod.setColumns(15);
		w_sifartdo.setColumns(15);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_robamb.setColumns(1);

		MaskFormatter f_pos = new MaskFormatter("********************");
		// No formatter is set, so any operator text is accepted; the empty default, per the
		// tooltip, means all operators.
		w_kor_ime = new JFormattedTextField();
		w_kor_ime.setValue(new String(""));
		JLabel l_kor_ime = new JLabel(Fun.Convert("Operater"));
		w_kor_ime.setToolTipText(Fun.Convert("Operater za kojeg listamo, prazno za sve operatere "));
		w_kor_ime.setColumns(15);
		
		// Interval bounds default to 0 and 9999, displayed right-aligned as whole numbers.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		w_interval_od = new JFormattedTextField(f_sifra4);
		w_interval_od.setValue(new Integer(0));
		w_interval_od.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_interval_od = new JLabel("Od intervala");
		w_interval_od.setToolTipText("Od intervala");
		w_interval_od.setColumns(5);

		w_interval_do = new JFormattedTextField(f_sifra4);
		w_interval_do.setValue(new Integer(9999));
		w_interval_do.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_interval_do = new JLabel("Do");
		w_interval_do.setToolTipText("Do intervala");
		w_interval_do.setColumns(5);
		
		// The label sits in a one-cell GridLayout panel with a fixed 490x20 preferred size, so
		// message text does not resize the form.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// Captions go through Fun.Convert before display.
		JButton wstampa = new JButton(Fun.Convert("Po intervalima"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa2 = new JButton(Fun.Convert("Po intervalima POS"));
		// Only the help, exit and first print buttons get Alt mnemonics (P, I, T); the POS print
		// button has none.
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		//Form panel holding all the input fields and buttons
		JPanel textControlsPane = new JPanel();
		// Each constraint ties an edge or centre of a named component to another component or the
		// form, plus a pixel offset. Rows chain downward with top = previous bottom + 12 (+10
		// before the interval row). Input fields share w_datumod.left, which equals w_robod.left,
		// which sits 8 px right of "Od robne grupe"; that label therefore sets the field column
		// for the whole form. The Izlaz button is centred 50 px left of the form centre, with the
		// print button to its left and help and POS print to its right.
		String[] constraints = {
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=w_robod.left",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"l_zod.top=l_datumod.bottom+12",
				"l_zod.left=l_datumod.left",
				"w_zod.vcenter=l_zod.vcenter",
				"w_zod.left=w_datumod.left",

				"l_zdo.vcenter=l_zod.vcenter",
				"l_zdo.left=l_datumdo.left",
				"w_zdo.vcenter=l_zdo.vcenter",
				"w_zdo.left=w_datumdo.left",

				"l_racod.top=l_zod.bottom+12",
				"l_racod.left=l_datumod.left",
				"w_racod.vcenter=l_racod.vcenter",
				"w_racod.left=w_datumod.left",
				
				"l_racdo.vcenter=l_racod.vcenter",
				"l_racdo.left=l_datumdo.left",
				"w_racdo.vcenter=l_racdo.vcenter",
				"w_racdo.left=w_datumdo.left",

				"l_interval_od.top=l_racod.bottom+10",
				"l_interval_od.left=l_racod.left",
				"w_interval_od.vcenter=l_interval_od.vcenter",
				"w_interval_od.left=w_datumod.left",

				"l_interval_do.top=l_interval_od.top",
				"l_interval_do.left=l_datumdo.left",
				"w_interval_do.vcenter=l_interval_do.vcenter",
				"w_interval_do.left=w_datumdo.left",

				"l_sifartod.top=l_interval_od.bottom+12",
				"l_sifartod.left=l_datumod.left",
				"w_sifartod.vcenter=l_sifartod.vcenter",
				"w_sifartod.left=w_datumod.left",
				"Csifartod.vcenter=l_sifartod.vcenter",
				"Csifartod.left=w_sifartod.right+8",
				"Csifartod.right=form.right-16",

				"l_sifartdo.top=l_sifartod.bottom+12",
				"l_sifartdo.left=l_datumod.left",
				"w_sifartdo.vcenter=l_sifartdo.vcenter",
				"w_sifartdo.left=w_datumod.left",
				"Csifartdo.vcenter=l_sifartdo.vcenter",
				"Csifartdo.left=w_sifartdo.right+8",
				"Csifartdo.right=form.right-16",

				"l_sifporod.top=l_sifartdo.bottom+12",
				"l_sifporod.left=l_datumod.left",
				"w_sifporod.vcenter=l_sifporod.vcenter",
				"w_sifporod.left=w_datumod.left",
				"Csifporod.vcenter=l_sifporod.vcenter",
				"Csifporod.left=w_sifporod.right+8",
				"Csifporod.right=form.right-16",

				"l_sifpordo.top=l_sifporod.bottom+12",
				"l_sifpordo.left=l_datumod.left",
				"w_sifpordo.vcenter=l_sifpordo.vcenter",
				"w_sifpordo.left=w_datumod.left",
				"Csifpordo.vcenter=l_sifpordo.vcenter",
				"Csifpordo.left=w_sifpordo.right+8",
				"Csifpordo.right=form.right-16",

				"l_robod.top=l_sifpordo.bottom+12",
				"l_robod.left=l_datumod.left",
				"w_robod.vcenter=l_robod.vcenter",
				"w_robod.left=l_robod.right+8",
				"Crobod.vcenter=l_robod.vcenter",
				"Crobod.left=w_robod.right+8",
				"Crobod.right=form.right-16",

				"l_robdo.top=l_robod.bottom+12",
				"l_robdo.left=l_datumod.left",
				"w_robdo.vcenter=l_robdo.vcenter",
				"w_robdo.left=w_datumod.left",
				"Crobdo.vcenter=l_robdo.vcenter",
				"Crobdo.left=w_robdo.right+8",
				"Crobdo.right=form.right-16",

				"l_robamb.top=l_robdo.bottom+12",
				"l_robamb.left=l_datumod.left",
				"Crobamb.vcenter=l_robamb.vcenter",
				"Crobamb.left=w_datumod.left",

				"l_kor_ime.top=l_robamb.bottom+12",
				"l_kor_ime.left=l_datumod.left",
				"w_kor_ime.vcenter=l_kor_ime.vcenter",
				"w_kor_ime.left=w_datumod.left",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter-50",
				
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",

				"wstampa2.bottom=wizlaz.bottom",
				"wstampa2.top=wizlaz.top",
				"wstampa2.left=whelp.right+4"
				
		};
		// Components are added under string names that must exactly match the names used in the
		// constraints.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("l_zod", l_zod);
		textControlsPane.add("l_zdo", l_zdo);
		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("l_sifartdo", l_sifartdo);
		textControlsPane.add("l_sifporod", l_sifporod);
		textControlsPane.add("l_sifpordo", l_sifpordo);
		textControlsPane.add("l_robod", l_robod);
		textControlsPane.add("l_robdo", l_robdo);
		textControlsPane.add("l_robamb", l_robamb);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_zod", w_zod);
		textControlsPane.add("w_zdo", w_zdo);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("w_sifporod", w_sifporod);
		textControlsPane.add("w_sifpordo", w_sifpordo);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("Csifartdo", Csifartdo);
		textControlsPane.add("Csifporod", Csifporod);
		textControlsPane.add("Csifpordo", Csifpordo);
		textControlsPane.add("Crobod", Crobod);
		textControlsPane.add("Crobdo", Crobdo);
		textControlsPane.add("Crobamb", Crobamb);
		textControlsPane.add("w_racod", w_racod);
		textControlsPane.add("w_racdo", w_racdo);
		textControlsPane.add("l_racod", l_racod);
		textControlsPane.add("l_racdo", l_racdo);
		textControlsPane.add("l_interval_od", l_interval_od);
		textControlsPane.add("w_interval_od", w_interval_od);
		textControlsPane.add("l_interval_do", l_interval_do);
		textControlsPane.add("w_interval_do", w_interval_do);
		textControlsPane.add("w_kor_ime", w_kor_ime);
		textControlsPane.add("l_kor_ime", l_kor_ime);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa2", wstampa2);
		// The report array has 28 slots whose positions are fixed by the receiver. Index 6 is set
		// to "Ka16p06" and then replaced by the operator. Indices 19, 26 and 27 stay empty.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ka16p06";

				try {
					par[6] = p_operater;
					// Values are taken with getText, so the displayed text is sent even if it was
					// not committed as a valid value.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_zod.getText();
					par[10] = w_zdo.getText();
					par[11] = w_sifartod.getText();
					par[12] = w_sifartdo.getText();
					par[13] = w_sifporod.getText();
					par[14] = w_sifpordo.getText();
					par[15] = w_robod.getText();
					par[16] = w_robdo.getText();
					// substring(0, 1) keeps only the code letter; the "Sve vrste" item yields a
					// single space.
					par[17] = Crobamb.getSelectedItem().toString().substring(0, 1);
					par[18] = w_kor_ime.getText();
					par[20] = w_racod.getText();
					par[21] = w_racdo.getText();
					par[22] = ""+p_sysdat;
					par[23] = w_interval_od.getText();
					par[24] = w_interval_do.getText();
					par[25] = "0";
					
					// The report runs synchronously on the event thread. On an exception the trace
					// is printed and the message label is left unchanged.
					Ka16p06_21.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("   ");
				}catch(Exception ep) {
					ep.printStackTrace();
				}
				
			}
		});
		// Builds exactly the same array as the first print button, except that par[25] is "1"
		// instead of "0".
		wstampa2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ka16p06";

				try {
					par[6] = p_operater;
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_zod.getText();
					par[10] = w_zdo.getText();
					par[11] = w_sifartod.getText();
					par[12] = w_sifartdo.getText();
					par[13] = w_sifporod.getText();
					par[14] = w_sifpordo.getText();
					par[15] = w_robod.getText();
					par[16] = w_robdo.getText();
					par[17] = Crobamb.getSelectedItem().toString().substring(0, 1);
					par[18] = w_kor_ime.getText();
					par[20] = w_racod.getText();
					par[21] = w_racdo.getText();
					par[22] = ""+p_sysdat;
					par[23] = w_interval_od.getText();
					par[24] = w_interval_do.getText();
					par[25] = "1";

					Ka16p06_21.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("   ");
				}catch(Exception ep) {
					ep.printStackTrace();
				}
				
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden first and then dispose releases its native resources.
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The path is built from the configured help directory and w_prghelp, for example
				// "<helpDirectory>/Ka16p06.pdf", and is passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The size is fixed at 560x500 before centring, so Fun.center works from the final
		// dimensions.
		setSize(560, 500);
		Fun.center(this);
		setVisible(true);

	} // konstruktor

	/**
	 * Empty because every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
		
	} // actionperformed

	/**
	 * The constructor already makes the frame visible, so the setVisible call here has no further
	 * effect. Any ParseException from the masks, a bad argument or a failed parse is printed along
	 * with its message.
	 */
	public static void main(String[] args) {
		try {
			Ka16p06 m = new Ka16p06(args);
			m.setVisible(true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	} // main

} // klasa Ka16p06
