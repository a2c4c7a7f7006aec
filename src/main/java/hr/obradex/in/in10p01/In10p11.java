/*
 * Shows a small window where the user picks a range of investment codes and then runs the report
 * built by In10p11_1 over that range. Startup goes through main, which builds an instance and
 * calls main_1. main_1 reloads the INI settings and database connection, then builds and shows a
 * second window, whose constructor reads the same seven start parameters and lays out the form.
 * Pressing Ok packs those parameters and the two range bounds into an array handed to In10p11_1,
 * and the help button opens this screen's PDF from the help directory.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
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

/**
 * Pregled investicija po izvoru financiranja
 */
public class In10p11 extends MyJFrame implements ActionListener{
	
	public String w_prghelp = "In10p11";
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
	public String naziv_cjenika = "Pregled_izv_fin_";
	/**
	 * Static, so every instance shares one value; each constructor call and each main_1 call
	 * overwrite it from the INI setting, falling back to dd/MM/yyyy.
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
	public I_Tinvest_Combo Cinvest;
	public I_Tinvest_Combo Cinvestdo;
	public JFormattedTextField w_sifrai;
	public JFormattedTextField w_sifraido;
	
	/**
	 * Expects args to hold at least seven entries, copied in order into p_poduzece through
	 * p_operater; fewer makes the index reads below throw ArrayIndexOutOfBoundsException before
	 * any control is built.
	 */
	public In10p11(String[] args) {
		
		super.setTitle("Pregled izvora financiranja");
		
        // DEFINIRANJE INI VARIJABLI ZA INICIJALIZACIJU PROGRAMA       
		
		try {
			// A failure while loading the settings is only printed, and construction goes on to
			// the lookups below.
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

		// DEFINICIJA INI VARIJABLI KOJE SADRZE OSNOVNE PODATKE
		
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
		// No separator is added between directory and name, so pdfDirectory must end with one;
		// with the N/A default the result is N/APregled_izv_fin_.pdf.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		// Informacije o conekciji u bazu
		
		con = IniXml.getConnection();


		// kriterij
		
		DecimalFormat f_sifrai = new DecimalFormat("#######0");
		// The pattern #######0 formats a whole number with no grouping and at least one digit, so
		// 1 shows as 1 and 999999 as 999999; both range fields share this one format object.
		w_sifrai = new JFormattedTextField(f_sifrai);
		// By default the range runs from 1 to 999999, and these are the bounds the Ok handler
		// sends if the fields are left as they are.
		w_sifrai.setValue(new Integer(1));
		w_sifrai.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifrai = new JLabel("Od investicije ");
		w_sifrai.setColumns(5);
		// The combo receives the code field and the company from the first start parameter; the
		// upper bound below is built the same way with its own field.
		Cinvest = new I_Tinvest_Combo(w_sifrai, 15, p_poduzece);
		Cinvest.setToolTipText(Fun.Convert("Izaberi investiciju"));

		w_sifraido = new JFormattedTextField(f_sifrai);
		w_sifraido.setValue(new Integer(999999));
		w_sifraido.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_sifraido = new JLabel("Do investicije ");
		w_sifraido.setColumns(5);
		Cinvestdo = new I_Tinvest_Combo(w_sifraido, 15, p_poduzece);
		Cinvestdo.setToolTipText(Fun.Convert("Izaberi investiciju do koje listamo"));

		
		// PORUKA
		// -------------------------------------------
		poruka = new JLabel("    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A width of 590 keeps the message panel inside the 600-pixel frame that main_1 sets.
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
				// Eighteen slots are allocated, but only indices 0 to 8 are filled here, so the
				// rest reach In10p11_1 as empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp37p01_2";

				try {
					par[6] = p_operater;
					// getText returns the field's displayed text, so the bounds travel as strings
					// such as 1 and 999999 rather than as Integer values.
					par[7] = w_sifrai.getText();
					par[8] = w_sifraido.getText();

					// Any exception from the report is shown in an error dialog, and the message label
					// is then left as it was.
					new In10p11_1(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
					// ErrDialog gets no parent component and shows the exception's localized
					// message, which can be null for exceptions built without one.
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

				// With helpDirectory at its N/A default this yields N/A/In10p11.pdf; a failure
				// from Fun.run is only printed, so the user sees no message.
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
		// Each constraint ties an edge or centre of a named control to another control or to the
		// form, with a pixel offset; these names must match the names passed to add below, which
		// is how the layout finds each control.
		String[] constraints = {
				"l_sifrai.top=form.top+20",
				"l_sifrai.left=form.left+20",
				"w_sifrai.vcenter=l_sifrai.vcenter",
				"w_sifrai.left=l_sifrai.right+80",
				"Cinvest.vcenter=l_sifrai.vcenter",
				"Cinvest.left=w_sifrai.right+20",
				"Cinvest.right=form.right-20",
				
				"l_sifraido.top=l_sifrai.bottom+10",
				"l_sifraido.left=form.left+20",
				"w_sifraido.vcenter=l_sifraido.vcenter",
				"w_sifraido.left=l_sifraido.right+80",
				"Cinvestdo.vcenter=l_sifraido.vcenter",
				"Cinvestdo.left=w_sifraido.right+20",
				"Cinvestdo.right=form.right-20",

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

		// In the button row wcancel is centred horizontally, Ok sits 4 pixels to its left and help
		// 4 pixels to its right, all three sharing its top and bottom 8 pixels above the form's
		// bottom, with the message panel 4 pixels above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// The frame's actual size comes from setSize in main_1, not from this preferred size.
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifrai", l_sifrai);
		textControlsPane.add("w_sifrai", w_sifrai);
		textControlsPane.add("Cinvest", Cinvest);
		
		textControlsPane.add("l_sifraido", l_sifraido);
		textControlsPane.add("w_sifraido", w_sifraido);
		textControlsPane.add("Cinvestdo", Cinvestdo);
		
		

		// 9-PORUKA
		textControlsPane.add("por", por);

		// 4-BUTTONS
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa1", wstampa1);
		setContentPane(textControlsPane);

	} // Constructor

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Repeats the parameter copy and INI reading for this instance, then builds a fresh In10p11
	 * from the same args and shows that one; when started through main, the window on screen is
	 * this new frame, not the instance main_1 is called on.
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

		frame = new In10p11(args);

		// Application os WindowListener
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// The size is set before Fun.center so the centring uses the final 600 by 200 dimensions,
		// and the window appears already centred.
		frame.setSize(600, 200);
		Fun.center(frame);
		frame.setVisible(true);
	} // main_1()

	// ----------------------------------------------------
	// START
	// ----------------------------------------------------

	public static void main(String[] args) {
		// This instance is used only to call main_1, which creates and shows the visible window.
		In10p11 m = new In10p11(args);
		m.main_1(args);
	}
}
