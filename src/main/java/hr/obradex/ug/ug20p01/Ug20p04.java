/*
 * Shows a Swing parameter form for a contracts-by-company report and launches Ug20p04_1 with the
 * chosen range. Start-up runs in two stages: main builds a hidden instance, and its main_1
 * re-reads the INI settings, reconnects and builds the instance that is shown. Each constructor
 * reads seven positional arguments, opens its own JDBC connection and fills both processing-number
 * fields with the company's highest number through GetBroj. The Ok listener copies the arguments,
 * the checkbox flag and the range texts into a 20-slot array for Ug20p04_1.main. Closing the
 * window closes the shown frame's connection and then main_1's.
 */
package hr.obradex.ug.ug20p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p04 extends MyJFrame implements ActionListener {

// REPORT PARAMETARS
// -----------------
	public String w_prghelp = "Ug20p04";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null when the driver cannot be loaded or the connection fails. GetBroj then returns 0,
	 * and the window-closing handler's close call throws, which is caught and logged.
	 */
	public Connection con;
	public String naziv_liste = "Ugovori za ";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Starts selected. It is read only in the Ok handler, where it becomes par[7] as "1" or "0".
	 */
	private javax.swing.JCheckBox b_oj;
	private javax.swing.JFormattedTextField w_brobradod;
	private javax.swing.JFormattedTextField w_brobraddo;

	// REPORT PARAMETARS

	public Ug20p04(String[] args) {

		super.setTitle("Ugovori za poduze\u0107e");

		// Read parameters
		// ----------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Read INI file initialization parameters
		// ---------------------------------------
		try {
			// A load failure is only printed, and each get below then falls back to "N/A".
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

		// Connect to the database
		// -----------------------
		try {
			String databaseDriverName = dbDriver;
			// A failure to load the driver or to connect is printed and construction continues
			// with con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Other intializations
		// --------------------

		java.text.DecimalFormat f_brobrad = new java.text.DecimalFormat(
				"######");

		w_brobradod = new javax.swing.JFormattedTextField(f_brobrad);
		w_brobraddo = new javax.swing.JFormattedTextField(f_brobrad); 
		// Both bounds start at the company's highest brobrad, so by default the report covers a
		// single run. Each call runs one query.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece))); 

		b_oj = new JCheckBox();

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);

		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		b_oj.setToolTipText("Suradnike pokazati po OJ?");
		b_oj.setSelected(true); 
		w_brobradod.setColumns(6);
		w_brobraddo.setColumns(6);

		// Create Components
		// -----------------
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// ---------------
		// Set constraints
		// ---------------
		String[] constraints = {
				/* w_brobradod */
				"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",

				/* w_brobraddo */
				"w_brobraddoLabel.top=w_brobradodLabel.top",
				"w_brobraddoLabel.left=w_brobradod.right+20",

				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobraddoLabel.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		// For example, w_brobraddo's left is w_brobraddoLabel's right plus 20. The buttons are
		// anchored to form.bottom-8, with wok ending 20 px left of the horizontal centre and
		// wcancel and whelp following it to the right, 4 px apart.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo); 
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

		// --------
		// Listener
		// --------
		wok.addActionListener(new ActionListener() {
			// Fills 20 slots. Slots 0–5 take the form's own arguments, 6 ends as the operator, 7
			// the checkbox flag and 8–9 the processing-number range as text. Slots 10–19 stay
			// empty.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" , "" , "" , "" , "" , "" , "" , "" ,"" };
				// main parameters
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p04_1";
				// -------------------
				try {
					// report parameters
					par[6] = p_operater;
					if (b_oj.isSelected())
						par[7] = "1";
					else
						par[7] = "0"; 
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText(); 
					// call report
					Ug20p04_1 myprg = new Ug20p04_1();
					// Runs the report synchronously on the event thread. Exceptions are printed
					// and the form remains open.
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		}

		);

		//
		// Clear button
		//

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}

		);

		//
		// Help button
		//

		whelp.addActionListener(new java.awt.event.ActionListener() {
			// Builds the help path from helpDirectory and w_prghelp; for example, "/help" gives
			// "/help/Ug20p04.pdf".
			public void actionPerformed(java.awt.event.ActionEvent event) {
				// open the help pdf
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Returns the highest brobrad in tparmobr_ug for the company, or 0 when no row is read. It
	 * also returns 0 when con is null or the query throws, because the exception is caught and
	 * printed.
	 */
	private int GetBroj(String w_poduzece) {

		int res = 0;
		try {

			String sql = " select max(brobrad) " + "   from  tparmobr_ug "
					+ " where poduzece = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs, 1);
			}
			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return res;

	}

	/**
	 * Required by ActionListener. This object is not registered on any button here.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
	}

	/**
	 * Repeats the argument and INI reading, reconnects, then builds and shows a new Ug20p04 that
	 * opens its own connection.
	 */
	public void main_1(String[] args) {

		// Read parameters
		// ----------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Read INI file initialization parameters
		// ---------------------------------------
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

		// Build report pdf file name
		// --------------------------
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Connect to the database
		// -----------------------
		try {

			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closes the constructor's connection only after the driver class loads. If close
			// throws, getConnection is skipped and con still refers to the closed connection.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// The shown frame is a separate instance with its own con. This instance stays hidden.
		frame = new Ug20p04(args);

		// This closes the displayed frame's own connection and this instance's con.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Both closes share one try block, so an exception from the first close skips
					// the second.
					if (((Ug20p04) frame).con != null) ((Ug20p04) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(400, 180);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance m only runs main_1. The frame that main_1 builds is the one that gets shown.
	 */
	public static void main(String[] args) {
		Ug20p04 m = new Ug20p04(args);
		m.main_1(args);
	}
}
