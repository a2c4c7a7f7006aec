/*
 * Opens a Swing window that edits the naziv and stopa columns of one tkalo row, keyed by a company
 * code and a row code taken from the command line. main first stores the first seven arguments in
 * static fields, loads settings through IniXml and opens the shared JDBC Connection. Only then
 * does it build the frame, whose constructor reads args[7] and queries that row to fill the
 * fields. The OK button runs ctrl_kalo and then mje_kalo, which re-reads the row before updating
 * it, and calls Mp16p01.pomrefresh whenever mje_kalo returns true. The help button hands a PDF
 * path to Fun.run, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
 * The class's own actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor.
 */
public class Mp16p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer-only format with grouping switched off, so a code such as 1234 is shown and read
	 * back as "1234" with no separators.
	 */
	private NumberFormat cijeli_brojevi;

	/*
	 * Help directory i baza podataka uzimaju se preko IniXml
	 */
	public static String w_prghelp = "Mp16p01_2";
	/**
	 * main fills these from IniXml.opcije, and each falls back to "N/A" when its key is missing;
	 * the db* values are used only to open con.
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
	 * Static and shared: main opens it before the constructor runs, and both the constructor's
	 * read and mje_kalo use it. If the connection failed, con stays null and every query ends in
	 * its catch block.
	 */
	public static Connection con;

	/**
	 * main overwrites all seven from args[0] to args[6]; p_poduzece is parsed as an int for the
	 * display field and for both queries.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	/**
	 * Single status line: red for errors, dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_stopa;

	/**
	 * Needs args[7] to hold an integer row code. A missing or non-numeric value throws out of the
	 * constructor, because that parse is outside the try block.
	 */
	public Mp16p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje stopa otpisa");

		/*
		 * brojevi bez decimala
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		/*
		 * maske
		 */
		MaskFormatter mf_naziv250 = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		// Shows the rate with two decimals, e.g. 12.5 is displayed as 12.50.
		DecimalFormat stopa = new DecimalFormat("##0.00");

		/*
		 * textni opisi
		 */
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_sifkalo = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_stopa = new JFormattedTextField(stopa);

		/*
		 * inicijalne vrijednosti
		 */
		w_sifkalo.setValue(new Integer(0));
		w_naziv.setValue(new String(""));
		w_stopa.setValue(new Double(0));

		/*
		 * labele
		 */
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
		JLabel l_sifkalo = new JLabel(Fun.Convert("[ifra kala   : "));
		JLabel l_naziv = new JLabel(Fun.Convert("Naziv kala   : "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa otpisa : "));

		/*
		 * labele - labelfor
		 */
		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);

		/*
		 * tooltips
		 */
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala"));
		w_naziv.setToolTipText(Fun.Convert("Naziv kala"));
		w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));

		/*
		 * za poruke... crvene
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifkalo.setValue(new Integer(Integer.parseInt(args[7])));
		try {

			// Columns are read by position: column 3 is taken as naziv, and column 4 is read as a
			// string and parsed to a double for stopa, so this depends on the table's column
			// order.
			String sql = "select * from tkalo where  " + " poduzece    = ? and sifkalo = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			// The key is read back from the field's formatted text, e.g. value 12 gives "12",
			// rather than from args[7] directly.
			stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				w_naziv.setValue(rs.getString(3));
				 w_stopa.setValue(new Double(Double.parseDouble(rs.getString(4))));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Kasa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Both key fields are read-only, so the user can change only naziv and stopa.
		w_poduzece.setEditable(false);
		w_sifkalo.setEditable(false);

		/*
		 * duljina polja
		 */
		w_poduzece.setColumns(5);
		w_sifkalo.setColumns(5);
		w_naziv.setColumns(35);
		w_stopa.setColumns(10);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Begin with the type label.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0; // Reset to default.
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkalo, c);
		textControlsPane.add(l_sifkalo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);

		// Label is done now, so reset anchor, and
		// begin the second column of components.
		c.anchor = GridBagConstraints.WEST;
		// Leave fill == GridBagConstraints.NONE

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkalo, c);
		textControlsPane.add(w_sifkalo);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);

		// korisnicki red i poruka gotovi,pa nove komponente
		c.gridwidth = GridBagConstraints.REMAINDER
				; // end row
		 c.anchor =
		 GridBagConstraints.CENTER; 
		/*
		 * poruka gotovo
		 */
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/*
		 * ljesote ramova
		 */
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/*
		 * spojimo sve u lijevi pano
		 */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		/*
		 * dodajemo tekstni pano
		 */
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// create button
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message first, so an old error or success text does not
				// remain after the new attempt.
				poruka.setText(" ");
				// The update runs only when validation passes; the parent list is refreshed after
				// mje_kalo unless it failed, even when it found no row.
				if (ctrl_kalo()) {

					if (mje_kalo()) {
						Mp16p01.pomrefresh();
					}

				}
			}
		});
		// ' pomoc wgradimo
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Path is helpDirectory, a slash, then w_prghelp and ".pdf"; e.g. with the "N/A"
				// default it becomes "N/A/Mp16p01_2.pdf". Failures are only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/*
		 * skroz gotovo, pa slazemo
		 */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Checks only the text of w_sifkalo and stops at the first failing rule, focusing the field
	 * and setting poruka. Example: row code 1000 shows as "1000", which is 4 characters, so it is
	 * rejected.
	 */
	private boolean ctrl_kalo() {

		/*
		 * dlj sifra kala osnovna prov
		 */
		if (w_sifkalo.getText().trim().length() == 0) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra kala je obavezan"));
			return false;
		}

		// Exact string comparison, so only the text "0" matches here.
		if (w_sifkalo.getText().trim().compareTo("0") == 0) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala ne mo`e biti 0 !"));
			return false;
		}

		/*
		 * dlj sifra kala osnovna prov
		 */
		if (w_sifkalo.getText().trim().length() > 3) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala smije imati najvi{e 3 znamenke"));
			return false;
		}

		return true;

	}

	/**
	 * Re-reads the row to confirm it exists before updating it. Returns false only when an
	 * exception occurs; a missing row sets a red message but still returns true.
	 */
	private boolean mje_kalo() {

		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tkalo " + " set naziv  = ? , stopa  = ? " + "  where " + "              poduzece  = ?"
							+ "   and  sifkalo   = ?");

			String sql = "select * from tkalo where         " + " poduzece = ?"
					+ "   and  sifkalo  = ?";

			// A non-numeric company code or field text throws here and ends in the catch block,
			// which returns false.
			int poduzece = Integer.parseInt(p_poduzece.trim());
			int sifkalo = Integer.parseInt(w_sifkalo.getText().trim());

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, poduzece);
			stmt_read.setInt(2, sifkalo);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// vec postoji
				stmt.setString(1, w_naziv.getText());
				// The displayed rate text, e.g. "12.50", is turned into a double by
				// MyDouble.parseDouble.
				stmt.setDouble(2, MyDouble.parseDouble(w_stopa.getText()));
				stmt.setInt(3, poduzece);
				stmt.setInt(4, sifkalo);
				// The success message is set only after executeUpdate succeeds.
				stmt.executeUpdate();

				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");

			} else {
				// ako ne postoji... nemoj gubit vrijeme.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Mijenjanje neuspje{no => " + "ne postoji kalo sa tom {ifrom"));
			}

			rs.close();
			stmt.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
			return false;
		}
	}

	public static void main(String args[]) throws ParseException {

		// The constructor also reads args[7], so at least eight arguments are needed.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {

			// A failed settings load is only printed; the opcije lookups below then supply their
			// "N/A" defaults.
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
			/*
			 * Make a connection preko varijable <b>dbUrl</b>
			 */
			String databaseDriverName = dbDriver;
			// Loading the driver class lets it register with DriverManager before getConnection is
			// called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// On failure con stays null, and the frame is still built.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp16p01_2(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the shared connection when the user closes the window.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// pack sizes the window from the preferred sizes that the setColumns calls produce.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
