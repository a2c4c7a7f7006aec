/*
 * Builds a small Swing window that collects a symbol code, an entry number and a booking date.
 * When Brisanje is pressed, it hands them to Gk06p02_1 together with the seven session values from
 * args. All setup runs in the constructor: it reads settings through IniXml, opens one JDBC
 * connection into the public con field, builds and lays out the fields and buttons, wires the
 * listeners and shows the window. The connection lives as long as the window and is closed either
 * by windowClosing or by the Izlaz handler. poruka is a protected green label kept for messages.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboGk;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Brisanje temeljnice iz dnevnika: simbol, broj temeljnice i datum knjiženja idu, sa sesijom,
 * u Gk06p02_1, koji je briše i javlja broj slogova u poruci ovog prozora.
 */
public class Gk06p02 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Pomoć handler appends .pdf and looks for it in helpDirectory.
	 */
	public String w_prghelp = "Gk06p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";

	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	String dateFormat = "";

	public Connection con;

	public String naziv_liste = "Temeljnica_";

	/**
	 * Holds this window so the anonymous listeners can pass it to Gk06p02_1, because inside a
	 * listener this refers to the listener object.
	 */
	Gk06p02 frame;

	/**
	 * The "0" and empty defaults are always overwritten from args in the constructor.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	// Grafika
	protected JLabel poruka;

	public Tsimbol_ComboGk Csimbol;

	public Tkonto_ComboSk Ckonto;

	private JFormattedTextField w_simbol;
	private JFormattedTextField w_temelj;
	private JFormattedTextField w_datumk;

	/**
	 * Expects at least seven args, in the same order as the first seven of Gk06p02_1: company,
	 * level, warehouse, shop, year, status and operator.
	 */
	public Gk06p02(String[] args) {

		super.setTitle("Brisanje temeljnice iz dnevnika");
		frame = this;

		// args are read by position with no length check, so fewer than seven throws
		// ArrayIndexOutOfBoundsException before any window is built.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// If the config fails to load, the error is only printed. The lookups below then fall back
		// to their defaults, for example "N/A" for the database settings.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// The connection is opened once per window and kept until the window closes. A failure is
		// only printed, and con stays null.
		try {
			String databaseDriverName = dbDriver;
			// Loading the class named by dbDriver makes it available to DriverManager before
			// getConnection looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window through its frame closes con here. The Izlaz button calls dispose,
		// which does not fire windowClosing, so it closes con itself.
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
		

		// Neither pattern has a grouping separator, so a value such as 1234 is shown as plain
		// digits, and the text sent on in par[7] and par[8] carries no separators.
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat temelj = new DecimalFormat("###0");

		w_simbol = new JFormattedTextField(simbol);
		w_temelj = new JFormattedTextField(temelj);
		// The date field uses the configured dateFormat, so dates typed here and the string sent
		// on in par[9] follow the same pattern.
		w_datumk = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// The combo is bound to w_simbol, and 15 is passed to it, so picking a symbol there fills
		// the field.
		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);

		// Untouched number fields therefore send "0" as their text.
		w_simbol.setValue(new Integer(0));
		w_temelj.setValue(new Integer(0));
		// Defaults to today as the booking date. Symbol and entry number start at 0.
		w_datumk.setValue(new Date());

		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_temelj = new JLabel(Fun.Convert("Temeljnica"));
		JLabel l_datumk = new JLabel(Fun.Convert("Datum knji`enja"));

		l_simbol.setLabelFor(w_simbol);
		l_temelj.setLabelFor(w_temelj);
		l_datumk.setLabelFor(w_datumk);

		w_simbol.setToolTipText(Fun.Convert("[ifra simbola"));
		w_temelj.setToolTipText(Fun.Convert("Broj temeljnice"));
		w_datumk.setToolTipText(Fun.Convert("Datum knji`enja"));

		w_simbol.setColumns(2);
		w_temelj.setColumns(4);
		w_datumk.setColumns(6);

		// The run of spaces gives the label a width before any message is set; the strip's own
		// size is fixed on por below.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Brisanje"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// Layout stuff...
		JPanel textControlsPane = new JPanel();
		// The XmFormLayout constraints refer to components by the names they are added under
		// below, so a renamed add key must also be renamed here. The input fields line up on
		// w_datumk.left, and the buttons are placed relative to wizlaz.
		String[] constraints = { "l_simbol.top=form.top+20",
				"l_simbol.left=form.left+20", "w_simbol.vcenter=l_simbol.vcenter",
				"w_simbol.left=w_datumk.left", "Csimbol.vcenter=l_simbol.vcenter",
				"Csimbol.left=w_simbol.right+8", "Csimbol.right=form.right-20",

				"l_temelj.top=l_simbol.bottom+12", "l_temelj.left=l_simbol.left",
				"w_temelj.vcenter=l_temelj.vcenter", "w_temelj.left=w_datumk.left",

				"l_datumk.top=l_temelj.bottom+12", "l_datumk.left=l_temelj.left",
				"w_datumk.vcenter=l_datumk.vcenter", "w_datumk.left=l_datumk.right+8",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4", };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("w_temelj", w_temelj);
		textControlsPane.add("w_datumk", w_datumk);

		textControlsPane.add("Csimbol", Csimbol);

		textControlsPane.add("l_datumk", l_datumk);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("l_temelj", l_temelj);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

			    // Twelve slots are allocated, and positions 0 to 9 are filled below. The order
			    // must match what Gk06p02_1 reads from its args.
			    String[] par = { "0", "0", "0", "0", "0", "0", "0", "0", "0","0", "0", "0" };

			    // Positions 0 to 5 are the session values exactly as the constructor received
			    // them; slots 10 and 11 are never set and stay "0".
			    par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {
					par[6] = p_operater;
					// The text is taken as shown in the field, not as its committed value, so an
					// edit that has not been committed is still sent on.
					par[7] = w_simbol.getText().trim();
					par[8] = w_temelj.getText().trim();
					// Unlike the two number fields, the date comes from getValue, the last
					// committed Date. An unparsed edit in the date field is therefore ignored, and
					// the earlier date is sent, formatted with dateFormat.
					par[9] = Fun.FormatDate((Date) w_datumk.getValue(),
							dateFormat);

					// Any exception while constructing Gk06p02_1 reaches the outer catch and is
					// printed, leaving this window open for another try.
					Gk06p02_1 m = new Gk06p02_1(par, frame);

					try {
						m.wait(100);
					} catch (Exception exp) {
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Hidden first, then con is closed here because dispose does not run the
				// windowClosing handler; a null con only prints the exception.
				setVisible(false);
				try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
				dispose();
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help file is the program's help name plus .pdf, found in helpDirectory.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The panel holding every component under its XmFormLayout becomes the whole window
		// content.
		setContentPane(textControlsPane);

		// A fixed size, chosen to fit the 490-wide message strip.
		setSize(500, 230);
		Fun.center(this);

		// The constructor already shows the window, so the later setVisible(true) in main changes
		// nothing.
		setVisible(true);
	}

	/**
	 * Required by the ActionListener interface the class implements; every button has its own
	 * anonymous listener, so this one does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Passes command-line arguments straight to the constructor, so a launch needs the seven
	 * session values in order.
	 */
	public static void main(String[] args) {

		Gk06p02 m = new Gk06p02(args);
		m.setVisible(true);

	}
}
