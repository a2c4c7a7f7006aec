/*
 * Shows one work-place record from table tradmje, read-only, and deletes it when OK is pressed.
 * main copies the session context from args[0] to args[6] into static fields, reads directory and
 * database settings through IniXml, and opens the static JDBC connection before building the
 * frame. The constructor takes the work-place code from args[7] and loads its name and points with
 * that connection. The OK handler runs ctrl_dok and then ins_dok, which deletes by company and
 * code, and asks Od04p01 to refresh. The same connection serves the read and the delete, and it is
 * closed when the window closes.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;


/**
 * One frame per deletion; main must fill the static settings and the connection before the
 * constructor runs, because the constructor reads the record straight away.
 */
public class Od04p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF, opened as helpDirectory/Od04p01_3.pdf.
	 */
	static public String w_prghelp = "Od04p01_3";
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Opened once in main. It stays null if loading the driver or getConnection fails, and then
	 * the constructor's read and ins_dok fail inside their own catch blocks.
	 */
	static public Connection con;

	/**
	 * Company key taken from args[0]; it is bound into both the select and the delete, so a record
	 * is found and removed only within this company.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";


	/**
	 * Status line under the fields: red for validation or delete errors, dark green after a
	 * successful delete.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Display-only copies of the record's code, name and points; ctrl_dok and ins_dok read their
	 * text, not their values.
	 */
	public JFormattedTextField w_sifram;
	public JFormattedTextField w_nazram;
	public JFormattedTextField w_brbod;

	public Od04p01_3(String[] args) throws ParseException {
		super.setTitle("Brisanje radnog mjesta");
		setSize(650, 200);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Points are shown with three decimals, e.g. 12.5 becomes "12.500" and 0 becomes "0.000".
		DecimalFormat f_brbod = new DecimalFormat("#####0.000");

		DecimalFormat f_sifram = new DecimalFormat("###0");
		// The mask accepts any 64 characters, and the text is padded with the placeholder space,
		// which is why ctrl_dok trims the name before testing it.
		MaskFormatter f_nazram = new MaskFormatter("****************************************************************");

		w_sifram = new JFormattedTextField(f_sifram);
		w_nazram = new JFormattedTextField(f_nazram);
		w_brbod = new JFormattedTextField(f_brbod);

		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
		w_brbod.setValue(new Double("0"));

		JLabel l_sifram = new JLabel(Fun.Convert("[ifra radnog mjesta : "));
		JLabel l_nazram = new JLabel(Fun.Convert("Naziv radnog mjesta : "));
		JLabel l_brbod = new JLabel(Fun.Convert("Broj bodova : "));

		l_sifram.setLabelFor(w_sifram);
		l_nazram.setLabelFor(w_nazram);
		l_brbod.setLabelFor(w_brbod);

		w_sifram.setToolTipText(Fun.Convert("[ifra radnog mjesta"));
		w_nazram.setToolTipText(Fun.Convert("Naziv radnog mjesta"));
		w_brbod.setToolTipText(Fun.Convert("Broj bodova"));

		// args[7] must hold an integer. A missing or non-numeric value throws out of the
		// constructor into main's outer catch, so no frame is shown.
		String sifram = args[7];

		w_sifram.setValue(new Integer(Integer.parseInt(sifram)));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// load the work place that is about to be deleted
		try {

			String sql = " select * from tradmje where " + "        poduzece = ?" + "  and  sifram   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			// The code is bound as the field's formatted text; "###0" has no grouping, so 1234 is
			// sent as "1234", not "1,234".
			stmt_read.setString(2, w_sifram.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. If none matches, name and points keep "" and 0,
			// so ctrl_dok will refuse the delete.
			if (rs.next()) {
				w_nazram.setValue(new String(rs.getString("nazram")));
				w_brbod.setValue(new Double(rs.getDouble("brbod")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Radmo mjesto misteriozno nestalo !)) "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Made read-only so the deleted record is exactly the one loaded; only Clear changes these
		// values afterwards.
		w_sifram.setEditable(false);
		w_nazram.setEditable(false);
		w_brbod.setEditable(false);

		w_sifram.setColumns(4);
		w_nazram.setColumns(41);
		w_brbod.setColumns(4);

		// Focus is passed on from the code field, so even clear_data's requestFocus ends on the
		// name field.
		w_sifram.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_nazram.requestFocus();
			}
		});

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifram, c);
		textControlsPane.add(l_sifram);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazram, c);
		textControlsPane.add(l_nazram);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brbod, c);
		textControlsPane.add(l_brbod);

		c.anchor = GridBagConstraints.WEST;

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;

		gridbag.setConstraints(w_sifram, c);
		textControlsPane.add(w_sifram);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazram, c);
		textControlsPane.add(w_nazram);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brbod, c);
		textControlsPane.add(w_brbod);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 3 to 13 are empty and collapse to zero height in GridBagLayout, so the message sits
		// right under the points row, spanning both columns.
		c.gridy = 14;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		final JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
		JB_bn.setMnemonic(KeyEvent.VK_N);

		wok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// OK runs the delete only once the validation passes and disables itself after a
				// successful delete, so a second press cannot repeat it. Od04p01.pomrefresh is
				// called even when ins_dok reports failure.
				if (ctrl_dok()) {
					boolean obrisano = ins_dok();
					Od04p01.pomrefresh();
					if (obrisano) {
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Opens the help PDF through Fun.run; a failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_bn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Slots 0 to 5 carry the parent screen's context and slot 6 the program name for
				// the permission check; slot 6 is then replaced by the operator before Od04p01_6
				// is started.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = Od04p01.w_poduzece;
				par[1] = Od04p01.w_nivo;
				par[2] = Od04p01.w_skladiste;
				par[3] = Od04p01.w_trgovina;
				par[4] = Od04p01.w_godina;
				par[5] = Od04p01.w_status;
				par[6] = "Od04p01_6";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						par[6] = Od04p01.w_operater;
						Od04p01_6.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// The layout of p is replaced by a BoxLayout just below, so the constraint has no effect
		// and the buttons keep the order in which they are added.
		p.add(JB_bn, BorderLayout.CENTER);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);


		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets the form to its initial values and always returns true. Afterwards the code text is
	 * "0", so a later OK stops at ctrl_dok's zero check, and because the fields are not editable,
	 * the delete cannot run again until a record is reloaded.
	 */
	private boolean clear_data() {

		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
		w_brbod.setValue(new Double("0"));

		w_sifram.requestFocus();

		return true;
	}

	/**
	 * Checks run in a fixed order. The first one that fails moves focus to its field, sets its
	 * message and returns false; true means every check passed.
	 */
	private boolean ctrl_dok() {

		if (w_sifram.getText().trim().length() == 0) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre radnog mjesta je obavezan."));
			return false;
		} else if (w_sifram.getText().trim().compareTo("0") == 0) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra radnog mijesta ne mo`e biti 0 !"));
			return false;
		} else if (w_sifram.getText().trim().length() > 4) {
			w_sifram.requestFocus();
			poruka.setText(Fun.Convert("[ifra radnog mjesta smije imati najvi{e 4 znamenki"));
			return false;
		}


		if (w_nazram.getText().trim().compareTo("") == 0) {
			w_nazram.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva radnog mjesta je obavezan!"));
			return false;
		}


		double pom = 0;

		// The points text is parsed as shown, e.g. "0.000" gives 0 and fails the check below, so a
		// record that was never found cannot be deleted.
		pom = MyDouble.parseDouble(w_brbod.getText());

		if (pom <= 0.0) {
			w_brbod.requestFocus();
			poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
			return false;
		}

		return true;
	}

	/**
	 * Deletes the row for the current company and code. It returns true when the statement runs
	 * without an exception and false after printing the error.
	 */
	private boolean ins_dok() {

		try {

			PreparedStatement stmt = con.prepareStatement(" delete from tradmje " + "     where "
					+ "                       poduzece = ?" + "  and  sifram   = ?");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifram.getText());

			// The affected row count is not read, so true is returned even when no row matched.
			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani !");

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args[0] to args[6] are the session context and args[7] is the work-place code the
	 * constructor reads. Any failure while building the frame is printed, and no window appears.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				// A failed settings load is only printed, and the options below are still read.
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


			try {
				String databaseDriverName = dbDriver;
				// Loads and instantiates the configured JDBC driver class by name before the
				// connection is requested.
				Class.forName(databaseDriverName).newInstance();
				String databaseURL = dbUrl;

				String userName = dbUser;

				String password = dbPassword;

				con = DriverManager.getConnection(databaseURL, userName, password);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			JFrame frame = new Od04p01_3(args);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {

					try {
						// Closing the window closes the shared connection; if it was never opened,
						// the resulting exception is caught and printed.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}

				}
			});

			frame.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
