/*
 * Shows a small window for a municipality code and a partner code range, and on the print button
 * sends six entry keys plus those fields to Fu09p15_1.main once Autorizacija approves the
 * parameter array. The constructor reads its settings through IniXml, opens a JDBC connection held
 * in con, builds the fields with their lookup combos, and lays them out with XmFormLayout by
 * component name. Closing the window closes con. The help button opens a PDF named after the
 * program from helpDirectory.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * The frame registers itself as an ActionListener, but its own actionPerformed is empty, so the
 * buttons act only through the anonymous listeners attached in the constructor.
 */
public class Fu09p15 extends MyJFrame implements ActionListener {

	// Declare kontrole
	private NumberFormat cijeli_brojevi;
	
	/**
	 * Also names the help PDF: the help button opens helpDirectory + "/" + "Fu09p15" + ".pdf".
	 */
	String w_prghelp = "Fu09p15";
	// Podaci te aplikacije iz postavki
	String helpDirectory = ""; // Path of help PDFs
	String databaseDirectory = "";
	String sNameOfPdf = ""; // Filename of PDF
	String acrobatpath = ""; // Path of program to read PDF
	String pdfDirectory = ""; // Path of PDFs
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
	String dateFormat = "";
	// Entry parameters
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
	JFormattedTextField w_godina;
	JDateChooser w_do;
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;
	JFormattedTextField w_opcina;
	// za sifru partnera
	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;
	
	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;
	JButton wok;
	/**
	 * Holds this frame so the anonymous listeners can pass it as the parent of Fun.ErrDialog and
	 * attach the window listener.
	 */
	Fu09p15 f1;
	String tip_ugovora = "0";
	
	public Fu09p15(String[] args) {
		final String naslov = "Punjenje polja volumen_prije_kucanstva";
		super.setTitle(naslov);
		f1 = this;
		setSize(600, 300);
		Fun.center(this);
		// Kljucevi
		p_poduzece = args[0];
		// args must hold at least six entries; fewer throw ArrayIndexOutOfBoundsException before
		// the window exists. These six values go unchanged into par[0] to par[5] when printing.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		// Ucitavanje postavki
		try {
			// Loads settings into IniXml.opcije; a failure is only printed, and construction goes
			// on with whatever the gets below then return, for example their "N/A" defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// Otvaranje baze
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in settings by reflection before DriverManager
			// connects; on any failure the error is printed and con stays null, which the
			// window-closing handler then meets inside its catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Formatiranje brojeva;
		// Objekt za formatiranje brojeva;
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// These patterns have no grouping separator, so field text such as 999999 reaches
		// Integer.parseInt in Fu09p15_1 as plain digits.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");
		//  kontrola datuma
		w_do = new JDateChooser(dateFormat, "####/##/##", '_');
		w_do.setDate(new Date());
		
		JLabel l_opcina = new JLabel("Za općinu");
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");
		
		l_opcina.setLabelFor(w_opcina);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);
		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_opcina = new JFormattedTextField(fopcina);
		//  default podaci
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));
		// Dohvat šifre partnera
		Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
		Copcine = new Topcine_Combo(w_opcina, 15);

		w_opcina.setToolTipText("Za općinu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// Set the Layout
		JPanel textControlsPane = new JPanel();
		// wok is the print button, reached with Alt+S; the help button uses Alt+H.
		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// Button actionPerformed regions are here...
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier message before a new run.
				poruka.setText(" ");
				// Thirteen slots, of which only 0 to 9 are filled and the rest stay empty strings.
				// Slot 6 carries the program name "Fu09p15", which Fu09p15_1 reads as its operator
				// argument.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fu09p15";
				// getText gives the displayed text, trimmed; with the defaults par[7] is "1",
				// par[8] is "999999" and par[9] is "348".
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = w_opcina.getText().trim();
				// Autorizacija judges the whole par array. On true, Fu09p15_1.main runs on this
				// event thread, so the window does not respond until the update run returns.
				boolean zastita = Autorizacija.Autorizacija(par);
				if (zastita) {
					Fu09p15_1.main(par);
				} else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help file path, for example
				// helpDirectory "help" gives "help/Fu09p15.pdf"; any failure is only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Closing the window closes con; a null con or a failed close is caught and printed.
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Zatvaranje baze
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
		// The message line spans nearly the full 600-pixel frame width.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		JPanel p = new JPanel();
		// p keeps JPanel's default FlowLayout, so the two buttons sit side by side.
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);
		// XmFormLayout je naš layout manager
		String[] constraints = {"l_opcina.top=form.top+5", "l_opcina.left=form.left+10",
		  "w_opcina.top=l_opcina.top", "w_opcina.left=l_opcina.right+5", "w_opcina.right=w_opcina.left+60",
		  "Copcine.top=w_opcina.top", "Copcine.left=w_opcina.right+5",
		  "l_od_part.top=w_opcina.bottom+3", "l_od_part.left=form.left+10",
		  "w_sifpart_od.top=l_od_part.top", "w_sifpart_od.left=l_od_part.right+5", "w_sifpart_od.right=w_sifpart_od.left+60",
		  "Csifpartod.top=w_sifpart_od.top", "Csifpartod.left=w_sifpart_od.right+5",
		  "l_do_part.top=w_sifpart_od.bottom+3", "l_do_part.left=form.left+10",
		  "w_sifpart_do.top=l_do_part.top", "w_sifpart_do.left=l_do_part.right+5", "w_sifpart_do.right=w_sifpart_do.left+60",
		  "Csifpartdo.top=w_sifpart_do.top", "Csifpartdo.left=w_sifpart_do.right+5",
		  "por.top=form.top+80", "por.hcenter=form.hcenter", "p.left=form.left",
		  "p.right=form.right", "p.top=por.bottom+3",};
		// Each constraint refers to components by the names given in textControlsPane.add(name,
		// component) below, so a renamed component must be renamed in both places. Each row hangs
		// from the bottom of the row above, and the message line and buttons sit at fixed offsets
		// from the form top.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Ukljucivanje komponenti na textControlsPane
		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_sifpart_od", w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_sifpart_do", w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		// Napuni dijalog
		setContentPane(textControlsPane);
	
	}
	
	/**
	 * Empty; present because the class declares ActionListener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Passes args straight to the constructor, so the caller must supply the six entry keys.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fu09p15(args);
		frame.setVisible(true);
	}
	
}
