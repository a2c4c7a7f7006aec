/*
 * A Swing window that takes a partner-code range and starts a supplier report through
 * Fu09p22_1.main, but only after Autorizacija approves the request. The constructor reads six
 * positional arguments and loads settings through IniXml. It then opens a JDBC connection, held in
 * con until the window closes, and builds the fields, buttons and layout. The print button packs
 * the arguments and field values into a 13-slot array. The export button picks a CSV path into
 * outFile, sets bcsv and then clicks the print button in code, so both buttons go through the same
 * path. The help button opens a PDF named after the class.
 */
package hr.obradex.fu.fu09p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu09p22 extends MyJFrame implements ActionListener{

	private NumberFormat cijeli_brojevi;

	String w_prghelp = Fu09p22.class.getSimpleName();
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;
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
	JFormattedTextField w_sifpart_od, w_sifpart_do;
	JFormattedTextField w_opcina;
	Tpartner_Combo Csifpartod, Csifpartdo;
	Topcine_Combo Copcine;
	JRadioButton svi_ug, otvoreni_ug;
	JButton wok;
	JButton wexport;
	Fu09p22 f1;
	String outFile = "";
	boolean bcsv = false;

	String CRLF = System.getProperty("line.separator");

	public Fu09p22(String args[]) {
		super.setTitle("Pregled dobavljača sa 'materijalnim' isporukama");
		f1 = this;
		this.setSize(600, 300);
		Fun.center(this);

		// Expects at least six arguments in this order, the same order they are copied into
		// par[0..5]; fewer throws ArrayIndexOutOfBoundsException before the window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		// A failure here only prints the stack trace, and construction goes on to read the
		// options.
		try {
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
		// Falls back to day/month/year when no dateFormat option is set.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by reflection before getConnection; if anything fails,
			// con stays null and the window still opens.
			@SuppressWarnings("unused")
			Object object = Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Plain integer formatter with grouping off, so 1234 prints as "1234", not with a
		// thousands separator.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		// Partner codes take whole numbers only, so the two range fields hold integers.
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		DecimalFormat fopcina = new DecimalFormat("###0");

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

		// The defaults 1 and 999999 give the widest partner range, so an untouched form covers all
		// codes in that span.
		w_sifpart_od.setValue(new Integer(1));
		w_sifpart_do.setValue(new Integer(999999));
		w_opcina.setValue(new Integer(348));

		// Each combo is bound to its text field and receives the company code from args[0].
		Csifpartod = new Tpartner_Combo(w_sifpart_od, 15, args[0]);
		Csifpartdo = new Tpartner_Combo(w_sifpart_do, 15, args[0]);
		Copcine = new Topcine_Combo(w_opcina, 15);

		w_opcina.setToolTipText("Za općinu");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// textControlsPane samo sluzi kao canvas u koji se snimi sve
		JPanel textControlsPane = new JPanel();

		wok = new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_S);
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport = new csv_button();
		wexport.setFocusPainted(false);
		wexport.setBorderPainted(false);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only slots 0 to 9 are filled; the rest stay empty strings. Slot 6 carries the
				// class's simple name. Slots 7 and 8 carry the trimmed range text. Slot 9 carries
				// outFile, which is empty until an export has chosen a file.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = Fu09p22.class.getSimpleName();
				par[7] = w_sifpart_od.getText().trim();
				par[8] = w_sifpart_do.getText().trim();
				par[9] = outFile;

				// Fu09p22_1.main runs only when the authorization check returns true; otherwise an
				// error dialog is shown on this frame.
				if (Autorizacija.Autorizacija(par)) {
					Fu09p22_1.main(par);
				} else
					Fun.ErrDialog(f1, "Niste autorizirani");
			}
		});
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FileDialog saveFile = new FileDialog(frame,
						Fun.Convert("Listanje statistike izjava i računa"),
						FileDialog.SAVE);
				saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
				// The suggested name is "LSIR_", today's date as eight digits (yyyyMMdd) and
				// ".csv".
				saveFile.setFile("LSIR_"
						+ Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
				
				// The save dialog is modal, so setVisible(true) blocks until the user closes it;
				// getFile() returning null means the user cancelled, and the method returns before
				// outFile or bcsv change.
				saveFile.setVisible(true);
				saveFile.setVisible(false);
				if (saveFile.getFile() == null)
					return;
				outFile = saveFile.getDirectory() + saveFile.getFile();

				poruka.setText(Fun.Convert("Proces u toku"));
				bcsv = true;
				// doClick runs the print listener at once on this thread, so the report runs with
				// outFile already set before the success text is shown.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka
						.setText(Fun.Convert("Podaci uspje{no snimljeni"));
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory "/help", the path becomes "/help/Fu09p22.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Closes the shared connection when the window closes; any exception, including one from a
		// null con, is only printed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		JPanel p = new JPanel();
		p.add(wok, "Center");
		p.add(whelp, "Center");
		// The constraint names "por" and "p" must match the names passed to add below. They place
		// the message panel 80 px below the form top, centered, and the button panel full width, 3
		// px under it.
		String[] constraints = {
				"por.top=form.top+80", "por.hcenter=form.hcenter",
				"p.left=form.left", "p.right=form.right", "p.top=por.bottom+3" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// sve dodajemo na textControlsPane
		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		this.setContentPane(textControlsPane);
	}

	/**
	 * Empty; every button uses its own anonymous listener instead.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {

	}

	public static void main(String[] args) {
		// Passes the command-line arguments straight through, so the same six-argument rule
		// applies.
		JFrame frame = new Fu09p22(args);
		frame.setVisible(true);
	}

}
