/*
 * Shows one municipality row from table topcine, chosen by the code in args[7], as a read-only
 * form, and deletes that row when OK is pressed. main must run first: it copies args 0 to 6 into
 * static fields, reads settings through IniXml and opens the static JDBC connection con, which the
 * constructor and every check then use. The constructor fills the fields from the database and
 * lays them out. The OK handler runs ctrl_opc, ctrl_zap and ctrl_osnrac in turn and calls ins_opc
 * only when all three pass. Every message for the user goes to the poruka label.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzap_Combo;
import hr.obradex.util.Tzupanije_Combo;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the form. Its own actionPerformed is empty, because each button gets a separate
 * anonymous listener in the constructor.
 */
public class Od01p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, shared by w_sifopc and w_sifzup. A code such as
	 * 1234 then shows as "1234" with no separator, which keeps the length checks and
	 * Integer.parseInt on getText working.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Od01p01_3";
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
	 * Single connection opened in main and shared by the constructor, the three checks and the
	 * delete. It stays null if opening fails; each query below then throws, and the exception is
	 * caught and printed.
	 */
	public static Connection con;
	/**
	 * Context values copied from args[0] to args[6] in main. Nothing else in this class reads
	 * them.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Message line under the form: red for errors, dark green after a delete that did not throw.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_nazopc;
	public JFormattedTextField w_sifzup;
	public JFormattedTextField w_nazzup;
	public JFormattedTextField w_sifrs;
	public JFormattedTextField w_osnrac;
	public JFormattedTextField w_zirop;
	public JFormattedTextField w_prirez;
	public JFormattedTextField w_porisp;
	public JFormattedTextField w_iban;
	public JFormattedTextField w_sifnam;

	public Od01p01_3(String[] args) throws ParseException {

		super.setTitle(Fun.Convert("Brisanje op}ine Od"));

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// In a mask, '*' accepts any character and 'U' accepts a letter, turned to upper case. So
		// w_sifrs takes four characters and w_sifnam four letters, while w_zirop and w_iban share
		// the longer all-'*' mask.
		MaskFormatter mf_sifrs = new MaskFormatter("****");
		MaskFormatter f_zirop = new MaskFormatter("**********************");
		MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
		DecimalFormat f_osnrac = new DecimalFormat("###0");
		DecimalFormat f_porisp = new DecimalFormat("####0");
		// The ###0.00 pattern shows prirez with two decimals, so a stored 5 is displayed as 5.00.
		DecimalFormat f_prirez = new DecimalFormat("###0.00");

		w_sifopc = new JFormattedTextField(cijeli_brojevi);
		w_nazopc = new JFormattedTextField();
		w_sifzup = new JFormattedTextField(cijeli_brojevi);
		w_nazzup = new JFormattedTextField();
		w_sifrs = new JFormattedTextField(mf_sifrs);
		w_osnrac = new JFormattedTextField(f_osnrac);
		w_zirop = new JFormattedTextField(f_zirop);
		w_prirez = new JFormattedTextField(f_prirez);
		w_porisp = new JFormattedTextField(f_porisp);
		w_iban = new JFormattedTextField(f_zirop);
		w_sifnam = new JFormattedTextField(f_naziv3);

		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
		w_osnrac.setValue(new Integer(0));
		// w_zirop is replaced here by a new field on the same mask. The label, tooltip,
		// editability and layout below all refer to this second instance.
		w_zirop = new JFormattedTextField(f_zirop);
		w_prirez.setValue(new Double(0.00));
		w_porisp.setValue(new Integer(0));
		w_iban.setValue(new String(" "));
		w_sifnam.setValue(new String(" "));
		
		// Each combo is built around the field it later shares a grid cell with.
		Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup, 25);
		Tzap_Combo Czap = new Tzap_Combo(w_porisp, 25);
		Topcine_Combo Copcine = new Topcine_Combo(w_osnrac, 25);
		
		JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
		JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
		JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
		JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
		JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za JOPPD : "));
		JLabel l_osnrac = new JLabel(Fun.Convert("Osnovni račun : "));
		JLabel l_zirop = new JLabel(Fun.Convert("Žiro račun : "));
		JLabel l_prirez = new JLabel(Fun.Convert("Prirez : "));
		JLabel l_porisp = new JLabel(Fun.Convert("[ifra FINE : "));
		JLabel l_iban = new JLabel(Fun.Convert("IBAN "));
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene"));

		l_sifopc.setLabelFor(w_sifopc);
		l_nazopc.setLabelFor(w_nazopc);
		l_sifzup.setLabelFor(w_sifzup);
		l_nazzup.setLabelFor(w_nazzup);
		l_sifrs.setLabelFor(w_sifrs);
		l_osnrac.setLabelFor(w_osnrac);
		l_zirop.setLabelFor(w_zirop);
		l_prirez.setLabelFor(w_prirez);
		l_porisp.setLabelFor(w_porisp);
		l_iban.setLabelFor(w_iban);
		l_sifnam.setLabelFor(w_sifnam);

		w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
		w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
		w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
		w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));
		w_osnrac.setToolTipText(Fun.Convert("Osnovni račun"));
		w_zirop.setToolTipText(Fun.Convert("Žiro račun"));
		w_prirez.setToolTipText(Fun.Convert("Prirez"));
		w_porisp.setToolTipText(Fun.Convert("[ifra FINE"));
		w_iban.setToolTipText(Fun.Convert("IBAN"));
		w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
		
		Csifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
		Czap.setToolTipText(Fun.Convert("[ifra FINE"));
		Copcine.setToolTipText(Fun.Convert("Osnovni račun"));

		// Starts as a single space so the label holds text before any message is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.RED);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// args[7] carries the code of the municipality to delete. It is parsed outside the try, so
		// a missing or non-numeric eighth argument throws out of the constructor and no frame is
		// built.
		w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));
		try {
			// Reads the row back using the code as shown in the field text. If no row matches, the
			// fields keep their zero and blank defaults and poruka reports the missing row.
			String sql = "select * from topcine where      sifopc= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifopc.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazopc.setValue(new String(Fun.myGetString(rs, "nazopc")));
				w_sifzup.setValue(new Integer(Fun.myGetInt(rs, "sifzup")));
				w_sifrs.setValue(new String(Fun.myGetString(rs, "sifrs")));
				w_osnrac.setValue(new Integer(Fun.myGetInt(rs, "osnrac")));
				w_zirop.setValue(new String(Fun.myGetString(rs, "zirop")));
				w_prirez.setValue(new Double(Fun.myGetDouble(rs, "prirez")));
				w_porisp.setValue(new Integer(Fun.myGetInt(rs, "porisp")));
				w_sifnam.setValue(new String(Fun.myGetString(rs, "sifnam")));
			} else {
				poruka.setForeground(Color.RED);
				poruka.setText(Fun.Convert("Općina misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// With every field read-only, the code deleted by OK is the one passed in args[7], unless
		// Clear has reset it.
		w_sifopc.setEditable(false);
		w_nazopc.setEditable(false);
		w_sifzup.setEditable(false);
		w_nazzup.setEditable(false);
		w_sifrs.setEditable(false);
		w_osnrac.setEditable(false);
		w_zirop.setEditable(false);
		w_prirez.setEditable(false);
		w_porisp.setEditable(false);
		w_iban.setEditable(false);
		w_sifnam.setEditable(false);

		w_sifopc.setColumns(5);
		w_nazopc.setColumns(35);
		w_sifzup.setColumns(5);
		w_nazzup.setColumns(35);
		w_sifrs.setColumns(5);
		w_osnrac.setColumns(5);
		w_zirop.setColumns(15);
		w_prirez.setColumns(5);
		w_porisp.setColumns(5);
		w_iban.setColumns(21);
		w_sifnam.setColumns(4);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// later changes to c do not move components already placed, and insets.top = 7 applies to
		// every row.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.top = 7;
		textControlsPane.setLayout(gridbag);
		// Labels go in column 0 aligned right. After the anchor switches to WEST further down, the
		// fields go in column 1 aligned left.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifopc, c);
		textControlsPane.add(l_sifopc);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazopc, c);
		textControlsPane.add(l_nazopc);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzup, c);
		textControlsPane.add(l_sifzup);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrs, c);
		textControlsPane.add(l_sifrs);

		// The county combo takes cell (1,2), the same cell w_sifzup is given later. In the same
		// way Copcine shares (1,4) with w_osnrac, and Czap shares (1,7) with w_porisp.
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifzup, c);
		textControlsPane.add(Csifzup);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnrac, c);
		textControlsPane.add(l_osnrac);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Copcine, c);
		textControlsPane.add(Copcine);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirop, c);
		textControlsPane.add(l_zirop);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_prirez, c);
		textControlsPane.add(l_prirez);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_porisp, c);
		textControlsPane.add(l_porisp);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Czap, c);
		textControlsPane.add(Czap);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iban, c);
		textControlsPane.add(l_iban);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);
		textControlsPane.add(l_sifnam);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifopc, c);
		textControlsPane.add(w_sifopc);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazopc, c);
		textControlsPane.add(w_nazopc);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifzup, c);
		textControlsPane.add(w_sifzup);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrs, c);
		textControlsPane.add(w_sifrs);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnrac, c);
		textControlsPane.add(w_osnrac);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zirop, c);
		textControlsPane.add(w_zirop);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prirez, c);
		textControlsPane.add(w_prirez);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porisp, c);
		textControlsPane.add(w_porisp);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iban, c);
		textControlsPane.add(w_iban);
		
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);

		// REMAINDER spans poruka across both columns. Rows 10 to 13 hold nothing, so GridBagLayout
		// places it directly under the last field row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		// Declared final because its own listener disables it after a successful delete.
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message, leaving a space instead of an empty string.
				poruka.setText(" ");
				// The && operator short-circuits, so the checks run in this order and stop at the
				// first failure. Only that check's message and focus remain.
				if (ctrl_opc() && ctrl_zap() && ctrl_osnrac()) {
					if (ins_opc()) {
						// The parent list is refreshed only when ins_opc reports success. The
						// button is then disabled so a second click cannot repeat the
						// delete on the same code.
						Od01p01.pomrefresh();
						wok.setEnabled(false);
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The boolean returned by clear_data is ignored here.
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The path passed to Fun.run is built from the help directory setting. For
				// example, a helpDirectory of "help" gives "help/Od01p01_3.pdf". Any exception
				// from Fun.run is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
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
		// The horizontal BoxLayout is set after the buttons are added; they are laid out in adding
		// order once the frame is packed.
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

	/**
	 * Resets the shown values to the defaults the constructor starts with, but leaves w_zirop as
	 * it is. Because w_sifopc becomes 0, a later OK stops in ctrl_opc at the zero-code check, so a
	 * cleared form deletes nothing. Always returns true.
	 */
	private boolean clear_data() {

		w_sifopc.setValue(new Integer(0));
		w_nazopc.setValue(new String(""));
		w_sifzup.setValue(new Integer(0));
		w_nazzup.setValue(new String(""));
		w_sifrs.setValue(new String(""));
		w_osnrac.setValue(new Integer(0));
		w_prirez.setValue(new Double(0.00));
		w_porisp.setValue(new Integer(0));
		w_iban.setValue(new String(" "));
		w_sifnam.setValue(new String(" "));
		return true;
	}

	/**
	 * Checks the municipality code and the county code text, then requires the county to exist in
	 * tzupanije. Example: sifopc "12345" passes the empty and zero checks but fails the length
	 * check, because 5 > 4. Any exception, such as a null con or county text that parseInt
	 * rejects, ends in the final return false.
	 */
	private boolean ctrl_opc() {

		if (w_sifopc.getText().trim().length() == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
			return false;
		}
		// Compares the trimmed text with "0"; with the integer format a zero value shows as
		// exactly "0".
		if (w_sifopc.getText().trim().compareTo("0") == 0) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifopc.getText().trim().length() > 4) {
			w_sifopc.requestFocus();
			poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
			return false;
		}
		if (w_sifzup.getText().trim().length() == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
			return false;
		}
		if (w_sifzup.getText().trim().compareTo("0") == 0) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifzup.getText().trim().length() > 3) {
			w_sifzup.requestFocus();
			poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
			return false;
		}

		try {
			String sql = "select * from tzupanije where  sifzup = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifzup.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only the existence of a row matters here; none of its columns are read.
			if (!rs.next()) {
				w_sifzup.requestFocus();
				poruka.setForeground(Color.RED);
				poruka.setText(Fun.Convert("Županija ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;

	}

	/**
	 * Applies the same pattern to porisp: it must be non-empty, not 0 and at most 5 characters,
	 * and its value must exist as sifzap in tzap. Example: "12" passes the text checks and then
	 * depends on the lookup. An exception also yields false.
	 */
	private boolean ctrl_zap() {
		if (w_porisp.getText().trim().length() == 0) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre poslovnice FINE je obavezan"));
			return false;
		}
		if (w_porisp.getText().trim().compareTo("0") == 0) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice ne mo`e biti 0 !"));
			return false;
		}
		if (w_porisp.getText().trim().length() > 5) {
			w_porisp.requestFocus();
			poruka.setText(Fun.Convert("[ifra poslovnice smije imati najvi{e 5 znamenki"));
			return false;
		}
		try {
			String sql = "select * from tzap where  sifzap = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_porisp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.RED);
				w_porisp.requestFocus();
				poruka.setText(Fun.Convert("Poslovnica FINE ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Checks osnrac the same way, with at most 4 characters, but looks it up as sifopc in topcine.
	 * The basic account therefore has to be the code of an existing municipality row, and this can
	 * be the very row about to be deleted.
	 */
	private boolean ctrl_osnrac() {
		if (w_osnrac.getText().trim().length() == 0) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("Unos osnovnog računa je obavezan"));
			return false;
		}
		if (w_osnrac.getText().trim().compareTo("0") == 0) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("Osnovni račun ne mo`e biti 0 !"));
			return false;
		}
		if (w_osnrac.getText().trim().length() > 4) {
			w_osnrac.requestFocus();
			poruka.setText(Fun.Convert("[ifra osnovnog računa ima maximalno 4 znamenke"));
			return false;
		}
		try {
			String sql = "select * from topcine where  sifopc = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_osnrac.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.RED);
				w_osnrac.requestFocus();
				poruka.setText(Fun.Convert("Općina ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;

	}

	/**
	 * Deletes the topcine row whose sifopc equals the field text. Success is reported whenever
	 * executeUpdate completes without an exception, whatever row count it returns. Any exception,
	 * including one from parseInt, shows the red failure text and returns false, so the OK handler
	 * then neither refreshes the parent list nor disables the button.
	 */
	private boolean ins_opc() {

		try {
			PreparedStatement stmt = con
			 .prepareStatement(" delete from  topcine      where sifopc = ?"
			);
			stmt.setInt(1, Integer.parseInt(w_sifopc.getText().trim()));
			stmt.executeUpdate();
			// darker() on green gives the success colour, in contrast to the red used for errors.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani ! ");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.RED);
			poruka.setText(Fun.Convert("Brisanje nije uspjelo ! "));
			System.out.println(sqle.getMessage());
		}
		return false;

	}

	/**
	 * Entry point. It expects at least eight arguments: indices 0 to 6 for the context fields and
	 * index 7 for the municipality code, which the constructor reads.
	 */
	public static void main(String[] args) throws ParseException {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// -------------
		// inicijaliziraj iz ini.xml
		// -------------
		try {
			// If loading the settings fails, the error is only printed and main goes on, so the
			// lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// inicijalizacija varijabli iz IniXml.opcije
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Each setting is read with "N/A" passed as the default value.
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// ini.xml initialisation complete

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name before getConnection lets DriverManager find the
			// driver. On any failure con stays null and the frame is still built, with its queries
			// failing as described above.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The full args array is passed on, so the constructor can read index 7.
		JFrame frame = new Od01p01_3(args);
		// Closing the window closes the shared connection. An exception there, including one from
		// a null con, is only printed.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Display the window.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}
}
