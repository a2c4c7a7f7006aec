/*
 * Shows a small Swing form where the user enters a blood group and an Rh factor, then runs the
 * donor-list report for those values. The constructor does all the setup. It copies seven
 * positional arguments into fields and reads settings from IniXml.opcije. It then opens its own
 * JDBC connection and lays out named components with XmFormLayout constraints. The print button
 * packs the arguments and the two trimmed field values into an array for Dk03p02_1, which builds
 * and opens the PDF. The exit button and window closing both close this frame's connection.
 */
package hr.obradex.ddk.dk03p01;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Dk03p02 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Dk03p02";
	public String helpDirectory = ""; // application.helpDirectory
	public String databaseDirectory = ""; // application.databaseDirectory
	public String sNameOfPdf = ""; // name of pdf-report
	public String acrobatpath = ""; // acrobatpath
	public String pdfDirectory = ""; // pdfDirectory
	public String dbDriver = ""; // db.dbDriver
	public String dbUrl = ""; // db.dbUrl
	public String dbUser = ""; // db.dbUser
	public String dbPassword = ""; // db.dbPassword
	public String dateFormat = ""; // application.dateFormat

	// Database-relevant variables
	public Connection con; // connection to database
	
	//
	public String naziv_liste = "DDKzaKG_";
	/**
	 * Holds this frame so the anonymous listeners can pass it as the parent of Fun.ErrDialog.
	 */
	public Dk03p02 frame;
	
	// Formal parametars
	public String p_poduzece = "0"; // code of company
	public String p_nivo = "0"; // level
	public String p_skladiste = "0"; // warehouse code
	public String p_trgovina = "0"; // shop or branch code
	public String p_godina = "0"; // year
	public String p_status   = "0"; // status
	public String p_operater = ""; // code of user

	// Labels
	protected JLabel poruka;  // message above the buttons
	
	// TextFields specific for program
	private JFormattedTextField w_kg;
	private JFormattedTextField w_rhf;

	
	public Dk03p02(String[] args) {
		super.setTitle("Lista davaoca za krvnu grupu");
		
		frame = this;
		// args must have at least seven entries; fewer throws ArrayIndexOutOfBoundsException
		// before any window exists.
		p_poduzece = args[0]; // pretpostavljamo tocan broj parametara
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status   = args[5];
		p_operater = args[6];

		//
		try {
			// A failed load only prints its stack trace, and the lookups below still run with
			// their given fallbacks such as "undef".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef"); 
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef"); 
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Database
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name in the dbDriver setting; on any failure con
			// stays null and only the trace and message are printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// A null con from a failed connect ends in this catch, so closing the window still
		// proceeds.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Need MaskFormatter to limit number of characters.
		MaskFormatter f_1 = null;
		MaskFormatter f_2 = null;
		try {
			f_1 = new MaskFormatter("*");
			f_2 = new MaskFormatter("**");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		w_kg = new JFormattedTextField(f_2);
		w_rhf = new JFormattedTextField(f_1);

		// An empty String value makes the fields start blank.
		w_kg.setValue(new String());
		w_rhf.setValue(new String());

		JLabel l_kg;
		JLabel l_rhf;

		l_kg = new JLabel("Krvna grupa");
		l_rhf = new JLabel("RH faktor");

		l_kg.setLabelFor(w_kg);
		l_rhf.setLabelFor(w_rhf);

		w_kg.setToolTipText("Krvna grupa (A, B, AB, 0 ili ?)");
		w_rhf.setToolTipText("RH faktor (+, - ili ?)");

		w_kg.setColumns(3);
		w_rhf.setColumns(2);

		// The spaces give the message label a visible width before any text is set; its panel is
		// fixed at 490 by 20.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each rule ties an edge or centre of a named component to another component or to the
		// form, with pixel offsets: wizlaz is centred 8 above the form bottom, wstampa sits 4 to
		// its left, whelp 4 to its right, and por 4 above it.
		String constraints[] = { 
			"l_kg.top=form.top+20",
			"l_kg.left=form.left+20",
			"w_kg.vcenter=l_kg.vcenter",
			"w_kg.left=l_kg.right+8",
			
			"l_rhf.top=l_kg.bottom+12",
			"l_rhf.left=l_kg.left",
			"w_rhf.vcenter=l_rhf.vcenter",
			"w_rhf.left=w_kg.left",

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

		// The names given to add are the names the constraints above refer to.
		textControlsPane.add("w_kg", w_kg);
		textControlsPane.add("l_kg", l_kg);
		
		textControlsPane.add("w_rhf", w_rhf);
		textControlsPane.add("l_rhf", l_rhf);
		
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// actionlisteners.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Thirteen slots; only indexes 0 to 8 are filled below, the rest keep "0" and the
				// last keeps "", and Dk03p02_1 reads indexes 0 to 8.
				final String par[] = { "0", "0", "0", "0",
									   "0", "0", "0", "0", "0", "0", "0", "0", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				try {

					par[6] = p_operater;
					// Trimming strips the mask's padding, so a one-letter group is passed as just
					// that letter.
					par[7] = w_kg.getText().trim();
					par[8] = w_rhf.getText().trim();

					// The Dk03p02_1 constructor runs the query, writes the PDF and hands it to
					// Fun.run before returning, so this click blocks until the report is done.
					final Dk03p02_1 myprg = new Dk03p02_1(par);
					try {
						myprg.wait(100);
					} catch (Exception ep) {
					}
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ex) {
					// Any failure is shown in a dialog over this frame and also printed.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}
			}
		}); // end-of wstampa actionlisteners

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes only this frame's connection; Dk03p02_1 opens and closes its own.
				setVisible(false);
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		}); // end-of wizlaz actionlisteners

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
					// The help file is helpDirectory plus "/Dk03p02.pdf"; it is passed to Fun.run
					// as a one-element array.
					String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					final String pppx[] = { ppp };
					Fun.run(pppx);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // end-of whelp actionlisteners

		setContentPane(textControlsPane);

		// Fixed 360 by 160 window, centred by Fun.center before it is shown.
		setSize(360, 160);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Left empty; every button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args) {
		// The constructor already made the frame visible, so this call changes nothing.
		Dk03p02 m = new Dk03p02(args);
		m.setVisible(true);
	}
} // end-of class
