/*
 * Shows a window where the user picks one plan by its code and then runs the report built by
 * In10p13_1 for that plan. Startup goes through main, which builds an instance and calls main_1;
 * main_1 reloads the INI settings and database connection, then builds and shows a second window.
 * The constructor reads seven start parameters, loads the settings and lays out a code field with
 * its combo, a message label and three buttons. Ok passes the start parameters plus the plan code
 * to In10p13_1, and help opens this screen's PDF.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tvrplan_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class In10p13 extends MyJFrame implements ActionListener{
	
	public String w_prghelp = "In10p13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Karica plana investicije po izvorima financiranja";
	/**
	 * Static, so all instances share it; each constructor and main_1 call overwrite it from the
	 * INI setting, falling back to dd/MM/yyyy.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";
	public I_Tvrplan_Combo Cplaninv;
	public JFormattedTextField w_sifplan;
	
	/**
	 * Expects args to hold at least seven entries, copied in order into p_poduzece through
	 * p_operater; fewer makes the index reads throw ArrayIndexOutOfBoundsException.
	 */
	public In10p13(String[] args) {
		
		super.setTitle("Kartica plana investicije po izvorima financiranja");
		
		try {
			// A failure while loading the settings is only printed, and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

        // DEFINICIJA SVIH VARIJABLI KOJA SADRZE OSNOVE PARAMETRE   
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// PROCITATI INI ZA OSTALE VARIJABLE

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is added and naziv_cjenika contains spaces, so the name is pdfDirectory
		// followed directly by that text and .pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Informacije o conekciji u bazu

		con = IniXml.getConnection();

		// Kriterij
		
		DecimalFormat f_sifpla = new DecimalFormat("#######0");
		// The pattern #######0 shows a whole number with at least one digit and no grouping, so
		// the default 0 appears as 0.
		w_sifplan = new JFormattedTextField(f_sifpla);
		w_sifplan.setValue(new Integer(0));
		w_sifplan.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifpla = new JLabel("Šifra plana");
		w_sifplan.setColumns(5);
		// The combo receives the code field and the company from the first start parameter.
		Cplaninv = new I_Tvrplan_Combo(w_sifplan, 15, p_poduzece);
		Cplaninv.setToolTipText(Fun.Convert("Izaberi plan"));
		
		// PORUKA
		
		poruka = new JLabel("    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setToolTipText("Očisti ekran !");

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setToolTipText("Pomoć");

		JButton wstampa1 = new JButton("Ok");
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.setToolTipText("Štampa!");

		// ---------------------------------------------
		// USER ACTION Ok
		// ---------------------------------------------
		
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Eighteen slots are allocated, but only indices 0 to 7 are filled, so the rest
				// reach In10p13_1 as empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "In10p13_1"; // program
				
				try {

					par[6] = p_operater;
					// getText returns the field's displayed text, so the plan code travels as a
					// string such as 0 when the field is left as is.
					par[7] = w_sifplan.getText();

					// Any exception from the report is shown in an error dialog.
					new In10p13_1(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
					// ErrDialog has no parent component; getLocalizedMessage can be null for an
					// exception built without a message. The message label is reset only when
					// In10p13_1 returns normally.
					Fun.ErrDialog(null, ep.getLocalizedMessage());
				}
			}
		});

		// ---------------------------------------------
		// USER ACTION Clear
		// ---------------------------------------------
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// ---------------------------------------------
		// USER ACTION Help
		// ---------------------------------------------
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory at its N/A default this yields N/A/In10p13.pdf; a failure
				// from Fun.run is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// -------------------------------------------------------
		// KRAJ
		// -------------------------------------------------------
		
		JPanel textControlsPane = new JPanel();
		// Constraint names must match the names passed to add below. Here the field and combo
		// align on the label's top edge, 40 pixels below the form's top, rather than on its
		// vertical centre.
		String[] constraints = {
				"l_sifpla.top=form.top+40",
				"l_sifpla.left=form.left+20",
				"w_sifplan.top=l_sifpla.top",
				"w_sifplan.left=l_sifpla.right+30",
				"Cplaninv.top=l_sifpla.top",
				"Cplaninv.left=w_sifplan.right+30",
				"Cplaninv.right=form.right-30",

				// 9-PORUKA
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				// 4-BUTTONS
				"wstampa1.bottom=form.bottom-8",
				"wstampa1.right=wcancel.left-4",
				"wcancel.bottom=wstampa1.bottom",
				"wcancel.top=wstampa1.top",
				"wcancel.hcenter=form.hcenter",
				"whelp.bottom=wstampa1.bottom",
				"whelp.top=wstampa1.top",
				"whelp.left=wcancel.right+4",

		};

		// The button row centres wcancel, with Ok 4 pixels to its left and help 4 pixels to its
		// right, sharing its top and bottom 8 pixels above the form's bottom, and the message
		// panel 4 pixels above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpla", l_sifpla);
		textControlsPane.add("w_sifplan", w_sifplan);
		textControlsPane.add("Cplaninv", Cplaninv);

		// 9-PORUKA
		textControlsPane.add("por", por);

		// 4-BUTTONS
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa1", wstampa1);
		setContentPane(textControlsPane);

	}
	
	/**
	 * Repeats the parameter copy and INI reading for this instance, then builds and shows a fresh
	 * In10p13 from the same args; that new frame, not this instance, is the window on screen.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// PROCITATI INI ZA OSTALE VARIJABLE

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Informacije o conekciji u bazu

		con = IniXml.getConnection();

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		frame = new In10p13(args);

		// Application os WindowListener
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// The size is set before Fun.center so the centring uses the final 600 by 200 dimensions.
		frame.setSize(600, 200);
		Fun.center(frame);
		frame.setVisible(true);

	}

	
	// ----------------------------------------------------
	// START
	// ----------------------------------------------------
	
	public static void main(String[] args) {
		// This instance is used only to call main_1, which creates the visible window.
		In10p13 m = new In10p13(args);
		m.main_1(args);
	}

	public void actionPerformed(ActionEvent e) {

	}
}
