/*
 * Collects the parameters for printing the PK-1 form and hands them to Od12p07_1. The constructor
 * takes seven launch arguments and loads configuration through IniXml. It then builds text fields
 * for the year, the from/to processing numbers and the worker code, each number field paired with
 * a lookup combo, and places them with XmFormLayout using named constraints. The print button runs
 * GetParams, which validates the inputs and packs them with the launch arguments into a 12-slot
 * array. The help button opens a PDF through Fun.run, and the exit button disposes the window.
 */
package hr.obradex.od.od12p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p07 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it inside helpDirectory.
	 */
	String w_prghelp = "Od12p07";

	String helpDirectory = "";

	String databaseDirectory = "";

	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Database settings read from the configuration, each defaulting to "N/A" when the key is
	 * absent.
	 */
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	String dateFormat = "";
	JFrame frame;
	// Ulazni parametri
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
			p_godina = "0", p_status = "0", p_operater = "";

	/**
	 * Status line under the fields; it is reset to a blank after each print attempt that gets past
	 * validation.
	 */
	JLabel poruka;

	Tradniko_Combo Cradniko; // sifra radnika
	/**
	 * Two combos for the start and end of the processing-number range, each built around its own
	 * text field.
	 */
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;

	JFormattedTextField w_godina;
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_sifrad;

	/**
	 * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before the
	 * window is built.
	 */
	public Od12p07(String[] args) {
		super.setTitle("Listanje obrasca PK-1");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ucitaj konfiguraciju
		try {
			// A configuration load failure is only printed, and construction continues with
			// whatever IniXml.opcije then returns.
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

		// zatvaranje sa X-om ne radi nista
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// Formati za ispis
		DecimalFormat f_godina = new DecimalFormat("###0");	
		// None of the patterns has a grouping separator, so a year of 2023 shows as "2023", not
		// "2,023".
		DecimalFormat f_brobrad = new DecimalFormat("#####0");	
		DecimalFormat f_sifrad  = new DecimalFormat("###0");	
		
		// Textfield
		w_godina = new JFormattedTextField(f_godina);
		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_sifrad = new JFormattedTextField(f_sifrad);
		
		// JCombo
		
		odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece,
				p_godina);
		// Both range combos receive the year from the launch arguments, not from w_godina, so
		// editing the year field does not change what they are built with.
		doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece,
				p_godina);
		Cradniko = new Tradniko_Combo(w_sifrad, 15, p_poduzece);

		// namjesti default-e
		
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		// These zero defaults make GetParams reject a print until a year and both range numbers
		// are entered; a worker code of 0 is allowed and means all workers.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_sifrad.setValue(new Integer(0));

		
		// labele

		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_sifrad = new JLabel("Radnik");

		
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_sifrad.setLabelFor(w_sifrad);
		

		w_godina.setToolTipText("Podaci za godinu ...");
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		w_sifrad.setToolTipText("Šifra radnika - 0 za sve");


		// broj kolona - chars
		w_godina.setColumns(4);
		// Column widths match the expected digit counts: four for year and worker, six for
		// processing numbers.
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_sifrad.setColumns(4);



		// Poruke u prozoru dijalog
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);

		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// 490 wide so the status panel nearly spans the 500-pixel frame.
		por.setPreferredSize(new Dimension(490, 20));


		// BUTTON PANEL

		JButton wstampa = new JButton(Fun
				.Convert("Štampa"));

		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// prvi (text) panel FORM

		JPanel textControlsPane = new JPanel();

		// definiraj sustav
		String[] constraints = { // pozicia w_godina
				"l_godina.top=form.top+20", "l_godina.left=form.left+20", // komponenta,XmForm.ATTACHMENT,pozicija
				"w_godina.vcenter=l_godina.vcenter",
				"w_godina.left=l_godina.right+8",
				// pozicia w_odbrobrad
				"l_odbrobrad.top=l_godina.bottom+14",
				"l_odbrobrad.left=l_godina.left",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
				"w_odbrobrad.left=w_godina.left",
				// pozicija odCparmobr
				"odCparmobr.vcenter=l_odbrobrad.vcenter",
				"odCparmobr.left=w_odbrobrad.right+8",
				"odCparmobr.right=form.right-20",
				// pozicija w_dobrobrad
				"l_dobrobrad.top=l_odbrobrad.bottom+14",
				"l_dobrobrad.left=l_odbrobrad.left",
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
				"w_dobrobrad.left=w_odbrobrad.left",
				// pozicja doCparmobr

				"doCparmobr.vcenter=l_dobrobrad.vcenter",
				"doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",
				// pozicija w_sifrad
				"l_sifrad.top=l_dobrobrad.bottom+14",
				"l_sifrad.left=l_dobrobrad.left",
				"w_sifrad.vcenter=l_sifrad.vcenter",
				"w_sifrad.left=w_godina.left",
				// pozicija Cradniko
				"Cradniko.vcenter=l_sifrad.vcenter",
				"Cradniko.left=w_sifrad.right+8",
				"Cradniko.right=form.right-20",

				// pozicija por
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				// pozicija wizlaz
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				// pozicija wstampa
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				// pozicija whelp
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4" };

		// napravi objekat
		XmFormLayout mfm = new XmFormLayout(constraints);

		// namjesti plan pozicija
		textControlsPane.setLayout(mfm);

		// add komponenti u layout
		textControlsPane.add("l_godina", l_godina);
		// Each name passed to add must match the component name used in the constraint strings, or
		// XmFormLayout cannot place it.
		textControlsPane.add("w_godina", w_godina);

		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr", odCparmobr);

		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr", doCparmobr);

		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Cradniko", Cradniko);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Stampa
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
                    // GetParams runs first; a BMException from it goes to the error dialog, so
                    // Od12p07_1 is never created with a missing year or range.
                    Od12p07_1 myprg = new Od12p07_1(GetParams());
					try {
						// Any exception from this wait is swallowed, so the status line below is
						// still cleared.
						myprg.wait(1);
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
		// Izlaz - close
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false); // you can't see me!
				// Only this button closes the form, because the window-closing handler above is
				// empty.
				dispose(); // Destroy the JFrame object
			}
		});

		// help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory "/help" this gives "/help/Od12p07.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} // end action performed
		});

		setContentPane(textControlsPane);

		setSize(500, 220);

		// The size is set before centering, so Fun.center works with the final 500x220 dimensions.
		Fun.center(this);

		setVisible(true);


	}

	/**
	 * Fills the array as follows: slots 0–6 are the launch arguments, 7 the year text, 8 and 9 the
	 * from/to processing numbers, 10 the worker code, and slot 11 stays "". Checks stop at the
	 * first failure, in order year, from, then to; any of them converted to 0 throws a BMException
	 * with the message shown to the user.
	 */
	public String[] GetParams() throws Exception {

		String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// Reads the displayed text rather than getValue, so an edit not yet committed by the
		// formatted field is still used.
		String godina = w_godina.getText().trim();
		
		int igod = Fun.Str2Int(godina);
		par[7] = godina;
		if (igod == 0)
			throw new BMException("Unesi godinu!");

		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		if (lbro == 0)
			throw new BMException("Unesi početni broj obrade!");

		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		if (lbro == 0)
			throw new BMException("Unesi završni broj obrade!");

		String sifrad = w_sifrad.getText().trim();
		int irad = Fun.Str2Int(sifrad);
		// Unlike the other fields, the worker slot holds the parsed integer turned back into text,
		// not the raw input, and 0 is accepted.
		par[10] = irad+"";

		return par;
	}

	public static void main(String[] args) {
		// The constructor already makes the frame visible, so this second call changes nothing.
		Od12p07 m = new Od12p07(args);
		m.setVisible(true);

	}

}
