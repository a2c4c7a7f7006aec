/*
 * A Swing window that gathers three checkbox choices and starts the print of an internal act from
 * them. The constructor loads IniXml options, copies seven positional arguments into the p_
 * fields, opens a JDBC connection, then builds the controls and places them with named
 * XmFormLayout constraints. The print button packs those fields and the checkbox states into an
 * 18-slot array and passes it to either Mp48p04_6.main or Mp48p04_5.main. main builds one instance
 * whose main_1 then creates and shows a second instance, and closing that window closes both
 * instances' connections.
 */
package hr.obradex.mpvp.mp48p04;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fields are public so the anonymous listeners and the main_1 close handler can read them; the p_
 * fields hold args[0] to args[6] in that order.
 */
public class Mp48p04_1 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp48p04_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public java.sql.Connection con; 

	/**
	 * Only used to derive sNameOfPdf: with pdfDirectory "out/" the result is "out/Rekapitulacija
	 * primki.pdf".
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so each constructor or main_1 call overwrites the one value shared by every
	 * instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public javax.swing.JFrame frame;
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

	public JFormattedTextField w_barcod;
	public JCheckBox b_tri; // preskoči točku 3
	public JCheckBox b_prazna; // Printaj prazan interni akt
	public JCheckBox b_tri_oper; // preskoči operatere u točki 3

	/**
	 * args must hold at least seven entries, or indexing args[6] throws before any control is
	 * built.
	 */
	public Mp48p04_1(String[] args) {
		// Constructor
		super.setTitle("Prijedlog internog akta");

		// ---- inicijalizacija varijabli
		try {
			// Options must be loaded before the opcije lookups below; a load failure is only
			// printed and construction continues.
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6]; 

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		// Unlike the other keys, a missing dateFormat falls back to a real pattern instead of
		// "N/A".
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// On any failure (unknown driver class, refused login) the error is printed and con stays
		// null; the window is still built.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		java.text.DecimalFormat fpic = new java.text.DecimalFormat("########0");
		javax.swing.text.MaskFormatter f_naziv = null;
		try {
			f_naziv = new javax.swing.text.MaskFormatter("******************************");
		}
		catch (Exception e1) {
			;
		};
		// Kontrole

		b_tri = new JCheckBox();
		javax.swing.JLabel l_tri = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Preskoči točku 3 (oper, radno vrijeme...) jer se štampa na kasama u trgovini"));
		b_tri.setSelected(false);

		b_tri_oper = new JCheckBox();
		javax.swing.JLabel l_tri_oper = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Preskoči operatere u točki 3  jer će ići u prilogu"));
		b_tri_oper.setSelected(false);

		b_prazna = new JCheckBox();
		javax.swing.JLabel l_prazna = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Štampaj prazni interni akt"));
		b_prazna.setSelected(false);


		// Red status line, cleared to blanks after each print call that returns without an
		// exception.
		poruka = new JLabel("    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wcancel = new cancel_button();
		wcancel.setMnemonic(KeyEvent.VK_C);
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("Očisti ekran !");
		wcancel.setFocusPainted(true);

		JButton whelp = new help_button();
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setBorderPainted(false);
		whelp.setToolTipText("Pomoć");
		whelp.setFocusPainted(true);

		JButton wstampa1 = new stampa3_button();
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.setBorderPainted(false);
		wstampa1.setToolTipText("Štampa internog akta punog !");
		wstampa1.setFocusPainted(true);

		JButton wstampa2 = new stampa2_button();
		wstampa2.setMnemonic(KeyEvent.VK_T);
		wstampa2.setBorderPainted(false);
		wstampa2.setToolTipText("PRAZAN INTERNI AKT !");
		wstampa2.setFocusPainted(true);

		JButton wizlaz = new izlaz_button();
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wizlaz.setBorderPainted(false);
		wizlaz.setToolTipText("Izlaz !");
		wizlaz.setFocusPainted(true);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only slots 0 to 8 are ever filled; the rest stay empty strings.
				String[ ] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina; 
				par[4] = p_godina;
				par[5] = p_status; 
				par[6] = "Mp37p01_2";
				try {
					// par[6] ends up holding the operator, replacing the value assigned just
					// above.
					par[6] = p_operater;
					// When the blank-act box is ticked the other two boxes are ignored and slots 7
					// and 8 stay empty.
					if (b_prazna.isSelected()){ 
						Mp48p04_6.main(par);
					}
					else {
						if (b_tri.isSelected()) {
							// "0" means skip point 3 and "1" means include it; slot 8 uses the
							// same encoding for the operators.
							par[7]="0";
						} else {
							par[7]="1";
						}

						if (b_tri_oper.isSelected()) {
							par[8]="0";
						} else {
							par[8]="1";
						}

						Mp48p04_5.main(par);
					}	

					// Skipped if either print call throws, so an old message stays visible in that
					// case.
					poruka.setForeground(java.awt.Color.red);
					poruka.setText(hr.obradex.util.Fun.Convert("   "));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose fires windowClosed, which on the window shown by main_1 runs the
				// connection cleanup.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory "help" this opens "help/Mp48p04_1.pdf"; a missing key gives
				// "N/A/Mp48p04_1.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Layout

		JPanel textControlsPane = new JPanel();
		// Each constraint refers to a component by the name it is later added under, so names here
		// and in the add calls must match exactly. Controls stack 25 pixels apart from the top;
		// wstampa1 is pinned 8 pixels above the bottom and 100 from the left, the other buttons
		// follow it 10 pixels apart, and por sits 4 pixels above wcancel.
		String Constraints[] = {
				"l_tri.top=form.top+25",
				"l_tri.left=form.left+20",
				"b_tri.top=l_tri.top",
				"b_tri.left=l_tri.right+30",

				"l_tri_oper.top=l_tri.bottom+25",
				"l_tri_oper.left=form.left+20",
				"b_tri_oper.top=l_tri_oper.top",
				"b_tri_oper.left=l_tri_oper.right+30",

				"l_prazna.top=l_tri_oper.bottom+25",
				"l_prazna.left=form.left+20",
				"b_prazna.top=l_prazna.top",
				"b_prazna.left=l_prazna.right+30", 

				"por.bottom=wcancel.top-4", 
				"por.hcenter=form.hcenter", 

				"wstampa1.bottom=form.bottom-8",
				"wstampa1.left=form.left+100", 

				"wcancel.bottom=wstampa1.bottom",
				"wcancel.top=wstampa1.top",
				"wcancel.left=wstampa1.right+10",

				"wizlaz.bottom=wstampa1.bottom",
				"wizlaz.top=wstampa1.top",
				"wizlaz.left=wcancel.right+10", 

				"whelp.bottom=wstampa1.bottom",
				"whelp.top=wstampa1.top",
				"whelp.left=wizlaz.right+10"};

		// The layout resolves the constraint strings when components are added by name.
		XmFormLayout mfm = new XmFormLayout(Constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// add controls
		textControlsPane.add("l_tri", l_tri);
		textControlsPane.add("b_tri", b_tri);

		textControlsPane.add("l_tri_oper", l_tri_oper);
		textControlsPane.add("b_tri_oper", b_tri_oper);

		textControlsPane.add("l_prazna", l_prazna);
		textControlsPane.add("b_prazna", b_prazna);


		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa1", wstampa1);
		setContentPane(textControlsPane);
	}

	/**
	 * Required by the interface; each button has its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {}

	/**
	 * Reloads the same options and arguments the constructor already read, then reconnects.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// ---- inicijalizacija varijabli
		try {
			hr.obradex.util.IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closing first keeps the constructor's connection from being left open when it is
			// replaced.
			if (con != null) con.close();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// This builds and shows a second frame, which opens its own connection in its constructor.
		// The close handler below closes both the shown frame's con and this instance's con.
		frame = new Mp48p04_1(args);
		// Registered only on the shown window, so its cleanup runs when that window is disposed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					if (((Mp48p04_1) frame).con != null) ((Mp48p04_1) frame).con.close();
					// If this instance never connected, con is null and the resulting exception is
					// caught and printed.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Size is set before centering so the centering uses the final 600 by 300 bounds.
		frame.setSize(600, 300);
		hr.obradex.util.Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		// This first instance is never made visible; main_1 uses it only to hold a connection and
		// create the shown window.
		Mp48p04_1 m = new Mp48p04_1(args);
		m.main_1(args);
	} // main method in the class
}
