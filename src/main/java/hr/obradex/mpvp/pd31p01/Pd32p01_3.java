/*
 * Creates one VAT return row in tpdv for a company and a period by summing the tpdvsta items whose
 * start and end dates both lie inside that period. The constructor copies the caller's parameters,
 * reads settings from IniXml, opens its own JDBC connection and builds a form with two date fields
 * and Ok and help buttons. Ok runs insert_all, which parses both dates and refuses a period that
 * already has a return. It then inserts the sums in one transaction, building both SQL statements
 * as text with the company and dates written in as literals. After that the parent's pomrefresh is
 * called, and closing the window closes the connection.
 */
package hr.obradex.mpvp.pd31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pd32p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Pd32p01_3";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class, URL and credentials for the connection that this form opens for itself.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for both date fields. insert_all relies on it giving a two-digit day at positions
	 * 0–1, a two-digit month at 3–4 and the year from position 6 on.
	 */
	public String dateFormat = "";

	/**
	 * Owned by this form: opened in the constructor and closed when the window closes. insert_all
	 * turns auto-commit off and back on around the insert.
	 */
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Refers to this frame so that Greska can use it as the owner of the error dialog.
	 */
	public Pd32p01_3 f1;

	/**
	 * Form whose pomrefresh is called after Ok. It may be null, and the Ok handler checks for
	 * that.
	 */
	public Pd32p01 parent;

	/**
	 * Filled from args[0] to args[6]. p_poduzece is written as-is into both SQL texts as the
	 * company number.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * Red, centred message label. Its blank text gives it a width before any message is set.
	 */
	protected JLabel poruka;

	public String werrmsg = " ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	
	/**
	 * Working values of the last insert_all call, overwritten on each call. They hold the raw text
	 * of the start field, its day, month and year pieces, and the yyyy-MM-dd result. The fields
	 * ending in 1 hold the same for the end field.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;


	/**
	 * args must have at least seven elements, in the order poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater. prnt may be null.
	 */
	public Pd32p01_3(String[] args, Pd32p01 prnt) {

		super.setTitle("Kreiranje prijave PDV-a iz stavaka za razdoblje");

		f1 = this;

		parent = prnt;

		setSize(500, 150);

		Fun.center(this); // centrira formu na sredinu ekrana

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the settings is only printed, and the options are still read below.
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
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ================================================================
		// Prepare Connection
		// ================================================================
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it. A failure here or in
			// getConnection is only printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Any exception on close is ignored, including the one from a null con after a failed
		// connect.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// set components
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// Both bounds start as today, so pressing Ok without edits asks for a one-day period.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		

		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
		

		{

			w_datumod.setColumns(6);
			w_datumdo.setColumns(6);
			

		}

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); // top, left, bottom, right

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// A left inset of five pixels separates each cell from the one before it.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST; // components are at left
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// One cell--------------------------------------------------
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		// setConstraints keeps its own copy of c, so the same object can be changed and reused for
		// the next cell.
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		// Row 0 holds the start label, start field, end label and end field in columns 0 to 3.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER; // message is centered
		c.gridx = 0;
		// GridBagLayout gives rows without components no height, so row 13 places the message
		// directly under the date row.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
		.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));
		// ---------------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button row laid out left to right, holding Ok and help.
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wok = new JButton(Fun.Convert("Ok"));

		// Alt+H opens help and Alt+O runs Ok.
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(new ActionListener() {
			// Execute when button is pressed
			// Izvrsi proceduru
			public void actionPerformed(ActionEvent e) {

				// insert_all reports its own errors through Greska and its result is not checked
				// here. The parent is therefore refreshed after success and after failure alike.
				insert_all();

				if (parent != null) {
					parent.pomrefresh();
				}

				
			}
		});

		wcancel.addActionListener(new ActionListener() {
			// Execute when button is pressed
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		whelp.addActionListener(new ActionListener() {
			// Execute when button is pressed
			public void actionPerformed(ActionEvent event) {
				// The path is handed to Fun.run as a one-element array. An exception from it is
				// only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}
				;

			}
		});
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * The frame's own listener does nothing; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Shows errmsg in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}
	
	/**
	 * Returns true only after the new tpdv row is committed. It returns false when a date is
	 * malformed, when a return for the same company and exact period exists, or when the insert
	 * fails.
	 */
	private boolean insert_all(   ) {
		
		String q = "";

		// dates are taken as dd?MM?yyyy and converted to yyyy-MM-dd
		ddd = w_datumod.getText();
		// Cuts by fixed positions whatever the separators are. For example, text "ab/cd/efgh"
		// gives day "ab", month "cd" and year "efgh", which become "efgh-cd-ab" below.
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		
		ddd1 = w_datumdo.getText();
		dday1 = ddd1.substring(0, 2);
		dmonth1 = ddd1.substring(3, 5);
		dyear1 = ddd1.substring(6);
		
		novi_datum = dyear + "-" + dmonth+ "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1+ "-" + dday1;

		// only digit dates may be put into the SQL text
		if (!novi_datum.matches("\\d+-\\d{2}-\\d{2}") || !novi_datum1.matches("\\d+-\\d{2}-\\d{2}")) {
			// matches must fit the whole string. A one-digit day typed as "d/MM/yyyy" makes the
			// day piece "d/", which fails here.
			Greska("Neispravan datum");
			return false;
		}


		try {

			novi_datum = dyear + "-" + dmonth+ "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1+ "-" + dday1;

			// Only a tpdv row with the same company and exactly the same two dates counts as
			// existing. The dates go in as quoted yyyy-MM-dd text for the database to compare with
			// its date columns.
			q = "select *               " + "from tpdv           "
			+ "where poduzece  = " + p_poduzece 
			+ "   and datumod   = '" + novi_datum + "'"
			+ "   and datumdo   = '" + novi_datum1 + "'";


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(q);
			// The first row found ends the method, so the loop body runs at most once and acts as
			// an if.
			while (rs.next()) {
				Greska("Prijava poreza na dodatnu vrijednost ve\u0107 postoji");
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// insert tpdv

		try {

			// With auto-commit off, the insert is committed or rolled back as one unit.
			// Auto-commit is switched back on on both paths.
			con.setAutoCommit(false);

			// The statement text is complete, with no placeholders, so nothing is bound before
			// executeUpdate. The insert has no column list, so the company, the two dates and the
			// 43 sums must follow tpdv's column order. Both items' dates must lie between the
			// bounds, inclusive. An aggregate select without GROUP BY yields one row even when no
			// items match, with null sums.
			PreparedStatement stmt = con
			.prepareStatement("     insert into tpdv  "
					+ " ( select   "
					+ p_poduzece 
					+ ", "
					+ "'"
					+ novi_datum
					+ "',"
					+ "'"
					+ novi_datum1
					+ "',"
					+ "    sum(p0)  ,  "
										+ "    sum(p1) 	  ,  "
										+ "    sum(p11) 	  ,  "
										+ "    sum(p12) 	  ,  "
										+ "    sum(p121)	  ,  "
										+ "    sum(p122) 	  ,  "
										+ "    sum(p13) 	  ,  "
										+ "    sum(p21) 	  ,  "
										+ "    sum(p22) 	  ,  "
										+ "    sum(p211) 	  ,  "
										+ "    sum(p212) 	  ,  "
										+ "    sum(p221) 	  ,  "
										+ "    sum(p222) 	  ,  "
										+ "    sum(p231) 	  ,  "
										+ "    sum(p232) 	  ,  "
										+ "    sum(p241) 	  ,  "
										+ "    sum(p242) 	  ,  "
										+ "    sum(p251) 	  ,  "
										+ "    sum(p252) 	  ,  "
										+ "    sum(p31) 	  ,  "
										+ "    sum(p32) 	  ,  "
										+ "    sum(p311) 	  ,  "
										+ "    sum(p312) 	  ,  "
										+ "    sum(p321) 	  ,  "
										+ "    sum(p322) 	  ,  "
										+ "    sum(p331) 	  ,  "
										+ "    sum(p332) 	  ,  "
										+ "    sum(p342) 	  ,  "
										+ "    sum(p4) 	  ,  "
										+ "    sum(p5) 	  ,  "
										+ "    sum(p6) 	  ,  "
										+ "    sum(p123)    ,  "
										+ "    sum(p351) 	  ,  "
										+ "    sum(p352)    ,  "
										+ "    sum(p341) 	  ,  "
										+ "    sum(p362) 	  ,  "
										+ "    sum(p221_23) ,  "
										+ "    sum(p222_23) ,  "
										+ "    sum(p321_23) ,  "
										+ "    sum(p322_23) ,  "
										+ "    sum(p351_23) ,  "
										+ "    sum(p352_23) ,  "
										+ "    sum(p124)       "
					+ " from tpdvsta    "
					+ " where poduzece  = " + p_poduzece 
							+ "   and datumod  between '" + novi_datum + "' and '"  + novi_datum1 + "'"
					+ "   and datumdo  between '" + novi_datum + "' and '"  + novi_datum1 + "'"
					+ "  )");

			
			stmt.executeUpdate();

			con.commit();

		} catch (Exception sqle) {

			// The rollback undoes the insert, auto-commit is restored and the driver's message is
			// shown. Errors during this cleanup are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			;

			return false;
		}

		try {
			// Restores auto-commit after the commit, since con is reused by later calls.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		;

		return true;

	}

	/**
	 * Not a JVM entry point because it takes a second argument. The parent form calls it to open
	 * this dialog with its parameters and itself as parent.
	 */
	public static void main(String[] args, Pd32p01 prnt) {

		try {
			Pd32p01_3 frm = new Pd32p01_3(args,prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
