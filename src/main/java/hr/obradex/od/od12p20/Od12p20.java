/*
 * Builds a small Swing form that collects a month, a year and an OJ code, and on "Štampa" hands
 * them to Od12p20_1 as one string array. That array also carries the seven session values passed
 * in as arguments. The constructor loads settings through IniXml, creates and lays out the fields
 * with XmFormLayout, and wires the three buttons. The print button calls GetParams, which checks
 * month and year before anything is passed on. Help opens a PDF named after w_prghelp in the
 * configured help directory.
 */
package hr.obradex.od.od12p20;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p20 extends MyJFrame {
	
	// deklaracije
	String w_prghelp = "Od12p20";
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
	JFrame frame;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	JLabel poruka;
	Torgjed_Combo Corgjed;
	JFormattedTextField w_mjesec;
	JFormattedTextField w_godina;
	JFormattedTextField w_siforgj;

// konstruktor
	public Od12p20(String[] args) {
		super.setTitle("Rekapitulacija vrsta sati po OJ");
		frame = this;

		// args must hold at least seven entries in this order, otherwise an
		// ArrayIndexOutOfBoundsException is thrown before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, and construction continues to the lookups below.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when absent, except dateFormat, which defaults to
		// "dd/MM/yyyy".
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	
		// The patterns "#0" and "###0" have no grouping, so values show as plain integers such as
		// 2024, not 2,024.
		DecimalFormat f_mjesec = new DecimalFormat("#0");
		DecimalFormat f_godina = new DecimalFormat("###0");
		DecimalFormat f_siforgj = new DecimalFormat("###0");
		
		w_mjesec = new JFormattedTextField(f_mjesec);
		w_godina = new JFormattedTextField(f_godina);
		w_siforgj = new JFormattedTextField(f_siforgj);
		
		
		// The combo is given w_siforgj, so both work on the same OJ code field.
		Corgjed = new Torgjed_Combo(w_siforgj,15,p_poduzece,40);

		// Month defaults to the current calendar month: "MM" gives text such as "03", which
		// Str2Int turns into 3. Year instead comes from p_godina (args[4]).
		w_mjesec.setValue(new Integer(Fun.Str2Int(Fun.FormatDate(new Date(),"MM"))));
        w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		// Zero is the starting OJ code, which the tooltip below describes as all units.
		w_siforgj.setValue(new Integer(0));
		
		JLabel l_mjesec = new JLabel("Mjesec");
		JLabel l_godina = new JLabel("Godina");
		JLabel l_siforgj = new JLabel("OJ");
		
		l_mjesec.setLabelFor(w_mjesec);
		l_godina.setLabelFor(w_godina);
		l_siforgj.setLabelFor(w_siforgj);
		
		w_mjesec.setToolTipText("Lista za mjesec ...");
		w_godina.setToolTipText("Lista za godinu ...");
		w_siforgj.setToolTipText("Šifra OJ - 0 za sve");
		
		w_mjesec.setColumns(2);
		w_godina.setColumns(4);
		w_siforgj.setColumns(4);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);


		JPanel textControlsPane = new JPanel();
		// Each rule ties an edge or centre of a component to another component or to the form,
		// with a pixel offset; for example l_godina sits 14 px below l_mjesec. Names here must
		// match the keys passed to add below.
		String constraints[] = { "l_mjesec.top=form.top+20",
				                 "l_mjesec.left=form.left+20",
				                 "w_mjesec.vcenter=l_mjesec.vcenter",
				                 "w_mjesec.left=l_mjesec.right+8",

				                 "l_godina.top=l_mjesec.bottom+14",
				                 "l_godina.left=l_mjesec.left",
				                 "w_godina.vcenter=l_godina.vcenter",
				                 "w_godina.left=w_mjesec.left",

				                 "l_siforgj.top=l_godina.bottom+14",
				                 "l_siforgj.left=l_mjesec.left",
				                 "w_siforgj.vcenter=l_siforgj.vcenter",
				                 "w_siforgj.left=w_mjesec.left",
				                 
				                 "Corgjed.vcenter=l_siforgj.vcenter",
				                 "Corgjed.left=w_siforgj.right+8",
				                 "Corgjed.right=form.right-20",
				                 
				                 "por.bottom=wizlaz.top-4",
				                 "por.hcenter=form.hcenter",
				                 
                                 "wizlaz.bottom=form.bottom-8",
				                 "wizlaz.hcenter=form.hcenter",

				                 "wstampa.bottom=wizlaz.bottom",
				                 "wstampa.top=wizlaz.top",
				                 "wstampa.right=wizlaz.left-4",

				                 "whelp.bottom=wizlaz.bottom",
				                 "whelp.top=wizlaz.top",
		                         "whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_mjesec", l_mjesec);
		textControlsPane.add("w_mjesec", w_mjesec);
		
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);

		textControlsPane.add("l_siforgj", l_siforgj);
		textControlsPane.add("w_siforgj", w_siforgj);
		textControlsPane.add("Corgjed", Corgjed);
		
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		// GetParams runs first, so a missing month or year raises BMException before Od12p20_1 is
		// created, and its message appears in an error dialog.
		wstampa.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				
				try {
					Od12p20_1 myprg = new Od12p20_1(GetParams());
					try {
						myprg.wait(1);
					} catch(Exception ep){}
					// Resets the status line once the report object has been created.
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
							
			}
		});
		
		wizlaz.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Closes only this frame; the rest of the program is left running.
				setVisible(false);
				dispose();
			}
		});
		
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
				// Resolves to, for example, helpDirectory + "/Od12p20.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		setContentPane(textControlsPane);
		this.setSize(500,200);
		Fun.center(this);
		this.setVisible(true);
	}

	/**
	 * Returns twelve slots: 0–6 copied from the constructor arguments, 7 the month text, 8 the
	 * year text and 9 the OJ code. Slots 10 and 11 stay empty.
	 */
	public String[] GetParams() throws Exception {

		// odredjivanje parametara
		
		String par[] = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "",
		"" };

		// 0 - w_poduzece
		par[0] = p_poduzece;
		// 1 - w_nivo
		par[1] = p_nivo;
		// 2 - w_skladiste
		par[2] = p_skladiste;
		// 3 - w_trgovina
		par[3] = p_trgovina;
		// 4- w_godina
		par[4] = p_godina;
		// 5 - w_status
		par[5] = p_status;
		// 6 - w_operater
		par[6] = p_operater;
		// 7 - w_mjesec
		String mjesec = w_mjesec.getText().trim();
		// The text is stored before the check, but a zero value throws, so the array is never
		// returned with a zero month.
		int imje = Fun.Str2Int(mjesec);
		par[7] = mjesec;
		if (imje == 0) {
			throw new BMException("Unesi mjesec!");
		}
		// 8 - w_godina
		String godina = w_godina.getText().trim();
		// The same rule applies to the year: zero, as Str2Int reports it, stops the print with a
		// prompt.
		int igod = Fun.Str2Int(godina);

		par[8] = godina;
		if (igod == 0) {
			throw new BMException("Unesi godinu!");
		}
		// 9 - w_siforgj
		String siforgj = w_siforgj.getText().trim();
		// The OJ code has no check, so zero passes through.
		int irad = Fun.Str2Int(siforgj);

		// Stores the parsed number rather than the raw text, so " 12 " becomes "12", unlike slots
		// 7 and 8.
		par[9] = "" + irad;

		return par;
	}

	public static void main(String[] args) {

		// Command-line arguments go straight to the constructor, which already sizes, centres and
		// shows the window.
		Od12p20 m = new Od12p20(args);
		m.setVisible(true);

	}
}
