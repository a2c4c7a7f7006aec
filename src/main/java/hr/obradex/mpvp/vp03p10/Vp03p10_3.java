/*
 * Opens a window that shows one row of tugovori, picked by company, partner, warehouse and
 * validity date, and deletes it together with the tugosta rows that share those four keys. main
 * copies the start-up arguments and the IniXml options into static fields, opens the JDBC
 * connection in con and only then builds the frame, because the constructor already queries
 * through con. The constructor loads the row into read-only fields. The OK button runs
 * ctrl_sifpart, which checks that the partner and warehouse exist, and then upd_ugovor, which
 * deletes using the text shown in those fields.
 */
package hr.obradex.mpvp.vp03p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp03p10_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	// prosle varijable
	public static String w_prghelp = "Vp03p10_3"; // za help tipka

	/**
	 * Static settings are filled by main from the IniXml options, with "N/A" when an option is
	 * absent; they must be set before the constructor runs.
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
	 * A single connection is shared by the constructor, both checks and the deletes; it is closed
	 * when the window closes.
	 */
	public static Connection con;

	/**
	 * The date field's formatter reads this pattern when the constructor runs, so main must set it
	 * first; from the options it defaults to dd/MM/yyyy.
	 */
	public static String dateFormat = "dd.MM.yyyy";

	public static String p_poduzece = "0";

	public static String p_nivo = "0";

	public static String p_skladiste = "0";

	public static String p_trgovina = "0";

	public static String p_godina = "0";

	public static String p_status = "0";

	public static String p_operater = "";

	protected JLabel poruka;

	protected JLabel poruka1;

	public String werrmsg = "";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datvaz;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_dvo;

	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;

	public Vp03p10_3(String[] args) {
		super.setTitle("Brisanje ugovora");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// These patterns have no grouping separator, so a code like 12345 is shown as "12345";
		// that matters because the field text goes straight into SQL parameters.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_dvo = new DecimalFormat("##0");
		// Rabat is shown with two decimals in the default locale, e.g. 12.5 becomes "12.50".
		DecimalFormat f_rabat = new DecimalFormat("##0.00");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_datvaz = new JFormattedTextField(f_datum);
		w_rabat = new JFormattedTextField(f_rabat);
		w_dvo = new JFormattedTextField(f_dvo);

		w_sifpart.setValue(new Integer(0));
		w_sifskla.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0.0));
		w_dvo.setValue(new Integer(0));

		// Partner combo box
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// Integer.parseInt throws NumberFormatException here when the company argument is not a
		// whole number, and that aborts the constructor.
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));

		// Labele

		JLabel w_sifpartLabel = new JLabel("Šifra partnera  ");
		JLabel w_sifsklaLabel = new JLabel("Šifra skladišta  ");
		JLabel w_datvazLabel = new JLabel("Datum važenja ");
		JLabel w_rabatLabel = new JLabel("Rabat ");
		JLabel w_dvoLabel = new JLabel("Rok plaćanja ");

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaLabel.setLabelFor(w_sifskla);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);

		w_sifpart.setToolTipText("Unosi se šifra poslovnog partnera");
		w_sifskla.setToolTipText("Unosi se šifra skladišta za koje se unosi ugovor");
		w_datvaz.setToolTipText("Datum važenja");
		w_rabat.setToolTipText("Rabat u postotku");
		w_dvo.setToolTipText("Broj dana do dospijeća");

		poruka = new JLabel(" ");

		// ucitaj ugovor koji se brise; datum iz args[9] je dd.MM.yyyy
		String novi_datum = "";
		// The argument is expected as dd.MM.yyyy; characters 0-1 are the day, 3-4 the month and 6
		// onward the year, which gives "yyyy-MM-dd" for java.sql.Date.valueOf. If args[9] is
		// missing or short, novi_datum stays empty, valueOf below throws, and the outer catch
		// leaves the fields at their defaults.
		try {
			String ddd = args[9];
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {

			String sql = "select * from tugovori " + "          where  poduzece = ?"
					+ "          and   sifpart = ?" + "          and   sifskla = ?"
					+ "          and    datvaz = ?";

			// Keys come from the arguments: args[0] is the company, args[8] the partner, args[7]
			// the warehouse and args[9] the date; the same args array also fills the static fields
			// in main.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0]);
			stmt_read.setString(2, args[8]);
			stmt_read.setString(3, args[7]);
			stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
			ResultSet rs = stmt_read.executeQuery();
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			// Only the first matching row is used; if there is none, the fields keep their
			// defaults (zeros and today's date) and a red message is shown.
			if (rs.next()) {

				w_sifskla.setValue(new Integer(rs.getInt("sifskla")));
				w_sifpart.setValue(new Integer(rs.getInt("sifpart")));

				try {
					// The database value is read as text in yyyy-MM-dd form and then shown in the
					// field using the configured dateFormat.
					w_datvaz.setValue(datpom.parse(rs.getString("datvaz")));
				} catch (Exception sqlf) {
					w_datvaz = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}

				w_rabat.setValue(new Double(rs.getDouble("rabat")));
				w_dvo.setValue(new Integer(rs.getInt("dvo")));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ugovor misteriozno nestao :)) "));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The form is display-only, so the deletes in upd_ugovor use exactly the values that were
		// loaded here.
		w_sifpart.setEditable(false);
		w_sifskla.setEditable(false);
		w_datvaz.setEditable(false);
		w_rabat.setEditable(false);
		w_dvo.setEditable(false);
		w_sifpart.setColumns(5);
		w_sifskla.setColumns(3);
		w_datvaz.setColumns(6);
		w_rabat.setColumns(4);
		w_dvo.setColumns(3);

		poruka1 = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Layout uses three columns: label, field, and a combo for the partner and warehouse rows;
		// rows 2-4 have only a label and a field.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvazLabel, c);
		textControlsPane.add(w_datvazLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvaz, c);
		textControlsPane.add(w_datvaz);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabatLabel, c);
		textControlsPane.add(w_rabatLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat, c);
		textControlsPane.add(w_rabat);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);

		// Row 5 holds poruka1 as a blank spacer above the status line.
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// The status label poruka spans the rest of row 6 and is centred, so messages of any
		// length sit under the whole form.
		c.gridwidth = GridBagConstraints.REMAINDER; // end
		// row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// red s tipkama

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// brisanje
		wok.addActionListener(new ActionListener() {
			// Each press first clears the old message. The delete runs only when both existence
			// checks pass.
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_sifpart()) {
					if (upd_ugovor()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci brisani !"));
						// After a successful delete OK is disabled, so the same keys cannot be
						// deleted again from this window.
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Brisanje neuspje{no "));
					}

					// Vp03p10.pomrefresh is called after every validated attempt, whether the
					// delete succeeded or not; it is not called when validation fails.
					Vp03p10.pomrefresh();

				}
			}
		});

		//clear data
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		//pomoc
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is built from the configured help directory and w_prghelp,
				// e.g. "<helpDirectory>/Vp03p10_3.pdf", and is passed to Fun.run.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	// clear data
	private boolean clear_data() {

		return true;

	}

	// kontrola partnera

	private boolean ctrl_sifpart() {
		// provjeri da li je dobra sifra KUPCA

		try {
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The partner code is bound as the field text, e.g. "123"; the format has no grouping
			// separator, so the text is plain digits.
			stmt_read.setString(1, w_sifpart.getText());
			stmt_read.setString(2, p_poduzece.trim());

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// provjeri da li je dobra sifra skladiste

		try {
			// Only whether a row exists is checked; the selected columns and the ordering do not
			// affect the result.
			String sql = "select sifskla, " + "        nazskla " + "  from tskladis  " + " where poduzece = ?"
					+ " and   sifskla   = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladi{te misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Deletes the contract header in tugovori and then its rows in tugosta, both matched on
	 * company, partner, warehouse and date. It returns true when both statements run and false on
	 * any exception. The two deletes run as separate statements, so if the second throws, the
	 * first has already been executed.
	 */
	private boolean upd_ugovor() {
		// brisanje ugovora i pripadnih stavki

		try {

			String novi_datum = "";
			try {
				// The field text is in the configured dateFormat. Slicing assumes day, month and
				// year at positions 0-1, 3-4 and 6 onward, which fits both dd.MM.yyyy and
				// dd/MM/yyyy. If slicing fails, novi_datum stays empty and valueOf throws into the
				// outer catch, which returns false.
				String ddd = w_datvaz.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// DELETE
			PreparedStatement stmt = con.prepareStatement("delete from tugovori " + "               where  poduzece = ?"
					+ " and sifpart = ?" + " and sifskla = ?"
					+ " and datvaz  = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_sifpart.getText());
			stmt.setString(3, w_sifskla.getText());
			stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			// The status text is set before executeUpdate runs; the OK handler then overwrites it
			// with its own success or failure message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			stmt.executeUpdate();
			stmt.close();

			PreparedStatement stmt1 = con.prepareStatement("delete from tugosta  " + "  where  poduzece = ?"
					+ " and sifpart = ?" + " and sifskla = ?"
					+ " and datvaz  = ?");
			stmt1.setString(1, p_poduzece);
			stmt1.setString(2, w_sifpart.getText());
			stmt1.setString(3, w_sifskla.getText());
			stmt1.setDate(4, java.sql.Date.valueOf(novi_datum));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			stmt1.executeUpdate();
			stmt1.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	public static void main(String[] args) {

		// Arguments 0-6 are company, level, warehouse, store, year, status and operator. The
		// constructor also reads args[7]-args[9], so at least ten arguments are expected.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {

			// A failure while loading options is only printed; the lookups below then run on
			// whatever IniXml.opcije holds.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// help directory
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// database directory
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		// pdf directory
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		// acrobat reader path
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// dbdriver
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// dburl
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		// dbuser
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		// dbpassword
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// date format
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;

			// The driver class is loaded by name from the options before DriverManager opens the
			// connection. If either step fails, con stays null and the constructor's query fails
			// inside its own catch.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Vp03p10_3(args);

		// Closing the window closes the shared connection; any error while closing is printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The frame is sized to 550 by 250, centred by Fun.center, and only then made visible.
		frame.setSize(550, 250);
		Fun.center(frame);

		frame.setVisible(true);

	}

}
