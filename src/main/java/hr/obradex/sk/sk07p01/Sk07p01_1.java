/*
 * Runs a Swing form that adds one interest-rate row to the tstope table for the company given on
 * the command line. main reads seven arguments and the IniXml settings, opens the shared JDBC
 * connection, then builds the frame. Pressing OK runs ctrl_tipkam, ctrl_sifkam and ctrl_godstopa
 * in that order. Only if all three pass does ins_tstope look for a row with the same company, code
 * and date, and insert a new row inside a manual transaction. The user cannot edit the annual-rate
 * field; ctrl_godstopa fills it from the rate, the type and the date.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form window whose state sits partly in static fields set by main, such as the settings, the
 * shared connection and the session values, and partly in the instance fields for the input
 * widgets.
 */
public class Sk07p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off; it is set up here but not attached to any field
	 * below.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Sk07p01_1";

	/**
	 * Settings copied from IniXml in main; every one of them falls back to "N/A" except
	 * dateFormat, which falls back to "dd/MM/yyyy".
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The one connection shared by all database work in the form; if opening it fails in main it
	 * stays null.
	 */
	public static Connection con;
	public static String dateFormat = "";

	/**
	 * Session values from the command-line arguments; all of them are passed on to Fun.progLog on
	 * each insert.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_sifkam;
	public JFormattedTextField w_nazkam;
	public JFormattedTextField w_datkam;
	public JFormattedTextField w_stopa;

	public JFormattedTextField w_tipkam;

	/**
	 * Annual rate, derived by ctrl_godstopa and stored as the fifth insert value.
	 */
	public JFormattedTextField w_godstopa;

	public Tvrkam_Combo Cvrkam;

	/**
	 * args[0] must exist; main has already stored it, and here it is stored again after trimming.
	 */
	public Sk07p01_1(String[] args) {

		super.setTitle("Dodavanje nove kamatne stope");

		w_poduzece = args[0].trim();

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat stopa = new DecimalFormat("###0.00");
		DecimalFormat tipkam = new DecimalFormat("0");
		DecimalFormat sifkam = new DecimalFormat("0");

		w_sifkam = new JFormattedTextField(sifkam);
		w_nazkam = new JFormattedTextField();
		// Uses the static dateFormat, so main has to load the settings before it creates the
		// frame; the parsing code further down also expects day, month and year at fixed
		// positions.
		w_datkam = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_stopa = new JFormattedTextField(stopa);

		w_tipkam = new JFormattedTextField(tipkam);

		w_godstopa = new JFormattedTextField(stopa);

		w_sifkam.setValue(new Integer(0));
		w_nazkam.setValue(new String(" "));
		w_datkam.setValue(new java.util.Date());
		w_stopa.setValue(new Double(0));
		w_tipkam.setValue(new Integer(1));
		w_godstopa.setValue(new Double(0));
		// The combo is given the code field, a width of 15 and the company number.
		Cvrkam = new Tvrkam_Combo(w_sifkam, 15, w_poduzece);

		JLabel l_sifkam = new JLabel(Fun.Convert("[ifra kamata  "));
		JLabel l_nazkam = new JLabel(Fun.Convert("Naziv kamata  "));
		JLabel l_datkam = new JLabel(Fun.Convert("Datum važenja "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa "));
		JLabel l_tipkam = new JLabel(Fun.Convert("Vrsta kamata "));
		JLabel l_godstopa = new JLabel(Fun.Convert("Godišnja stopa "));

		l_sifkam.setLabelFor(w_sifkam);
		l_nazkam.setLabelFor(w_nazkam);
		l_datkam.setLabelFor(w_datkam);
		l_stopa.setLabelFor(w_stopa);
		l_tipkam.setLabelFor(w_tipkam);
		l_godstopa.setLabelFor(w_godstopa);

		w_sifkam.setToolTipText(Fun.Convert("[ifra kamata"));
		w_nazkam.setToolTipText(Fun.Convert("Naziv kamata"));
		w_datkam.setToolTipText(Fun.Convert("Datum važenja"));
		w_stopa.setToolTipText(Fun.Convert("Kamatna stopa"));
		w_tipkam.setToolTipText(Fun.Convert("Tip kamata 1-godišnja 2-Mjesečna"));
		w_godstopa.setToolTipText(Fun.Convert("Godišnja kamatna stopa"));
		// The annual rate is always computed and is never typed in.
		w_godstopa.setEditable(false);
		w_sifkam.setColumns(5);
		w_nazkam.setColumns(25);
		w_datkam.setColumns(6);
		w_stopa.setColumns(5);
		w_tipkam.setColumns(1);
		w_godstopa.setColumns(5);
		w_nazkam.setEditable(false);

		// Recomputes the annual rate each time the type field loses focus, so the annual rate
		// shown follows type changes.
		w_tipkam.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_godstopa();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(poruka.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One GridBagConstraints object is reused for every cell; each cell overwrites only gridx,
		// gridy, gridwidth and gridheight, and keeps the east anchor and left inset set here.
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 20;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkam, c);
		textControlsPane.add(l_sifkam);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkam, c);
		textControlsPane.add(w_sifkam);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrkam, c);
		textControlsPane.add(Cvrkam);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datkam, c);
		textControlsPane.add(l_datkam);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datkam, c);
		textControlsPane.add(w_datkam);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipkam, c);
		textControlsPane.add(l_tipkam);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipkam, c);
		textControlsPane.add(w_tipkam);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godstopa, c);
		textControlsPane.add(l_godstopa);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godstopa, c);
		textControlsPane.add(w_godstopa);

		// The message label spans the whole row and is centered; row 5 is left empty.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the message and then runs the checks in order; the first one that fails sets its
		// own message and moves the focus.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// ctrl_godstopa comes last, so the annual rate is worked out again from the
				// current rate and date just before the insert, even if the type field never lost
				// focus.
				if (ctrl_tipkam())
					if (ctrl_sifkam())
						if (ctrl_godstopa()) {
							try {
								// Auto-commit is off, so the duplicate check and the insert,
								// together with the log row written through the same connection,
								// are committed as one unit.
								con.setAutoCommit(false);

								// A false result still reaches commit, but in that case nothing
								// has been written.
								if (ins_tstope()) {
								}

								con.commit();
							} catch (Exception sqle) {
								// This catch mostly sees failures from setAutoCommit or commit,
								// because ins_tstope catches its own errors and rolls back itself.
								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog(null, sqle.getLocalizedMessage());
								} catch (Exception ex2) {
								}
							}
							try {
								con.setAutoCommit(true);
							} catch (Exception ex23) {
							}
							// The list form is refreshed after every OK that passed the checks,
							// whether the insert succeeded or not.
							Sk07p01.Sk07p01_refresh();
						}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// showing the associated help PDF file.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// The help file name comes from w_prghelp, giving helpDirectory/Sk07p01_1.pdf.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {

		return true;
	}

	// =====================================================================
	private boolean ctrl_tipkam() {

		// Accepts only a single character that parses to 1 or 2; an empty value or a longer one,
		// such as "12", is rejected before parsing.
		if (w_tipkam.getText().trim().length() == 0) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
			return false;
		}

		if (w_tipkam.getText().trim().length() > 1) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
			return false;
		}

		int i1 = Integer.parseInt(w_tipkam.getText());

		if ((i1 >= 1) && (i1 <= 2)) {
		} else {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata može biti samo 1-godišnja ili 2-mjese\u010dna"));
			return false;
		}

		return true;
	}

	// =====================================================================
	private boolean ctrl_sifkam() {

		// Rejects an empty code and a code of 0; text that will not parse is caught below and
		// returns false with no message on the form.
		try {
			if (w_sifkam.getText().trim().length() == 0) {
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
				return false;
			}
			int i1 = Integer.parseInt(w_sifkam.getText().trim());

			if (i1 != 0) {
			} else {
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("Šifra kamata ne može biti 0"));
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// =====================================================================
	private boolean ctrl_godstopa() {

		// A type that cannot be parsed leaves i1 at 0, so it is treated like a monthly rate. For
		// type 1 the annual rate is simply a copy of the entered rate.
		try {
			int i1 = 0;
			try {
				i1 = Integer.parseInt(w_tipkam.getText());
			} catch (Exception ttt) {
			}
			if (i1 == 1) {
				w_godstopa.setValue(new Double(MyDouble.parseDouble(w_stopa.getText())));
				return true;
			}
			// monthly rate: compound it over the days of the year
			String ddd = w_datkam.getText();
			// Fixed positions expect the text as dd?MM?yyyy, which matches the default dateFormat;
			// any other pattern fails here or reads the wrong fields.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// Number of days in the month of the given date; the calendar keeps the current time
			// of day, but only the date parts matter here.
			int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Month index 1 is February, so a maximum of 29 marks a leap year and gives 366 days.
			calendar.set(Integer.parseInt(dyear), 1, 1);
			int pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			double w_godday = 365;
			if (pomdat == 29)
				w_godday = 366;
			double pom_stopa = MyDouble.parseDouble(w_stopa.getText());
			// Compounds the monthly rate over year-days divided by month-days. Example: a rate of
			// 1 in a 30-day month of a 365-day year gives 100*(1.01^(365/30)-1), about 12.87.
			double pom_godstop = 100 * (Math.pow((1 + (pom_stopa / 100)), (w_godday / w_monthday)) - 1);
			;
			w_godstopa.setValue(new Double(pom_godstop));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// =====================================================================
	private boolean ins_tstope() {

		// The insert values are positional, so their order must match the tstope column order:
		// company, date, rate, type, annual rate, code.
		try {

			PreparedStatement stmt = con.prepareStatement("insert into tstope " + "values (?,?,?,?,?," + "?)");

			String ddd1 = w_datkam.getText();
			String dday1 = ddd1.substring(0, 2);
			String dmonth1 = ddd1.substring(3, 5);
			String dyear1 = ddd1.substring(6);
			// The display date is rebuilt as yyyy-MM-dd because java.sql.Date.valueOf only accepts
			// that form.
			String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			String sql = "select * from tstope where "
					+ "         poduzece = ?"
					+ "      and sifkam = ?"
					+ " and " + "         datkam  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifkam.getText()));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum1));
			ResultSet rs = stmt_read.executeQuery();

			// A row with the same company, code and date stops the insert with a message and
			// returns false; the caller still commits, with nothing written.
			if (rs.next()) {
				poruka.setForeground(java.awt.Color.red);
				poruka.setText(Fun.Convert("Postoji kamatna stopa za uneseni datum !! "));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			try {
				String ddd = w_datkam.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setDouble(3, MyDouble.parseDouble(w_stopa.getText()));
			stmt.setInt(4, Integer.parseInt(w_tipkam.getText()));
			stmt.setDouble(5, MyDouble.parseDouble(w_godstopa.getText()));
			stmt.setInt(6, Integer.parseInt(w_sifkam.getText()));

			// The log entry is written before executeUpdate and shares the open transaction, so a
			// later rollback also removes it.
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_prghelp, System
					.getProperty("user.name")
					+ "  Insertiram  " + stmt.toString());

			// Execute the statement
			stmt.executeUpdate();

			// Success is shown in dark green; every error path sets the colour back to red,
			// because this label is shared.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();

			clear_data();

		} catch (Exception sqle) {
			// Any failure while building or running the statements rolls back here and shows the
			// driver message on the form.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (Exception ex2) {
			}
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(sqle.getLocalizedMessage());
			return false;
		}

		return true;
	}

	// =====================================================================
	public static void main(String[] args) {

		// Needs at least seven arguments: company, level, warehouse, shop, year, status and
		// operator, in that order.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// If loading the settings fails the error is only printed, and the defaults in the get
			// calls below are used.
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed connection is only printed; the form still opens with a null connection.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Sk07p01_1(args);

		frame.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window is closed.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
