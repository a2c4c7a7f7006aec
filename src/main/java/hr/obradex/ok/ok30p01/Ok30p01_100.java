/*
 * Builds a small window that collects a document number and a link number and hands them to
 * Ok30p01_101. The constructor first copies seven launch arguments, then reads settings from
 * IniXml.opcije, and opens a JDBC connection kept in con. That connection is closed only when the
 * window's close event fires. The fields are placed by XmFormLayout through string constraints
 * that refer to the names given in each add call. Pressing the print button packs the launch
 * arguments and both field texts into a 13-element string array for Ok30p01_101.
 */
package hr.obradex.ok.ok30p01;

import hr.obradex.util.Fun;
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
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed does nothing, because each button gets its own anonymous
 * listener.
 */
public class Ok30p01_100 extends MyJFrame implements ActionListener {

	// ----------------------------------------------
	// variable definitions
	// ----------------------------------------------

	public String w_prghelp = "Ok30p01_100";

	public String helpDirectory = ""; // HelpSupport file directory
	public String databaseDirectory = ""; // Database directory
	public String sNameOfPdf = ""; // Name of the PDF
	public String acrobatpath = ""; // Acrobat Reader path
	public String pdfDirectory = ""; // Directory of pdfs
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	public Connection con;

	public String naziv_liste = "Prihod_";

	public Ok30p01_100 frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;

	private JFormattedTextField w_brodok;
	private JFormattedTextField w_veza;

	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater;
	 * with fewer, an ArrayIndexOutOfBoundsException stops construction before the window appears.
	 */
	public Ok30p01_100(String[] args) {

		// setting window frame title
		super.setTitle("Listanje prihoda");
		frame = this;

		// initializing variables
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// setting up the initial data
		try {
			// Must run before the opcije lookups below; a failure is only printed and construction
			// continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// initializing application variables
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		// Every key that is not found falls back to "undef", except dateFormat, which falls back
		// to "dd/MM/yyyy".
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// generic name for list files (PDF)
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// setting up database connection
		try {
			String databaseDriverName = dbDriver;

			// registering database driver
			Class.forName(databaseDriverName).newInstance();

			// If loading the driver or connecting fails, the exception is printed and con stays
			// null.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// closing database connection
				try {
					// With a null con this throws a NullPointerException, which the catch prints.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Neither pattern uses grouping and both show at least one digit, so 0 displays as "0" and
		// 1234 as "1234".
		DecimalFormat brodok = new DecimalFormat("#####0");
		DecimalFormat veza = new DecimalFormat("#######0");
		
		w_brodok = new JFormattedTextField(brodok);
		w_veza = new JFormattedTextField(veza);
		
		// With these starting values, pressing print without editing the fields sends "0" in
		// par[7] and par[8].
		w_brodok.setValue(new Integer(0));
		w_veza.setValue(new Integer(0));

		// setting up labels
		JLabel l_brodok = new JLabel(Fun.Convert("Broj dok."));
		JLabel l_veza = new JLabel(Fun.Convert("Veza"));

		l_brodok.setLabelFor(w_brodok);
		l_veza.setLabelFor(w_veza);

		w_brodok.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_veza.setToolTipText(Fun.Convert("Veza"));

		w_brodok.setColumns(4);
		w_veza.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// Stampa IZLAZ Help
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		// setting up the mnemonics
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each name here must match exactly a name passed to textControlsPane.add. The button row
		// is anchored on wizlaz, centred 8 px above the bottom, with wstampa 4 px to its left and
		// whelp 4 px to its right; por sits 4 px above that row.
		String[] constraints = {
				"l_brodok.top=form.top+20",
				"l_brodok.left=form.left+20",
				"w_brodok.vcenter=l_brodok.vcenter",
				"w_brodok.left=l_brodok.right+8",

				"l_veza.top=l_brodok.bottom+12",
				"l_veza.left=l_brodok.left",
				"w_veza.vcenter=l_veza.vcenter",
				"w_veza.left=w_brodok.left",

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

		// setting layout to XmFormLayout
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("w_brodok", w_brodok);
		textControlsPane.add("w_veza", w_veza);

		textControlsPane.add("l_brodok", l_brodok);
		textControlsPane.add("l_veza", l_veza);
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// action on printing
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nothing below overwrites slots 9 to 11, so they stay "0", and slot 12 stays "".
				String[] par = new String[] { "0", "0", "0", "0", "0", "0",
						"0", "0", "0", "0", "0", "0", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				// setting printing parameters
				try {
					par[6] = p_operater;

					// getText returns the text as displayed, so an edit that was never committed
					// is passed on as typed.
					par[7] = w_brodok.getText().trim();
					par[8] = w_veza.getText().trim();

					// calling other window
					Ok30p01_101 myprg = new Ok30p01_101(par);

					// Any exception from wait is swallowed, so the message is still cleared
					// afterwards.
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					// clearing the error messages
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ex) {
					// Failures while filling par or constructing Ok30p01_101 are shown in an error
					// dialog owned by this frame.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}
			}
		});

		// dispose does not send WINDOW_CLOSING, so the connection-closing listener above does not
		// run on this path.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// hide window
				setVisible(false);
				// close window
				dispose();
			}
		});

		// Help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With helpDirectory missing from the settings, this gives
				// "undef/Ok30p01_100.pdf".
				String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(new String[] { ppp });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Adding Components to the ContentPane of Frame
		setContentPane(textControlsPane);

		// The size is set before Fun.center(this) runs, so that the call sees the 500x150 frame.
		setSize(500, 150);
		Fun.center(this);
		setVisible(true);

	}

	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String args[]) {
		// The constructor has already called setVisible(true), so this second call changes
		// nothing.
		Ok30p01_100 m = new Ok30p01_100(args);
		m.setVisible(true);
	}
}
