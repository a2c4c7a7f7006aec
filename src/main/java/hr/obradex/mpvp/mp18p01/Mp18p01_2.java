/*
 * Lets the user edit one existing product-group row of table trobgrup for the company in
 * p_poduzece, picked by the group code in args[7]. main copies args[0..6] into the static p_
 * fields, loads settings through IniXml and opens the shared static JDBC connection con; only then
 * is the frame built, because the constructor reads the row through con. The constructor fills the
 * formatted fields from that row and lays them out with combos beside the write-off codes and the
 * group. OK runs the ctrl_ checks in order, then mje_data writes the update and Mp18p01.pomrefresh
 * is called.
 */
package hr.obradex.mpvp.mp18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tgrupa_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkalo_Combo;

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

public class Mp18p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off; it is only set up here.
	 */
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Mp18p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifkalo_mp;
	public JFormattedTextField w_sifkalo_vp;
	public JFormattedTextField w_zalihe;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_rabat1;
	public JFormattedTextField w_rabat2;
	public JFormattedTextField w_rabat3;
	public JFormattedTextField w_rabat4;
	public JFormattedTextField w_rabat5;
	public JFormattedTextField w_sifgr;

	/**
	 * args must hold at least eight entries, because args[7] is read outside any try and a shorter
	 * array makes construction fail. p_poduzece and con must already be set.
	 */
	public Mp18p01_2(String args[]) throws ParseException {
		super.setTitle("Mijenjanje robne grupe");
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Every '*' accepts any character, so the mask's length caps the name length. The field's
		// text is the full mask width padded with the placeholder character.
		MaskFormatter mf_naziv250 = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");

		// None of these patterns uses grouping, so 1234 shows as "1234" and the text can later go
		// straight into Integer.parseInt. The rate pattern always shows two decimals, so 5 becomes
		// "5.00".
		DecimalFormat sifra = new DecimalFormat("###0");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat stopa = new DecimalFormat("##0.00");
		// The group field holds a Double but its pattern has no decimals, so 3.0 is shown as "3".
		// That lets mje_data read it with Integer.parseInt.
		DecimalFormat grupa = new DecimalFormat("##0");
		w_sifrogr = new JFormattedTextField(sifra);
		w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo_mp = new JFormattedTextField(sifra);
		w_sifkalo_vp = new JFormattedTextField(sifra);
		w_zalihe = new JFormattedTextField(status);
		w_rabat = new JFormattedTextField(stopa);
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo_mp.setValue(new Integer(0));
		w_sifkalo_vp.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0.0));
		JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            "));
		JLabel l_sifkalo_mp = new JLabel(Fun.Convert("Stopa otpisa u MP  "));
		JLabel l_sifkalo_vp = new JLabel(Fun.Convert("Stopa otpisa u VP  "));
		JLabel l_zalihe = new JLabel(Fun.Convert("Da li zalihe     "));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat            "));
		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo_mp.setLabelFor(w_sifkalo_mp);
		l_sifkalo_vp.setLabelFor(w_sifkalo_vp);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
		w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
		w_sifkalo_mp.setToolTipText(Fun
				.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
		w_sifkalo_vp.setToolTipText(Fun
				.Convert("[ifra kala po kojem se vr{i otpis robe u veleprodaji"));
		w_zalihe.setToolTipText(Fun
				.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
		w_rabat.setToolTipText(Fun
				.Convert("Rabat na robu iz te robne grupe u veleprodaji"));
		w_rabat1 = new JFormattedTextField(stopa);
		w_rabat1.setValue(new Double(0.0));
		JLabel l_rabat1 = new JLabel(Fun.Convert("Rabat1           "));
		w_rabat1.setToolTipText(Fun.Convert(
				"Rabat na robu iz te robne grupe na kasa (29000X"));
		w_rabat1.setColumns(5);
		w_rabat2 = new JFormattedTextField(stopa);
		w_rabat2.setValue(new Double(0.0));
		JLabel l_rabat2 = new JLabel(Fun.Convert("Rabat2           "));
		w_rabat2.setToolTipText(Fun.Convert(
				"Rabat na robu iz te robne grupe na kasa (29000X"));
		w_rabat2.setColumns(5);
		w_rabat3 = new JFormattedTextField(stopa);
		w_rabat3.setValue(new Double(0.0));
		JLabel l_rabat3 = new JLabel(Fun.Convert("Rabat3           "));
		w_rabat3.setToolTipText(Fun.Convert(
				"Rabat na robu iz te robne grupe na kasa (29000X"));
		w_rabat3.setColumns(5);
		w_rabat4 = new JFormattedTextField(stopa);
		w_rabat4.setValue(new Double(0.0));
		JLabel l_rabat4 = new JLabel(Fun.Convert("Rabat4           "));
		w_rabat4.setToolTipText(Fun.Convert(
				"Rabat na robu iz te robne grupe na kasa (29000X"));
		w_rabat4.setColumns(5);
		w_rabat5 = new JFormattedTextField(stopa);
		w_rabat5.setValue(new Double(0.0));
		JLabel l_rabat5 = new JLabel(Fun.Convert("Rabat5           "));
		w_rabat5.setToolTipText(Fun.Convert(
				"Rabat na robu iz te robne grupe na kasa (29000X"));
		w_rabat5.setColumns(5);
		w_sifgr = new JFormattedTextField(grupa);
		w_sifgr.setValue(new Double(0.0));
		JLabel l_sifgr = new JLabel(Fun.Convert("Grupa"));
		w_sifgr.setToolTipText(Fun
				.Convert("Grupa- prenosi se na kasi u polje grupa u robnim grupama "));
		w_sifgr.setColumns(2);

		// The combos receive the fields they edit plus the company number, so p_poduzece must
		// parse as an int here. Its default "0" does.
		Tkalo_Combo Csifkalo_mp = new Tkalo_Combo(w_sifkalo_mp, 25,
				Integer.parseInt(p_poduzece));
		Tkalo_Combo Csifkalo_vp = new Tkalo_Combo(w_sifkalo_vp, 25,
				Integer.parseInt(p_poduzece));
		K_Tgrupa_Combo C_K_tgrupa = new K_Tgrupa_Combo(w_sifgr, 25,
				Integer.parseInt(p_poduzece));

		// The group code comes from the caller, not the user; the field is made read-only further
		// down.
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));
		// Any failure in this block is caught: no connection, a missing column, or a null or
		// non-numeric value. It leaves werrmsg set, which later shows in poruka and keeps OK from
		// saving.
		try {
			String sql = "select * from trobgrup where        poduzece = ? and   sifrogr  = ?";
			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifrogr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazrogr.setValue(rs.getString("nazrogr"));
				w_sifkalo_mp.setValue(new Integer(Integer.parseInt(rs
						.getString("sifkalo"))));
				// The retail-side code has its own try, so a missing or unparsable value only
				// falls back to 0 and does not abort the whole load. A 0 still has to exist in
				// tkalo for ctrl_sifkalo_vp to pass.
				try {
					w_sifkalo_vp.setValue(new Integer(Integer.parseInt(Fun
							.myGetString(rs, "sifkalo_vp"))));
				} catch (Exception e) {
					w_sifkalo_vp.setValue(new Integer(0));
				}
				w_zalihe.setValue(new Integer(Integer.parseInt(rs
						.getString("zalihe"))));
				w_rabat.setValue(new Double(Double.parseDouble(rs
						.getString("rabat"))));
				// Read as a Double to match the Double the group field was given.
				w_sifgr.setValue(new Double(Double.parseDouble(rs
						.getString("sifgr"))));
				w_rabat1.setValue(new Double(Double.parseDouble(rs
						.getString("rabat1"))));
				w_rabat2.setValue(new Double(Double.parseDouble(rs
						.getString("rabat2"))));
				w_rabat3.setValue(new Double(Double.parseDouble(rs
						.getString("rabat3"))));
				w_rabat4.setValue(new Double(Double.parseDouble(rs
						.getString("rabat4"))));
				w_rabat5.setValue(new Double(Double.parseDouble(rs
						.getString("rabat5"))));

			} else {
				this.poruka.setForeground(Color.red);
				this.poruka
						.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = Fun.Convert("Greska pri citanju robne grupe !! ");
		}
		// Locked because the code is the key used in the WHERE clause of mje_data's update;
		// changing it would target another row.
		w_sifrogr.setEditable(false);
		w_sifrogr.setColumns(5);
		w_nazrogr.setColumns(35);
		w_sifkalo_mp.setColumns(5);
		w_sifkalo_vp.setColumns(5);
		w_zalihe.setColumns(2);
		w_rabat.setColumns(5);
		w_sifrogr.requestFocus();
		// Built after the load so it can show werrmsg from it. A single space keeps the label at
		// full text height when there is nothing to report.
		this.poruka = new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// container panel
		JPanel textControlsPane = new JPanel();
		// Column 0 holds the labels in rows 0 to 11 and column 1 the matching fields. The combos
		// sit in columns 2 to 3, and the message goes on row 14. One constraints object is reused,
		// so every field that changes must be set again before each setConstraints.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(l_nazrogr);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkalo_mp, c);
		textControlsPane.add(l_sifkalo_mp);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkalo_vp, c);
		textControlsPane.add(l_sifkalo_vp);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zalihe, c);
		textControlsPane.add(l_zalihe);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat, c);
		textControlsPane.add(l_rabat);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifgr, c);
		textControlsPane.add(l_sifgr);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat1, c);
		textControlsPane.add(l_rabat1);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat2, c);
		textControlsPane.add(l_rabat2);
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat3, c);
		textControlsPane.add(l_rabat3);
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat4, c);
		textControlsPane.add(l_rabat4);
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabat5, c);
		textControlsPane.add(l_rabat5);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);
		c.gridx = 1;
		c.gridy = 1;
		// The name spans three columns so its wide field can run under the combo columns.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkalo_mp, c);
		textControlsPane.add(w_sifkalo_mp);
		// Combos are right-aligned. The anchor is switched back to WEST after each one; otherwise
		// the fields that follow would inherit the EAST alignment.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifkalo_mp, c);
		textControlsPane.add(Csifkalo_mp);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkalo_vp, c);
		textControlsPane.add(w_sifkalo_vp);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifkalo_vp, c);
		textControlsPane.add(Csifkalo_vp);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zalihe, c);
		textControlsPane.add(w_zalihe);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat, c);
		textControlsPane.add(w_rabat);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifgr, c);
		textControlsPane.add(w_sifgr);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(C_K_tgrupa, c);
		textControlsPane.add(C_K_tgrupa);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat1, c);
		textControlsPane.add(w_rabat1);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat2, c);
		textControlsPane.add(w_rabat2);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat3, c);
		textControlsPane.add(w_rabat3);
		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat4, c);
		textControlsPane.add(w_rabat4);
		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat5, c);
		textControlsPane.add(w_rabat5);
		// REMAINDER together with the CENTER anchor lets the message row use the full width and
		// sit in the middle.
		c.gridwidth = GridBagConstraints.REMAINDER;
		// resetirao anchor
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// spajanje pane-ova
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is reset to the load error, or a blank, before each attempt. Then
				// the && chain stops at the first check that fails, and that check focuses its
				// field and sets its own message. A load error blocks saving outright.
				poruka.setText(werrmsg.length() == 0 ? " " : werrmsg);
				if (werrmsg.length() == 0 && ctrl_sifrogr() && ctrl_sifkalo_mp() && ctrl_sifkalo_vp() && ctrl_zalihe()) {
					mje_data();
					// This runs whenever all the checks pass, whatever mje_data returns.
					Mp18p01.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only moves focus to the name field; no values are reset.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens the help PDF named after w_prghelp inside the configured help directory.
				// Errors are only printed.
				String[] cmd = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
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
		// ukupan pane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Buttons use their own anonymous listeners; this method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Used by the Clear button and after a successful save. It always returns true.
	 */
	private boolean clear_data() {
		this.w_nazrogr.requestFocus();
		return true;
	}

	/**
	 * The field's text comes from the formatter. Empty, exactly "0", or more than four characters
	 * is rejected. For example, "12345" fails the length check, while "1234" passes.
	 */
	private boolean ctrl_sifrogr() {
		if (this.w_sifrogr.getText().trim().length() == 0) {
			this.w_sifrogr.requestFocus();
			this.poruka.setText(Fun
					.Convert("Unos {ifre robne grupe je obavezan"));
			return false;
		}
		if (this.w_sifrogr.getText().trim().compareTo("0") == 0) {
			this.w_sifrogr.requestFocus();
			this.poruka.setText(Fun
					.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}
		if (this.w_sifrogr.getText().trim().length() > 4) {
			this.w_sifrogr.requestFocus();
			this.poruka.setText(Fun
					.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return false;
		}
		return true;
	}
	/**
	 * Passes only if tkalo has a row for this company and the retail write-off code. Non-numeric
	 * text or a database error lands in the catch and returns false with only a printed trace, no
	 * on-screen message.
	 */
	private boolean ctrl_sifkalo_mp() {
		try {
			String sql = "select * from tkalo where  poduzece    = ? and sifkalo    = ?";
			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(this.w_sifkalo_mp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!(rs.next())) {
				this.poruka.setForeground(Color.red);
				this.poruka
						.setText(Fun.Convert("Stopa otpisa ne postoji !! "));
				this.w_sifkalo_mp.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	/**
	 * Same lookup as ctrl_sifkalo_mp but for the wholesale code. Both codes are checked against
	 * the same tkalo table.
	 */
	private boolean ctrl_sifkalo_vp() {
		try {
			String sql = "select * from tkalo where  poduzece    = ? and sifkalo    = ?";
			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(this.w_sifkalo_vp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!(rs.next())) {
				this.poruka.setForeground(Color.red);
				this.poruka.setText(Fun.Convert("Stopa otpisa ne postoji !! "));
				this.w_sifkalo_vp.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * The field uses pattern "0", so one character is expected. The length checks run first so
	 * parseInt only sees a single character, and of the digits 0 to 9 only 0 and 1 are accepted.
	 */
	private boolean ctrl_zalihe() {
		if (this.w_zalihe.getText().trim().length() == 0) {
			this.w_zalihe.requestFocus();
			this.poruka.setText(Fun
					.Convert("Unos indikatora zaliha u minus je obavezan "));
			return false;
		}
		if (this.w_zalihe.getText().trim().length() > 1) {
			this.w_zalihe.requestFocus();
			this.poruka.setText(Fun
					.Convert("Indikator zaliha mo`e imati najvi{e 1 znamenku"));
			return false;
		}
		int pom = Integer.parseInt(this.w_zalihe.getText());
		if (pom >= 0 && pom <= 1) {
			return true;
		} else {
			this.w_zalihe.requestFocus();
			this.poruka
					.setText(Fun
							.Convert("Moze biti samo 0-ne vode se zalihe ili 1-vode se !"));
			return false;
		}
	}

	/**
	 * Reads the row first and updates only if it still exists for this company and code. A missing
	 * row ends with a red message and false. Any exception is printed and also returns false.
	 */
	private boolean mje_data() {
		try {
			// Placeholders 1 to 11 are the editable values in this order: name, retail code, stock
			// flag, rabat, rabat1 to rabat5, group, wholesale code. 12 and 13 are the key, company
			// and group code.
			PreparedStatement stmt = this.con
					.prepareStatement("update trobgrup set nazrogr  = ? , sifkalo  = ? , zalihe   = ? , rabat    = ? ," 
							+ "  rabat1   = ?  ,  rabat2   = ?  ,  rabat3   = ?  ,  rabat4   = ?  ,  rabat5   = ?  ,  sifgr    = ?  ,  sifkalo_vp  = ?"
							+ "     where              poduzece = ? and sifrogr  = ?");

			String sql = "select * from trobgrup where        poduzece = ?  and  sifrogr  = ?";
			PreparedStatement stmt_read = this.con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(this.w_sifrogr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// The name text is stored as read from the mask field, without trimming.
				stmt.setString(1, this.w_nazrogr.getText());
				stmt.setInt(2, Integer.parseInt(this.w_sifkalo_mp.getText()));
				stmt.setInt(3, Integer.parseInt(this.w_zalihe.getText()));
				// The rates go through MyDouble.parseDouble, while the integer fields use
				// Integer.parseInt on their unformatted text.
				stmt.setDouble(4, MyDouble.parseDouble(this.w_rabat
						.getText()));
				stmt.setDouble(5, MyDouble.parseDouble(this.w_rabat1
						.getText()));
				stmt.setDouble(6, MyDouble.parseDouble(this.w_rabat2
						.getText()));
				stmt.setDouble(7, MyDouble.parseDouble(this.w_rabat3
						.getText()));
				stmt.setDouble(8, MyDouble.parseDouble(this.w_rabat4
						.getText()));
				stmt.setDouble(9, MyDouble.parseDouble(this.w_rabat5
						.getText()));
				stmt.setInt(10, Integer.parseInt(this.w_sifgr.getText()));
				stmt.setInt(11, Integer.parseInt(this.w_sifkalo_vp.getText()));
				stmt.setInt(12, Integer.parseInt(p_poduzece));
				stmt.setInt(13, Integer.parseInt(this.w_sifrogr.getText().trim()));
				stmt.executeUpdate();
				// On success the message turns dark green and focus goes back to the name field.
				this.poruka.setForeground(Color.green.darker());
				this.poruka.setText("Podaci promijenjeni");
				stmt_read.close();
				clear_data();
				return true;
			}
			this.poruka.setForeground(Color.red);
			this.poruka
					.setText(Fun.Convert("Robna grupa ve} postoji !! "));
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args[0] to args[6] fill the static parameters. The same array is passed to the constructor,
	 * which also reads args[7].
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failed settings load is only printed. The get calls below still run and fall back to
		// "N/A" for any key they do not find.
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
		// Connect to database
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		JFrame frame = new Mp18p01_2(args);
		// Closing the window closes the shared connection. A failure here, including when con was
		// never opened, is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					Mp18p01_2.con.close();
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
