/*
 * Builds a Swing window that collects a partner-code range and a municipality code, checks
 * authorisation, and launches Fu09p06_1 with those values. The constructor does all setup in
 * order: copies six session values from args, loads configuration through IniXml, opens a JDBC
 * connection held in the instance field con, then builds and lays out the form. On print, a
 * 13-slot parameter array is filled and passed to Autorizacija.Autorizacija, and on success the
 * same array goes to Fu09p06_1.main; otherwise an error dialog is shown. Closing the window closes
 * the connection, and Help passes a PDF path built from helpDirectory to Fun.run.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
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

public class Fu09p06 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Per-instance configuration, filled in the constructor from IniXml.opcije with "N/A" as the
	 * default for any missing option.
	 */
	String w_prghelp = "Fu09p06";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	// JDBC vezivanje -------------------------------
	Connection con;
	/**
	 * Date pattern from configuration, defaulting to dd/MM/yyyy when absent.
	 */
	String dateFormat = "";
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

	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	Topcine_Combo Copcine;
	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;
	JButton wok;
	/**
	 * Reference to this frame for the anonymous listeners, which use it as the parent of the
	 * authorisation error dialog and to register the window-closing handler.
	 */
	Fu09p06 f1;

	String tip_ugovora = "0";

	/**
	 * args must hold at least six entries; args[0] is also the company code given to both partner
	 * pickers.
	 */
	public Fu09p06(String[] args) {

		super.setTitle("Štampa statistike punjenja volumena iz izjava");
		f1 = this;
		// Size and centering happen before any component is added; the frame appears only when the
		// caller makes it visible, as main does.
		setSize(600, 300);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		// JDBC vezivanje -------------------------------

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// On any driver or connection failure the trace is printed and con remains null, so
			// the later close in windowClosing throws and is caught there.
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Brojni box (formatirano polje)

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Decimalni box (formatirano polje)
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// Patterns without grouping, so partner and municipality codes render as plain digits such
		// as 999999 and 348.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");

		w_do = new JDateChooser(dateFormat, "####/##/##", '_');
		w_do.setDate(new Date());

		JLabel l_opcina = new JLabel("Za op\u0107inu");
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");

		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		w_opcina = new JFormattedTextField(fopcina);

		l_opcina.setLabelFor(w_opcina);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);

		// Defaults span partner codes 1 to 999999 and preset the municipality field to 348; left
		// untouched, these are what reach par[7] to par[9].
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));

		// Each picker is bound to its text field; Topcine_Combo takes no company code.
		Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
		Copcine = new Topcine_Combo(w_opcina, 15);

		w_opcina.setToolTipText("Za op\u0107inu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");

		poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		final JPanel textControlsPane = new JPanel();
		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);

		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);

		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Thirteen slots, of which indices 0 to 9 are filled and the rest stay empty
				// strings; the three field texts are trimmed of surrounding whitespace before
				// being stored.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Fu09p06";
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = w_opcina.getText().trim();

				// Fu09p06_1 is started only when Autorizacija.Autorizacija accepts the array, and
				// it runs in this same process through a direct call to its main with that array.
				if (Autorizacija.Autorizacija(par)) {
					Fu09p06_1.main(par);

				} else {
					Fun.ErrDialog(f1, "Niste autorizirani");
				}


			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// One-element argument array for Fun.run holding helpDirectory followed by
				// /Fu09p06.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				try {

					// Closes the connection opened in the constructor; a null or already failed
					// connection ends in the catch below.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// ---------- P O R U K A --------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel p = new JPanel();
		// JPanel's default FlowLayout places wok and whelp side by side in the order they are
		// added.
		p.add(wok, BorderLayout.CENTER);
		p.add(whelp, BorderLayout.CENTER);

		// w_od_part, w_do_part and w_opcina are the add names of w_sifpart_od, w_sifpart_do and
		// w_opcina. All three text fields end at l_od_part.right+70, so the three pickers share
		// one column starting 10 further right, each 250 wide.
		String[] constraints = new String[] { "l_od_part.top=form.top+30", "l_od_part.left=form.left+60",
				"w_od_part.left=l_od_part.right+10", "w_od_part.right=l_od_part.right+70",
				"w_od_part.vcenter=l_od_part.vcenter", 
				
				"Csifpartod.vcenter=l_od_part.vcenter",
				"Csifpartod.left=w_od_part.right+10",
				"Csifpartod.right=Csifpartod.left+250",

				"l_do_part.top=l_od_part.bottom+16", "l_do_part.left=l_od_part.left",
				"w_do_part.left=w_od_part.left",
				"w_do_part.right=l_od_part.right+70", 
				"w_do_part.vcenter=l_do_part.vcenter",
				
				"Csifpartdo.vcenter=l_do_part.vcenter",
				"Csifpartdo.left=w_do_part.right+10",
				"Csifpartdo.right=Csifpartdo.left+250",

				"l_opcina.top=l_do_part.bottom+20", "l_opcina.left=l_od_part.left",
				"w_opcina.left=w_od_part.left",
				"w_opcina.right=l_od_part.right+70", 
				"w_opcina.vcenter=l_opcina.vcenter",
				
				"Copcine.vcenter=l_opcina.vcenter",
				"Copcine.left=w_do_part.right+10",
				"Copcine.right=Copcine.left+250",
				
				"por.top=Copcine.bottom+15", "por.hcenter=form.hcenter",
				"p.left=form.left", "p.right=form.right",
				"p.top=por.bottom+3" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Names given to add must match the constraint names, not the Java field names.
		textControlsPane.add("l_od_part", l_od_part);
		textControlsPane.add("w_od_part", w_sifpart_od);
		textControlsPane.add("Csifpartod", Csifpartod);

		textControlsPane.add("l_do_part", l_do_part);
		textControlsPane.add("w_do_part", w_sifpart_do);
		textControlsPane.add("Csifpartdo", Csifpartdo);

		textControlsPane.add("l_opcina", l_opcina);
		textControlsPane.add("w_opcina", w_opcina);
		textControlsPane.add("Copcine", Copcine);

		textControlsPane.add("por", por);

		textControlsPane.add("p", p);
	
		setContentPane(textControlsPane);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Passes args straight to the constructor, which does all configuration and connection work
	 * before the frame is shown.
	 */
	public static void main(String[] args) {

		JFrame frame = new Fu09p06(args);
		frame.setVisible(true);
	}
}
